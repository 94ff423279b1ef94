/*
 * Walks a linked map's nodes in list order, starting after the header node and stopping when it
 * comes back to it. Kind 1 yields keys and any other kind yields the nodes themselves. It fails
 * fast if the map's modification count changes behind it, except for removals made through
 * remove().
 */
package welsarel;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LinkedHashIterator
  implements Iterator
{
  public final int kind;
  public final LinkedMap map;
  public MapNode next;
  public MapNode current;
  public int expectedModCount;
  
  public LinkedHashIterator(LinkedMap paramLinkedMap, int paramInt)
  {
    kind = paramInt;
    map = paramLinkedMap;
    next = paramLinkedMap.header.next;
    current = null;
    expectedModCount = paramLinkedMap.modCount;
  }
  
  public final Object nextObject()
  {
    return advance();
  }
  
  public final MapNode advance()
  {
    MapNode localMapNode = next;
    LinkedMap localLinkedMap = map;
    // The header is a sentinel, so reaching it means the end, and this is checked before looking
    // for concurrent changes.
    if (localMapNode == localLinkedMap.header) {
      throw new NoSuchElementException();
    }
    if (localLinkedMap.modCount != expectedModCount) {
      throw new ConcurrentModificationException();
    }
    next = localMapNode.next;
    current = localMapNode;
    return localMapNode;
  }
  
  @Override
  public final boolean hasNext()
  {
    return next != map.header;
  }
  
  @Override
  public Object next()
  {
    switch (kind)
    {
    case 1: 
      return advance().key;
    default: 
      return nextObject();
    }
  }
  
  @Override
  public final void remove()
  {
    MapNode localMapNode = current;
    if (localMapNode == null) {
      throw new IllegalStateException();
    }
    LinkedMap localLinkedMap = map;
    localLinkedMap.removeNode(localMapNode, true);
    // Clearing current makes a second remove() without a next() in between throw
    // IllegalStateException.
    current = null;
    // Resyncs with the count that removeNode just changed, so this iterator's own removal is not
    // seen as a concurrent change.
    expectedModCount = localLinkedMap.modCount;
  }
}
