// Stand-in for the outside library nl.knowledgeplaza.servlets: only the members this project calls.
package nl.knowledgeplaza.servlets.log4j;

import javax.servlet.ServletContext;

import org.apache.log4j.NDC;

/**
 * Log4j set-up for web applications.
 */
public class InitServlet {

	/**
	 * Pushes the name of the web application (its context path when it has no name) on the log4j
	 * NDC of this thread.
	 */
	public static void setNDC(ServletContext pServletContext) {
		String lName = pServletContext.getServletContextName();
		NDC.push(lName != null ? lName : pServletContext.getContextPath());
	}
}
