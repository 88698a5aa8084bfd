/*
 * Holds shared string action names and many small classes that carry values from one part of the
 * app to another; nothing here sends or receives them. Most holders take their values once in the
 * constructor and expose them through getters, while a few expose public fields that any code
 * holding them can change.
 */
package com.telsario.literature.event;

import com.telsario.literature.model.bean.VoucherBean;

public class ActionHolder {
    /**
     * These fields are public static and not final, so any code can reassign them; they act as
     * constants only by convention.
     */
    public static String recommendActivity = "RecommendActivity";
    public static String readerActivity = "ReaderActivity";
    public static String bookDetailActivity = "BookDetailActivity";
    public static String exitLogin = "exitlogin";
    public static String unreadInformation = "unreadinformation";
    public static String loginSuccess = "loginsuccess";
    public static String wechatFail = "wechatfial";
    public static String wechatShare = "wechatshare";
    public static String bindPhoneSuccess = "bindphonesuccess";
    /**
     * Takes bindPhoneSuccess's value when the class initializes; reassigning either field later
     * does not change the other.
     */
    public static String BIND_PHONE = bindPhoneSuccess;
    public static String updateUser = "updateuser";
    public static String signDrawSuccess = "sign_draw_success";
    public static String saveReadIconSuccess = "save_readicon_success";
    public static String commentDialogDismiss = "comment_dialog_dismiss";
    public static String commentListActivity = "comment_list_activity";
    public static String commentDetailActivity = "comment_detail_activity";


    public static class BooleanHolder{
        private boolean flag;
        /**
         * Takes a boxed Boolean; passing null throws NullPointerException when it is unboxed into
         * flag.
         */
        public BooleanHolder(Boolean flags){this.flag = flags;}
        public boolean isFlag(){return flag;}
    }

    public static class NameHolder{
        private String name = "";
        public NameHolder(String name){
            this.name = name;
        }
        public String getName() {
            return name;
        }
    }

    public static class IndexHolder{
        private int index = 0;
        public IndexHolder(int index){
            this.index = index;
        }
        public int getIndex() {
            return index;
        }
    }

    public static class IdHolder{
        private long id = 0;
        public IdHolder(long id){
            this.id = id;
        }
        public long getId() {
            return id;
        }
    }

    public static class StringHolder{
        private String message = "";
        public StringHolder(String message){
            this.message = message;
        }
        public String getText() {
            return message;
        }
    }

    /**
     * Name and flag are fixed by the constructor; there are no setters.
     */
    public static class NamedFlag{
        private String name = "";
        private boolean flag;
        public NamedFlag(String name,boolean flag){
            this.name = name;
            this.flag = flag;
        }
        public String getName() {
            return name;
        }
        public boolean isFlag() {
            return flag;
        }
    }

    public static class TitledFlag{
        private String title = "";
        private String subTitle = "";
        private boolean flag;
        public TitledFlag(String title,String subTitle,boolean flag){
            this.title = title;
            this.subTitle = subTitle;
            this.flag = flag;
        }
        public String getTitle() {
            return title;
        }
        public boolean isFlag() {
            return flag;
        }
    }

    public static class StringPair{
        private String sortKey = "";
        private String sortValue = "";
        public StringPair(String sortKey,String sortValue){
            this.sortKey = sortKey;
            this.sortValue = sortValue;
        }
        public String getKey() {
            return sortKey;
        }
        public String getValue() {
            return sortValue;
        }
    }

    /**
     * The four values are set only by the constructor and read through getters, so a result cannot
     * change after it is built.
     */
    public static class PropResult{
        private boolean balanceShort = false;
        private boolean success = false;
        private String message = "";
        private String launchSource = "";
        public PropResult(boolean balanceShort,boolean success,String message,String launchSource){
            this.balanceShort = balanceShort;
            this.success = success;
            this.message = message;
            this.launchSource = launchSource;
        }
        public boolean isBalanceShort() {
            return balanceShort;
        }
        public boolean isSuccess() {
            return success;
        }
        public String getMessage() {
            return message;
        }
        public String getLaunchSource() {
            return launchSource;
        }
    }

    /**
     * getName returns the first constructor argument.
     */
    public static class NamedPair {

        private String sortKey;
        private String sortValue;

        public NamedPair(String sortKey, String sortValue){
            this.sortKey = sortKey;
            this.sortValue = sortValue;
        }

