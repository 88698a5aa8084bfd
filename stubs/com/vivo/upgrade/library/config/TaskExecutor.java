/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): the background pool for checks, downloads, installs and reports. */
package com.vivo.upgrade.library.config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "vivo-upgrade-" + COUNT.incrementAndGet());
        t.setDaemon(true);
        return t;
    });

    private TaskExecutor() {
    }

    public static Future<?> submit(Runnable task) {
        return POOL.submit(task);
    }
}
