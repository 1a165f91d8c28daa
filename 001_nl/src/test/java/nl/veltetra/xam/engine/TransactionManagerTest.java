/*
 * Drives the commit path against the sample database. createTransaction opens a transaction
 * through the Transaction dataset. process stages answers with the EaseTransaction CreateTmpAnswer
 * operation and turns them into pending instances with xam_process.process. commit runs the Commit
 * operation, and the tests then read transaction status, instance status and stored answers with
 * plain SQL. The session id prefix (DB., XE.) changes which steps a commit runs.
 */
package nl.veltetra.xam.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import nl.veltetra.xam.engine.async.XamEngineAsyncFactory;
import nl.veltetra.xam.engine.dataset.jdbc.TransactionException;
import nl.knowledgeplaza.util.pool.JdbcConnectionPool;
import nl.knowledgeplaza.util.pool.JdbcConnectionPoolFactory;

import org.junit.Test;

/**
 * Creates and commits transactions through the Transaction dataset and TransactionManager on the
 * sample data: a project (context 4) gets the code P-&lt;id&gt; from its rule and the sum of the
 * hours of its tasks (context 5) as total_hours from its calculated field. Each test stages its
 * own new instances with xam_process.process.
 */
public class TransactionManagerTest {

    /**
     * One engine and one pool are shared by all tests in the class.
     */
    private static XamEngine cXE = new XamEngine();
    private static JdbcConnectionPool cPool = JdbcConnectionPoolFactory.getConnectionPool("xam");

    /** Runs pSql and commits; returns the first column of the first row, if any. */
    static Object sql(String pSql, Object... pParams) throws Exception {
        Connection lConn = cPool.borrowConnection();
        try (PreparedStatement lStmt = lConn.prepareStatement(pSql)) {
            for (int i = 0; i < pParams.length; i++) {
                lStmt.setObject(i + 1, pParams[i]);
            }
            Object lValue = null;
            // execute returns true only for a query, so updates, inserts and NOTIFY give null.
            if (lStmt.execute()) {
                ResultSet lRes = lStmt.getResultSet();
                // getObject keeps the column's Java type: int4 status is an Integer, numeric is a
                // BigDecimal and count(*) is a Long. This is why tests compare with 1, 1L or a
                // cast BigDecimal.
                lValue = lRes.next() ? lRes.getObject(1) : null;
            }
            // Selects are committed too, so each call ends its own transaction before the
            // connection returns to the pool.
            lConn.commit();
            return lValue;
        } finally {
            cPool.returnConnection(lConn);
        }
    }

    private static String createTransaction(String pSessionId) throws Exception {
        Operation lCreate = cXE.getDataset("Transaction").getCreate();
        lCreate.setParameter("SessionId", pSessionId);
        lCreate.setParameter("UserId", 1);
        // The operation answers with lists of values per name; the first P_TRX_ID value is the new
        // id, 64 hex characters as the first test checks.
        return (String) lCreate.executeAsValueMap().get("P_TRX_ID").get(0);
    }

    /** Stages answers "field id=answer" and processes them; returns the new instance id or 0. */
    private static int process(String pTrxId, Integer pInstanceId, String... pAnswers) throws Exception {
        // One operation is reused, so every parameter is set again for each answer.
        Operation lTmpAnswer = cXE.getDataset("EaseTransaction").getOperation("CreateTmpAnswer");
        for (String lAnswer : pAnswers) {
            // The field id is the text before the first '=' and the answer is everything after it.
            // The question id is the number after the field id's last '-', so "N0_4-15.N1_5-18"
            // gives 18 and "90001-13" gives 13.
            String lFieldId = lAnswer.substring(0, lAnswer.indexOf('='));
            lTmpAnswer.setParameter("answer", lAnswer.substring(lFieldId.length() + 1));
            lTmpAnswer.setParameter("answer_else", "");
            lTmpAnswer.setParameter("question_id", Integer.valueOf(lFieldId.substring(lFieldId.lastIndexOf('-') + 1)));
            lTmpAnswer.setParameter("instance_id", pInstanceId);
            lTmpAnswer.setParameter("field_id", lFieldId);
            lTmpAnswer.setParameter("trx_id", pTrxId);
            lTmpAnswer.executeAsValueMap();
        }
        // A null pInstanceId asks for a new instance. A null p_new_instance_id gives 0.
        BigDecimal lId = (BigDecimal) sql("select p_new_instance_id from xam_process.process(?, 1, ?)", pTrxId, pInstanceId);
        return lId == null ? 0 : lId.intValue();
    }

