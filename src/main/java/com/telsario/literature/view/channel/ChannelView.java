/*
 * Vertical page container that shows one child view per channel block and keeps the matching
 * ChannelItem objects in items. setModelList replaces the whole page, reusing an old item when the
 * block at the same index is of the same kind. appendModels adds blocks at the end, and
 * resetToPosition trims the tail before adding one block. After each change the countdowns are
 * started again, and recycle releases everything when the page is finished with.
 */
package com.telsario.literature.view.channel;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.telsario.literature.model.bean.ModelClass;
import com.telsario.literature.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelView extends LinearLayout {

	List<ModelClass> modelList = new ArrayList<>();
	List<ChannelItem> items = new ArrayList<>();

	int pageFlag;
	public ChannelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xFFF6F6F6);
	}

	public ChannelView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(0xFFF6F6F6);
	}

	private void setData(List<ModelClass> modelClasses){
		List<ChannelItem> temp = new ArrayList<>();

		for (int i = 0; i < modelClasses.size(); i++) {
			ModelClass modelClass = modelClasses.get(i);

			// A model without a list yields no view; any old item at this index is released.
			if (modelClass.modelData == null || ValidateUtils.isListEmpty(modelClass.modelData.list)){
				if (items.size()>i)
					items.get(i).release();
				continue;
			}

			ChannelItem item = null;
			View v = null;
			if (modelClass.modelData.classType == 0){
				// Same kind at the same index: stop the old timer so refresh can start one for the
				// new endTime, then keep the item and its view.
				if (items.size()>i && items.get(i).isSameKind(modelClass)) {
					item = (ChannelRecommendItem) items.get(i);
					((ChannelRecommendItem)item).stopCountdown();
					((ChannelRecommendItem)item).refresh(modelClass);
				} else {
					if (items.size()>i)
						items.get(i).release();
					item = new ChannelRecommendItem(getContext(), modelClass, i);
				}
				if (((ChannelRecommendItem)item).getItemView() == null)
					continue;
				v = ((ChannelRecommendItem)item).getItemView();

			}else if (modelClass.modelData.classType == 1){
				// The ad model carries the page's pageFlag, so setPageFlag has to be called before
				// the data for it to take effect.
				modelClass.modelData.pageFlag = pageFlag;
				if (items.size()>i && items.get(i).isSameKind(modelClass)) {
					item = (ChannelAdItem) items.get(i);
					((ChannelAdItem)item).bind(modelClass);
				} else {
					if (items.size()>i)
						items.get(i).release();
					item = new ChannelAdItem(getContext(), modelClass, i);
				}
				if (((ChannelAdItem)item).getItemView() == null)
					continue;
				v = ((ChannelAdItem)item).getItemView();
			}else {
				continue;
			}
			addView(v);
			temp.add(item);
		}

		// Old items past the new model count are released. Every old recommend item has its timer
		// stopped, reused ones included, which is why setModelList calls startCountdowns right
		// after setData.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof ChannelRecommendItem)
				((ChannelRecommendItem)items.get(i)).stopCountdown();
			if (i < modelClasses.size())
				continue;
			items.get(i).release();
		}
		items.clear();
		items.addAll(temp);
	}

	// Drops the items from index i onward, then appends the given model.
	public void resetToPosition(ModelClass modelClass, int i, int size){
		if (items != null && items.size() > i) {
			// Items and children are removed together from the end, which relies on each item's
			// view being the last child in the same order.
			while (items.size() > i) {
				items.get(items.size() -1).release();
				items.remove(items.size()-1);
				removeViewAt(getChildCount()-1);
			}
		}else {
			if (items == null)
				items = new ArrayList<>();
		}
		addModelView(modelClass);
	}

	public void appendModels(List<ModelClass> modelClasses){
		if (ValidateUtils.isListEmpty(modelClasses))
			return;
		addModelViews(modelClasses);
		// addModelViews already starts timers for new blocks; startCountdown returns at once while
		// a timer runs, so no block gets two timers.
		startCountdowns();
	}

	public void recycle(){
		for (int i = 0; i < items.size(); i++) {
			items.get(i).release();
		}
		items.clear();
		items = null;
		modelList = null;
	}

	@Override public void removeAllViews() {
		super.removeAllViews();
	}

	public void setModelList(List<ModelClass> modelList) {
		// An empty or missing list clears the page and releases every item.
		if (ValidateUtils.isListEmpty(modelList)){
			this.modelList.clear();
			removeAllViews();
			for (int i = 0; i < items.size(); i++) {
				items.get(i).release();
			}
			items.clear();
			return;
		}
		removeAllViews();
		setData(modelList);
		startCountdowns();
	}

	public void setPageFlag(int pageFlag) {
		this.pageFlag = pageFlag;
	}

	public void startCountdowns(){
		for (int i = 0; i < items.size(); i++) {
			// Only items whose model qualifies for a countdown are started; the timer itself skips
			// an endTime already past.
			if (items.get(i).hasCountdown())
				((ChannelRecommendItem)items.get(i)).startCountdown();
		}
	}

	public void stopCountdowns(){
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof ChannelRecommendItem)
				((ChannelRecommendItem)items.get(i)).stopCountdown();
		}
	}
	private void addModelView(ModelClass modelClass){
		if (modelClass == null)
			return;
		if (modelClass.modelData == null || ValidateUtils.isListEmpty(modelClass.modelData.list))
			return;
		ChannelItem item = null;
		View v = null;

		if (modelClass.modelData.classType == 0){
			// The child count serves as the block's index, so only a block added to an empty page
			// gets no top margin.
			item = new ChannelRecommendItem(getContext(), modelClass, getChildCount());
			items.add(item);
			v = ((ChannelRecommendItem)item).getItemView();

		}else if (modelClass.modelData.classType == 1){
			item = new ChannelAdItem(getContext(), modelClass, getChildCount());
			items.add(item);
			v = ((ChannelAdItem)item).getItemView();
		}else {
			return;
		}
		// A block that produced no view is taken back out of items so that items and children stay
		// aligned.
		if (v == null) {
			items.remove(items.size() - 1);
			return;
		}
		addView(v);
	}

	private void addModelViews(List<ModelClass> modelClasses){
		for (int i = 0; i < modelClasses.size(); i++) {
			ModelClass modelClass = modelClasses.get(i);

			if (modelClass.modelData == null || ValidateUtils.isListEmpty(modelClass.modelData.list))
				continue;

			ChannelItem item = null;

			// Unlike setData, appending also checks the cssType lists, so for example a classType
			// 0 block with cssType 10 is skipped here.
			if (modelClass.modelData.classType == 0 && ChannelTypeUtils.isRecommendType(modelClass.modelData.cssType)){
				item = new ChannelRecommendItem(getContext(), modelClass, getChildCount());
				if (((ChannelRecommendItem)item).getItemView() == null)
					continue;
				items.add(item);
				addView(((ChannelRecommendItem)item).getItemView());
				if (item.hasCountdown())
					((ChannelRecommendItem)item).startCountdown();
			}else if (modelClass.modelData.classType == 1 && ChannelTypeUtils.isAdType(modelClass.modelData.cssType)){
				item = new ChannelAdItem(getContext(), modelClass, getChildCount());
				if (((ChannelAdItem)item).getItemView() == null)
					continue;
				items.add(item);
				addView(((ChannelAdItem)item).getItemView());
			}
		}
	}
}
