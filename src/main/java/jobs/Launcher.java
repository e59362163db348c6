/*
 * Starts a job without waiting for it: the block gets the scope as its first argument and null as
 * its completion.
 */
package jobs;

import kotlin.jvm.functions.Function2;

import scopes.TaskScope;

public final class Launcher {
    /**
     * Runs the block on the scope's executor and returns without waiting. The context and the
     * defaults mask are ignored.
     */
    public static void launch(TaskScope scope, Object context, Function2 block, int defaults) {
        // Any exception from the block is left to the executor.
        scope.executor.execute(() -> block.invoke(scope, null));
    }
}
