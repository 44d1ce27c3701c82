/*
 * Lists the files in the given directory that end with the given suffix, passes each to the
 * subclass's send, and counts outstanding results in pending. Subclasses report each result
 * through sent, which deletes uploaded files and stops the service once the count reaches zero.
 */
package cn.valrerex.sdk.common.log;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 上传日志文件的服务: INTENT_DIR 下以 INTENT_EXTENSION 结尾的文件逐个交给 send, 上传成功的删除,
 * 失败的留到下一次. 全部有结果后服务停止.
 */
public abstract class SendLogService extends Service {

    public static final String INTENT_DIR = "cn.valrerex.sdk.common.log.INTENT_DIR";

    public static final String INTENT_EXTENSION = "cn.valrerex.sdk.common.log.INTENT_EXTENSION";

    // 还没有结果的文件数
    private int pending;

    /**
     * START_NOT_STICKY means the system does not restart the service with a null intent after a
     * kill, so intent here is not null from a restart.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String extension = intent.getStringExtra(INTENT_EXTENSION);
        File[] files = new File(intent.getStringExtra(INTENT_DIR)).listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(extension);
            }
        });
        if (files != null) {
            // The whole count is added before any send, so a subclass that calls sent
            // synchronously cannot bring pending to zero mid-loop; e.g. 3 files give pending 3,
            // and only the third sent stops the service.
            pending += files.length;
            for (File file : files) {
                send(file);
            }
        }
        // No matching files, or a missing directory (listFiles gives null), stops the service at
        // once.
        if (pending == 0) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 上传一个文件; 结束时(在主线程)调用 sent.
     */
    protected abstract void send(File file);

    /**
     * 每个文件调用一次; ok 时删除文件.
     */
    protected void sent(File file, boolean ok) {
        if (ok) {
            file.delete();
        }
        // Failed files stay on disk and are listed again on the next start.
        if (--pending == 0) {
            stopSelf();
        }
    }
}
