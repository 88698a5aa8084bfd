/*
 * Fetches version information for the app: fetchVersion hands its eight strings to the remote
 * VersionRepository of the same simple name, then passes the reply through a Function that rejects
 * only a null body. Like the other repositories it is a stateless singleton, created lazily
 * through a holder class.
 */
package com.telsario.literature.model.network;

import com.telsario.literature.model.bean.gsonData.VersionData;
import com.telsario.literature.request.ApiException;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class VersionRepository {

    /**
     * The holder class loads on the first call, so the single instance is created lazily and once.
     */
    public static VersionRepository getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder{
        private static final VersionRepository INSTANCE=new VersionRepository();
    }

    public Observable<VersionData> fetchVersion(String appVersion,
                                      String channel, String apiVersion, String appOs,
                                      String platformVersion,
                                      String sign, String appId, String timestamp){
        // The fully qualified name is required because this class is also called
        // VersionRepository; the plain name would refer to this class.
        return com.telsario.literature.model.data.remote.VersionRepository.getInstance()
                .getVersionInfo(appVersion, channel, apiVersion, appOs,
                        platformVersion, sign, appId, timestamp).map(new Function<VersionData, VersionData>() {
            @Override
            public VersionData apply(VersionData data) throws Exception {
                return checkData(data);
            }

            // Only a null body is rejected. Unlike the user calls, retCode is never checked, so
            // callers must inspect the returned VersionData themselves.
            private VersionData checkData(VersionData data) throws ApiException{
                if(data==null){
                    throw new ApiException("9999", "\u7f51\u7edc\u9519\u8bef");
                }
                return data;
            }
        });
    }
}
