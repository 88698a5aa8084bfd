/*
 * Coordinates event tracking for the process. Events are accepted only while the config enables
 * tracking, and they are written to the event table on a dedicated worker thread. Uploads run in
 * batches, either from a delayed message scheduled on Wi-Fi or from an immediate one on request.
 * Each upload reads up to 500 rows and sends each type's events as one JSON request; the per-type
 * callbacks then queue deletion or reschedule. The database calls here run through the one
 * Handler, in queue order, while a separate static path sends a parameter map straight to a host
 * chosen by app type.
 */
package com.vivo.unionsdk.track;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.unionsdk.ApiUrls;
import com.vivo.unionsdk.AppInfo;
import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.DeviceInfo;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.NetworkUtil;
import com.vivo.unionsdk.PrefsHelper;
import com.vivo.unionsdk.UrlBuilder;
import com.vivo.unionsdk.net.HttpClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackManager {

    /**
     * Bound to the worker thread's looper; saves, uploads, expiry and deletions are all queued
     * here.
     */
    private Handler handler;
    private static TrackManager instance;
    /**
     * The application context, taken in getInstance so that the singleton does not keep an
     * Activity.
     */
    Context context;
    private String deviceId;
    TrackConfig trackConfig;

    /**
     * The order matters. The handler must exist before anything posts to it, and the config is
     * loaded before the expiry task and the first upload read it. On start, overdue rows are
     * purged and, on Wi-Fi, an upload is scheduled one cycle later.
     */
    private TrackManager(Context context) {
        this.context = context;
        HandlerThread workerThread = new HandlerThread("union_track_worker_thread");
        workerThread.start();
        this.handler = new TrackHandler(this, workerThread.getLooper());
        this.trackConfig = new TrackConfig();
        onTrackConfigChanged(null, true);
        postUploadEvents();
        tryUploadEvents("App init.");
    }

    private String buildRequestUrl(String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("version", "2.0.0");
        return UrlBuilder.build(url, params);
    }

    /**
     * Runs on the worker as message 1. Now is the query bound, so events saved after this point
     * wait for a later batch. Now and the oldest time read are passed on with the lists.
     */
    void uploadEvents() {
        ArrayList accountEvents = new ArrayList();
        ArrayList onlinePayEvents = new ArrayList();
        ArrayList commonEvents = new ArrayList();
        long now = System.currentTimeMillis();
        long lastEventSystime = TrackEventDbHelper.queryEvents(context, accountEvents,
                onlinePayEvents, commonEvents, now, 500);
        uploadToServer(accountEvents, onlinePayEvents, commonEvents, now, lastEventSystime);
    }

    /**
     * Sends the online-pay list to the payment endpoint; an empty list sends nothing. The callback
     * keeps the list and both times for logging and deletion.
     */
    private void uploadOnlinePayEvents(ArrayList onlinePayEvents, long firstEventSystime,
                                       long lastEventSystime) throws JSONException {
        String content = buildUploadJson(onlinePayEvents);
        if(content == null) {
            return;
        }
        String url = buildRequestUrl(ApiUrls.TRACK_PAY_URL);
        HttpClient.request(context, url, content,
                new OnlinePayUploadCallback(this, onlinePayEvents, firstEventSystime, lastEventSystime),
                new OnlinePayUploadErrorListener(this, context));
    }

    /**
     * Fills the map for the direct upload with the device model and identifiers, the shared device
     * id, the current time as millis and as Date text, the SDK version, the app type, the caller's
     * package and the open id.
     */
    private static void fillCommonParams(HashMap<String, String> params, Context context,
                                         int appType, String pkgName, String openId) {
        if(params == null) {
            params = new HashMap<>();
        }
        params.put("model", Build.MODEL);
        params.put("imei", DeviceInfo.getImei(context));
        params.put("emmcid", DeviceInfo.getEmmcId());
        params.put("userid", getInstance(context).getDeviceId());
        params.put("eventTime", String.valueOf(System.currentTimeMillis()));
        params.put("eventDate", String.valueOf(new Date(System.currentTimeMillis())));
        params.put("version", AppInfo.getVersionName(context));
        params.put("apptype", String.valueOf(appType));
        params.put("packageName", pkgName);
        // The host app reports its own package; any other app reports a fixed SDK package name.
        if(AppInfo.isHostApp(context)) {
            params.put("pkgname", context.getPackageName());
        } else {
            params.put("pkgname", "com.vivo.sdkplugin.sdk");
        }
        params.put("openid", openId);
    }

    /**
     * Posts the expiry purge to the worker; it does not schedule an upload itself.
     */
    private void postUploadEvents() {
        handler.post(new PostUploadEventsTask(this));
    }

    private static class PostUploadEventsTask implements Runnable {

        TrackManager manager;

        public PostUploadEventsTask (TrackManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            // Reads the expiry age when the task runs, after the constructor has loaded the
            // config.
            TrackEventDbHelper.deleteOverdueEvents(this.manager.context, this.manager.trackConfig.getTrackOverdueTime());
        }

    }

    /**
     * Common events share the endpoint with account events but have their own callback, so each
     * type's deletion is queued separately.
     */
    private void uploadCommonEvents(ArrayList commonEvents, long firstEventSystime,
                                    long lastEventSystime) throws JSONException {
        String content = buildUploadJson(commonEvents);
        if(content == null) {
            return;
        }
        String url = buildRequestUrl(ApiUrls.TRACK_URL);
        HttpClient.request(context, url, content,
                new CommonUploadCallback(this, commonEvents, firstEventSystime, lastEventSystime),
                new CommonUploadErrorListener(this, context));
    }

    /**
     * Resolves a per-install id lazily: first the cached field, then the stored preference. Only
     * when both are empty is a random UUID generated and saved for later runs.
     */
    private String getDeviceId() {
        if(TextUtils.isEmpty(this.deviceId)) {
            PrefsHelper prefsHelper = PrefsHelper.getInstance(context);
            this.deviceId = prefsHelper.getDeviceId();
            if(TextUtils.isEmpty(deviceId)) {
                this.deviceId = UUID.randomUUID().toString();
                prefsHelper.setDeviceId(this.deviceId);
            }
        }
        return this.deviceId;
    }

    /**
     * Synchronized so that the worker thread starts once; the Context from the first call is
     * reduced to its application context.
     */
    public static synchronized TrackManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrackManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null for a null or empty list, which callers read as nothing to send. Each non-empty
     * string is parsed back into a JSONObject, so a malformed stored row throws JSONException and
     * stops this type's upload. Device and app fields are added once at the top level, beside the
     * events array.
     */
    private String buildUploadJson(ArrayList eventList) throws JSONException {
        if(eventList == null || eventList.size() <= 0) {
            return null;
        }
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        Iterator iterator = eventList.iterator();

        while(iterator.hasNext()) {
            String event = (String) iterator.next();
            if(TextUtils.isEmpty(event)) {
                continue;
            }
            JSONObject item = new JSONObject(event);
            array.put(item);
        }
        obj.put("events", array);
        obj.put("imei", DeviceInfo.getImei(context));
        obj.put("model", Build.MODEL);
        obj.put("version", AppInfo.getVersionName(context));
        obj.put("e", DeviceInfo.getEmmcId());
        if(AppInfo.isHostApp(context)) {
            obj.put("pkgname", context.getPackageName());
        } else {
            obj.put("pkgname", "com.vivo.sdkplugin.sdk");
        }
        return obj.toString();
    }

    /**
     * Called from upload callbacks, whose thread the HTTP client decides; posting moves the delete
     * onto the worker.
     */
    void postDeleteEvents(int eventType, long firstEventSystime, long lastEventSystime) {
        handler.post(new PostDeleteEventsTask(this, eventType, firstEventSystime,
                lastEventSystime));
    }

    /**
     * Runs on the worker as message 0. A negative row id means SQLite rejected the insert. Both
     * that case and a failed JSON build are only logged, and the event is not kept.
     */
    void saveEvent(TrackEvent trackEvent) {
        ContentValues values = new ContentValues();
        String json = trackEvent.addToDatabase(this.context, values);
        Logger.i("TrackManager.Event", "Save Event: " + json);
        String failReason;
        if(json != null) {
            long row = TrackEventDbHelper.insertEvent(this.context, values);
            if(row >= 0) {
                return;
            }
            failReason = "saveEvent to database failed!";
        } else {
            failReason = "saveEvent, but event onAddToDatabase failed!";
        }
        Logger.w("TrackManager", failReason);
    }

    private void enqueueEvent(TrackEvent event, boolean justUploadEvent) {
        // When tracking is disabled, the event is dropped here, before it reaches the queue.
        if(!this.trackConfig.isTrackEnable()) {
            Logger.w("TrackManager", "saveEvent but track disabled!!!");
            return;
        }
        Logger.i("TrackManager", "saveEvent, uploadNow = " + justUploadEvent);
        if(event != null) {
            // The save message is sent before any upload message, so the looper stores the event
            // before an immediate upload reads the table.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = event;
            this.handler.sendMessage(msg);
        }
        // An immediate upload cancels the pending delayed one and skips the Wi-Fi check.
        if(justUploadEvent) {
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessage(1);
        } else {
            tryUploadEvents("Event arrived.");
        }
    }

    /**
     * Schedules message 1 after the configured cycle (300,000 ms by default), but only when none
     * is queued and the device is on Wi-Fi. Repeated calls therefore keep one timer instead of
     * pushing it back, and off Wi-Fi nothing is scheduled until a later call.
     */
    void tryUploadEvents(String uploadReason) {
        boolean isRemovedMsg = this.handler.hasMessages(1);
        boolean isWifi = NetworkUtil.isWifi(context);
        Logger.d("TrackManager", "tryUploadEvents, reason = " + uploadReason + ", hasUploadMsg = "
                + isRemovedMsg + ", isWifi = " + isWifi);
        if(!isRemovedMsg && isWifi) {
            this.handler.sendEmptyMessageDelayed(1, this.trackConfig.getUploadCycleTime());
        }
    }

    /**
     * Account events use the general tracking endpoint with their own callback.
     */
    private void uploadAccountEvents(ArrayList accountEvents, long firstEventSystime, long lastEventSystime) throws JSONException {
        String content = buildUploadJson(accountEvents);
        if(content == null) {
            return;
        }
        String url = buildRequestUrl(ApiUrls.TRACK_URL);
        HttpClient.request(context, url, content,
                new AccountUploadCallback(this, accountEvents, firstEventSystime, lastEventSystime),
                new AccountUploadErrorListener(this, context));
    }

    /**
     * uploadEvents passes now as firstEventSystime and the oldest time read as lastEventSystime.
     */
    private void uploadToServer(ArrayList accountEvents, ArrayList onlinePayEvents,
                                ArrayList commonEvents, long firstEventSystime, long lastEventSystime) {
        int accountEventSize = accountEvents.size();
        int onlinePayEventSize = onlinePayEvents.size();
        int commonEventSize = commonEvents.size();
        Logger.i("TrackManager", "uploadToServer, accountEventSize = " + accountEventSize
                + ", onlinePayEventSize = " + onlinePayEventSize + ", commonEventSize = " + commonEventSize);
        // This runs inside message 1, which is no longer pending, so a follow-up upload is
        // scheduled; a batch cut at 500 rows continues one cycle later.
        if(accountEventSize > 0 || onlinePayEventSize > 0 || commonEventSize > 0) {
            tryUploadEvents("Uploaded events not null.");
        }
        // Each type is sent as its own request, and a JSON failure in one type does not stop the
        // others.
        if(accountEventSize > 0) {
            try {
                uploadAccountEvents(accountEvents, firstEventSystime, lastEventSystime);
            } catch (JSONException e) {
                Logger.e("TrackManager", "uploadToServer exception: ", e);
                tryUploadEvents("Upload failed.");
            }
        }

        if(onlinePayEventSize > 0) {
            try {
                uploadOnlinePayEvents(onlinePayEvents, firstEventSystime, lastEventSystime);
            } catch (JSONException e) {
                Logger.e("TrackManager", "uploadToServer exception: ", e);
                tryUploadEvents("Upload failed.");
            }
        }

        if(commonEventSize > 0) {
            try {
                uploadCommonEvents(commonEvents, firstEventSystime, lastEventSystime);
            } catch (JSONException e) {
                Logger.e("TrackManager", "uploadToServer exception: ", e);
                tryUploadEvents("Upload failed.");
            }
        }
    }

    void logUploadResult(ArrayList events, boolean succeed) {
        // The message is built only when debug logging is on and the list is non-empty.
        if (events == null || events.size() <= 0 || !Logger.debug) {
            return;
        }
        StringBuilder builder = new StringBuilder("Events Upload "
                + (succeed ? "Succeed" : "Failed") + "{\r\n\t");
        Iterator it = events.iterator();
        while (it.hasNext()) {
            String event = (String) it.next();
            if(TextUtils.isEmpty(event)) {
                continue;
            }
            builder.append("Event: " + event + "\r\n\t");
        }
        builder.append("}");
        Logger.i("TrackManager.Event", builder.toString());
    }

    /**
     * Bypasses the event table and the worker: the map, created if null, is filled with common
     * fields and sent at once. The host depends on whether appType is 0, and the reader.backend
     * system property overrides it in both cases.
     */
    public static void uploadData(HashMap params, Context context, int appType, String pkgName,
                                  String openId) {
        if (params == null) {
            params = new HashMap();
        }
        fillCommonParams(params, context, appType, pkgName, openId);
        String host = null;
        if(appType == 0) {
            host = System.getProperty("reader.backend", "https://st-offlinegame.example");
        } else {
            host = System.getProperty("reader.backend", "https://st-onlinegame.example");
        }
        Logger.i("TrackManager", "uploadeData, params = " + params);
        HttpClient.request(context, 1, host, params, null, null);
    }

    /**
     * Exposes the worker handler; anything posted to it runs in sequence with saves and uploads.
     */
    public Handler getHandler() {
        return handler;
    }

    void addTrackEvent(String key, String value, String pkg, String openId, int appType,
                       boolean justUploadEvent) {
        // App types 0 and 2 become events stored as common rows. Type 1 carries the open id and is
        // stored as an online-pay row. Any other type throws to the caller.
        if(appType == 2 || appType == 0) {
            enqueueEvent(new AppTypeTrackEvent(key, value, pkg, appType), justUploadEvent);
            return;
        } else if(appType == 1) {
            enqueueEvent(new OpenIdTrackEvent(key, value, pkg, openId, appType), justUploadEvent);
            return;
        }
        throw new IllegalArgumentException("addTrackEvent, unknown app type: " + appType);
    }

    void onTrackConfigChanged(String clientPkg, boolean init) {
        boolean trackEnable = false;
        long cycleTime = 5 * 60 * 1000;
        long overdueTime = 30L * 24 * 3600 * 1000;
        // The host app reads its settings from its preferences; other apps read them from
        // ConfigStore. The defaults passed are enabled, five minutes and 30 days, and
        // TrackConfig's getters later correct out-of-range values.
        if (AppInfo.isHostApp(this.context)) {
            trackEnable = PrefsHelper.getInstance(this.context).getTrackEnable(true);
            cycleTime = PrefsHelper.getInstance(this.context).getUploadCycleTime(cycleTime);
            overdueTime = PrefsHelper.getInstance(context).getTrackOverdueTime(overdueTime);
        } else {
            trackEnable = ConfigStore.getInstance(this.context).getTrackEnable(true);
            cycleTime = ConfigStore.getInstance(this.context).getUploadCycleTime(cycleTime);
            overdueTime = ConfigStore.getInstance(context).getTrackOverdueTime(overdueTime);
        }
        this.trackConfig.setTrackEnable(trackEnable);
        this.trackConfig.setUploadCycleTime(cycleTime);
        this.trackConfig.setTrackOverdueTime(overdueTime);
        // clientPkg and init appear only in this log line.
        Logger.i("TrackManager", "onTrackConfigChanged init = " + init + ", clientPkg = " + clientPkg
                + " : " + this.trackConfig);
    }

    /**
     * Carries one successful batch's type and times onto the worker; run hands them to
     * deleteEvents, whose parameter list puts lastEventSystime first.
     */
    private static class PostDeleteEventsTask implements Runnable {

        long firstEventSystime;
        long lastEventSystime;
        int eventType;
        TrackManager manager;

        public PostDeleteEventsTask (TrackManager manager, int eventType, long firstEventSystime,
                                     long lastEventSystime) {
            this.manager = manager;
            this.eventType = eventType;
            this.firstEventSystime = firstEventSystime;
            this.lastEventSystime = lastEventSystime;
        }

        @Override
        public void run() {
            TrackEventDbHelper.deleteEvents(this.manager.context, this.eventType,
                    this.lastEventSystime, this.firstEventSystime);
        }

    }

}
