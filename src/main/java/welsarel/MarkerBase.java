package welsarel;

/**
 * Parent of ReportMarker; declares nothing.
 */
public interface MarkerBase {
}
