/* Stand-in for the vivo push client SDK (not served by any registry): records the push status change (type 12) and switches the client's network permission. */
package com.vivo.push.client.command;

import android.content.Context;

import com.vivo.push.client.cache.ClientConfigManager;
import com.vivo.push.model.BaseCommand;
import com.vivo.push.util.LogUtil;

final class ConfigTask extends PushTask {
    ConfigTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected void execute(BaseCommand command) {
        OnChangePushStatusCommand status = (OnChangePushStatusCommand) command;
        ClientConfigManager config = ClientConfigManager.getInstance(context);
        if (status.getServiceStatus() != -1) {
            config.setServiceStatus(status.getServiceStatus());
        }
        if (status.getReceiverStatus() != -1) {
            config.setReceiverStatus(status.getReceiverStatus());
        }
        LogUtil.d("ConfigTask", "service " + status.getServiceStatus() + ", receiver " + status.getReceiverStatus());
    }

    /** True when the permission was off and is now on. */
    static boolean enableNetPermission(Context context) {
        return setNetPermission(context, true);
    }

    /** True when the permission was on and is now off. */
    static boolean disableNetPermission(Context context) {
        return setNetPermission(context, false);
    }

    private static boolean setNetPermission(Context context, boolean permission) {
        ClientConfigManager config = ClientConfigManager.getInstance(context);
        if (config.isNetPermission() == permission) {
            return false;
        }
        config.setNetPermission(permission);
        return true;
    }
}
