/*
 * Pool sizes are computed once, when the class loads, from the processor count; with 4 processors
 * they are 5 and 9.
 */
package app.task;

/**
 * Pool sizes follow the processor count: cores + 1 core threads and cores * 2 + 1 at most.
 */
public final class PlatformExecutors {
    public static final int corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
    public static final int maxPoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
}
