/*
 * Runs an order flow against a remote order service and two in-app payment channels. subscribe
 * posts a signed order and SubscribeServerHandler reads the reply. An order waiting for payment
 * goes to invokeThirdPay, which starts either the AliPayService or the MiguSdk payment. Their
 * callbacks then poll getOrder through SubscribeResultHandler until the order settles or ten
 * replies arrive, and the outcome goes to the saved SubscribeHandler. When the service asks for
 * validation, the app calls validate, and a WAIT2PAY order from that reply joins the same payment
 * path; getOrder and queryOrders also serve as standalone lookups. Every request is asynchronous,
 * and its inner handler reads the instance fields, so a new call overwrites state that replies
 * still pending depend on.
 */
package cn.valrerex.sdk.pay.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.constants.ErrCode;
import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.common.constants.SharedPrefer;
import cn.valrerex.sdk.common.exception.MissParameterException;
import cn.valrerex.sdk.common.exception.ParaWrongException;
import cn.valrerex.sdk.common.log.LogFormat;
import cn.valrerex.sdk.common.log.Logg;
import cn.valrerex.sdk.common.net.MGHeader;
import cn.valrerex.sdk.common.net.MGHttpClient;
import cn.valrerex.sdk.common.net.MGHttpRequest;
import cn.valrerex.sdk.common.net.MGHttpResponseHandler;
import cn.valrerex.sdk.common.net.MGRequestMethod;
import cn.valrerex.sdk.common.net.Resource;
import cn.valrerex.sdk.common.util.Base64;
import cn.valrerex.sdk.common.util.SdkUtil;
import cn.valrerex.sdk.common.util.SharedPreferUtil;
import cn.valrerex.sdk.common.util.SignUtil;
import cn.valrerex.sdk.pay.bean.AliPayResult;
import cn.valrerex.sdk.pay.bean.Order;
import cn.valrerex.sdk.pay.bean.SubPaymentInfo;
import cn.valrerex.sdk.pay.bean.SubscribeInfo;
import cn.valrerex.sdk.pay.bean.sales.Charge;
import cn.valrerex.sdk.pay.constants.AliPayResultStatus;
import cn.valrerex.sdk.pay.constants.OrderStatus;
import cn.valrerex.sdk.pay.constants.PaymentCode;
import cn.valrerex.sdk.pay.constants.Sort;
import cn.valrerex.sdk.pay.handler.GetOrderHandler;
import cn.valrerex.sdk.pay.handler.QueryOrdersHandler;
import cn.valrerex.sdk.pay.handler.SubscribeHandler;
import cn.valrerex.sdk.pay.handler.ValidateHandler;
import cn.valrerex.sdk.pay.service.helper.ValreRexPayServiceHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.migu.sdk.api.CommonInfo;
import com.migu.sdk.api.CommonPayInfo;
import com.migu.sdk.api.MiguSdk;
import com.migu.sdk.api.PayCallBack;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps per-flow state in fields rather than passing it to the callbacks, so one instance follows
 * one subscribe flow at a time.
 */
public class ValreRexPayService {
    private static final String TAG = "ValreRexPayService";

    /**
     * One client sends every request this instance makes.
     */
    private MGHttpClient client = new MGHttpClient();
    /**
     * Each handler field holds the handler given to the latest call of its method; replies always
     * go to the stored value, so a second call made before the first reply arrives also receives
     * that first reply.
     */
    private SubscribeHandler subscribeHandler;
    private QueryOrdersHandler queryOrdersHandler;
    private ValidateHandler validateHandler;
    private GetOrderHandler getOrderHandler;

    /**
     * Holds the JSON of the payInfo map built for the last MiguSdk payment. sendLog sends it as
     * orderInfo, and it is reset to empty when the log request completes or cannot be built.
     */
    private String writeLogOrderInfoStr = "";

