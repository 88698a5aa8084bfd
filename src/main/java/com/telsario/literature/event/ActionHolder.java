package com.telsario.literature.event;

import com.telsario.literature.model.bean.VoucherBean;

/**
 * Event payload types and string event names. Each nested class is a distinct type, so even an
 * empty one differs from every other by its class alone.
 */
public class ActionHolder {
    /**
     * These names are static but not final, so they are not compile-time constants. A switch
     * cannot use them as case labels, and any code can reassign them.
     */
    public static String recommendActivity = "RecommendActivity";
    public static String readerActivity = "ReaderActivity";
    public static String bookDetailActivity = "BookDetailActivity";
    public static String exitLogin = "exitlogin";
    public static String unreadInformation = "unreadinformation";
    public static String loginSuccess = "loginsuccess";
    /**
     * Matching uses the value "wechatfial" itself, not the field name.
     */
    public static String wechatFail = "wechatfial";
    public static String wechatShare = "wechatshare";
    public static String bindPhoneSuccess = "bindphonesuccess";
    public static String updateUser = "updateuser";
    public static String signDrawSuccess = "sign_draw_success";
    public static String saveReadIconSuccess = "save_readicon_success";
    public static String commentDialogDismiss = "comment_dialog_dismiss";
    public static String commentListActivity = "comment_list_activity";
    public static String commentDetailActivity = "comment_detail_activity";


    public static class BooleanHolder{
        private boolean flag;
        /**
         * The Boolean argument is unboxed into a primitive, so passing null throws
         * NullPointerException.
         */
        public BooleanHolder(Boolean flags){this.flag = flags;}
        public boolean isFlag(){return flag;}
    }

    public static class NameHolder{
        /**
         * The constructor always overwrites the "" initializer, so a null name stays null. The
         * same holds for every holder here whose field starts as "" or 0.
         */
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
        public String getMessage() {
            return message;
        }
    }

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
        public String getSortKey() {
            return sortKey;
        }
        public String getSortValue() {
            return sortValue;
        }
    }

    public static class LoginState{
        private boolean isLogin = false;
        private boolean isVip = false;
        private String unionId = "";
        private String platfrom = "";
        public LoginState(boolean isLogin,boolean isVip,String unionId,String platfrom){
            this.isLogin = isLogin;
            this.isVip = isVip;
            this.unionId = unionId;
            this.platfrom = platfrom;
        }
        public boolean isLogin() {
            return isLogin;
        }
        public boolean isVip() {
            return isVip;
        }
        public String getUnionId() {
            return unionId;
        }
        public String getPlatfrom() {
            return platfrom;
        }
    }

    public static class NamedPair {

        private String sortKey;
        private String sortValue;

        public NamedPair(String sortKey, String sortValue){
            this.sortKey = sortKey;
            this.sortValue = sortValue;
        }

        public String getSortKey() {
            return sortKey;
        }
    }

    /**
     * No constructor or setter assigns these fields, so name stays null and amount stays 0.0
     * unless something sets them reflectively.
     */
    public static class NamedAmount {

        private String name;
        private double amount = 0.0d;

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
     * These classes carry no data; the type alone is the message.
     */
    public static class SimpleEvent{}

    public static class NudgeEvent{}

    public static class AlertEvent{}

    public static class BasicEvent{}

    public static class BareEvent{}

    public static class PlainEvent{}

    public static class SignalEvent{}

    public static class TickEvent{}

    public static class CueEvent{}

    public static class NoticeEvent{}

    public static class HintEvent{}

    public static class BlankEvent{}

    public static class TriggerEvent{}

    public static class PingEvent{}

    public static class BeaconEvent{}

    public static class  PulseEvent{}

    public static class VoucherHolder{
        private VoucherBean voucherBean;
        public VoucherHolder(VoucherBean voucherBean){
            this.voucherBean = voucherBean;
        }
        public VoucherBean getVoucherBean() {
            return voucherBean;
        }
    }
    /**
     * The action string depends on the constructor. The one-argument form leaves action null and
     * every count 0.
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
         * Here the order is replyCount, extraCount, goodCount, while the other constructors take
         * goodCount third. Only this constructor sets extraCount.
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

        /**
         * The caller picks the action name, and extraCount stays 0.
         */
        public ReplyAction(String content, int replyCount, int goodCount, String action){
            this.action = action;
            this.content = content;
            this.replyCount = replyCount;
            this.goodCount = goodCount;
        }

    }

    public static class CountHolder{
        public int count;
        public CountHolder(int count){
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    public static class FlagBox{
        public boolean enabled = false;

        public FlagBox(){
        }
        public FlagBox(boolean enabled){
            this.enabled = enabled;
        }
    }

    public static class FlagLabel{
        public boolean enabled;
        public boolean flag = false;
        public String label;
        /**
         * Each constructor sets only its own fields. This one leaves flag false and label null;
         * the other leaves enabled false.
         */
        public FlagLabel(boolean enabled){
            this.enabled = enabled;
        }
        public FlagLabel(boolean flag,String label){
            this.flag = flag;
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
        public String title;
        public String url;
        public String id;
        public String img;
        public String desc;
        /**
         * The parameter order is title, url, id, img, desc. All are String, so swapping two at a
         * call site still compiles.
         */
        public ShareParams(String title,String url,String id,String img,String desc){
            this.title = title;
            this.url = url;
            this.img = img;
            this.desc = desc;
            this.id = id;
        }
    }

}
