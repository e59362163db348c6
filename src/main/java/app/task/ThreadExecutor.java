/*
 * Executor whose kind picks where a runnable runs: 0 posts to the main looper, 1 starts a new
 * thread per runnable, and 2 runs inline when already on the UI thread and posts otherwise. Kind 3
 * runs inline on the caller, and any other kind always posts to the UI thread.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import checks.NullChecks;

import com.facebook.react.bridge.UiThreadUtil;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {
    public final int kind;

    public ThreadExecutor(int kind) {
        this.kind = kind;
    }


    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                // A new Handler is built on each call, and the runnable runs on a later main-loop
                // turn even when execute is called from the main thread.
                new Handler(Looper.getMainLooper()).post(runnable);
                return;
            case 1:
                new Thread(runnable).start();
                return;
            case 2:
                NullChecks.checkNotNullParameter(runnable, "command");
                if (UiThreadUtil.isOnUiThread()) {
                    runnable.run();
                    return;
                } else {
                    UiThreadUtil.runOnUiThread(runnable);
                    return;
                }
            case 3:
                NullChecks.checkNotNullParameter(runnable, "command");
                runnable.run();
                return;
            default:
                NullChecks.checkNotNullParameter(runnable, "command");
                UiThreadUtil.runOnUiThread(runnable);
                return;
        }
    }

}
