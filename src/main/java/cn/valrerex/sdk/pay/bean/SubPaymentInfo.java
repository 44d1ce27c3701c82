package cn.valrerex.sdk.pay.bean;

import java.util.Map;

/**
 * One payment channel of a payment; extData holds its launch data (e.g. orderInfo for ALI_PAY).
 */
public class SubPaymentInfo {

    private String paymentCode;
    private int amount;
    /**
     * Untyped values. A reader casts the entry it needs, e.g. orderInfo for ALI_PAY.
     */
    private Map<String, Object> extData;

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public Map<String, Object> getExtData() {
        return extData;
    }

    public void setExtData(Map<String, Object> extData) {
        this.extData = extData;
    }
}
