/*
 * A wrapper that passes run on to another runnable, on whatever thread runs it; exceptions pass
 * straight through.
 */
package dispatch;

/**
 * Runs the wrapped runnable. The int is ignored.
 */
public final class DispatchRunnable implements Runnable {
    public final Runnable runnable;

    public DispatchRunnable(Runnable runnable, int kind) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }
}
