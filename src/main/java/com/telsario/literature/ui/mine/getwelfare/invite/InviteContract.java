/*
 * Pairs the invite screen with its presenter. The view receives the fetched data, and the
 * presenter adds nothing beyond the base attach/detach contract.
 */
package com.telsario.literature.ui.mine.getwelfare.invite;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.InviteData;

public class InviteContract {
    interface InviteView extends LoadingHost {
        /**
         * 显示邀请数据
         * @param userAccount 邀请数据
         */
        void showInviteData(InviteData userAccount);
    }

    interface InvitePresenter extends Presenter{

    }
}
