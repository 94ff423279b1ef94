package welsarel;

import android.database.Cursor;

/** Holds a cursor, whether it is requeried on change, and whether its data is valid. */
public abstract class DatasourceLiveData {
    public boolean autoRequery;
    public Cursor cursor;
    public boolean dataValid;
}
