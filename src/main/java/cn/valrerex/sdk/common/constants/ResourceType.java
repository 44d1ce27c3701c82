/*
 * String identifiers for resource kinds. Each constant's value equals its own name, so the value
 * can be stored or sent as-is and still read back unambiguously.
 */
package cn.valrerex.sdk.common.constants;

public class ResourceType {

    public static final String PMS_PRODUCT_ID = "PMS_PRODUCT_ID"; // 产品包
    public static final String POMS_ALBUM_ID = "POMS_ALBUM_ID"; // 专辑
    public static final String POMS_PKG_ID = "POMS_PKG_ID"; // 产品包ID
    public static final String POMS_PROGRAM_ID = "POMS_PROGRAM_ID"; // 节目单
    public static final String POMS_SHELL_ID = "POMS_SHELL_ID"; // 节目集
    public static final String MEMBER_ID = "MEMBER_ID"; // 会员

    //泛结构资源
    public static final String MMS_ID = "MMS_ID";
}