    /**
     * Set by subscribe and validate; the payment callbacks and the polling read it from here, so
     * one of those two methods must have run first.
     */
    private Context context;
    /**
     * Filled from the order in a WAIT2PAY reply rather than by subscribe, and used as the lookup
     * key for every status query after payment.
     */
    private String orderId;
    private String externalOrderId;
    private String userId;
    private String accessToken;
    /**
     * Set by subscribe only when the payment code is SUNNY_MOBILE_BOSS and otherwise left as it
     * was; invokeThirdPay checks it for "BOSS_MONTH" to choose a monthly charge.
     */
    private String authType;
    /**
     * Number of order-status results received in the current polling round. subscribe resets it to
     * 0, and SubscribeResultHandler stops polling when it reaches 10.
     */
    private int count;
    /**
     * Receives the MiguSdk payment result. Every result is first posted to the log service
     * together with the stored order info, then written to both logs. Only resultCode 1 starts
     * order-status polling; any other code ends the flow with ERR_UNKNOWN and the formatted result
     * as its description.
     */
    @SuppressLint("DefaultLocale")
    private PayCallBack.IPayCallback iPayCallback = new PayCallBack.IPayCallback() {
        @Override
        public void onResult(int resultCode, String statusCode, String message) {
            String sunnyResultStatus = String.format("resultCode: %s, statusCode: %s, message: %s", resultCode, statusCode, message);
            //写日志
            sendLog(context, sunnyResultStatus);
            Logg.i(LogFormat.format(LogFormat.TAG_SUNNY, String.valueOf(resultCode), sunnyResultStatus));
            Log.i(TAG, LogFormat.format(LogFormat.TAG_SUNNY, String.valueOf(resultCode), sunnyResultStatus));
            if (1 == resultCode) {// 支付成功
                try {
                    // externalOrderId is passed as null so the lookup goes by the orderId from the
                    // WAIT2PAY reply. The new SubscribeResultHandler becomes the stored
                    // getOrderHandler, so it receives this reply and every follow-up reply.
                    getOrder(context, null, orderId, userId, accessToken, new SubscribeResultHandler());
                } catch (UnsupportedEncodingException e) {
                    // getOrder can throw before any request is sent; the exception is turned into
                    // a subscribeHandler result so the app still gets an answer.
                    subscribeHandler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null, null, null, null);
                } catch (MissParameterException e) {
                    subscribeHandler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null, null, null, null);
                }
            } else {
                subscribeHandler.onResult(ErrCode.ERR_UNKNOWN.name(), "SunnyResultStatus=" + sunnyResultStatus, null, null, null, null);
            }
        }
    };

    /**
     * Receives the AliPayService result as a String in msg.obj. Only the status strings "9000" and
     * "8000" lead to order polling, as in iPayCallback. The no-argument Handler constructor binds
     * to the Looper of the thread that creates this service, so the service has to be built on a
     * thread that has one.
     */
    @SuppressLint("HandlerLeak")
    private Handler aliPayHandler = new Handler() {
        public void handleMessage(Message msg) {
            AliPayResult aliPayResult = new AliPayResult((String) msg.obj);
            String resultStatus = aliPayResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                try {
                    getOrder(context, null, orderId, userId, accessToken, new SubscribeResultHandler());
                } catch (UnsupportedEncodingException e) {
                    subscribeHandler.onResult(ErrCode.ERR_SDK.name(), e.getMessage(), null, null, null, null);
                } catch (MissParameterException e) {
                    subscribeHandler.onResult(ErrCode.ERR_NOT_VALID_PARAMETERS.name(), e.msg, null, null, null, null);
                }
            } else {
                // The description uses the text AliPayResultStatus.resultMap holds for the status,
                // which is null when the map has no entry for it.
                subscribeHandler.onResult(ErrCode.ERR_UNKNOWN.name(), "AliPayResultStatus=" + AliPayResultStatus.resultMap.get(resultStatus), null, null, null, null);
            }
        }
    };

    /**
     * Picks the first sub-payment whose code is ALI_PAY or SUNNY_MOBILE_BOSS and launches that
     * channel. Payment results come back through aliPayHandler or iPayCallback, and both report to
     * subscribeHandler. With neither code, subscribeHandler gets ERR_UNKNOWN at once.
     */
    private void invokeThirdPay(Order order) {
        // getCurrentPaymentInfo and its list must be non-null. The loop keeps the first match in
        // list order, so an ALIPAY entry listed after a SUNNY_MOBILE_BOSS entry is never used.
        List<SubPaymentInfo> subPaymentInfoList = order.getCurrentPaymentInfo().getSubPaymentInfoList();
        SubPaymentInfo subPaymentInfo = null;
        for (SubPaymentInfo info : subPaymentInfoList) {
            if (PaymentCode.ALIPAY.equals(info.getPaymentCode()) || PaymentCode.SUNNY_MOBILE_BOSS.equals(info.getPaymentCode())) {
                subPaymentInfo = info;
                break;
            }
        }
        if (subPaymentInfo == null) {
            subscribeHandler.onResult(ErrCode.ERR_UNKNOWN.name(), "no ALI_PAY or SUNNY_MOBILE_BOSS sub-payment", null, null, null, null);
            return;
        }
        if (PaymentCode.ALIPAY.equals(subPaymentInfo.getPaymentCode())) {
            // The payment string is the sub-payment's extData value under "orderInfo"; it is
            // passed unchanged to AliPayService, which answers through aliPayHandler.
            String orderInfo = (String) subPaymentInfo.getExtData().get("orderInfo");
            new AliPayService().invoke(context, orderInfo, aliPayHandler);
        }
        if (PaymentCode.SUNNY_MOBILE_BOSS.equals(subPaymentInfo.getPaymentCode())) {
            // The charge settings are a JSON string in shared preferences. They are stored under
            // the authType itself for "BOSS_MONTH" and under "BOSS_PERIOD" for any other authType,
            // null included. Example: authType "BOSS_MONTH" reads the key "BOSS_MONTH" and marks
            // the payment monthly.
            String charge = "";
            boolean isMonthly = false;
            if ("BOSS_MONTH".equals(authType)) {
                charge = SharedPreferUtil.read(context, authType);
                isMonthly = true;
            } else {
                charge = SharedPreferUtil.read(context, "BOSS_PERIOD");
            }
            Logg.d(LogFormat.format(LogFormat.TAG_SUNNY, charge));
            // This Charge supplies cpCode, productId, operCode and operType to the MiguSdk objects
            // and to payInfo below.
            Charge c = JSONObject.parseObject(charge, Charge.class);

            CommonInfo commonInfo = new CommonInfo();// 支付所需的参数封装在CommonInfo中
            // The payment id serves as the order id in both MiguSdk objects and as paymentId in
            // payInfo, tying the channel's result to this payment.
            commonInfo.setOrderId(order.getCurrentPaymentInfo().getPaymentId());// 设置订单号, 需保证每次支付时订单号唯一!
            commonInfo.setcType("5");
            // Both objects get the amount in its String.valueOf form, so the two prices always
            // match.
            commonInfo.setPrice(String.valueOf(subPaymentInfo.getAmount()));// 设置价格

            CommonPayInfo commPayInfo = new CommonPayInfo();
            commPayInfo.setOrderId(order.getCurrentPaymentInfo().getPaymentId());
            commPayInfo.setChannelId(MetaData.getValue(context, MetaData.SUNNY_CHANNEL_ID));// 渠道Id, 从应用的meta-data中读取
            commPayInfo.setCpId(c.getCpCode());
            commPayInfo.setContentId("");// 可以为空
            commPayInfo.setProductId(c.getProductId());
            commPayInfo.setDescription("");// 产品描述
            commPayInfo.setPrice(String.valueOf(subPaymentInfo.getAmount()));// 价格(和计费点的价格对应)
            // Both branches set operType "0"; a monthly charge differs only in the spCode, filled
            // from cpCode, and in the monthly flag.
            if (isMonthly) {
                commPayInfo.setSpCode(c.getCpCode());
                commonInfo.setOperType("0");
                commonInfo.setMonthly(true);
            } else {
                commonInfo.setOperType("0");
                commonInfo.setMonthly(false);
            }

            CommonPayInfo[] commonPayInfos = new CommonPayInfo[1];
            commonPayInfos[0] = commPayInfo;
            Logg.i(LogFormat.format(LogFormat.TAG_SUNNY, JSON.toJSONString(commonInfo)));
            Logg.i(LogFormat.format(LogFormat.TAG_SUNNY, JSON.toJSONString(commPayInfo)));
            Log.i(TAG, LogFormat.format(LogFormat.TAG_SUNNY, JSON.toJSONString(commonInfo)));
            Log.i(TAG, LogFormat.format(LogFormat.TAG_SUNNY, JSON.toJSONString(commPayInfo)));

            // payInfo reaches MiguSdk as Base64 of its UTF-8 JSON. The same JSON, without Base64,
            // is kept in writeLogOrderInfoStr so that the sendLog call in iPayCallback can attach
            // it.
            Map<String, String> payInfo = new HashMap<String, String>();
            payInfo.put("version", "v2.5.*");
            payInfo.put("requestFrom", "SDK");
            payInfo.put("traceId", SdkUtil.generateTraceID());
            payInfo.put("paymentId", order.getCurrentPaymentInfo().getPaymentId());
            payInfo.put("operCode", c.getOperCode());
            payInfo.put("chargeMode", c.getOperType());
            payInfo.put("cpCode", c.getCpCode());
            // Milliseconds since the epoch, taken when this payment starts.
            payInfo.put("requestTime", String.valueOf(System.currentTimeMillis()));
            Logg.i(LogFormat.format(LogFormat.TAG_SUNNY, JSON.toJSONString(payInfo)));
            writeLogOrderInfoStr = JSON.toJSONString(payInfo);
            String payParams = "";
            try {
                // Every Java platform has to support UTF-8, so the catch is not reached in
                // practice; if it were, payParams would stay empty.
                payParams = Base64.encode(JSON.toJSONString(payInfo).getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The result arrives later through iPayCallback, which reads context, orderId, userId
            // and accessToken from the fields and not from this call.
            MiguSdk.pay(context, commonInfo, commonPayInfos, payParams, null, iPayCallback);
        }

    }

    /**
     * 订购查询接口
     *
     * @param context           context
     * @param externalOrderId
     * @param orderId
     * @param userId            用户ID
     * @param accessToken       accessToken
     * @param getOrderHandler
     * @throws UnsupportedEncodingException
     * @throws MissParameterException
     */
    public void getOrder(Context context, String externalOrderId, String orderId, String userId,
                         String accessToken, GetOrderHandler getOrderHandler)
            throws UnsupportedEncodingException, MissParameterException {
        //1.参数校验
        ValreRexPayServiceHelper.validateGetOrder(externalOrderId, orderId, userId, accessToken);
        //2.保存回调函数
        this.getOrderHandler = getOrderHandler;
        //3.构建查询订单参数并序列化为JSON格式
        String reqJson = JSON.toJSONString(ValreRexPayServiceHelper.buildGetOrder(externalOrderId, orderId, null, userId, accessToken));
        // Validation runs before the handler is stored, so a MissParameterException leaves the
        // previous getOrderHandler in place.
        Logg.d(reqJson);
        //4.构建HTTP请求参数
        //4.1 构建URL参数
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("clientId", MetaData.getValue(context, MetaData.VALREREX_CLIENT_ID));
        urlParams.put("request", reqJson);
        // The sign covers only the request JSON. The JSON travels as a URL parameter because this
        // request is a GET with no body, so a change to reqJson after this line would no longer
        // match the sign.
        urlParams.put("sign", SignUtil.sign(context, reqJson));
        //4.2 构建请求头
        Map<String, String> requestHeaders = new HashMap<String, String>();
        // Each request gets a fresh trace id. userId and accessToken go into the headers as well
        // as to the helper that builds the JSON.
        requestHeaders.put("traceid", SdkUtil.generateTraceID());
        requestHeaders.put("userId", userId);
        requestHeaders.put("accessToken", accessToken);
        //4.3 构建HTTP头对象
        MGHeader header = new MGHeader("application/json", requestHeaders);
        //5.构建HTTP请求对象
        MGHttpRequest httpRequest = new MGHttpRequest(Resource.getOrderGetOrder(),
                MGRequestMethod.GET, header, urlParams, null);
        //6.发送异步HTTP请求
        client.startAsyncHttpRequest(context, httpRequest, new GetOrderServerHandler());
    }

    /**
     * 批量查询用户已订购的内容接口
     *
     * @param context       context
     * @param userId        用户ID
     * @param accessToken   accessToken
     * @param resourceId
     * @param resourceType
     * @param sort
     * @param pageNum
     * @param pageSize
     * @param status
     * @param effectiveTime
     * @param handler
     * @throws UnsupportedEncodingException
     */
    public void queryOrders(Context context, String userId, String accessToken, String resourceId, String resourceType,
                            Sort sort, int pageNum, int pageSize, String[] status, String effectiveTime,
                            QueryOrdersHandler handler) throws UnsupportedEncodingException {
        //1.保存回调函数
        this.queryOrdersHandler = handler;
        //2.构建查询订单参数并序列化为JSON格式
        String reqJson = JSON.toJSONString(ValreRexPayServiceHelper.buildQueryOrders(null, userId, accessToken, resourceId,
                resourceType, sort, pageSize, pageNum, status, effectiveTime));
        // No parameter check runs here, unlike getOrder, so empty or null values reach the helper
        // and the server as they are.
        Logg.d(reqJson);
        //3.构建HTTP请求参数
        //3.1 构建URL参数
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("clientId", MetaData.getValue(context, MetaData.VALREREX_CLIENT_ID));
        urlParams.put("request", reqJson);
        // Signed and sent like getOrder; QueryOrdersServerHandler passes the reply to the stored
        // queryOrdersHandler.
        urlParams.put("sign", SignUtil.sign(context, reqJson));
        //3.2 构建请求头
        Map<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put("traceid", SdkUtil.generateTraceID());
        requestHeaders.put("userId", userId);
        requestHeaders.put("accessToken", accessToken);
        //3.3 构建HTTP头对象
        MGHeader header = new MGHeader("application/json", requestHeaders);
        //4.构建HTTP请求对象
        MGHttpRequest httpRequest = new MGHttpRequest(Resource.getOrderQueryOrders(),
                MGRequestMethod.GET, header, urlParams, null);
        //5.发送异步HTTP请求
        client.startAsyncHttpRequest(context, httpRequest, new QueryOrdersServerHandler());
    }

    /**
     * Posts a payment result and the stored order info to the log service. The body is the JSON of
     * clientId, value and orderInfo, and the sign covers that body. Any exception while building
     * or starting the request is swallowed and clears the stored order info, so a logging problem
     * never reaches the caller.
     */
    public void sendLog(Context context, String resultStatus) {
        try {
            Map<String, String> jsonBody = new HashMap<String, String>();
            jsonBody.put("clientId", MetaData.getValue(context, MetaData.VALREREX_CLIENT_ID));
            jsonBody.put("value", resultStatus);
            jsonBody.put("orderInfo", writeLogOrderInfoStr);
            String body = JSON.toJSONString(jsonBody);
            //构建请求头
            Map<String, String> requestHeaders = new HashMap<String, String>();
            requestHeaders.put("traceid", SdkUtil.generateTraceID());
            //构建HTTP头对象
            MGHeader header = new MGHeader("application/json", requestHeaders);
            Map<String, String> urlParams = new HashMap<String, String>();
            // clientId is sent twice, in the signed body and as a URL parameter.
            urlParams.put("clientId", MetaData.getValue(context, MetaData.VALREREX_CLIENT_ID));
            urlParams.put("sign", SignUtil.sign(context, body));
            MGHttpRequest httpRequest = new MGHttpRequest(Resource.getWriteLog(), MGRequestMethod.POST, header, urlParams, body);
            client.startAsyncHttpRequest(context, httpRequest, new SendLogServerHandler());
        } catch (Exception e) {
            writeLogOrderInfoStr = "";
        }
    }

    /**
     * 订购接口
     *
     * @param context          context
     * @param subscribeInfo    订购信息{@link SubscribeInfo}
     * @param subscribeHandler 回调函数
     * @throws UnsupportedEncodingException
     * @throws MissParameterException
     * @throws ParaWrongException
     * @throws PackageManager.NameNotFoundException
     */
    public void subscribe(Context context, SubscribeInfo subscribeInfo,
                          SubscribeHandler subscribeHandler) throws UnsupportedEncodingException,
            MissParameterException, ParaWrongException, PackageManager.NameNotFoundException {
        //1.参数校验
        ValreRexPayServiceHelper.validateSubscribeInfo(subscribeInfo);
        //上下文本地变量赋值
        this.context = context;
        //2.保存回调函数
        this.subscribeHandler = subscribeHandler;
        // The payment callbacks and SubscribeResultHandler read these fields later; orderId is set
        // from the server reply, not here.
        this.externalOrderId = subscribeInfo.getExternalOrderId();
        this.userId = subscribeInfo.getUserId();
        this.accessToken = subscribeInfo.getAccessToken();
        this.count = 0;
        // resourceId and resourceType come from shared preferences and replace any values the
        // caller put under those keys. A null extInfo is replaced by a new map so the puts always
        // have a target.
        String resourceId = SharedPreferUtil.read(context, SharedPrefer.RESOURCE_ID);
        String resourceType = SharedPreferUtil.read(context, SharedPrefer.RESOURCE_TYPE);
        Map<String, Object> extInfo = subscribeInfo.getExtInfo();
        if (null == extInfo) {
            extInfo = new HashMap<String, Object>();
        }
        extInfo.put("resourceId", resourceId);
        extInfo.put("resourceType", resourceType);
        // setExtInfo stores the map back so buildSubscribe sees it, which means the caller's
        // SubscribeInfo is changed by this call.
        subscribeInfo.setExtInfo(extInfo);
        //3.构建下单参数并序列化为JSON格式
        String reqJson = JSON.toJSONString(ValreRexPayServiceHelper.buildSubscribe(context, subscribeInfo));
        Logg.d(reqJson);
        // getPayInfo must be non-null here. For SUNNY_MOBILE_BOSS, the main delivery item and its
        // authorization must also be present to read authType.
        if (PaymentCode.SUNNY_MOBILE_BOSS.equals(subscribeInfo.getPayInfo().getPaymentCode())) {
            authType = subscribeInfo.getMainDeliveryItem().getAuthorization().getAuthType();
        }
        //4.构建HTTP请求参数
        //4.1 构建请求头
        Map<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put("traceid", SdkUtil.generateTraceID());
        requestHeaders.put("userId", userId);
        requestHeaders.put("accessToken", accessToken);
        //4.2 构建HTTP头对象
        MGHeader header = new MGHeader("application/json", requestHeaders);
        //4.3 构建URL参数
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("clientId", MetaData.getValue(context, MetaData.VALREREX_CLIENT_ID));
        // Unlike getOrder, the JSON travels as the POST body rather than a URL parameter; the sign
        // still covers exactly that JSON.
        urlParams.put("sign", SignUtil.sign(context, reqJson));
        //5.构建HTTP请求对象
        MGHttpRequest httpRequest = new MGHttpRequest(Resource.getOrderSubscribe(),
                MGRequestMethod.POST, header, urlParams, reqJson);
        //6.发送异步HTTP请求
        client.startAsyncHttpRequest(context, httpRequest, new SubscribeServerHandler());
    }

    /**
     * 订购校验接口
     *
     * @param context         context
     * @param userId          用户ID
     * @param accessToken     accessToken
     * @param validId         订购接口返回的validId
     * @param validCode       校验码
     * @param validateHandler 订购校验回调函数
     * @throws MissParameterException
     * @throws PackageManager.NameNotFoundException
     * @throws UnsupportedEncodingException
     */
    public void validate(Context context, String userId, String accessToken, String validId,
                         String validCode, ValidateHandler validateHandler) throws
            MissParameterException, PackageManager.NameNotFoundException, UnsupportedEncodingException {
        //参数校验
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(accessToken)) {
            // Both checks use TextUtils.isEmpty, so null and "" fail alike and no request is sent.
            throw new MissParameterException("missing info [userId] or [accessToken]");
        }
        if (TextUtils.isEmpty(validId) || TextUtils.isEmpty(validCode)) {
            throw new MissParameterException("missing info [validId] or [validCode]");
        }

        // context is stored because a WAIT2PAY reply leads to invokeThirdPay, which reads it from
        // the field. userId and accessToken are not stored, so any later polling uses the values
        // from the last subscribe.
        this.context = context;
        //保存回调函数
        this.validateHandler = validateHandler;
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("validId", validId);
        reqMap.put("validCode", validCode);
        // The body carries only validId and validCode, and the sign covers this JSON.
        String reqJson = JSON.toJSONString(reqMap);

        //构建请求头
        Map<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put("traceid", SdkUtil.generateTraceID());
        requestHeaders.put("userId", userId);
        requestHeaders.put("accessToken", accessToken);
        //组装请求头对象
        MGHeader header = new MGHeader("application/json", requestHeaders);
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("clientId", MetaData.getValue(context, MetaData.VALREREX_CLIENT_ID));
        urlParams.put("sign", SignUtil.sign(context, reqJson));
        MGHttpRequest httpRequest = new MGHttpRequest(Resource.getOrderValidate(), MGRequestMethod.POST, header, urlParams, reqJson);
        //发送HTTP请求
        client.startAsyncHttpRequest(context, httpRequest, new ValidateServerHandler());
    }


    /**
     * 校验接口返回处理
     */
    private class ValidateServerHandler extends MGHttpResponseHandler {
        /**
         * HTTP请求成功
         *
         * @param response
         */
        @Override
        public void onSuccess(JSONObject response) {
            //1. 解析返回结果
            String resultCode = response.getString("resultCode");
            // Parsed by the same rules as SubscribeServerHandler: an ACCEPTED reply carries
            // externalOrderId and an order.
            String resultDesc = response.getString("resultDesc");
            //2. 业务处理
            if (ResultCode.ACCEPTED.name().equals(resultCode)) {
                //订购接口请求成功
                String externalOrderId = response.getString("externalOrderId");
                Order order = response.getObject("order", Order.class);
                // An ACCEPTED reply has to contain an order, because getStatus is called without a
                // null check.
                if (OrderStatus.WAIT2PAY.name().equals(order.getStatus())) {
                    //待支付，调起第三方支付
                    orderId = order.getOrderId();
                    // Once payment starts, the outcome goes to the subscribeHandler stored by
                    // subscribe; validateHandler is not called on this path.
                    invokeThirdPay(order);
                } else {
                    // 返回结果给应用
                    validateHandler.onResult(resultCode, resultDesc, externalOrderId, order);
                }
            } else {
                //返回结果给应用
                validateHandler.onResult(resultCode, resultDesc, null, null);
            }
        }

        /**
         * HTTP请求失败
         *
         * @param resultCode resultCode
         * @param resultDesc resultDesc
         */
        @Override
        public void onFailure(String resultCode, String resultDesc) {
            //返回结果给应用
            validateHandler.onResult(resultCode, resultDesc, null, null);
        }
    }

    /**
     * 订购接口返回处理类
     */
    private class SubscribeServerHandler extends MGHttpResponseHandler {
        /**
         * HTTP请求成功
         *
         * @param response
         */
        @Override
        public void onSuccess(JSONObject response) {
            //1.返回结果解析
            String resultCode = response.getString("resultCode");
            String resultDesc = response.getString("resultDesc");
            //2.业务处理
            if (ResultCode.ACCEPTED.name().equals(resultCode)) {
                //订购接口请求成功
                String externalOrderId = response.getString("externalOrderId");
                Order order = response.getObject("order", Order.class);
                // WAIT2PAY is the only status that starts a payment. An ACCEPTED reply with any
                // other status goes straight to the app together with its order.
                if (OrderStatus.WAIT2PAY.name().equals(order.getStatus())) {
                    //待支付，调起第三方支付
                    orderId = order.getOrderId();
                    // orderId is stored before invokeThirdPay so the payment callbacks can query
                    // this order.
                    invokeThirdPay(order);
                } else {
                    // 返回结果给应用
                    subscribeHandler.onResult(resultCode, resultDesc, externalOrderId, order, null, null);
                }
            } else if (ResultCode.NEED_VALIDATE_ORDER.name().equals(resultCode)) {
                // For NEED_VALIDATE_ORDER the app receives validId and outputStream; this validId
                // is the one validate takes.
                String validId = response.getString("validId");
                String outputStream = response.getString("outputStream");
                //返回结果给应用
                subscribeHandler.onResult(resultCode, resultDesc, null, null, validId, outputStream);
            } else {
                //返回结果给应用
                subscribeHandler.onResult(resultCode, resultDesc, null, null, null, null);
            }
        }

        /**
         * HTTP请求失败
         *
         * @param resultCode resultCode
         * @param resultDesc resultDec
         */
        @Override
        public void onFailure(String resultCode, String resultDesc) {
            //返回结果给应用
            subscribeHandler.onResult(resultCode, resultDesc, null, null, null, null);
        }
    }

    /**
     * 订购结果查询
     */
    private class SubscribeResultHandler extends GetOrderHandler {
        /**
         * 订购结果查询回调处理
         *
         * @param resultCode    结果码
         * @param resultDesc    结果描述
         * @param order         订单信息
         */
        @Override
        public void onResult(String resultCode, String resultDesc, Order order) {
            // count rises on every reply, non-ACCEPTED ones included. Example: subscribe sets it
            // to 0. Replies 1 to 9 with WAIT2PAY or WAIT2DELIVER each start another getOrder, and
            // the tenth such reply goes to the app with its pending order.
            count++;
            if (ResultCode.ACCEPTED.name().equals(resultCode)) {
                // order is read only in the ACCEPTED branch, where GetOrderServerHandler has
                // parsed it; SUCCESS ends the polling at once.
                if (OrderStatus.SUCCESS.name().equals(order.getStatus())) {
                    //返回结果给应用
                    subscribeHandler.onResult(resultCode, resultDesc, externalOrderId, order, null, null);
                } else if (OrderStatus.WAIT2PAY.name().equals(order.getStatus()) || OrderStatus.WAIT2DELIVER.name().equals(order.getStatus())) {
                    // The test is ==, so polling stops only on exactly the tenth reply, and count
                    // is reset only by subscribe.
                    if (count == 10) {
                        //返回结果给应用
                        subscribeHandler.onResult(resultCode, resultDesc, externalOrderId, order, null, null);
                    } else {
                        //继续查询
                        try {
                            // Each retry makes a new handler, but count lives in the outer
                            // service, so the total carries across them. The next query goes out
                            // as soon as this reply arrives, with no delay. If starting it throws,
                            // the exception is only printed and subscribeHandler gets no result
                            // from this branch.
                            getOrder(context, null, orderId, userId, accessToken, new SubscribeResultHandler());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    //返回结果给应用
                    subscribeHandler.onResult(resultCode, resultDesc, externalOrderId, order, null, null);
                }
            } else {
                //返回结果给应用
                subscribeHandler.onResult(resultCode, resultDesc, null, null, null, null);
            }
        }
    }

    /**
     * 写日志返回处理类
     */
    private class SendLogServerHandler extends MGHttpResponseHandler {
        /**
         * HTTP请求成功
         *
         * @param response
         */
        @Override
        public void onSuccess(JSONObject response) {
            // Success and failure both clear the stored order info, so it is not sent again with a
            // later log; the reply content is ignored.
            writeLogOrderInfoStr = "";
        }

        /**
         * HTTP请求失败
         *
         * @param resultCode
         * @param resultDesc
         */
        @Override
        public void onFailure(String resultCode, String resultDesc) {
            writeLogOrderInfoStr = "";
        }
    }

    /**
     * 批量查询用户已订购的内容请求返回结果处理类
     */
    private class QueryOrdersServerHandler extends MGHttpResponseHandler {
        /**
         * HTTP请求成功
         *
         * @param response
         */
        @Override
        public void onSuccess(JSONObject response) {
            //1.返回结果解析
            String resultCode = response.getString("resultCode");
            String resultDesc = response.getString("resultDesc");
            // An app receives these defaults of 0, 1 and null for any non-ACCEPTED reply, the same
            // values onFailure passes.
            int totalCount = 0;
            int pageNum = 1;
            List<Order> orders = null;
            //2.业务处理
            if (ResultCode.ACCEPTED.name().equals(resultCode)) {
                // fastjson's getIntValue returns 0 for a missing field, so an ACCEPTED reply
                // without pageNum yields 0, not the default 1.
                totalCount = response.getIntValue("totalCount");
                pageNum = response.getIntValue("pageNum");
                // orders is read as a string and then parsed into a list of Order.
                orders = JSONObject.parseArray(response.getString("orders"), Order.class);
            }
            //返回结果给应用
            queryOrdersHandler.onResult(resultCode, resultDesc, totalCount, pageNum, orders);
        }

        /**
         * HTTP请求失败
         *
         * @param resultCode
         * @param resultDesc
         */
        @Override
        public void onFailure(String resultCode, String resultDesc) {
            //返回结果给应用
            queryOrdersHandler.onResult(resultCode, resultDesc, 0, 1, null);
        }
    }

    /**
     * 订购查询接口返回处理类
     */
    private class GetOrderServerHandler extends MGHttpResponseHandler {

        /**
         * HTTP请求成功
         *
         * @param response
         */
        @Override
        public void onSuccess(JSONObject response) {
            //1.返回结果解析
            String resultCode = response.getString("resultCode");
            String resultDesc = response.getString("resultDesc");
            // order stays null unless the reply is ACCEPTED. The reply goes to whichever handler
            // the latest getOrder stored, which during payment polling is a
            // SubscribeResultHandler.
            Order order = null;
            //2.业务处理
            if (ResultCode.ACCEPTED.name().equals(resultCode)) {
                order = response.getObject("order", Order.class);
            }
            //返回结果给应用
            getOrderHandler.onResult(resultCode, resultDesc, order);
        }

        /**
         * HTTP请求失败
         *
         * @param resultCode
         * @param resultDesc
         */
        @Override
        public void onFailure(String resultCode, String resultDesc) {
            //返回结果给应用
            getOrderHandler.onResult(resultCode, resultDesc, null);
        }
    }
}
