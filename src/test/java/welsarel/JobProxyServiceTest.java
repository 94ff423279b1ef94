package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.PersistableBundle;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The system scheduler hands the job proxy a job; what it does depends on the clone's job behind the id. */
@RunWith(RobolectricTestRunner.class)
public class JobProxyServiceTest {
    private static final String PKG = "org.example.sync";

    /** The system scheduler's side: what the proxy reports for the job. */
    static class SchedulerCallback extends IJobCallback.Stub {
        final List<String> calls = new ArrayList<>();

        @Override public void acknowledgeStartMessage(int jobId, boolean ongoing) { calls.add("ack " + jobId + " " + ongoing); }
        @Override public void jobFinished(int jobId, boolean reschedule) { calls.add("finished " + jobId + " " + reschedule); }
        @Override public void acknowledgeStopMessage(int jobId, boolean reschedule) { }
        @Override public JobWorkItem dequeueWork(int jobId) { return null; }
        @Override public boolean completeWork(int jobId, int workId) { return false; }
        @Override public void updateEstimatedNetworkBytes(int jobId, JobWorkItem item, long down, long up) { }
        @Override public void updateTransferredNetworkBytes(int jobId, JobWorkItem item, long down, long up) { }
        @Override public void setNotification(int jobId, int id, Notification n, int policy) { }
        @Override public void acknowledgeGetTransferredDownloadBytesMessage(int jobId, int workId, long bytes) { }
        @Override public void acknowledgeGetTransferredUploadBytesMessage(int jobId, int workId, long bytes) { }
    }

    /** Parameters as the system hands them to the job service: the host's job id, extras and callback. */
    private static JobParameters params(int jobId, SchedulerCallback callback) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("task", "sync");
        return new JobParameters(callback, null, jobId, extras, null, null, 0, false, false, false, null, null, null);
    }

    @Test
    public void startJob() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        JobProxyService service = Robolectric.buildService(JobProxyService.class).create().get();
        IJobService jobs = IJobService.Stub.asInterface(service.onBind(new Intent()));
        VirtualPackageService engine = VirtualPackageService.getInstance();
        for (int id : new int[]{11, 12}) {
            scheduler.schedule(new JobInfo.Builder(id, new ComponentName(context, JobProxyService.class)).build());
        }

        // No clone's job behind the id: finished at once and taken off the scheduler.
        SchedulerCallback unknown = new SchedulerCallback();
        jobs.startJob(params(11, unknown));
        assertEquals(Arrays.asList("ack 11 false", "finished 11 false"), unknown.calls);
        assertNull(scheduler.getPendingJob(11));

        // The clone's job 5 in space user 3 runs as host job 12; while user 3 lacks the package the
        // job is finished but stays scheduled and recorded.
        engine.jobs.put(12, new Pair<>(new UserPackageKey(5, PKG, 3), new JobParcel(12, PKG + ".SyncJob", null)));
        SchedulerCallback notInstalled = new SchedulerCallback();
        jobs.startJob(params(12, notInstalled));
        assertEquals(Arrays.asList("ack 12 false", "finished 12 false"), notInstalled.calls);
        assertNotNull(scheduler.getPendingJob(12));

        // With the clone installed the job goes to the clone's job service under the clone's id,
        // reporting to the proxy; running that service stops the dispatch: the job is finished,
        // cancelled and its record dropped.
        PackageInfo info = TestApks.installOnDevice(context, PKG, "");
        assertTrue(engine.installPackage(info, 3));
        SchedulerCallback installed = new SchedulerCallback();
        JobParameters params = params(12, installed);
        jobs.startJob(params);
        CountDownLatch done = new CountDownLatch(1);
        engine.offloadTask(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(5, params.getJobId());
        assertTrue(params.getCallback() instanceof JobProxyService.JobCallbackConnection);
        assertEquals(Arrays.asList("ack 12 false", "finished 12 false"), installed.calls);
        assertNull(scheduler.getPendingJob(12));
        assertNull(engine.getValidPair(12));
    }
}
