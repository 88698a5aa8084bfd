/*
 * Gson envelope carrying only the ret_result status block, which ResultDataMapper turns into true
 * or an ApiException.
 */
package com.telsario.literature.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.literature.model.bean.ResultBean;

public class ResultData {

    @SerializedName("ret_result")
    public ResultBean result;
}
