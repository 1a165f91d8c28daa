/*
 * Dataset that exposes two transaction operations, "Create" and "Commit", looked up by name.
 * getCreate maps to "Create", and the other CRUD getters return null. getOperation builds a fresh
 * operation object on every call, so parameters set on one object never reach another.
 * Documentation is read as a class-path resource.
 */
package nl.veltetra.xam.engine.dataset.trx;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;
import nl.veltetra.xam.engine.XamEngine;
import nl.veltetra.xam.engine.logging.ProcessLogManager;
import nl.veltetra.xam.engine.logging.ProcessLogger;
import nl.knowledgeplaza.util.IOUtil;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.Properties;

import org.apache.log4j.Logger;

public class TrxDataset implements Dataset {
  private static ProcessLogger PROCESS_LOGGER =
      ProcessLogManager.getLogger(XamEngine.class);
  private static Logger log4j = Log4jUtil.createLogger();

  @Override
  public Operation getCreate() throws OperationException {
    // Delegates to the name lookup, so a new CreateOperation is returned on each call.
    return getOperation("Create");
  }

  @Override
  public Operation getRead() throws OperationException {
    return null;
  }

  @Override
  public Operation getUpdate() throws OperationException {
    return null;
  }

  @Override
  public Operation getDelete() throws OperationException {
    return null;
  }

  @Override
  public Operation getList() throws OperationException {
    return null;
  }

  @Override
  public List<String> listOperations() {
    // These names must match the cases in getOperation, otherwise a listed operation would resolve
    // to null.
    List<String> lRetVal = new ArrayList<String>();
    lRetVal.add("Create");
    lRetVal.add("Commit");
    return lRetVal;
  }

  @Override
  public Operation getOperation(String pOperation)
      throws OperationException {
    // A String switch throws NullPointerException for a null name; an unknown name falls through
    // and returns null.
    switch (pOperation) {
      case "Create":
        return new CreateOperation();
      case "Commit":
        return new CommitOperation();
    }
    return null;
  }

  @Override
  public void setProperties(Properties pProperties) {
  }

  @Override
  public String getDocumentation() {
    ClassLoader classLoader = getClass().getClassLoader();
    InputStream lDocStream =
        classLoader.getResourceAsStream("trx/documentation.md");
    try {
      return IOUtil.toString(lDocStream);
    } catch (IOException e) {
      log4j.error("Could not get documentation",e);
      return null;
    }
  }

  @Override
  public String getDescription() {
    return "Ease transaction";
  }
}
