/*
 * Base for one block of a channel page. Subclasses keep the context, the block's view, its model
 * and its index. ChannelView calls isSameKind to decide whether an existing block can be refreshed
 * in place, and hasCountdown to decide whether to start its timer. release frees a block that is
 * dropped. The inner ClickListener turns a model's functionType into navigation to another screen.
 */
package com.telsario.literature.view.channel;

import android.content.Context;
import android.view.View;

import com.telsario.literature.model.bean.ModelClass;
import com.telsario.literature.model.bean.ModelListData;
import com.telsario.literature.ui.channelmodel.ChannelActivity;
import com.telsario.literature.ui.choiceness.recommendlist.ChoicenessListActivity;
import com.telsario.literature.ui.html.HtmlActivity;
import com.telsario.literature.ui.subject.SubjectListActivity;
import com.telsario.literature.utils.ValidateUtils;

public abstract class ChannelItem {

	protected Context context;
	protected View itemView;
	protected ModelClass model;
	protected int position;

	/**
	 * Two blocks match only when both models hold a non-empty list and share both type and
	 * cssType; an empty model never matches, so it is always rebuilt.
	 */
	protected boolean isSameKind(ModelClass othModel){
		if (isEmptyModel(model) || isEmptyModel(othModel))
			return false;
		return model.type == othModel.type
				&& model.modelData.cssType == othModel.modelData.cssType;
	}
	public boolean hasCountdown(){
		if (isEmptyModel(model))
			return false;
		// True only for type 0 with cssType 8, 3, 12 or 10 and a non-blank endTime.
		return model.type == 0 &&
				(model.modelData.cssType == 8
						|| model.modelData.cssType == 3
						|| model.modelData.cssType == 12
						|| model.modelData.cssType == 10)
				&& !ValidateUtils.isBlank(model.modelData.endTime);
	}
	protected boolean isEmptyModel(ModelClass modelClass){
		return ValidateUtils.isNull(modelClass) || ValidateUtils.isNull(modelClass.modelData) || ValidateUtils.isListEmpty(modelClass.modelData.list)|| modelClass.modelData.list.size()==0;
	}

	abstract void release();

	class ClickListener implements View.OnClickListener{

		ModelListData data;
		Context context;

		public ClickListener(Context context, ModelListData data) {
			this.data = data;
			this.context = context;
		}

		@Override public void onClick(View v) {
			if(data == null)
				return;
			// functionType 1 and 3 open the same channel screen; any value other than 0 to 4 makes
			// the click do nothing.
			switch (data.functionType) {
				case 0:
					ChoicenessListActivity.start(context, data.modelTitle, data.recClassId + "", data.cssType);
					break;
				case 1:
				case 3:
					ChannelActivity.startChannel(context, 5, data.functionCode + "", data.modelTitle);
					break;

				case 2:
					HtmlActivity.openUrl(context,data.url,data.modelTitle);
					break;
				case 4:
					SubjectListActivity.launch(context,data.tag);
					break;
				default:
					break;
			}
		}
	}
}
