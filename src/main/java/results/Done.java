/*
 * One shared instance, VALUE, stands for an empty result.
 */
package results;

/**
 * The result of a job that returns nothing.
 */
public final class Done {
    public static final Done VALUE = new Done();
}
