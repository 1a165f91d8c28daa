/*
 * Lists the model instances found at a path as one answer map per instance, with optional paging
 * and ordering. setParameter keeps every parameter in a name-to-value map. executeAsValueList
 * reads "xampath", "page", "pageSize", "order" and "user_id" from it, asks a new ModelFactory for
 * the instances, and converts each one with getAnswerMap. It also writes the first instance's
 * count back into the map as "TotalCount", so callers can read it through getParameter after
 * executing.
 */
package nl.veltetra.xam.engine.dataset.xam;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.veltetra.xam.base.ModelFactory;
import nl.veltetra.xam.base.model.Instance;
import nl.veltetra.xam.base.model.ModelException;
import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.OperationException;
import nl.veltetra.xam.engine.Operator;
import nl.veltetra.xam.engine.XamEngine;
import nl.veltetra.xam.engine.logging.ProcessLogManager;
import nl.veltetra.xam.engine.logging.ProcessLogger;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.Properties;

import org.apache.log4j.Logger;

public class ListOperation implements RestOperation {

  private Properties iProperties;
  /**
   * Holds every parameter by name, including the "TotalCount" written during execution; setting a
   * name again overwrites the earlier value.
   */
  private Map<String, Object> iParams = new HashMap<String, Object>();
  private Dataset iDataset;

  private static ProcessLogger PROCESS_LOGGER =
      ProcessLogManager.getLogger(XamEngine.class);
  private static Logger log4j = Log4jUtil.createLogger();


  @Override
  public boolean isReturnsSet() {
    return true;
  }

  @Override
  public Operator getOperator(String pName) {
    return null;
  }

  @Override
  public void setParameter(String pName, Object pValue)
      throws OperationException {
    // Nothing is validated here; types are checked only when executeAsValueList casts the values.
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
    ModelFactory lMF = new ModelFactory();
    try {
      Integer page = null;
      Integer pageSize = null;
      String order = null;
      // "page" and "pageSize" must be Integer and "order" a String, or the cast throws
      // ClassCastException; a missing key leaves null, which is passed on to getInstances.
      if( iParams.containsKey("page")) {
        page = (Integer)iParams.get("page");
      }
      if( iParams.containsKey("pageSize")) {
        pageSize = (Integer)iParams.get("pageSize");
      }
      if( iParams.containsKey("order")) {
        order = (String) iParams.get("order");
      }
      List<Instance> lInstances =
          lMF.getInstances((String) iParams.get("xampath"),page,pageSize,order);
      // A null from the factory gives an empty result and leaves "TotalCount" untouched.
      if (lInstances == null) {
       return lRet;
      }
      if( !lInstances.isEmpty()) {
        // Only the first instance's count is recorded; for an empty list, "TotalCount" keeps any
        // value from an earlier run.
        this.setParameter("TotalCount", lInstances.get(0).getCount());
      }
      for (Instance lInstance : lInstances) {
        // Each instance is converted with the same path and user id; if "user_id" was never set,
        // null is passed.
        Map<String, Object> lMap = lInstance.getAnswerMap(
            (String) iParams.get("xampath"),
            (Integer) iParams.get("user_id"));
        lRet.add(lMap);
      }
      return lRet;
    } catch (ModelException e) {
      throw new OperationException(e);
    }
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

  @Override
  public Object getParameter(String pParam) {
    return iParams.get(pParam);
  }

}
