// Stand-in for the outside library nl.knowledgeplaza.util: only the members this project calls.
package nl.knowledgeplaza.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Exception helpers.
 */
public class ExceptionUtil {

	/**
	 * Gives the exception with its stack trace and causes as text.
	 */
	public static String describe(Throwable pThrowable) {
		StringWriter lText = new StringWriter();
		pThrowable.printStackTrace(new PrintWriter(lText));
		return lText.toString();
	}
}
