package com.telsario.literature.utils.manager;

import android.os.Looper;

import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.ModelClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModelLoaderTest {

    /** The home screen's daily advert (page flag 9): keys, module list and module detail chain to that page's advert. */
    @Test
    public void loadsTheAdvertsOfThePageFlag() throws Exception {
        BackendServer.start();
        final AtomicReference<List<ModelClass>> loaded = new AtomicReference<>();
        new ModelLoader().load(9, null, new ModelLoader.ModelCallback() {
            @Override
            public void onLoaded(List<ModelClass> modelClasses) {
                loaded.set(modelClasses);
            }
        });
        for (long end = System.currentTimeMillis() + 10000; loaded.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(loaded.get());
        Object first = loaded.get().get(0).modelData.list.get(0);
        assertTrue(first instanceof Adverts);
        assertEquals(9, ((Adverts) first).pageFlag);
    }
}
