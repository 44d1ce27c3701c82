/*
 * Classifies a connection as Wi-Fi, carrier network or UNKNOWN.
 */
package cn.valrerex.sdk.common.constants;

public enum NetworkType {
    
    WIFI,
    
    CARRIER_NETWORK,
    
    UNKNOWN
    
}
