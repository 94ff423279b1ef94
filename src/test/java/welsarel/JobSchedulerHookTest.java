package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.IJobScheduler;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.ServiceManager;
import android.util.Pair;

import com.mitevex.dapp.hook.newsolution.BinderInterceptor;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A clone schedules a job through the installed JobScheduler hook; the host's job proxy finds and runs it. */
@RunWith(RobolectricTestRunner.class)
public class JobSchedulerHookTest {
    private static final String PKG = "org.example.sync";

    @Test
    public void cloneJobReachesJobProxy() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        VirtualPackageService engine = VirtualPackageService.getInstance();
        PackageInfo info = TestApks.installOnDevice(context, PKG, "");
        assertTrue(engine.installPackage(info, 3));
        // This process runs the clone in space user 3 (DockerClient.initialize takes no space user yet).
        DockerClient.getInstance().initialize(context, 10001, PKG, PKG);
        DockerClient.userId = 3;
        HookManager.getInstance().installLoaderHooks(context, context.getClassLoader());

        Field cacheField = ServiceManager.class.getDeclaredField("sCache");
        cacheField.setAccessible(true);
        @SuppressWarnings("unchecked")
        IBinder binder = ((Map<String, IBinder>) cacheField.get(null)).get(Context.JOB_SCHEDULER_SERVICE);
        assertTrue(binder instanceof BinderInterceptor.BinderDelegate);
        IJobScheduler scheduler = IJobScheduler.Stub.asInterface(binder);

        // The clone's job 7 becomes a host job served by the job proxy, recorded under its host id.
        JobInfo job = new JobInfo.Builder(7, new ComponentName(PKG, PKG + ".SyncJob")).build();
        assertEquals(JobScheduler.RESULT_SUCCESS, scheduler.schedule(null, job));
        int hostId = job.getId();
        assertEquals(new ComponentName(context.getPackageName(), JobProxyService.class.getName()), job.getService());
        Pair<UserPackageKey, JobParcel> record = engine.getValidPair(hostId);
        assertEquals(new UserPackageKey(7, PKG, 3), record.first);
        assertEquals(PKG + ".SyncJob", record.second.className);

        // Scheduling job 7 again keeps its host id.
        JobInfo again = new JobInfo.Builder(7, new ComponentName(PKG, PKG + ".SyncJob")).build();
        scheduler.schedule(null, again);
        assertEquals(hostId, again.getId());

        // The system starts the host job: the proxy hands it to the clone's job service under id 7.
        JobProxyService service = Robolectric.buildService(JobProxyService.class).create().get();
        JobProxyServiceTest.SchedulerCallback callback = new JobProxyServiceTest.SchedulerCallback();
        JobParameters params = new JobParameters(callback, null, hostId, null, null, null, 0, false, false, false, null, null, null);
        IJobService.Stub.asInterface(service.onBind(new Intent())).startJob(params);
        CountDownLatch done = new CountDownLatch(1);
        engine.offloadTask(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(7, params.getJobId());

        // The clone cancels job 12 through the hook: its record goes.
        JobInfo other = new JobInfo.Builder(12, new ComponentName(PKG, PKG + ".SyncJob")).build();
        scheduler.schedule(null, other);
        scheduler.cancel(null, 12);
        assertNull(engine.getValidPair(other.getId()));
    }
}
