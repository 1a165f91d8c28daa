/*
 * Hands out new ProcessLogger wrappers; the class argument is ignored, so every one writes to the
 * log4j logger named XamEngine.ProcessLog.
 */
package nl.veltetra.xam.engine.logging;

import org.apache.log4j.Logger;

public class ProcessLogManager {

    private ProcessLogManager() {
    }

    public static ProcessLogger getLogger(Class<?> clazz) {
        Logger logger = Logger.getLogger("XamEngine.ProcessLog");
        return getLogger(logger);
    }

    public static ProcessLogger getLogger(Logger logger) {
        return new ProcessLogger(logger);
    }

}
