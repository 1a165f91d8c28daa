// Stand-in for the outside library nl.knowledgeplaza.util: only the members this project calls.
package nl.knowledgeplaza.util;

import java.nio.charset.StandardCharsets;

/**
 * Base64 encoding.
 */
public class Base64 {

	/**
	 * Gives the Base64 form of the UTF-8 bytes of the text.
	 */
	public static String encodeString(String pText) {
		return java.util.Base64.getEncoder().encodeToString(pText.getBytes(StandardCharsets.UTF_8));
	}
}