    /** A new project with a task for each number of hours given. */
    private static int newProject(String pTrxId, String... pHours) throws Exception {
        // Tracing newProject(t, "4", "6") gives N0_4-13=Project, N0_4-15.N1_5-18=4 and
        // N0_4-15.N2_5-18=6. Question 13 gets "Project", and each hour count becomes question 18
        // of its own new task N1, N2 under question 15.
        String[] lAnswers = new String[pHours.length + 1];
        lAnswers[0] = "N0_4-13=Project";
        for (int i = 0; i < pHours.length; i++) {
            lAnswers[i + 1] = "N0_4-15.N" + (i + 1) + "_5-18=" + pHours[i];
        }
        return process(pTrxId, null, lAnswers);
    }

    private static String commit(String pTrxId, String pAsync) throws Exception {
        Operation lCommit = cXE.getDataset("Transaction").getOperation("Commit");
        lCommit.setParameter("TransactionId", pTrxId);
        lCommit.setParameter("Async", pAsync);
        // Async is sent as the text "true" or "false", and the result is the first success value
        // as text.
        return (String) lCommit.executeAsValueMap().get("success").get(0);
    }

    private static Object answer(int pInstanceId, int pQuestionId) throws Exception {
        // coalesce returns text and numeric answers alike as text; the calculated total reads as
        // "10".
        return sql("select coalesce(answer_text, answer_number::varchar) from xam_intake_answer_actual"
                + " where instance_id = ? and question_id = ?", pInstanceId, pQuestionId);
    }

    private static Object status(String pTrxId) throws Exception {
        return sql("select status from xam_transaction where trx_id = ?", pTrxId);
    }

    private static Object instanceStatus(int pInstanceId) throws Exception {
        return sql("select status from xam_instance where instance_id = ?", pInstanceId);
    }

    @Test
    public void commitRunsRulesCalculatedFieldsAndChildTransactions() throws Exception {
        String lTrx = createTransaction("test");
        assertTrue(lTrx.matches("[0-9a-fA-F]{64}"));
        int lProject = newProject(lTrx, "4", "6");
        String lChild = createTransaction("test");
        // The second transaction is made a child of the first, so committing the parent must also
        // commit it.
        sql("update xam_transaction set parent_trx_id = ? where trx_id = ?", lTrx, lChild);

        assertEquals("true", commit(lTrx, "false"));

        // The parent is committed synchronously, gets status 1 and has ended_at set.
        assertEquals(1, sql("select status from xam_transaction where trx_id = ? and ended_at is not null", lTrx));
        assertEquals(1, status(lChild));
        assertEquals(0, instanceStatus(lProject));
        // The project's rule writes the code P-<id> into question 14.
        assertEquals("P-" + lProject, answer(lProject, 14));
        // The calculated field sums the task hours, 4+6=10, into question 16.
        assertEquals("10", answer(lProject, 16));
        // the condition was logged with the instance id filled in, and the job ran
        assertEquals(1, sql("select do_exec from xam_joblog where instance_id = ? and executed_at is not null"
                + " and rule_condition like ?", lProject, "%instance_id = " + lProject + " %"));
    }

    @Test
    public void falseConditionRunsNoJob() throws Exception {
        String lTrx = createTransaction("test");
        int lProject = newProject(lTrx, "1");
        commit(lTrx, "false");
        lTrx = createTransaction("test");
        // The second transaction updates the stored project's question 13 by the field id
        // "<id>-13".
        process(lTrx, lProject, lProject + "-13=Renamed");

        commit(lTrx, "false");

        // One log row per commit: the update's rule condition is false, so its row has do_exec 0
        // and never runs.
        assertEquals(1L, sql("select count(*) from xam_joblog where instance_id = ? and do_exec = 0 and executed_at is null", lProject));
        assertEquals(1L, sql("select count(*) from xam_joblog where instance_id = ? and executed_at is not null", lProject));
    }

