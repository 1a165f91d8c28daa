/*
 * Lists every named set returned by a new ModelFactory, with one map per set holding id, name,
 * type, viewContextCode and editContextCode. Parameters are stored in a map, but
 * executeAsValueList reads none of them, and canExecute always returns true. A ModelException is
 * rethrown wrapped in an OperationException.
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

public class NamedSetListOperation implements RestOperation {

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
    // Stored only; listing all named sets needs no parameters.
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
      List<NamedSet> lNamedSets = lMF.getNamedSets();
      // An empty list from getNamedSets gives an empty result.
      for (NamedSet n: lNamedSets) {
        // A TreeMap keeps the keys sorted, so each map iterates as editContextCode, id, name,
        // type, viewContextCode.
        Map<String, Object> lMap = new TreeMap<String, Object>();
        lMap.put("id", n.getId());
        lMap.put("name", n.getName());
        lMap.put("type", n.getType());
        lMap.put("viewContextCode", n.getViewContextCode());
        lMap.put("editContextCode", n.getEditContextCode());
        lRet.add(lMap);
      }

    } catch (ModelException e) {
      throw new OperationException(e);
    }
    return lRet;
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
    return true;
  }
}
