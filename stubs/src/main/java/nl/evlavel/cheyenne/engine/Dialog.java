// Stand-in for the dialog engine (host program): only the members this project and the
// stand-in compiler use.
package nl.evlavel.cheyenne.engine;

import java.util.LinkedHashMap;
import java.util.Map;

import nl.evlavel.cheyenne.engine.components.Assign;
import nl.evlavel.cheyenne.engine.support.SQLDataSet;

/**
 * A dialog: the compiler generates a subclass whose run() holds the code of the dialog nodes.
 * It keeps the data sets (by id) and the values (by assign id) it received.
 */
public class Dialog {

    private Map<String, SQLDataSet> iDataSets = new LinkedHashMap<String, SQLDataSet>();
    private Map<String, Object> iValues = new LinkedHashMap<String, Object>();

    /**
     * Runs the dialog; the generated subclass overrides this.
     */
    public void run() {
    }

    public void registerDataSet(SQLDataSet pDataSet) {
        iDataSets.put(pDataSet.getId(), pDataSet);
    }

    public Assign newAssign() {
        return new Assign();
    }

    public void setValue(String pId, Object pValue) {
        iValues.put(pId, pValue);
    }

    public Map<String, SQLDataSet> getDataSets() {
        return iDataSets;
    }

    public Map<String, Object> getValues() {
        return iValues;
    }
}
