package welsarel;

import android.content.ContentProviderOperation;
import android.net.Uri;

public class ProviderOperationHolder {

    /**
     * Binds the holder's static fields to same-named members of ContentProviderOperation.
     */
    public static Class Class = ReflectUtil.init(ProviderOperationHolder.class, ContentProviderOperation.class);

    /**
     * The uri the operation applies to, rewritten when an operation is forwarded to another authority.
     */
    public static FieldAccessor<Uri> mUri;

}
