/*
 * Gson target for one channel with a numeric id, a display name and a page flag.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class Channel {

    public int id;
    @SerializedName("channelname")
    public String channelName;

    @SerializedName("pageflag")
    public int pageFlag;

}
