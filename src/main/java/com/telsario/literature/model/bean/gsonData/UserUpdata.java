/*
 * Gson envelope with the ret_result status block and two UnReadCount objects, one read from the
 * item key and one from the info key.
 */
package com.telsario.literature.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.literature.model.bean.ResultBean;
import com.telsario.literature.model.bean.UnReadCount;

public class UserUpdata {

    @SerializedName("ret_result")
    public ResultBean result;

    @SerializedName("item")
    public UnReadCount mUnReadCount;

    /**
     * This field has no getter or setter, so it is read and written only as a public field.
     */
    @SerializedName("info")
    public UnReadCount mUserIcon;

    public ResultBean getResult() {
        return result;
    }

    public UnReadCount getUnReadCount() {
        return mUnReadCount;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setUnReadCount(UnReadCount unReadCount) {
        mUnReadCount = unReadCount;
    }
}
