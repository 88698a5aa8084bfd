/*
 * Drives the bookshelf RecyclerView in two layouts chosen by layoutMode: 1 gives list rows with
 * reading progress and edit-mode checkboxes, and any other value gives grid cells. The adapter
 * owns three parallel pieces of state: books, where recommended entries come first and a trailing
 * entry with bookId "0" stands for the add-books tile; checkedStates, with one flag per book; and
 * selectedBookIds. setBooks resets all three, setCheckMode and setAllChecked drive selection, and
 * taps open ReadActivity under a shared 2-second debounce. checkBookUpdates and refreshUpdateMarks
 * consult BookRepository and local shelf data, then move rows or send payload 3 so that only the
 * update badge is redrawn.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.BookReadRecord;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.UpdateKey;
import com.telsario.literature.model.local.BookLocalDataSource;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.ui.read.ReadActivity;
import com.telsario.literature.utils.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BookShelfAdapter extends BaseRecyclerViewAdapter {

    /**
     * Format string read once here; bindVerticalItem fills in the progress percentage with
     * String.format.
     */
    private String readingLabel;
    /**
     * Format string that bindVerticalItem fills with the last chapter name.
     */
    private String updateLabel;


    public BookShelfAdapter(Context context) {
        readingLabel = context.getResources().getString(R.string.boolshelf_reading);
        updateLabel = context.getResources().getString(R.string.boolshelf_update);
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Only 1 selects the list row. Any other value, including the default 0, gives the grid
        // holder.
        if(layoutMode==1){
            return new VerticalViewHolder(inflater.inflate(R.layout.item_vertical_bookshelf,null));
        }
        return new ViewHolder(inflater.inflate(R.layout.item_bookshelf, null));
    }


    //检测书架更新内容
    public void checkBookUpdates(){
        // The scan runs on the caller's (main) thread. Each list change is reported as an UpdateKey
        // right after it, for the matching notify call: state 1 means inserted, 2 means removed
        // at actionIndex, 3 means changed at actionIndex.
        Observable.create(new ObservableOnSubscribe<UpdateKey>() {
            @Override
            public void subscribe(ObservableEmitter<UpdateKey> e) {
                // Ends as the count of leading recommended entries: the index of the first
                // non-recommended book, or books.size() when every book is recommended, and 0 for
                // an empty list. Example: flags [true, true, false] give 2, and [true, true] give
                // 2 through the last-index check.
                int position=0;//推荐书籍的数量
                for(int i=0;i<books.size();i++){
                    //推荐书籍在列表的最前面
                    if(!books.get(i).isRecommend){
                        position=i;
                        break;
                    }
                    if(i==books.size()-1){
                        position=i+1;
                    }
                }
                //检查推荐书籍是否已有阅读记录
                for(int i=0;i<position;i++){
                    // Only the recommended prefix is scanned. The first entry whose chapterCode
                    // differs from its stored record is handled and the scan ends, so each call
                    // applies at most one such change.
                    BookReadRecord readRecord=BookRepository.getInstance().getReadRecord(books.get(i).bookId);
                    if(readRecord!=null&&!String.valueOf(readRecord.chapterCode).equals(books.get(i).chapterCode)){
                        if(BookRepository.getInstance().isBookRecorded(books.get(i).bookId)){//当前作品已经有阅读过记录
                            Books recordbook=books.get(i);
                            //将更新的阅读记录保存到书架
                            recordbook.chapterCode=String.valueOf(readRecord.chapterCode);
                            recordbook.isRecommend=false;
                            // The same object goes in at position. Because i is below position,
                            // the insert leaves index i alone, so the remove below takes out the
                            // old slot. Example: position 2, i 0 gives [r0, r1, r0, ...] and then
                            // [r1, r0, ...]. The book ends at index 1, first after the remaining
                            // recommended ones.
                            books.add(position,recordbook);//更新到最新记录位置
                            //更新新记录（在推荐书籍的最后一个）
                            e.onNext(new UpdateKey(1,position));
                            //删除原位置的item
                            books.remove(i);
                            e.onNext(new UpdateKey(2,i));
                        }else{
                            //更新阅读记录的章节
                            books.get(i).chapterCode=String.valueOf(readRecord.chapterCode);
                            //更新正在阅读
                            e.onNext(new UpdateKey(3,i));
                        }
                        // Returning here skips the shelf-page check below once a recommended book
                        // has been handled.
                        e.onComplete();
                        return;
                    }
                }
                //以上都没有检测到更新，取书架第一页的第一本书
                List<Books> lastPage=BookLocalDataSource.getInstance().getShelfBooksPage(1,1);
                Books book=null;
                if(lastPage!=null&&lastPage.size()>0){
                   book=lastPage.get(0);
                }
                // Nothing is emitted when local storage returns no shelf book.
                if(book==null){
                    return;
                }
                //判断阅读记录是否是新增的
                int readingPosition=-1;
                // Matches by bookId; book.bookId must be non-null, since equals is called on it.
                for(int i=0;i<books.size();i++){
                    if(book.bookId.equals(books.get(i).bookId)){
                        readingPosition=i;
                        break;
                    }
                }
                if(readingPosition==-1){//说明是新增的,新增位置依然是在推荐之后
                    // The new book goes just after the recommended block. checkedStates gets a
                    // false entry at the same index so both lists keep equal length.
                    books.add(position,book);
                    checkedStates.add(position,false);
                    e.onNext(new UpdateKey(1,position));
                }else{
                    //如果新增的作品已经在书架中，则判断是否是推荐作品
                    if(!books.get(readingPosition).isRecommend){
                        //如果不是推荐作品，就删除当前作品的旧位置，插入到新位置
                        books.remove(readingPosition);
                        e.onNext(new UpdateKey(2,readingPosition));
                        books.add(position,book);
                        e.onNext(new UpdateKey(1,position));
                    }else{
                        //如果是推荐作品，则先将新增的作品插入到最新，再删除原来的作品 防止错窜
                        books.add(position,book);
                        e.onNext(new UpdateKey(1,position));
                        books.remove(readingPosition);
                        e.onNext(new UpdateKey(2,readingPosition));
                    }
                }
                e.onComplete();
            }
        }).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Runs on the main thread right after the list was changed. State 1 uses the slot carried
                // in actionIndex, which is where the entry was inserted.
                UpdateKey key= (UpdateKey) o;
                // Each key arrives right after its single list change, so the adapter's count
                // matches books when the notify runs. State 3 sends no payload, so the whole row
                // is rebound.
                if(key.state==1){
                    //插入阅读新记录，加1条
                    notifyItemInserted(key.actionIndex);
                }else if(key.state==2){
                    //删除当前阅读的旧作品
                    notifyItemRemoved(key.actionIndex);
                }else if(key.state==3){//局部刷新有更新章节
                    notifyItemChanged(key.actionIndex);
                }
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
     * getItemViewType returns layoutMode, so after the full refresh RecyclerView does not reuse
     * holders from the old layout for the new one.
     */
    public  void  setLayoutMode(int layoutMode){
        this.layoutMode=layoutMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return layoutMode;
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        if(layoutMode==1){
            bindVerticalItem(holder,position);
        }else{
            bindGridItem(holder,position);
        }
    }

    /**
     * Reads only the first payload. Payload 3, from refreshUpdateMarks, shows the update badge. In
     * list mode any other Integer, such as the 0 from setAllChecked and selectItem, refreshes only
     * the checkbox from checkedStates. Grid cells ignore every payload except 3, and non-Integer
     * payloads change nothing.
     */
    @Override
    protected void fillItemWithPayloads(BaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        if(layoutMode==1){
            VerticalViewHolder verticalViewHolder= (VerticalViewHolder) holder;
            Object flag=payloads.get(0);
            if(!(flag instanceof Integer)){
                return;
            }
            if(((Integer) flag)==3){
                verticalViewHolder.tvState.setVisibility(View.VISIBLE);
                verticalViewHolder.tvState.setBackgroundResource(R.mipmap.ic_book_update);
                return;
            }
            verticalViewHolder.cbCheck.setVisibility(checkMode);
            if(checkMode==View.VISIBLE){
                verticalViewHolder.cbCheck.setChecked(checkedStates.get(position));
            }
        }else{
            ViewHolder gridviewHolder=(ViewHolder)holder;
            Object flag=payloads.get(0);
            if(!(flag instanceof Integer)){
                return;
            }
            if(((Integer) flag)==3){
                gridviewHolder.tvState.setVisibility(View.VISIBLE);
                gridviewHolder.tvState.setBackgroundResource(R.mipmap.ic_book_update);
                return;
            }
        }
    }


    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show. Null gives an empty shelf. Check flags are reset to one false per book, and any
     * selection is dropped.
     */
    public void setBooks(List<Books> books) {
        this.books.clear();
        if (null!=books) {
            this.books.addAll(books);
        }
        this.checkedStates.clear();
        this.selectedBookIds.clear();
        for (int i = 0; i < this.books.size(); i++) {
            this.checkedStates.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Display order: recommended books first, then the rest, and in grid use a final entry with
     * bookId "0" for the add-books tile.
     */
    private List<Books> books=new ArrayList<Books>();
    /**
     * One flag per entry of books at the same index. Reads by position rely on the two lists
     * having equal length.
     */
    private ArrayList<Boolean> checkedStates=new ArrayList<>();
    /**
     * A View visibility constant applied directly to each checkbox; VISIBLE means edit mode.
     */
    private int checkMode=View.GONE;
    /**
     * Checked book ids without duplicates. getSelectedBookIds hands out this same list, so callers
     * see later changes.
     */
    private ArrayList<String> selectedBookIds=new ArrayList<>();
    /**
     * Rebuilds checkedStates from scratch. With state true, every book id except the add-books
     * placeholder's goes into selectedBookIds. Payload 0 redraws only the checkboxes, not whole rows.
     */
    public  void  setAllChecked(boolean state){
        selectedBookIds.clear();
        this.checkedStates.clear();
        if(books!=null){
            for(int i=0;i<books.size();i++){
                String bookId=books.get(i).bookId;
                checkedStates.add(i,state);
                if(state&&!"0".equals(bookId)){
                    selectedBookIds.add(bookId);
                }
            }
            // The range covers every item, including the placeholder.
            notifyItemRangeChanged(0,getItemCount(),0);
        }
    }


    /**
     * Calls isBookUpdated for each non-recommended book on an io thread. On the main thread it
     * then sends payload 3 to each updated row, so only its badge is redrawn.
     */
    public void refreshUpdateMarks(){
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                for(int i=0;i<books.size();i++){
                    Books book =books.get(i);
                    if(!book.isRecommend){
                        boolean isUpdate=BookRepository.getInstance().isBookUpdated(book.bookId);
                        if(isUpdate){
                            e.onNext(i);
                        }
                    }
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                Integer position= (Integer) o;
                if(position>-1){
                    notifyItemChanged(position,3);
                }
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
     * Only ever sets a check and never clears one. It adds the id once and ignores positions
     * outside checkedStates. Payload 0 limits the redraw to the checkbox.
     */
    public void selectItem(int position){
        if(position >-1&&checkedStates.size()>position){
            checkedStates.set(position,true);
            Books book=books.get(position);
            if(!selectedBookIds.contains(book.bookId)){
                selectedBookIds.add(book.bookId);
            }
            notifyItemChanged(position,0);
        }
    }
    /**
     * Shared by every row in both layouts. After one book opens, taps on any book within 2000 ms
     * do nothing, for example a tap 1500 ms later.
     */
    private long lastClickTime = 0;
    public void  bindGridItem(BaseRecyclerViewHolder holder, final int position){
        final ViewHolder viewHolder= (ViewHolder) holder;
        // A position past the end of books leaves the recycled holder showing its previous
        // content.
        if(position>books.size()-1){
            return;
        }
        final Books book=books.get(position);
        // bookId "0" marks the add-books tile: only rlAddBooks is shown, with its own click
        // listener.
        if(book.bookId!=null&&book.bookId.equals("0")){
            viewHolder.rlAddBooks.setVisibility(View.VISIBLE);
            viewHolder.rlBooks.setVisibility(View.GONE);
            viewHolder.rlAddBooks.setOnClickListener(new AddBooksClickListener(book));
        }else{
            viewHolder.rlBooks.setVisibility(View.VISIBLE);
            viewHolder.rlAddBooks.setVisibility(View.GONE);
            viewHolder.ivCover.setImageURI(book.smallCover);
            viewHolder.tvTtile.setText(book.bookTitle);
            //书籍点击
            viewHolder.rlBooks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // lastClickTime advances only when a book actually opens, so taps on a book
                    // with a null id do not restart the 2-second window.
                    if (System.currentTimeMillis() - lastClickTime > 2000) {
                        if (book.bookId != null) {
                            ReadActivity.start(context, book.bookId, book.chapterCode, book.bookTitle, true);
                            BookRepository.getInstance().markBookUpdated(book.bookId);
                            lastClickTime = System.currentTimeMillis();
                        }
                    }
                }
            });

            viewHolder.rlBooks.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(listener!=null){
                        // The adapter position is read at press time, so it stays correct after
                        // rows were inserted or removed since binding.
                        listener.onItemLongClick(viewHolder.getAdapterPosition());
                    }
                    // Returning false leaves the long press unconsumed, so lifting the finger can
                    // still fire the click listener.
                    return false;
                }
            });

            //是否是推荐书籍
            if (book.isRecommend) {
                viewHolder.tvState.setVisibility(View.VISIBLE);
                // cssType 6 shows the recommend tag; any other value shows the free tag.
                int drawableResid = book.cssType == 6 ? R.mipmap.ic_book_recommend : R.mipmap.ic_book_tag_free;
                viewHolder.tvState.setBackgroundResource(drawableResid);
            } else {//查询阅读记录查看书籍是否有更新
                // Hidden otherwise, so a recycled holder does not keep a stale badge.
                if (book.bookId != null && BookRepository.getInstance().isBookUpdated(book.bookId)) {
                    viewHolder.tvState.setVisibility(View.VISIBLE);
                    viewHolder.tvState.setBackgroundResource(R.mipmap.ic_book_update);
                } else {
                    viewHolder.tvState.setVisibility(View.GONE);
                }
            }
        }
    }
    public ArrayList<String > getSelectedBookIds(){
        return selectedBookIds;
    }
    /**
     * Leaving edit mode (GONE) clears every check and, unless it is already last, appends the
     * add-books placeholder with a matching false entry, so checkedStates stays as long as books.
     */
    public void  setCheckMode(int checkMode){
        this.checkMode=checkMode;
        if(checkMode==View.GONE){
            setAllChecked(false);
            // Only the last entry is checked, so an empty shelf also gains the placeholder.
            // Entering edit mode with VISIBLE leaves books unchanged.
            if(books.isEmpty()||!"0".equals(books.get(books.size()-1).bookId)){
                Books addBooks=new Books();
                addBooks.bookId="0";
                books.add(addBooks);
                checkedStates.add(false);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Besides filling the row, this writes chapterCode and reading back into the Books entry from
     * the stored read record. Later taps therefore open ReadActivity at the recorded chapter.
     */
    public void bindVerticalItem(BaseRecyclerViewHolder holder, final int position){
        final VerticalViewHolder viewHolder= (VerticalViewHolder) holder;
        if(position>books.size()-1){
            return;
        }
        final Books book=books.get(position);
        viewHolder.ivCover.setImageURI(book.smallCover);
        viewHolder.tvTtile.setText(book.bookTitle);
        // With an empty lastChapterName, the text stays as an earlier binding of this recycled
        // holder left it.
        if(!TextUtils.isEmpty(book.lastChapterName)){//更新章节
            viewHolder.tvLastChapterName.setText(String.format(updateLabel,book.lastChapterName));
        }
        viewHolder.cbCheck.setVisibility(checkMode);
        if(checkMode== View.VISIBLE){
            // checkedStates.get(position) needs at least as many flags as books.
            viewHolder.cbCheck.setChecked(checkedStates.get(position));
        }
        //阅读进度
        String readLab="未读";
        BookReadRecord  readRecord=BookRepository.getInstance().getReadRecord(book.bookId);
        if(readRecord!=null){//如果本地有记录
            book.chapterCode=String.valueOf(readRecord.chapterCode);
            // A record chapter of -1 keeps the unread label. With no record, an empty chapterCode
            // becomes "-1", so the click below still passes a value.
            if(readRecord.chapterCode==-1){
                readLab="未读";
            }else{
                String readedPercent=BookRepository.getInstance().getReadProgress(book.bookId);
                book.reading=readedPercent;
                readLab=String.format(readingLabel,book.reading);
            }
       }else{
            //本地没有阅读记录
            if(TextUtils.isEmpty(book.chapterCode)){
                book.chapterCode=-1+"";
            }else{
                String  readPercent=BookRepository.getInstance().getReadProgress(book.bookId);
                book.reading=readPercent;
            }
        }
        viewHolder.tvReading.setText(readLab);
        viewHolder.rlBooks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkMode!=View.VISIBLE){//非编辑模式
                    if (System.currentTimeMillis() - lastClickTime > 2000) {
                        if (book.bookId != null) {
                            ReadActivity.start(context, book.bookId, book.chapterCode, book.bookTitle, true);
                            BookRepository.getInstance().markBookUpdated(book.bookId);
                            lastClickTime = System.currentTimeMillis();
                        }
                    }
                }else{//编辑模式
                    // The toggle starts from the checkbox's on-screen state and is mirrored into
                    // checkedStates and selectedBookIds. The listener receives the position
                    // captured at bind time.
                    boolean state= !viewHolder.cbCheck.isChecked();
                    viewHolder.cbCheck.setChecked(state);
                    checkedStates.set(position,state);
                    if (book.bookId != null) {
                        if (state) {
                            if (!selectedBookIds.contains(book.bookId)) {
                                selectedBookIds.add(book.bookId);
                            }
                        } else {
                            if (selectedBookIds.contains(book.bookId)) {
                                selectedBookIds.remove(book.bookId);
                            }
                        }
                    }
                    if(listener!=null){
                        listener.onItemChecked(position);
                    }
                }
            }
        });

        viewHolder.rlBooks.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(listener!=null){
                    listener.onItemLongClick(viewHolder.getAdapterPosition());
                }
                return false;
            }
        });

        //是否是推荐书籍
        if (book.isRecommend) {
            viewHolder.tvState.setVisibility(View.VISIBLE);
            int drawableResid = book.cssType == 6 ? R.mipmap.ic_book_recommend : R.mipmap.ic_book_tag_free;
            viewHolder.tvState.setBackgroundResource(drawableResid);
        } else {//查询阅读记录查看书籍是否有更新
            if (book.bookId != null && BookRepository.getInstance().isBookUpdated(book.bookId)) {
                viewHolder.tvState.setVisibility(View.VISIBLE);
                viewHolder.tvState.setBackgroundResource(R.mipmap.ic_book_update);
            } else {
                viewHolder.tvState.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Includes the placeholder entry when it is present.
        return books.size();
    }

    /**
     * Grid cell holding both a book view and the add-books view; bindGridItem shows exactly one of
     * them.
     */
    class ViewHolder extends BaseRecyclerViewHolder {


        @BindView(R.id.rlBooks)
        RelativeLayout rlBooks;
        @BindView(R.id.tvTitle)
        TextView tvTtile;
        @BindView(R.id.ivCover)
        SimpleDraweeView ivCover;
        @BindView(R.id.tvSate)
        TextView tvState;
        @BindView(R.id.rlAddBooks)
        RelativeLayout rlAddBooks;

        public ViewHolder(View view) {
            super(view);
        }
    }

    class AddBooksClickListener implements View.OnClickListener{

        private Books book;

        public AddBooksClickListener(Books book){
            this.book=book;
        }

        @Override
        public void onClick(View v) {
            // Acts only on rlAddBooks and does nothing without network. Logged-in users trigger a
            // broadcast with action "choicenessfragment", and others are sent to the login screen.
            switch (v.getId()){
                case R.id.rlAddBooks:
                    if(!DeviceUtils.checkNetwork(true)){
                        return;
                    }
                    if(ReaderApplication.isLoggedIn){
                        Intent intent=new Intent("choicenessfragment");
                        context.sendBroadcast(intent);
                    }else{
                        LoginActivity.start(context);
                    }
                    break;
            }
        }
    }

    /**
     * List row; cbCheck is the one view whose visibility follows checkMode.
     */
    class VerticalViewHolder extends BaseRecyclerViewHolder{
        @BindView(R.id.rlBooks)
        RelativeLayout rlBooks;
        @BindView(R.id.tvTitle)
        TextView tvTtile;
        @BindView(R.id.tvReading)
        TextView tvReading;
        @BindView(R.id.tvLastChapterName)
        TextView tvLastChapterName;
        @BindView(R.id.ivCover)
        SimpleDraweeView ivCover;
        @BindView(R.id.cbBook)
        CheckBox cbCheck;
        @BindView(R.id.tvSate)
        TextView tvState;

        public VerticalViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Optional; every call site checks it for null.
     */
    private OnItemActionListener listener;
    /**
     * Read by inflateViewHolder, getItemViewType and fillItem; 1 means list rows, and any other
     * value means grid.
     */
    private int layoutMode=0;
    public void setItemListener(OnItemActionListener listener){
        this.listener=listener;
    }

   /**
    * onItemChecked receives the bind-time position after an edit-mode toggle. onItemLongClick
    * receives the adapter position of a long press.
    */
   public interface OnItemActionListener{
       public void onItemChecked(int position);
       public void  onItemLongClick(int position);
   }
}
