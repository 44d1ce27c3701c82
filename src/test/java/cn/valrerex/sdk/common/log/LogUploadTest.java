/*
 * Robolectric checks of the Logg file log and its periodic upload. Each Logg call appends a line
 * tagged D/, I/ or E/ to a dated .log file, with an exception's trace after the message. The main
 * looper is advanced in fake time against ExpireClock.getLogUploadTime() to see when SendService
 * starts. With no stored time it starts after a full interval, and with an overdue stored time it
 * starts after one second. Each round stores LOG_UPLOAD_TIME, and a failed upload leaves the file
 * in place.
 */
package cn.valrerex.sdk.common.log;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.valrerex.sdk.common.config.ExpireClock;
import cn.valrerex.sdk.common.constants.SharedPrefer;
import cn.valrerex.sdk.common.service.SendService;
import cn.valrerex.sdk.common.util.SharedPreferUtil;

import com.jaldaza.gke.Looping;
import com.jaldaza.gke.stub.StubServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    /**
     * The interval in milliseconds, read once so every delay below is measured against the same
     * value.
     */
    private final long interval = ExpireClock.getLogUploadTime();

    @Test
    public void linesAreUploadedAfterAnInterval() throws Exception {
        StubServer.start();
        Logg.d("first");
        Logg.i("second");
        Logg.e("third", new IOException("why"));
        // The file is read straight after logging with no wait, so the lines must already be
        // written.
        File log = new File(app.getFilesDir(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.contains(" D/first\n") && text.contains(" I/second\n"));
        assertTrue(text, text.contains(" E/third\njava.io.IOException: why\n"));

        // no upload time stored at the start: the first round waits a full interval
        shadowOf(app).clearStartedServices();
        // One second short of the interval nothing may start; the following 1000 ms crosses it.
        main.idleFor(interval - 1000, MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedService());
        // The stored upload time must fall between this reading and the clock after the round
        // fires.
        long before = System.currentTimeMillis();
        main.idleFor(1000, MILLISECONDS);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(app.getFilesDir().getAbsolutePath(), intent.getStringExtra(SendLogService.INTENT_DIR));
        assertEquals(".log", intent.getStringExtra(SendLogService.INTENT_EXTENSION));
        // Stored as epoch milliseconds in a string preference.
        long at = Long.parseLong(SharedPreferUtil.read(app, SharedPrefer.LOG_UPLOAD_TIME));
        assertTrue(at >= before && at <= System.currentTimeMillis());
        Robolectric.buildService(SendService.class, intent).create().startCommand(0, 1);
        Looping.until(() -> !log.exists());
    }

    @Test
    public void firstDelayFollowsTheLastUploadTime() {
        // more than an interval since the last round: the next start uploads after 1 s
        long old = System.currentTimeMillis() - interval - 1000;
        SharedPreferUtil.write(app, SharedPrefer.LOG_UPLOAD_TIME, String.valueOf(old));
        app.onCreate();
        shadowOf(app).clearStartedServices();
        main.idleFor(1000, MILLISECONDS);
        assertEquals(".log", shadowOf(app).getNextStartedService().getStringExtra(SendLogService.INTENT_EXTENSION));

        // that round recorded its time, so a start now waits a full interval
        app.onCreate();
        shadowOf(app).clearStartedServices();
        // The round fired about 1000 ms into the previous wait. Idling interval minus 2000 ms
        // therefore stays inside a full interval from that round, so no service may start.
        main.idleFor(interval - 2000, MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void failedUploadKeepsTheFile() throws Exception {
        StubServer.start();
        // An empty file with an old date is the only thing the upload gets here, and it must
        // survive once the service stops.
        File empty = new File(app.getFilesDir(), "2020-01-01.log");
        empty.createNewFile();
        shadowOf(app).clearStartedServices();
        // Starts the upload directly instead of waiting for the timer.
        Logg.sendLogFiles(app, SendService.class);
        SendService s = Robolectric.buildService(SendService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        Looping.until(() -> shadowOf(s).isStoppedBySelf());
        assertTrue(empty.exists());
    }
}
