package welsarel;

/**
 * Annotation with no members; EmptyAnnotation is its shared instance.
 */
public @interface MarkerAnnotation {
}
