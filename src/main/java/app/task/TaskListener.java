/*
 * Callback that receives a task once that task has completed.
 */
package app.task;

public interface TaskListener {
    void onComplete(Task task);
}
