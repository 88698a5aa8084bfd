/*
 * Describes one reward entry parsed by Gson: fee strings, a nickname, icon, introduction, user id
 * and a nested level record.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class Reward{

    public String fee; 

    @SerializedName(value = "consumefee") 
    public String consumeFee; 

    public String icon; 

    @SerializedName(value = "nickname") 
    public String nickName; 

    public String introduce; 

    @SerializedName(value = "userid") 
    public String userId; 

    /**
     * Starts as an empty LevelInfo, so it is non-null when the JSON has no levelinfo key.
     */
    public LevelInfo levelinfo = new LevelInfo(); 

}
