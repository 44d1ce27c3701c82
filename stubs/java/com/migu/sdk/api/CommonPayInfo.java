// Stand-in for the carrier-billing SDK's CommonPayInfo (one billing point of a payment).
package com.migu.sdk.api;

public class CommonPayInfo {
    private String orderId;
    private String channelId;
    private String cpId;
    private String contentId;
    private String productId;
    private String description;
    private String price;
    private String spCode;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpCode(String spCode) {
        this.spCode = spCode;
    }
}
