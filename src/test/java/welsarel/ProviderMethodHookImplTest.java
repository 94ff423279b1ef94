package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A clone of space user 0 calls its own provider through a stub provider: the hooks of that provider
 * point the call's uri at the stub's authority with the clone's authority and vuid, which the stub
 * provider reads back, and never forward a settings write.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderMethodHookImplTest {
    private static final String PKG = "org.example.notes";
    private static final String STUB = "com.mitevex.attribution.welsarel.stub.P0";

    @Test
    public void cloneUriIsPointedAtTheStubProvider() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo device = TestApks.installOnDevice(context, PKG, "");
        assertTrue(VirtualPackageService.getInstance().installPackage(device, 0));
        DockerClient.userId = 0;
        int vuid = CoreServiceClient.getInstance().getVirtualUid(PKG, -1, 0);
        ProviderInfo stub = new ProviderInfo();
        stub.authority = STUB;
        ProviderInfo target = new ProviderInfo();
        target.authority = PKG + ".data";
        target.packageName = PKG;
        ProviderMethodHookImpl hooks = new ProviderMethodHookImpl(context, stub, target, false);

        Object[] args = {null, Uri.parse("content://" + PKG + ".data/notes/1?limit=2"), null, null};
        assertFalse(hooks.getMethodHook("query").beforeHook(null, null, args, new MethodHook.HookResult()));
        Uri uri = (Uri) args[1];
        assertEquals(STUB, uri.getAuthority());
        assertEquals("/notes/1", uri.getPath());
        assertEquals("2", uri.getQueryParameter("limit"));
        assertEquals(PKG + ".data", uri.getQueryParameter("TargetAuthority"));
        assertEquals(vuid, PackageUtils2.getTargetVuid(uri));

        Object[] put = {null, PKG + ".data", "PUT_system", "screen_brightness", new Bundle()};
        assertTrue(hooks.getMethodHook("call").beforeHook(null, null, put, new MethodHook.HookResult()));
        assertEquals(STUB, put[1]);
        assertEquals("screen_brightness", put[3]);
    }
}
