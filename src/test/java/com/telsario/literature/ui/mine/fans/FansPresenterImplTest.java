/*
 * Asks FansPresenterImpl for page 2 of the information list for a user signed in through the QQ
 * login path. It checks that this empty later page reaches the view as a null list, with 2 given
 * as both page index and page count.
 */
package com.telsario.literature.ui.mine.fans;

import android.content.Context;
import android.os.Looper;

import com.telsario.literature.AppDriver;
import com.telsario.literature.model.bean.Fans;
import com.telsario.literature.model.bean.RemindInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FansPresenterImplTest {

    @Test
    public void anEmptyLaterPageOfMessagesEndsPaging() throws Exception {
        AppDriver driver = AppDriver.boot();
        final String name = driver.loginWithQq();
        // Holds the call count, then the last pageIndex and pageCount. Arrays let the anonymous
        // view write to them, because captured locals must be effectively final.
        final int[] shown = {0, 0, 0};
        // Starts non-null, so assertNull proves that showRemindInfos ran and passed null.
        final Object[] list = {"unset"};
        FansContract.FansView view = new FansContract.FansView() {
            public void showFans(List<Fans> fans, int pageIndex, int pageCount) {
            }

            public void showRemindInfos(List<RemindInfo> infos, int pageIndex, int pageCount) {
                list[0] = infos;
                shown[0]++;
                shown[1] = pageIndex;
                shown[2] = pageCount;
            }

            public void showLoading() {
            }

            public void hideLoading() {
            }

            public Context getHostContext() {
                return driver.app();
            }

            public String getCurrentUserName() {
                return name;
            }
        };
        new FansPresenterImpl(view, FansActivity.TYPE_INFORMATION, name, name.substring(1)).loadPage(2);
        // Polls for up to 500 rounds of 10 ms, about 5 seconds, idling the main looper each time
        // so results posted to it are delivered.
        for (int i = 0; i < 500 && shown[0] == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(list[0]);
        assertEquals("page 2 is the last page", 2, shown[2]);
        assertEquals(2, shown[1]);
    }
}
