/*
 * Keeps the app's local settings and small caches in one private SharedPreferences file named
 * "config_file", behind a singleton created on first use. init must run with a Context before any
 * other method, because every getter and setter goes through the preferences field it sets. Typed
 * getters supply a default when a key is absent, and setters write with commit, so each write
 * reaches disk before the call returns. Some keys embed the current user name from UserSession
 * and, for the daily flags, today's date, so each user and each day gets its own entry.
 */
package com.telsario.literature.model.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.utils.DateUtils;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.manager.UserSession;

import java.util.List;

public class ConfigStore {
    /**
     * Set only by init; until then it is null, so any call before init throws
     * NullPointerException.
     */
    private SharedPreferences preferences;
    private Context context;

    /**
     * Name of the signed-in user, used to give the daily sign and draw keys a separate entry per
     * account.
     */
    private String currentUserId() {
        return UserSession.getInstance().getCurrentUserName();
    }

    public static ConfigStore getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call, without
     * explicit locking.
     */
    private static class InstanceHolder {
        private static final ConfigStore instance = new ConfigStore();
    }

    /**
     * Must be called before any other method; calling it again replaces the field with preferences
     * for the same file.
     */
    public void init(Context context) {
        preferences = context.getSharedPreferences("config_file", Context.MODE_PRIVATE);
        this.context = context;
    }

    /**
     * Returns an empty string when the key is absent, so callers need no null check; a key stored
     * with another type throws ClassCastException.
     */
    public String getStringOrEmpty(String key) {
        return preferences.getString(key, "");
    }

    public long getLongOrZero(String key) {
        return preferences.getLong(key, 0);
    }
    //---------------------------------------------------------------------------------
    //--------------------------书架排序类型---------------------------------
    //---------------------------------------------------------------------------------
    public boolean isBookshelfVerticalList(){
        // Reads false when the layout was never set.
        return preferences.getBoolean("bookshelf_vertical_list", false);
    }

    public void setBookshelfVerticalList(boolean isVertical){
        // commit writes synchronously, and its success flag is discarded.
        preferences.edit().putBoolean("bookshelf_vertical_list", isVertical).commit();
    }
    //---------------------------------------------------------------------------------
    //--------------------------书架排序类型---------------------------------
    //---------------------------------------------------------------------------------


    //---------------------------------------------------------------------------------
    //--------------------------每日签到、领金币------------------------------------
    //---------------------------------------------------------------------------------
    public boolean isSignToday() {
        // The key joins the user name and DateUtils.getToday(), so user "u1" reads "sign_key-u1-"
        // plus today's value; on a new day the key changes, so this reads false until setSignToday
        // runs that day.
        return getBoolean("sign_key-" + currentUserId() + "-" + DateUtils.getToday(), false);
    }

    public boolean isDrawToday() {
        // Uses the same per-user, per-day key scheme as the sign flag, with the draw_key- prefix.
        return getBoolean("draw_key-" + currentUserId() + "-" + DateUtils.getToday(), false);
    }

    public void setSignToday(boolean isSign) {
        SharedPreferences.Editor editor = preferences.edit();
        // Must build the key exactly as isSignToday does, or the stored flag is never read back.
        editor.putBoolean("sign_key-" + currentUserId() + "-" + DateUtils.getToday(), isSign);
        editor.commit();
    }

