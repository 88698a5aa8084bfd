/*
 * Lists one kind of consumption record, total (type 0) or chapter (type 1), chosen by the argument
 * given to newInstance. refreshData builds a RecordChapterPresenter and an adapter and requests
 * page 1. Pull-to-refresh, load-more and retry request further pages. Each answer arrives in
 * showConsumes, which merges it into the list the adapter shows. Tapping a row in the chapter list
 * opens RecordChapterActivity for that record.
 */
package com.telsario.literature.ui.mine.costrecord.recordchapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telsario.literature.R;
import com.telsario.literature.adapter.RecordReadedAdapter;
import com.telsario.literature.base.BaseMultiListFragment;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Consume;
import com.telsario.literature.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordChildFragment extends BaseMultiListFragment implements RecordContract.ChapterView {

	/**
	 * Rows across all loaded pages; row clicks index into it directly, so it must be the list the
	 * adapter was last given.
	 */
	private List<Consume> consumes = new ArrayList<Consume>();

	@BindView(R.id.rv)
	RecyclerView mRvCostRecord;
	@BindView(R.id.llNetErrorRecord)
	LinearLayout mLlNetErrorRecord;
	@BindView(R.id.nsv)
	NestedScrollView mNsv;
	@BindView(R.id.rLayoutNoDataRecord)
	LinearLayout mRLayoutNoDataRecord;

	@BindView(R.id.llLoadMore)
	LinearLayout llLoadMore;
	@BindView(R.id.srl)
	SwipeRefreshLayout srl;

	Unbinder viewUnbinder;

	private RecordContract.ChapterPresenter chapterPresenter;
	private RecordReadedAdapter adapter;
	private int page;
	/**
	 * 0 是类型为总消费，1是类型为章节消费
	 */
	private int type;


	/**
	 * The type is stored in the arguments bundle and read back in onCreate, so it survives the
	 * fragment being recreated.
	 */
	public static RecordChildFragment newInstance(int type) {
		RecordChildFragment fragment = new RecordChildFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void showConsumes(List<Consume> consumes, int pageIndex, int pageCount) {
		resetLoadState();
		stopRefresh();

		page = pageIndex;
		if (consumes != null) {
			// Page one replaces the list and later pages append; unlike RecordChapterActivity, no
			// header row is inserted.
			if (pageIndex <= 1) {
				this.consumes.clear();
			}
			this.consumes.addAll(consumes);
			adapter.setConsumeList(this.consumes);

			if (pageIndex < pageCount) {
				setLoadMoreEnabled(true);
				return;
			}
			setLoadMoreEnabled(false);
		} else {
			// A null list after earlier data means the page failed or was empty: keep the rows and
			// step page back, so a failed page 4 leaves page at 3.
			if (this.consumes != null && this.consumes.size() > 0) {
				page = pageIndex - 1;
				return;
			}
			// The error view can be null here once unbind has cleared the bindings.
			if (mLlNetErrorRecord != null) {
				mLlNetErrorRecord.setVisibility(View.GONE);
			}
			showView(mRLayoutNoDataRecord);
		}
	}


	protected void setupAdapter(boolean reset, int pageIndex) {
		adapter = new RecordReadedAdapter(context);
		super.initViews(mRvCostRecord, srl, llLoadMore, mNsv);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Only chapter-spending rows (type 1) open the detail screen; clicks on type 0
				// rows do nothing.
				if (type == 0) {
					return;
				}
				Consume consume = consumes.get(position);
				RecordChapterActivity.start(context, consume);
			}
		});
	}


	@Override
	protected void initView() {
		super.initView();
	}


	@Override
	protected int getLayoutId() {
		return R.layout.layout_record;
	}

	@Override
	protected void refreshData() {
		// With novelId empty, the presenter's load always takes the loadRecords path, so the first
		// argument does not change which query runs and the int type decides the record kind.
		chapterPresenter = new RecordChapterPresenter(this, String.valueOf(consumes), "");
		setupAdapter(true, 0);
		// Without a network the error view is shown and no request is made; onRetry later requests
		// page 1.
		if (!DeviceUtils.checkNetwork(false)) {
			showNoNetwork(mLlNetErrorRecord);
			return;
		}

		// 1：章节消费记录 0：总消费记录
		chapterPresenter.load(1, type);
	}

	@Override
	protected void onVisible() {

	}

	@Override
	public Presenter createPresenter() {
		return chapterPresenter;
	}

	@Override
	public void onRetry() {
		super.onRetry();
		chapterPresenter.load(1, type);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 0为总消费，1为章节消费
		type = getArguments().getInt("type");
		initialized = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The binding is kept so onDestroyView can clear the view fields, since a fragment can
		// outlive its view.
		viewUnbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewUnbinder.unbind();
	}

	@Override
	protected void onPullToRefresh() {
		page = 1;
		// 0为总消费，1为章节消费
		chapterPresenter.load(page, type);
	}

	@Override
	protected void onLoadMore() {
		// Requests the next page; showConsumes steps page back if that page comes back empty or
		// fails.
		page++;
		// 0为总消费，1为章节消费
		chapterPresenter.load(page, type);
	}
}
