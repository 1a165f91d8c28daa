/*
 * Pages through instances at /org with InstanceTable and checks ordering, display formatting, raw
 * answers and filtering by last modification. Two tests check that connections go back to the pool
 * named xam. They borrow and return a connection, then compare it by identity with the next one
 * borrowed, which relies on the pool handing back the same idle connection.
 */
package nl.veltetra.xam.api;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.knowledgeplaza.util.pool.JdbcConnectionPool;
import nl.knowledgeplaza.util.pool.JdbcConnectionPoolFactory;

import org.junit.Test;

/**
 * InstanceTable on /org of the sample data: Acme Trading (1, 120 employees) and Bakker Industries
 * (2, 15 employees); other instances there may come and go.
 */
public class InstanceTableTest {

	@Test
	public void testPages() throws Exception {
		InstanceTable lTable = new InstanceTable("/org", "employees");
		// One header per question of org: ten in all, with question 1 named name.
		assertEquals(10, lTable.getHeaders().size());
		assertEquals("name", lTable.getHeaders().get(1));
		// One row per page, so the loop visits every instance one page at a time.
		lTable.setPageSize(1);
		List<Integer> lIds = new ArrayList<Integer>();
		Map<Integer, String> lAcme = null;
		while (lTable.hasNextPage()) {
			Map<Integer, Map<Integer, String>> lPage = lTable.getNextPage();
			assertTrue(lPage.size() <= 1);
			lIds.addAll(lPage.keySet());
			// Keeps the page holding instance 1 whenever it appears, since other instances may be
			// interleaved.
			lAcme = lPage.containsKey(1) ? lPage.get(1) : lAcme;
		}
		// 15 employees before 120.
		assertTrue(lIds.indexOf(2) >= 0 && lIds.indexOf(2) < lIds.indexOf(1));
		// Numeric answers are shown with a decimal part, so 120 becomes 120.0.
		assertEquals("120.0", lAcme.get(2));
		assertEquals("1998-04-01", lAcme.get(3));
		// Text before number.
		assertEquals("jan", lAcme.get(4));
		// An unanswered question shows as an empty string, not null.
		assertEquals("", lAcme.get(7));

		// Read directly through package access to compare with what the pool hands out after
		// close.
		Connection lConnection = lTable.iConnection;
		lTable.close();
		JdbcConnectionPool lPool = JdbcConnectionPoolFactory.getConnectionPool("xam");
		Connection lReturned = lPool.borrowConnection();
		lPool.returnConnection(lReturned);
		assertSame(lConnection, lReturned);
	}

	/** A failing start hands its connection back to the pool. */
	@Test
	public void testFailedStartReturnsConnection() throws Exception {
		JdbcConnectionPool lPool = JdbcConnectionPoolFactory.getConnectionPool("xam");
		Connection lConnection = lPool.borrowConnection();
		lPool.returnConnection(lConnection);
		try {
			// This address makes the constructor throw after a connection was borrowed.
			new InstanceTable("/org/x", null);
			fail();
		} catch (XamApiException e) {
			Connection lReturned = lPool.borrowConnection();
			lPool.returnConnection(lReturned);
			assertSame(lConnection, lReturned);
		}
	}

	/** A number below one is shown, not taken for no value. */
	@Test
	public void testFractionShown() throws Exception {
		Instance lImport = new Instance();
		lImport.setContext(new Context(1));
		lImport.setFillingSubject(1);
		lImport.create();
		lImport.addAnswer(2, "0.5");
		lImport.process();
		InstanceTable lTable = new InstanceTable("/org", null);
		// Large enough that the newly created instance falls on the first page among the others at
		// /org.
		lTable.setPageSize(1000);
		Map<Integer, Map<Integer, String>> lPage = lTable.getNextPage();
		lTable.close();
		assertEquals("0.5", lPage.get(lImport.getInstanceId()).get(2));
	}

	@Test
	public void testNextPageRaw() throws Exception {
		InstanceTable lTable = new InstanceTable("/org", null);
		Map<Integer, Map<Integer, Answer>> lPage = lTable.getNextPageRaw();
		lTable.close();
		// Raw pages hold Answer objects; an unanswered question is absent rather than an empty
		// Answer.
		assertNull(lPage.get(2).get(4));
		assertEquals("jan", lPage.get(1).get(4).getDisplayValue());
		assertEquals("120", lPage.get(1).get(2).getDisplayValue());
		Answer lFounded = lPage.get(2).get(3);
		assertEquals("15-06-1985", lFounded.getDisplayValue());
		assertEquals("15-06-1985", lFounded.getDateText());
		assertEquals("01-06-1985", lFounded.getOldDateText());
		assertEquals(java.sql.Date.valueOf("2024-03-02"), lFounded.getIntakeDate());
	}

	@Test
	public void testLastModified() throws Exception {
		// The setter route: each setter must run before start, and start before getNextPage.
		InstanceTable lTable = new InstanceTable();
		lTable.setXamAddress("/org");
		lTable.setOrder("last-modified");
		// Only instances changed from this moment are expected, which keeps instance 2 and drops
		// instance 1.
		lTable.setLastModified(Timestamp.valueOf("2024-03-02 00:00:00"));
		lTable.start();
		Map<Integer, Map<Integer, String>> lPage = lTable.getNextPage();
		lTable.close();
		assertTrue(lPage.containsKey(2) && !lPage.containsKey(1));
	}
}
