/*
 * Gson-mapped invite-code binding state; bindStatus starts at 0.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class InviteCodeMsg {

    @SerializedName(value = "bindstatus")
    public int bindStatus =0;
    @SerializedName(value = "bindticketfee")
    public String bindTicketFee;
    @SerializedName(value = "bindinvitecode")
    public String bindInviteCode;

}
