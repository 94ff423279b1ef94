package welsarel;

/**
 * Maps one AbstractEmptyBase element to another.
 */
public interface Transformer {
    AbstractEmptyBase transform(AbstractEmptyBase element);
}
