package extractor;

/**
 * Reads a media container. Extensions loaded by reflection implement it.
 */
public interface ContainerReader {
}
