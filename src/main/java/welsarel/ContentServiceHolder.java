package welsarel;

import android.os.IBinder;

public class ContentServiceHolder {

    /**
     * Hidden interface, so it is resolved by class name.
     */
    public static Class Class = ReflectUtil.init(ContentServiceHolder.class, "android.content.IContentService");

    public static class ContentServiceStub {

        public static Class Class = ReflectUtil.init(ContentServiceStub.class, "android.content.IContentService$Stub");

        /**
         * Static Stub.asInterface, used to turn the content service binder into its interface.
         */
        @MethodParams(IBinder.class)
        public static StaticMethodRef asInterface;
    }

}
