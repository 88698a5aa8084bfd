/*
 * Gson-mapped invite campaign reply, split into campaign details under invitedata and the user's
 * own invite figures under userdata.
 */
package com.telsario.literature.model.bean;

import com.google.gson.annotations.SerializedName;

public class InviteData {

    @SerializedName(value = "invitedata")
    public InviteDateDetail mInviteDate;

    @SerializedName(value = "userdata")
    public UserData mUserData;

    /**
     * Campaign id, banner, name, invite page URL, ticket fee and rules.
     */
    public class InviteDateDetail {
        @SerializedName(value = "inviteactivityid")
        public String inviteActivityId ="";
        @SerializedName(value = "bannerimg")
        public String bannerImg ="";
        @SerializedName(value = "inviteactivityname")
        public String inviteActivityName;
        @SerializedName(value = "invitepageurl")
        public String invitePageUrl; //邀请主页
        @SerializedName(value = "inviteticketfee")
        public String inviteTicketFee;
        @SerializedName(value = "activityrule")
        public String activityRule;
    }

    /**
     * The user's invite code, invited-user count and total ticket fee earned, all as strings.
     */
    public class UserData {
        @SerializedName(value = "invitecode")
        public String inviteCode = "";
        @SerializedName(value = "inviteusercount")
        public String inviteUserCount = "0";
        @SerializedName(value = "totalinviteticketfee")
        public String inviteTicketFee = "0";
    }
}
