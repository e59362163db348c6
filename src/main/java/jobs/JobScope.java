package jobs;

/**
 * Where jobs run.
 */
public interface JobScope {
}
