// Stand-in for the outside library nl.knowledgeplaza.util: only the members this project calls.
package nl.knowledgeplaza.util;

/**
 * File name helpers.
 */
public class FileUtil {

	/**
	 * Gives the name without its last extension, e.g. "Read.sql" gives "Read"; a name without a
	 * dot is returned as it is.
	 */
	public static String removeExtension(String pFileName) {
		int lDot = pFileName.lastIndexOf('.');
		return lDot < 0 ? pFileName : pFileName.substring(0, lDot);
	}
}
