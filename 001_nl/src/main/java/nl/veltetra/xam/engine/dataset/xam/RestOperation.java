/*
 * Extends Operation with a set-result flag and a parameter lookup, defaulting to false and null.
 */
package nl.veltetra.xam.engine.dataset.xam;

import nl.veltetra.xam.engine.Operation;

public interface RestOperation extends Operation {

  default public boolean isReturnsSet() {
    return false;
  }

  default public Object getParameter(String pParam) {
    return null;
  }

}
