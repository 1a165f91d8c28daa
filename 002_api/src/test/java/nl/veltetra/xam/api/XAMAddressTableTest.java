/*
 * Reads one page of the org_overview view through XAMAddressTable on a connection borrowed from
 * the xam pool and returned in finally. The result holds instance_id and value columns c1_val to
 * c3_val that follow the header order, five columns in all.
 */
package nl.veltetra.xam.api;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;

import nl.knowledgeplaza.util.pool.JdbcConnectionPool;
import nl.knowledgeplaza.util.pool.JdbcConnectionPoolFactory;

import org.junit.Test;

/**
 * XAMAddressTable on the view org_overview (name, employees, size) of the sample data.
 */
public class XAMAddressTableTest {

	@Test
	public void testResultSet() throws Exception {
		JdbcConnectionPool lPool = JdbcConnectionPoolFactory.getConnectionPool("xam");
		Connection lConnection = lPool.borrowConnection();
		try {
			XAMAddressTable lTable = new XAMAddressTable(lConnection, 1, 2, "/org_overview");
			// Headers come in column order, so value column cN_val holds header N.
			assertEquals(Arrays.asList("name", "employees", "size"), Arrays.asList(lTable.getHeaders().values().toArray()));
			ResultSet lResult = lTable.getResultSet();
			assertEquals(5, lResult.getMetaData().getColumnCount());
			// Page 2 of one row: the second organisation.
			assertTrue(lResult.next());
			assertEquals(2, lResult.getInt("instance_id"));
			// c1_val is name, c2_val employees and c3_val size.
			assertEquals("Bakker Industries", lResult.getString("c1_val"));
			assertEquals("15", lResult.getString("c2_val"));
			assertEquals("small", lResult.getString("c3_val"));
			assertFalse(lResult.next());
		} finally {
			lPool.returnConnection(lConnection);
		}
	}
}
