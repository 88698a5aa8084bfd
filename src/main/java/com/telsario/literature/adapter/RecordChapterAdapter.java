/*
 * Lists a book's chapter purchase records under a header row. Position 0 is always the header,
 * built from the first Consume's book data. Every later position shows one record's chapter name,
 * cost and order time. getItemViewType picks the holder type, inflateViewHolder builds it, and
 * each holder binds its views in its own constructor.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Consume;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏=》充值
 */
public class RecordChapterAdapter extends BaseRecyclerViewAdapter {
    /**
     * Context passed to the constructor, used to read the currency and voucher strings. The click
     * handler uses the inherited context instead.
     */
    private Context hostContext;

    //充值记录list
    private List<Consume> consumes = new ArrayList<>();

    public RecordChapterAdapter(Context context) {
        this.hostContext = context;
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Type 0 is only ever returned for position 0, so exactly one header holder is built per
        // list.
        if (viewType==0) {
            return new ViewHolderHead(inflater.inflate(R.layout.item_record_recharge_head, parent, false));
        }
        else {
            return new ViewHolder(inflater.inflate(R.layout.item_record_recharge, null));
        }
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        // Item 0 feeds the header, so the first Consume needs book fields (icon, name, author, id)
        // and its own chapter row is never shown.
        final Consume consume = consumes.get(position );
        if (position == 0) {
            ViewHolderHead viewHolder = (ViewHolderHead) holder;
            //需要判空
            if (!TextUtils.isEmpty(consume.icon)) {
                viewHolder.ivBookIcon.setImageURI(Uri.parse(consume.icon));
            }
            viewHolder.tvName.setText(consume.novelName);
            viewHolder.tvAuthor.setText(consume.author);
            viewHolder.tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //书籍详情
                    BookDetailActivity.start(context, consume.novelId);
                }
            });
        }
        else {
            // The fee text depends on which amounts are zero. Fee 0 shows only ticketFee with the
            // voucher unit, and fee 0 with ticketFee 0 shows "0" plus the voucher unit. ticketFee
            // 0 shows only the fee with the currency unit. Otherwise both are shown, e.g. 5 and 3
            // give "5<currency>  3<voucher>".
            final ViewHolder viewHolder = (ViewHolder) holder;
            //充值记录显示
            //充值章节名
            viewHolder.mTvNameReward.setText(consume.chapterName.trim());
            //打赏隐藏
            viewHolder.mTvGive.setVisibility(View.GONE);
            //费用
            if (consume.fee == 0) {
                //0代结币
                //代金券
                viewHolder.mTvFeeReward.setText(consume.ticketFee+hostContext.getResources().getString(R.string.voucher));
            }
            else if (consume.ticketFee == 0) {
                //代金券0
                viewHolder.mTvFeeReward.setText(consume.fee + hostContext.getResources().getString(R.string.currency_unit));
            }
            else {
                viewHolder.mTvFeeReward.setText(consume.fee + hostContext.getResources().getString(R.string.currency_unit) +"  "+
                         consume.ticketFee+ hostContext.getResources().getString(R.string.voucher));
            }
            //时间
            viewHolder.mTvTimeReward.setText(consume.orderTime);
        }
    }


    /**
     * The records are copied into the adapter's own list, and the whole list is redrawn.
     */
    public void setConsumes(List<Consume> consumes) {
        this.consumes.clear();
        this.consumes.addAll(consumes);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return consumes.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public static class ViewHolderHead extends BaseRecyclerViewHolder {

        @BindView(R.id.ivBookIcon)
        public SimpleDraweeView ivBookIcon;
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.tvAuthor)
        public TextView tvAuthor;
        @BindView(R.id.tvDetail)
        public TextView tvDetail;

        public ViewHolderHead(View view) {
            super(view);
            // ButterKnife.bind looks up RecordChapterAdapter$ViewHolderHead_ViewBinding to fill
            // the annotated fields from this view.
            ButterKnife.bind(this, view);
        }
    }


    public static class ViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.tvNameReward)
        public TextView mTvNameReward;

        @BindView(R.id.tvFeeReward)
        public TextView mTvFeeReward;

        @BindView(R.id.tvTimeReward)
        public TextView mTvTimeReward;

        @BindView(R.id.tvGive)
        TextView mTvGive;

        public ViewHolder(View root) {
            super(root);
            // Fills the four annotated fields through RecordChapterAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, root);
        }
    }
}