    public void setDrawToday(boolean isDraw) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("draw_key-" + currentUserId() + "-" + DateUtils.getToday(), isDraw);
        editor.commit();
    }
    //---------------------------------------------------------------------------------
    //--------------------------每日签到、领金币------------------------------------
    //---------------------------------------------------------------------------------


    //---------------------------------------------------------------------------------
    //--------------------------性别------------------------------------
    //---------------------------------------------------------------------------------
    public int getInt(String key,int defaultValue){
        // General int reader that the reading and speech getters below also use; it throws
        // ClassCastException if the key holds a value that is not an int.
        return preferences.getInt(key,defaultValue);
    }

    public void setSex(int sex) {
        SharedPreferences.Editor editor = preferences.edit();
        // Stored under "sex_key" and read back with getInt("sex_key", ...).
        editor.putInt("sex_key", sex);
        editor.commit();
    }

    //---------------------------------------------------------------------------------
    //--------------------------性别------------------------------------
    //---------------------------------------------------------------------------------



    //---------------------------------------------------------------------------------
    //--------------------------更新分类缓存------------------------------------
    //---------------------------------------------------------------------------------
    public String getClassifyData() {
        // Unlike getStringOrEmpty, this returns null when nothing is cached.
        return preferences.getString("classify_data_key",null);
    }

    public void setClassifyData(String data) {
        preferences.edit().putString("classify_data_key", data).commit();
    }
    //---------------------------------------------------------------------------------
    //--------------------------更新分类缓存------------------------------------
    //---------------------------------------------------------------------------------


    //---------------------------------------------------------------------------------
    //--------------------------书架推荐种草------------------------------------
    //---------------------------------------------------------------------------------
    public String getBookshelfRecommend() {
        // The cache is per user: the key ends with the current user name, so switching accounts
        // reads a different entry, and the result is null when that entry is absent.
        return preferences.getString("bookshelf_recommend_key_" + UserSession.getInstance().getCurrentUserName(), null);
    }

    public void setBookshelfRecommend(String data) {
        // Stores the raw JSON text that getBookshelfBooks later parses into a list of Books.
        preferences.edit().putString("bookshelf_recommend_key_" + UserSession.getInstance().getCurrentUserName(), data).commit();
    }

    public boolean isBookInShelf(String bookId) {
        // A blank id never matches, and it skips reading and parsing the cache.
        if (ValidateUtils.isBlank(bookId)) {
            return false;
        }
        // Parses the cached JSON on every call; a null list means this user has no cache.
        List<Books> bookshelfBooks = getBookshelfBooks();
        if(bookshelfBooks!=null){
            for(Books book : bookshelfBooks) {
                // Calling bookId.equals means a null book.bookId simply fails to match.
                if (bookId.equals(book.bookId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<Books> getBookshelfBooks() {
        // Reads the per-user string and, when it is not blank, has Gson parse it as a JSON array
        // of Books; malformed JSON makes Gson throw JsonSyntaxException.
        if(!ValidateUtils.isBlank(ConfigStore.getInstance().getBookshelfRecommend())) {
            return new Gson().fromJson(ConfigStore.getInstance().getBookshelfRecommend(), new TypeToken<List<Books>>() {
            }.getType());
        }
        return null;
    }
    //---------------------------------------------------------------------------------
    //--------------------------书架推荐种草------------------------------------
    //---------------------------------------------------------------------------------


    //---------------------------------------------------------------------------------
    //--------------------------书架更新时间------------------------------------
    //---------------------------------------------------------------------------------
    public String getBookshelfUpdateTime() {
        // With nothing stored, the default is the current time, so before setBookshelfUpdateNow
        // runs the result changes on every call.
        return preferences.getString("bookshelf_update_key", DateUtils.formatDateTime(System.currentTimeMillis()));
    }

    public void setBookshelfUpdateNow() {
        SharedPreferences.Editor editor = preferences.edit();
        // Records the moment of the call, formatted by DateUtils.formatDateTime, as the value
        // getBookshelfUpdateTime returns.
        editor.putString("bookshelf_update_key", DateUtils.formatDateTime(System.currentTimeMillis()));
        editor.commit();
    }
    //---------------------------------------------------------------------------------
    //--------------------------书架更新时间------------------------------------
    //---------------------------------------------------------------------------------

    public boolean isFirstLaunch() {
        // Defaults to true, so it reads true until setNotFirstLaunch writes false under the same
        // "is_firs" key.
        return preferences.getBoolean("is_firs", true);
    }

    public void setNotFirstLaunch() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_firs", false);
        editor.commit();
    }

    public void setBookSelfAdList(String list) {
        saveString("book_self_ad_list", list);
    }

    public String getBookSelfAdList() {
        return getStringOrEmpty("book_self_ad_list");
    }

    /**
     * Writes one string and commits synchronously, the same as putString below.
     */
    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void setBatteryShowPercent(boolean isPercent) {
        putBoolean("key_read_battery_show_percent", isPercent);
    }

    public boolean isBatteryShowPercent() {
        return getBoolean("key_read_battery_show_percent", false);
    }

    public void setProgressShowPage(boolean isShowPage) {
        putBoolean("key_read_progress_show_page", isShowPage);
    }

    public boolean isProgressShowPage() {
        return getBoolean("key_read_progress_show_page", false);
    }

    public void setReadSpace(int space) {
        putInt("key_read_space", space);
    }

    public int getReadSpace() {
        // Returns 60 when the spacing was never set.
        return getInt("key_read_space", 60);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void setScreenBrightness(int brightness) {
        // Brightness is kept as a decimal string; for example, 120 is stored as "120" and parsed
        // back by getScreenBrightness.
        saveString("read_screen_brightness_key", brightness + "");
    }

    public int getScreenBrightness() {
        // Defaults to 1 when nothing is stored; a stored string that is not an integer makes
        // parseInt throw NumberFormatException.
        int value = 1;
        if (!TextUtils.isEmpty(getStringOrEmpty("read_screen_brightness_key"))) {
            value = Integer.parseInt(getStringOrEmpty("read_screen_brightness_key"));
        }
        return value;
    }

    public void setAutoBrightness(boolean isAuto) {
        putBoolean("key_read_auto_screen_brightness", isAuto);
    }

    public boolean isAutoBrightness() {
        // Defaults to true, so automatic brightness stays on until it is turned off.
        return getBoolean("key_read_auto_screen_brightness", true);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void setScreenOutTime(long time) {
        putLong("read_screen_out_key", time);
    }

    public long getScreenOutTime() {
        // Returns -2 when no timeout has been stored.
        return getLong("read_screen_out_key", -2);
    }

    public void setAutoOrder(boolean autoOrder) {
        putBoolean("read_auto_order_key", autoOrder);
    }

    public boolean isAutoOrder() {
        return getBoolean("read_auto_order_key", false);
    }


    public void setMenu(String menu) {
        saveString("menu", menu);
    }

    public String getMenu() {
        return getStringOrEmpty("menu");
    }

    public String getSpeechVoiceType() {
        // Defaults to "3" when no type was saved.
        return getString("speech_voice_type", "3");
    }

    public void setSpeechVoiceType(String type) {
        // A null or empty type is ignored, and the stored type stays unchanged.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Only "0", "1", "3" and "4" are written; any other value, such as "2", is dropped without
        // notice.
        if (!type.equals("1") && !type.equals("0") && !type.equals("3") && !type.equals("4")) {
            return;
        }
        saveString("speech_voice_type", type);
    }

    public int getSpeechVoiceSpeed() {
        // Clamps the stored speed to the range 0..4, with a default of 2: a stored 7 reads as 4
        // and a stored -1 reads as 0.
        int i = getInt("speech_voice_speed", 2);
        if (i < 0) {
            i = 0;
        }
        if (i > 4) {
            i = 4;
        }
        return i;
    }

    public void setSpeechSpeed(int sped) {
        // Stores the value as given; the range is limited only when getSpeechVoiceSpeed reads it.
        putInt("speech_voice_speed", sped);
    }

    public long getSpeakerCloseTime() {
        // Returns zero when no close time was saved.
        return getLongOrZero("speaker_close_time");
    }

    public void setSpeakerCloseTime(long time) {
        saveLong("speaker_close_time", time);
    }

    public String getChannelLocalIds() {
        return getStringOrEmpty("channel_local_ids");
    }

    public void setChannelLocalIds(String key) {
        saveString("channel_local_ids", key);
    }

    public void setChannelList(String value) {
        saveString("channel_list",value);
    }

    public String getChannelList() {
        return getStringOrEmpty("channel_list");
    }

    public void saveLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    //无需提醒
    public void setNoRemainTime(long time) {
        saveLong("no_remain_time", time);
    }

    public long getNoRemainTime() {
        // Returns zero when the time was never set.
        return getLongOrZero("no_remain_time");
    }

    public void setNoRemainDay(int day) {
        putInt("no_remain_day", day);
    }

    public int getNoRemainDay() {
        // Returns -1 when no day count was stored.
        return getInt("no_remain_day", -1);
    }

    public void setVolumeRead(boolean volumRead) {
        putBoolean("key_volume_read", volumRead);
    }

    public boolean isVolumeRead() {
        // Defaults to true when never set.
        return getBoolean("key_volume_read", true);
    }

    public void setLeftRead(boolean leftRead) {
        putBoolean("key_left_read", leftRead);
    }

    public boolean isLeftRead() {
        return getBoolean("key_left_read", false);
    }

    public void setShowLastRead(boolean showLastRead) {
        putBoolean("key_show_last_read", showLastRead);
    }

    public boolean isShowLastRead() {
        return getBoolean("key_show_last_read", false);
    }

    public void setChannelTemplate(String channelId, String templateConfig, String key) {
        // Writes two entries under one caller key; getChannelTemplate reads them back in the same
        // order.
        saveString("channel_templateChannelId_" + key, channelId);
        saveString("channel_templateId_" + key, templateConfig);
    }

    public String[] getChannelTemplate(String key) {
        // Returns {channelId, templateConfig}; each element is an empty string if it was never
        // saved.
        return new String[]{getStringOrEmpty("channel_templateChannelId_" + key), getStringOrEmpty("channel_templateId_" + key)};
    }

    public void setChannelDetail(String value, String key, int position) {
        // The key combines position and key, so position 2 with key "abc" gives
        // "channel_detail_2_abc" and each position is cached separately.
        saveString("channel_detail_" + position + "_" + key, value);
    }

    public String getChannelDetail(String key, int position) {
        return getStringOrEmpty("channel_detail_" + position + "_" + key);
    }

    public void setChannelClass(String value, String key) {
        saveString("channel_class_" + key, value);
    }

    public String getChannelClass(String key) {
        return getStringOrEmpty("channel_class_" + key);
    }

    public void setFontSize(int size) {
        putInt("key_read_font_size", size);
    }

    public int getFontSize() {
        // Returns 18 when no font size was stored.
        return getInt("key_read_font_size", 18);
    }

    public void setReadPaintTypeface(String paintTypeface) {
        saveString("KEY_READ_PAINT_TYPEFACE", paintTypeface);
    }

    public String getReadPaintTypeface() {
        // Defaults to the font file name "Lora-Regular.ttf".
        return getString("KEY_READ_PAINT_TYPEFACE", "Lora-Regular.ttf");
    }

    public String getReadContentColor() {
        // Returns an empty string when no color was chosen; setReadContentColor takes a hex color
        // string.
        return getString("key_read_content_color", "");
    }

    public void setReadContentColor(String hexColor) {
        saveString("key_read_content_color", hexColor);
    }

    public void setProtectEye(boolean isProtectEye) {
        putBoolean("key_read_protect_eye", isProtectEye);
    }

    public boolean isProtectEye() {
        return getBoolean("key_read_protect_eye", false);
    }

    public void setNightMode(boolean isNightMode) {
        putBoolean("key_read_nightmode", isNightMode);
    }

    public boolean isNightMode() {
        return getBoolean("key_read_nightmode", false);
    }

    public void setReadFontStyle(boolean isBold) {
        putBoolean("key_read_font_style", isBold);
    }

    public boolean isReadFontStyle() {
        return getBoolean("key_read_font_style", false);
    }

    public String getReadAnim() {
        // Defaults to "cover" when no page animation was saved.
        return getString("KEY_READ_ANIM", "cover");
    }
    public void setReadAnim(String readAnim) {
        saveString("KEY_READ_ANIM",readAnim);
    }

    public String getString(String key, String defaultValue) {
        // The typed accessors above call these general readers and writers, and each writer
        // commits synchronously.
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

}
