package unnamed;

/**
 * Selects a transform's public constructor; it carries nothing.
 */
public final class ConstructorToken {
}
