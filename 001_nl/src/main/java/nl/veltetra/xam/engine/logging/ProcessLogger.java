/*
 * Writes INFO lines to log4j, tagged START, COMPLETED or SKIPPED and indented by a given number of
 * tabs.
 */
package nl.veltetra.xam.engine.logging;

import java.util.Collections;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ProcessLogger {

    private static Logger logger;

    static final String FQCN = ProcessLogger.class.getName();

    public ProcessLogger(Logger logger) {
        // The logger field is static, so each construction replaces the logger for all instances.
        ProcessLogger.logger = logger;
    }

    public void start(String message) {
        start(message, 0);
    }

    public void start(String message, int indents) {
        // The padding matches the nine-character width of COMPLETED; SKIPPED is not padded.
        String prefix = "START    ";
        log(prefix, message, indents);
    }

    public void complete(String message) {
        complete(message, 0);
    }

    public void complete(String message, int indents) {
        String prefix = "COMPLETED";
        log(prefix, message, indents);
    }

    public void skip(String message) {
        skip(message, 0);
    }

    public void skip(String message, int indents) {
        String prefix = "SKIPPED";
        log(prefix, message, indents);
    }

    private void log(String prefix, String message, int indents) {
        // With indents 2, prefix SKIPPED and message x, the line becomes two tabs followed by
        // [SKIPPED] x.
        String tabs = Collections.nCopies(indents, "\t").stream().collect(Collectors.joining(""));
        message = String.format("%s[%s] %s", tabs, prefix, message);
        // Passing FQCN lets log4j report the caller's location rather than this class.
        logger.log(FQCN, Level.INFO, message, null);
    }

}
