package nl.veltetra.xam.engine.async;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import nl.veltetra.xam.engine.OperationException;
import nl.knowledgeplaza.util.ConfigurationProperties;
import nl.knowledgeplaza.util.Log4jUtil;

import org.apache.log4j.Logger;

public class XamEngineAsyncFactory
{

    /**
     * The one and only log4j object, (re)used by all methods.
     */
    private static Logger log4j = Log4jUtil.createLogger();

    /**
     * Shared by all factory instances; null until StartExecutor is first called.
     */
    private static AsyncCommitExectutor executor;

    public static ThreadPoolExecutor getExecutor()
    {
        return executor;
    }

    /**
     * Must follow StartExecutor. Queued and running jobs are allowed to finish, polled every 100
     * ms. An interrupt is only logged and the wait goes on.
     */
    public void ShutdownExecutor()
    {
        log4j.info("Shutting down execturor with active count: " + executor.getActiveCount());
        executor.shutdown();

        while (!executor.isTerminated())
        {
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                log4j.warn(e);
            }
        }
    }

    @SuppressWarnings("boxing")
    public void StartExecutor()
    {
        ConfigurationProperties lConfig = ConfigurationProperties.get();

        int lWorkerThreads = 5; // default
        // Default prefix comes from the starting thread's name, e.g. "main.AsyncWorkers".
        String lThreadPoolPrefix = Thread.currentThread().getName() + ".AsyncWorkers";

        if (lConfig.get("xam.async.MaxWorkers") != null)
        {
            // A non-numeric setting throws NumberFormatException.
            lWorkerThreads = Integer.parseInt(lConfig.get("xam.async.MaxWorkers"));
            log4j.info("Number of worker threads from config: " + "xam.async.MaxWorkers=" + lWorkerThreads);
        }
        else
        {
            log4j.info("Number of worker threads from default=" + lWorkerThreads);
        }

        if (lConfig.get("xam.async.ThreadPrefix") != null)
        {
            lThreadPoolPrefix = lConfig.get("xam.async.ThreadPrefix");
            log4j.info("hreadpool prefix from config: " + "xam.async.ThreadPrefix=" + lThreadPoolPrefix);
        }
        else
        {
            log4j.info("hreadpool prefix from default=" + lThreadPoolPrefix);
        }

        // Only a call with no executor, or one shut down, creates the executor. Settings read by
        // other calls are logged but not applied.
        if (executor == null || executor.isShutdown())
        {
            log4j.info("Stating commit async executor");

            // Core equals max and the queue is unbounded, so exactly lWorkerThreads threads run.
            // Extra jobs wait in the queue instead of being rejected.
            executor = new AsyncCommitExectutor(lWorkerThreads, lWorkerThreads, 1, TimeUnit.MINUTES, new LinkedBlockingQueue(),
                    new AsyncThreadFactory(lThreadPoolPrefix));

        }
    }

    /**
     * Returns false without scheduling when the trx id is already running or queued; synchronized,
     * so two requests for one trx id can't both pass the check.
     */
    public synchronized boolean CommitTransactionAsync(final String pTrxId) throws OperationException
    {
        log4j.info("Async Commit Trx " + pTrxId);

        // check if there are any running commit with same trx-id
        if (executor.getRunning().indexOf(pTrxId) >= 0)
        {
            log4j.warn("trx " + pTrxId + "all ready running");
            return false;
        }
        // check if there are any commits scheduled with same trx-id
        for (Runnable lRunnable : executor.getQueue())
        {
            if (lRunnable instanceof TransactionJob)
            {
                TransactionJob lJob = (TransactionJob) lRunnable;
                if (lJob.getTrxId().equals(pTrxId))
                {
                    log4j.warn("trx " + pTrxId + "all ready scheduled");
                    return false;
                }
            }
        }

        log4j.info("Async before schedule, thread=" + executor.getPoolSize() + ", queue size=" + executor.getQueue().size());

        // Creating the job already sets the instances to pending, before it is handed to the
        // executor.
        TransactionJob job = new TransactionJob(pTrxId);

        executor.execute(job);

        log4j.info("Async after schedule, thread=" + executor.getPoolSize() + ", queue size=" + executor.getQueue().size());

        return true;
    }
}
