package welsarel;

import android.content.ContentProviderClient;

/** Handle on ContentProviderClient's IContentProvider. */
public class ContentProviderClientRef {
    public static Class Class = ReflectUtil.init(ContentProviderClientRef.class, ContentProviderClient.class);
    public static FieldAccessor<Object> mContentProvider;
}
