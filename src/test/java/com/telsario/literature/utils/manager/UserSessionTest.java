/*
 * Simulates a process restart by building a fresh UserSession through its private constructor. It
 * checks that a QQ sign-in is restored from storage, and that logging out from the settings screen
 * leaves nothing to restore.
 */
package com.telsario.literature.utils.manager;

import com.telsario.literature.AppDriver;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.ui.mine.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    /** The session as a restarted process builds it: a new instance that loads what the last one stored. */
    private static UserSession restarted() throws Exception {
        Constructor<UserSession> c = UserSession.class.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    @Test
    public void theSignedInUserIsKeptAcrossARestartAndGoneAfterLogout() throws Exception {
        AppDriver driver = AppDriver.boot();
        String name = driver.loginWithQq();
        // Cleared first, so the assertTrue below proves the new instance sets the flag from what
        // was stored.
        ReaderApplication.isLoggedIn = false;
        UserSession session = restarted();
        assertEquals(name, session.getCurrentUserName());
        assertTrue(ReaderApplication.isLoggedIn);
        assertEquals(UserSession.getInstance().getUserInfo().nickName, session.getUserInfo().nickName);
        assertFalse(session.isGuest());

        SettingActivity.start(driver.host());
        driver.settle();
        // After the exit-login button is tapped, a fresh session finds an empty user name and
        // leaves the flag false.
        driver.tap("btExitLogin");
        session = restarted();
        assertEquals("", session.getCurrentUserName());
        assertFalse(ReaderApplication.isLoggedIn);
    }
}
