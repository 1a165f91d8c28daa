package nl.veltetra.xam.engine.dataset.xam;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.XamEngine;
import nl.veltetra.xam.engine.logging.ProcessLogManager;
import nl.veltetra.xam.engine.logging.ProcessLogger;
import nl.knowledgeplaza.util.IOUtil;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.Properties;

import org.apache.log4j.Logger;

/**
 * A Dataset implementation that serves its own dataset.
 */
public class XamDataset implements Dataset {

    /**
     * Every instance shares this logger, which always writes to the single XamEngine.ProcessLog
     * category.
     */
    private static ProcessLogger PROCESS_LOGGER = ProcessLogManager.getLogger(XamEngine.class);
    private static Logger log4j = Log4jUtil.createLogger();

    private Properties iProperties = null;

    /**
     * This method returns the operation for creating a row.
     *
     * @return Always null, this dataset has no create operation.
     * @see Operation
     */
    @Override
    public Operation getCreate() {
        return null;
    }

    /**
     * This method returns the operation for reading a row.
     *
     * @return The operation that is able to read a row.
     * @see Operation
     */
    @Override
    public Operation getRead() {
        return getOperation("read");
    }

    /**
     * This method returns the operation for updating a row.
     *
     * @return Always null, this dataset has no update operation.
     * @see Operation
     */
    @Override
    public Operation getUpdate() {
        return null;
    }

    /**
     * This method returns the operation for deleting a row.
     *
     * @return The operation that is able to delete a row.
     * @see Operation
     */
    @Override
    public Operation getDelete() {
        return getOperation("delete");
    }

    /**
     * This method returns the operation for listing rows.
     *
     * @return The operation that is able to list rows.
     * @see Operation
     */
    @Override
    public Operation getList() {
        return getOperation("list");
    }

    /**
     * Get the operation object from the backend implementation
     * @param pOperation the name of the operation
     * @return The operation object, or null for an unknown operation
     */
    @Override
    public Operation getOperation(String pOperation) {
        // A new operation is built on each call, so callers never share operation state. A null
        // name makes the String switch throw NullPointerException.
        Operation lRet = null;

        switch (pOperation) {
            case "delete":
                lRet = new DeleteOperation();
                // Each operation gets the properties from the most recent setProperties call, or
                // null if none was made.
                lRet.setProperties(iProperties);
                break;
            case "list":
                lRet = new ListOperation();
                lRet.setProperties(iProperties);
                break;
            case "read":
                lRet = new ReadOperation();
                lRet.setProperties(iProperties);
                break;
            // The namedset operations can be reached only by name here. listOperations does not
            // report them.
            case "namedsetListValues":
                lRet = new NamedSetListValuesOperation();
                lRet.setProperties(iProperties);
                break;
            case "namedsetList":
                lRet = new NamedSetListOperation();
                lRet.setProperties(iProperties);
                break;
            default:
                // Any other name, including getCreate and getUpdate requests, gives null.
                break;
        }

        return lRet;
    }

    /**
     * Set the properties for this implementation of DataSet.
     *
     * @param pProperties The properties file.
     */
    @Override
    public void setProperties(final Properties pProperties) {
        iProperties = pProperties;
    }

    /**
     * This method returns a list of the operations this dataset supports.
     *
     * @return a list of available operations.
     */
    @Override
    public List<String> listOperations() {
        // A fresh list is built on each call, so callers may change it.
        List<String> lRetVal = new ArrayList<>();

        lRetVal.add("read");
        lRetVal.add("list");
        lRetVal.add("delete");

        return lRetVal;
    }

    /**
     * Get project documentation.
     *
     * @return Documentation information.
     */
    @Override
    public String getDocumentation() {
        ClassLoader classLoader = getClass().getClassLoader();
        // The text is read from the classpath resource xam/documentation.md next to this class.
        final InputStream lDocStream = classLoader.getResourceAsStream("xam/documentation.md");

        try {
            return IOUtil.toString(lDocStream);
        } catch(IOException e) {
            log4j.error("Could not get documentation", e);
        }

        // Reached only when reading fails. The error is logged and callers must handle a null
        // result.
        return null;
    }

    /**
     * Get project business information.
     *
     * @return Business information.
     */
    @Override
    public String getDescription() {
        return "Dataset from xam subject";
    }
}
