/*
 * Lets the user tick books in a shelf list and delete them. initViews sets up the list adapter,
 * the select-all box and the delete text, reads the preselect position from the intent, and
 * attaches a presenter. That presenter loads books asynchronously and calls back through showBooks
 * and onDeleteResult. The skipCheckCallback flag is shared by the item listener and the select-all
 * listener so that a box change made from code does not flow back into the adapter. onDestroy
 * detaches the presenter and posts a FlagLabel(false) event.
 */
package com.telsario.literature.ui.bookshelf.BookShelfEditor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.adapter.BookShelfAdapter;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder.FlagLabel;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookShelfEditorActivity extends BaseActivity implements BookShelfEditorContract.EditorView {
    @BindView(R.id.rvBookShelf)
    RecyclerView rvBookShelf;
    @BindView(R.id.cbAll)
    CheckBox cbAll;
    @BindView(R.id.tvDeleteBook)
    TextView mTvDelete;

    private BookShelfAdapter adapter;
    /**
     * Created in initViews rather than through createPresenter, which returns null; onDestroy
     * calls detach on it, so initViews must have run first.
     */
    BookShelfEditorContract.DeletePresenter presenter;
    /**
     * Index of a book to preselect when the screen opens, with -1 meaning none. It is reset to -1
     * once used, so a reload after a delete does not select it again.
     */
    int position = -1;
    // false while the "select all" box is changed from code, so the adapter is not re-checked
    boolean skipCheckCallback = true;

    /**
     * Passes the index under "key_position", the key initViews reads back with a default of -1.
     */
    public static void start(Context context, int position) {
        Intent starter = new Intent(context, BookShelfEditorActivity.class);
        starter.putExtra("key_position", position);
        context.startActivity(starter);
    }

    @Override
    public void showBooks(List<Books> books) {
        // Every reload makes delete clickable again, including the reload that follows a delete;
        // the branch below can turn it back off.
        mTvDelete.setClickable(true);
        if (books != null && books.size() > 0) {
            adapter.setBooks(books);
        } else {
            // A null or empty list is still handed to the adapter, then the screen closes. For
            // example, deleting the last book reloads an empty list and finishes the activity.
            adapter.setBooks(books);
            finish();
        }
        // There is no preselection, or the index is past the end (position 5 with 3 books), so
        // delete stays disabled.
        if (position == -1 || position >= adapter.getItemCount()) {
            mTvDelete.setEnabled(false);
            mTvDelete.setClickable(false);
        } else {
            adapter.selectItem(position);
            // With a single book, selecting it means all books are selected. The box is ticked
            // with the flag cleared, so its listener only updates labels and does not call
            // setAllChecked again.
            if (adapter.getItemCount() == 1) {
                skipCheckCallback = false;
                cbAll.setChecked(true);
            }
            position = -1;
            mTvDelete.setEnabled(true);
            mTvDelete.setClickable(true);
            // The title count is fixed at one, matching the single item just selected by
            // selectItem.
            titleView.setText("已选" + 1 + "个");
        }
    }

    @Override
    public void onDeleteResult(boolean success) {
        // On success only the title is reset, and the presenter's reload then restores
        // clickability through showBooks. On failure, clickability removed by onViewClicked is
        // restored here.
        if (success) {
            titleView.setText("已选0个");
        } else {
            mTvDelete.setClickable(true);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBookShelf.setLayoutManager(manager);
        adapter = new BookShelfAdapter(this);
        adapter.setLayoutMode(1);
        adapter.setCheckMode(0);
        adapter.setItemListener(new BookShelfAdapter.OnItemActionListener() {
            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onItemChecked(int selectedSize) {
                // When every row is selected, the box is ticked. When the box was ticked and a row
                // is now unticked, it is unticked. In both cases the flag is cleared first so the
                // adapter's selections are left as they are.
                if (adapter.getSelectedBookIds().size() == adapter.getItemCount()) {
                    skipCheckCallback = false;
                    cbAll.setChecked(true);
                    cbAll.setText("取消全选");
                } else if (cbAll.isChecked()){
                    skipCheckCallback = false;
                    cbAll.setChecked(false);
                    cbAll.setText("全选");
                }

                // Delete is usable only while at least one id is selected.
                if (adapter.getSelectedBookIds() != null && adapter.getSelectedBookIds().size() > 0) {
                    mTvDelete.setEnabled(true);
                    mTvDelete.setClickable(true);
                } else {
                    mTvDelete.setEnabled(false);
                    mTvDelete.setClickable(false);
                }
                titleView.setText("已选" + (adapter.getSelectedBookIds() != null ? adapter.getSelectedBookIds().size() : 0) + "个");
            }
        });
        rvBookShelf.setAdapter(adapter);
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Delete usability and the box label follow the box's new state, whether the
                // change came from the user or from code.
                mTvDelete.setClickable(isChecked);
                cbAll.setText(isChecked ? "取消全选" : "全选");
                mTvDelete.setEnabled(isChecked);
                // A true flag means the user toggled the box, so the change is pushed to every
                // row. A false flag means code changed it; resetting the flag to true lets the
                // next user toggle through.
                if (skipCheckCallback) {
                    adapter.setAllChecked(isChecked);
                } else {
                    skipCheckCallback = true;
                }
                titleView.setText("已选" + (adapter.getSelectedBookIds() != null ? adapter.getSelectedBookIds().size() : 0) + "个");
            }
        });
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("完成");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Read before attach, because attach starts the load whose showBooks callback consumes
        // this index.
        position = getIntent().getIntExtra("key_position", -1);
        presenter = new BookShelfEditorPresenter(this);
        presenter.attach();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bookshelf_editor;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "已选0个";
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    /**
     * ButterKnife.bind fills the annotated fields and wires the delete click through the generated
     * binding class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the presenter's view turns any pending load or delete callbacks into no-ops.
        presenter.detach();
        EventBus.getDefault().post(new FlagLabel(false));
    }

    @OnClick(R.id.tvDeleteBook)
    public void onViewClicked() {
        // An empty selection only shows a toast. Otherwise delete stops being clickable until
        // onDeleteResult or the next showBooks, so repeated taps do not resubmit. The presenter
        // removes ids from this same list object.
        ArrayList<String> ids = adapter.getSelectedBookIds();
        if (ValidateUtils.isListEmpty(ids)) {
            DeviceUtils.showToast(this, "请选中一项您要删除的项");
            return;
        }
        mTvDelete.setClickable(false);
        presenter.deleteBooks(ids);
    }
}
