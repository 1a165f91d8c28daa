/*
 * Query operation of a JDBC dataset that supports result-set execution, with a description taken
 * from its documentation file when one is set.
 */
package nl.veltetra.xam.engine.dataset.jdbc;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;
import nl.knowledgeplaza.util.IOUtil;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.Properties;

import org.apache.log4j.Logger;

public class ListOperation extends OperationBase implements Operation {

	/** Static log4j logger */
	private static Logger log4j = Log4jUtil.createLogger();

	/**
	 * Constructor
	 * 
	 * @param pDSProperties
	 * @param pSql
	 * @param pProperties
	 * @throws OperationException
	 */
	public ListOperation(Properties pDSProperties, File pSql,
			Properties pProperties) throws OperationException {
		super(pDSProperties, pSql, pProperties);
	}

	@Override
	public String getDescription() {
		// With a doc file, the description is the file's full text. Without one it is the fixed
		// "List operation", and a read error gives null.
		if (getDocFile() != null) {
			try {
				FileReader lDocFile = new FileReader(getDocFile());

				return IOUtil.toString(lDocFile);
			} catch (IOException e) {
				log4j.error("Error getting documentation", e);
				return null;
			}

		} else {
			return "List operation";
		}
	}

	@Override
	public boolean supportsResultset() {
		// True tells callers that the inherited executeAsResultset can be used for this operation.
		return true;
	}

}
