package welsarel;

/** The cursor holder a CursorObserver watches for. */
public abstract class CursorLiveData extends DatasourceLiveData {
}
