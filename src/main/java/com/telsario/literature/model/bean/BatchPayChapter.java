/*
 * One batch-purchase option read by Gson, with display helpers for its discount and type and an
 * ordering by chapter count.
 */
package com.telsario.literature.model.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

public class BatchPayChapter implements Comparable<BatchPayChapter>{
    public String id;
    @SerializedName("title") public String name;
    public String type;
    @SerializedName("discount") public String rebate;
    public int count;
    /**
     * Multiplies the decimal discount by ten and formats it with one decimal place plus the 折
     * suffix, so "0.8" becomes "8.0折"; empty or null gives "".
     */
    public String getRebate() {
        if (TextUtils.isEmpty(rebate)){
            return "";
        }else {
            float float_rebate = Float.parseFloat(rebate);
            return new DecimalFormat("#0.0").format(float_rebate*10)+"折";
        }
    }
    /**
     * A missing type defaults to 1.
     */
    public int getType() {
        if (TextUtils.isEmpty(type)){
            return  1;
        }else {
            return Integer.parseInt(type);
        }
    }

    /**
     * Orders by count ascending; equal counts also return 1.
     */
    @Override
    public int compareTo(@NonNull BatchPayChapter batchPayChapter) {
        if (count >= batchPayChapter.count){
            return 1;
        }
        return -1;
    }
}
