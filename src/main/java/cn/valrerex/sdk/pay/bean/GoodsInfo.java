/*
 * Read-only copy of a Goods used in a subscribe request; only buildGoodsInfo sets its fields.
 */
package cn.valrerex.sdk.pay.bean;

/**
 * Request form of the goods in a subscribe, built from a Goods.
 */
public class GoodsInfo {

    private String id;
    private String name;
    private String type;
    private String resourceId;

    /**
     * Goods转GoodsInfo
     */
    public static GoodsInfo buildGoodsInfo(Goods goods) {
        // A null goods throws here; values are taken at call time, so later setter calls on the
        // Goods do not reach this copy.
        GoodsInfo info = new GoodsInfo();
        info.id = goods.getId();
        info.name = goods.getName();
        info.type = goods.getType();
        info.resourceId = goods.getResourceId();
        return info;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getResourceId() {
        return resourceId;
    }
}
