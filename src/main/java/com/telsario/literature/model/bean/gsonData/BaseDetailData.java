/*
 * Generic Gson envelope that pairs the ret_result status block with one payload object of any
 * type.
 */
package com.telsario.literature.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.literature.model.bean.ResultBean;

public class BaseDetailData<T> {

    @SerializedName("ret_result")
    public ResultBean result;

    /**
     * Gson reads this payload from whichever of detail, list, resultData or result is present.
     * DetailDataMapper returns it only after the status reports success.
     */
    @SerializedName(value = "detail", alternate = {"list", "resultData", "result"})
    public T detail;
}
