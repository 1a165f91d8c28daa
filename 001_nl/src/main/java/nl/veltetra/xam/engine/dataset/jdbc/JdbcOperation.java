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

/**
 * Holds the SQL, parameter and doc files of one operation and caches the Operation built from
 * them. The timestamps decide when the cache is rebuilt.
 */
public class JdbcOperation {
	/** Static log4j logger */
	private static Logger log4j = Log4jUtil.createLogger();

	public JdbcOperation(File pSqlFile, File pParamFile, File pDocFile) {
		iSqlFile = pSqlFile;
		iParamFile = pParamFile;
		iDocFile = pDocFile;
		
		// A timestamp is recorded only for an existing file. Otherwise it stays 0L, the same value
		// File.lastModified gives for a missing file.
		if (iSqlFile.exists()) {
			iSqlLastModified = iSqlFile.lastModified();
		}

		if (iParamFile.exists()) {
			iParamLastModified = iParamFile.lastModified();
		}

	}

	/** Operation object */
	private Operation iOperation = null;

	/** SQL File */
	private File iSqlFile = null;

	/** Parameter file */
	private File iParamFile = null;

	/** Documentation file */
	private File iDocFile = null;

	/** Last modified sql file */
	private long iSqlLastModified = 0L;

	/** Last modified param file */
	private long iParamLastModified = 0L;

	/**
	 * @return the iOperation
	 */
	public Operation getOperation() {
		return iOperation;
	}

	/**
	 * @param pOperation
	 *            the pOperation to set
	 */
	public void setOperation(Operation pOperation) {
		this.iOperation = pOperation;
	}

	/**
	 * @return the iParamFile
	 */
	public File getParamFile() {
		return iParamFile;
	}

	/**
	 * @param pParamFile
	 *            the pParamFile to set
	 */
	public void setParamFile(File pParamFile) {
		this.iParamFile = pParamFile;
	}

	/**
	 * @return the iDocFile
	 */
	public File getDocFile() {
		return iDocFile;
	}

	/**
	 * @param pDocFile
	 *            the pDocFile to set
	 */
	public void setDocFile(File pDocFile) {
		this.iDocFile = pDocFile;
	}

	/**
	 * Get documentation of operation
	 * 
	 * @return the documentation, an empty string without documentation file,
	 *         or null if it could not be read
	 */
	public String getDocumentation() {
		// Without a doc file, the result is the empty string. A read failure gives null, so
		// callers can tell the two cases apart.
		if (getDocFile() == null) {
			return "";
		}

		try (FileReader lDocFile = new FileReader(getDocFile())) {
			return IOUtil.toString(lDocFile);
		} catch (IOException e) {
			log4j.error("Error getting documentation", e);
			return null;
		}

	}

	/**
	 * Returns the Operation-object for this JDBC operation, triggers to
	 * re-create the instance if the underlying SQL/Param file have been
	 * changed...
	 */
	public Operation get(Properties pProperties) throws OperationException {
		File lSql = new File(iSqlFile.getAbsolutePath());
		File lParam = new File(iParamFile.getAbsolutePath());
		File lDoc = new File(iDocFile.getAbsolutePath());
		
		// The cached instance is reused only while both the SQL and param timestamps are
		// unchanged. A change to the doc file alone does not rebuild it.
		if (iOperation != null
				&& iSqlLastModified == lSql.lastModified()
				&& iParamLastModified == lParam.lastModified()) {
			return iOperation;
		} else {
			// The stored timestamps are updated before the new instance is built.
			iSqlLastModified = lSql.lastModified();
			iParamLastModified = lParam.lastModified();
			iOperation=OperationBase.getInstance(pProperties,lSql,lParam);
			// A doc file can only be attached when the instance is an OperationBase. Other
			// Operation types get none.
			if (iOperation instanceof OperationBase) {
				((OperationBase)iOperation).setDocFile(lDoc);
			}
			return iOperation;
		}
	}
}
