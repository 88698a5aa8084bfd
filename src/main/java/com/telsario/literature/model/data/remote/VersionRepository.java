/*
 * Provides one shared entry point for version checks, backed by a VersionApi service created once
 * from ApiClient2. The nested holder builds the instance on the first getInstance call, and
 * getVersionInfo forwards its arguments unchanged except bigVersion.
 */
package com.telsario.literature.model.data.remote;

import com.telsario.literature.model.api.VersionApi;
import com.telsario.literature.model.bean.gsonData.VersionData;
import com.telsario.literature.request.ApiClient2;

public class VersionRepository {

    private VersionApi api;

    private VersionRepository() {
        api = ApiClient2.getInstance().createService(VersionApi.class);
    }

    public static VersionRepository getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final VersionRepository instance = new VersionRepository();
    }

    /**
     * bigVersion must be non-null and at least two characters long, or substring throws; for
     * example "1.5.0" is sent as "5.0".
     */
    public io.reactivex.Observable<VersionData> getVersionInfo(String name, String uri, String method, String sign, String timeStamp, String content, String bizSign, String bigVersion) {
        // The service is sent the version without its first two characters.
        bigVersion = bigVersion.substring(2);
        return api.checkVersion(name, uri, method, sign, timeStamp, content, bizSign, bigVersion);
    }
}
