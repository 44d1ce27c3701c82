/*
 * Asks the sales server for the price of one goods item and hands the usable service packages to a
 * caller-supplied handler. queryPrice checks the input and stores the context, goods id and
 * handler in fields. It then sends an asynchronous GET whose "request" parameter is a JSON array
 * holding a single goods entry. The inner response handler reads those stored fields when the
 * reply arrives, keeps only packages whose own result code is SUCCESS, caches any
 * SUNNY_MOBILE_BOSS charge found in them, and passes the list to the handler. Failures and
 * non-ACCEPTED replies reach the handler with a null list.
 */
package cn.valrerex.sdk.pay.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.valrerex.sdk.common.config.ExpireClock;
import cn.valrerex.sdk.common.config.MetaData;
import cn.valrerex.sdk.common.constants.ResultCode;
import cn.valrerex.sdk.common.constants.SharedPrefer;
import cn.valrerex.sdk.common.exception.MissParameterException;
import cn.valrerex.sdk.common.log.LogFormat;
import cn.valrerex.sdk.common.log.Logg;
import cn.valrerex.sdk.common.net.MGHeader;
import cn.valrerex.sdk.common.net.MGHttpClient;
import cn.valrerex.sdk.common.net.MGHttpRequest;
import cn.valrerex.sdk.common.net.MGHttpResponseHandler;
import cn.valrerex.sdk.common.net.MGRequestMethod;
import cn.valrerex.sdk.common.net.Resource;
import cn.valrerex.sdk.common.util.SharedPreferUtil;
import cn.valrerex.sdk.pay.bean.sales.Charge;
import cn.valrerex.sdk.pay.bean.sales.GoodsService;
import cn.valrerex.sdk.pay.bean.sales.Payment;
import cn.valrerex.sdk.pay.bean.sales.QueryPriceInfo;
import cn.valrerex.sdk.pay.constants.PaymentCode;
import cn.valrerex.sdk.pay.handler.QueryPriceHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValreRexSalesService {

    /**
     * Each queryPrice call sets these fields and QuerySalesServerHandler reads them later, so a
     * reply is always processed with the values of the most recent call.
     */
    private Context context;
    private MGHttpClient client;
    private QueryPriceHandler queryPriceHandler;
    private String goodsId;

    public ValreRexSalesService() {
        // One HTTP client is created per service instance and reused for every query.
        client = new MGHttpClient();
    }

    public void queryPrice(
            Context context,
            QueryPriceInfo queryPriceInfo,
            QueryPriceHandler handler) throws UnsupportedEncodingException, MissParameterException, PackageManager.NameNotFoundException {
        // Validation runs before any field is assigned, so a rejected call leaves the fields of an
        // earlier call in place.
        validateQueryPrice(queryPriceInfo);
        this.context = context;
        this.goodsId = queryPriceInfo.getGoodsId();
        this.queryPriceHandler = handler;

        Map<String, String> headerMap = new HashMap<>();
        // The sales API version comes from app metadata and is sent as a header, not as a request
        // parameter.
        headerMap.put("version", MetaData.getValue(context, MetaData.SALES_VERSION));
        MGHeader mgHeader = new MGHeader("application/json", headerMap);

        List<Map<String, String>> requestMapList = new ArrayList<>();

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("goodsId", goodsId);
        requestMap.put("goodsType", queryPriceInfo.getGoodsType());
        // goodsProperties is sent as a nested JSON string inside the entry and is left out
        // entirely when null, so the entry holds two or three keys.
        if (queryPriceInfo.getGoodsProperties() != null) {
            String jsonGoodsProperties = JSON.toJSONString(queryPriceInfo.getGoodsProperties());
            requestMap.put("goodsProperties", jsonGoodsProperties);
        }

        requestMapList.add(requestMap);
        // The list is serialized to text, e.g. [{"goodsId":"g1","goodsType":"t1"}], and sent as
        // the single "request" parameter alongside clientId.
        String jsonRequestMapList = JSON.toJSONString(requestMapList);
        Map<String, String> params = new HashMap<>();
        params.put("clientId", MetaData.getValue(context, MetaData.VALREREX_CLIENT_ID));
        params.put("request", jsonRequestMapList);
        MGHttpRequest mgHttpRequest = new MGHttpRequest(Resource.getSalesPrice(), MGRequestMethod.GET, mgHeader, params, null);
        // This returns at once; the result reaches the caller only through
        // QuerySalesServerHandler.
        client.startAsyncHttpRequest(context, mgHttpRequest, new QuerySalesServerHandler());
    }

    private void validateQueryPrice(QueryPriceInfo queryPriceInfo) throws MissParameterException {
        if (queryPriceInfo == null) {
            throw new MissParameterException("miss info [queryPriceInfo]");
        }
        if (TextUtils.isEmpty(queryPriceInfo.getGoodsId())) {
            throw new MissParameterException("miss info [queryPriceInfo.goodsId]");
        }
        if (TextUtils.isEmpty(queryPriceInfo.getGoodsType())) {
            throw new MissParameterException("miss info [queryPriceInfo.goodsType]");
        }
    }

    /**
     * Turns the server reply into exactly one queryPriceHandler.onResult call on each of its three
     * paths.
     */
    private class QuerySalesServerHandler extends MGHttpResponseHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            String resultCode = jsonObject.getString("resultCode");
            String resultDesc = jsonObject.getString("resultDesc");

            // Only ACCEPTED counts as overall success; any other code is passed through with its
            // description and a null list.
            if (ResultCode.ACCEPTED.name().equals(resultCode)) {
                JSONObject pricing = jsonObject.getJSONObject("pricing");
                // Pricing is keyed by goods id, so the id stored by queryPrice selects this item's
                // array of packages.
                JSONArray jsonArray = pricing.getJSONArray(goodsId);
                List<GoodsService> goodsServiceList = JSONObject.parseArray(jsonArray.toJSONString(), GoodsService.class);
                // Stays null when the array parses to nothing, but becomes an empty list when
                // packages exist and none reports SUCCESS, so the handler can tell these cases
                // apart.
                List<GoodsService> goodsAvailables = null;
                if (goodsServiceList != null && goodsServiceList.size() > 0) {
                    goodsAvailables = new ArrayList<>();
                    for (GoodsService goodsService : goodsServiceList) {
                        String serviceResultCode = goodsService.getResultCode();
                        if (ResultCode.SUCCESS.name().equals(serviceResultCode)) {
                            goodsAvailables.add(goodsService);
                        }
                    }
                }

                //缓存可用套餐中SUNNY_MOBILE_BOSS支付方式的计费点
                if (goodsAvailables != null && goodsAvailables.size() > 0) {
                    for (GoodsService goodsService : goodsAvailables) {
                        List<Payment> payments = goodsService.getPayments();
                        // Every payment of every kept package is checked, so several
                        // SUNNY_MOBILE_BOSS charges can be written in turn; the storage key is the
                        // charge's operType, so a later charge with the same operType replaces an
                        // earlier one.
                        for (Payment payment : payments) {
                            if (PaymentCode.SUNNY_MOBILE_BOSS.equals(payment.getCode())) {
                                Charge charge = payment.getCharge();
                                if (charge != null) {
                                    //更新计费点
                                    String expireTimeStr = SharedPreferUtil.read(context, SharedPrefer.SUNNY_EXPIRED_ON);
                                    if (!TextUtils.isEmpty(expireTimeStr)) {
                                        long expireTime = Long.parseLong(expireTimeStr);
                                        long nowTime = System.currentTimeMillis();
                                        if (nowTime - expireTime < ExpireClock.getSunnyFileTime()) {
                                            SharedPreferUtil.write(context, SharedPrefer.SUNNY_EXPIRED_ON, String.valueOf(System.currentTimeMillis()));
                                            SharedPreferUtil.write(context, charge.getOperType(), JSON.toJSONString(charge));
                                        }
                                    } else {
                                        String chargeStr = JSON.toJSONString(charge);
                                        SharedPreferUtil.write(context, SharedPrefer.SUNNY_EXPIRED_ON, String.valueOf(System.currentTimeMillis()));
                                        SharedPreferUtil.write(context, charge.getOperType(), chargeStr);
                                        // Only this first-write path logs the serialized charge.
                                        Logg.d(LogFormat.format(LogFormat.TAG_SUNNY, chargeStr));
                                    }
                                }
                            }
                        }
                    }
                }

                queryPriceHandler.onResult(resultCode, resultDesc, goodsAvailables);
            } else {
                queryPriceHandler.onResult(resultCode, resultDesc, null);
            }
        }

        @Override
        public void onFailure(String errorCode, String errorDesc) {
            // Transport or server errors use the same callback with the error code and description
            // and no list.
            queryPriceHandler.onResult(errorCode, errorDesc, null);
        }
    }
}
