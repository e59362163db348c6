/*
 * Throws NullPointerException with no message when the value is null.
 */
package checks;

public final class Ensure {
    public static void notNull(Object value) {
        Checks.checkNotNull(value);
    }
}
