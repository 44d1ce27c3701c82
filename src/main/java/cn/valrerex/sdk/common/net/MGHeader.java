package cn.valrerex.sdk.common.net;

import java.util.Map;

/**
 * Content type of the body and the extra HTTP headers of one request.
 */
public class MGHeader {

    private final String contentType;
    private final Map<String, String> headers;

    /**
     * Either value may be null. A null map adds no headers, and a null content type is passed to
     * the client as is.
     */
    public MGHeader(String contentType, Map<String, String> headers) {
        this.contentType = contentType;
        this.headers = headers;
    }

    public String getContentType() {
        return contentType;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
