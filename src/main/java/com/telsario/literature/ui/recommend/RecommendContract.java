/*
 * Contract for the recommendation screen: once attached, the presenter loads data and pushes user
 * info, rewards and a book list into the view, or tells it the list is empty.
 */
package com.telsario.literature.ui.recommend;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Reward;
import com.telsario.literature.model.bean.UserInfo;

import java.util.List;

public interface RecommendContract {
    interface RecommendView extends LoadingHost {
        /**
         * 显示列表为空
         */
        void showEmpty();

        void showUserInfo(UserInfo userInfo);

        void showRewards(List<Reward> rewardList);

        void showBooks(List<Books> books);


    }


    interface RecommendPresenter extends Presenter {

    }
}
