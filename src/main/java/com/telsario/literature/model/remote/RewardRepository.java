/*
 * Forwards reward and prop requests to PropsService, which the singleton builds once through
 * ApiClient2, and returns its Observables unchanged. Reward queries take an author id with size
 * and index paging, optionally narrowed by types. postReward passes every argument as given, so
 * callers must validate the values themselves.
 */
package com.telsario.literature.model.remote;

import com.telsario.literature.model.bean.Prop;
import com.telsario.literature.model.bean.Reward;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.ResultData;
import com.telsario.literature.model.api.PropsService;
import com.telsario.literature.request.ApiClient2;

import io.reactivex.Observable;

public class RewardRepository {

    private PropsService rewardService;

    public static RewardRepository getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final RewardRepository instance = new RewardRepository();
    }

    private RewardRepository() {
        rewardService = ApiClient2.getInstance().createService(PropsService.class);
    }

    public Observable<BaseListData<Reward>> getRewards(String authorId, int size, int index) {
        return rewardService.getAuthorRewards(authorId, size, index);
    }

    public Observable<BaseListData<Reward>> getRewardsByType(String types, String authorId, int size, int index) {
        // Uses the same paging as getRewards, with a types string passed first.
        return rewardService.getNovelRewards(types, authorId, size, index);
    }

    public Observable<ResultData> postReward(String id, String type, String authorId, String novelId, String chapterNum, String nums, int vote) {
        // The String arguments are forwarded as given, without parsing or checks.
        return rewardService.presentProps(id, type, authorId, novelId, chapterNum, nums, vote);
    }

    public Observable<BaseListData<Prop>> getProps() {
        return rewardService.getProps();
    }
}
