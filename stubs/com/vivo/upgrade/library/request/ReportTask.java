/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): reports an upgrade event (10 offered, 11 download started, 12 canceled, 13 downloaded, 14 installed) to the app store's operation log. */
package com.vivo.upgrade.library.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ReportTask extends BaseRequest {
    private final Context context;
    private final String packageName;
    private final int level;
    private final int type;
    private final int newVerCode;

    public ReportTask(Context context, String packageName, Endpoint endpoint, int level, int type, int newVerCode) {
        super(endpoint, null);
        this.context = context;
        this.packageName = packageName;
        this.level = level;
        this.type = type;
        this.newVerCode = newVerCode;
        this.parser = new ResultHandler(this);
    }

    @Override
    protected Map getParams() {
        RequestParams baseParams = new RequestParams(context, packageName);
        Map params = baseParams.addDeviceParams(new HashMap());
        params.put("pkgName", baseParams.getPackageName());
        params.put("level", Integer.toString(level));
        params.put("type", Integer.toString(type));
        params.put("newVerCode", Integer.toString(newVerCode));
        return baseParams.addNetworkParams(params);
    }
}
