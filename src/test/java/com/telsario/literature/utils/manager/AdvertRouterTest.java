/*
 * Checks where AdvertRouter.openAdvert sends the user for each advert funcType, by reading the
 * next activity Robolectric recorded as started. One test maps types to screens, including a type
 * and a link that start nothing. The other shows types 102 and 107 going to login for a guest and
 * to their own screens once signed in. The login flag is static, so its value at construction is
 * saved and put back after each test.
 */
package com.telsario.literature.utils.manager;

import android.content.Intent;

import com.telsario.literature.AppDriver;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.bean.Adverts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertRouterTest {
    private final AppDriver d = AppDriver.boot();
    private final boolean signedIn = ReaderApplication.isLoggedIn;

    @After
    public void restore() {
        ReaderApplication.isLoggedIn = signedIn;
    }

    private Intent open(String funcType, String funcId, String linkUrl) {
        Adverts ad = new Adverts();
        ad.funcType = funcType;
        ad.funcId = funcId;
        ad.linkUrl = linkUrl;
        ad.adTitle = "广告";
        ad.tag = "新书";
        AdvertRouter.openAdvert(d.host(), ad);
        // getNextStartedActivity takes the intent off Robolectric's queue, or gives null when
        // nothing was started; the null checks below rely on this.
        return shadowOf(d.app()).getNextStartedActivity();
    }

    private String screen(String funcType, String funcId, String linkUrl) {
        Intent started = open(funcType, funcId, linkUrl);
        // Gives null when nothing started, otherwise only the activity's class name relative to
        // the package.
        return started == null ? null : started.getComponent().getShortClassName();
    }

    @Test
    public void eachFuncTypeOpensItsScreen() {
        assertEquals(".ui.html.HtmlActivity", screen("1", "", "http://127.0.0.1/a.html"));
        // Type 1 with an empty link starts nothing.
        assertNull(screen("1", "", ""));
        Intent book = open("2", "1003", null);
        assertEquals(".ui.bookdetail.BookDetailActivity", book.getComponent().getShortClassName());
        assertEquals(".ui.channelmodel.ChannelActivity", screen("100", "21", null));
        Intent channel = open("103", "22", null);
        // The channel id travels under this extra key, spelled as it stands.
        assertEquals("22", channel.getStringExtra("tempateChannelId"));
        assertEquals(".ui.choiceness.ranklists.RankListsActivity", screen("101", "", null));
        assertEquals(".ui.subject.SubjectListActivity", screen("104", "", null));
        assertEquals(".ui.mine.getwelfare.SignActivity", screen("105", "", null));
        assertEquals(".ui.mine.getwelfare.invite.InviteActivity", screen("106", "", null));
        // An unlisted type such as 9 starts nothing.
        assertNull(screen("9", "", null));
    }

    @Test
    public void payAndPhoneBindingGoThroughLoginForAGuest() {
        ReaderApplication.isLoggedIn = false;
        assertEquals(".ui.mine.login.LoginActivity", screen("102", "", null));
        assertEquals(".ui.mine.login.LoginActivity", screen("107", "", null));
        ReaderApplication.isLoggedIn = true;
        assertEquals(".ui.mine.paytype.pay.PayActivity", screen("102", "", null));
        assertEquals(".ui.mine.setting.bindphone.BindPhoneActivity", screen("107", "", null));
    }
}
