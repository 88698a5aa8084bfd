/*
 * Routes a tapped advert to a screen according to its funcType code. There are two code sets:
 * openAdvert handles one and openLegacyAdvert the other, and both reach the same activities. Each
 * branch reads only the Adverts fields that its screen needs (linkUrl, funcId, pageFlag, tag) and
 * starts the activity from the given context. Recharge and phone binding first check the static
 * login flag and send guests to the login screen instead.
 */
package com.telsario.literature.utils.manager;

import android.content.Context;
import android.text.TextUtils;

import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;
import com.telsario.literature.ui.channelmodel.ChannelActivity;
import com.telsario.literature.ui.choiceness.ranklists.RankListsActivity;
import com.telsario.literature.ui.html.HtmlActivity;
import com.telsario.literature.ui.mine.getwelfare.SignActivity;
import com.telsario.literature.ui.mine.getwelfare.invite.InviteActivity;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.ui.mine.paytype.pay.PayActivity;
import com.telsario.literature.ui.mine.setting.bindphone.BindPhoneActivity;
import com.telsario.literature.ui.subject.SubjectListActivity;
import com.telsario.literature.utils.DeviceUtils;

public class AdvertRouter {


    /**
     * The literal is compared first, so a null funcType matches no branch and nothing opens. An
     * unknown code is ignored the same way, with no feedback. clickedAdvert itself must not be
     * null.
     */
    public static void openAdvert(Context context, Adverts clickedAdvert) {
        if ("1".equals(clickedAdvert.funcType)) {  //原生H5
            // An H5 advert with no link shows a toast and stops, so no page is opened with an
            // empty URL.
            if (TextUtils.isEmpty(clickedAdvert.linkUrl)) {
                DeviceUtils.showToast(context, "链接为空!");
                return;
            }
            HtmlActivity.openUrl(context, clickedAdvert.linkUrl, clickedAdvert.adTitle);
        } else if ("2".equals(clickedAdvert.funcType)) {  //本地书详情
            BookDetailActivity.start(context, clickedAdvert.funcId);
        } else if ("100".equals(clickedAdvert.funcType) || "103".equals(clickedAdvert.funcType)) {  //分类页原生
            ChannelActivity.startChannel(context, 5, clickedAdvert.funcId, clickedAdvert.adTitle);
        } else if ("101".equals(clickedAdvert.funcType)) {  //排行榜
            RankListsActivity.start(context, clickedAdvert.pageFlag);
        } else if ("102".equals(clickedAdvert.funcType)) {  //充值
            ReaderApplication application = (ReaderApplication) context.getApplicationContext();
            // Login state comes from the static ReaderApplication.isLoggedIn flag, which
            // UserSession maintains. A guest gets a toast and the login screen, and the recharge
            // screen is not opened afterwards.
            if (!ReaderApplication.isLoggedIn) {
                DeviceUtils.showToast(context, "您还没有登录哦，请先登录");
                LoginActivity.start(context);
            } else {
                PayActivity.start(context);
            }
        } else if ("104".equals(clickedAdvert.funcType)) { //分类tags
            SubjectListActivity.launch(context, clickedAdvert.tag);
        } else if ("105".equals(clickedAdvert.funcType)) {  //签到
            SignActivity.start(context);
        } else if ("106".equals(clickedAdvert.funcType)) {  //推广
            InviteActivity.start(context);
        } else if ("107".equals(clickedAdvert.funcType)) {  //绑定手机
            ReaderApplication application = (ReaderApplication) context.getApplicationContext();
            // Same login gate as recharge, leading to phone binding instead.
            if (!ReaderApplication.isLoggedIn) {
                DeviceUtils.showToast(context, "您还没有登录哦，请先登录");
                LoginActivity.start(context);
            } else {
                BindPhoneActivity.start(context);
            }
        }
    }

    /**
     * Same dispatch as openAdvert with other codes. "10" and "100" open the channel screen, "4"
     * the rank list, "5" recharge, "7" sign-in, "8" invite and "9" phone binding. No code here
     * opens the tag list. "6" has an explicit empty branch, so it behaves like an unknown code.
     */
    public static void openLegacyAdvert(Context context, Adverts clickedAdvert) {
        if ("1".equals(clickedAdvert.funcType)) {  //原生H5
            if (TextUtils.isEmpty(clickedAdvert.linkUrl)) {
                DeviceUtils.showToast(context, "链接为空!");
                return;
            }
            HtmlActivity.openUrl(context, clickedAdvert.linkUrl, clickedAdvert.adTitle);
        } else if ("2".equals(clickedAdvert.funcType)) {  //本地书详情
            BookDetailActivity.start(context, clickedAdvert.funcId);
        } else if ("100".equals(clickedAdvert.funcType) || "10".equals(clickedAdvert.funcType)) {  //分类页原生
            ChannelActivity.startChannel(context, 5, clickedAdvert.funcId,  clickedAdvert.adTitle);
        }  else if ("4".equals(clickedAdvert.funcType)) {  //排行榜
            RankListsActivity.start(context,  clickedAdvert.pageFlag);
        } else if ("5".equals(clickedAdvert.funcType)) {  //充值
            ReaderApplication application = (ReaderApplication) context.getApplicationContext();
            // Recharge and phone binding share the same login gate as in openAdvert.
            if (!ReaderApplication.isLoggedIn) {
                DeviceUtils.showToast(context, "您还没有登录哦，请先登录");
                LoginActivity.start(context);
            } else {
                PayActivity.start(context);
            }
        } else if ("6".equals(clickedAdvert.funcType)) {// 不做处理
        } else if ("7".equals(clickedAdvert.funcType)) {  //签到
            SignActivity.start(context);
        } else if ("8".equals(clickedAdvert.funcType)) {  //推广
            InviteActivity.start(context);
        } else if ("9".equals(clickedAdvert.funcType)) {  //绑定手机
            ReaderApplication application = (ReaderApplication) context.getApplicationContext();
            if (!ReaderApplication.isLoggedIn) {
                DeviceUtils.showToast(context, "您还没有登录哦，请先登录");
                LoginActivity.start(context);
            } else {
                BindPhoneActivity.start(context);
            }
        }
    }
}
