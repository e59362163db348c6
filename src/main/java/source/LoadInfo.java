package source;

/**
 * What a load was: its data spec and timings.
 */
public class LoadInfo {
}
