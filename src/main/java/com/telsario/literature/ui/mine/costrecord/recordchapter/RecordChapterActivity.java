/*
 * Shows the chapter-level spending details for one book that a consumption record points to. A
 * caller opens it through start with a Consume. initViews reads that record back, builds a
 * RecordChapterPresenter in "chapter" mode with the record's novelId, and triggers the first load.
 * Each page the presenter delivers comes back through showConsumes, which keeps the accumulated
 * list with the launching record as its first row and tracks the current page for pull-to-refresh
 * and load-more.
 */
package com.telsario.literature.ui.mine.costrecord.recordchapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.literature.R;
import com.telsario.literature.adapter.RecordChapterAdapter;
import com.telsario.literature.base.BaseListActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Consume;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录的章节详情
 */

public class RecordChapterActivity extends BaseListActivity implements RecordContract.ChapterView {

	/**
	 * Rows accumulated across pages; on the first page it is rebuilt with the launching record in
	 * front.
	 */
	private List<Consume> consumes = new ArrayList<Consume>();

	@BindView(R.id.rv)
	RecyclerView mRvCostRecord;

	@BindView(R.id.llNetErrorRecord)
	LinearLayout mLlNetErrorRecord;
	@BindView(R.id.nsv)
	NestedScrollView mNsv;

	@BindView(R.id.llLoadMore)
	LinearLayout llLoadMore;
	@BindView(R.id.srl)
	SwipeRefreshLayout srl;
	@BindView(R.id.rLayoutNoDataRecord)
	LinearLayout mRLayoutNoDataRecord;


	private RecordChapterAdapter adapter;
	/**
	 * Last page index confirmed by showConsumes; load-more requests page + 1 and refresh resets it
	 * to 1.
	 */
	private int page;
	private String novelId;
	private RecordContract.ChapterPresenter presenter;
	private Consume consume;


	/**
	 * The record travels as a Serializable extra under "consume", which initViews reads back, so
	 * Consume must be serializable.
	 */
	public static void start(Context context, Consume consume) {
		Intent intent = new Intent(context, RecordChapterActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("consume", consume);

		intent.putExtras(bundle);

		context.startActivity(intent);
	}

	@Override
	protected void onLoadMore() {
		page++;
		// The second argument plays no part on the chapter path, which the presenter takes
		// whenever novelId is non-empty.
		presenter.load(page, 2);
	}

	@Override
	protected void onPullToRefresh() {
		page = 1;
		presenter.load(page, 2);
	}


	@Override
	protected boolean isLoadMoreSupported() {
		return false;
	}

	@Override
	public void showConsumes(List<Consume> consumes, int pageIndex, int pageCount) {
		stopRefresh();
		resetLoadState();

		// Takes the page index reported by the response, so a reply for a different page corrects
		// the local counter.
		page = pageIndex;
		if (consumes != null) {
			if (pageIndex <= 1) {
				this.consumes.clear();
				// Page one starts a fresh list whose first row is the record this screen was
				// opened with, followed by the fetched chapters.
				this.consumes.add(0, consume);
			}
			this.consumes.addAll(consumes);
			adapter.setConsumes(this.consumes);

			// More pages remain, for example page 2 of 5, so load-more stays on and the final
			// disable below is skipped.
			if (pageIndex < pageCount) {
				setLoadMoreEnabled(true);
				return;
			}
		} else {
			if (this.consumes != null && this.consumes.size() > 0) {
				// A null list on a later page, whether empty or failed, keeps what is shown and
				// rolls the counter back: a failed page 3 leaves page at 2, so the next load-more
				// asks for page 3 again.
				page = pageIndex - 1;
				return;
			}
			// Nothing has loaded yet, so hide the network error view and show the empty-state
			// layout instead.
			mLlNetErrorRecord.setVisibility(View.GONE);
			mRLayoutNoDataRecord.setVisibility(View.VISIBLE);
			showNoDataView();
		}

		setLoadMoreEnabled(false);
	}


	@Override
	protected void initViews() {
		super.initViews();


		// Reads the record passed by start; without that extra consume is null and the next line
		// throws.
		consume = (Consume) getIntent().getSerializableExtra("consume");
		novelId = consume.novelId;

		// The "chapter" mode together with a non-empty novelId routes every load to the per-book
		// chapter query.
		presenter = new RecordChapterPresenter(this, "chapter", novelId);

		initViews(mRvCostRecord, srl, llLoadMore, mNsv);

		adapter = new RecordChapterAdapter(context);
		recyclerView.setAdapter(adapter);
		refreshIfNetworkAvailable();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.layout_record;
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	protected String getTitleText() {
		return "消费详情";
	}

	@Override
	public Presenter createPresenter() {
		return presenter;
	}


	@Override
	public void onNetworkRestored() {
		super.onNetworkRestored();
		// Reloads page 1 once connectivity comes back.
		presenter.attach();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
}
