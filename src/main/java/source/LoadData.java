package source;

/**
 * What a load carried: its data and track type.
 */
public class LoadData {
}
