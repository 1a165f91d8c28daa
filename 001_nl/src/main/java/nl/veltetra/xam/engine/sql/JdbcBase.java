package nl.veltetra.xam.engine.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;

import nl.knowledgeplaza.util.JdbcUtil;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.pool.JdbcConnectionPool;
import nl.knowledgeplaza.util.pool.JdbcConnectionPoolFactory;
import nl.knowledgeplaza.util.pool.JdbcConnectionPoolFactoryServletUtils;

import org.apache.log4j.Logger;

/**
 * Base class for classes that use a JDBC connection pool.
 */
public abstract class JdbcBase {

    private static Logger log4j = Log4jUtil.createLogger();

    /**
     * Pool name.
     */
    protected String iJdbcPool = null;

    /**
     * Pool instance.
     */
    protected JdbcConnectionPool iJdbcConnectionPool = null;

    /**
     * Servlet context.
     */
    protected static ServletContext iServletContext = null;

    /**
     * Initialise pool.
     *
     * @param pPoolName name of pool
     */
    protected void initPool(final String pPoolName) {
        // Call setServletContext before this method, because the context present at this point
        // picks the factory.
        iJdbcPool = pPoolName;
        if (iServletContext != null) {
            if (log4j.isDebugEnabled()) log4j.debug("Creating JDBC pool with servlet context");
            // With a context, the pool is looked up through the servlet utilities under the same
            // name.
            iJdbcConnectionPool = JdbcConnectionPoolFactoryServletUtils.getConnectionPool(iServletContext, iJdbcPool);
        } else {
            if (log4j.isDebugEnabled()) log4j.debug("Creating JDBC pool without servlet context");
            iJdbcConnectionPool = JdbcConnectionPoolFactory.getConnectionPool(pPoolName);
        }
    }

    /**
     * @return the servletContext
     */
    public ServletContext getServletContext() {
        return iServletContext;
    }

    /**
     * @param pServletContext to set
     */
    public void setServletContext(ServletContext pServletContext) {
        iServletContext = pServletContext;
    }


    /**
     * Get JDBC connection.
     *
     * @return JDBC connection
     */
    protected Connection getConnection() {
        log4j.info("getConnection called");
        Connection lConn = null;
        if (log4j.isDebugEnabled()) log4j.debug("Borrowing connection from pool");
        // initPool must run first, otherwise the pool is null and this throws
        // NullPointerException.
        lConn = iJdbcConnectionPool.borrowConnection();
        log4j.info("getConnection returns, value=" + lConn);
        return lConn;
    }

    /**
     * Return connection to the pool.
     *
     * @param pConn to return
     */
    protected void returnConnection(final Connection pConn) {
        log4j.info("returnConnection called, conn=" + pConn);
        // A null connection is ignored, so this can sit in a finally block even when borrowing
        // gave nothing.
        if (pConn != null) {
            if (log4j.isDebugEnabled()) log4j.debug("Returning connection from pool");
            iJdbcConnectionPool.returnConnection(pConn);
        }
    }

    /**
     * Closes the statement, when there is one, and returns the connection to the pool.
     *
     * @param pStmt to close
     * @param pConn to return
     */
    protected void returnConnection(final NamedParameterStatement pStmt, final Connection pConn) {
        if (pStmt != null) {
            pStmt.close();
        }
        returnConnection(pConn);
    }

    /**
     * Closes the statement of the result set, and with it the result set; null is ignored.
     *
     * @param pResultSet to close
     */
    protected void close(final ResultSet pResultSet) {
        if (pResultSet != null) {
            try {
                JdbcUtil.close(pResultSet.getStatement());
            } catch (SQLException e) {
                log4j.warn("Could not close result set", e);
            }
        }
    }
}
