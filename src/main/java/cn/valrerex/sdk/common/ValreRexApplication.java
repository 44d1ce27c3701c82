/*
 * Application subclass that, at startup, installs CrashHandler with SendService as the upload
 * service, turns logcat output off and file logging on, then schedules a self-repeating log
 * upload. The first upload is timed from the last upload time stored in shared preferences, and
 * later uploads follow every ExpireClock.getLogUploadTime() milliseconds. It also holds the
 * host-supplied EncryptHandler.
 */
package cn.valrerex.sdk.common;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import cn.valrerex.sdk.common.config.ExpireClock;
import cn.valrerex.sdk.common.constants.SharedPrefer;
import cn.valrerex.sdk.common.handler.EncryptHandler;
import cn.valrerex.sdk.common.log.CrashHandler;
import cn.valrerex.sdk.common.log.Logg;
import cn.valrerex.sdk.common.service.SendService;
import cn.valrerex.sdk.common.util.SharedPreferUtil;

public class ValreRexApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(getApplicationContext(), SendService.class);
        Logg.setLogcatEnable(getApplicationContext(), false);
        Logg.setLogToFileEnable(true, getApplicationContext());
        // Created inside onCreate, so the Handler binds to the main thread's Looper and the upload
        // task runs there.
        final Handler handler = new Handler();
        final Runnable task = new Runnable() {
            public void run() {
                Logg.sendLogFiles(ValreRexApplication.this, SendService.class);
                // The task reposts itself after each run, so uploads keep repeating for the life
                // of the process.
                handler.postDelayed(this, ExpireClock.getLogUploadTime());
            }
        };

        String time = SharedPreferUtil.read(this, SharedPrefer.LOG_UPLOAD_TIME);
        Long last = System.currentTimeMillis();
        // With no stored time, last stays at now, the difference is 0 and the first upload waits a
        // full interval. A stored value that is not a number makes Long.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(time)) {
            last = Long.valueOf(time);
        }
        // Release example: a stored time two hours old gives 7,200,000 > 3,600,000, so the first
        // upload runs after 1 second. A stored time 30 minutes old waits the full hour.
        if (System.currentTimeMillis() - last > ExpireClock.getLogUploadTime()) {
            handler.postDelayed(task, 1000);
        } else {
            handler.postDelayed(task, ExpireClock.getLogUploadTime());
        }
    }

    /**
     * Null until the host calls setEncryptHandler.
     */
    private EncryptHandler encryptHandler;

    public EncryptHandler getEncryptHandler() {
        return this.encryptHandler;
    }

    public void setEncryptHandler(EncryptHandler handler) {
        this.encryptHandler = handler;
    }

}
