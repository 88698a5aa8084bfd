/*
 * Gson envelope for a payment response: a PayInfo under the detail key and the ret_result status
 * block. Both are read and written through plain accessors.
 */
package com.telsario.literature.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.literature.model.bean.PayInfo;
import com.telsario.literature.model.bean.ResultBean;

public class PayDetailData {

    @SerializedName("detail")
    private PayInfo mPayInfo;

    @SerializedName("ret_result")
    private ResultBean result;

    public PayInfo getPayInfo() {
        return mPayInfo;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setPayInfo(PayInfo payInfo) {
        mPayInfo = payInfo;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }
}
