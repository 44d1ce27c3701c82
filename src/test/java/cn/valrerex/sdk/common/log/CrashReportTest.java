/*
 * Robolectric check of crash reporting. An uncaught exception on a background thread must produce
 * a dated .crash properties file holding the app and SDK versions, the device id and the stack
 * trace with its cause. A later Application.onCreate must then start SendService for the files
 * folder with the .crash extension. Running that service must delete every .crash file, today's
 * and an older one, and stop itself.
 */
package cn.valrerex.sdk.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.service.SendService;

import com.jaldaza.gke.Looping;
import com.jaldaza.gke.stub.StubServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @BeforeClass
    public static void defaultHandler() {
        // as on a device, a default handler exists before the application installs CrashHandler
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
    }

    @Test
    public void crashIsSavedAndUploadedOnNextStart() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Pins versionName to a known value so the versionName property can be asserted below.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.1";
        Thread t = new Thread(() -> {
            // The attached cause makes the report contain both a "Caused by" line and the separate
            // getCause section.
            throw new IllegalStateException("boom", new IOException("disk full"));
        });
        t.start();
        // join waits only for the crashing thread, and the report may still be in progress, so the
        // next step polls for the file.
        t.join();
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The report is named after today's date in yyyy-MM-dd, followed by .crash.
        File crash = new File(app.getFilesDir(), day + ".crash");
        Looping.until(crash::exists);
        // the report thread then loops until it ends the process: pausing its looper waits for
        // the whole file and keeps the JVM alive
        for (Looper l : ShadowLooper.getAllLoopers()) {
            // Picks out loopers whose thread class is nested in CrashHandler, which is the report
            // thread, and leaves all other loopers running.
            if (l.getThread().getClass().getEnclosingClass() == CrashHandler.class) {
                shadowOf(l).pause();
            }
        }
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(crash)) {
            p.load(in);
        }
        assertEquals("2.1", p.getProperty("versionName"));
        assertEquals("parnter", p.getProperty(MetaData.VALREREX_SDK_NAME));
        assertEquals("1.3", p.getProperty(MetaData.VALREREX_SDK_VERSION));
        assertEquals(MetaData.getValue(app, MetaData.VALREREX_DEVICE_ID), p.getProperty(MetaData.VALREREX_DEVICE_ID));
        String text = new String(Files.readAllBytes(crash.toPath()), "UTF-8");
        assertTrue(text, text.contains("java.lang.IllegalStateException: boom"));
        assertTrue(text, text.contains("Caused by: java.io.IOException: disk full"));
        // The marker line is followed directly by a newline and then the cause's own header.
        assertTrue(text, text.contains("getCause()==========\njava.io.IOException: disk full"));

        // the next start hands the files folder and ".crash" to SendService
        shadowOf(app).clearStartedServices();
        // Calling onCreate again acts as the next app start, which must queue the crash upload.
        app.onCreate();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(SendService.class.getName(), intent.getComponent().getClassName());
        assertEquals(app.getFilesDir().getAbsolutePath(), intent.getStringExtra(SendLogService.INTENT_DIR));
        assertEquals(".crash", intent.getStringExtra(SendLogService.INTENT_EXTENSION));
        // An older dated file shows that the upload takes every .crash file, not only today's.
        File older = new File(app.getFilesDir(), "2020-01-01.crash");
        Files.write(older.toPath(), "old".getBytes());
        SendService service = Robolectric.buildService(SendService.class, intent).create().startCommand(0, 1).get();
        Looping.until(() -> !crash.exists() && !older.exists());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // the .log file (written by the upload) waits for its own round
        assertTrue(new File(app.getFilesDir(), day + ".log").exists());
    }
}
