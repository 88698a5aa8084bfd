/*
 * Serializable level badge with name, icon and a numeric level that starts at 0.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LevelInfo implements Serializable {

    @SerializedName(value = "levelname")
    public String levelName;
    public int level = 0;

    @SerializedName(value = "levelicon")
    public String levelIcon;
}
