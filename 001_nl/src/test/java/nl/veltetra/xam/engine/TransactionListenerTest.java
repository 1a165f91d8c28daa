/*
 * Runs the project's web application in an embedded Jetty and checks its TransactionListener end
 * to end. The test starts the server, stages a pending project in a new transaction, and sends
 * NOTIFY xam_trxcommit. It then polls until the transaction status turns from 0 to 1 and the
 * instance status to 0. Database access uses TransactionManagerTest.sql, so every statement
 * commits on its own connection.
 */
package nl.veltetra.xam.engine;

import static nl.veltetra.xam.engine.TransactionManagerTest.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

/**
 * Starts the shipped web application (its TransactionListener) in Jetty at /xam: a NOTIFY on
 * xam_trxcommit commits the waiting transaction, and stopping Jetty ends the commit thread.
 */
public class TransactionListenerTest {

    private static boolean commitThreadAlive() {
        // The thread is matched by this exact name; a live thread with any other name is not
        // counted.
        String lName = TransactionListener.class.getName() + "-CommitThread";
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals(lName) && t.isAlive());
    }

    @Test
    public void notifyCommitsWaitingTransaction() throws Exception {
        // Port 0 lets the operating system pick a free port; the test sends no HTTP requests.
        Server lServer = new Server(new InetSocketAddress("localhost", 0));
        lServer.setHandler(new WebAppContext("001_nl/src/main/webapp", "/xam"));
        lServer.start();
        // Checked right after start, so the web application's startup is what creates the thread.
        assertTrue(commitThreadAlive());
        try {
            // a waiting transaction: a new project staged and processed, its instance pending
            TransactionManager lManager = new TransactionManager();
            String lTrx = lManager.createTransaction("test", 1);
            Operation lTmpAnswer = new XamEngine().getDataset("EaseTransaction").getOperation("CreateTmpAnswer");
            lTmpAnswer.setParameter("answer", "Listened");
            lTmpAnswer.setParameter("question_id", 13);
            lTmpAnswer.setParameter("field_id", "N0_4-13");
            lTmpAnswer.setParameter("trx_id", lTrx);
            lTmpAnswer.executeAsValueMap();
            // process stages the temporary answer as a new instance and returns its id as a
            // BigDecimal.
            int lProject = ((BigDecimal) sql("select p_new_instance_id from xam_process.process(?, 1, null)", lTrx)).intValue();
            // The project is set to pending so the listener's commit has a waiting instance to
            // move; the final check expects status 0.
            lManager.setInstanceStatus(lProject, TransactionManager.InstanceStatus.PENDING);
            assertEquals(0, sql("select status from xam_transaction where trx_id = ?", lTrx));

            // PostgreSQL delivers a notification only when the sending transaction commits, which
            // sql does.
            sql("NOTIFY xam_trxcommit");

            // The commit thread works asynchronously, so the status is polled every 200 ms for up
            // to 20 seconds. Integer.valueOf(1).equals also copes with a null status.
            long lEnd = System.currentTimeMillis() + 20000;
            while (!Integer.valueOf(1).equals(sql("select status from xam_transaction where trx_id = ?", lTrx))
                    && System.currentTimeMillis() < lEnd) {
                Thread.sleep(200);
            }
            assertEquals(1, sql("select status from xam_transaction where trx_id = ?", lTrx));
            assertEquals(0, sql("select status from xam_instance where instance_id = ?", lProject));
        } finally {
            // The server is stopped even when an assertion fails, so the commit thread does not
            // outlive the test.
            lServer.stop();
        }
        // Checked only after stop, which must end the thread.
        assertFalse(commitThreadAlive());
    }
}
