package cn.valrerex.sdk.service.auth.bean;

/**
 * 播放编码, sent by name to the service-auth server.
 */
public enum Codec {
    /**
     * Lowercase as it stands, because the constant's name is the value sent.
     */
    normal
}
