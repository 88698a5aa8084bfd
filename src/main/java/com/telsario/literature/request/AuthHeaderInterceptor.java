/*
 * OkHttp interceptor that stamps every outgoing request with client, channel, token, version,
 * device, template-channel and user-name headers. The values are read from ReaderApplication
 * statics and UserSession. Before building the headers it may copy the session's stored client id
 * into the shared ReaderApplication.clientId, so later requests reuse it.
 */
package com.telsario.literature.request;

import com.telsario.literature.ReaderApplication;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.manager.UserSession;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class AuthHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Fall back to the stored client id when none has been assigned yet
        if ((ReaderApplication.clientId.equals("0") || ValidateUtils.isBlank(ReaderApplication.clientId)) && !ValidateUtils.isBlank(UserSession.getInstance().getClientId())) {
            ReaderApplication.clientId = UserSession.getInstance().getClientId();
        }

        // header() replaces any value already set under the same name. TemplateChannelId and UN
        // fall back to an empty string when null. The other values are sent exactly as read from
        // ReaderApplication.
        return chain.proceed(chain.request().newBuilder()
                .header("ClientId", ReaderApplication.clientId)
                .header("ChannelId", ReaderApplication.channelNo)
                .header("TEL", ReaderApplication.userToken)
                .header("V", ReaderApplication.versionTag)
                .header("UA", ReaderApplication.deviceModel)
                .header("TemplateChannelId", ReaderApplication.templateChannelId == null ? "" : ReaderApplication.templateChannelId)
                .header("UN", UserSession.getInstance().getCurrentUserName() == null ? "" : UserSession.getInstance().getCurrentUserName())
                .build());
    }
}
