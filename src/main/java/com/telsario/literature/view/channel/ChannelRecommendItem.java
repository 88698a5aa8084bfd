/*
 * Builds and updates the view for one recommendation block on a channel page. The constructor
 * inflates either a single-book layout (cssType 9, 11, 13) or a list layout whose RecyclerView
 * gets a layout manager and adapter chosen by cssType. refresh later swaps in a model of the same
 * kind without re-inflating. Blocks with an endTime run a once-per-second countdown through
 * startCountdown and stopCountdown, and a running timer must be stopped before a new one can
 * start. release stops the timer and drops every reference.
 */
package com.telsario.literature.view.channel;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.adapter.channel.ChannelBaseAdapter;
import com.telsario.literature.adapter.channel.ChannelClassifyAdapter;
import com.telsario.literature.adapter.channel.ChannelDiscountAdapter;
import com.telsario.literature.adapter.channel.ChannelHorAdapter;
import com.telsario.literature.adapter.channel.ChannelRankAdapter;
import com.telsario.literature.adapter.channel.ChannelVerAdapter;
import com.telsario.literature.adapter.channel.ChannelVerFreeAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.ModelClass;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;
import com.telsario.literature.utils.DateUtils;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.ValidateUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ChannelRecommendItem extends ChannelItem {
	@BindView(R.id.tvModuleTitle) TextView tvModuleTitle;

	ChannelBaseAdapter<RecommendBooks> adapter;
	@BindView(R.id.tvHour) TextView tvHour;
	@BindView(R.id.tvHourPoint) TextView tvHourPoint;
	@BindView(R.id.tvM) TextView tvM;
	@BindView(R.id.tvMPoint) TextView tvMPoint;
	@BindView(R.id.tvS) TextView tvS;
	@BindView(R.id.llTime) LinearLayout llTime;
	@BindView(R.id.tvMore) TextView tvMore;
	@BindView(R.id.recycleView) RecyclerView recycleView;
	/**
	 * Running timer, or null when none; startCountdown does nothing while it is non-null.
	 */
	Disposable countdown;

	/**
	 * Pads to at least two digits: 7 gives "07", 12 stays "12", and 100 keeps all three digits.
	 */
	public String padTwoDigits(long lv){
		return (lv < 10 ? "0" : "") + lv;
	}

	public ChannelRecommendItem(Context context, ModelClass model, int position) {
		this.context = context;
		this.model = model;
		this.position = position;

		// An empty model is not bound, so getItemView stays null and ChannelView skips this block.
		if (!isEmptyModel(model))
			bind(model);
	}

	public void bind(ModelClass model){
		if (model.modelData.cssType == 9
				||model.modelData.cssType == 13
				||model.modelData.cssType == 11) {
			bindSingle(model);
		}else {
			itemView = LayoutInflater.from(context).inflate(R.layout.layout_model_recommed, null);
			ButterKnife.bind(this, itemView);

			if (model.modelData.isDisplayTitle == 1) {
				tvModuleTitle.setVisibility(View.VISIBLE);
				tvModuleTitle.setText(model.modelData.modelTitle);

				// The more link is configured only when the title is shown; otherwise tvMore keeps
				// the visibility the layout gives it.
				if (model.modelData.isDisplayMore == 1) {
					tvMore.setVisibility(View.VISIBLE);
					tvMore.setText(model.modelData.moreName);
					tvMore.setOnClickListener(new ClickListener(context, model.modelData));
				} else {
					tvMore.setVisibility(View.GONE);
				}
			} else {
				tvModuleTitle.setVisibility(View.GONE);
			}

			setupRecycler(model);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Every block after the first gets a 10dp top gap converted to pixels for the screen, e.g.
		// 30px at density 3.
		if (position > 0)
			params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
		itemView.setLayoutParams(params);
	}
	public void setupRecycler(final ModelClass model){
		// The inner list does not take part in nested scrolling or take focus, leaving scrolling
		// to the page around it.
		recycleView.setNestedScrollingEnabled(false);
		recycleView.setFocusable(false);

		// A cssType with no case here leaves adapter null, so the list stays empty and no item
		// click is wired.
		switch (model.modelData.cssType){
			case 8:{
				GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
				recycleView.setLayoutManager(layoutManager);
				adapter = new ChannelDiscountAdapter(model.modelData.list ,model.modelData.rebate);
				recycleView.setAdapter(adapter);
				break;
			}
			case 10:
			case 12:{
				recycleView.setLayoutManager(new LinearLayoutManager(context));
				adapter = new ChannelVerFreeAdapter(model.modelData.list);
				((ChannelVerFreeAdapter) adapter).setStyle(model.modelData.cssType);
				recycleView.setAdapter(adapter);
				itemView.setPadding(0,0,0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()));
				break;
			}
			case 1:{
				LinearLayoutManager llm = new LinearLayoutManager(context);
				recycleView.setLayoutManager(llm);
				adapter = new ChannelVerAdapter(model.modelData.list);
				recycleView.setAdapter(adapter);
				itemView.setPadding(0,0,0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()));
				break;
			}
			case 2:{
				recycleView.setLayoutManager(new GridLayoutManager(context, 2));
				adapter = new ChannelRankAdapter(model.modelData.list);
				recycleView.setAdapter(adapter);
				itemView.setPadding(0,0,0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()));
				break;
			}
			case 3:
			case 4:{
				recycleView.setLayoutManager(new GridLayoutManager(context, 3));
				adapter = new ChannelHorAdapter(model.modelData.list, model.modelData.cssType);
				recycleView.setAdapter(adapter);
				break;
			}
			case 5:{
				recycleView.setLayoutManager(new GridLayoutManager(context, 3));
				adapter = new ChannelClassifyAdapter(model.modelData.list);
				recycleView.setAdapter(adapter);
				itemView.setPadding(0,0,0,0);
				break;
			}
		}

		if (adapter != null)
			adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
				@Override
				public void onItemClick(View v, int position) {
					// The book is read from the adapter at click time, so it follows items later
					// set by refresh.
					BookDetailActivity.start(context, adapter.getItem(position).novelId);
				}
			});
	}

	public View getItemView(){
		return itemView;
	}

	public void refresh(ModelClass model){
		if (isEmptyModel(model))
			return;
		this.model = model;
		// Single-book blocks rebind into their existing view; ChannelView calls refresh only when
		// isSameKind holds, so the inflated layout matches the new cssType.
		if (ChannelTypeUtils.isSingleBookType(model.modelData.cssType)) {
			bindSingle(model);
			return;
		}
		if (model.modelData.isDisplayMore == 1) {
			tvMore.setVisibility(View.VISIBLE);
			tvMore.setText(model.modelData.moreName);
			tvMore.setOnClickListener(new ClickListener(context, model.modelData));
		} else {
			tvMore.setVisibility(View.GONE);
		}
		tvModuleTitle.setText(model.modelData.modelTitle);
		if (adapter != null) {
			adapter.setItems(model.modelData.list);
			adapter.notifyDataSetChanged();
		}
		// A block that qualifies restarts its timer; startCountdown does nothing while a timer
		// runs, which is why ChannelView stops the timer before calling refresh.
		if (hasCountdown()) {
			llTime.setVisibility(View.VISIBLE);
			startCountdown();
		}else {
			stopCountdown();
			llTime.setVisibility(View.GONE);
		}
	}
	public void startCountdown(){
		if (!ValidateUtils.isBlank(model.modelData.endTime)) {
			// Already running: keep the existing timer instead of stacking a second one.
			if (countdown != null)
				return;
			long time = DateUtils.parseDateTime(model.modelData.endTime) - System.currentTimeMillis();
			// An endTime already past hides the time row and starts no timer.
			if (time < 0){
				llTime.setVisibility(View.GONE);
				stopCountdown();
				return;
			}
			llTime.setVisibility(View.VISIBLE);
			// interval emits at once and then every second; results are observed on the main
			// thread so the text views can be updated.
			countdown = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
				@Override public void accept(Long aLong) throws Exception {
					Logger.logInfoFormat("Timer_22", model.id + " 时间跳动");

					// The remaining time is recomputed from the clock on each tick rather than
					// decremented, so a late tick does not make the display drift.
					long time = DateUtils.parseDateTime(model.modelData.endTime) - System.currentTimeMillis();
					if (time < 0){
						llTime.setVisibility(View.GONE);
						stopCountdown();
						return;
					}
					// E.g. 3,725,400 ms left gives diff 3725 s, H 1, M 2, S 5, shown as 01 02 05;
					// hours are not wrapped, so 90,000 s shows 25.
					long diff = time / 1000;
					long H = diff / 3600;
					long M = (diff % 3600) / 60;
					long S = (diff % 3600) % 60;

					tvHour.setText(padTwoDigits(H));
					tvM.setText(padTwoDigits(M));
					tvS.setText(padTwoDigits(S));
				}
			}).subscribe();
		}
	}

	/**
	 * Can be called any number of times: with no timer it returns at once, and clearing the field
	 * lets startCountdown create a new one.
	 */
	public void stopCountdown(){
		if (countdown == null)
			return;
		if (!countdown.isDisposed())
			countdown.dispose();
		countdown = null;
	}
	public void bindSingle(ModelClass modelClass){
		// Only the first book of the list is shown.
		if (modelClass.modelData.list.size()<1)
			return;
		final RecommendBooks book = (RecommendBooks) modelClass.modelData.list.get(0);
		if (book == null)
			return;
		String name = book.novelTitle;
		String decs = book.shortDescription;
		String cover = book.smallCover;
		// The layout is inflated once; a later call from refresh reuses it and only rewrites the
		// texts, cover and click handler.
		if (itemView == null) {
			itemView = LayoutInflater.from(context).inflate(R.layout.channel_item_recommend_sigle, null);
			tvModuleTitle = (TextView) itemView.findViewById(R.id.tvModuleTitle);
		}
		SimpleDraweeView icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
		TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
		TextView tvFree = (TextView) itemView.findViewById(R.id.tvFree);
		TextView tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
		TextView tvDecs = (TextView) itemView.findViewById(R.id.tvDecs);

		if (modelClass.modelData.isDisplayTitle == 1) {
			tvModuleTitle.setVisibility(View.VISIBLE);
			tvModuleTitle.setText(modelClass.modelData.modelTitle);
		}else {
			tvModuleTitle.setVisibility(View.GONE);
		}

		tvName.setText(name);
		tvDecs.setText(decs);
		if (!TextUtils.isEmpty(cover))
			icon.setImageURI(cover);

		// cssType 9 and 11 show the struck-through feeType next to tvFree, which holds rebateFee
		// for 9 and a fixed label for 11; any other cssType (13 when called from bind) shows the
		// className in the tag colour and hides the price.
		if (modelClass.modelData.cssType == 9
				||modelClass.modelData.cssType == 11) {
			tvFree.setVisibility(View.VISIBLE);
			tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			tvPrice.setText(book.feeType);
			tvFree.setText(modelClass.modelData.cssType == 9?book.rebateFee:"免费");
		}else {
			tvFree.setTextColor(context.getResources().getColor(R.color.txt_tag_color));
			tvFree.setText(book.className);
			tvPrice.setVisibility(View.GONE);
		}
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BookDetailActivity.start(context, book.novelId);
			}
		});
	}
	@Override
	public void release(){
		stopCountdown();
		adapter = null;
		itemView = null;
		context = null;
		model = null;
	}
}
