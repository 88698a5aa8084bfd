/*
 * Shows a list of reading-spend records. Each Consume row gets a book cover, a name, an order time
 * and a total built from its currency fee and voucher fee. setConsumeList replaces the backing
 * list and refreshes, and getItemCount and fillItem both read that list. Rows without a chapter
 * count show a detail link that opens the book's detail page. Rows with a chapter count show the
 * count and a more icon instead.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class RecordReadedAdapter extends BaseRecyclerViewAdapter {

    /**
     * Adapter-owned list; the entries of the caller's list are copied in, so later changes to that
     * list only show up after another setConsumeList.
     */
    private List<Consume> consumeList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private String currencyUnit;//货币单位
    private String voucherName;//代金券名称

    public RecordReadedAdapter(Context context) {
        this.context = context;
        // The unit and voucher labels are read once here, so fillItem can append them to every
        // total without a resource lookup per row.
        currencyUnit = this.context.getResources().getString(R.string.currency_unit);
        voucherName = this.context.getResources().getString(R.string.voucher);
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_record_readed, null);
        return new ViewHolder(view);
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder vh, int position) {
        ViewHolder holder = (ViewHolder) vh;
        final Consume consume = consumeList.get(position);

        // A null or empty icon falls back to the bundled default cover instead of parsing an empty
        // URI.
        if (!TextUtils.isEmpty(consume.icon)) {
            holder.mIvBookIcon.setImageURI(Uri.parse(consume.icon));
        } else {
            holder.mIvBookIcon.setActualImageResource(R.mipmap.ic_book_default);
        }
        holder.mName.setText(consume.novelName);
        holder.mTvPayTime.setText(consume.orderTime);

        // A null, empty or "0" chapter count selects this branch. For example, ChapterCount "0"
        // with fee 0 and ticketFee 5 shows "总计:5" followed by the voucher label, plus the detail
        // link.
        if (TextUtils.isEmpty(consume.ChapterCount) || consume.ChapterCount.equals("0")) {
            if (consume.fee == 0) {//只有代金券
                holder.mContent.setText("总计:" + consume.ticketFee + voucherName);
            } else {//货币不为0
                if (consume.ticketFee == 0) {//纯货币
                    holder.mContent.setText("总计:" + consume.fee + currencyUnit);
                } else {
                    // Example: fee 3 and ticketFee 2 give "总计:3", the currency unit, two spaces,
                    // "2" and the voucher label.
                    holder.mContent.setText("总计:" + consume.fee + currencyUnit + "  " + consume.ticketFee + voucherName);
                }
            }
            holder.mTvDetail.setVisibility(View.VISIBLE);
            holder.mIvMore.setVisibility(View.GONE);
        } else {
            String total;
            if (consume.fee == 0) {//只有代金券
                total = "总计:" + consume.ticketFee + voucherName;
            } else {//货币不为0
                if (consume.ticketFee == 0) {//纯货币
                    total = "总计:" + consume.fee + currencyUnit;
                } else {
                    total = "总计:" + consume.fee + currencyUnit + "  " + consume.ticketFee + voucherName;
                }
            }
            // Example: fee 10, ticketFee 0 and ChapterCount "12" give "总计:10", the currency unit
            // and "（共12章）".
            holder.mContent.setText(total + "（共" + consume.ChapterCount + "章）");
            holder.mTvDetail.setVisibility(View.GONE);
            holder.mIvMore.setVisibility(View.VISIBLE);
        }
        // The listener is set on every bind, even when the detail view is hidden. This replaces
        // the listener from the holder's previous row, so a recycled view opens the current row's
        // novelId.
        holder.mTvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.start(RecordReadedAdapter.this.context, consume.novelId);
            }
        });
    }

    /**
     * 设置消费列表
     *
     * @param consumeList
     */
    public void setConsumeList(List<Consume> consumeList) {
        // Clearing before addAll means an empty list empties the adapter; a null list makes addAll
        // throw NullPointerException.
        this.consumeList.clear();
        this.consumeList.addAll(consumeList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return consumeList.size();
    }

    /**
     * Row holder whose fields are filled by ButterKnife.bind in its constructor, before fillItem
     * reads them.
     */
    public static class ViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivBookIcon)
        SimpleDraweeView mIvBookIcon;
        @BindView(R.id.tvName)
        public TextView mName;//小说
        @BindView(R.id.tvContent)
        public TextView mContent;//内容
        @BindView(R.id.tvPayTime)
        public TextView mTvPayTime;//消费时间
        @BindView(R.id.tvType)
        public TextView mTvType;
        @BindView(R.id.ivMore)
        ImageView mIvMore;
        @BindView(R.id.tvDetail)
        TextView mTvDetail;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
