/*
 * Gson envelope for list responses: the ret_result status block plus a ListData payload read from
 * the list key, which ListDataMapper unwraps.
 */
package com.telsario.literature.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.ResultBean;

public class BaseListData<T> {
    @SerializedName("ret_result")
    public ResultBean result;

    public ListData<T> list;
}
