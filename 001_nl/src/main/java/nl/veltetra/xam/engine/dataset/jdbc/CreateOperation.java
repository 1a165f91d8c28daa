/*
 * Runs the insert statement of a JDBC dataset operation and reports how many rows it changed. The
 * inherited SQL text and query parameters are bound by name onto a statement, and parameters not
 * yet set are filled in. The update then runs and is committed, and an SQLException rolls the
 * connection back. Each exit path hands the statement and connection back through
 * returnConnection.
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

public class CreateOperation extends OperationBase implements Operation {

	/** Logger */
	private static ProcessLogger PROCESS_LOGGER = ProcessLogManager
			.getLogger(CreateOperation.class);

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
	public CreateOperation(Properties pDSProperties, File pSql,
			Properties pProperties) throws OperationException {
		super(pDSProperties, pSql, pProperties);
	}

	@Override
	public String getDescription() {
		return "Create operation";
	}

	@Override
	public ResultSet executeAsResultset() throws OperationException {
		// Returns no result set; supportsResultset answers false, so callers are expected to use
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
			lStmt = new NamedParameterStatement(
					lConn, iSQL);
			for (Map.Entry<String, Object> lQParam : iQparams.entrySet()) {
				lStmt.setObject(lQParam.getKey(), lQParam.getValue());
			}
		} catch (SQLException e) {
			// Binding failed before the later try block with its finally, so the connection has to
			// be handed back here.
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
				// The update count is wrapped in a one-element list to fit the value-map shape;
				// inserting two rows yields {affected_rows=[2]}.
				lDataItem.add(new Integer(lRes));
				lData.put("affected_rows", lDataItem);

				// The commit comes after the map is built; an SQLException from the commit itself
				// is caught below and leads to a rollback.
				lConn.commit();
				log4j.debug("Commit called");

				PROCESS_LOGGER.complete("execute");
				return lData;
			} catch (SQLException e) {
				try {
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
			// The statement is already bound, so it and the connection are handed back before the
			// exception is thrown.
			returnConnection(lStmt, lConn);
			throw new OperationException("Not all required parameters are set");
		}

	}

	@Override
	public boolean supportsResultset() {
		return false;
	}

}
