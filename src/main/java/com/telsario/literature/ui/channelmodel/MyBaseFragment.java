/*
 * Base fragment that inflates a layout, binds its views, and turns visibility hints into three
 * hooks: onFirstUserVisible once, onUserVisible on later visibility, and onUserInvisible on hide.
 * firstLoadPending and viewCreated together decide when the first hook fires: at view creation for
 * one-page instances, otherwise on the first true hint. If that hint arrives before the view
 * exists, onCreateView makes the call after binding. It also supplies a loading dialog, a
 * network-error view with retry, and channel logging on an io thread.
 */
package com.telsario.literature.ui.channelmodel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telsario.literature.R;
import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.network.RecommendRepository;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.manager.UserSession;
import com.telsario.literature.view.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class MyBaseFragment extends Fragment implements LoadingHost {
    private Unbinder unbinder;

    private LoadingDialog loadingDialog;
    protected Presenter presenter;
    protected Activity activity;
    protected Context context;
    protected View rootView;
    public final String logTag = "Fragment_channel";
    /**
     * viewCreated is true from binding until onDestroyView. firstLoadPending is never set back to
     * true, so a recreated view calls onFirstUserVisible again right after binding.
     */
    protected boolean viewCreated = false;
    protected boolean firstLoadPending = true;

    @Override
    public void showLoading() {
        // The dialog is created lazily and dropped by hideLoading, so each show after a hide
        // builds a new one; nothing is shown while the activity is finishing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getHostContext());
        }
        if (!loadingDialog.isShowing() && !getActivity().isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * v must contain rLayoutNoNetWork and tvRestart. A tap on tvRestart hides both layers and
     * calls onRetry only if checkNetworkAvailable reports a network; otherwise the tap does
     * nothing.
     */
    protected void showNoNetView(View v) {
        v.setVisibility(View.VISIBLE);
        RelativeLayout rLayoutNoNetWork = v.findViewById(R.id.rLayoutNoNetWork);
        rLayoutNoNetWork.setVisibility(View.VISIBLE);
        LinearLayout lLayoutStatus = v.findViewById(R.id.lLayoutStatus);
        v.findViewById(R.id.tvRestart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DeviceUtils.checkNetworkAvailable()) {
                    rLayoutNoNetWork.setVisibility(View.GONE);
                    v.setVisibility(View.GONE);
                    onRetry();
                }
            }
        });

    }

    /**
     * Subscribes at once and ignores the result. Both the subscription and the emissions use io
     * threads, and errors are only printed.
     */
    public void submitChannelData(String channelId, String state, String data) {
        RecommendRepository.getInstance().logChannel(channelId, state, data)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @Override
    public void hideLoading() {
        // Nulling the dialog after dismiss makes the next showLoading build a new one; while the
        // activity is finishing, the dialog is left as it is.
        if (loadingDialog != null &&
                !getActivity().isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public String getCurrentUserName() {
        return UserSession.getInstance().getCurrentUserName();
    }

    @Override
    public Context getHostContext() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected void onUserInvisible() {
    }

    public void onRetry() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        context = getActivity();
        // A layout id of 0 falls back to Fragment's default view creation, which returns null,
        // with no binding and no hooks.
        if (getLayoutId() != 0) {
            // Inflated with a null parent, so the root's layout_ attributes are not applied.
            rootView = inflater.inflate(getLayoutId(), null);
            unbinder = ButterKnife.bind(this, rootView);
            // initView runs after binding, so subclasses can use the bound fields, and before any
            // visibility hook.
            initView();
            viewCreated = true;

            if (getArguments().getBoolean("is_one_page", false)) {
                firstLoadPending = false;
            }

            if (!firstLoadPending) {
                onFirstUserVisible();
            }
            return rootView;
        } else {
            Logger.logDebugFormat(logTag, "onCreateView" + getArguments().getString("TemplateChannelId"));
            return super.onCreateView(inflater, container, savedInstanceState);
        }

    }

    @Override
    public void onDestroyView() {

        // Only the base presenter field is detached here.
        if (presenter != null) {
            presenter.detach();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A true hint can arrive before onCreateView. Then only firstLoadPending is cleared, and
        // onCreateView makes the deferred first call.
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(logTag, "setUserVisibleHint" + getArguments().getString("TemplateChannelId") + "  isVisibleToUser = " + isVisibleToUser);
        if (isVisibleToUser) {
            if (firstLoadPending) {
                firstLoadPending = false;
                if (viewCreated) {
                    onFirstUserVisible();
                }
            } else {
                // Later true hints call onUserVisible without checking viewCreated, and false
                // hints call onUserInvisible in the same way.
                onUserVisible();
            }

        } else {
            onUserInvisible();
        }
    }

}
