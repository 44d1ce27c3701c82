/*
 * Key names under which SDK values are kept in shared preferences through SharedPreferUtil.
 * ValreRexApplication reads LOG_UPLOAD_TIME and MetaData reads INSTANCE_ID. Changing a key string
 * leaves any value already saved under the old name unread.
 */
package cn.valrerex.sdk.common.constants;

public class SharedPrefer {

    public static final String USER_TOKEN = "userToken";
    public static final String USER_ID = "userId";
    public static final String EXPIRED_ON = "expiredOn";
    public static final String CHANNEL_ID = "channelId";
    /**
     * Holds epoch milliseconds as a decimal string, which ValreRexApplication parses with
     * Long.valueOf.
     */
    public static final String LOG_UPLOAD_TIME = "logUploadTime";
    public static final String SUNNY_EXPIRED_ON = "sunnyExpireOn";
    public static final String RESOURCE_TYPE = "resourceType";
    public static final String RESOURCE_ID = "resourceId";
    public static final String LOGIN_TYPE = "loginType";
    public static final String INSTANCE_ID = "instanceId";
}
