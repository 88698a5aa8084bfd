/*
 * Handles command type 9 by logging this app's package name and calling clear on its PushInfoStore
 * instance.
 */
package com.vivo.push.client.command;

import com.vivo.push.model.BaseCommand;
import com.vivo.push.util.LogUtil;
import com.vivo.push.util.PushInfoStore;

final class ClearCacheTask extends PushTask {

    ClearCacheTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected final void execute(BaseCommand command) {
        LogUtil.d("OnClearCacheTask", "delete push info " + context.getPackageName());
        PushInfoStore.getInstance(context).clear();
    }
}
