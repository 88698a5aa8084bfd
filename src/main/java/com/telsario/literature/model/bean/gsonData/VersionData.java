/*
 * Holds the version-check response that Gson fills by field name, except ret_result and userinfo,
 * which are mapped by annotation. The loading presenter reads clientid and userInfo from it to
 * assign a client id and to adopt guest user info.
 */
package com.telsario.literature.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.literature.model.bean.ResultBean;
import com.telsario.literature.model.bean.UserInfo;

public class VersionData {

    public int clientid;
    public String AntiBrushStatus;
    public Cover cover;
    public Version version;

    class Cover {
        public String id = "";
        public String smallcover = "";
        public String largecover = "";
        public String lastupdatetime = "";
    }

    public class Version {
        public String current = "";
        public String latest = "";
        public String comment = "";
        public String updatestatus = "";
        public String download = "";
    }

    @SerializedName("ret_result")
    public ResultBean result;

    @SerializedName("userinfo")
    public UserInfo userInfo;

}
