/* Stand-in for the vivo push client SDK (not served by any registry): asks a push host app to stop carrying push for a package. */
package com.vivo.push.request.command;

import android.content.Intent;

import com.vivo.push.model.BaseCommand;

public final class StopPushCommand extends BaseCommand {
    private String packageName;

    public StopPushCommand(String packageName) {
        super(2003);
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    protected void writeToIntent(Intent intent) {
        intent.putExtra("package_name", packageName);
    }

    @Override
    protected void readFromIntent(Intent intent) {
        packageName = intent.getStringExtra("package_name");
    }
}
