// Stand-in for the outside library nl.knowledgeplaza.util: only the members this project calls.
package nl.knowledgeplaza.util.pool;

import javax.servlet.ServletContext;

/**
 * Connection pools for a web application.
 */
public class JdbcConnectionPoolFactoryServletUtils {

	/**
	 * The pool of JdbcConnectionPoolFactory with that name; the servlet context holds nothing the
	 * pool needs.
	 */
	public static JdbcConnectionPool getConnectionPool(ServletContext pServletContext, String pName) {
		return JdbcConnectionPoolFactory.getConnectionPool(pName);
	}
}
