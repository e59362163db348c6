/*
 * Null and equality helpers; areEqual treats two nulls as equal and otherwise calls equals on the
 * first value.
 */
package checks;

public final class Checks {
    public static void checkParameterNotNull(Object value, String name) {
        NullChecks.checkNotNullParameter(value, name);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
