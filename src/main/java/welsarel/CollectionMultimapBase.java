/*
 * Gives multimaps a map view of their backing map, built on first request and then reused through
 * the inherited cache field.
 */
package welsarel;

import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedMap;

public abstract class CollectionMultimapBase extends BaseMultimap {

    private static final long serialVersionUID = 6588350623831699109L;

    @Override
    public final Map asMap() {

        Map v = this.cache;
        if (v == null) {
            var k = (CollectionMultimapHolder) this;
            Map backing = k.backingMap;
            MapView view;
            // NavigableMap is tested before SortedMap because every navigable map is also sorted;
            // in the other order the navigable view would never be chosen.
            if (backing instanceof NavigableMap) {
                view = new NavigableMapView(k, (NavigableMap) k.backingMap);
            } else if (backing instanceof SortedMap) {
                view = new SortedMapView(k, (SortedMap) k.backingMap);
            } else {
                view = new MapView(k, k.backingMap);
            }

            this.cache = view;
            return view;
        } else {
            return v;
        }
    }
}
