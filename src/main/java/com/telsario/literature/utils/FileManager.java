/*
 * Wraps java.io for the app: creating and deleting files under a directory, saving and loading
 * string maps as XML properties files, and copying an asset into the file system. writeMap calls
 * createFile first so the directory and file exist before the stream opens, and readMap reads back
 * only the keys the caller asks for. Streams are always closed through the close helper, which
 * swallows errors. Failures mostly come back as false or null rather than exceptions; only
 * copyAssetFile throws.
 */
package com.telsario.literature.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 文件管理：目录/文件的创建与删除，键值文件的读写，assets 拷贝
 */
public class FileManager {

    /**
     * Creates the directory path and the file name in it. True when the file exists afterwards.
     */
    public static boolean createFile(String path, String name) {
        File dir = new File(path);
        // mkdirs creates any missing parent directories too; if that fails nothing is created.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, name);
        try {
            // An existing file counts as success and is left untouched.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Makes sure path/name exists, creating it when it is missing.
     */
    public static boolean ensureFile(String path, String name) {
        // Checks first, so an existing file skips the directory step in createFile.
        return new File(path, name).exists() || createFile(path, name);
    }

    public static boolean deleteFile(String path, String name) {
        File file = new File(path, name);
        // A missing file gives false, the same as a failed delete.
        return file.exists() && file.delete();
    }

    /**
     * Writes the map as an XML properties file path/name, replacing what was there.
     */
    public static boolean writeMap(String path, String name, Map<String, String> map) {
        if (map == null || !createFile(path, name)) {
            return false;
        }
        Properties properties = new Properties();
        // Properties is a Hashtable, so a null key or value in the map throws NullPointerException
        // here.
        properties.putAll(map);
        OutputStream out = null;
        try {
            // FileOutputStream truncates the file, so keys no longer in the map are gone after the
            // write.
            out = new FileOutputStream(new File(path, name));
            properties.storeToXML(out, null, "UTF-8");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Reads the given keys from a file written by writeMap. Keys not in the file are left out;
     * null when the file is missing or unreadable.
     */
    public static Map<String, String> readMap(String path, String name, String[] keys) {
        File file = new File(path, name);
        if (!file.exists()) {
            return null;
        }
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // A file that is not valid properties XML throws an IOException subclass and gives
            // null.
            properties.loadFromXML(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
        Map<String, String> map = new HashMap<>();
        // Only the requested keys are copied; if none are present the map is empty, not null.
        for (String key : keys) {
            String value = properties.getProperty(key);
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * Copies an asset to the path to, unless a file is already there.
     */
    public static void copyAssetFile(AssetManager assets, String assetName, String to) throws IOException {
        File target = new File(to);
        if (target.exists()) {
            return;
        }
        // The mkdirs result is not checked; a missing directory fails later when the stream opens.
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        // The copy goes to a temp file and is renamed at the end, so the target only appears once
        // complete and the exists check above never mistakes a partial copy for a finished one.
        File temp = new File(to + ".tmp");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assets.open(assetName);
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // Both streams are closed even when the copy throws, and the exception then passes to
            // the caller before the rename.
            close(in);
            close(out);
        }
        if (!temp.renameTo(target)) {
            // A failed rename is reported as an IOException; the temp file stays behind.
            throw new IOException("cannot write " + to);
        }
    }

    /**
     * Close errors are ignored so they never hide the result or the exception of the caller.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
