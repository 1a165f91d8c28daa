package nl.veltetra.xam.api.questiontypes;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.util.AbstractMap.SimpleEntry;

import nl.knowledgeplaza.util.pool.JdbcConnectionPool;
import nl.knowledgeplaza.util.pool.JdbcConnectionPoolFactory;

import org.junit.Test;

/**
 * getValue of the question types, on questions 1 (name), 4 (manager, named set "users") and 6
 * (sectors) of the sample data.
 */
public class QuestionTypesTest {

	private static final SimpleEntry<String, String> EMPTY = new SimpleEntry<String, String>("", "");

	@Test
	public void testOpen() {
		Open lOpen = new Open(1, "name", "open", 1);
		assertEquals(new SimpleEntry<String, String>("Acme", ""), lOpen.getValue("Acme"));
		assertEquals(EMPTY, lOpen.getValue(null));
	}

	@Test
	public void testSingleSelQuery() {
		SingleSelQuery lQuestion = new SingleSelQuery(4, "manager", "single_sel_q", 4);
		// The label is matched ignoring case and comes back as stored.
		assertEquals(new SimpleEntry<String, String>("2", "jan"), lQuestion.getValue("JAN"));
		assertEquals(new SimpleEntry<String, String>(null, "piet"), lQuestion.getValue("piet"));
		assertEquals(EMPTY, lQuestion.getValue(null));
	}

	@Test
	public void testMultiSel() {
		MultiSel lQuestion = new MultiSel(6, "sectors", "multi_sel", 6);
		assertEquals(new SimpleEntry<String, String>("5", "industry"), lQuestion.getValue("industry"));
		assertEquals(new SimpleEntry<String, String>(null, "farming"), lQuestion.getValue("farming"));
		assertEquals(EMPTY, lQuestion.getValue(null));
	}

	/** A null value needs no lookup, so no connection is taken from the pool. */
	@Test
	public void testNullTakesNoConnection() {
		JdbcConnectionPool lPool = JdbcConnectionPoolFactory.getConnectionPool("xam");
		Connection lConnection = lPool.borrowConnection();
		lPool.returnConnection(lConnection);
		new SingleSelQuery(4, "manager", "single_sel_q", 4).getValue(null);
		new MultiSel(6, "sectors", "multi_sel", 6).getValue(null);
		Connection lNext = lPool.borrowConnection();
		lPool.returnConnection(lNext);
		assertSame(lConnection, lNext);
	}
}
