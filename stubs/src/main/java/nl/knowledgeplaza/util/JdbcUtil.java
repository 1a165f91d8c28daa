// Stand-in for the outside library nl.knowledgeplaza.util: only the members this project calls.
package nl.knowledgeplaza.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * JDBC helpers.
 */
public class JdbcUtil {

	private static Logger log4j = Log4jUtil.createLogger();

	/**
	 * One result row by column label. The getters ignore the case of the label and throw
	 * SQLException for a label that is not in the row (also when the query gave no row).
	 */
	public static class JdbcMap extends LinkedHashMap<String, Object> {

		private static final long serialVersionUID = 1L;

		public Object getObject(String pLabel) throws SQLException {
			for (Map.Entry<String, Object> lEntry : entrySet()) {
				if (lEntry.getKey().equalsIgnoreCase(pLabel)) {
					return lEntry.getValue();
				}
			}
			throw new SQLException(isEmpty() ? "No row, so no column " + pLabel : "No column " + pLabel + " in " + keySet());
		}

		/**
		 * As ResultSet.getString: null stays null.
		 */
		public String getString(String pLabel) throws SQLException {
			Object lValue = getObject(pLabel);
			return lValue == null ? null : lValue.toString();
		}

		/**
		 * As ResultSet.getInt: null gives 0.
		 */
		public int getInt(String pLabel) throws SQLException {
			Object lValue = getObject(pLabel);
			if (lValue == null) {
				return 0;
			}
			return ((Number) lValue).intValue();
		}
	}

	public static void close(Statement pStatement) {
		if (pStatement == null) {
			return;
		}
		try {
			pStatement.close();
		} catch (SQLException e) {
			log4j.warn("Could not close statement", e);
		}
	}

	/**
	 * The first row of the query; an empty map when it gives no row.
	 */
	public static JdbcMap queryAsMap(Connection pConnection, String pSql) throws SQLException {
		return queryAsMap(pConnection, pSql, null);
	}

	/**
	 * The first row of the query with the parameters bound in order; an empty map when it gives no
	 * row.
	 */
	public static JdbcMap queryAsMap(Connection pConnection, String pSql, Object[] pParams) throws SQLException {
		PreparedStatement lStmt = pConnection.prepareStatement(pSql);
		try {
			return queryAsMap(lStmt, pParams);
		} finally {
			close(lStmt);
		}
	}

	/**
	 * The first row of the statement with the parameters bound in order; an empty map when it gives
	 * no row. The statement stays open.
	 */
	public static JdbcMap queryAsMap(PreparedStatement pStatement, Object[] pParams) throws SQLException {
		setParameters(pStatement, pParams);
		JdbcMap lRow = new JdbcMap();
		try (ResultSet lResultSet = pStatement.executeQuery()) {
			if (lResultSet.next()) {
				ResultSetMetaData lMetaData = lResultSet.getMetaData();
				for (int i = 1; i <= lMetaData.getColumnCount(); i++) {
					lRow.put(lMetaData.getColumnLabel(i), lResultSet.getObject(i));
				}
			}
		}
		return lRow;
	}

	/**
	 * Maps the first column of every row to its second column, in row order.
	 */
	public static Map<Object, Object> queryAsKeyValueMap(Connection pConnection, String pSql, Object[] pParams) throws SQLException {
		Map<Object, Object> lMap = new LinkedHashMap<Object, Object>();
		PreparedStatement lStmt = pConnection.prepareStatement(pSql);
		try {
			setParameters(lStmt, pParams);
			try (ResultSet lResultSet = lStmt.executeQuery()) {
				while (lResultSet.next()) {
					lMap.put(lResultSet.getObject(1), lResultSet.getObject(2));
				}
			}
		} finally {
			close(lStmt);
		}
		return lMap;
	}

	private static void setParameters(PreparedStatement pStatement, Object[] pParams) throws SQLException {
		if (pParams == null) {
			return;
		}
		for (int i = 0; i < pParams.length; i++) {
			pStatement.setObject(i + 1, pParams[i]);
		}
	}
}
