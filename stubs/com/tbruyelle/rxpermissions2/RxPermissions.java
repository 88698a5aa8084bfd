/* Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by Maven Central): asks Android for
 * permissions through a headless fragment and emits each result, granted or not. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * On subscribe: permissions already held are emitted at once; the others are asked of Android
     * in one request, and each is emitted when the answer comes. Subscribe on the main thread.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Observable<Permission>> results = new ArrayList<>();
                List<String> missing = new ArrayList<>();
                RequestFragment fragment = null;
                for (String name : permissions) {
                    // Permissions revoked by device policy are not checked here; RxPermissions
                    // reports them as denied without asking Android.
                    if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                        results.add(Observable.just(new Permission(name, true, false)));
                    } else {
                        if (fragment == null) fragment = fragment();
                        results.add(fragment.subjectFor(name));
                        // A permission still pending from an earlier call is asked again;
                        // RxPermissions reuses its pending subject and leaves it out of the new
                        // request.
                        missing.add(name);
                    }
                }
                if (!missing.isEmpty()) {
                    fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
                }
                // Merge emits held permissions first and the rest as answers arrive, so the order
                // can differ from the arguments; RxPermissions concatenates and keeps the order
                // asked.
                return Observable.merge(results);
            }
        });
    }

    private RequestFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that receives the system's answer. */
    public static class RequestFragment extends Fragment {
        private final Map<String, PublishSubject<Permission>> pending = new HashMap<>();

        public RequestFragment() {
            setRetainInstance(true);
        }

        PublishSubject<Permission> subjectFor(String name) {
            PublishSubject<Permission> subject = pending.get(name);
            if (subject == null) {
                subject = PublishSubject.create();
                pending.put(name, subject);
            }
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE) return;
            if (names.length == 0) {
                // The request was interrupted: every pending permission counts as denied.
                names = pending.keySet().toArray(new String[0]);
                results = new int[names.length];
                java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            for (int i = 0; i < names.length; i++) {
                PublishSubject<Permission> subject = pending.remove(names[i]);
                if (subject == null) continue;
                boolean granted = results[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(names[i], granted,
                        !granted && shouldShowRequestPermissionRationale(names[i])));
                subject.onComplete();
            }
        }
    }
}
