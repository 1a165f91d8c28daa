/*
 * Answers a request as a single-row value list. Parameters are kept by name, and
 * executeAsValueList casts "xampath" and "user_id" out of them, hands them with a fresh
 * ModelFactory to getRow, and returns that row in a list. Subclasses change only getRow, as the
 * delete operation does, and so share the parameter handling and error wrapping. Only the
 * value-list form yields data: the result-set and value-map forms return null.
 */
package nl.veltetra.xam.engine.dataset.xam;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.veltetra.xam.base.ModelFactory;
import nl.veltetra.xam.base.model.ModelException;
import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.OperationException;
import nl.veltetra.xam.engine.Operator;
import nl.knowledgeplaza.util.Properties;

/**
 * Reads the instance at "xampath" as one row: its answer map for "user_id".
 */
public class ReadOperation implements RestOperation {

  private Properties iProperties;
  private Map<String, Object> iParams = new HashMap<String, Object>();
  private Dataset iDataset;

  @Override
  public Operator getOperator(String pName) {
    return null;
  }

  @Override
  public void setParameter(String pName, Object pValue)
      throws OperationException {
    // "xampath" must be a String and "user_id" an Integer, or a ClassCastException follows.
    iParams.put(pName, pValue);
  }

  @Override
  public void setParameter(String pName, List<Object> pValue) {
  }

  @Override
  public boolean canExecute() {
    return true;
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
    return null;
  }

  @Override
  public List<Map<String, Object>> executeAsValueList()
      throws OperationException {
    List<Map<String, Object>> lRet = new ArrayList<>();
    try {
      // An unset parameter is passed on as null, because the map lookup returns null and casting
      // null succeeds.
      lRet.add(getRow(new ModelFactory(), (String) iParams.get("xampath"), (Integer) iParams.get("user_id")));
      return lRet;
    } catch (ModelException e) {
      // A ModelException, such as a 404 for a path that finds no instance, reaches callers wrapped
      // as OperationException.
      throw new OperationException(e);
    }
  }

  /**
   * @return the one row of this operation
   */
  protected Map<String, Object> getRow(ModelFactory pMF, String pXamPath, Integer pUserId) throws ModelException {
    // Looks the instance up by path, then asks it for its answers under that same path for the
    // user.
    return pMF.getInstance(pXamPath).getAnswerMap(pXamPath, pUserId);
  }

  @Override
  public void close() {
  }

  @Override
  public void setProperties(Properties pProperties) {
    iProperties = pProperties;
  }

  @Override
  public void setDataset(Dataset pDataset) {
    iDataset = pDataset;
  }

  @Override
  public String getDescription() {
    return "Read Xam Object";
  }

}
