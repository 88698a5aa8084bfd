/*
 * Gives callers one shared instance that forwards channel, subject and recommendation requests to
 * ChannelRepository. Lists are unwrapped with ListDataMapper, and the two logging calls reduce
 * their result to a Boolean with ResultDataMapper.
 */
package com.telsario.literature.model.network;

import com.telsario.literature.model.bean.Channel;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.model.bean.SubjectInfo;
import com.telsario.literature.model.remote.ChannelRepository;
import com.telsario.literature.request.ListDataMapper;
import com.telsario.literature.request.ResultDataMapper;

import io.reactivex.Observable;

/**
 * 推荐数据统一仓库
 * 封装推荐/频道/专题相关数据访问
 */
public class RecommendRepository {

    /**
     * The single instance is created on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final RecommendRepository INSTANCE = new RecommendRepository();
    }

    public static RecommendRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Takes no arguments and unwraps the channel list from its wrapper.
     */
    public Observable<ListData<Channel>> fetchChannels() {
        return ChannelRepository.getInstance().getChannels().map(new ListDataMapper<Channel>());
    }

    public Observable<ListData<SubjectInfo>> fetchSubjects(String sortOrder, int type, int page) {
        return ChannelRepository.getInstance().getSubjects(sortOrder, type, page)
                .map(new ListDataMapper<SubjectInfo>());
    }

    /**
     * Paging is passed through unchanged: startRow as given, pageSize rows, and rankType choosing
     * the ranking.
     */
    public Observable<ListData<RecommendBooks>> fetchRecommendBooks(String startRow, int pageSize, int rankType) {
        return ChannelRepository.getInstance().getRecommendBooks(startRow, pageSize, rankType)
                .map(new ListDataMapper<RecommendBooks>());
    }

    /**
     * Passes all six arguments in order to getChannelBooks, so sort, pageCount and page shape the
     * returned page.
     */
    public Observable<ListData<RecommendBooks>> fetchRecommendBooksByFilter(String book_id, String user_account,
            String appKey, String sort, int pageCount, int page) {
        return ChannelRepository.getInstance()
                .getChannelBooks(book_id, user_account, appKey, sort, pageCount, page)
                .map(new ListDataMapper<RecommendBooks>());
    }

    /**
     * Records a channel action and reports whether the server accepted it, as a Boolean.
     */
    public Observable<Boolean> logChannel(String templateChannelId, String fid, String functionType) {
        return ChannelRepository.getInstance()
                .logChannel(templateChannelId, fid, functionType)
                .map(new ResultDataMapper());
    }

    /**
     * Calls recordVisit and reports its outcome as a Boolean.
     */
    public Observable<Boolean> recordVisit() {
        return ChannelRepository.getInstance().recordVisit().map(new ResultDataMapper());
    }
}
