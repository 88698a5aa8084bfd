/*
 * An event for app type 1 that also records an open id. It is stored with event type 2, so it is
 * read into the online-pay list and sent to the payment endpoint.
 */
package com.vivo.unionsdk.track;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenIdTrackEvent extends TrackEvent {

    private String openId;
    private int appType;

    public OpenIdTrackEvent(String key, String value, String pkg, String openId, int appType) {
        super(key, value, pkg, 2);
        this.openId = openId;
        this.appType = appType;
        // A null or empty open id becomes an empty string, so the openid key is always written;
        // org.json drops a key whose value is null.
        if (TextUtils.isEmpty(openId)) {
            this.openId = "";
        }
    }

    @Override
    protected String buildEventJson(Context context) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("key", this.key);
        object.put("value", this.value);
        object.put("pkg", this.pkg);
        object.put("openid", this.openId);
        object.put("apptype", this.appType);
        object.put("time", System.currentTimeMillis());
        return object.toString();
    }
}
