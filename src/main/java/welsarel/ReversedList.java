/*
 * Presents a BaseImmutableList in reverse order by mapping index i to size - 1 - i on the held
 * source, without copying elements.
 */
package welsarel;

import java.util.Iterator;
import java.util.ListIterator;

public final class ReversedList extends BaseImmutableList {
   public final transient BaseImmutableList source;

   public ReversedList(BaseImmutableList source) {
      this.source = source;
   }

   public boolean contains(Object element) {
      return this.source.contains(element);
   }

   public Object get(int index) {
      BaseImmutableList list = this.source;
      IndexChecks.checkElementIndex(index, list.size());
      // For a source of size 5, index 0 reads source index 4 and index 4 reads source index 0.
      return list.get(list.size() - 1 - index);
   }

   public int size() {
      return this.source.size();
   }

   /**
    * The first match in reverse is the source's last match: for [a, b, a], source lastIndexOf(a)
    * is 2, giving 3 - 1 - 2 = 0; lastIndexOf mirrors this with indexOf.
    */
   public int indexOf(Object element) {
      BaseImmutableList list = this.source;
      int lastIndex = list.lastIndexOf(element);
      return lastIndex >= 0 ? list.size() - 1 - lastIndex : -1;
   }

   public Iterator iterator() {
      return listIterator(0);
   }

   public boolean isImmutable() {
      return this.source.isImmutable();
   }

   public int lastIndexOf(Object element) {
      BaseImmutableList list = this.source;
      int firstIndex = list.indexOf(element);
      return firstIndex >= 0 ? list.size() - 1 - firstIndex : -1;
   }

   public ListIterator listIterator() {
      return listIterator(0);
   }

   public BaseImmutableList subList(int fromIndex, int toIndex) {
      BaseImmutableList list = this.source;
      IndexChecks.checkPositionIndexes(fromIndex, toIndex, list.size());
      // Reversed range [from, to) covers source range [size - to, size - from); with size 5,
      // subList(1, 3) takes source subList(2, 4), then getOriginal is called on it.
      return list.subList(list.size() - toIndex, list.size() - fromIndex).getOriginal();
   }

   public BaseImmutableList getOriginal() {
      return this.source;
   }

   public Object writeReplace() {
      return super.writeReplace();
   }
}
