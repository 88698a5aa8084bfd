/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): parses the upgrade check's JSON answer into an ApkInfo; an answer that is not JSON or has no status fails with code 3. */
package com.vivo.upgrade.library.request.parser;

import android.text.TextUtils;

import com.vivo.upgrade.library.config.DownloadException;
import com.vivo.upgrade.library.data.ApkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpgradeCheckParser implements ResultParser {
    @Override
    public Object parse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (!json.has("status")) {
                throw new DownloadException(3, "no status in " + response);
            }
            ApkInfo info = new ApkInfo();
            info.status = json.getInt("status");
            info.level = json.optInt("level", 0);
            info.packageName = json.optString("packageName", null);
            info.newVerCode = json.optInt("newVerCode", 0);
            info.newVerName = json.optString("newVerName", null);
            info.apkSize = json.optInt("apkSize", 0);
            info.updateContent = json.optString("updateContent", null);
            info.md5 = json.optString("md5", null);
            info.downloadUrl = json.optString("downloadUrl", null);
            info.size = json.optLong("size", info.apkSize);
            info.name = json.optString("name", info.packageName);
            String cacheKey = json.optString("cacheKey", null);
            if (TextUtils.isEmpty(cacheKey)) {
                cacheKey = !TextUtils.isEmpty(info.md5) ? info.md5 : info.packageName + "_" + info.newVerCode;
            }
            info.cacheKey = cacheKey;
            return info;
        } catch (JSONException e) {
            throw new DownloadException(3, "bad upgrade answer: " + e.getMessage());
        }
    }
}
