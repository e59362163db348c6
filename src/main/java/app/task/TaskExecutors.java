/*
 * Process-wide holder built once as instance: it picks a background thread pool for the runtime
 * and creates the depth-counting trampoline that Task exposes as TRAMPOLINE_EXECUTOR.
 */
package app.task;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final TaskExecutors instance = new TaskExecutors();
    public final ExecutorService threadPool;
    public final TrampolineExecutor trampolineExecutor;

    public TaskExecutors() {
        String property = System.getProperty("java.runtime.name");
        ExecutorService executorService;
        // A missing java.runtime.name, or one without "android" in any letter case, gets a cached
        // thread pool. On Android the pool is sized from PlatformExecutors.
        if (property == null || !property.toLowerCase(Locale.US).contains("android")) {
            executorService = Executors.newCachedThreadPool();
        } else {
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(PlatformExecutors.corePoolSize,
                    PlatformExecutors.maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
            // Lets even core threads end after the one-second keep-alive, so an idle pool holds no
            // threads.
            threadPoolExecutor.allowCoreThreadTimeOut(true);
            executorService = threadPoolExecutor;
        }
        this.threadPool = executorService;
        TrampolineExecutor trampolineExecutor = new TrampolineExecutor(0);
        // Kind 0 reads its per-thread nesting depth from this ThreadLocal, so delegate must be set
        // before the executor is first used.
        trampolineExecutor.delegate = new ThreadLocal();
        this.trampolineExecutor = trampolineExecutor;
    }
}
