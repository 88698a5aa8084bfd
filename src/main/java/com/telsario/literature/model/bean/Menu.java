/*
 * Gson-mapped menu entry with id, name, page flag, and normal and selected image URLs.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class Menu {

    public int id;
    public String name;

    @SerializedName(value = "pageflag")
    public int pageFlag; //模块对应的标识

    //默认图片
    @SerializedName(value = "imageurl")
    public String imageUrl;

    //选中后图片
    @SerializedName(value = "selectimageurl")
    public String selectImageUrl;

}
