/*
 * Resolves a picked Uri to a file-system path string, and returns null whenever no path can be
 * found. Document Uris from the storage access framework are handled by their provider authority.
 * Other content Uris are looked up in their DATA column through queryData, and file Uris give
 * their path directly.
 */
package com.telsario.literature.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把相册等返回的 Uri 转成文件路径
 */
public class UriPathUtils {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document Uris exist from KitKat on. This check must come before the generic content
        // branch because document Uris also use the content scheme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // A document id such as primary:DCIM/a.jpg maps to DCIM/a.jpg under primary
                // external storage, while ids on other volumes fall through to null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // A numeric download id is looked up in the public downloads table, and a
                    // non-numeric id throws and lands in the catch.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryData(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // An id of the form raw:/path already holds the path after its four-character
                    // prefix.
                    return docId.startsWith("raw:") ? docId.substring(4) : null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                // An id like image:42 queries the matching media table for row 42, and an id
                // without a colon uses the whole id. Any type other than video or audio is looked
                // up among images.
                return queryData(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split.length > 1 ? split[1] : split[0]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Reads the DATA column of the first matching row. A failed query, an empty result or a null
     * cursor gives null, and the cursor is closed in every case.
     */
    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
