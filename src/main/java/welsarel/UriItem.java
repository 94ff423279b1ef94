/*
 * BaseItem subclass adding one mutable Uri field, which is null until assigned.
 */
package welsarel;

import android.net.Uri;

public final class UriItem extends BaseItem {
    public Uri uri;
}
