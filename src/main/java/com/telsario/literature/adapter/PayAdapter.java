/*
 * Shows top-up amounts as selectable rows. Each MoneyData's money is divided by 100, formatted
 * with a unit suffix styled apart from the number, and a bonus badge appears when rfee is
 * non-zero. Selection has two modes. While selectedPosition is negative, rows follow each item's
 * isCheck flag, and binding a checked row reports it to the OnMoneySelectListener. Once
 * setSelectedPosition gives an index, only that row shows as selected. setMoneyList and clear
 * replace the data and refresh every row.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.haozhang.lib.SlantedTextView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.MoneyData;
import com.telsario.literature.utils.DeviceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PayAdapter extends BaseRecyclerViewAdapter {

    private List<MoneyData> moneyList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private OnMoneySelectListener listener;
    /**
     * The item of the row being bound. It is reassigned on every fillItem and means nothing
     * outside that call.
     */
    private MoneyData currentMoney;
    /**
     * -1 means there is no explicit selection, so each item's isCheck flag decides.
     */
    private int selectedPosition = -1;

    public PayAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_pay, null));
    }

    public void clear() {
        moneyList.clear();
        notifyDataSetChanged();
    }

    /**
     * Any negative value returns to isCheck mode. Every row is redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public interface OnMoneySelectListener {
        void onMoneySelected(MoneyData money);
    }

    public void setOnMoneySelectListener(OnMoneySelectListener onMoneySelectListener) {
        listener = onMoneySelectListener;
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        currentMoney = moneyList.get(position);
        // If parsing or formatting throws, the exception is dropped and the fee label is not set
        // during this bind.
        try {
            // Worked example: money 1000 gives 10.0, which formats as "10.0", has ".0" removed to
            // give "10", and then gets the unit; 1050 gives "10.5".
            double money = Double.parseDouble(String.valueOf(currentMoney.money)) / 100.0;
            DecimalFormat df = new DecimalFormat("0.0");
            String point = df.format(money);
            point = point.replace(".0", "");
            point += " 元";
            SpannableString spannableString = new SpannableString(point);
            // The last character, the unit, gets style13, and everything before it gets
            // style19_nb, including the space before the unit.
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.style13), point.length() - 1, point.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.style19_nb), 0, point.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.mTvFeeName.setText(spannableString);
        } catch (Exception e) {
        }

        // A non-zero rfee shows the badge and fills the pay_describe format string with fee and
        // rfee. The badge text comes from DeviceUtils.formatPercentInstance applied to money and
        // rfee.
        if (currentMoney.rfee != 0) {
            viewHolder.mTvGiveText.setVisibility(View.VISIBLE);
            viewHolder.mTvFeeType.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.pay_describe), currentMoney.fee + " ",
                    currentMoney.rfee + "")));
            viewHolder.mTvGiveText.setText("送" + DeviceUtils.formatPercentInstance(currentMoney.money, currentMoney.rfee));
        } else {
            viewHolder.mTvFeeType.setText(currentMoney.fee + mContext.getResources().getString(R.string.currency_unit));
            // INVISIBLE keeps the badge's space, so rows with and without a bonus lay out alike.
            viewHolder.mTvGiveText.setVisibility(View.INVISIBLE);
        }

        if (selectedPosition < 0) {
            if (currentMoney.isCheck()) {
                viewHolder.mRlPay.setSelected(true);
                // Fires on every bind of a checked row, including rebinds caused by scrolling or
                // notifyDataSetChanged.
                if (listener != null)
                    listener.onMoneySelected(currentMoney);
            } else {
                viewHolder.mRlPay.setSelected(false);
            }
        } else {
            // An index past the end simply leaves every row unselected.
            if (position == selectedPosition) {
                viewHolder.mRlPay.setSelected(true);
            } else {
                viewHolder.mRlPay.setSelected(false);
            }
        }
    }


    /**
     * Copies the entries, so later changes to the caller's list do not affect the rows.
     * selectedPosition is kept as it was.
     */
    public void setMoneyList(List<MoneyData> moneyList) {
        this.moneyList.clear();
        this.moneyList.addAll(moneyList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return moneyList.size();
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tvFeeName)
        public TextView mTvFeeName;
        @BindView(R.id.tvFeeType)
        public TextView mTvFeeType;
        @BindView(R.id.rlPay)
        public RelativeLayout mRlPay;
        @BindView(R.id.tvGiveText)
        public SlantedTextView mTvGiveText;

        public ViewHolder(View view) {
            super(view);
        }

    }
}
