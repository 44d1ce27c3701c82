/*
 * Mutable data holder with four string fields and matching getters and setters; it does no
 * validation, so any field may be null until set.
 */
package cn.valrerex.sdk.pay.bean.sales;

/**
 * 计费点: cached as JSON under its operType for SUNNY_MOBILE_BOSS.
 */
public class Charge {

    private String cpCode;
    private String productId;
    private String operCode;
    /**
     * This value is also the key the charge is cached under, and it lines up with
     * Authorization.authType.
     */
    private String operType;

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOperCode() {
        return operCode;
    }

    public void setOperCode(String operCode) {
        this.operCode = operCode;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }
}
