// Stand-in for the dialog engine (host program): only the members this project and the
// stand-in compiler use.
package nl.evlavel.cheyenne.engine.support;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.evlavel.cheyenne.engine.CheyenneEngineException;

/**
 * A data set of a dialog: named columns of values, in column order.
 */
public class SQLDataSet {

    private String iId = null;
    private Map<String, List<Object>> iColumns = new LinkedHashMap<String, List<Object>>();

    /**
     * Reads all rows of the result set, then closes it.
     */
    public SQLDataSet(ResultSet pResultSet) {
        try {
            ResultSetMetaData lMeta = pResultSet.getMetaData();
            for (int i = 1; i <= lMeta.getColumnCount(); i++) {
                iColumns.put(lMeta.getColumnLabel(i), new ArrayList<Object>());
            }
            List<String> lNames = getColumnNames();
            while (pResultSet.next()) {
                for (int i = 0; i < lNames.size(); i++) {
                    iColumns.get(lNames.get(i)).add(pResultSet.getObject(i + 1));
                }
            }
            pResultSet.close();
        } catch (SQLException e) {
            throw new CheyenneEngineException(e);
        }
    }

    /**
     * Columns in the iteration order of the map.
     */
    public SQLDataSet(Map<String, List<Object>> pColumns) {
        iColumns.putAll(pColumns);
    }

    public String getId() {
        return iId;
    }

    public void setId(String pId) {
        iId = pId;
    }

    public List<String> getColumnNames() {
        return new ArrayList<String>(iColumns.keySet());
    }

    public List<Object> getColumn(String pName) {
        return iColumns.get(pName);
    }

    /**
     * The id, the column names, then one line per row.
     */
    public String toString() {
        StringBuilder lText = new StringBuilder(iId + ": " + String.join(" | ", getColumnNames()));
        int lRows = iColumns.isEmpty() ? 0 : iColumns.values().iterator().next().size();
        for (int i = 0; i < lRows; i++) {
            List<String> lRow = new ArrayList<String>();
            for (List<Object> lColumn : iColumns.values()) {
                lRow.add(String.valueOf(lColumn.get(i)));
            }
            lText.append("\n  ").append(String.join(" | ", lRow));
        }
        return lText.toString();
    }
}
