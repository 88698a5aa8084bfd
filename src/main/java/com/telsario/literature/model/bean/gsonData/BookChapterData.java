/*
 * Gson envelope for a chapter response: the chapter comes from detail, user info from userinfo and
 * the status from ret_result. Callers read the status through getResult, and the chapter getter
 * also reworks the chapter text before returning it.
 */
package com.telsario.literature.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.ResultBean;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.utils.DeviceUtils;

public class BookChapterData {

    @SerializedName("detail")
    private Chapter chapterDetail;

    @SerializedName("userinfo")
    private UserInfo userInfoDetail;

    @SerializedName("ret_result")
    private ResultBean result;


    /**
     * Each call overwrites chapterDetail.content in place with DeviceUtils.collapseEllipsis of the
     * current text. The stored chapter therefore changes, and a second call runs it again on
     * already processed text. A missing detail returns null without any processing.
     */
    public Chapter getChapterDetail() {
        if (chapterDetail != null) {
            chapterDetail.content = DeviceUtils
                    .collapseEllipsis(chapterDetail.content);
        }
        return chapterDetail;
    }

    public ResultBean getResult() {
        return result;
    }

    public UserInfo getUserInfoDetail() {
        return userInfoDetail;
    }

    public void setChapterDetail(Chapter chapterDetail) {
        this.chapterDetail = chapterDetail;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setUserInfoDetail(UserInfo userInfoDetail) {
        this.userInfoDetail = userInfoDetail;
    }
}
