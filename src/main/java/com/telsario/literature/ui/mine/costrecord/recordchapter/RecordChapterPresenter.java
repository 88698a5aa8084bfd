/*
 * Fetches pages of consumption records for a view and hands each result back through showConsumes.
 * load chooses the query. With type "chapter" and a non-empty novelId it asks for one book's
 * chapter records; otherwise it asks for records of the numeric type. Requests run on the io
 * scheduler and results are delivered on the main thread. detach clears the view, so late
 * responses are dropped.
 */
package com.telsario.literature.ui.mine.costrecord.recordchapter;

import android.text.TextUtils;

import com.telsario.literature.model.bean.Consume;
import com.telsario.literature.model.bean.CostInfo;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.network.UserAccountRepository;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

class RecordChapterPresenter implements RecordContract.ChapterPresenter {

	/**
	 * Cleared by detach; every callback checks it before touching the view.
	 */
	private RecordContract.ChapterView view;
	private List<CostInfo> costInfos = new ArrayList<CostInfo>();
	private String novelId;
	private String type;

	public RecordChapterPresenter(RecordContract.ChapterView view, String type, String novelId) {
		this.view = view;
		this.type = type;
		this.novelId = novelId;

	}

	@Override
	public void attach() {
		// Starts at page 1 with numeric type 1, which only matters when the request goes through
		// loadRecords.
		load(1, 1);
	}


	/**
	 * 章节消费记录
	 */
	public void loadChapters(final int pageIndex) {
		// Pages hold 10 items. The user name is read from the view when the request is built,
		// which load only does after checking that the view is attached.
		UserAccountRepository.getInstance().fetchConsumeList(view.getCurrentUserName(), novelId, pageIndex, 10)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Observer<ListData<Consume>>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(ListData<Consume> consumeListData) {
						if (view == null) {
							return;
						}
						// A missing or empty list is reported the same way as an error: a null
						// list with pageIndex as both index and count, so the view can roll back
						// or show its empty state.
						if (consumeListData != null && consumeListData.list != null && consumeListData.list.size() > 0) {
							view.showConsumes(consumeListData.list, consumeListData.pageIndex, consumeListData.pageCount);
						} else {
							view.showConsumes(null, pageIndex, pageIndex);
						}
					}

					@Override
					public void onError(Throwable t) {
						if (view == null) {
							return;
						}
						view.showConsumes(null, pageIndex, pageIndex);
					}

					@Override
					public void onComplete() {
					}
				});
	}

	@Override
	public void load(int pageIndex, int type) {
		if (view == null) {
			return;
		}

		// The String field type selects the query, while the int parameter of the same name only
		// feeds loadRecords. For example, a presenter built with an empty novelId always takes the
		// loadRecords branch, whatever this.type holds.
		if (this.type.equals("chapter") && !TextUtils.isEmpty(novelId)) {
			loadChapters(pageIndex);
		} else {
			loadRecords(pageIndex, type);
		}
	}


	@Override
	public void detach() {
		view = null;
	}

	/**
	 * 按类型加载消费记录
	 */
	public void loadRecords(final int pageIndex, int type) {
		// Same page size and result handling as loadChapters; only the repository query differs,
		// filtering by the numeric type instead of a novel.
		UserAccountRepository.getInstance().fetchConsumeRecords(view.getCurrentUserName(), type, pageIndex, 10)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Observer<ListData<Consume>>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(ListData<Consume> consumeListData) {
						if (view == null) {
							return;
						}
						if (consumeListData != null && consumeListData.list != null && consumeListData.list.size() > 0) {
							view.showConsumes(consumeListData.list, consumeListData.pageIndex, consumeListData.pageCount);
						} else {
							view.showConsumes(null, pageIndex, pageIndex);
						}
					}

					@Override
					public void onError(Throwable t) {
						if (view == null) {
							return;
						}
						view.showConsumes(null, pageIndex, pageIndex);
					}

					@Override
					public void onComplete() {
					}
				});
	}
}
