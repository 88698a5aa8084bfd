/* Stand-in for the vivo push client SDK (not served by any registry): turns push off (type 2007, run by ClosePushTask). */
package com.vivo.push.request.command;

import com.vivo.push.model.BaseCommand;

public final class DisablePushCommand extends BaseCommand {
    public DisablePushCommand() {
        super(2007);
    }
}
