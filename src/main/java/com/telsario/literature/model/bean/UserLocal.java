/*
 * Persists a flat copy of a UserInfo as a Sugar ORM record. setValue copies fields in, and toUser
 * builds a fresh UserInfo from the stored values. UserInfo fields that have no counterpart here,
 * such as userType, levelInfo, loginCount, firstLoginTickFee, tags and followerStatus, come back
 * from toUser as null or 0.
 */
package com.telsario.literature.model.bean;

import com.orm.SugarRecord;

public class UserLocal extends SugarRecord
{
    public String userId;
    public String username;
    public String userIcon;
    public String nickName;
    public String userSex;
    public int userFee;
    public int tickFee;
    public String userPhone;
    public String userIntroduce;
    public String userCity;
    public String recentLoginTime;
    public String addTime;
    public int fansCount;
    public int getAwardStatus;
    public int followerCount;
    public int commentCount;
    public int readedCount;
    public String openId;
    public String token;
    public String platForm;
    public String unionId;
    public String lastLoginType;


    /**
     * Needed because declaring the UserInfo constructor removes Java's implicit one, and Sugar ORM
     * creates records through a no-argument constructor when loading rows.
     */
    public UserLocal()
    {

    }

    public UserLocal(UserInfo user)
    {
        // A null user leaves every field at its Java default, null or 0.
        if (user != null)
        {
            setValue(user);
        }
    }

    /**
     * Dereferences user directly, so callers must pass a non-null UserInfo. Note that ticketFee
     * lands in tickFee and userName in username.
     */
    public void setValue(UserInfo user)
    {


             userId= user.userId;
             username= user.userName;
             userIcon= user.userIcon;
             nickName= user.nickName;
             userSex= user.userSex;
             userFee= user.userFee;
             tickFee= user.ticketFee;
             userPhone= user.userPhone;
             userIntroduce= user.userIntroduce;
             userCity= user.userCity;
             recentLoginTime= user.recentLoginTime;
             addTime= user.addTime;
             fansCount= user.fansCount;
             followerCount= user.followerCount;
             commentCount= user.commentCount;
             readedCount= user.readedCount;
             openId= user.openId;
             token= user.token;
            platForm= user.platForm;
            lastLoginType= user.lastLoginType;
            unionId= user.unionId;
            getAwardStatus= user.getAwardStatus;
    }

    public UserInfo toUser(){
        // Each assignment below overwrites UserInfo's initializer, so a column stored as null
        // yields null rather than "" in the result.
        UserInfo user = new UserInfo();
        user.userId=userId;
        user.userName=username;
        user.userIcon=userIcon;
        user.nickName=nickName;
        user.userSex=userSex;
        user.userFee=userFee;
        user.ticketFee=tickFee;
        user.userPhone=userPhone;
        user.userIntroduce=userIntroduce;
        user.userCity=userCity;
        user.recentLoginTime=recentLoginTime;
        user.addTime=addTime;
        user.fansCount=fansCount;
        user.followerCount=followerCount;
        user.commentCount=commentCount;
        user.readedCount=readedCount;
        user.openId=openId;
        user.token=token;
        user.platForm=platForm;
        user.lastLoginType=lastLoginType;
        user.unionId=unionId;
        user.getAwardStatus=getAwardStatus;
        return user;
    }
}
