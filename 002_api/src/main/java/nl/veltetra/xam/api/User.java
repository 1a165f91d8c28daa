/*
 * Loads a user's role from xam_login by username when the user is created. The constructor
 * resolves the connection pool first because init() borrows a connection from it, runs the lookup
 * and returns the connection in a finally block. The setters only change fields and never touch
 * the database.
 */
package nl.veltetra.xam.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import nl.knowledgeplaza.util.ConfigurationProperties;
import nl.knowledgeplaza.util.JdbcUtil;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.jdbc.SqlBuilder;
import nl.knowledgeplaza.util.pool.JdbcConnectionPool;
import nl.knowledgeplaza.util.pool.JdbcConnectionPoolFactory;

import org.apache.log4j.Logger;

/**
 * User class for login control within XAM.
 */
public class User {
	private static final long	serialVersionUID	= 1L;

	/** Revision number of this module. */
	public static final String SOURCECODE_VERSION = "$Revision: 1.1 $";

	/** Log4j logger for this class. */
	private static Logger log4j = Log4jUtil.createLogger();

	private String iUsername = null;
	private String iRole = null;

	private String						iConnectionPoolName;
	private JdbcConnectionPool iJdbcConnectionPool;
	
	public User(String pUsername) throws XamApiException {
		setupConnectionPool();
		iUsername = pUsername;
		init();
	}

	private void init() throws XamApiException {
		Connection lConnection = null;
		PreparedStatement lPrepStmt = null;
		
		String lSql = "				SELECT\r\n" + 
				"					userid		user_id,\r\n" + 
				"					username	user_name,\r\n" + 
				"					role		role_code\r\n" + 
				"				FROM xam_login where username = ?";

		SqlBuilder lSqlBuilder = new SqlBuilder();
		lSqlBuilder.append(lSql);
		try {
			lConnection = getConnection();
			lPrepStmt = lSqlBuilder.prepareStatement(lConnection);
			lPrepStmt.setString(1, iUsername);
			ResultSet lResultSet = lPrepStmt.executeQuery();
		
			// When no row matches the username, iRole stays null and no error is raised; only the
			// first row's role is read.
			if (lResultSet.next()) {
				iRole = lResultSet.getString("ROLE_CODE");
			}
		 
	    } catch (SQLException e) {
	    	// SQL errors are logged and rethrown as XamApiException with the original as cause.
	    	log4j.error("Error getting context_id", e);
	        throw new XamApiException("Error getting context_id", e);
	    } finally {
	         // The statement is closed and the connection returned also when the query fails.
	         JdbcUtil.close(lPrepStmt);
	         if (iJdbcConnectionPool != null) {
	   					iJdbcConnectionPool.returnConnection(lConnection);
	         }
	    }


	}


	
	public String getUsername() {
		return iUsername;
	}

	public void setUsername(String pUsername) {
		iUsername = pUsername;
	}

	public String getRole() {
		return iRole;
	}

	public void setRole(String pRole) {
		iRole = pRole;
	}
	
	private void setupConnectionPool() {
		// The pool is looked up by the defaultJdbcConnectionName setting, the same key the other
		// classes here use.
		iConnectionPoolName = ConfigurationProperties.get().get("defaultJdbcConnectionName");
		if (log4j.isDebugEnabled()) {
			log4j.debug("Using connection pool: " + iConnectionPoolName);
		}
		iJdbcConnectionPool = JdbcConnectionPoolFactory.getConnectionPool(iConnectionPoolName);
	}

	private Connection getConnection() {
		return iJdbcConnectionPool.borrowConnection();
	}

	private void returnConnection(Connection pConnection) {
		iJdbcConnectionPool.returnConnection(pConnection);
	}
}
