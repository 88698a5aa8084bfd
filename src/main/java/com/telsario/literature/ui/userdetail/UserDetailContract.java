/*
 * Pairs the profile screen with its presenter. The view receives the user and three lists and
 * shows loading through LoadingHost; the presenter loads a profile by key and switches follow
 * state, where changeFollowStatus(true) means follow and false means unfollow.
 */
package com.telsario.literature.ui.userdetail;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.UserInfo;

public class UserDetailContract {

    interface UserDetailView extends LoadingHost {
        void showUserInfo(UserInfo userInfo);
        void showWritings(ListData<Books> books);
        void updateFollowStatus(boolean isFollowed);
        void updateAttentionButton();
        void showComments(ListData<Comment> comments);
        void showCollections(ListData<Books> collections);
    }

    interface UserDetailPresenter extends Presenter {
        void loadUserInfo(String userKey);
        void changeFollowStatus(boolean follow);
    }

}
