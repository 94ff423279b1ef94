/*
 * Value object pairing a coroutine mutex with an optional subscriber; equality, hash code and text
 * form all derive from both fields.
 */
package welsarel;

import kotlinx.coroutines.sync.Mutex;

public final class Dependency {
   public final Mutex mutex;
   public Subscriber subscriber;

   public Dependency(Mutex mutex) {
      this.mutex = mutex;
      this.subscriber = null;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         if (other instanceof Dependency) {
            Dependency dependency = (Dependency)other;
            if (this.mutex.equals(dependency.mutex) && KotlinIntrinsics.areEqual(this.subscriber, dependency.subscriber)) {
               return result;
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      Subscriber current = this.subscriber;
      // A null subscriber adds nothing: a mutex hash of 7 gives 217, and a subscriber hashing to 5
      // makes it 222. Because subscriber can be reassigned and feeds the hash, change it only
      // while the object is not a key in a hashed collection.
      int hash = this.mutex.hashCode() * 31;
      if (current != null) {
         hash = hash + current.hashCode();
      }

      return hash;
   }

   @Override
   public final String toString() {
      String mutexText = String.valueOf(this.mutex);
      String subscriberText = String.valueOf(this.subscriber);
      return "Dependency(mutex=" + mutexText + ", subscriber=" + subscriberText + ")";
   }
}
