/*
 * Stores a user id, novel id and update count as a Sugar ORM row that Gson can also fill from the
 * novelid and updatecount keys. Implementing Serializable lets it pass through Java serialization.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

public class UpdateCheck extends SugarRecord implements Serializable
{
    public String userId;
    @SerializedName(value = "novelid") 
    public String novelId;
    @SerializedName(value = "updatecount")
    public String updateCount;



}
