/*
 * Wraps the remote reward service in a lazily created singleton and turns its raw responses into
 * app-level values. Each method calls RewardRepository.getInstance() and maps the reply with
 * ResultDataMapper for an action that yields a Boolean, or with ListDataMapper for a list. No
 * fields are kept, so calls share no state beyond the remote singleton they delegate to.
 */
package com.telsario.literature.model.network;

import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.Prop;
import com.telsario.literature.model.bean.Reward;
import com.telsario.literature.model.remote.RewardRepository;
import com.telsario.literature.request.ListDataMapper;
import com.telsario.literature.request.ResultDataMapper;

import io.reactivex.Observable;

public class RewardPropRepository {

    /**
     * InstanceHolder is only loaded on the first call here, so the instance is built lazily and
     * exactly once, with JVM class initialisation providing thread safety without locks.
     */
    public static RewardPropRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final RewardPropRepository INSTANCE = new RewardPropRepository();

    }

    /**
     * All seven arguments go to postReward positionally in this same order, so the two parameter
     * lists must stay aligned; ResultDataMapper reduces the server result to the emitted Boolean.
     */
    public Observable<Boolean> claimReward(final String bookId, final String userId,
                                  final String rewardId,
                                  final String bookName, final String bookAuthor,
                                  final String coverUrl, final int amount) {
        return RewardRepository.getInstance()
                .postReward(bookId, userId, rewardId, bookName, bookAuthor, coverUrl, amount)
                .map(new ResultDataMapper());
    }

    public Observable<ListData<Prop>> fetchProps() {
        return RewardRepository.getInstance().getProps().map(new ListDataMapper());
    }

    /**
     * page and limit are forwarded unchanged, with no range check here; the paged list comes back
     * wrapped in ListData.
     */
    public Observable<ListData<Reward>> fetchRewards(final String bookId,
                                           final int page, final int limit) {
        return RewardRepository.getInstance().getRewards(bookId, page, limit).map(new ListDataMapper());
    }

    /**
     * The remote call is getRewardsByType, and its order userId, bookId, page, limit must match
     * these parameters exactly.
     */
    public Observable<ListData<Reward>> fetchUserRewards(final String userId,
                                                final String bookId,
                                                final int page, final int limit) {
        return RewardRepository.getInstance().getRewardsByType(userId, bookId, page, limit)
                .map(new ListDataMapper());
    }
}
