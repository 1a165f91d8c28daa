package nl.veltetra.xam.engine.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.knowledgeplaza.util.JdbcUtil;
import nl.knowledgeplaza.util.Log4jUtil;

import org.apache.log4j.Logger;

/**
 * A PreparedStatement with named parameters: ":name" in the SQL becomes "?" and a name may appear
 * several times. A PostgreSQL cast ("::numeric"), text in single quotes, identifiers in double
 * quotes and comments hold no parameters. Setting a name that the SQL does not hold does nothing.
 */
public class NamedParameterStatement {

    private static Logger log4j = Log4jUtil.createLogger();

    private String iSql;
    private PreparedStatement iStatement;
    private Map<String, List<Integer>> iIndexes = new HashMap<String, List<Integer>>();
    private Map<String, Object> iValues = new LinkedHashMap<String, Object>();

    /**
     * Prepares the statement on the connection.
     *
     * @param pConnection connection to prepare on
     * @param pSql SQL with :name parameters
     */
    public NamedParameterStatement(Connection pConnection, String pSql) throws SQLException {
        iSql = pSql;
        iStatement = pConnection.prepareStatement(parse(pSql));
    }

    /**
     * Replaces each :name by "?" and records its 1-based positions.
     */
    private String parse(String pSql) {
        StringBuilder lParsed = new StringBuilder(pSql.length());
        int lIndex = 1;
        int i = 0;
        while (i < pSql.length()) {
            char c = pSql.charAt(i);
            int lEnd = i + 1;
            if (c == '\'' || c == '"') {
                // quoted text or identifier, a doubled quote inside reads as two quoted parts
                lEnd = endOf(pSql, String.valueOf(c), i + 1);
            } else if (pSql.startsWith("--", i)) {
                lEnd = endOf(pSql, "\n", i);
            } else if (pSql.startsWith("/*", i)) {
                lEnd = endOf(pSql, "*/", i + 2);
            } else if (pSql.startsWith("::", i)) {
                lEnd = i + 2;
            } else if (c == ':' && i + 1 < pSql.length() && Character.isJavaIdentifierStart(pSql.charAt(i + 1))) {
                lEnd = i + 2;
                while (lEnd < pSql.length() && Character.isJavaIdentifierPart(pSql.charAt(lEnd))) {
                    lEnd++;
                }
                iIndexes.computeIfAbsent(pSql.substring(i + 1, lEnd), k -> new ArrayList<Integer>()).add(lIndex++);
                lParsed.append('?');
                i = lEnd;
                continue;
            }
            lParsed.append(pSql, i, lEnd);
            i = lEnd;
        }
        if (log4j.isDebugEnabled()) {
            log4j.debug("Parsed SQL: " + lParsed + ", parameters: " + iIndexes);
        }
        return lParsed.toString();
    }

    /**
     * @return the position after pClose found from pFrom on, or the end of the SQL when it is not
     *         closed
     */
    private static int endOf(String pSql, String pClose, int pFrom) {
        int lPos = pSql.indexOf(pClose, pFrom);
        return lPos < 0 ? pSql.length() : lPos + pClose.length();
    }

    /**
     * @return whether the SQL holds :pName
     */
    public boolean hasParameter(String pName) {
        return iIndexes.containsKey(pName);
    }

    public void setObject(String pName, Object pValue) throws SQLException {
        if (!hasParameter(pName)) {
            return;
        }
        for (int lIndex : iIndexes.get(pName)) {
            // the PostgreSQL driver binds a null object as a null of unspecified type
            iStatement.setObject(lIndex, pValue);
        }
        iValues.put(pName, pValue);
    }

    public void setString(String pName, String pValue) throws SQLException {
        setObject(pName, pValue);
    }

    public void setInt(String pName, int pValue) throws SQLException {
        setObject(pName, pValue);
    }

    public ResultSet executeQuery() throws SQLException {
        return iStatement.executeQuery();
    }

    public int executeUpdate() throws SQLException {
        return iStatement.executeUpdate();
    }

    public boolean execute() throws SQLException {
        return iStatement.execute();
    }

    /**
     * Closes the statement and with it its result sets; a failure to close is logged.
     */
    public void close() {
        JdbcUtil.close(iStatement);
    }

    /**
     * @return the SQL and the values bound to it, for error messages
     */
    public String getLogInfo() {
        return "SQL: " + iSql + "\nParameters: " + iValues;
    }
}
