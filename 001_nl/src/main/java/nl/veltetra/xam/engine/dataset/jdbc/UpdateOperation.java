/*
 * Runs the operation's SQL as an update and returns the affected row count as a one-entry map, for
 * example {affected_rows=[3]}. It replaces the base flow: executeAsResultset returns null and
 * supportsResultset is false, so callers use executeAsValueMap.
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

public class UpdateOperation extends OperationBase implements Operation {
	private static ProcessLogger PROCESS_LOGGER = ProcessLogManager.getLogger(UpdateOperation.class);
	
	private static Logger log4j = Log4jUtil.createLogger();	

	public UpdateOperation(Properties pDSProperties, File pSqlFile, Properties pProperties) throws OperationException {
		super(pDSProperties,pSqlFile, pProperties);
	}


	public String getDescription() {
		return "Update operation";
	}


	@Override
	public ResultSet executeAsResultset() throws OperationException {
		return null;
	}


	@Override
	public Map<String, List<Object>> executeAsValueMap() throws OperationException {
		PROCESS_LOGGER.start("execute");
		NamedParameterStatement lStmt = null;
		Connection lConn = getConnection();
		
		try {
			// Unlike the base path, iSQL is used without _sort substitution and every set value is
			// bound with no hasParameter check.
			lStmt = new NamedParameterStatement(lConn, iSQL );
			for (Map.Entry<String,Object> lQParam : iQparams.entrySet()) {
				lStmt.setObject(lQParam.getKey(), lQParam.getValue());
			}
		} catch (SQLException e) {
			returnConnection(lStmt, lConn);
			throw new OperationException(e);
		}
		
		// Required bound parameters are checked only after binding; the connection is returned
		// before throwing.
		if (!canExecute()) {
			returnConnection(lStmt, lConn);
			throw new OperationException("Not all required parameters are set");
		}

		try {
			// Unset configured parameters are bound as null first; the result map is built before
			// commit, so a failed commit still reaches the rollback branch.
			this.fillNotSetParams(lStmt);
			
			int lRes = lStmt.executeUpdate();
			
			
			PROCESS_LOGGER.complete("execute");
			Map<String,List<Object>> lData = new HashMap<String,List<Object>>();
			final List<Object> lDataItem = new ArrayList<Object>();
			lDataItem.add(new Integer(lRes));
			lData.put("affected_rows", lDataItem);
			
			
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
	}

	public boolean supportsResultset() {
		return false;
	}
}
