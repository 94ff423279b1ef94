/*
 * Immutable holder tying a config state, its subscriber list, an owner and a tag together; each
 * field is set once in the constructor, and the list reference is kept as passed.
 */
package welsarel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConfigBundle {
   public static final int DEFAULT_INDEX;
   public final ConfigState state;
   public final List subscribers;
   public final ConfigOwner owner;
   public final String tag;

   static {
      DEFAULT_INDEX = 0;
      Collections.unmodifiableList(new ArrayList());
   }

   public ConfigBundle(ConfigState state, List subscribers, ConfigOwner owner, String tag) {
      this.state = state;
      this.subscribers = subscribers;
      this.owner = owner;
      this.tag = tag;
   }
}
