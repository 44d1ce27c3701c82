package cn.valrerex.sdk.pay.bean.sales;

import java.util.List;

/**
 * One goods entry returned to QueryPriceHandler. The result code and description are held per
 * entry, so each entry can carry its own outcome.
 */
public class GoodsService {

    private int count;

    /**
     * Plain int with no unit or range check here; zero is also the value when it is never set.
     */
    private int lastPrice;

    private DeliveryItem mainDeliveryItem;

    /**
     * May be null when it was never set; callers should check before iterating.
     */
    private List<Payment> payments;

    private String resultCode;

    private String resultDesc;

    private ServiceInfo serviceInfo;

    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * @return the lastPrice
     */
    public int getLastPrice() {
        return lastPrice;
    }

    /**
     * @return the mainDeliveryItem
     */
    public DeliveryItem getMainDeliveryItem() {
        return mainDeliveryItem;
    }

    /**
     * @return the payments
     */
    public List<Payment> getPayments() {
        return payments;
    }

    /**
     * @return the resultCode
     */
    public String getResultCode() {
        return resultCode;
    }

    /**
     * @return the resultDesc
     */
    public String getResultDesc() {
        return resultDesc;
    }

    /**
     * @return the serviceInfo
     */
    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    /**
     * @param count
     *            the count to set
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * @param lastPrice
     *            the lastPrice to set
     */
    public void setLastPrice(int lastPrice) {
        this.lastPrice = lastPrice;
    }

    /**
     * @param mainDeliveryItem
     *            the mainDeliveryItem to set
     */
    public void setMainDeliveryItem(DeliveryItem mainDeliveryItem) {
        this.mainDeliveryItem = mainDeliveryItem;
    }

    /**
     * @param payments
     *            the payments to set
     */
    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    /**
     * @param resultCode
     *            the resultCode to set
     */
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * @param resultDesc
     *            the resultDesc to set
     */
    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    /**
     * @param serviceInfo
     *            the serviceInfo to set
     */
    public void setServiceInfo(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

}
