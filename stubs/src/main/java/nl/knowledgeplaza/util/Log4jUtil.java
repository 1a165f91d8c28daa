// Stand-in for the outside library nl.knowledgeplaza.util: only the members this project calls.
package nl.knowledgeplaza.util;

import org.apache.log4j.Logger;

/**
 * Creates log4j loggers.
 */
public class Log4jUtil {

	private static final StackWalker cStackWalker = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

	/**
	 * Gives the logger named after the class that calls this method.
	 */
	public static Logger createLogger() {
		return Logger.getLogger(cStackWalker.getCallerClass());
	}
}
