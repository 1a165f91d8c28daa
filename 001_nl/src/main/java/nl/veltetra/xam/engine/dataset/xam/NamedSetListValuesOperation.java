/*
 * Fetches the single named set selected by the "id" parameter and returns a one-element list. The
 * list holds a map of the set's fields plus its values, and for JSON-type sets the set's text is
 * added under "valuesUrl". isReturnsSet returns false because the result describes one set.
 * setParameter stores parameters in a map, and because canExecute always returns true, a missing
 * id is passed to getNamedSet as null.
 */
package nl.veltetra.xam.engine.dataset.xam;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import nl.veltetra.xam.base.ModelFactory;
import nl.veltetra.xam.base.model.ModelException;
import nl.veltetra.xam.base.model.NamedSet;
import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.OperationException;
import nl.veltetra.xam.engine.Operator;
import nl.veltetra.xam.engine.XamEngine;
import nl.veltetra.xam.engine.logging.ProcessLogManager;
import nl.veltetra.xam.engine.logging.ProcessLogger;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.Properties;

import org.apache.log4j.Logger;

public class NamedSetListValuesOperation implements RestOperation {

  private Properties iProperties;
  private Map<String, Object> iParams = new HashMap<String, Object>();
  private Dataset iDataset;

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
    ModelFactory lMF = new ModelFactory();
    List<Map<String, Object>> lRet = new ArrayList<>();
    try {
      // "id" must be stored as an Integer, or the cast throws ClassCastException.
      NamedSet lNamedSet = lMF.getNamedSet((Integer)iParams.get("id"));

      // A TreeMap keeps key order stable and alphabetical, with values and valuesUrl falling
      // between type and viewContextCode.
      Map<String, Object> lMap = new TreeMap<String, Object>();
      lMap.put("id", lNamedSet.getId());
      lMap.put("name", lNamedSet.getName());
      lMap.put("type", lNamedSet.getType());
      lMap.put("viewContextCode", lNamedSet.getViewContextCode());
      lMap.put("editContextCode", lNamedSet.getEditContextCode());
      lMap.put("values", lNamedSet.getValues());
      // getType must not return null here; only sets of type JSON get the extra "valuesUrl" entry.
      if (lNamedSet.getType().equals(NamedSet.Type.JSON)) {
        lMap.put("valuesUrl", lNamedSet.getText());
      }
      lRet.add(lMap);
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
    return "List of Named Sets";
  }

  @Override
  public boolean isReturnsSet() {
    // Returns false, since the list always holds exactly one map for the requested set.
    return false;
  }

}
