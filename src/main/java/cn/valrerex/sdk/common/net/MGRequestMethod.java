/*
 * Chooses between a GET with no body and a POST that carries the request body.
 */
package cn.valrerex.sdk.common.net;

public enum MGRequestMethod {
    GET, POST
}
