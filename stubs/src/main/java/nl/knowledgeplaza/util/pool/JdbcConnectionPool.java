// Stand-in for the outside library nl.knowledgeplaza.util: only the members this project calls.
package nl.knowledgeplaza.util.pool;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.Deque;

import nl.knowledgeplaza.util.Log4jUtil;

import org.apache.log4j.Logger;

/**
 * Pool of plain JDBC driver connections with autocommit off. Returned connections are rolled back
 * and kept for reuse.
 */
public class JdbcConnectionPool {

	private static Logger log4j = Log4jUtil.createLogger();

	private final String iName;
	private final String iUrl;
	private final String iUser;
	private final String iPassword;
	private final Deque<Connection> iIdle = new ArrayDeque<Connection>();

	JdbcConnectionPool(String pName, String pUrl, String pUser, String pPassword) {
		iName = pName;
		iUrl = pUrl;
		iUser = pUser;
		iPassword = pPassword;
	}

	/**
	 * An idle connection, or a new one when none is idle.
	 *
	 * @throws IllegalStateException when no connection can be made
	 */
	public Connection borrowConnection() {
		synchronized (iIdle) {
			if (!iIdle.isEmpty()) {
				return iIdle.pop();
			}
		}
		try {
			Connection lConnection = DriverManager.getConnection(iUrl, iUser, iPassword);
			lConnection.setAutoCommit(false);
			return lConnection;
		} catch (SQLException e) {
			throw new IllegalStateException("Cannot connect pool " + iName + " to " + iUrl, e);
		}
	}

	/**
	 * Ends the open transaction of the connection and keeps it for reuse; a closed or failing
	 * connection is dropped, null is ignored.
	 */
	public void returnConnection(Connection pConnection) {
		if (pConnection == null) {
			return;
		}
		try {
			if (pConnection.isClosed()) {
				return;
			}
			pConnection.rollback();
		} catch (SQLException e) {
			log4j.warn("Dropping connection of pool " + iName, e);
			try {
				pConnection.close();
			} catch (SQLException e1) {
				log4j.debug("Could not close dropped connection", e1);
			}
			return;
		}
		synchronized (iIdle) {
			iIdle.push(pConnection);
		}
	}
}
