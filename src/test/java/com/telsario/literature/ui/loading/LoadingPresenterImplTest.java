/*
 * Checks how LoadingPresenterImpl turns each upgrade-check result code into a view callback, and
 * that it stops calling the view once detached. A fake view writes each callback into calls. The
 * presenter's private upgradeListener is fetched by reflection so the codes can be fed to it
 * directly.
 */
package com.telsario.literature.ui.loading;

import android.content.Context;

import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.gsonData.VersionData;
import com.vivo.upgrade.library.callback.OnCheckUpgradeListener;
import com.vivo.upgrade.library.data.AppUpgradeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoadingPresenterImplTest {
    private final List<String> calls = new ArrayList<>();

    private final LoadingContract.LoadingView view = new LoadingContract.LoadingView() {
        @Override public void onTimeout() { calls.add("timeout"); }
        @Override public void onInitFinished() { calls.add("finished"); }
        @Override public void onUpgradeInfo(int upgradeResult, AppUpgradeInfo data) { calls.add("upgrade " + upgradeResult); }
        @Override public void onAdvertsLoaded(Adverts adverts) { }
        @Override public void onVersionLoaded(VersionData data) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public Context getHostContext() { return null; }
        @Override public String getCurrentUserName() { return null; }
    };

    /** The splash waits on this answer: every result code has to move it on, or it waits for ever. */
    @Test
    public void everyUpgradeResultMovesTheSplashOn() throws Exception {
        LoadingPresenterImpl presenter = new LoadingPresenterImpl(view);
        Field f = LoadingPresenterImpl.class.getDeclaredField("upgradeListener");
        f.setAccessible(true);
        OnCheckUpgradeListener listener = (OnCheckUpgradeListener) f.get(presenter);
        // Codes 0 to 10 go in. The expected string shows 0, 6 and 7 reaching onUpgradeInfo and
        // every other code reaching onInitFinished, so no code leaves the splash without a
        // callback.
        for (int code = 0; code <= 10; code++) listener.onCheckUpgrade(code, null);
        assertEquals("[upgrade 0, finished, finished, finished, finished, finished, upgrade 6, upgrade 7, finished, finished, finished]",
                calls.toString());

        presenter.detach();
        // After detach, a further answer must add nothing, so the list stays at the 11 entries
        // from the loop.
        listener.onCheckUpgrade(1, null);
        assertEquals(11, calls.size());
    }
}
