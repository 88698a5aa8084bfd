/* Stand-in for the vivo push client SDK (not served by any registry): the app-facing push API; start, bind, alias and tags are answered through the app's BasePushMessageReceiver. */
package com.vivo.push.client;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.push.client.cache.ClientConfigManager;
import com.vivo.push.model.BaseCommand;
import com.vivo.push.request.command.StartPushCommand;
import com.vivo.push.util.PushInfoStore;

import java.util.Collections;
import java.util.List;

public final class PushManager {
    private static PushManager instance;
    private final Context context;

    private PushManager(Context context) {
        this.context = context.getApplicationContext();
        PushClientManager.getInstance().init(this.context);
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context);
        }
        return instance;
    }

    /** Turns push on, runs the client's init task and asks the push host to start (which binds). */
    public void startWork() {
        ClientConfigManager.getInstance(context).enablePush();
        CommandDispatcher.getInstance().dispatch(new BaseCommand(101));
        CommandDispatcher.getInstance().dispatch(new StartPushCommand());
    }

    /** Registers the app; the receiver gets onBind with the client id (kept in prefs). */
    public void bind() {
        PushClientManager.getInstance().bind();
    }

    public void setAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        if (isEnablePush()) {
            LocalAliasTagsManager.getInstance(context).setAlias(alias);
        }
        PushClientManager.getInstance().answerAliasTags(8, "set", Collections.singletonList(alias));
    }

    public void setTags(List<String> tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        if (isEnablePush()) {
            LocalAliasTagsManager.getInstance(context).addTags(tags);
        }
        PushClientManager.getInstance().answerAliasTags(10, "set", tags);
    }

    /** The id issued by the last bind, or null before the first one. */
    public String getClientId() {
        return PushInfoStore.getInstance(context).getClientId();
    }

    public boolean isEnablePush() {
        return ClientConfigManager.getInstance(context).isPushEnabled();
    }
}
