/*
 * Shows a user's fans in a list, with a follow button on each row. fillItem fills the avatar, name
 * and intro, and sets the button's text and style from the fan's userState. Tapping "加关注" calls
 * addFollower on a background thread and marks the fan "both" on success. Tapping the button in
 * any other state opens a PersonalDialog whose confirmation comes back to onConfirm, which calls
 * cancelFollower and marks the fan "none". fansList is the single data source: setFans replaces
 * it, and every state change redraws all rows with notifyDataSetChanged.
 */
package com.telsario.literature.adapter;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Fans;
import com.telsario.literature.model.network.UserAccountRepository;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.view.dialog.PersonalDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends BaseRecyclerViewAdapter implements PersonalDialog.ConfirmListener {
    /**
     * setFans copies the caller's items into this list, so later changes to the caller's list do
     * not show here.
     */
    private List<Fans> fansList = new ArrayList<>();
    /**
     * activity is needed to build the confirm dialog, and currentUserId is the first argument of
     * every follow and unfollow call.
     */
    private Activity activity;
    private String currentUserId;

    public FansAdapter(Activity activity, String currentUserId) {
        this.activity = activity;
        this.currentUserId = currentUserId;
    }


    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_fans, null);
        return new ViewHolder(view);
    }

    @Override
    public void onConfirm(final int position, Fans data) {
        // The request runs on the io scheduler and its result arrives on the main thread, because
        // the success path changes the list and redraws the rows.
        UserAccountRepository.getInstance().cancelFollower(currentUserId, data.userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The Observer is raw, so the emitted item is cast to Boolean; its value
                        // is never checked, and any emission is handled as a success.
                        onSuccess((Boolean) o);
                    }

                    public void onSuccess(Boolean o) {
                        Fans fans = fansList.get(position);
                        // "none" falls into the last branch of fillItem, so after the redraw the
                        // row shows "加关注" again.
                        fans.userState = "none";
                        notifyDataSetChanged();
                    }

                    // On error the fan's state stays as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void fillItem(BaseRecyclerViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Fans fans = fansList.get(position);
        // A blank icon falls back to the bundled default head image instead of parsing the string
        // as a URI.
        if (ValidateUtils.isBlank(fans.userIcon)) {
            viewHolder.mHeadicon.setImageResource(R.mipmap.ic_head_default);
        } else {
            viewHolder.mHeadicon.setImageURI(Uri.parse(fans.userIcon));
        }

        viewHolder.mName.setText(fans.nickName);
        viewHolder.mContent.setText(fans.userIntroduce);
        // both or single means followed, me is the current user's own row and gets no button, and
        // anything else, including null, shows the follow button. For example, userState null
        // gives a red "加关注".
        if ("both".equals(fans.userState) || "single".equals(fans.userState)) {
            // 已关注，both或者single，都是已经关注
            viewHolder.mAttentionStatus.setVisibility(View.VISIBLE);
            viewHolder.mAttentionStatus.setText("已关注");
            viewHolder.mAttentionStatus.setTextColor(context.getResources().getColor(R.color.gray_ec));
            viewHolder.mAttentionStatus.setBackgroundResource(R.drawable.attentions_not_kuang);
        } else if ("me".equals(fans.userState)) {
            viewHolder.mAttentionStatus.setVisibility(View.GONE);
        } else {
            // 加关注
            viewHolder.mAttentionStatus.setVisibility(View.VISIBLE);
            viewHolder.mAttentionStatus.setText("加关注");
            viewHolder.mAttentionStatus.setTextColor(context.getResources().getColor(R.color.red));
            viewHolder.mAttentionStatus.setBackgroundResource(R.drawable.attentions_kuang);
        }

        // The listener is set again on every bind so it captures this row's position and holder.
        viewHolder.mAttentionStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled at once so repeated taps can't start several requests;
                // each path below enables it again.
                viewHolder.mAttentionStatus.setClickable(false);
                // The branch is chosen from the button text set above, not from userState, so the
                // texts here and in the branches above must match exactly.
                if ("加关注".equals(viewHolder.mAttentionStatus.getText().toString())) {
                    UserAccountRepository.getInstance().addFollower(currentUserId, fansList.get(position).userId)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Object o) {
                                    onSuccess((Boolean) o);
                                }

                                public void onSuccess(Boolean o) {
                                    // "both" makes the next fillItem show "已关注".
                                    fansList.get(position).userState = "both";
                                    notifyDataSetChanged();
                                    // The view is checked before use because the response can
                                    // arrive after the holder's fields were cleared by unbind.
                                    if (viewHolder.mAttentionStatus != null) {
                                        viewHolder.mAttentionStatus.setClickable(true);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (viewHolder.mAttentionStatus != null) {
                                        viewHolder.mAttentionStatus.setClickable(true);
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    // The button is enabled again before the dialog opens, because the cancel
                    // request only starts later in onConfirm.
                    viewHolder.mAttentionStatus.setClickable(true);
                    PersonalDialog dialog = new PersonalDialog(activity, context, PersonalDialog.TYPE_CANCEL_ATTENTION);
                    // The adapter itself is the dialog's ConfirmListener, so confirming calls
                    // onConfirm with this position and fan.
                    dialog.setCallback(FansAdapter.this,  position, fansList.get(position));
                    dialog.show();
                }
            }
        });
    }


    /**
     * Replaces the contents but keeps the same list object; list must not be null, since addAll is
     * called on it.
     */
    public void setFans(List<Fans> list){
        fansList.clear();
        fansList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count comes from fansList, the same list fillItem indexes.
        return fansList.size();
    }

    public static class ViewHolder extends BaseRecyclerViewHolder{
        @BindView(R.id.ivHeadicon)
        SimpleDraweeView mHeadicon;
        @BindView(R.id.tvName)
        TextView mName;
        @BindView(R.id.tvContent)
        TextView mContent;
        @BindView(R.id.tvAttentionstatus)
        TextView mAttentionStatus;
        public ViewHolder(View view) {
            super(view);
        }
    }
}
