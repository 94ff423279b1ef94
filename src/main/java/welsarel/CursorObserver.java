/*
 * When its content changes, re-queries the owner's cursor if the owner has auto-requery on and the
 * cursor is open and non-null. The requery result becomes the owner's validity flag.
 */
package welsarel;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

public final class CursorObserver extends ContentObserver {
    public final CursorLiveData owner;

    public CursorObserver(CursorLiveData owner) {
        super(new Handler());
        this.owner = owner;
    }

    /**
     * Returning true means changes raised through this observer's own cursor also reach onChange.
     */
    @Override
    public final boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public final void onChange(boolean selfChange) {
        DatasourceLiveData datasourceLiveData = this.owner;
        if (datasourceLiveData.autoRequery) {
            Cursor cursor = datasourceLiveData.cursor;
            if (cursor != null && !cursor.isClosed()) {
                datasourceLiveData.dataValid = datasourceLiveData.cursor.requery();
            }
        }
    }
}
