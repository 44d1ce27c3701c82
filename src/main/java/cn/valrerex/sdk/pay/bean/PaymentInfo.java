package cn.valrerex.sdk.pay.bean;

import java.util.List;

/**
 * An order's current payment; paymentId is the id a payment attempt carries.
 */
public class PaymentInfo {

    private String paymentId;
    /**
     * One entry per payment channel. Null until it is set.
     */
    private List<SubPaymentInfo> subPaymentInfoList;

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public List<SubPaymentInfo> getSubPaymentInfoList() {
        return subPaymentInfoList;
    }

    public void setSubPaymentInfoList(List<SubPaymentInfo> subPaymentInfoList) {
        this.subPaymentInfoList = subPaymentInfoList;
    }
}
