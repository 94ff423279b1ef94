package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A stub provider forwards a query to the clone's provider its uri names: it resolves the provider
 * in the clone's space user and binds the process to the provider's process and vuid; the clone's
 * own code is not loaded here, so the query answers null.
 */
@RunWith(RobolectricTestRunner.class)
public class StubProviderTest {
    static final String PKG = "org.example.notes";
    static final String STUB = "com.mitevex.attribution.welsarel.stub.P0";

    @Test
    public void queryResolvesTheClonesProviderAndBindsTheProcess() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HomeAddTest.install(PKG, "Notes");
        PackageInfo device = context.getPackageManager().getPackageInfo(PKG, 0);
        VirtualPackageService service = VirtualPackageService.getInstance();
        assertTrue(service.installPackage(device, 0));
        int vuid = service.getPackageInfo(PKG, 0, 0).applicationInfo.uid;
        StubProvider stub = Robolectric.buildContentProvider(StubHolder.StubP00.class).create(STUB).get();

        // No clone holds the authority: nothing is resolved and the process stays unbound.
        assertNull(stub.query(Uri.parse("content://" + STUB + "/notes?TargetAuthority=org.example.none.data&target_vuid=" + vuid),
                null, null, null, null));
        assertNull(DockerClient.getProcessName());

        assertNull(stub.query(Uri.parse("content://" + STUB + "/notes?TargetAuthority=" + PKG + ".data&target_vuid=" + vuid),
                null, null, null, null));
        assertEquals(PKG, DockerClient.getPackageName());
        assertEquals(CoreServiceClient.getInstance().resolveContentProvider(vuid, PKG + ".data", 0, 0).processName,
                DockerClient.getProcessName());
        assertEquals(vuid, DockerClient.getVuid());
    }
}
