package cn.valrerex.sdk.pay.bean.sales;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable value type; keep serialVersionUID fixed so stored or transferred instances can
 * still be read.
 */
public class DeliveryItem implements Serializable {

    private static final long serialVersionUID = 183889331569388179L;

    private Authorization authorization;

    private Map<String, Object> data;

    private String desc;

    private String handler;

    /**
     * desc is left out of the comparison, so two items that differ only in their description are
     * equal. hashCode covers the same fields, so equal items collapse into one in a hash-based
     * collection.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // getClass instead of instanceof means a subclass never equals a DeliveryItem.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DeliveryItem other = (DeliveryItem) obj;
        if (authorization == null) {
            if (other.authorization != null) {
                return false;
            }
        } else if (!authorization.equals(other.authorization)) {
            return false;
        }
        // data is compared with Map.equals, so the map contents decide equality, not which map
        // object is held.
        if (data == null) {
            if (other.data != null) {
                return false;
            }
        } else if (!data.equals(other.data)) {
            return false;
        }
        if (handler == null) {
            if (other.handler != null) {
                return false;
            }
        } else if (!handler.equals(other.handler)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((authorization == null) ? 0 : authorization.hashCode());
        result = prime * result + ((data == null) ? 0 : data.hashCode());
        result = prime * result + ((handler == null) ? 0 : handler.hashCode());
        return result;
    }

    /**
     * @return the authorization
     */
    public Authorization getAuthorization() {
        return authorization;
    }

    /**
     * @return the data
     */
    public Map<String, Object> getData() {
        return data;
    }

    /**
     * @return the desc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * @return the handler
     */
    public String getHandler() {
        return handler;
    }

    /**
     * @param authorization
     *            the authorization to set
     */
    public void setAuthorization(Authorization authorization) {
        this.authorization = authorization;
    }

    /**
     * @param data
     *            the data to set
     */
    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    /**
     * @param desc
     *            the desc to set
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @param handler
     *            the handler to set
     */
    public void setHandler(String handler) {
        this.handler = handler;
    }

}
