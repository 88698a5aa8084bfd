/*
 * Passes the report response through unchanged: parse logs the raw string and returns it as the
 * result object handed to onSuccess.
 */
package com.vivo.upgrade.library.request;

import com.vivo.upgrade.library.log.Logger;
import com.vivo.upgrade.library.request.parser.ResultParser;

/**
 * 上报结果解析，原样返回结果
 */
final class ResultHandler implements ResultParser {

    final ReportTask owner;

    ResultHandler(ReportTask owner) {
        this.owner = owner;
    }

    @Override
    public final Object parse(String resultString) {
        Logger.info("DataReportRequest", "report result: " + resultString);
        return resultString;
    }
}
