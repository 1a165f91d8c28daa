// Stand-in for the outside library nl.knowledgeplaza.util: only the members this project calls.
package nl.knowledgeplaza.util.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Builds an SQL text piece by piece and prepares it.
 */
public class SqlBuilder {

	private final StringBuilder iSql = new StringBuilder();

	public SqlBuilder append(String pSql) {
		iSql.append(pSql);
		return this;
	}

	public String getSql() {
		return iSql.toString();
	}

	public PreparedStatement prepareStatement(Connection pConnection) throws SQLException {
		return pConnection.prepareStatement(getSql());
	}

	/**
	 * Same as prepareStatement(Connection).
	 */
	public PreparedStatement createPreparedStatement(Connection pConnection) throws SQLException {
		return prepareStatement(pConnection);
	}
}
