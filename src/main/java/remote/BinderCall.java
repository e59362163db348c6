/*
 * One remote call, given the client and the task source to complete.
 */
package remote;

/**
 * A call made on a connected client's remote service, completing the given task source.
 */
public interface BinderCall {
    void accept(Object client, Object taskSource);
}
