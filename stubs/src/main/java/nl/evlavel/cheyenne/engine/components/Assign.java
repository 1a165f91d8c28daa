// Stand-in for the dialog engine (host program): only the members this project calls.
package nl.evlavel.cheyenne.engine.components;

import java.util.LinkedHashMap;
import java.util.Map;

import nl.evlavel.cheyenne.engine.Dialog;

/**
 * Assigns values to ids of a dialog; the values reach the dialog on finish().
 */
public class Assign {

    private Dialog iDialog = null;
    private Map<String, Object> iValues = null;

    public void start() {
        iValues = new LinkedHashMap<String, Object>();
    }

    public void setDialog(Dialog pDialog) {
        iDialog = pDialog;
    }

    public void assign(String pId, Object pValue) {
        iValues.put(pId, pValue);
    }

    public void finish() {
        for (Map.Entry<String, Object> lValue : iValues.entrySet()) {
            iDialog.setValue(lValue.getKey(), lValue.getValue());
        }
    }
}
