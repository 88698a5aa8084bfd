/*
 * Holds process-wide app settings as static fields: cache directory paths, section and rank id
 * keys with their titles, and third-party ids, almost all read from string resources through
 * getStringRes. Every field initializer and static block runs once, in textual order, the first
 * time AppConfig is touched, so ReaderApplication.instance must already be set by then. The static
 * blocks build lookup lists and maps from the keys declared above them, and getMapValue reads such
 * maps with null and blank guarding.
 */
package com.telsario.literature.utils.config;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.utils.ValidateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应用设置
 */
public class AppConfig {

    /**
     * These start at false and 0; nothing in this class assigns them, so other code fills them in.
     */
    public static boolean initialized = false;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Built from the external cache dir: a cache dir of /x/cache yields /x/cache/.pread/, and
     * readCacheDir then becomes /x/cache/.pread/NovelReadCache/.
     */
    public static final String appCacheDir = getAppCacheDir() + ".pread" + File.separator;
    /**
     * Lives on shared external storage under .pread and a per-app folder named by the
     * app_cach_name string resource, separate from the app-specific cache above.
     */
    public static final String externalPreadDir = Environment.getExternalStorageDirectory() + File.separator + ".pread" +
            File.separator + getStringRes(R.string.app_cach_name) + File.separator;

    public static final String readCacheDir = appCacheDir + "NovelReadCache/";//小说缓存目录
    public static final String readIconDir = appCacheDir + "ReadIcon/";//封面和logo
    public static final String advIconDir = appCacheDir + "LoadAdvIcon/";//广告图标
    public static final String typefaceDir = appCacheDir + "NovelTypeface/";//字库缓存目录

    /**
     * Unlike the directories above, this path has no trailing separator, so a separator must be
     * added before appending a file name.
     */
    public static final String ttsCacheDir = externalPreadDir + "baiduTTS";//百度语音缓存目录

    /**
     * Key and display-name pairs for home page sections, each read once from resources; where only
     * one title exists, the man and girl keys share a single value.
     */
    public static final String bannerManIdKey = getStringRes(R.string.key_banner_man_id);
    public static final String bannerGirlIdKey = getStringRes(R.string.key_banner_girl_id);
    public static final String bannerValue = getStringRes(R.string.value_banner);

    public static final String menuManIdKey = getStringRes(R.string.key_menu_man_id);
    public static final String menuGirlIdKey = getStringRes(R.string.key_menu_girl_id);
    public static final String menuSellwellManIdKey = getStringRes(R.string.key_menu_sellwell_man_id);
    public static final String menuSellwellGirlIdKey = getStringRes(R.string.key_menu_sellwell_girl_id);
    public static final String menuNewBookManIdKey = getStringRes(R.string.key_menu_new_book_man_id);
    public static final String menuNewBookGirlIdKey = getStringRes(R.string.key_menu_new_book_girl_id);
    public static final String menuCompletionManIdKey = getStringRes(R.string.key_menu_completion_man_id);
    public static final String menuCompletionGirlIdKey = getStringRes(R.string.key_menu_completion_girl_id);
    public static final String menuSellwellValue = getStringRes(R.string.value_memu_sellwell);
    public static final String menuNewBookValue = getStringRes(R.string.value_memu_new_book);
    public static final String menuCompletionValue = getStringRes(R.string.value_memu_completion);

    public static final String hotManIdKey = getStringRes(R.string.key_hot_man_id);
    public static final String hotGirlIdKey = getStringRes(R.string.key_hot_girl_id);
    public static final String hotManValue = getStringRes(R.string.value_man_hot);
    public static final String hotGirlValue = getStringRes(R.string.value_girl_hot);
    public static final String newManIdKey = getStringRes(R.string.key_new_man_id);
    public static final String newGirlIdKey = getStringRes(R.string.key_new_girl_id);
    public static final String newManValue = getStringRes(R.string.value_man_new);
    public static final String newGirlValue = getStringRes(R.string.value_girl_new);
    public static final String imageManIdKey = getStringRes(R.string.key_image_man_id);
    public static final String imageGirlIdKey = getStringRes(R.string.key_image_girl_id);
    public static final String imageValue = getStringRes(R.string.value_image);
    public static final String recommendManIdKey = getStringRes(R.string.key_recommend_man_id);
    public static final String recommendGirlIdKey = getStringRes(R.string.key_recommend_girl_id);
    public static final String recommendManValue = getStringRes(R.string.value_man_recommend);
    public static final String recommendGirlValue = getStringRes(R.string.value_girl_recommend);
    public static final String sellwellManIdKey = getStringRes(R.string.key_sellwell_man_id);
    public static final String sellwellGirlIdKey = getStringRes(R.string.key_sellwell_girl_id);
    public static final String sellwellManValue = getStringRes(R.string.value_man_sellwell);
    public static final String sellwellGirlValue = getStringRes(R.string.value_girl_sellwell);


    /**
     * Male section keys in the display order hot, new, recommend, sellwell, banner, image; the
     * static block below can read them because they are declared above it.
     */
    public static final List<String> manSectionIdKeys = new ArrayList<>();

    static {
        manSectionIdKeys.add(hotManIdKey);
        manSectionIdKeys.add(newManIdKey);
        manSectionIdKeys.add(recommendManIdKey);
        manSectionIdKeys.add(sellwellManIdKey);
        manSectionIdKeys.add(bannerManIdKey);
        manSectionIdKeys.add(imageManIdKey);

    }

