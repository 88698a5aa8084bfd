package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class BookType {

    public String id;
    public String name;
    public String icon;
    /**
     * Only thumbIcon needs a mapping; the other keys match the field names.
     */
    @SerializedName("thumb_icon")
    public String thumbIcon;

}
