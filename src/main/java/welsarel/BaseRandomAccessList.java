package welsarel;

import java.util.RandomAccess;

public abstract class BaseRandomAccessList extends BaseList implements RandomAccess, ListMarker {
}
