/*
 * Receives one result object whose type is left open.
 */
package request;

public interface ResultConsumer {
    void accept(Object result);
}
