/*
 * Shows the reading-history list in a RecyclerView, with a selection mode for picking books.
 * setRecords fills records and rebuilds checkedStates, a list of flags with the same index as
 * records, while selectedIds holds the novelIds of checked rows. fillItem draws each row and wires
 * its clicks: toggle the selection, open ReadActivity, or hand an add-to-shelf request to the
 * ItemActionListener. setMode and setAllChecked switch or reset the selection, and refreshRecords
 * moves the latest local read record to the top with fine-grained notifications.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.BookReadRecord;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.UpdateKey;
import com.telsario.literature.model.local.BookLocalDataSource;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.ui.read.ReadActivity;
import com.telsario.literature.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ReadedAdapter extends BaseRecyclerViewAdapter {

    /**
     * Backing list for every row. setRecords may replace it with the caller's own list object, so
     * the adapter and the caller then share one list.
     */
    private List<BookReadRecord> records = new ArrayList<>();

    /**
     * One checked flag per row, at the same index as records. fillItem reads it with
     * get(position), so it needs an entry for every position that is bound.
     */
    private ArrayList<Boolean> checkedStates = new ArrayList<>();
    /**
     * novelIds of the checked rows. The row click handler keeps them free of duplicates, and
     * getSelectedIds hands out this same list.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();

    /**
     * Holds a View visibility constant. VISIBLE means selection mode and is passed straight to
     * each checkbox's setVisibility; GONE means normal mode.
     */
    private int mode = View.GONE;

    /**
     * Time in milliseconds of the last row click that opened the reader, used by the 2000 ms guard
     * in fillItem.
     */
    private long lastClickTime = 0;

    private ItemActionListener listener;

    /**
     * onCheckChanged fires after a row is toggled in selection mode. onAddToShelf fires when the
     * add-to-shelf button is tapped, and carries a Books built from the row's record.
     */
    public interface ItemActionListener{
        void onCheckChanged(int itemPosition);

        void onAddToShelf(int itemPosition, Books book);
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Keeps the parent's context in the inherited field, because fillItem needs it later for
        // colors and to start ReadActivity.
        context = parent.getContext();
        return new ViewHolder(inflater.inflate(R.layout.item_readed, null));
    }

    public void clearRecords() {
        records.clear();
        notifyDataSetChanged();
    }

    /**
     * Entering selection mode always starts with nothing checked. Leaving it keeps the flags and
     * ids as they were. The full rebind lets every row swap its checkbox and button visibility.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == View.VISIBLE) {
            setAllChecked(false);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemActionListener listener){
        this.listener = listener;
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final BookReadRecord record = records.get(position);

        // A null or empty smallCover falls back to the default image. Rows are recycled, so this
        // branch also replaces a cover left over from the previous record.
        if (!TextUtils.isEmpty(record.smallCover)) {
            viewHolder.mIvBookIcon.setImageURI(Uri.parse(record.smallCover));
        }else{
            viewHolder.mIvBookIcon.setActualImageResource(R.mipmap.ic_book_default);
        }
        viewHolder.mTvBookName.setText(record.title);
        viewHolder.mTvBookChapter.setText("读到:" + record.chapterName);
        viewHolder.mTvBookNewChapter.setText("更新:" + record.lastChapterName);

        // The button offers "continue reading" when the record is bookmarked (isBookMark == 1) or
        // the repository already records this novelId. Otherwise it offers "add to shelf".
        if (record.isBookMark == 1 || BookRepository.getInstance().isBookRecorded(record.novelId)) {
            viewHolder.mTvRead.setText("继续阅读");
            viewHolder.mTvRead.setTextColor(context.getResources().getColor(R.color.red_F06A6A));
            viewHolder.mTvRead.setBackgroundResource(R.drawable.circle_corner_34_14);
        } else {
            viewHolder.mTvRead.setText("加入书架");
            viewHolder.mTvRead.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.mTvRead.setBackgroundResource(R.drawable.circle_corner_red_14);
        }
        viewHolder.mTvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at click time because refreshRecords can shift rows
                // after this bind. It is -1 when the holder no longer has a row, and then the
                // click is dropped.
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition < 0) return;
                // The branch is chosen by comparing the label text set above, so the label strings
                // and this check must change together.
                if (viewHolder.mTvRead.getText().equals("加入书架")) {
                    if (listener != null){
                        listener.onAddToShelf(adapterPosition, record.toBook());
                    }
                } else {
                    ReadActivity.start(context, record.novelId, "" + record.chapterCode, record.title,true, adapterPosition);
                }
            }
        });
        // Selection mode hides the read button and shows the checkbox; normal mode does the
        // reverse.
        viewHolder.mTvRead.setVisibility(mode == View.VISIBLE ? View.GONE : View.VISIBLE);
        viewHolder.cbCheck.setVisibility(mode);
        viewHolder.cbCheck.setChecked(checkedStates.get(position));
        viewHolder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition < 0) return;
                // In selection mode a click toggles the checkbox and stores the flag at the
                // current adapter position. selectedIds and the listener are updated only when the
                // record has a non-null novelId.
                if (mode == View.VISIBLE) {
                    boolean newState = viewHolder.cbCheck.isChecked();
                    newState = !newState;
                    viewHolder.cbCheck.setChecked(newState);

                    checkedStates.set(adapterPosition, newState);
                    if (record.novelId != null) {
                        if (newState) {
                            if (!selectedIds.contains(record.novelId)) selectedIds.add(record.novelId);
                        } else {
                            if (selectedIds.contains(record.novelId)) selectedIds.remove(record.novelId);
                        }
                        if(listener != null)listener.onCheckChanged(adapterPosition);
                    }
                } else if (System.currentTimeMillis() - lastClickTime > 2000 && record.novelId != null) {
                    ReadActivity.start(context, record.novelId, "" + record.chapterCode, record.title,true, adapterPosition);
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
    }

    @Override
    protected void fillItemWithPayloads(BaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // An Integer payload, such as the 0 sent by setAllChecked, rebinds only the checkbox and
        // leaves the image and texts untouched. Payloads of any other type leave the row
        // unchanged.
        if (payloads.get(0) instanceof Integer) {
            viewHolder.cbCheck.setVisibility(mode);
            viewHolder.cbCheck.setChecked(checkedStates.get(position));
        }
    }

    /**
     * A non-null list is adopted as-is, not copied, and the previous list is cleared first unless
     * it is the same object. Null input leaves the old list emptied. Afterwards there is one false
     * flag per record and no selected ids.
     */
    public void setRecords(List<BookReadRecord> records) {
        if (records != this.records) this.records.clear();
        if (records != null) {
            this.records = records;
        }
        checkedStates.clear();
        selectedIds.clear();
        for (int i = 0; i < this.records.size(); i++) {
            checkedStates.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds both selection lists from records. Example: 3 records with checked=true give flags
     * [true, true, true] and three ids; checked=false gives three false flags and no ids. Payload
     * 0 routes the range change to fillItemWithPayloads.
     */
    public void setAllChecked(boolean checked) {
        selectedIds.clear();
        checkedStates.clear();
        if (records != null) {
            for (int position = 0; position < records.size(); position++) {
                BookReadRecord bookReadRecord = records.get(position);
                String bookId = bookReadRecord.novelId;
                checkedStates.add(position, checked);
                if (checked) selectedIds.add(bookId);
            }
            notifyItemRangeChanged(0, getItemCount(), 0);
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so later selection changes show up in it.
     */
    public ArrayList<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Its view fields are set by ReadedAdapter$ViewHolder_ViewBinding and nulled by that class's
     * unbind.
     */
    public static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivBookIcon)
        SimpleDraweeView mIvBookIcon;

        @BindView(R.id.tvBookName)
        TextView mTvBookName;

        @BindView(R.id.tvBookChapter)
        TextView mTvBookChapter;

        @BindView(R.id.tvBookNewChapter)
        TextView mTvBookNewChapter;

        @BindView(R.id.tvRead)
        TextView mTvRead;

        @BindView(R.id.rlItem)
        RelativeLayout mRlItem;

        @BindView(R.id.cbBook)
        CheckBox cbCheck;

        public ViewHolder(View root) {
            super(root);
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    // Moves the latest local read record to the top of the list
    public synchronized void refreshRecords() {
        // The last record is loaded in the background. The observer then edits records on the
        // main thread and notifies each step: state 1 is an insert at 0, 2 a remove and 3 a change.
        Logger.logDebugFormat("Readlog", "updateByLocalChange");
        Observable.create(new ObservableOnSubscribe<BookReadRecord>() {
            @Override
            public void subscribe(ObservableEmitter<BookReadRecord> emitter) {
                // Runs on an io thread. When there is no last read record, nothing is emitted and
                // the list stays as it is.
                BookReadRecord readRecord = BookLocalDataSource.getInstance().getLastReadRecord();
                if (readRecord == null) return;
                emitter.onNext(readRecord);
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookReadRecord>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BookReadRecord readRecord) {
                        // Linear search by novelId. readRecord.novelId must be non-null, since
                        // equals is called on it.
                        int targetIndex = -1;
                        for (int i = 0; i < records.size(); i++) {
                            BookReadRecord bookReadRecord = records.get(i);
                            if (readRecord.novelId.equals(bookReadRecord.novelId)) {
                                targetIndex = i;
                                break;
                            }
                        }

                        UpdateKey updateKey;
                        Logger.logDebugFormat("Readlog", "chanceOne name:" + readRecord.title);
                        // Example: with [A, B, C], a last read of C finds index 2; removing it
                        // notifies index 2, and inserting gives [C, A, B] and notifies 0. An
                        // unknown D gives [D, A, B, C] with a false flag added at 0.
                        if (targetIndex == -1) {
                            Logger.logDebugFormat("Readlog", "不存在书架里,为新增数据,或者未加载书架数据");
                            records.add(0, readRecord);
                            checkedStates.add(0, false);
                            updateKey = new UpdateKey(1, 0);
                        } else {
                            Logger.logDebugFormat("Readlog", "否则为列表书籍阅读记录改变");
                            // An existing record is moved by a remove followed by an insert at 0, and each
                            // step is notified. checkedStates keeps its length, so its flags are not
                            // reordered.
                            records.remove(targetIndex);
                            updateKey = new UpdateKey(2, targetIndex);
                            notifyUpdate(updateKey);
                            records.add(0, readRecord);
                            updateKey = new UpdateKey(1, 0);
                        }
                        notifyUpdate(updateKey);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * State 1 always notifies an insert at 0 and ignores actionIndex, which matches onNext
     * inserting only at the head. States 2 and 3 use actionIndex; any other state notifies
     * nothing.
     */
    private void notifyUpdate(UpdateKey updateKey) {
        if (updateKey.state == 1) {
            notifyItemInserted(0);
            Logger.logDebugFormat("Readlog", "STATE_INSERT");
            return;
        }
        if (updateKey.state == 2) {
            notifyItemRemoved(updateKey.actionIndex);
            Logger.logDebugFormat("Readlog", "STATE_REMOVE" + updateKey.actionIndex);
            return;
        }
        if(updateKey.state == 3){
            notifyItemChanged(updateKey.actionIndex);
            Logger.logDebugFormat("Readlog", "STATE_UPDATE" + updateKey.actionIndex);
        }
    }

}
