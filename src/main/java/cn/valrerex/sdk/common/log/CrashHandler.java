/*
 * Installs itself as the process-wide uncaught-exception handler. init stores the context, keeps
 * the previous default handler and starts the given service to upload earlier ".crash" files from
 * the app's files directory. On a crash with a previous handler present, a new thread with its own
 * Looper gathers app, SDK and Build details into one Properties object. It appends them and the
 * stack trace to a per-day crash file, then kills the process after two back-to-back delays.
 * Otherwise the process exits at once. init must run before any crash, because every report step
 * uses the stored context.
 */
package cn.valrerex.sdk.common.log;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ProgressBar;

import cn.valrerex.sdk.common.config.ExpireClock;
import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.util.PackageHelper;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * yyyy-MM-dd gives one crash file per calendar day.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    
    private static final String VERSION_NAME = "versionName";
    
    private static final String VERSION_CODE = "versionCode";
    
    public static final String CRASH_REPORTER_EXTENSION = ".crash";

    /**
     * Created lazily on the first getInstance call and kept for the process.
     */
    private static CrashHandler instance;

    /**
     * Captured in init. Whether it is non-null decides if uncaughtException saves a report or
     * exits immediately.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Set only by init. collectDeviceInfo, saveCrashInfoToFile and sendLastReport all read it.
     */
    private Context mContext;

    /**
     * 使用Properties来保存设备的信息和错误堆栈信息
     */
    private Properties mCrashInfo;

    /** 保证只有一个CrashHandler实例 */
    private CrashHandler() {
		// One Properties object is reused, so repeated collection overwrites entries by key
		// instead of adding duplicates.
		mCrashInfo = new Properties();
    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 收集设备参数信息
     * 
     * @param ctx
     */
    private void collectDeviceInfo(Context ctx) {
	    // Uses mContext rather than ctx. The only call passes mContext, so both refer to the same
	    // context.
	    PackageHelper packageHelper = new PackageHelper(mContext);
		mCrashInfo.put(VERSION_NAME, packageHelper.getVersionName());
		// Converted to a String because Properties.store throws ClassCastException on non-String
		// keys or values.
		mCrashInfo.put(VERSION_CODE, "" + packageHelper.getVersionCode());
		
		mCrashInfo.put(MetaData.VALREREX_SDK_NAME, MetaData.getValue(ctx, MetaData.VALREREX_SDK_NAME));
		mCrashInfo.put(MetaData.VALREREX_SDK_VERSION, MetaData.getValue(ctx, MetaData.VALREREX_SDK_VERSION));
		mCrashInfo.put(MetaData.VALREREX_INSTANCE_ID, MetaData.getValue(ctx, MetaData.VALREREX_INSTANCE_ID));
		mCrashInfo.put(MetaData.VALREREX_DEVICE_ID, MetaData.getValue(ctx, MetaData.VALREREX_DEVICE_ID));
		mCrashInfo.put(MetaData.VALREREX_CLIENT_ID, MetaData.getValue(ctx, MetaData.VALREREX_CLIENT_ID));
		
		// Records every declared field of Build by name. setAccessible lets private fields be read
		// too.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				String value = "";
				// field.get(null) fails for instance fields, and toString fails on a null value.
				// Either way the value stays "" and the field name is still recorded.
				try {
					value = field.get(null).toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mCrashInfo.put(field.getName(), value);
			} catch (Exception e) {
				// A failure of setAccessible or put skips that one field and continues with the
				// rest.
				Logg.e("Error while collecting device info", e);
			}
		}
	}

	/**
	 * Nested 2,000 ms delays kill the process about 4,000 ms after this call. The Handlers bind to
	 * the calling thread's Looper, so that thread must have one prepared and running.
	 */
	private void dismissExceptionDialog(final AlertDialog dialog){
		
		Handler handler1 = new Handler();
		handler1.postDelayed(new Runnable() {
			public void run() {
				Handler handler2 = new Handler();
				handler2.postDelayed(new Runnable() {
					public void run() {
						exitCurrentApp();
					}
				}, ExpireClock.getDismissDialogTime());
			}
		}, ExpireClock.getDismissDialogTime());
	}
	
	private void exitCurrentApp(){
		android.os.Process.killProcess(android.os.Process.myPid());
		// Reached only if killProcess returns.
		System.exit(0);
	}
	
	/**
	 * 保存错误信息到文件中
	 * 
	 * @param ex
	 */
	private void saveCrashInfoToFile(Throwable ex) {
		// The whole trace is built in memory: the main stack trace first, then each cause down the
		// chain until getCause returns null.
		final StringWriter result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		printWriter.write("\n\n=========printStackTrace()==========\n");
		ex.printStackTrace(printWriter);
		printWriter.write("\n\n=========getCause()==========\n");
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		final String stacktrace = result.toString();
		printWriter.close();
		try {
			long timestamp = System.currentTimeMillis();
			final String time = DATE_FORMAT.format(new Date(timestamp));
			// The name comes from the date only, so a second crash on the same day is appended to
			// the earlier file that hasn't been uploaded yet.
			final String fileName = time + CRASH_REPORTER_EXTENSION;

			// MODE_APPEND writes into the app's private files directory, the same directory
			// sendLastReport hands to the upload service. A second crash on the same day adds
			// another properties block and trace to the end of the file.
			FileOutputStream trace = mContext.openFileOutput(fileName, Context.MODE_APPEND);
			mCrashInfo.store(trace, "");
			// getBytes uses the platform default charset.
			trace.write(stacktrace.getBytes());
			trace.flush();
			trace.close();
		} catch (Exception e) {
			Logg.e("an error occured while writing report file", e);
		}
	}
	
	/**
	 * 发送上次的error信息
	 * 
	 * @param sendLogServer
	 */
	private void sendLastReport(final Class<? extends SendLogService> sendLogServer) {
		// A null service class skips the upload without any error.
		if (sendLogServer != null) {
			Intent intent = new Intent(mContext, sendLogServer);
			// Passes the directory that saveCrashInfoToFile writes into and the ".crash" extension
			// that names those files.
			intent.putExtra(SendLogService.INTENT_DIR, mContext.getFilesDir().getAbsolutePath());
			intent.putExtra(SendLogService.INTENT_EXTENSION, CRASH_REPORTER_EXTENSION);
			mContext.startService(intent);
		}
	}

	/**
	 * 弹出异常提示框
	 * 
	 * @return
	 */
	private AlertDialog showExceptionDialog() {
		// Builds a non-cancelable alert with a spinner as its view, titled that the program has
		// failed and will exit.
		final ProgressBar progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleInverse);

		final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setView(progressBar);
		builder.setCancelable(false);
		builder.setTitle("程序出错了,即将退出");
		builder.setMessage("正在收集错误信息...");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		final AlertDialog dialog = builder.create();
		// A system-level window, needed because no Activity context is available.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

		dialog.show();

		return dialog;
	}
    /**
     * 初始化
     * 
     * @param ctx
     * @param sendLogServer
     */
    public void init(Context ctx, final Class<? extends SendLogService> sendLogServer) {
        // ValreRexApplication passes the application context, which lives as long as the process.
        mContext = ctx;
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Starts the upload at init time, so reports from earlier runs go out before any crash in
        // this run.
        sendLastReport(sendLogServer);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        // With no previous default handler, or a null throwable, the process exits at once and no
        // report is written.
        if (mDefaultHandler != null && ex != null) {
            ex.printStackTrace();
            // Looper.prepare lets dismissExceptionDialog create Handlers on this thread.
            // Looper.loop keeps the thread alive to run the delayed posts that end the process.
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    collectDeviceInfo(mContext);
                    saveCrashInfoToFile(ex);
                    // Passes null; only the kill timer is needed here.
                    dismissExceptionDialog(null);
                    Looper.loop();
                }
            }.start();
        } else {
            exitCurrentApp();
        }
    }
}
