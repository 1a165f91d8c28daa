/*
 * Contract for an operation holding a settable Dialog and a string id.
 */
package nl.veltetra.xam.engine;

import nl.evlavel.cheyenne.engine.Dialog;

public interface DialogOperation {
  
  public void setDialog(Dialog pDialog);

  public Dialog getDialog();

  public void setId(String pId);
  
  public String getId();
  
}