    /**
     * Female counterpart of manSectionIdKeys in the same order, so index i in both lists names the
     * same section type.
     */
    public static final List<String> femaleSectionIds = new ArrayList<>();

    static {
        femaleSectionIds.add(hotGirlIdKey);
        femaleSectionIds.add(newGirlIdKey);
        femaleSectionIds.add(recommendGirlIdKey);
        femaleSectionIds.add(sellwellGirlIdKey);
        femaleSectionIds.add(bannerGirlIdKey);
        femaleSectionIds.add(imageGirlIdKey);
    }


    /**
     * Maps every section key of both genders to its title; banner and image sections share one
     * title for both genders, and the rest have gendered titles.
     */
    public static final Map<String, String> sectionTitleMap = new ArrayMap<>();

    static {
        sectionTitleMap.put(bannerManIdKey, bannerValue);//轮播
        sectionTitleMap.put(hotManIdKey, hotManValue);//热门推荐
        sectionTitleMap.put(newManIdKey, newManValue);//新书推荐
        sectionTitleMap.put(imageManIdKey, imageValue);//环图推荐
        sectionTitleMap.put(recommendManIdKey, recommendManValue);//力荐
        sectionTitleMap.put(sellwellManIdKey, sellwellManValue);//畅销小说
        sectionTitleMap.put(bannerGirlIdKey, bannerValue);//轮播
        sectionTitleMap.put(hotGirlIdKey, hotGirlValue);//热门推荐
        sectionTitleMap.put(newGirlIdKey, newGirlValue);//新书推荐
        sectionTitleMap.put(imageGirlIdKey, imageValue);//环图推荐
        sectionTitleMap.put(recommendGirlIdKey, recommendGirlValue);//力荐
        sectionTitleMap.put(sellwellGirlIdKey, sellwellGirlValue);//畅销小说
    }

    public static final Map<String, Integer> sectionIconMap = new ArrayMap<>();


    public static final String maleKey = getStringRes(R.string.key_male_id);
    public static final String maleValue = getStringRes(R.string.value_male);
    public static final String femaleKey = getStringRes(R.string.key_female_id);
    public static final String femaleValue = getStringRes(R.string.value_female);

    public static final Map<String, String> rankTitles = new ArrayMap<>();

    static {
        // Rank titles keyed by the same string ids listed in rankIds, so each id in rankIds finds
        // a title here.
        rankTitles.put("1", "本周热榜");
        rankTitles.put("2", "完结榜");
        rankTitles.put("3", "连载榜");
        rankTitles.put("4", "新书榜");
    }

    //排行的ID
    public static final String[] rankIds = new String[]{"1", "2", "3", "4"};

    //性别名称
    public static final Map<String, String> genderTitles = new ArrayMap<>();

    static {
        // Gender display names keyed by the male and female ids; those fields are declared above
        // this block, so they are already loaded here.
        genderTitles.put(maleKey, maleValue);
        genderTitles.put(femaleKey, femaleValue);
    }

    public static final Map<String, Integer> rankIcons = new ArrayMap<>();
    static {
        // Mipmap icon ids keyed by rank name; the key "2" matches the finish-rank id used in
        // rankIds and rankTitles.
        rankIcons.put("hot", R.mipmap.rank_hot);
        rankIcons.put("favorite", R.mipmap.rank_collection);
        rankIcons.put("2", R.mipmap.rank_finish);
        rankIcons.put("wordsize", R.mipmap.rank_number);
    }


    /**
     * A relative name ending in a separator, so appending it to one of the directories above gives
     * a subfolder path.
     */
    public static final String userDirName = "user" + File.separator;
    public static final String bookshelfRecommendIdKey = getStringRes(R.string.key_bookshelf_recommend_id);


    /**
     * Third-party web addresses, app ids and payment settings, all copied from string resources at
     * class load; ShareConfig reads several of them.
     */
    public static final String wechatWeb = getStringRes(R.string.wechat_web);
    public static final String qqWeb = getStringRes(R.string.qq_web);

    public static final String qqAppId = getStringRes(R.string.app_id_qq);
    public static final String weiboAppId = getStringRes(R.string.app_id_weibo);
    public static final String wechatAppId = getStringRes(R.string.app_id_wechat);
    public static final String wechatAppSecret = getStringRes(R.string.app_secret_wechat);


    public static final String alipayId = getStringRes(R.string.alipay_id);
    public static final String alipayRsaPrivateKey = getStringRes(R.string.alipay_rsa_prvate);
    public static final String appDownloadUrl = getStringRes(R.string.app_download_url);

    public static final String payAppId = getStringRes(R.string.app_id_pay);
    public static final String paySecret = getStringRes(R.string.app_secret_pay);
    public static final String vivoAppId = getStringRes(R.string.app_id_vivo);

    @NonNull
    public static final String getAppCacheDir() {
        return ReaderApplication.instance.getApplicationContext().
                getExternalCacheDir().getAbsoluteFile() + File.separator;
    }

    @NonNull
    public static final String getStringRes(int key) {
        return ReaderApplication.instance.getResources().getString(key);
    }

    public static String getMapValue(Map<String,String> map, String key){
        // Returns null for a map ValidateUtils reports as null or a key it reports as blank, so
        // callers get null both for bad input and for a missing key.
        if (ValidateUtils.isNull(map) || ValidateUtils.isBlank(key)){
            return null;
        }
        return map.get(key);
    }
}
