/*
 * Supplies the SDK's timing intervals in milliseconds. DEBUG is read once, at class load, from
 * MetaData with a null context, which works because that key needs no context. MetaData returns
 * "false" for it, so the release values apply.
 */
package cn.valrerex.sdk.common.config;

public class ExpireClock {

    // 正式版本
    private static final long TIME_REFRESH_TOKEN = 60 * 60 * 1000 * 24;
    /**
     * 2 * 1000 = 2,000 ms. CrashHandler waits this long twice before killing the process.
     */
    private static final long TIME_DISMISS_DIALOG = 2 * 1000;
    /**
     * 3,600,000 ms, the release log-upload interval that ValreRexApplication uses.
     */
    private static final long TIME_LOG_UPLOAD = 60 * 60 * 1000;
    /**
     * Computed in int arithmetic (10,800,000), which fits before widening to long.
     */
    private static final long TIME_SUNNY_FILE = 3 * (60 * 60 * 1000);// 3
                                                                     // hour

    /**
     * 是否是调试模式
     */
    private static final boolean DEBUG = Boolean.parseBoolean(MetaData.getValue(null, MetaData.VALREREX_DEBUG_MODE));

    /**
     * <pre>
     *     token刷新间隔
     * </pre>
     */
    public static final long getReFreshTokenTime() {
        if (DEBUG) {
            return TIME_REFRESH_TOKEN;
        }
        return TIME_REFRESH_TOKEN;
    }

    /**
     * <pre>
     *     对话框关闭间隔 2秒
     * </pre>
     */
    public static final long getDismissDialogTime() {
        return TIME_DISMISS_DIALOG;
    }

    /**
     * <pre>
     *     上传log的频率 默认是1小时1次，调试模式5分钟1次
     * </pre>
     */
    public static final long getLogUploadTime() {
        if (DEBUG) {
            // 1000 * 60 * 5 = 300,000 ms.
            return 1000 * 60 * 5;
        }
        return TIME_LOG_UPLOAD;
    }

    /**
     * <pre>
     *     计量计费文件上传频率，默认3个小时1次，调试模式5分钟1次
     * </pre>
     */
    public static final long getSunnyFileTime() {
        if (DEBUG) {
            return 1000 * 60 * 5;
        }
        return TIME_SUNNY_FILE;
    }
}
