/*
 * Commits one transaction on a worker thread. The constructor builds its own TransactionManager,
 * fetches the transaction's instances and marks each one pending, so this marking happens when the
 * job is created, before it is queued. run later commits the whole transaction by its id.
 */
package nl.veltetra.xam.engine.async;

import java.util.List;

import nl.veltetra.xam.engine.OperationException;
import nl.veltetra.xam.engine.TransactionManager;
import nl.veltetra.xam.engine.dataset.jdbc.TransactionException;

import org.apache.log4j.Logger;
import org.apache.log4j.NDC;

public class TransactionJob implements Runnable
{

    private static final Logger log4j = Logger.getLogger(TransactionJob.class);

    List<Integer> iInstances = null;

    String iTrxId = null;
    TransactionManager iMgr = null;

    public TransactionJob(final String pTrxId) throws OperationException
    {
        iTrxId = pTrxId;

        iMgr = new TransactionManager();

        setPeningStatus(iMgr.getInstances(pTrxId));
    }

    // Marks all instances of the transaction as pending (status 1)
    private void setPeningStatus(final List<Integer> pInstances) throws OperationException
    {
        for (Integer instance : pInstances)
        {
            iMgr.setInstanceStatus(instance, TransactionManager.InstanceStatus.PENDING);
        }
    }

    @Override
    public void run()
    {
        setNDC(getTrxId());
        log4j.info(Thread.currentThread().getName() + " Start. Trx=" + iTrxId);
        try
        {
            // Both exception types are only logged, so the job always ends normally and the thread
            // pool sees no failure.
            iMgr.commitTransaction(iTrxId);
        }
        catch (OperationException e)
        {
            log4j.error(e);
        }
        catch (TransactionException e)
        {
            log4j.error(e);
        }

        log4j.info(Thread.currentThread().getName() + " End Trx=" + iTrxId);
    }

    public List<Integer> getInstances()
    {
        return iInstances;
    }

    private void setNDC(final String pValue)
    {
        // Pool threads are reused, so the NDC stack may still hold entries from earlier jobs;
        // emptying it first leaves only this trx id as the log context.
        while (NDC.getDepth() > 0)
        {
            NDC.pop();
        }
        NDC.push(pValue);
    }

    public String getTrxId()
    {
        return iTrxId;
    }
}
