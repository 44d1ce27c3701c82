/*
 * Order bean filled through setters; currentPaymentInfo points to the payment in progress, whose
 * channels carry the launch data.
 */
package cn.valrerex.sdk.pay.bean;

/**
 * 订单. status holds an OrderStatus name.
 */
public class Order {

    private String orderId;
    /**
     * Held as a String, not as the enum.
     */
    private String status;
    private PaymentInfo currentPaymentInfo;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public PaymentInfo getCurrentPaymentInfo() {
        return currentPaymentInfo;
    }

    public void setCurrentPaymentInfo(PaymentInfo currentPaymentInfo) {
        this.currentPaymentInfo = currentPaymentInfo;
    }
}
