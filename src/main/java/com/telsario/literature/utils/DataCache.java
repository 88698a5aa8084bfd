/*
 * Holds process-wide mutable reading state in static fields and builds file paths under
 * AppConfig.readCacheDir. Callers share these fields without any locking, and ArrayMap is not
 * synchronized.
 */
package com.telsario.literature.utils;

import android.support.v4.util.ArrayMap;

import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.utils.config.AppConfig;

import java.util.ArrayList;
import java.util.Map;

public class DataCache {
    public static String currentBookId;
    public static int currentChapterIndex;

    public static ArrayList<Map<String, String>> searchHistory = new ArrayList<>();
    public static ArrayList<ArrayList<Map<String, String>>> chapterGroups = new ArrayList<>();
    public static Map<String, Boolean> downloadStatus = new ArrayMap<>();
    public static Map<String, Chapter> chapterCache = new ArrayMap<>();

    public static String buildPath(String directory, String fileName, String relativePath) {
        // relativePath comes first even though it is the last argument; directory "d", file "f"
        // and relativePath "r" give readCacheDir + "r/d/f". No slash is added after readCacheDir,
        // so that value must end with one.
        return AppConfig.readCacheDir + relativePath + "/" + directory + "/" + fileName + "";
    }

    public static String buildUrl(String fileName) {
        return AppConfig.readCacheDir + "yes/" + fileName;
    }
}
