/*
 * Pairs a class id and type with its module data and a local isShowing flag that starts false.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class ModelClass {


    @SerializedName(value = "classid")
    public int classId;
    public int id;
    public boolean isShowing = false;

    public ModelListData modelData;

    @SerializedName(value = "classtype")
    public int type;


}
