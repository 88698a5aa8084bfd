package com.telsario.literature.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUriUtils {

    public static Uri getFileUri(Context context, File file) {
        if (context == null || file == null)
            return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context.getApplicationContext(),"com.telsario.literature.fileprovider",file);
        }else
            return Uri.fromFile(file);
    }
}
