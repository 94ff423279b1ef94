package welsarel;

import android.content.pm.ProviderInfo;
import android.os.IInterface;

/** Handles on the hidden android.app.ContentProviderHolder (a provider record's holder). */
public class ContentProviderHolderRef {

    public static class Holder {
        public static Class Class = ReflectUtil.init(Holder.class, "android.app.ContentProviderHolder");
        public static FieldAccessor<ProviderInfo> info;
        public static FieldAccessor<IInterface> provider;
    }
}
