/*
 * Paged list of subjects for one tag, built on the shared list activity: this class supplies a
 * linear layout with 15dp spacing, the adapter and a SubjectListPresenter for the tag. The tag
 * name comes from the intent, is read before the base setup runs, and also becomes the screen
 * title. Tapping an item opens HtmlActivity with that subject's url and name, and each resume
 * posts a "subject" user log.
 */
package com.telsario.literature.ui.subject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telsario.literature.R;
import com.telsario.literature.adapter.SubjectListAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.normallist.BaseCommListActivity;
import com.telsario.literature.base.normallist.BaseCommListAdapter;
import com.telsario.literature.base.normallist.ListContract;
import com.telsario.literature.decoration.SpaceItemDecoration;
import com.telsario.literature.model.bean.SubjectInfo;
import com.telsario.literature.ui.html.HtmlActivity;
import com.telsario.literature.utils.DeviceUtils;

public class SubjectListActivity extends BaseCommListActivity<SubjectInfo> implements SubjectListContract.View{

    public static String EXTRA_TAG_NAME = "key_tagName";
    private String tagName;

    /**
     * Puts the tag under EXTRA_TAG_NAME, which onCreate reads back.
     */
    public static void launch(Context context,String tagName){
        Intent intent = new Intent(context,SubjectListActivity.class);
        intent.putExtra(EXTRA_TAG_NAME,tagName);
        context.startActivity(intent);
    }

    @Override
    protected boolean isLinearLayout() {
        return true;
    }

    @Override
    protected int getSpanCount() {
        return 0;
    }

    /**
     * The 15dp spacing is converted to pixels for the current screen before it is added.
     */
    @Override
    protected void onListReady() {
        //设置列表间隔
        recyclerView.addItemDecoration(new SpaceItemDecoration(DeviceUtils.dpToPxSigned(context, 15), false));

    }

    @Override
    protected BaseCommListAdapter<SubjectInfo> createAdapter() {

        SubjectListAdapter adapter = new SubjectListAdapter();
        adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position) {
                // The item is looked up again by the clicked position, so the url and name come
                // from the adapter's current data.
                HtmlActivity.openUrl(SubjectListActivity.this,adapter.getItem(position).url,adapter.getItem(position).name);
            }
        });

        return adapter;
    }

    @Override
    protected ListContract.ListPresenter createListPresenter() {
        // Uses the tagName field, which onCreate fills before the base class can call this.
        return new SubjectListPresenter(this,tagName);
    }

    @Override
    protected void showEmptyView(){
        // The empty state is shown as the base class's no-data view.
        super.showNoDataView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subject;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.subject_title);
    }

    /**
     * tagName is read before super.onCreate() so it is already set if createListPresenter() runs
     * during base setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        tagName = getIntent().getStringExtra(EXTRA_TAG_NAME);
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate() so titleView is available; the tag name then replaces the
        // text shown in the title bar.
        titleView.setText(tagName);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posted on every resume, not just the first showing.
        postUserLog("subject", null, null);
    }
}
