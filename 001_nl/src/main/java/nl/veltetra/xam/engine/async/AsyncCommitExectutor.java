package nl.veltetra.xam.engine.async;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the async commits and keeps the trx ids of the TransactionJobs that are running now, so
 * XamEngineAsyncFactory can refuse a second commit of the same trx.
 */
public class AsyncCommitExectutor extends ThreadPoolExecutor
{

    private List<String> iRunning = Collections.synchronizedList(new ArrayList<String>());

    public AsyncCommitExectutor(int pCorePoolSize, int pMaximumPoolSize, long pKeepAliveTime, TimeUnit pUnit,
            BlockingQueue<Runnable> pWorkQueue, ThreadFactory pThreadFactory)
    {
        super(pCorePoolSize, pMaximumPoolSize, pKeepAliveTime, pUnit, pWorkQueue, pThreadFactory);
    }

    /**
     * A TransactionJob counts as running from the moment it is handed over: a new worker thread
     * starts with its job outside the queue, before beforeExecute would see it.
     */
    @Override
    public void execute(Runnable pRunnable)
    {
        if (pRunnable instanceof TransactionJob)
        {
            iRunning.add(((TransactionJob) pRunnable).getTrxId());
        }
        super.execute(pRunnable);
    }

    @Override
    protected void afterExecute(Runnable pRunnable, Throwable pThrowable)
    {
        if (pRunnable instanceof TransactionJob)
        {
            iRunning.remove(((TransactionJob) pRunnable).getTrxId());
        }
        super.afterExecute(pRunnable, pThrowable);
    }

    /**
     * @return the trx ids of the TransactionJobs running now (handed over and not finished)
     */
    public List<String> getRunning()
    {
        return iRunning;
    }
}
