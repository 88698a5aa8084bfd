/*
 * Base fragment that inflates a layout by id, binds it with ButterKnife and runs a deferred first
 * load only once the view exists and the fragment has become visible. lazyLoad is called from
 * onCreateView and from the first setUserVisibleHint(true); whichever comes second calls
 * refreshData and then creates the presenter. It also implements LoadingHost with a LoadingDialog
 * built on first use, offers a no-network panel with a retry button, and sends channel log events
 * in the background. The presenter is detached and the bindings released in onDestroyView.
 */
package com.telsario.literature.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.network.RecommendRepository;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.manager.UserSession;
import com.telsario.literature.view.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment implements LoadingHost {

    protected Context context;
    protected Activity activity;

    protected View rootView;

    protected Presenter presenter;

    private Unbinder unbinder;

    private LoadingDialog loadingDialog;
    public final String logTag = "Fragment_channel";

    /**
     * Shows the given container and its no-network panel and wires tvRestart; a tap hides both and
     * calls onRetry only when the network check passes, otherwise the tap does nothing and the
     * panel stays.
     */
    protected void showNoNetwork(final View parent) {
        parent.setVisibility(View.VISIBLE);
        final RelativeLayout rLayoutNoNetWork = (RelativeLayout) parent.findViewById(R.id.rLayoutNoNetWork);
        rLayoutNoNetWork.setVisibility(View.VISIBLE);
        LinearLayout lLayoutStatus = (LinearLayout) parent.findViewById(R.id.lLayoutStatus);
        parent.findViewById(R.id.tvRestart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DeviceUtils.checkNetworkAvailable()) {
                    rLayoutNoNetWork.setVisibility(View.GONE);
                    parent.setVisibility(View.GONE);
                    BaseFragment.this.onRetry();
                }
            }
        });

    }

    /**
     * Sends the channel log request on the io scheduler and ignores its result; errors are only
     * printed, so a failed log never reaches the caller.
     */
    public void postUserLog(String templateChannelId, String fid, String functionType) {
        RecommendRepository.getInstance().logChannel(templateChannelId, fid, functionType).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean b) {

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


    /**
     * Returns the static logged-in flag, or false when not attached to an activity.
     */
    public boolean isLoggedIn() {
        if (getActivity() != null && getActivity().getApplication() != null) {
            return ReaderApplication.isLoggedIn;
        }
        return false;
    }

    /**
     * Hook called from the no-network retry button once the network is back; empty by default.
     */
    public void onRetry() {

    }

    /**
     * 是否第一次可见
     */
    protected boolean firstVisible = true;

    /**
     * Set by the first lazyLoad call, so the second call sees it true and does the actual load.
     */
    protected boolean initialized = false;

    /**
     * 第一次显示
     */
    protected synchronized void lazyLoad() {
        // Example: if onCreateView runs first, its call only sets initialized, and the first
        // setUserVisibleHint(true) refreshes; if the hint comes before the view, onCreateView's
        // call refreshes. The presenter is assigned only after refreshData returns. Once
        // initialized is true, each later onCreateView, such as after the view is rebuilt,
        // refreshes and creates a new presenter again.
        if (initialized) {
            refreshData();
            presenter = createPresenter();
        } else {
            initialized = true;
        }
    }

    @Override
    public void showLoading() {
        // The dialog is built once, on first use, with the host activity as context; getActivity()
        // is dereferenced below, so this must run while the fragment is attached.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getHostContext());
        }
        // Skipped when the dialog is already showing or the activity is finishing, so no dialog is
        // shown over a closing window.
        if (!loadingDialog.isShowing() && !getActivity().isFinishing())
            loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && !getActivity().isFinishing())
            loadingDialog.dismiss();
    }

    protected void showView(View view) {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getHostContext() {
        return getActivity();
    }

    /**
     * 给组件设置事件或方法
     */
    protected void initView() {
    }

    protected abstract int getLayoutId();

    /**
     * 显示时刷新数据
     */
    protected abstract void refreshData();

    @Override
    public String getCurrentUserName() {
        return UserSession.getInstance().getCurrentUserName();
    }

    /**
     * Fragment可见
     */
    protected abstract void onVisible();

    /**
     * Fragment不可见
     */
    protected void onInvisible() {
    }

    public abstract Presenter createPresenter();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        context = getActivity();
        // A layout id of 0 skips inflation, binding, initView and this lazyLoad call, leaving the
        // superclass view; lazyLoad then runs only from the visibility hint.
        if (getLayoutId() != 0) {
            rootView = inflater.inflate(getLayoutId(), null);
            // Views are bound before initView so it can use them, and lazyLoad comes last so a
            // load finds a prepared view.
            unbinder = ButterKnife.bind(this, rootView);
            initView();
            lazyLoad();
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached and the bindings released before the superclass tears the view
        // down.
        if (presenter != null)
            presenter.detach();
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroyView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // First show calls lazyLoad, later shows call onVisible and any hide calls onInvisible;
        // onVisible is not called on the first show.
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                lazyLoad();
            } else {
                onVisible();
            }
        } else {
            onInvisible();
        }
    }
}
