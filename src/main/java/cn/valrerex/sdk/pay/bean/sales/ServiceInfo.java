/*
 * Mutable bean for a service package: a display name plus two feature flags, both false until set.
 * One flag allows extending an authorization and the other allows automatic subscription.
 */
package cn.valrerex.sdk.pay.bean.sales;

/**
 * 套餐信息
 */
public class ServiceInfo {

    private String name;
    private boolean supportProlongAuth;
    /**
     * Payment has a flag of the same name, set per payment method rather than per package.
     */
    private boolean autoSubscriptionSupport;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSupportProlongAuth() {
        return supportProlongAuth;
    }

    public void setSupportProlongAuth(boolean supportProlongAuth) {
        this.supportProlongAuth = supportProlongAuth;
    }

    public boolean isAutoSubscriptionSupport() {
        return autoSubscriptionSupport;
    }

    public void setAutoSubscriptionSupport(boolean autoSubscriptionSupport) {
        this.autoSubscriptionSupport = autoSubscriptionSupport;
    }
}
