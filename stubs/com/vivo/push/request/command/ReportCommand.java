/* Stand-in for the vivo push client SDK (not served by any registry): a report to the push server (type 2006, run by ReportTask). */
package com.vivo.push.request.command;

import android.content.Intent;

import com.vivo.push.model.BaseCommand;

import java.util.HashMap;

public final class ReportCommand extends BaseCommand {
    private long reportType;
    private HashMap<String, String> extras;

    public ReportCommand(long reportType) {
        super(2006);
        this.reportType = reportType;
    }

    public long getReportType() {
        return reportType;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    @Override
    protected void writeToIntent(Intent intent) {
        intent.putExtra("report_type", reportType);
        intent.putExtra("report_extras", extras);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void readFromIntent(Intent intent) {
        reportType = intent.getLongExtra("report_type", -1);
        extras = (HashMap<String, String>) intent.getSerializableExtra("report_extras");
    }

    @Override
    public String toString() {
        return "ReportCommand{" + reportType + ", " + extras + "}";
    }
}
