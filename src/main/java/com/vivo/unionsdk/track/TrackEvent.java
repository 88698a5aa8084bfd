/*
 * Base class for tracked events. A subclass turns its fields into a JSON string, and addToDatabase
 * puts that string, the current time and the subclass's event type into a row for the event table.
 */
package com.vivo.unionsdk.track;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.Logger;

import org.json.JSONException;

public abstract class TrackEvent {
    /**
     * One of the table's type codes (0 common, 1 account, 2 online pay); it decides which upload
     * list and endpoint the stored row goes to.
     */
    private int eventType;
    protected String key;
    protected String value;
    protected String pkg;

    public TrackEvent(String key, String value, String pkg, int eventType) {
        this.key = key;
        this.value = value;
        this.pkg = pkg;
        this.eventType = eventType;
    }

    protected abstract String buildEventJson(Context context) throws JSONException;

    /**
     * Returns null and leaves values untouched when building fails or yields empty text. The row
     * time written here is what queries sort on and what expiry compares against; it is separate
     * from any time inside the JSON.
     */
    public String addToDatabase(Context context, ContentValues values) {
        String eventJson = null;
        try {
            eventJson = buildEventJson(context);
        } catch (JSONException e) {
            Logger.e("TrackEvent", "onAddToDatabase exception: ", e);
        }

        if (TextUtils.isEmpty(eventJson)) {
            return null;
        }

        values.put(TrackEventDbHelper.EVENT_VALUE, eventJson);
        values.put(TrackEventDbHelper.EVENT_TIME, System.currentTimeMillis());
        values.put(TrackEventDbHelper.EVENT_TYPE, eventType);
        return eventJson;
    }

}