        public String getName() {
            return sortKey;
        }
    }

    public static class NamedAmount {

        private String name;
        private double amount = 0.0d;

        public NamedAmount(String name, double amount) {
            this.name = name;
            this.amount = amount;
        }

        public String getName() {
            return name;
        }

        public double getAmount() {
            return amount;
        }
    }

    public static class FlagHolder{
        private boolean flag;
        public FlagHolder(boolean flag){
            this.flag = flag;
        }
    }

    /**
     * These empty classes carry no data; a receiver tells them apart by type alone.
     */
    public static class ChargeSuccessEvent{}

    public static class GoToBookmarkEvent{}

    public static class LaunchSettingEvent{}

    public static class LoginCompleteEvent{}

    public static class MoreSettingsClosedEvent{}

    public static class BatterySettingChangedEvent{}

    public static class MarkerG{}

    public static class PageSettingChangedEvent{}

    public static class NightModeEvent{}

    public static class ReadUpdateMarker{}

    public static class UserInfoChanged{}

    public static class UserInfoUpdatedEvent{}

    public static class WechatChargeFailEvent{}

    public static class WechatChargeSuccessEvent{}

    public static class NetworkConnectedEvent{}

    public static class  PulseEvent{}

    /**
     * Holds the VoucherBean reference it was given; getVoucher returns that same object.
     */
    public static class VoucherHolder{
        private VoucherBean voucherBean;
        public VoucherHolder(VoucherBean voucherBean){
            this.voucherBean = voucherBean;
        }
        public VoucherBean getVoucher() {
            return voucherBean;
        }
    }
    /**
     * action depends on the constructor used: the one-argument form leaves action null and every
     * count 0. The three-argument form sets "ACTION_REPLY_COUNT" with extraCount 0, and the form
     * ending in a String takes action from the caller.
     */
    public static class ReplyAction{
        public int replyCount;
        public int goodCount;
        public String action;
        public int extraCount;
        public String content;

        public ReplyAction(String content){
            this.content = content;
        }

        /**
         * The order is content, replyCount, extraCount, goodCount, unlike the other forms where
         * goodCount comes third: ReplyAction("x", 5, 2, 7) gives replyCount 5, extraCount 2 and
         * goodCount 7.
         */
        public ReplyAction(String content, int replyCount, int extraCount, int goodCount){
            this.action = "ACTION_REPLY_AND_GOOD_CHANGE";
            this.content = content;
            this.replyCount = replyCount;
            this.goodCount = goodCount;
            this.extraCount = extraCount;
        }

        public ReplyAction(String content, int replyCount, int goodCount){
            this.action = "ACTION_REPLY_COUNT";
            this.content = content;
            this.replyCount = replyCount;
            this.goodCount = goodCount;
        }

        public ReplyAction(String content, int replyCount, int goodCount, String action){
            this.action = action;
            this.content = content;
            this.replyCount = replyCount;
            this.goodCount = goodCount;
        }

    }

    /**
     * count is public, so a holder can change it after construction; getCount reads the same
     * field.
     */
    public static class CountHolder{
        public int count;
        public CountHolder(int count){
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * The no-argument constructor leaves enabled false.
     */
    public static class FlagBox{
        public boolean enabled = false;

        public FlagBox(){
        }
        public FlagBox(boolean enabled){
            this.enabled = enabled;
        }
    }

    public static class FlagLabel{
        public boolean selected;
        public boolean visible = false;
        public String label;
        /**
         * Each constructor sets only its own fields. This one leaves visible false and label null;
         * the other leaves selected false.
         */
        public FlagLabel(boolean selected){
            this.selected = selected;
        }
        public FlagLabel(boolean visible,String label){
            this.visible = visible;
            this.label = label;
        }
    }

    public static class FlagWrapper{
        public boolean flag;
        public FlagWrapper(boolean flag){
            this.flag = flag;
        }
    }


    public static class ShareParams{
        public String thumb;
        public String summary;
        public String name;
        public String link;
        public String code;
        /**
         * The parameter order is thumb, summary, name, link, code. All are String, so swapping two
         * at a call site still compiles.
         */
        public ShareParams(String thumb,String summary,String name,String link,String code){
            this.thumb = thumb;
            this.summary = summary;
            this.link = link;
            this.code = code;
            this.name = name;
        }
    }

}
