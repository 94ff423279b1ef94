package welsarel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.os.ServiceManager;

import com.android.internal.telephony.ICarrierConfigLoader;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/** A clone's carrier-config calls go through the "carrier_config" hook PackageHook installs. */
@RunWith(RobolectricTestRunner.class)
public class CarrierConfigHookTest {
    private static final String PKG = "org.example.phone";

    /** The privacy store with one row: phone info of PKG in space user 2 is protected. */
    public static class ProtectedPhoneInfo extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"phone_info_is_open", "contacts_info_is_open",
                    "call_records_is_open", "phone_message_is_open", "phone_info", "contacts_info", "call_records", "phone_message"});
            if ((PKG + "_2").equals(args[0])) {
                cursor.addRow(new Object[]{1, 0, 0, 0, 7, 0, 0, 0});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void protectedPhoneInfoAnswersAnEmptyConfigWithoutAskingTheSystem() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        final String[] asked = new String[1];
        ShadowServiceManager.addBinderService("carrier_config", ICarrierConfigLoader.class, new ICarrierConfigLoader.Default() {
            @Override
            public PersistableBundle getConfigForSubIdWithFeature(int subId, String callingPackage, String feature) {
                asked[0] = callingPackage;
                return new PersistableBundle();
            }
        });
        Robolectric.setupContentProvider(ProtectedPhoneInfo.class, PrivacyProviderContract.ProtectionPrivacyTable.CONTENT_URI.getAuthority());
        DockerClient.getInstance().initialize(context, 10001, PKG, PKG);
        DockerClient.userId = 2;
        HookManager.getInstance().installLoaderHooks(context, context.getClassLoader());
        Field cacheField = ServiceManager.class.getDeclaredField("sCache");
        cacheField.setAccessible(true);
        @SuppressWarnings("unchecked")
        IBinder binder = ((Map<String, IBinder>) cacheField.get(null)).get("carrier_config");
        ICarrierConfigLoader service = ICarrierConfigLoader.Stub.asInterface(binder);

        assertSame(PersistableBundle.EMPTY, service.getConfigForSubIdWithFeature(1, PKG, null));
        assertNull(asked[0]);
    }
}
