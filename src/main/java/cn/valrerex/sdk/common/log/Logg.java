/*
 * Sends SDK log lines to logcat and, when a context is set, appends them to a per-day file in the
 * app's files directory; sendLogFiles hands those files to an upload service. Both outputs are
 * switched by static fields shared by every caller, so a setter affects all later calls from
 * anywhere. Each level method funnels into one synchronized log, which writes to logcat first and
 * then opens, appends to and closes the day's file for that single line.
 */
package cn.valrerex.sdk.common.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.valrerex.sdk.common.constants.SharedPrefer;
import cn.valrerex.sdk.common.util.SharedPreferUtil;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SDK 日志: 输出到 logcat, 和/或写入 files 目录下按天的 "yyyy-MM-dd.log" 文件.
 */
public class Logg {

    private static final String TAG = "ValreRexSdk";

    public static final String LOG_EXTENSION = ".log";

    /**
     * False until set, so by default nothing reaches logcat.
     */
    private static boolean logcatEnable;

    /**
     * null while file logging is off.
     */
    private static Context fileContext;

    public static void setLogcatEnable(Context context, boolean enable) {
        logcatEnable = enable;
    }

    public static void setLogToFileEnable(boolean enable, Context context) {
        // The application context is kept so the static field does not hold an Activity; when
        // disabling, context is not read and may be null.
        fileContext = enable ? context.getApplicationContext() : null;
    }

    public static void d(String msg) {
        log(Log.DEBUG, 'D', msg);
    }

    public static void i(String msg) {
        log(Log.INFO, 'I', msg);
    }

    public static void e(String msg, Throwable tr) {
        StringWriter trace = new StringWriter();
        // tr must not be null; the writer collects the full stack trace so logcat and the file get
        // it as one message.
        tr.printStackTrace(new PrintWriter(trace, true));
        log(Log.ERROR, 'E', msg + '\n' + trace);
    }

    /**
     * 把 logDir 下的 .log 文件交给上传服务, 并记下这次上传的时间.
     */
    public static void sendLogFiles(Context context, Class<? extends SendLogService> sendLogServer) {
        Intent intent = new Intent(context, sendLogServer);
        intent.putExtra(SendLogService.INTENT_DIR, context.getFilesDir().getAbsolutePath());
        intent.putExtra(SendLogService.INTENT_EXTENSION, LOG_EXTENSION);
        context.startService(intent);
        // The time is recorded as soon as the service is started, before any upload has finished.
        SharedPreferUtil.write(context, SharedPrefer.LOG_UPLOAD_TIME, String.valueOf(System.currentTimeMillis()));
    }

    @SuppressLint("SimpleDateFormat")
    private static synchronized void log(int priority, char level, String msg) {
        if (logcatEnable) {
            Log.println(priority, TAG, msg);
        }
        if (fileContext != null) {
            Date now = new Date();
            // The timestamp and the file name both come from the same now, so a line's date always
            // matches the file it lands in.
            String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(now) + " " + level + "/" + msg + "\n";
            try {
                OutputStream out = fileContext.openFileOutput(
                        new SimpleDateFormat("yyyy-MM-dd").format(now) + LOG_EXTENSION, Context.MODE_APPEND);
                out.write(line.getBytes(Charset.forName("UTF-8")));
                out.close();
            } catch (Exception e) {
                // A write failure goes to logcat even while logcatEnable is false, and the caller
                // carries on.
                Log.w(TAG, "can not write log file", e);
            }
        }
    }
}
