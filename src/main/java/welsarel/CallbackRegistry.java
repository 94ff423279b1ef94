/*
 * Holds AdLoadListener callbacks keyed by string until one Services result arrives, with both
 * methods synchronized so no callback can be added between the result being stored and the list
 * being taken.
 */
package welsarel;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public final class CallbackRegistry {
   public Services completion;
   public long endTime;
   /**
    * Insertion-ordered, so callbacks come back in registration order; an existing key has its
    * callback replaced.
    */
   public final LinkedHashMap callbacks;
   public final long startTime;
   public final long requestTime;

   public CallbackRegistry(long requestTime, long startTime, long endTime, String key, AdLoadListener callback) {
      this.requestTime = requestTime;
      this.startTime = startTime;
      this.callbacks = new LinkedHashMap();
      this.endTime = endTime;
      // The initial callback is registered only when both it and its key are non-null.
      if (callback != null && key != null) {
         this.callbacks.put(key, callback);
      }

   }

   // Stores the result once and hands back the callbacks that were waiting for it.
   public final synchronized List complete(Services result) {
      List pending;
      // Later calls return an empty list and keep the first result; a null result leaves the
      // registry incomplete.
      if (this.completion != null) {
         pending = EmptyItemList.INSTANCE;
      } else {
         this.completion = result;
         ItemListBuilder builder = new ItemListBuilder(10);
         Collection values = this.callbacks.values();
         builder.addAll((Collection)values);
         pending = ResultUtils.build(builder);
         this.callbacks.clear();
      }

      return pending;
   }

   /**
    * Returns null after registering while no result exists; once complete it returns the result
    * without registering, so the caller must deliver it.
    */
   public final synchronized Services addCallback(String key, AdLoadListener callback) {
      Services current = this.completion;
      if (current == null) {
         this.callbacks.put(key, callback);
      }

      return current;
   }
}
