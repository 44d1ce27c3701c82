/*
 * Builds a Bid, the payment-side view of a PayInfo: buildBid copies the payment code and amount
 * across, then fills extInfo. Charge details (operCode, cpCode, productId) are put into extInfo
 * only for the two BOSS payment codes and only when a charge is present. Getters and setters store
 * and return references as they are, without copying.
 */
package cn.valrerex.sdk.pay.bean;

import cn.valrerex.sdk.pay.constants.PaymentCode;

import java.util.HashMap;
import java.util.Map;

public class Bid {
    /**
     * 价格
     */
    private int amount;
    /**
     * 扩展信息，包含计费信息
     */
    private Map<String, String> extInfo;

    /**
     * 支付代码
     */
    private String paymentCode;

    /**
     * PayInfo转Bid
     *
     * @param payInfo
     * @return
     */
    public static Bid buildBid(PayInfo payInfo) {
        Bid bid = new Bid();
        bid.setPaymentCode(payInfo.getPaymentCode());
        bid.setAmount(payInfo.getAmount());
        Map<String, String> extInfo = new HashMap<String, String>();

        String code = payInfo.getPaymentCode();
        // The constant is on the left of equals, so a null payment code matches neither branch and
        // the map stays empty instead of throwing.
        if (PaymentCode.SUNNY_MOBILE_BOSS.equals(code) || PaymentCode.MOBILE_BOSS.equals(code)) {
            if (payInfo.getCharge() != null) {
                extInfo.put("operCode", payInfo.getCharge().getOperCode());
                extInfo.put("cpCode", payInfo.getCharge().getCpCode());
                extInfo.put("productId", payInfo.getCharge().getProductId());
            }
        }

        // extInfo is always a new map and never null. For example, ALI_PAY, or MOBILE_BOSS with no
        // charge, gives an empty map, while MOBILE_BOSS with a charge gives exactly three keys.
        bid.setExtInfo(extInfo);
        return bid;
    }

    public int getAmount() {
        return amount;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }
}
