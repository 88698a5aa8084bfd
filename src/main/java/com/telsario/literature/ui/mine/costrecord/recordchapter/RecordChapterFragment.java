/*
 * Hosts the two tabs of the spending record screen, one for chapter spending and one for total
 * spending. Clicking a tab's text marks it selected and shows its RecordChildFragment inside
 * rlRecord. Each child is created on first use; after that the existing instances are only hidden
 * and shown, so each tab keeps its loaded list. initView opens the chapter tab by simulating a
 * click on it.
 */
package com.telsario.literature.ui.mine.costrecord.recordchapter;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseFragment;
import com.telsario.literature.base.Presenter;

public class RecordChapterFragment extends BaseFragment {

	@BindView(R.id.rlLayout)
	RelativeLayout mLayout;
	@BindView(R.id.tvTotalBook)
	TextView mTvTotalBook;
	@BindView(R.id.tvChapterBook)
	TextView mTvChapterBook;

	private RecordChildFragment chapterFragment;
	private RecordChildFragment totalFragment;

	/**
	 * Hides whichever children already exist, so only the tab about to be shown stays visible.
	 */
	public void hideFragments(FragmentTransaction ft) {
		if (chapterFragment != null) {
			ft.hide(chapterFragment);
		}
		if (totalFragment != null) {
			ft.hide(totalFragment);
		}
	}

	public void selectTab(boolean isChapter) {
		mTvChapterBook.setSelected(isChapter);
		mTvTotalBook.setSelected(!isChapter);
	}

	@Override
	protected void initView() {
		super.initView();
		mLayout.setVisibility(View.VISIBLE);
		// Runs the click listener bound to the chapter tab, so the chapter list is the first child
		// created and shown.
		mTvChapterBook.callOnClick();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fargment_record;
	}

	@Override
	protected void refreshData() {

	}

	@Override
	protected void onVisible() {

	}

	@Override
	public Presenter createPresenter() {
		return null;
	}

	@Override
	public void onRetry() {
		super.onRetry();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}


	public void showChapterFragment() {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		hideFragments(ft);
		// The child is added once and then reused, keeping the same instance and its rows when
		// tabs switch back and forth.
		if (chapterFragment == null) {
			// 1是章节消费
			chapterFragment = RecordChildFragment.newInstance(1);
			ft.add(R.id.rlRecord, chapterFragment);
		} else {
			ft.show(chapterFragment);
		}
		// Commits even after the fragment's state has been saved, accepting the loss of this
		// transaction instead of throwing.
		ft.commitAllowingStateLoss();
	}

	public void showTotalFragment() {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		hideFragments(ft);
		if (totalFragment == null) {
			// 0是总消费
			totalFragment = RecordChildFragment.newInstance(0);
			ft.add(R.id.rlRecord, totalFragment);
		} else {
			ft.show(totalFragment);
		}
		ft.commitAllowingStateLoss();
	}

	@OnClick({R.id.tvChapterBook, R.id.tvTotalBook})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tvChapterBook:
				selectTab(true);
				showChapterFragment();
				break;
			case R.id.tvTotalBook:
				selectTab(false);
				showTotalFragment();
				break;
		}
	}
}
