package com.telsario.literature;

import com.telsario.literature.ui.loading.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void manifestApplicationAndLauncherStart() {
        AppDriver driver = AppDriver.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof ReaderApplication);
        assertTrue(driver.current() instanceof LoadingActivity);
    }
}
