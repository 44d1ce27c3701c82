package cn.valrerex.sdk.pay.handler;

import cn.valrerex.sdk.pay.bean.sales.GoodsService;

import java.util.List;

/**
 * Callback for a price query, receiving one GoodsService per goods entry.
 */
public abstract class QueryPriceHandler {

    /**
     * 处理函数
     *
     * @param retCode
     *            响应码
     * @param retDesc
     *            响应信息
     * @param goodService
     *            商品信息列表
     */
    public abstract void onResult(String retCode, String retDesc, List<GoodsService> goodService);

}
