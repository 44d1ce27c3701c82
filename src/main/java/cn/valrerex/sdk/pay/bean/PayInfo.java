/*
 * A payment choice for a subscribe: a payment code, an amount and, for some codes, a Charge.
 */
package cn.valrerex.sdk.pay.bean;

import cn.valrerex.sdk.pay.bean.sales.Charge;

/**
 * 支付信息: amount in fen; charge is needed for the two BOSS codes.
 */
public class PayInfo {

    private String paymentCode;
    /**
     * An int count of fen, e.g. 100 means one yuan.
     */
    private int amount;
    private Charge charge;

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

    public Charge getCharge() {
        return charge;
    }

    public void setCharge(Charge charge) {
        this.charge = charge;
    }
}
