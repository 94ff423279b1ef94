package welsarel;

import android.content.ContentResolver;
import android.os.IInterface;

public class ContentResolverHolder {

    /**
     * Binds the holder's static fields to same-named members of ContentResolver.
     */
    public static Class Class = ReflectUtil.init(ContentResolverHolder.class, ContentResolver.class);

    /**
     * Static cached content-service interface, readable and replaceable through this accessor.
     */
    public static FieldAccessor<IInterface> sContentService;

}
