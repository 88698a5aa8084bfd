/*
 * Shows a bottom dialog for choosing a prop and sending it as a reward for a book. newInstance
 * packs the book id, launch source and an optional prop list into arguments, and onCreateView
 * reads them and fetches props when no list came in. Fetching runs in order: loadProps replaces
 * the list with the user's props, then loadExtraProps appends reward-repository props. The give
 * button checks tickets or balance and calls giveProp, and each outcome is posted as an
 * ActionHolder.PropResult on EventBus before the dialog closes. PropListener hears list changes
 * and dismissal.
 */
package com.telsario.literature.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.adapter.PropDialogAdapter;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.BaseDialogFragment;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.Prop;
import com.telsario.literature.model.network.RewardPropRepository;
import com.telsario.literature.model.network.UserAccountRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.ui.read.ReadActivity;
import com.telsario.literature.utils.ThemeUtils;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class PropDialog extends BaseDialogFragment {
    private static String TAG_CLASS = "tag_class";
    @BindView(R.id.ivCloseProp)
    ImageView ivCloseProp;
    @BindView(R.id.rvProp)
    RecyclerView rvProp;
    @BindView(R.id.tvGiveProp)
    TextView tvGiveProp;
    @BindView(R.id.tvPropHint)
    TextView tvPropHint;
    @BindView(R.id.rlDialog)
    RelativeLayout rlDialog;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private String bookId;
    private String launchSource;
    /**
     * Read by the hint text, the click handler and giveProp, and handed to the adapter. It is
     * replaced by fetched lists, shrunk after a ticket is used, and set to null in onDestroyView.
     */
    private List<Prop> propList = new ArrayList<>();

    private PropDialogAdapter adapter;
    /**
     * Index into propList of the chosen prop. It starts at 0 and is reset to 0 whenever extra
     * props are merged in.
     */
    private int selectedIndex = 0;
    private PropListener listener;


    /**
     * True only when launched from the reader while the night theme is on; passed to the adapter.
     */
    private boolean isReader;

    /**
     * Leaves listener null, and each listener call in this class checks for that.
     */
    public PropDialog() {
    }

    public PropDialog(PropListener listener) {
        this.listener = listener;
    }

    /**
     * Book id, launch source and list travel in the arguments Bundle, but the listener goes
     * through the constructor and is not part of the arguments.
     */
    public static PropDialog newInstance(String bookId, String launchSource, ArrayList<Prop> propList, PropListener listener) {
        PropDialog dialog = new PropDialog(listener);
        Bundle bundle = new Bundle();
        bundle.putString("intentKeyBookId", bookId);
        bundle.putString("intentKeyLaunch", launchSource);
        bundle.putParcelableArrayList("intentKeyPropList", propList);
        dialog.setArguments(bundle);
        return dialog;
    }


    public void giveProp() {
        // The launch source decides whether getActivity is cast to ReadActivity or BaseActivity
        // for the loading indicator. launchSource must already be set, which onCreateView does.
        if (launchSource.equals(ActionHolder.readerActivity)) {
            ((ReadActivity) getActivity()).showLoading();
        } else {
            ((BaseActivity) getActivity()).showLoading();
        }
        // Sends the selected prop's id, ticket id and ticket type along with the book id. The
        // fourth argument is built from the book id, so bookId 42 gives novel_reward_42. The call
        // runs on the io scheduler, and results are handled on the main thread.
        RewardPropRepository.getInstance().claimReward(UserSession.getInstance().getCurrentUserName(),
                propList.get(selectedIndex).propId, bookId, "novel_reward_" + bookId,
                "1", propList.get(selectedIndex).ticketId, propList.get(selectedIndex).propTicketType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {


                    @Override
                    public void onNext(Boolean result) {

                        // The button is re-enabled before the activity check, so the click handler
                        // can run again even when the rest of this handler is skipped.
                        tvGiveProp.setClickable(true);
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (launchSource.equals(ActionHolder.readerActivity)) {
                            ((ReadActivity) getActivity()).hideLoading();
                        } else {
                            ((BaseActivity) getActivity()).hideLoading();
                        }


                        // A ticket prop uses up one ticket; the prop is dropped with its last ticket
                        Prop prop = propList.get(selectedIndex);
                        // Props whose propTicketType is not 1 stay as they are. For example,
                        // propTickeTcount 3 becomes 2 and the prop stays listed, while count 1
                        // removes it from propList.
                        if (prop.propTicketType == 1) {
                            if (prop.propTickeTcount > 1) {
                                prop.propTickeTcount--;
                            } else {
                                propList.remove(selectedIndex);
                            }
                        }

                        if (listener != null) {
                            listener.onPropListChanged(propList);
                        }

                        // Reports success with balanceShort false and the success string from
                        // resources. dismiss then also reaches onDismissed through onDismiss.
                        EventBus.getDefault().post(new ActionHolder.PropResult(false, true, ReaderApplication.instance.getResources().getString(R.string.book_detail_reward_success), launchSource));
                        dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        tvGiveProp.setClickable(true);
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (launchSource.equals(ActionHolder.readerActivity)) {
                            ((ReadActivity) getActivity()).hideLoading();
                        } else {
                            ((BaseActivity) getActivity()).hideLoading();
                        }


                        // Only result code "10242" sets balanceShort. Other API failures carry their
                        // own message, and non-API errors carry a fixed network-error text.
                        if (e instanceof ApiException) {
                            ApiException ape = (ApiException) e;
                            boolean balanceShort = "10242".equals(ape.getResultCode());
                            EventBus.getDefault().post(new ActionHolder.PropResult(balanceShort, false, ape.getResultMsg(), launchSource));
                        } else {
                            EventBus.getDefault().post(new ActionHolder.PropResult(false, false, "网络错误", launchSource));
                        }

                        // Failures close the dialog just as success does, after the result has
                        // been posted.
                        dismiss();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });

    }

    /**
     * Empties the current list before fetching; with a null list only the fetch runs.
     */
    public void reloadProps() {
        if (propList != null)
            propList.clear();
        loadProps();
    }

    public void loadProps() {
        // Whether this request succeeds or fails, the chain continues into loadExtraProps, so the
        // reward-repository props are always requested after the user's own.
        UserAccountRepository.getInstance().fetchProps(UserSession.getInstance().getCurrentUserName(), 1, Integer.MAX_VALUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Prop>>() {
                    @Override
                    public void onNext(ListData<Prop> data) {
                        // Each fetched prop is marked with propTicketType 1, so giveProp counts
                        // its tickets down. An empty or missing list leaves propList, the adapter
                        // and the hint untouched.
                        if (data != null && data.list != null && data.list.size() > 0) {
                            for (Prop prop : data.list) {
                                prop.propTicketType = 1;
                            }
                            // The fetched list replaces propList outright. The hint is refreshed
                            // only if selectedIndex still falls inside the new list.
                            propList = data.list;
                            adapter.replaceProps(propList);


                            adapter.setSelectedPosition(selectedIndex);
                            if (propList != null && propList.size() > selectedIndex) {
                                tvPropHint.setText(propList.get(selectedIndex).propBrief);
                            }

                            if (listener != null) {
                                listener.onPropListChanged(propList);
                            }
                        }
                        loadExtraProps();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadExtraProps();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }


    public void loadExtraProps() {
        RewardPropRepository.getInstance().fetchProps()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Prop>>() {
                    @Override
                    public void onNext(ListData<Prop> data) {
                        if (data != null && data.list != null) {
                            // An empty extra list returns early, leaving the adapter, selection
                            // and hint as loadProps left them.
                            if (data.list.size() == 0) return;
                            // A null propList takes the fetched list as is. Otherwise extras are
                            // appended, so 2 user props plus 3 extras give 5 entries, with the
                            // extras at indexes 2 to 4.
                            if (propList == null) {
                                propList = data.list;
                            } else {
                                propList.addAll(data.list);
                            }
                            adapter.replaceProps(propList);


                            // Selection goes back to the first entry after merging, so the hint
                            // shows the brief at index 0.
                            selectedIndex = 0;
                            adapter.setSelectedPosition(selectedIndex);
                            if (propList != null && propList.size() > selectedIndex) {
                                tvPropHint.setText(propList.get(selectedIndex).propBrief);
                            }

                            if (listener != null) {
                                listener.onPropListChanged(propList);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Failures of this second fetch are ignored, so the list stays as loadProps
                    // left it.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("PropDialog", "onActivityCreated");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before the superclass builds the dialog, so R.style.PropDialog applies
        // to it.
        setStyle(STYLE_NORMAL, R.style.PropDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The dialog already exists here, because DialogFragment calls onCreateDialog before
        // onCreateView. Its window spans the full width and sits at the bottom of the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        View rootView = inflater.inflate(R.layout.dialog_bookdetail_prop, container);
        ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bookId = bundle.getString("intentKeyBookId");
            launchSource = bundle.getString("intentKeyLaunch");
            this.propList = bundle.getParcelableArrayList("intentKeyPropList");
        }
        // A missing or empty book id closes the dialog, but the setup below still runs, because
        // there is no return.
        if (TextUtils.isEmpty(bookId)) {
            dismiss();
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvProp.setLayoutManager(layoutManager);


        if (launchSource.equals(ActionHolder.readerActivity) && ThemeUtils.isNightTheme()) {
            isReader = true;
        } else {
            isReader = false;
        }
        adapter = new PropDialogAdapter(getActivity(), isReader);
        rvProp.setAdapter(adapter);


        // A non-empty list from the arguments is shown as is with no fetch; otherwise both network
        // loads run in order.
        if (propList != null && propList.size() > 0) {
            adapter.replaceProps(propList);
        } else {
            reloadProps();
        }
        adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the selected item does nothing. The old row is notified with a payload
                // before selectedIndex changes, so that call targets the previous row; the new row
                // is then refreshed in full and the hint shows its brief.
                if (selectedIndex == position) return;
                adapter.setSelectedPosition(position);
                adapter.notifyItemChanged(selectedIndex, Integer.valueOf(0));
                selectedIndex = position;
                adapter.notifyItemChanged(selectedIndex);
                tvPropHint.setText(propList.get(selectedIndex).propBrief);
            }
        });


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the list nulled, a loadExtraProps response that arrives after the view is gone
        // starts a new list instead of appending.
        propList = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including those from giveProp and from the balance check.
        if (listener != null) {
            listener.onDismissed();
        }
    }


    @OnClick({R.id.tvGiveProp, R.id.ivCloseProp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGiveProp:
                // A null or empty list makes the give button do nothing.
                if (propList == null || propList.size() <= 0) {
                    return;
                } else {
                    Prop prop = propList.get(selectedIndex);
                    // && binds tighter than ||, so the prop is sent when it has a ticket id and a
                    // positive ticket count, or when its propFee parsed as an int is at most the
                    // user's userFee. For example, no ticket with propFee "50" and userFee 30
                    // takes the else branch.
                    if ((!TextUtils.isEmpty(prop.ticketId)) && prop.propTickeTcount > 0 || Integer.parseInt(propList.get(selectedIndex).propFee) <= UserSession.getInstance().getUserInfo().userFee) {
                        // The button stays unclickable until giveProp's onNext or onError
                        // re-enables it, so further taps are ignored while the request runs.
                        tvGiveProp.setClickable(false);
                        giveProp();
                    } else {
                        // When the balance is short, a PropResult carrying the recharge message is
                        // built and the dialog closes.
                        EventBus.getDefault().post(new ActionHolder.PropResult(true, false, "余额不足,请充值", launchSource));
                        dismiss();
                    }
                }
                break;
            case R.id.ivCloseProp:
                dismiss();
                break;
        }
    }

    /**
     * onPropListChanged receives the propList field itself after each fetch and after a prop is
     * used, and onDismissed runs from onDismiss.
     */
    public interface PropListener {
        void onDismissed();

        void onPropListChanged(List<Prop> list);
    }
}
