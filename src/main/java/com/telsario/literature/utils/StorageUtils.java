/*
 * Writes strings or bytes to files in the app's cache folder on external storage and works out
 * that storage root. Every write method ends in writeBytesWithLength, which builds the path with
 * getCacheFilePath, creates missing parent directories and writes with or without append.
 * getRootDir keeps the root in a static field after the first call. The root is the external
 * storage directory when it is mounted; otherwise it is the first usable volume from
 * StorageManager's getVolumePaths, which is called through reflection.
 */
package com.telsario.literature.utils;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

public class StorageUtils {
    private static String rootDir;

    public static boolean writeString(Context context, String path, String content) {
        // Null content returns false; other content is encoded in the default charset and
        // overwrites the file.
        if (content == null)
            return false;
        else
            return writeBytes(context, path, content.getBytes());
    }

    public static boolean writeBytes(Context context, String path, byte[] content) {
        return writeBytesAppend(context, path, content, false);
    }

    public static boolean writeBytesAppend(Context context, String path, byte[] content, boolean append) {
        // A null array throws NullPointerException here, because only writeString checks for null.
        return writeBytesWithLength(context, path, content, content.length, append);
    }

    public static boolean writeBytesWithLength(Context context, String path, byte[] content, int length, boolean append) {
        File file = new File(getCacheFilePath(context, path));

        // Make sure the data directory exists.
        File directory = file.getParentFile();
        if (!directory.exists()) {
            // The result of mkdirs is not checked; if the directory is still missing, opening the
            // stream throws and the method returns false.
            directory.mkdirs();
        }

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file, append));

            // length must fit within content, or write throws IndexOutOfBoundsException, which is
            // caught and reported as false.
            bos.write(content, 0, length);
            bos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public static String getCacheFilePath(Context context, String fileName) {
        String rootDir = getRootDir(context);
        StringBuilder filePathBuilder = new StringBuilder(rootDir);
        // For example, root "/storage/emulated/0/", package p and fileName "a/b.txt" give
        // "/storage/emulated/0/Android/data/p/cache/a/b.txt"; a null fileName gives the cache
        // directory path ending in "/".
        filePathBuilder.append("Android/data/");
        filePathBuilder.append(context.getPackageName());
        filePathBuilder.append("/cache/");

        if (!(fileName == null)) {
            filePathBuilder.append(fileName);
        }

        return filePathBuilder.toString();
    }

    public static String getRootDir(Context context) {
        // The root is worked out once per process, so a later change in mount state is not picked
        // up; the check is not synchronized.
        if (null == rootDir) {
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist)
                rootDir = Environment.getExternalStorageDirectory().toString();//获取跟目录
            else
                rootDir = findWritableDir(context);
            // The trailing slash lets getCacheFilePath append directly; an empty result from
            // findWritableDir becomes "/".
            if (!rootDir.endsWith("/"))
                rootDir += "/";
        }
        return rootDir;
    }

    public static String findWritableDir(Context context) {
        String writableDir = "";
        String[] volumePaths = getStorageVolumePaths(context);
        for (int i = 0; i < volumePaths.length; i++) {
            String dirPath = volumePaths[i] + "";
            try {
                File file = new File(dirPath);
                // An existing path is taken as it is. A missing path counts as usable if mkdirs
                // succeeds, and delete then removes only the last directory level that was
                // created; the result is "" if no volume qualifies.
                if (file.exists()) {
                    writableDir = volumePaths[i];
                    break;
                } else {
                    boolean result = file.mkdirs();
                    if (result) {
                        writableDir = volumePaths[i];
                        file.delete();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return writableDir;
    }

    public static String[] getStorageVolumePaths(Context context) {
        try {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // Any failure of the reflective call, including the method being absent, returns an
            // empty array, so findWritableDir returns "".
            Method method = sm.getClass().getMethod("getVolumePaths");
            return (String[]) method.invoke(sm);
        } catch (Exception e) {
            return new String[0];
        }
    }
}
