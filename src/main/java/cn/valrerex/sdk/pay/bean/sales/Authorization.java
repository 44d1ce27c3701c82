package cn.valrerex.sdk.pay.bean.sales;

import java.io.Serializable;

/**
 * 授权方式 of a delivery item; authType is BOSS_MONTH or BOSS_PERIOD, as the charge's operType.
 */
public class Authorization implements Serializable {

    private static final long serialVersionUID = 5326714419388541617L;

    private String authType;

    /**
     * Equal by authType, so DeliveryItem.equals and hashCode compare authorizations by value.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, so a subclass instance never equals an Authorization.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        String other = ((Authorization) obj).authType;
        // Two null authTypes count as equal.
        return authType == null ? other == null : authType.equals(other);
    }

    /**
     * Must agree with equals: hashes authType alone, and 0 when it is null.
     */
    @Override
    public int hashCode() {
        return authType == null ? 0 : authType.hashCode();
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }
}
