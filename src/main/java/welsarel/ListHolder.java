package welsarel;

import java.util.List;

/**
 * Carries a list of results between the engine and its client; the engine fills the list it is given.
 */
public class ListHolder<T> {
    private final List<T> list;

    public ListHolder(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }
}
