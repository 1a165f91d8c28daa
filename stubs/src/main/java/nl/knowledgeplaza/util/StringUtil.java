// Stand-in for the outside library nl.knowledgeplaza.util: only the members this project calls.
package nl.knowledgeplaza.util;

import java.util.HexFormat;
import java.util.StringTokenizer;

/**
 * String helpers.
 */
public class StringUtil {

	/**
	 * Gives two lower case hex digits per byte.
	 */
	public static String toHexString(byte[] pBytes) {
		return HexFormat.of().formatHex(pBytes);
	}

	/**
	 * True for "true", "t", "yes", "y", "on" and "1", ignoring case and surrounding blanks.
	 */
	public static boolean equalsTrueInSomeForm(String pValue) {
		if (pValue == null) {
			return false;
		}
		String lValue = pValue.trim().toLowerCase();
		return lValue.equals("true") || lValue.equals("t") || lValue.equals("yes") || lValue.equals("y")
				|| lValue.equals("on") || lValue.equals("1");
	}

	/**
	 * Splits on any of the delimiter characters; empty parts are left out.
	 */
	public static String[] tokenizeDelimitedToArray(String pValue, String pDelimiters) {
		StringTokenizer lTokenizer = new StringTokenizer(pValue, pDelimiters);
		String[] lTokens = new String[lTokenizer.countTokens()];
		for (int i = 0; i < lTokens.length; i++) {
			lTokens[i] = lTokenizer.nextToken();
		}
		return lTokens;
	}
}
