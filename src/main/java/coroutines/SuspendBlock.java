/*
 * The base for resumable blocks: a block keeps the completion to resume, create makes a copy for
 * each run, and invokeSuspend does the work and returns its result.
 */
package coroutines;

import async.Resumable;

/**
 * A job's body. create makes a copy bound to a completion; invokeSuspend runs it.
 */
public abstract class SuspendBlock implements Resumable {
    public final Resumable completion;

    public SuspendBlock(Resumable completion) {
        this.completion = completion;
    }

    public abstract Resumable create(Object value, Resumable completion);

    public abstract Object invokeSuspend(Object result);
}
