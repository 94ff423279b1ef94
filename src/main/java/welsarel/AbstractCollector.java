/*
 * Base for preference sources: subclasses supply a raw map and a per-key lookup, and createStream
 * wraps Checks.copyMap(getMap()) in a new MutablePreferences.
 */
package welsarel;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import java.util.Map;

public abstract class AbstractCollector {

    public final MutablePreferences createStream() {
        return new MutablePreferences(Checks.copyMap(this.getMap()), false);
    }

    public abstract Map getMap();

    public abstract Object resolve(Preferences.Key key);
}
