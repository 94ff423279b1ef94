/*
 * One object implements many single-method callback interfaces, each method doing one small job.
 * The int kind, fixed when the object is built, selects a branch in apply, createExtractors and
 * getString. The remaining methods ignore kind and always do the same thing.
 */
package welsarel;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.datatransport.TransportRegistrar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DispatchFunction implements ExtractorsFactory, SettingsReader, CueConsumer, Continuation, ValueMapper, FailureListener, ResultListCallback, com.mbridge.msdk.tracker.f, ComponentFactory, com.applovin.impl.sdk.m_2.d_2, ItemTransformer, com.applovin.impl.w3.b_2 {
    /**
     * Branch selector: apply names 3, 6 and 13 to 20; createExtractors names 0 and 9; getString
     * names 21 and 22. Any other value takes each switch's default branch.
     */
    public final int kind;

    public DispatchFunction(int i) {
        this.kind = i;
    }

    /**
     * The container is ignored; kind 5 is named by no switch, so every switch takes its default.
     */
    public DispatchFunction(ComponentContainer container) {
        this.kind = 5;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 3:
                // The join keeps only contexts referenced by at least one event, and distinct
                // collapses a context that several events share into one row.
                Cursor cursorRawQuery = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    Cursor cursor = cursorRawQuery;
                    ArrayList arrayList = new ArrayList();
                    while (cursor.moveToNext()) {
                        AdAdapterRegistry builder = TransportContext.builder();
                        builder.setBackendName(cursor.getString(1));
                        // Column positions follow the select list; column 0 (_id) is selected but
                        // never read here.
                        builder.priority = PriorityMapping.valueOf(cursor.getInt(2));
                        String string = cursor.getString(3);
                        // Extras are stored as Base64 text; a NULL column leaves extras null
                        // instead of decoding.
                        builder.extras = string == null ? null : Base64.decode(string, 0);
                        arrayList.add(builder.build());
                    }
                    // The cursor is closed on both the normal path and the exception path, and the
                    // exception is then rethrown.
                    cursorRawQuery.close();
                    return arrayList;
                } catch (Throwable th) {
                    cursorRawQuery.close();
                    throw th;
                }
            case 6:
                return ((ValueHolder) obj).value;
            case 13:
                return com.applovin.impl.sdk.ad.b_2.p((com.applovin.impl.m5) obj);
            case 14:
                return com.applovin.impl.sdk.ad.b_2.C((com.applovin.impl.m5) obj);
            case 15:
                return com.applovin.impl.sdk.ad.b_2.r((com.applovin.impl.m5) obj);
            case 16:
                return com.applovin.impl.c3.y((com.applovin.impl.m5) obj);
            case 17:
                return com.applovin.impl.c3.v((com.applovin.impl.m5) obj);
            case 18:
                return com.applovin.impl.c3.u((com.applovin.impl.m5) obj);
            case 19:
                return com.applovin.impl.c3.w((com.applovin.impl.m5) obj);
            case 20:
                return com.applovin.impl.c3.x((com.applovin.impl.m5) obj);
            // Covers every kind not listed above, including 5.
            default:
                return com.applovin.impl.o3.h((com.applovin.impl.m5) obj);
        }
    }

    @Override
    public final Object a(Object obj) {
        return com.applovin.impl.y3.b((Long) obj);
    }

    public static void logOkHttpLine(String message) {
        KotlinIntrinsics.checkNotNullParameter(message, "message");
        // Only messages beginning with "-->" enter this branch.
        if (StringUtils.startsWith(message, "-->", false)) {
            KotlinIntrinsics.checkNotNullParameter("okhttplogcount ".concat(message), "str");
        }
    }

    @Override
    public final Extractor[] createExtractors() {
        switch (this.kind) {
            case 0:
                return new Extractor[]{new FormatExtractor()};
            case 9: {
                // Read but not passed on
                ImmutableList emptyList = RegularImmutableList.EMPTY;
                // Builds a transport stream extractor whose timestamp adjuster starts at 0 and
                // whose payload reader uses default options.
                return new Extractor[]{new TsExtractor(1, SubtitleParserFactories.UNSUPPORTED, new TimestampAdjuster(0L), new PayloadReaderFactory(ReaderOptions.DEFAULT))};
            }
            default:
                // Reached for every kind except 0 and 9.
                return new Extractor[]{new ContainerExtractor()};
        }
    }

    @Override
    public final boolean a(com.mbridge.msdk.tracker.e_2 entry) {
        return com.mbridge.msdk.config.component.common.metrics.a_2.b(entry);
    }

    @Override
    public final Object then(Task task) {
        boolean z;
        // On success the enqueued report's file is deleted; a failed delete only logs a warning
        // and the result stays true.
        if (task.isSuccessful()) {
            ReportWithSessionId reportWithSessionId = (ReportWithSessionId) task.getResult();
            UploadCallback uploadCallback = UploadCallback.INSTANCE;
            uploadCallback.debug("Crashlytics report successfully enqueued to DataTransport: " + reportWithSessionId.sessionId);
            File file = reportWithSessionId.reportFile;
            if (file.delete()) {
                uploadCallback.debug("Deleted report file: " + file.getPath());
            } else {
                uploadCallback.warn("Crashlytics could not delete report file: " + file.getPath(), null);
            }
            z = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            z = false;
        }
        // True means the report was enqueued, not that its file was deleted.
        return Boolean.valueOf(z);
    }

    /**
     * Failures are ignored.
     */
    @Override
    public final void onFailure(Exception exc) {
    }

    @Override
    public final String getString(ContentResolver contentResolver, String str) {
        // Kind 21 reads System settings, 22 reads Secure settings, and any other kind reads Global
        // settings.
        switch (this.kind) {
            case 21:
                return Settings.System.getString(contentResolver, str);
            case 22:
                return Settings.Secure.getString(contentResolver, str);
            default:
                return Settings.Global.getString(contentResolver, str);
        }
    }

    @Override
    public final void onResult(Payload payload, List list) {
        com.inmobi.media.mh.b(payload, list);
    }

    @Override
    public final Object create(ComponentContainer container) {
        // Ignores kind and hands the container straight to TransportRegistrar.
        return TransportRegistrar.a(container);
    }

    /**
     * Calling getClass on source throws NullPointerException when source is null; otherwise
     * nothing happens.
     */
    @Override
    public final void accept(Object obj) {
        ((PlaybackEntry) obj).source.getClass();
    }
}
