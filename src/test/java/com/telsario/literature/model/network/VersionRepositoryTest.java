package com.telsario.literature.model.network;

import com.telsario.literature.AppDriver;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.model.bean.gsonData.VersonData;
import com.telsario.literature.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VersionRepositoryTest {

    /** The start-up version check (as LoadingPresenterImpl calls it) gives a client id, the latest version and, for a known account, its user. */
    @Test
    public void versionCheckGivesClientIdLatestVersionAndKnownUser() {
        UserInfo me = AppDriver.signIn("version-check");
        String uuid = DeviceUtils.getDeviceId(), timestamp = System.currentTimeMillis() + "";
        VersonData data = VersionRepository.getInstance().fetchVersion("", "qq", "t-version-check", "", "version-check",
                DeviceUtils.getChannelCode(uuid, timestamp), uuid, timestamp).blockingFirst();
        assertTrue(data.clientid > 0);
        assertTrue(data.version.latest.length() > 0);
        assertEquals(me.userName, data.userInfo.userName);
    }
}
