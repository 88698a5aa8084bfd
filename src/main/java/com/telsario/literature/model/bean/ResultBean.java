/*
 * Wraps the return code and message of a server reply, filled by Gson from ret_code and
 * ret_message and read through getters.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class ResultBean
{

    @SerializedName(value = "ret_code")
    private String    retCode;

    @SerializedName(value = "ret_message")
    private String retMsg;

    public String getRetCode()
    {
        return retCode;
    }

    public String getRetMsg()
    {
        return retMsg;
    }

    public boolean isOk()
    {
        // Only the exact string "1" counts as success, so a null code, "0" or "01" all give false.
        // Calling equals on the literal avoids dereferencing a null retCode.
        if ("1".equals(retCode))
        {
            return true;
        }
        return false;
    }

    public void setRetCode(String retCode)
    {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg)
    {
        this.retMsg = retMsg;
    }

}
