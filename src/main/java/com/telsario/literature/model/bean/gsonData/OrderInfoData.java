/*
 * Gson envelope for an order response: the PayOrderInfo under the detail key and the status block
 * under ret_result. Both are exposed through getters and setters with no extra processing.
 */
package com.telsario.literature.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.literature.model.bean.PayOrderInfo;
import com.telsario.literature.model.bean.ResultBean;

public class OrderInfoData {
    @SerializedName("detail")
    private PayOrderInfo mPayOrderInfo;

    @SerializedName("ret_result")
    private ResultBean result;

    public PayOrderInfo getPayOrderInfo() {
        return mPayOrderInfo;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setPayOrderInfo(PayOrderInfo payOrderInfo) {
        mPayOrderInfo = payOrderInfo;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }
}
