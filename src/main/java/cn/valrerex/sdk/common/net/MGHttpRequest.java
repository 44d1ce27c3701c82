/*
 * Immutable description of one SDK HTTP request, set once in the constructor and read by
 * MGHttpClient.
 */
package cn.valrerex.sdk.common.net;

import java.util.Map;

/**
 * urlParams always go in the query string; body is only sent by POST.
 */
public class MGHttpRequest {

    private final String url;
    private final MGRequestMethod method;
    /**
     * May be null, and then no extra headers or content type are sent.
     */
    private final MGHeader header;
    /**
     * May be null, giving a URL with no query string.
     */
    private final Map<String, String> urlParams;
    /**
     * Not used for GET; must be non-null for POST.
     */
    private final String body;

    public MGHttpRequest(String url, MGRequestMethod method, MGHeader header, Map<String, String> urlParams,
            String body) {
        this.url = url;
        this.method = method;
        this.header = header;
        this.urlParams = urlParams;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public MGRequestMethod getMethod() {
        return method;
    }

    public MGHeader getHeader() {
        return header;
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public String getBody() {
        return body;
    }
}
