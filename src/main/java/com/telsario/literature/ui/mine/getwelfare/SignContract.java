/*
 * Declares both sides of the sign screen: the Presenter calls SignActivity makes on taps, events
 * and lifecycle changes, and the View callbacks it implements to receive results. Both nested
 * interfaces are package-private, so only this package can use them.
 */
package com.telsario.literature.ui.mine.getwelfare;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.InviteCodeMsg;
import com.telsario.literature.model.bean.SignedGift;
import com.telsario.literature.model.bean.SignedInfo;
import com.telsario.literature.model.bean.VoucherBean;

import java.util.List;

public class SignContract {

    /**
     * SignActivity calls attach from the base Presenter on network restore and detach in
     * onDestroy, besides the sign, draw and invite-code calls declared here.
     */
    interface Presenter extends com.telsario.literature.base.Presenter {
        void startSign();

        void startDraw();

        boolean isSignedToday();

        boolean isSignatureRequired();

        void refreshSignInfo();

        void drawSign(String ticketFee, String ticketId);

        void onInviteCodeClick();

        void bindInviteCode(String code);

        String getRuleId();

        String getPendingCode();
    }

    /**
     * In SignActivity, showDrawable and onSignSuccess also set ConfigStore flags, so calling them
     * changes what the next tap on the sign button does.
     */
    interface View extends LoadingHost {

        void showDrawable();

        void onSignSuccess();

        void onDrawFailed();

        void showInviteCode(InviteCodeMsg inviteCodeMsg);

        void showSignInfo(SignedInfo signedInfo);

        void onInviteCodeBound(String bindInviteCode, String bindTicketFee);

        void showVouchers(List<VoucherBean> vouchers);

        void showSignDays(List days);

        void showGifts(List<SignedGift> gift);

        void showAdverts(List<Adverts> hitokoto);
    }
}
