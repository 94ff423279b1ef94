/*
 * Marker interface that adds nothing to MarkerBase.
 */
package welsarel;

public interface ReportMarker extends MarkerBase {
}
