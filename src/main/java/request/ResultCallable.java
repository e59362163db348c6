/*
 * A body that returns a result or throws any exception.
 */
package request;

public interface ResultCallable {
    Object call() throws Exception;
}
