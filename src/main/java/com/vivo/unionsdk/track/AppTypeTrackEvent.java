/*
 * An event for app types 0 and 2, stored with event type 0 so that it is read back and uploaded as
 * a common event.
 */
package com.vivo.unionsdk.track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AppTypeTrackEvent extends TrackEvent {

    private int appType;

    public AppTypeTrackEvent(String key, String value, String pkg, int appType) {
        super(key, value, pkg, 0);
        this.appType = appType;
    }

    @Override
    protected String buildEventJson(Context context) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("key", this.key);
        object.put("value", this.value);
        object.put("pkg", this.pkg);
        object.put("apptype", this.appType);
        // This time is taken when the JSON is built, which happens on the worker thread at save
        // time, not when the event was added.
        object.put("time", System.currentTimeMillis());
        return object.toString();
    }
}
