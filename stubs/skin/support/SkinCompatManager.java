/* Stand-in for skin-support's SkinCompatManager (not served by Maven Central): switches the colours the
 * skin-aware views look up (a skin "x" swaps colour "name" for "name_x" where that exists) and calls
 * applySkin on the SkinCompatSupportable views of the live activities. */
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {
    /** Skins built into the app's own resources, as colour-name suffixes. */
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

    private static final String PREFS = "skin_support";
    private static final String KEY_SKIN = "skin_name";
    private static SkinCompatManager instance;

    private final Application application;
    /** Live activities; the value tells whether their window's layout pass is watched yet. */
    private final Map<Activity, Boolean> activities = new WeakHashMap<>();
    /** The skin generation each view last had applied. */
    private final Map<View, Integer> skinned = new WeakHashMap<>();
    private String curSkinName = "";
    private int generation;

    public static synchronized SkinCompatManager init(Application application) {
        if (instance == null || instance.application == null) instance = new SkinCompatManager(application);
        return instance;
    }

    /** Before init, the instance switches colours but knows no activities. */
    public static synchronized SkinCompatManager getInstance() {
        if (instance == null) instance = new SkinCompatManager(null);
        return instance;
    }

    private SkinCompatManager(Application application) {
        this.application = application;
        if (application != null) {
            curSkinName = prefs().getString(KEY_SKIN, "");
            application.registerActivityLifecycleCallbacks(new Tracker());
        }
    }

    /** Loads the built-in skin named name (colour suffix); every strategy reads the app's resources. */
    public void loadSkin(String name, int strategy) {
        // The skin switches and the live views are re-skinned at once, on the calling thread. In
        // skin-support, loading a skin runs as a background task.
        setSkin(name == null ? "" : name);
    }

    public void restoreDefaultTheme() {
        setSkin("");
    }

    /** "" for the default skin. */
    public String getCurSkinName() {
        return curSkinName;
    }

    private void setSkin(String name) {
        curSkinName = name;
        if (application != null) prefs().edit().putString(KEY_SKIN, name).apply();
        generation++;
        for (Activity activity : new ArrayList<>(activities.keySet())) {
            View decor = activity.getWindow().peekDecorView();
            if (decor != null) applyTree(decor);
        }
    }

    private SharedPreferences prefs() {
        return application.getSharedPreferences(PREFS, 0);
    }

    /** Applies the current skin to each supporting view in the tree that has not had it yet. */
    private void applyTree(View view) {
        if (view instanceof SkinCompatSupportable) {
            Integer applied = skinned.get(view);
            if (applied == null || applied != generation) {
                skinned.put(view, generation);
                ((SkinCompatSupportable) view).applySkin();
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) applyTree(group.getChildAt(i));
        }
    }

    private class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.put(activity, false);
        }

        /** From the first resume on, every layout pass of the window skins views added since. */
        @Override
        public void onActivityResumed(Activity activity) {
            final View decor = activity.getWindow().peekDecorView();
            if (decor == null) return;
            if (!Boolean.TRUE.equals(activities.get(activity))) {
                activities.put(activity, true);
                decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        applyTree(decor);
                    }
                });
            }
            applyTree(decor);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
