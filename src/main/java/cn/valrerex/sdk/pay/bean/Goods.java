/*
 * Mutable goods description that the app fills through setters; GoodsInfo.buildGoodsInfo copies
 * its four fields into the request form.
 */
package cn.valrerex.sdk.pay.bean;

/**
 * 商品信息 given by the app; GoodsInfo is its request form.
 */
public class Goods {

    private String id;
    private String name;
    private String type;
    /**
     * Copied as is into GoodsInfo; no field is checked here.
     */
    private String resourceId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