    @Test
    public void dbSessionsRunNoJobsAndXeSessionsNoCalculatedFields() throws Exception {
        String lDbTrx = createTransaction("DB.test");
        int lDbProject = newProject(lDbTrx, "2", "3");
        String lXeTrx = createTransaction("XE.test");
        int lXeProject = newProject(lXeTrx, "2", "3");

        commit(lDbTrx, "false");
        commit(lXeTrx, "false");

        // A DB. session runs no rule job, so there is no code in 14, but it still computes 2+3=5
        // in question 16.
        assertNull(answer(lDbProject, 14));
        assertEquals("5", answer(lDbProject, 16));
        // An XE. session runs neither the job nor the calculated field, yet the instance is still
        // committed.
        assertNull(answer(lXeProject, 14));
        assertNull(answer(lXeProject, 16));
        assertEquals(0, instanceStatus(lXeProject));
    }

    @Test
    public void commitRefreshesMaterializedView() throws Exception {
        String lTrx = createTransaction("DB.test");
        // "N0_1-1" stages question 1 of a new context 1 instance.
        int lOrg = process(lTrx, null, "N0_1-1=Viewed Org");

        commit(lTrx, "false");

        assertEquals("Viewed Org", sql("select name from xam_mv_org where instance_id = ?", lOrg));
    }

    @Test
    public void rollbackMarksTransaction() throws Exception {
        String lTrx = createTransaction("test");
        TransactionManager lManager = new TransactionManager();

        // Rollback returns true and sets status -1.
        assertTrue(lManager.rollbackTransaction(lTrx));
        assertEquals(-1, status(lTrx));
        // An unknown transaction id gives false instead of throwing.
        assertFalse(lManager.rollbackTransaction("no such transaction"));
    }

    @Test
    public void commitTransactionsCommitsEveryOpenTransaction() throws Exception {
        String lFirst = createTransaction("test");
        String lSecond = createTransaction("test");
        newProject(lSecond, "1");

        // Both transactions are committed, including lFirst, which has no staged instance.
        new TransactionManager().commitTransactions();

        assertEquals(1, status(lFirst));
        assertEquals(1, status(lSecond));
    }

    @Test
    public void failingJobSetsErrorAndLogsIt() throws Exception {
        // Job definition 99 and rule 99 are added only for this test; the finally block removes
        // them and their log rows so no other test runs this job.
        sql("insert into xam_jobdef values (99, 'XX', null)");
        sql("insert into xam_rule values (99, 5, 1, 'true', 99)");
        try {
            String lTrx = createTransaction("test");
            int lProject = newProject(lTrx, "1");
            try {
                // commitTransaction is called directly and throws TransactionException when the
                // job fails.
                new TransactionManager().commitTransaction(lTrx);
                fail("no TransactionException");
            } catch (TransactionException e) {
                // The transaction gets status 10, the error log names the project with source
                // 'Jobs', and the project's single task also gets status 10.
                assertEquals(10, status(lTrx));
                assertEquals(lProject, ((BigDecimal) sql("select instance_id from xam_error_log where trx_id = ? and source = 'Jobs'", lTrx)).intValue());
                assertEquals(10, sql("select status from xam_instance where parent_id = ?", lProject));
            }
        } finally {
            sql("delete from xam_joblog where rule_id = 99");
            sql("delete from xam_rule where rule_id = 99");
            sql("delete from xam_jobdef where jobdef_id = 99");
        }
    }

    @Test
    public void asyncCommitRefusesSecondRequestAndShutdownWaits() throws Exception {
        String lTrx = createTransaction("test");
        // A project with no tasks.
        int lProject = newProject(lTrx);
        XamEngineAsyncFactory lFactory = TransactionListener.getAsyncFactory();
        // The executor must be started before an async commit can be queued.
        lFactory.StartExecutor();
        // the worker waits for this lock on the transaction row
        Connection lLock = cPool.borrowConnection();
        try {
            // FOR UPDATE on a separate connection that is not committed; the lock is held while
            // this connection stays borrowed.
            lLock.createStatement().execute("select 1 from xam_transaction where trx_id = '" + lTrx + "' for update");

            // The async commit answers "true" at once while the project is still pending (1).
            assertEquals("true", commit(lTrx, "true"));
            assertEquals(1, instanceStatus(lProject));
            // A second async request for the same transaction is refused while the first is
            // waiting.
            assertFalse(lFactory.CommitTransactionAsync(lTrx));
        } finally {
            cPool.returnConnection(lLock);
        }
        // Shutdown waits for the queued commit, so the checks below see the committed state.
        lFactory.ShutdownExecutor();

        assertEquals(1, status(lTrx));
        assertEquals(0, instanceStatus(lProject));
    }
}
