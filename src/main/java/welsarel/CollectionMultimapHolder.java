/*
 * Serializable multimap that keeps its ObjectFactory in a transient field, so the factory and
 * backing map are written by hand after the default fields. writeObject emits the factory and then
 * the map, and readObject must read them back in that same order before it restores the entry
 * count.
 */
package welsarel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class CollectionMultimapHolder extends CollectionMultimapBase {
   private static final long serialVersionUID = 0L;
   public transient ObjectFactory factory;

   private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
      stream.defaultReadObject();
      Object factoryObject = stream.readObject();
      // A null factory or map in the stream fails here with NullPointerException.
      Objects.requireNonNull(factoryObject);
      this.factory = (ObjectFactory)factoryObject;
      Map map = (Map)stream.readObject();
      Objects.requireNonNull(map);
      this.map = map;
      // size is not written by these methods; it is rebuilt as the sum of the value-collection
      // sizes, so values of sizes 2 and 3 give 5.
      this.size = 0;

      // Recompute the total entry count; empty value collections are rejected.
      Collection collection;
      // The loop's update step adds a collection's size only after its empty check has passed.
      for(Iterator iterator = map.values().iterator(); iterator.hasNext(); this.size += collection.size()) {
         collection = (Collection)iterator.next();
         if (collection.isEmpty()) {
            throw new IllegalArgumentException();
         }
      }

   }

   private void writeObject(ObjectOutputStream stream) throws IOException {
      stream.defaultWriteObject();
      stream.writeObject(this.factory);
      stream.writeObject(this.map);
   }
}
