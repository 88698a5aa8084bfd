/*
 * Holds one recommended-book entry parsed by Gson from JSON, with every value kept as a String,
 * including counts and sizes such as commentCount and wordSize. Each @SerializedName binds a field
 * to its JSON key. Unannotated fields such as tags, hits and author read the key of the same name.
 * The two int fields are not annotated, and their initial values remain whenever the JSON lacks
 * those keys.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class RecommendBooks{

    @SerializedName(value = "id") 
    public String recommendId; 

    @SerializedName(value = "classid") 
    public String classId; 

    @SerializedName(value = "commentCount") 
    public String commentCount; 

    @SerializedName(value = "wordsize") 
    public String wordSize; 
    public String tags; 

    @SerializedName(value = "fav_count") 
    public String favCount; 
    public String hits; 

    @SerializedName(value = "novelid") 
    public String novelId; 

    @SerializedName(value = "classname") 
    public String className; 
    public String author; 

    @SerializedName(value = "feetype") 
    public String feeType; 

    @SerializedName(value = "large_cover") 
    public String largeCover; 

    @SerializedName(value = "rewardfee") 
    public String rewardFee; 

    @SerializedName(value = "title") 
    public String novelTitle; 

    @SerializedName(value = "authorid") 
    public String authorId; 

    @SerializedName(value = "updatestatus") 
    public String updateStatus; 

    @SerializedName(value = "rebatefee") 
    public String rebateFee; 

    @SerializedName(value = "shortwordsize") 
    public String shortWordSize; 

    @SerializedName(value = "rec_cornermark") 
    public String recCornermark; 
    /**
     * Gson fills this from a "type" key. When that key is absent the field keeps 3, because Gson
     * runs field initializers through the class's no-argument constructor.
     */
    public int type = 3;
    public int resourceId = 0;

    @SerializedName(value = "shortdescription") 
    public String shortDescription; 

    @SerializedName(value = "small_cover") 
    public String smallCover; 

    @SerializedName(value = "rec_title") 
    public String recTitle; 

    @SerializedName(value = "rec_cover") 
    public String recCover; 

    @SerializedName(value = "rec_tags") 
    public String recTags; 

    @SerializedName(value = "thumb_cover") 
    public String thumbCover; 

    @SerializedName(value = "rec_bg") 
    public String recBg; 

    @SerializedName(value = "rec_description") 
    public String recDescription; 

}
