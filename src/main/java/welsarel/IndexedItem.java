/*
 * Immutable pairing of a ShareDialog with an int index.
 */
package welsarel;

public final class IndexedItem {
   public final int index;
   public final ShareDialog format;

   public IndexedItem(ShareDialog format, int index) {
      this.index = index;
      this.format = format;
   }
}
