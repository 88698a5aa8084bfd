/*
 * Describes the two server endpoints this library calls, one for upgrade checks and one for
 * operation-log reports, and builds their URLs on demand. The static block creates both shared
 * instances and fixes each path once, choosing the normal or open variant by
 * PackageUtils.isOpenBuild at class load. getUrl, by contrast, reads the region, the country code
 * and ConfigStore on every call, so the host can differ between requests while the path stays the
 * same. BaseRequest reads getMethod and getUrl to open its connection.
 */
package com.vivo.upgrade.library.request;

import com.vivo.upgrade.library.config.UpgradeConfig;
import com.vivo.upgrade.library.config.store.ConfigStore;
import com.vivo.upgrade.library.settings.PackageUtils;

/**
 * 封装一个http 报文请求，配置了host和path
 *
 */
public final class Endpoint {
    /**
     * 自更新检查
     */
    public static final Endpoint selfUpgrade;

    /**
     * 操作日志上报
     */
    public static final Endpoint userOperationLog;

    /**
     * Begins with '/', which getUrl strips before appending it after its own '/'.
     */
    private String path;
    private boolean https;
    private HttpMethod method;
    /**
     * One of the EndpointKind values; it selects the host table in getUrl.
     */
    private int kind;

    private Endpoint(int kind) {
        this.https = true;
        this.method = HttpMethod.GET;
        this.kind = kind;
    }

    static {
        // Both shared instances use GET over https, so requests sent through them carry their
        // parameters in the query string.
        Endpoint endpoint = new Endpoint(EndpointKind.CHECK_UPGRADE);
        endpoint.method = HttpMethod.GET;
        endpoint.https = true;

        selfUpgrade = endpoint.withPaths("/appSelfUpgrade", "/openapi/checkUpgrade");

        Endpoint log = new Endpoint(EndpointKind.REPORT);
        log.method = HttpMethod.GET;
        log.https = true;

        userOperationLog = log.withPaths("/userOperationLog", "/userOperationLog");
    }

    /**
     * Returns this so the static block can assign in one expression; the path choice is made once
     * here, unlike the host choice, which getUrl repeats per call.
     */
    private Endpoint withPaths(String path, String openPath) {
        this.path = PackageUtils.isOpenBuild() ? openPath : path;
        return this;
    }

    /**
     * get http method
     */
    public final HttpMethod getMethod() {
        return this.method;
    }

    /**
     * get request url
     */
    public final String getUrl() {
        // Builds scheme, host and path. The host default comes from the kind and the UpgradeConfig
        // region; in the two overseas regions the country code picks one of three hosts, with IN
        // and RU each having their own and every other code sharing the third. A ConfigStore entry
        // under the kind's key replaces that default.
        StringBuilder url = new StringBuilder();
        url.append(this.https ? "https://" : "http://");
        String baseHost = "";
        switch (this.kind) {
            case EndpointKind.CHECK_UPGRADE:
                switch (UpgradeConfig.getRegion()) {
                    case DOMESTIC_OPEN:
                        baseHost = "upgrade-cn-open.example";
                        break;
                    case EX_OPEN: {
                        String countryCode = PackageUtils.getCountryCode();
                        if ("IN".equals(countryCode)) {
                            baseHost = "upgrade-in-open.example";
                        } else if ("RU".equals(countryCode)) {
                            baseHost = "upgrade-ru-open.example";
                        } else {
                            baseHost = "upgrade-asia-open.example";
                        }
                        break;
                    }
                    case EX: {
                        String countryCode = PackageUtils.getCountryCode();
                        if ("IN".equals(countryCode)) {
                            baseHost = "upgrade-in.example";
                        } else if ("RU".equals(countryCode)) {
                            baseHost = "upgrade-ru.example";
                        } else {
                            baseHost = "upgrade-asia.example";
                        }
                        break;
                    }
                    default:
                        baseHost = "upgrade-cn.example";
                        break;
                }
                // Open builds look up a different key and name than normal builds; baseHost is the
                // value used when the store has none.
                if (PackageUtils.isOpenBuild()) {
                    url.append(ConfigStore.getInstance().getString("appupgrade_checkupgrade_key_open", baseHost, "com.vivo.upgrade.library"));
                } else {
                    url.append(ConfigStore.getInstance().getString("appupgrade_checkupgrade_key", baseHost, "com.vivo.upgradelibrary"));
                }
                break;
            case EndpointKind.REPORT:
                switch (UpgradeConfig.getRegion()) {
                    case DOMESTIC_OPEN:
                        baseHost = "report-cn-open.example";
                        break;
                    case EX_OPEN: {
                        String countryCode = PackageUtils.getCountryCode();
                        if ("IN".equals(countryCode)) {
                            baseHost = "report-in-open.example";
                        } else if ("RU".equals(countryCode)) {
                            baseHost = "report-ru-open.example";
                        } else {
                            baseHost = "report-asia-open.example";
                        }
                        break;
                    }
                    case EX: {
                        String countryCode = PackageUtils.getCountryCode();
                        if ("IN".equals(countryCode)) {
                            baseHost = "report-in.example";
                        } else if ("RU".equals(countryCode)) {
                            baseHost = "report-ru.example";
                        } else {
                            baseHost = "report-asia.example";
                        }
                        break;
                    }
                    default:
                        baseHost = "report-cn.example";
                        break;
                }
                if (PackageUtils.isOpenBuild()) {
                    url.append(ConfigStore.getInstance().getString("appupgrade_report_key_open", baseHost, "com.vivo.upgrade.library"));
                } else {
                    url.append(ConfigStore.getInstance().getString("appupgrade_report_key", baseHost, "com.vivo.upgradelibrary"));
                }
                break;
            // An unknown kind adds no host, so only the scheme precedes the path.
            default:
                break;
        }
        // The reader.backend setting, when given, replaces scheme and host.
        return System.getProperty("reader.backend", url.append('/').toString()) + this.path.substring(1);
    }

    public static enum HttpMethod {
        GET,
        POST
    }

    /**
     * The only values stored in kind; getUrl has no host for any other number.
     */
    static final class EndpointKind {
        public static final int CHECK_UPGRADE = 1;
        public static final int REPORT = 2;
    }
}
