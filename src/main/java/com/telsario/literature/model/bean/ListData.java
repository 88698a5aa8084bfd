/*
 * Generic Gson envelope for paged list replies. Items come from the item key, alongside paging
 * fields and many optional extras that different screens use, such as voucher lists, sign-in
 * state, ranking and purchase counts. A field keeps its initial value when its key is absent, so
 * pageIndex stays 1 and other ints stay 0.
 */
package com.telsario.literature.model.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListData<T> {

    /**
     * Also read from the camelCase key pageCount.
     */
    @SerializedName(value = "pagecount", alternate = {"pageCount", ""})
    public int pageCount;

    @SerializedName(value = "item")
    public List<T> list;

    /**
     * Starts at 1; also accepts the key pageIndex.
     */
    @SerializedName(value = "pageindex", alternate = {"pageIndex"})
    public int pageIndex = 1;

    @SerializedName(value = "recordtime")
    public String requestTime;

    @SerializedName(value = "ticketfee")
    public String ticketFee;
    @SerializedName(value = "classid")
    public String classId;
    @SerializedName(value = "canbuy_chaptercount")
    public String canBuyChapterCount;
    public String fee;
    @SerializedName(value = "start_chaptername")
    public String startChapterName;
    /**
     * Filled from either startnum or start_chaptercode.
     */
    @SerializedName(value = "startnum", alternate= "start_chaptercode")
    public String startChapterCode;
    @SerializedName(value = "recclassid")
    public String recclassId;
    @SerializedName(value = "novelid")
    public String novelId;
    @SerializedName(value = "totalcount")
    public int totalCount;
    @SerializedName(value = "valid_count")
    public int validCount;
    @SerializedName(value = "expires_count")
    public int expiresCount;
    @SerializedName(value = "defaultcardid")
    public String defaultCardId;
    @SerializedName(value = "validitem")
    public List<Voucher> validItem;
    @SerializedName(value = "expiresitem")
    public List<Voucher> expiresItem;
    @SerializedName(value = "retroactivecount")
    public String retroActiveCount;
    @SerializedName(value = "myrank")
    public String myRank;
    @SerializedName(value = "myfee")
    public String myFee;
    @SerializedName(value = "rewardfee")
    public String rewardFee;
    @SerializedName(value = "count")
    public int count;
    @SerializedName(value = "signincount")
    public String signInCount;
    @SerializedName(value = "signinstatus")
    public String signInStatus;
    @SerializedName(value = "signinactivityid")
    public String signInactivityId;
    @SerializedName(value = "isfirstrecharge")
    public String isFirstRecharge;

    /**
     * Returns 0 for null or empty; otherwise parses the string, so a non-numeric value throws
     * NumberFormatException.
     */
    public int getCanBuyChapterCount() {
        if(TextUtils.isEmpty(canBuyChapterCount)) {
            return 0;
        }
        return Integer.parseInt(canBuyChapterCount);
    }
}
