/*
 * Mutable request bean naming one goods by id and type, with an optional string-to-string property
 * map. The setter keeps the caller's map reference, so later changes to that map show through.
 */
package cn.valrerex.sdk.pay.bean.sales;

import java.util.Map;

/**
 * 批价请求: one goods; goodsProperties is sent as nested JSON when set.
 */
public class QueryPriceInfo {

    private String goodsId;
    private String goodsType;
    private Map<String, String> goodsProperties;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public Map<String, String> getGoodsProperties() {
        return goodsProperties;
    }

    public void setGoodsProperties(Map<String, String> goodsProperties) {
        this.goodsProperties = goodsProperties;
    }
}
