/*
 * Keeps a fixed organisation with two contact persons in the database around each test that uses
 * this class as a JUnit rule. before runs DROP and then CREATE as one script, so rows left by an
 * earlier aborted run cannot collide with the inserts. after runs DROP alone. run is public so
 * tests can also execute single statements on the same pool.
 */
package nl.veltetra.xam.base.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import nl.knowledgeplaza.util.pool.JdbcConnectionPool;
import nl.knowledgeplaza.util.pool.JdbcConnectionPoolFactory;

import org.junit.rules.ExternalResource;

/**
 * Test data: organisation 90001 with an answer of every base but largetxt, and its contact persons
 * 90002 (Zoe) and 90003 (Adam), made before each test of a class with this @Rule and removed after.
 */
public class OrgFixture extends ExternalResource {

    /**
     * Answers are deleted before their instances. The delete matches by id range, so any row with
     * ids 90001 to 90003 is removed.
     */
    private static final String DROP = "delete from xam_intake_answer_actual where instance_id between 90001 and 90003;"
            + "delete from xam_instance where instance_id between 90001 and 90003;";

    /**
     * 90001 is a top instance in context 1 with a null parent, and 90002 and 90003 are its
     * children in context 2 at order 1 and 2. Sector question 6 has one row per selection.
     * Question 10 has no tag_id, which is why the answer map keys it as q_10.
     */
    private static final String CREATE = "insert into xam_instance (instance_id, subject_id, context_id, parent_id, order_in_parent, full_path) values"
            + " (90001, 1, 1, null, 90, '{90001}'), (90002, 1, 2, 90001, 1, '{90001,90002}'), (90003, 1, 2, 90001, 2, '{90001,90003}');"
            + "insert into xam_intake_answer_actual (instance_id, question_id, context_id, tag_id, answer_text, answer_number, answer_date, questionanswer_id) values"
            + " (90001, 1, 1, 1, 'Fixture Org', null, null, null), (90001, 2, 1, 2, null, 7, null, null),"
            + " (90001, 3, 1, 3, null, null, '2001-02-03', null), (90001, 4, 1, 4, 'admin', 1, null, null),"
            + " (90001, 5, 1, 5, 'large', null, null, 3), (90001, 6, 1, 6, 'industry', null, null, 5),"
            + " (90001, 6, 1, 6, 'other', null, null, 7), (90001, 8, 1, 8, '5^^f.pdf', null, null, null),"
            + " (90001, 10, 1, null, 'ORG-9', null, null, null), (90002, 11, 2, 11, 'Zoe', null, null, null),"
            + " (90002, 12, 2, 12, 'zoe@x', null, null, null), (90003, 11, 2, 11, 'Adam', null, null, null)";

    @Override
    protected void before() throws SQLException {
        run(DROP + CREATE);
    }

    @Override
    protected void after() {
        // ExternalResource.after cannot throw a checked exception, so a failed delete is rethrown
        // unchecked.
        try {
            run(DROP);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void run(String pSql) throws SQLException {
        JdbcConnectionPool lPool = JdbcConnectionPoolFactory.getConnectionPool("xam");
        Connection lConn = lPool.borrowConnection();
        try (Statement lStmt = lConn.createStatement()) {
            lStmt.execute(pSql);
            // The commit makes the script visible to the other pooled connections that the code
            // under test uses.
            lConn.commit();
        } finally {
            // The connection goes back to the pool even when the script fails, so a failing test
            // does not keep connections borrowed.
            lPool.returnConnection(lConn);
        }
    }
}
