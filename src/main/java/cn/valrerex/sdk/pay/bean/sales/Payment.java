/*
 * Mutable bean for one payment method: its code and display name, a price, an optional Charge, and
 * whether auto-subscription is offered. Fields start at the Java defaults of null, 0 and false.
 */
package cn.valrerex.sdk.pay.bean.sales;

/**
 * 支付方式. amount is in fen; a negative amount means the service's lastPrice applies.
 */
public class Payment {

    private String code;
    private String name;
    /**
     * Held as whole fen in an int, so 321 means 3.21 yuan and fractions of a fen cannot be stored.
     */
    private int amount;
    private Charge charge;
    private boolean autoSubscriptionSupport;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public boolean isAutoSubscriptionSupport() {
        return autoSubscriptionSupport;
    }

    public void setAutoSubscriptionSupport(boolean autoSubscriptionSupport) {
        this.autoSubscriptionSupport = autoSubscriptionSupport;
    }
}
