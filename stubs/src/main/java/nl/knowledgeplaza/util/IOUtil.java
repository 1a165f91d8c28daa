// Stand-in for the outside library nl.knowledgeplaza.util: only the members this project calls.
package nl.knowledgeplaza.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads streams into strings.
 */
public class IOUtil {

	/**
	 * Reads the stream fully as UTF-8 text and closes it.
	 */
	public static String toString(InputStream pInputStream) throws IOException {
		return toString(new InputStreamReader(pInputStream, StandardCharsets.UTF_8));
	}

	/**
	 * Reads the reader fully and closes it.
	 */
	public static String toString(Reader pReader) throws IOException {
		try {
			StringBuilder lText = new StringBuilder();
			char[] lBuffer = new char[8192];
			int lRead;
			while ((lRead = pReader.read(lBuffer)) != -1) {
				lText.append(lBuffer, 0, lRead);
			}
			return lText.toString();
		} finally {
			pReader.close();
		}
	}
}
