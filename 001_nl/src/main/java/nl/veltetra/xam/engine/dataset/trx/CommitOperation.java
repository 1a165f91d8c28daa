/*
 * Commits the transaction whose id is given as a parameter, using a new TransactionManager, and
 * reports the outcome as the text "true" or "false" under the key "success". Callers set
 * "TransactionId", and optionally "Async", through setParameter, may check canExecute, then call
 * executeAsValueMap or executeAsValueList. Both methods run the same commit and differ only in the
 * shape of their result. A TransactionException from the manager is rethrown wrapped in an
 * OperationException.
 */
package nl.veltetra.xam.engine.dataset.trx;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;
import nl.veltetra.xam.engine.Operator;
import nl.veltetra.xam.engine.TransactionManager;
import nl.veltetra.xam.engine.dataset.jdbc.TransactionException;
import nl.knowledgeplaza.util.Properties;

public class CommitOperation implements Operation {
  /**
   * Id of the transaction to commit; it stays null until "TransactionId" is set, and canExecute
   * returns false while it is null or empty.
   */
  private String iTrx = null;

  /**
   * Asynchronous commit
   */
  private boolean iAsync = false;

  @Override
  public Operator getOperator(String pName) {
    return null;
  }

  @Override
  public void setParameter(String pName, Object pValue)
      throws OperationException {
    // pValue must be non-null for "TransactionId" and "Async", since toString is called on it.
    if (pName.equals("TransactionId"))
      iTrx = pValue.toString();
    // "Async" takes effect only for the text "true" or "false" in any letter case; a value such as
    // "yes" leaves the earlier setting in place, so the default stays synchronous.
    if (pName.equals("Async") && "true".equalsIgnoreCase(pValue.toString())) {
      iAsync = true;
    } else if (pName.equals("Async") && "false".equalsIgnoreCase(pValue.toString())) {
      iAsync = false;
    }
  }

  @Override
  public void setParameter(String pName, List<Object> pValue) {
  }

  @Override
  public boolean canExecute() {
    if (iTrx == null || iTrx.isEmpty())
      return false;
    return true;
  }

  @Override
  public boolean supportsResultset() {
    return false;
  }

  @Override
  public ResultSet executeAsResultset() throws OperationException {
    return null;
  }

  @Override
  public Map<String, List<Object>> executeAsValueMap()
      throws OperationException {
    TransactionManager lManager = new TransactionManager();
    try {
      boolean lSuccess;
      // The async flag only picks which manager call runs; the result is handled the same way for
      // both.
      if (iAsync) {
        lSuccess = lManager.CommitTransactionAsync(iTrx);
      } else {
        lSuccess = lManager.commitTransaction(iTrx);
      }
      Map<String, List<Object>> lRetVal = new HashMap<String, List<Object>>();
      List<Object> lSuccessList = new ArrayList<Object>();
      // The boolean is stored as text, so callers read the string "true" rather than a Boolean.
      lSuccessList.add(lSuccess ? "true" : "false");
      lRetVal.put("success", lSuccessList);
      return lRetVal;
    } catch (TransactionException e) {
      throw new OperationException(e);
    }
  }

  @Override
  public List<Map<String, Object>> executeAsValueList()
      throws OperationException {
    // Runs the same commit as executeAsValueMap, but returns a one-element list holding the single
    // map {"success" -> "true" or "false"}.
    TransactionManager lManager = new TransactionManager();
    try {
      boolean lSuccess;
      if (iAsync) {
        lSuccess = lManager.CommitTransactionAsync(iTrx);
      } else {
        lSuccess = lManager.commitTransaction(iTrx);
      }

      Map<String, Object> lMap = new HashMap<String, Object>();
      lMap.put("success", lSuccess ? "true" : "false");
      List<Map<String, Object>> lRetVal = new ArrayList<Map<String, Object>>();
      lRetVal.add(lMap);
      return lRetVal;
    } catch (TransactionException e) {
      throw new OperationException(e);
    }
  }

  @Override
  public void close() {
  }

  @Override
  public void setProperties(Properties pProperties) {
  }

  @Override
  public void setDataset(Dataset pDataset) {
  }

  @Override
  public String getDescription() {
    return "Commits a transaction";
  }

}
