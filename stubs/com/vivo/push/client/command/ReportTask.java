/* Stand-in for the vivo push client SDK (not served by any registry): records a report to the push server (type 2006); the stand-in has no server, so the last report is kept locally. */
package com.vivo.push.client.command;

import com.vivo.push.model.BaseCommand;
import com.vivo.push.request.command.ReportCommand;
import com.vivo.push.util.LogUtil;
import com.vivo.push.util.PushInfoStore;

final class ReportTask extends PushTask {
    ReportTask(BaseCommand command) {
        super(command);
    }

    @Override
    protected void execute(BaseCommand command) {
        ReportCommand report = (ReportCommand) command;
        String text = report.getReportType() + ":" + report.getExtras();
        LogUtil.d("ReportTask", "report " + text);
        PushInfoStore.getInstance(context).setLastReport(text);
    }
}
