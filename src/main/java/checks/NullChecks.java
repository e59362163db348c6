/*
 * A null check whose exception message names the parameter: a null uri parameter gives a message
 * ending in ": uri".
 */
package checks;

public final class NullChecks {
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
