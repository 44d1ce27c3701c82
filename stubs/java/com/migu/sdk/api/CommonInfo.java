// Stand-in for the carrier-billing SDK's CommonInfo (order id, type, price, operType, monthly).
package com.migu.sdk.api;

public class CommonInfo {
    private String orderId;
    private String cType;
    private String price;
    private String operType;
    private boolean monthly;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public void setMonthly(boolean monthly) {
        this.monthly = monthly;
    }
}
