/* Stand-in for the vivo push client SDK (not served by any registry): asks the push host app to start the push connection. */
package com.vivo.push.request.command;

import com.vivo.push.model.BaseCommand;

public final class StartPushCommand extends BaseCommand {
    public StartPushCommand() {
        super(2002);
    }
}
