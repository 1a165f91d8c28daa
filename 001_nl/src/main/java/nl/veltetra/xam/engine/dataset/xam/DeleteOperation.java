package nl.veltetra.xam.engine.dataset.xam;

import java.util.HashMap;
import java.util.Map;

import nl.veltetra.xam.base.ModelFactory;
import nl.veltetra.xam.base.model.ModelException;

/**
 * Deletes the instance whose id ends "xampath" (e.g. 2 for "/a/1/b/2") for "user_id". The one row
 * holds the database's result under "result".
 */
public class DeleteOperation extends ReadOperation {

  @Override
  protected Map<String, Object> getRow(ModelFactory pMF, String pXamPath, Integer pUserId) throws ModelException {
    Map<String, Object> lMap = new HashMap<String, Object>();
    lMap.put("result", pMF.deleteInstance(new ResourceUri(pXamPath).getResourceId(), pUserId));
    return lMap;
  }

  @Override
  public String getDescription() {
    return "Delete Xam Object";
  }

}
