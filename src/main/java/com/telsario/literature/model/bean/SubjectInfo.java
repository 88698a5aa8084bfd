/*
 * Maps a JSON object whose keys all start with "subject" onto short field names through Gson: an
 * id, a title stored as name, a description, a URL and an image stored as icon.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class SubjectInfo
{

    @SerializedName(value = "subjectid")
    public String id;

    @SerializedName(value = "subjecttitle")
    public String name;

    @SerializedName(value = "subjectdesc")
    public String desc;

    @SerializedName(value = "subjecturl")
    public String url;

    @SerializedName(value = "subjectimg")
    public String icon;
}
