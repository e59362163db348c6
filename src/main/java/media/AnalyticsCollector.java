package media;

/**
 * Analytics that a player reports to.
 */
public class AnalyticsCollector {
}
