/*
 * Executes the delete statement of a JDBC dataset operation and returns how many rows it removed.
 * Parameters held by the base class are set by name on the statement, and parameters not yet set
 * are filled in. The update is committed on success or rolled back on an SQLException. The
 * statement and connection go back through returnConnection on each exit.
 */
package nl.veltetra.xam.engine.dataset.jdbc;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;
import nl.veltetra.xam.engine.logging.ProcessLogManager;
import nl.veltetra.xam.engine.logging.ProcessLogger;
import nl.veltetra.xam.engine.sql.NamedParameterStatement;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.Properties;

import org.apache.log4j.Logger;

public class DeleteOperation extends OperationBase implements Operation {

	/** Logger */
	private static ProcessLogger PROCESS_LOGGER = ProcessLogManager
			.getLogger(DeleteOperation.class);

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
	public DeleteOperation(Properties pDSProperties, File pSql,
			 Properties pProperties) throws OperationException {
		super(pDSProperties, pSql, pProperties);
	}

	@Override
	public String getDescription() {
		return "Delete operation";
	}

	@Override
	public ResultSet executeAsResultset() throws OperationException {
		// Yields no result set; supportsResultset reports false, which tells callers to use
		// executeAsValueMap.
		return null;
	}

	@Override
	public Map<String, List<Object>> executeAsValueMap()
			throws OperationException {
		PROCESS_LOGGER.start("execute");

		NamedParameterStatement lStmt = null;

		Connection lConn = getConnection();
		try {
			lStmt = new NamedParameterStatement(lConn,iSQL);
			for (Map.Entry<String, Object> lQParam : iQparams.entrySet()) {
				lStmt.setObject(lQParam.getKey(), lQParam.getValue());
			}
		} catch (SQLException e) {
			// This catch runs outside the later finally block, so it has to give the connection
			// back itself.
			returnConnection(lStmt, lConn);
			throw new OperationException(e);
		}

		if (canExecute()) {
			try {
				fillNotSetParams(lStmt);

				int lRes = lStmt.executeUpdate();
				
				PROCESS_LOGGER.complete("execute");
				
				Map<String, List<Object>> lData = new HashMap<String, List<Object>>();

				List<Object> lDataItem = new ArrayList<Object>();
				// Deleting three rows gives {affected_rows=[3]}, a single key mapped to a
				// one-element list.
				lDataItem.add(new Integer(lRes));
				lData.put("affected_rows", lDataItem);

				lConn.commit();
				log4j.debug("Commit called");

				PROCESS_LOGGER.complete("execute");
				return lData;
			} catch (SQLException e) {
				try {
					// If the rollback itself fails, the original SQLException is still the one
					// wrapped and thrown.
					lConn.rollback();
					log4j.debug("Rollback called");
				} catch (Exception lE) {
					throw new OperationException(e);
				}
				throw new OperationException(e);
			} finally {
				returnConnection(lStmt, lConn);
			}

		} else {
			// When canExecute refuses, nothing has run, so only the resources are handed back
			// before the call fails.
			returnConnection(lStmt, lConn);
			throw new OperationException("Not all required parameters are set");
		}

	}

	@Override
	public boolean supportsResultset() {
		return false;
	}

}
