/*
 * Gson envelope holding a UserInfo read from the userinfo key and the status block from
 * ret_result. The m-prefixed field is exposed as getUserInfo and setUserInfo.
 */
package com.telsario.literature.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.literature.model.bean.ResultBean;
import com.telsario.literature.model.bean.UserInfo;

public class UserDetailData {

    @SerializedName("userinfo")
    private UserInfo mUserInfo;

    @SerializedName("ret_result")
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }
}
