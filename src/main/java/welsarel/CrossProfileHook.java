package welsarel;

import android.content.Context;
import android.os.IInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CrossProfileHook extends BaseServiceHook {
    private final String TAG = "lilIIill11";

    public CrossProfileHook(Context hostContext, IInterface originalService) {
        super(hostContext, originalService);
    }

    @Override
    public void registerHooks() {
        methodHooks.put("getTargetUserProfiles", new TargetUserProfilesHook(mHostContext));
        methodHooks.put("canInteractAcrossProfiles", new MethodHook.PackageNameArgHook(mHostContext, 0));
        methodHooks.put("canRequestInteractAcrossProfiles", new MethodHook.PackageNameArgHook(mHostContext, 0));
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public static class TargetUserProfilesHook extends MethodHook.PackageNameArgHook {
        public TargetUserProfilesHook(Context hostContext) {
            super(hostContext, 0);
        }

        @Override
        public boolean beforeHook(Object who, Method method, Object[] args, HookResult resultCallback) throws Throwable {
            List<Integer> res = new ArrayList<>();
            resultCallback.setResult(res);
            return true;
        }
    }
}
