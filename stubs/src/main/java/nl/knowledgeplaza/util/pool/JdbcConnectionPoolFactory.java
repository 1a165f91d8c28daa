// Stand-in for the outside library nl.knowledgeplaza.util: only the members this project calls.
package nl.knowledgeplaza.util.pool;

import java.util.HashMap;
import java.util.Map;

import nl.knowledgeplaza.util.ConfigurationProperties;

/**
 * One connection pool per name, set up from the configuration keys jdbc.&lt;name&gt;.url,
 * jdbc.&lt;name&gt;.user and jdbc.&lt;name&gt;.password.
 */
public class JdbcConnectionPoolFactory {

	private static final Map<String, JdbcConnectionPool> cPools = new HashMap<String, JdbcConnectionPool>();

	public static synchronized JdbcConnectionPool getConnectionPool(String pName) {
		JdbcConnectionPool lPool = cPools.get(pName);
		if (lPool == null) {
			ConfigurationProperties lConf = ConfigurationProperties.get();
			String lPrefix = "jdbc." + pName + ".";
			lPool = new JdbcConnectionPool(pName, lConf.get(lPrefix + "url"), lConf.get(lPrefix + "user"), lConf.get(lPrefix + "password"));
			cPools.put(pName, lPool);
		}
		return lPool;
	}
}
