/*
 * Int progression whose equality and hash treat every empty range alike and otherwise compare only
 * first and last; EMPTY is the range 1..0.
 */
package welsarel;

import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {
   public static final IntRange EMPTY = new IntRange(1, 0, 1);

   public IntRange(int start, int endInclusive, int step) {
      super(start, endInclusive, step);
   }

   public boolean equals(Object other) {
      boolean equal;
      if (other instanceof IntRange) {
         equal = false;
         // Any two empty ranges are equal, so 5..3 equals EMPTY; nonempty ranges match on first
         // and last regardless of step.
         if (this.isEmpty() && ((IntRange)other).isEmpty()) {
            equal = true;
         } else {
            IntRange range = (IntRange)other;
            if (this.getFirst() == range.getFirst() && this.getLast() == range.getLast()) {
               equal = true;
            }
         }
      } else {
         equal = false;
      }

      return equal;
   }

   public int hashCode() {
      int hash;
      if (this.isEmpty()) {
         hash = -1;
      } else {
         // For example 2..4 hashes to 2 * 31 + 4 = 66; every empty range hashes to -1, consistent
         // with equals.
         hash = this.getFirst() * 31 + this.getLast();
      }

      return hash;
   }

   public boolean isEmpty() {
      boolean empty;
      if (this.getFirst() > this.getLast()) {
         empty = true;
      } else {
         empty = false;
      }

      return empty;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.getFirst());
      builder.append("..");
      builder.append(this.getLast());
      return builder.toString();
   }
}
