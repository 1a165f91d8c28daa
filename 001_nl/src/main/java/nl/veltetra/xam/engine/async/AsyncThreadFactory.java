/*
 * Creates threads named from one prefix and a shared counter, so each new thread gets the next
 * number.
 */
package nl.veltetra.xam.engine.async;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the async worker threads prefix-1, prefix-2, ...
 */
public class AsyncThreadFactory implements ThreadFactory
{

    private String iPrefix;
    /**
     * Shared by concurrent newThread calls, and incrementAndGet makes the first name end in -1.
     */
    private AtomicInteger iCount = new AtomicInteger();

    public AsyncThreadFactory(String pPrefix)
    {
        iPrefix = pPrefix;
    }

    @Override
    public Thread newThread(Runnable pRunnable)
    {
        return new Thread(pRunnable, iPrefix + "-" + iCount.incrementAndGet());
    }
}
