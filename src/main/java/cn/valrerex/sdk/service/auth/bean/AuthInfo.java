/*
 * Mutable bean with the id and type of an entitled resource, both strings and null until set.
 * ServiceAuthHandler.onResult receives it, or null.
 */
package cn.valrerex.sdk.service.auth.bean;

/**
 * 鉴权信息: the resource a successful service auth entitles.
 */
public class AuthInfo {

    private String resourceId;
    private String resourceType;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
