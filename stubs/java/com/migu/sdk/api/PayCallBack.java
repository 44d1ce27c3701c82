// Stand-in for the carrier-billing SDK's PayCallBack (the payment result callback).
package com.migu.sdk.api;

public class PayCallBack {
    public interface IPayCallback {
        void onResult(int resultCode, String statusCode, String message);
    }
}
