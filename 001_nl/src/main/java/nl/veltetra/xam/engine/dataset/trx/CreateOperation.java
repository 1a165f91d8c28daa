/*
 * Creates a transaction for a session and a user and returns the new transaction id under the key
 * "P_TRX_ID". The parameters "SessionId" and "UserId" are wrapped as XamValue when needed, and
 * execution throws OperationException unless both are set. Each execute method logs a start and a
 * completion through the process logger. Each calls TransactionManager.createTransaction with the
 * session as a string and the user as an int, and they differ only in result shape: a map from key
 * to one-element list, or a list holding one map.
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
import nl.veltetra.xam.engine.XamEngine;
import nl.veltetra.xam.engine.XamValue;
import nl.veltetra.xam.engine.logging.ProcessLogManager;
import nl.veltetra.xam.engine.logging.ProcessLogger;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.Properties;

import org.apache.log4j.Logger;

public class CreateOperation
implements Operation {
  private XamValue iSessionId = null;
  private XamValue iUserId = null;
  private Properties iProps = null;

  private static ProcessLogger PROCESS_LOGGER =
      ProcessLogManager.getLogger(XamEngine.class);
  private static Logger log4j = Log4jUtil.createLogger();

  @Override
  public Operator getOperator(String pName) {
    return null;
  }

  @Override
  public void setParameter(String pName, Object pValue)
      throws OperationException {
    // Plain values are wrapped so both fields hold XamValue and can later be converted with
    // getStringValue and getIntValue; names other than the two below are wrapped and then dropped.
    if (!(pValue instanceof XamValue)) {
      pValue = new XamValue(pValue);
    }
    if (pName.equals("SessionId")) {
      iSessionId = (XamValue)pValue;
    } else if (pName.equals("UserId")) {
      iUserId = (XamValue)pValue;
    }
  }

  @Override
  public void setParameter(String pName, List<Object> pValue) {
  }

  @Override
  public boolean canExecute() {
    // Both ids are required; setting any other parameter name does not satisfy this check.
    if (iSessionId != null && iUserId != null) {
      return true;
    }
    return false;
  }

  @Override
  public boolean supportsResultset() {
    return false;
  }

  @Override
  public ResultSet executeAsResultset()
      throws OperationException {
    return null;
  }

  @Override
  public Map<String, List<Object>> executeAsValueMap()
      throws OperationException {
    // canExecute is evaluated once for the log text and again for the guard below; both read the
    // same two fields.
    PROCESS_LOGGER.start("execute, all required parameters set? " +
        canExecute());
    if (!canExecute()) {
      throw new OperationException(
          "Not all required parameters are set");
    }
    TransactionManager lManager = new TransactionManager();
    // The user id is converted with getIntValue, so the value given for "UserId" must be
    // convertible to an int.
    String lTrxId = lManager.createTransaction(
        iSessionId.getStringValue(), iUserId.getIntValue());
    Map<String, List<Object>> lRetVal =
        new HashMap<String, List<Object>>();
    List<Object> lTrxIdList = new ArrayList<Object>();
    lTrxIdList.add(lTrxId);
    lRetVal.put("P_TRX_ID", lTrxIdList);
    // Completion is logged only on the normal path; an exception from createTransaction skips it.
    PROCESS_LOGGER.complete("execute");
    return lRetVal;
  }

  @Override
  public List<Map<String, Object>> executeAsValueList()
      throws OperationException {
    // Same flow as executeAsValueMap; only the result container differs.
    PROCESS_LOGGER.start("execute, all required parameters set? " +
        canExecute());
    if (!canExecute()) {
      throw new OperationException(
          "Not all required parameters are set");
    }
    TransactionManager lManager = new TransactionManager();
    String lTrxId = lManager.createTransaction(
        iSessionId.getStringValue(), iUserId.getIntValue());
    Map<String, Object> lMap = new HashMap<String, Object>();
    // The id is stored directly rather than in a list, giving [{"P_TRX_ID" -> id}].
    lMap.put("P_TRX_ID", lTrxId);
    List<Map<String, Object>> lRetVal =
        new ArrayList<Map<String, Object>>();
    lRetVal.add(lMap);
    PROCESS_LOGGER.complete("execute");
    return lRetVal;
  }

  @Override
  public void close() {

  }

  @Override
  public void setProperties(Properties pProperties) {
    iProps = pProperties;
  }

  @Override
  public void setDataset(Dataset pDataset) {
  }

  @Override
  public String getDescription() {
    return "Create a transaction";
  }
}
