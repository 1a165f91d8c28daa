/*
 * Exposes a dataset that offers a single named operation, "List", through getOperation. Each such
 * request builds a new ListOperation and hands it the properties this dataset holds at that
 * moment, so setProperties should come before getOperation. The fixed create, read, update, delete
 * and list getters all return null, leaving getOperation as the only way to obtain an operation.
 * getDocumentation reads a markdown file from the classpath and returns null if reading fails.
 */
package nl.veltetra.xam.api.dataset;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;
import nl.veltetra.xam.engine.logging.ProcessLogManager;
import nl.veltetra.xam.engine.logging.ProcessLogger;
import nl.knowledgeplaza.util.IOUtil;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.Properties;

import org.apache.log4j.Logger;

public class XamApiDataset implements Dataset{
    public static final String SOURCECODE_VERSION = "$Revision: 1.1 $";
    /** Helper object that creates a log4j logger for this class. */
    private static Logger log4j = Log4jUtil.createLogger();
    /** Helper object that creates a process logger for this class. */
    private static ProcessLogger PROCESS_LOGGER = ProcessLogManager.getLogger(XamApiDataset.class);

    /**
     * Stays null until setProperties is called; operations created before then receive null.
     */
    private Properties iProperties = null;
    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Dataset#getCreate()
     */
    @Override
    public Operation getCreate() throws OperationException {
        return null;
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Dataset#getRead()
     */
    @Override
    public Operation getRead() throws OperationException {
        return null;
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Dataset#getUpdate()
     */
    @Override
    public Operation getUpdate() throws OperationException {
        return null;
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Dataset#getDelete()
     */
    @Override
    public Operation getDelete() throws OperationException {
        return null;
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Dataset#getList()
     */
    @Override
    public Operation getList() throws OperationException {
        return null;
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Dataset#listOperations()
     */
    @Override
    public List<String> listOperations() {
        List<String> lRetVal = new ArrayList<String>();
        // The name listed here must match the case label in getOperation exactly for the operation
        // to be found.
        lRetVal.add("List");
        return lRetVal;
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Dataset#getOperation(java.lang.String)
     */
    @Override
    public Operation getOperation(String pOperation) throws OperationException {
        Operation lRet = null;
        // A null name makes the String switch throw NullPointerException; any other name,
        // including a different case such as "list", falls to the default and returns null.
        switch(pOperation) {
        case "List":
            lRet = new ListOperation();
            // Properties are passed at creation time, so a later setProperties call does not reach
            // operations already handed out.
            lRet.setProperties(this.iProperties);
            // A new operation is made on every call, so parameters set by one caller never carry
            // over to another.
            return lRet;
        default:
            return null;
        }
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Dataset#setProperties(nl.knowledgeplaza.util.Properties)
     */
    @Override
    public void setProperties(Properties pProperties) {
        this.iProperties = pProperties;

    }
    /**
    * {@inheritDoc}.
    *
    * @see nl.veltetra.xam.engine.Dataset#getDescription()
    */
   @Override
   public String getDescription() {
       return "xam dataset";
   }

   /**
    * {@inheritDoc}.
    *
    * @see nl.veltetra.xam.engine.Dataset#getDocumentation()
    */
   @Override
   public String getDocumentation(){
       ClassLoader classLoader = getClass().getClassLoader();
       // The path is resolved from the classpath root of this class's loader.
       InputStream lDocStream =  classLoader.getResourceAsStream("xamapi/documentation.md");
       try {
           return IOUtil.toString(lDocStream);
       }
       catch(IOException e) {
           // An IOException is logged and the method falls through to return null.
           log4j.error("Could not get documentation",e);
       }
       return null;
   }

}
