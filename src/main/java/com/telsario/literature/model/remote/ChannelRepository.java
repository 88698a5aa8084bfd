/*
 * Exposes the ChannelService endpoints, built through ApiClient2, as RxJava Observables for
 * channels, subjects, recommended books and visit logging. Unlike AdRepository, it returns the raw
 * response wrappers unchanged and leaves error checks to callers. Several calls attach the current
 * user name from UserSession, read at call time, so one shared instance follows account switches.
 */
package com.telsario.literature.model.remote;

import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.bean.Channel;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.model.bean.SubjectInfo;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.ResultData;
import com.telsario.literature.model.api.ChannelService;
import com.telsario.literature.request.ApiClient2;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observable;

public class ChannelRepository {
    private ChannelService channelService;

    public static ChannelRepository getInstance() {
        return ChannelRepository.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final ChannelRepository instance = new ChannelRepository();
    }

    private ChannelRepository() {
        channelService = ApiClient2.getInstance().createService(ChannelService.class);
    }

    public Observable<BaseListData<Channel>> getChannels() {
        return channelService.getTemplateChannelIds();
    }

    public Observable<BaseListData<SubjectInfo>> getSubjects(String channelId, int page, int limit) {
        // The user name is read when the call is made, so results follow whichever account is
        // signed in at that moment.
        return channelService.getSubjects(UserSession.getInstance().getCurrentUserName(), channelId, page, limit);
    }

    public Observable<BaseListData<RecommendBooks>> getChannelBooks(String channelId, String page, String type, String pageNo, int size, int index) {
        return channelService.getRecommendList(channelId, page, type, pageNo, size, index);
    }

    public Observable<ResultData> logChannel(String templateChannelId, String fid, String functionType) {
        // Logs a channel function with the given ids and the current user name.
        return channelService.logChannel(templateChannelId, fid, functionType, UserSession.getInstance().getCurrentUserName());
    }

    public Observable<BaseListData<RecommendBooks>> getRecommendBooks(String channelId, int size, int index) {
        // Adds ReaderApplication.channelNo to the channel id and paging values.
        return channelService.getDisplayClassList(ReaderApplication.channelNo, channelId, size, index);
    }

    public Observable<ResultData> pushLog(String clientId) {
        // Guests pass null in place of a user name; signed-in users pass their session name.
        return channelService.pushLog(UserSession.getInstance().isGuest() ? null : UserSession.getInstance().getCurrentUserName(), clientId);
    }

    public Observable<ResultData> recordVisit() {
        // Follows the same guest rule as pushLog: null for guests, otherwise the user name.
        return channelService.recordVisit(UserSession.getInstance().isGuest() ? null : UserSession.getInstance().getCurrentUserName());
    }
}
