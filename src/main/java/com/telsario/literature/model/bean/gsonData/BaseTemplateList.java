/*
 * Gson envelope that pairs the ret_result status block with a ModelListData payload read from the
 * JSON key list.
 */
package com.telsario.literature.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.literature.model.bean.ModelListData;
import com.telsario.literature.model.bean.ResultBean;

public class BaseTemplateList<T> {

    @SerializedName("ret_result")
    public ResultBean result;

    public ModelListData<T> list;
}
