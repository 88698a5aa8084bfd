/*
 * Pairs the presenter that loads pages of consumption records with the view that receives them; a
 * null list in showConsumes means an empty or failed page.
 */
package com.telsario.literature.ui.mine.costrecord.recordchapter;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Consume;

import java.util.List;

public class RecordContract {
	interface ChapterPresenter extends Presenter {

		void load(int pageIndex,int type);
	}

	interface ChapterView extends LoadingHost {
		void showConsumes(List<Consume> consumes, int pageIndex, int pageCount);
	}
}
