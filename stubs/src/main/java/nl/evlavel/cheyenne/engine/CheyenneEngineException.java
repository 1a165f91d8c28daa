// Stand-in for the dialog engine (host program): only the members this project calls.
package nl.evlavel.cheyenne.engine;

/**
 * Unchecked error of the dialog engine.
 */
public class CheyenneEngineException extends RuntimeException {

    public CheyenneEngineException(String pMessage) {
        super(pMessage);
    }

    public CheyenneEngineException(Throwable pCause) {
        super(pCause);
    }

    public CheyenneEngineException(String pMessage, Throwable pCause) {
        super(pMessage, pCause);
    }
}
