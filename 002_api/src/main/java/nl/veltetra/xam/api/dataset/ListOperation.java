/*
 * Lists the instances found at a given address as a column-oriented map of lists. A caller sets
 * the "xamaddress" parameter, and optionally "order", through setParameter, checks canExecute,
 * then calls executeAsValueMap. That method opens an InstanceTable for the address and creates one
 * list under "id" and one per header name. It then pages through the table, appending each
 * instance id and each cell value to the matching list. The table is closed whether reading
 * succeeds or fails, and only the value-map form returns data, since the result-set and value-list
 * forms return null.
 */
package nl.veltetra.xam.api.dataset;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

import nl.veltetra.xam.api.InstanceTable;
import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;
import nl.veltetra.xam.engine.Operator;
import nl.veltetra.xam.engine.logging.ProcessLogManager;
import nl.veltetra.xam.engine.logging.ProcessLogger;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.Properties;

import org.apache.log4j.Logger;

public class ListOperation implements Operation{
    public static final String SOURCECODE_VERSION = "$Revision: 1.1 $";
    private static Logger log4j = Log4jUtil.createLogger();
    private static ProcessLogger PROCESS_LOGGER = ProcessLogManager.getLogger(ListOperation.class);

    /** The parameters of the operation. */
    private Map<String, Object> iParams = new HashMap<String, Object>();

    /** The properties of the operation. */
    private Properties iProperties;

    /** The dataset of the operation. */
    private Dataset iDataset = null;
    /**
     * Parameter key for the address of the instances to list; canExecute requires it.
     */
    private static final String PARAM_XAMADDRESS = "xamaddress";
    /**
     * Optional parameter key for the ordering handed to the InstanceTable.
     */
    private static final String PARAM_ORDER = "order";

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Operation#getOperator(java.lang.String)
     */
    public Operator getOperator(String pName) {
        // no operators supported
        return null;
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Operation#setParameter(java.lang.String, java.lang.Object)
     */
    public void setParameter(String pName,Object pValue) throws OperationException{
        // Single values are kept by name, so setting the same name twice keeps only the last
        // value.
        iParams.put( pName, pValue );
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Operation#setParameter(java.lang.String, java.util.List)
     */
    public void setParameter(String pName,List<Object> pValue){
        // listed parameters are ignored
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Operation#canExecute()
     */
    public boolean canExecute(){
        // Only the address is required; a missing order still counts as executable.
        return iParams.containsKey(PARAM_XAMADDRESS);
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Operation#supportsResultset()
     */
    public boolean supportsResultset(){
        // Callers should use executeAsValueMap instead, since the result-set form yields null.
        return false;
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Operation#executeAsResultset()
     */
    public ResultSet executeAsResultset() throws OperationException{
        return null;
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Operation#executeAsValueMap()
     */
    public Map<String,List<Object>> executeAsValueMap() throws OperationException{
        Map<String,List<Object>> lResult = new HashMap<String,List<Object>>();
        InstanceTable lTable = null;
        Iterator<Entry<Integer,String>> lHeaders;
        try {
            // Objects.toString with a null default passes null, not the text "null", to the table
            // when no order parameter was set.
            lTable = new InstanceTable(iParams.get(PARAM_XAMADDRESS).toString(), Objects.toString(iParams.get(PARAM_ORDER), null));
            // The header map is keyed by column index with the column name as value; each name
            // becomes a key of the result.
            lHeaders = lTable.getHeaders().entrySet().iterator();

            // add results to table.
            lResult.put("id", new ArrayList<Object>());
            // Every header gets its list before rows are read, so the appends below always find a
            // list for known columns.
            while (lHeaders.hasNext()) {
                Entry<Integer, String> lHeader = lHeaders.next();
                lResult.put(lHeader.getValue(), new ArrayList<Object>());
            }
            // Each page maps an instance id to that instance's cells, keyed by column index.
            Iterator<Entry<Integer, String>> lRow = null;
            while (lTable.hasNextPage()) {
                Map<Integer, Map<Integer, String>> lPage = lTable.getNextPage();
                for (Integer lInstanceId : lPage.keySet()) {
                    lRow = lPage.get(lInstanceId).entrySet().iterator();
                    // Every instance adds exactly one id, but only the cells it carries add to
                    // column lists, so a column list lines up with "id" only while every row has
                    // that column.
                    lResult.get("id").add(lInstanceId);
                    while (lRow.hasNext()) {
                        Entry<Integer, String> lCell = lRow.next();
                        // The cell's column index is turned back into its header name to find the
                        // list; with headers {1:"name", 2:"city"}, instance 7 with cells {1:"Ann",
                        // 2:"Delft"} gives id=[7], name=["Ann"], city=["Delft"].
                        String lCol = lTable.getHeaders().get(lCell.getKey());
                        lResult.get(lCol).add(lCell.getValue());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including one while opening the table, reaches the caller as an
            // OperationException wrapping the cause.
            throw new OperationException(e);
        } finally {
            if (lTable != null) {
                // Runs on success and failure alike, so the table is released even when a page
                // read throws.
                lTable.close();
            }
        }

        // Keys are "id" plus each header name; each value list holds entries in page order.
        return lResult;
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Operation#executeAsValueList()
     */
    public List<Map<String, Object>> executeAsValueList() throws OperationException{
        // The value-list form is not produced by this operation.
        return null;
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Operation#close()
     */
    public void close(){
        // nothing to close
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Operation#setProperties(nl.knowledgeplaza.util.Properties)
     */
    public void setProperties(Properties pProperties) {
        this.iProperties = pProperties;
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Operation#setDataset(nl.veltetra.xam.engine.Dataset)
     */
    public void setDataset(Dataset pDataset) {
        this.iDataset = pDataset;
    }

    /**
     * {@inheritDoc}.
     *
     * @see nl.veltetra.xam.engine.Operation#getDescription()
     */
    public String getDescription() {
        // Text shown to describe the operation.
        return "List Xam Instances by XAMAddress";
    }
}
