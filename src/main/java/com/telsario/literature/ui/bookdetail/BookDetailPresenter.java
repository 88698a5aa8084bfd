/*
 * Drives a book detail screen. On attach it fetches the book detail and the first chapters in
 * parallel, combines them, and shows them. Only after that succeeds does it load comments and
 * recommendations, because both read the stored book. The loaded book in mBook is read or changed
 * by addToShelf, loadRecommendBooks and loadComments. loadBuyableChapters stores a start chapter
 * code and name that buyChapters and loadPayFee send later. Requests run on the io scheduler and
 * deliver on the Android main thread, and callbacks check mView because detach only nulls it.
 */
package com.telsario.literature.ui.bookdetail;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.bean.BatchBuyFee;
import com.telsario.literature.model.bean.BatchPayChapter;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.ResultBean;
import com.telsario.literature.model.bean.gsonData.ResultData;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.model.network.CommentRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.SignUtils;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.StringCipher;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Presenter for the book detail contract; it holds a view reference and a book id and talks to the
 * repositories and UserSession singletons directly.
 */
public class BookDetailPresenter implements BookDetailContract.BookDetailPresenter{
    /**
     * Set in the constructor and nulled by detach; callbacks test it before touching the view, so
     * late responses after detach are dropped.
     */
    private BookDetailContract.BookDetailView mView;
    /**
     * Id of the shown book; it is sent with every request, mixed into the signatures, and used to
     * keep the book out of its own recommendations.
     */
    private String bookId;

    public BookDetailPresenter(BookDetailContract.BookDetailView bookDetailView,String bookId) {
        mView = bookDetailView;
        this.bookId = bookId;
    }

    @Override
    public void attach() {
        // Attaching starts the whole load chain; comments and recommendations follow only from a
        // successful detail load.
        loadBookDetail();
    }
    /**
     * Set only when loadBookDetail succeeds; getBook, addToShelf, loadRecommendBooks and
     * loadComments read it, so they need that load to have finished first.
     */
    private Books mBook;
    /**
     * Starts empty and is replaced, not appended to, by each non-empty result of loadComments;
     * getComments hands out this reference.
     */
    private List<Comment>comments = new ArrayList<>();
    private int page = 1;
    /**
     * zip pairs the first emission of the detail source with the first of the chapter source, so
     * both must succeed; if either fails the combined stream errors and onError runs, meaning a
     * chapter failure also shows the network error state.
     */
    private void loadBookDetail(){
        // Book detail and the first chapters are loaded together and merged into one Books object
        Observable.zip(BookRepository.getInstance()
                        .fetchBookDetail(mView.getCurrentUserName(),bookId),
                buildChapterQuery(), new BiFunction<Books, List<Chapter>, Books>() {
            @Override
            public Books apply(Books books, List<Chapter> chapterList) throws Exception {
                // The chapter list is attached to the detail object itself, so showChapters below
                // reads it from the same Books that becomes mBook.
                books.chapterList = chapterList;
                return books;
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Books>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Books books) {
                        // When the view is gone nothing is stored or shown, and mBook keeps its
                        // earlier value.
                        if(mView==null||books==null){
                            return;
                        }
                        mBook = books;
                        mView.showBookDetail(mBook);
                        mView.showChapters(mBook.chapterList);
                        // These two loads are started here rather than in attach because both read
                        // mBook, which is only set on the line above.
                        loadComments();
                        loadRecommendBooks();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView==null){
                            return;
                        }
                        // A result code of "0" in an ApiException is handled as the book being
                        // sold out: it toasts the sold-out string resource, tells the view, and
                        // returns before showBookDetail(null) and showNetworkError are reached.
                        if(e instanceof ApiException&&"0".equals(((ApiException) e).getResultCode())){
                            DeviceUtils.showToast(mView.getHostContext(),mView.getHostContext().getResources().getString(R.string.status_book_sold_out));
                            mView.onBookSoldOut();
                            return;
                        }
                        // Any other failure clears the detail with null, toasts either the server
                        // message for an ApiException or a fixed text otherwise, then shows the
                        // error state.
                        mView.showBookDetail(null);
                        if(e instanceof ApiException){
                            DeviceUtils.showToast(mView.getHostContext(),((ApiException) e).getResultMsg());
                        }else{
                            DeviceUtils.showToast(mView.getHostContext(),"网络错误");
                        }
                        mView.showNetworkError();
                    }

                    @Override
                    public void onComplete() {
                        if(mView==null){
                            return;
                        }
                        // hideLoading is reached only through completion; neither error branch
                        // above calls it.
                        mView.hideLoading();
                    }
                });


    }
    /**
     * Asks the repository for chapters of this book with three empty string arguments followed by
     * 1 and 5. A missing ListData or list is mapped to an empty list, so the zip still gets a
     * value and showChapters receives a non-null list.
     */
    private Observable<List<Chapter>> buildChapterQuery() {
        return BookRepository.getInstance()
                .fetchChapters(bookId,"","","",1,5)
                .map(new Function<ListData<Chapter>, List<Chapter>>() {
            @Override
            public List<Chapter> apply(ListData<Chapter> chapterListData) throws Exception {
                if(chapterListData == null||chapterListData.list==null){
                    return new ArrayList<>();
                }
                return chapterListData.list;

            }
        });
    }

    @Override
    public void detach() {
        // Only the view reference is dropped; requests already in flight still run to the end and
        // their callbacks return early on the null check.
        mView = null;

    }

    /**
     * Re-fetches only the detail, without chapters, and shows it without storing it in mBook;
     * errors are ignored. It reads mView when called, so it must be called while attached.
     */
    public void refreshBookInfo() {
        BookRepository.getInstance()
                .fetchBookDetail(mView.getCurrentUserName(),bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Books>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Books books) {
                        if(mView == null){
                            return;
                        }
                        if(books!=null){
                            mView.showBookDetail(books);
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
     * Requires a loaded mBook. It writes chapterCode Chapter.BOOKCOVERCODE ("-1") into the shared book object before the
     * upload.
     */
    @SuppressLint("CheckResult")
    public void addToShelf() {
        // The code is written onto mBook itself, so it stays on the object that getBook returns
        // after the upload.
        mBook.chapterCode = Chapter.BOOKCOVERCODE;
        BookRepository.getInstance()
                .uploadReadRecord(mBook)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if(mView==null){
                        return;
                    }
                    // A return code of "1" counts as success and updates the shelf button; any
                    // other code toasts the server's message. Loading is hidden in both cases.
                    if("1".equals(result.getRetCode())){
                        mView.updateShelfButton();
                    }else {
                        DeviceUtils.showToast(
                                mView.getHostContext(),
                                result.getRetMsg());
                    }

                    mView.hideLoading();
                }, e -> {
                    if(mView == null){
                        return;
                    }
                    // Errors that are not ApiException show no toast, but the loading state is
                    // still hidden.
                    if(e instanceof ApiException){
                        DeviceUtils.showToast(
                                mView.getHostContext(),
                                ((ApiException) e).getResultMsg());
                    }
                    mView.hideLoading();
                });
    }

    /**
     * Requests books with the current book's classId, the "hot" sort and the arguments 10 and 1.
     * It reads mBook when called, which is why it is started from the detail success path.
     */
    public void loadRecommendBooks() {
        BookRepository.getInstance()
                .fetchBooksSorted(mBook.classId,"hot",10,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ListData<Books>>() {
                    @Override
                    public boolean test(ListData<Books> books) throws Exception {
                        // Without a view the filter lets the item through, and onNext then returns
                        // on its own null check.
                        if(mView == null){
                            return true;
                        }
                        // An empty or missing list shows the no-data state and stops here, so
                        // showRecommendBooks is not called for it.
                        if(books.list==null||books.list.size()==0){
                            mView.showNoData();
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<ListData<Books>, List<Books>>() {
                    @Override
                    public List<Books> apply(ListData<Books> books) throws Exception {
                        return books.list;
                    }
                })
                .subscribe(new Observer<List<Books>>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(List<Books> books) {
                        if(mView==null){
                            return;
                        }
                        // The current book is not recommended to itself
                        if (books!=null&&books.size()>0){
                            // Iterator.remove lets entries be dropped while walking the list. For
                            // example, if the response holds ids A and B and bookId is B, the view
                            // gets [A]; equals is called on each returned book's id.
                            Iterator<Books>iterator = books.iterator();
                            while (iterator.hasNext()){
                                Books book = iterator.next();
                                if(book.bookId.equals(bookId)){
                                    iterator.remove();
                                }
                            }
                        }
                        mView.showRecommendBooks(books);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        if(mView == null){

                        }
                    }
                });
    }

    /**
     * Fetches comments for this book with an empty string in the second slot and the arguments 1
     * and 3. It reads mView when called and writes mBook inside the map, so it relies on the
     * detail load having succeeded.
     */
    public void loadComments() {
        CommentRepository.getInstance()
                .fetchCommentsBySort(mView.getCurrentUserName(),"",bookId,
                        1,3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ListData<Comment>>() {
                    @Override
                    public boolean test(ListData<Comment> commentListData) throws Exception {
                        if(mView == null){
                            return true;
                        }
                        // An empty or missing list ends the refresh and stops here, so the
                        // comments field and the view keep whatever they had before.
                        if(commentListData.list==null||
                                commentListData.list.size()==0) {
                            mView.finishRefresh();
                            return false;
                        }else{
                            return true;
                        }
                    }
                })
                .map(new Function<ListData<Comment>, List<Comment>>() {
                    @Override
                    public List<Comment> apply(ListData<Comment> commentListData) throws Exception {
                        // The total from the response, not the list size, is stored as text on the
                        // shared book. For example, totalCount 42 with three items returned gives
                        // commentCount "42". This map also runs on the main thread because it
                        // follows observeOn.
                        mBook.commentCount = String.valueOf(commentListData.totalCount);
                        return commentListData.list;
                    }
                })
                .subscribe(new Observer<List<Comment>>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(List<Comment> comments) {
                        if(mView==null){
                            return;
                        }
                        // The field takes the same list reference the view is given, so
                        // getComments and the view share it.
                        BookDetailPresenter.this.comments = comments;
                        mView.showComments(comments);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView==null){
                            return;
                        }
                        if(e instanceof ApiException){
                            DeviceUtils.showToast(
                                    mView.getHostContext(),
                                    ((ApiException) e).getResultMsg());
                        }else{
                            DeviceUtils.showToast(
                                    mView.getHostContext(),
                                    "网络错误");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public Books getBook() {
        return mBook;
    }

    public List<Comment> getComments() {
        return comments;
    }
    /**
     * Filled by loadBuyableChapters from the response's start chapter; buyChapters and loadPayFee
     * send chapterCode, and both fields are null until that load succeeds.
     */
    private String chapterCode,chapterName;
    /**
     * The map sits before subscribeOn and observeOn, so it runs on the io thread. That means the
     * field writes and the UserSession fee updates inside it happen off the main thread.
     */
    public void loadBuyableChapters() {
        BookRepository.getInstance()
            .fetchBatchPayChapters("0",bookId)
            .map(new Function<ListData<BatchPayChapter>, List<BatchPayChapter>>() {
                @Override
                public List<BatchPayChapter> apply(ListData<BatchPayChapter> batchPayChapterListData) throws Exception {
                    if(batchPayChapterListData==null||batchPayChapterListData.list==null
                            ||batchPayChapterListData.list.isEmpty()){
                        return new ArrayList<>();
                    }
                    // A count of 0 means all buyable chapters; options above that limit are dropped
                    int count = batchPayChapterListData.getCanBuyChapterCount();
                    // Worked example: with a buyable count of 20 and options of 10, 50 and 0, 10
                    // is kept, 50 is removed, and 0 becomes 20 and is kept, leaving options of 10
                    // and 20.
                    Iterator<BatchPayChapter> iterator = batchPayChapterListData.list.iterator();
                    while (iterator.hasNext()){
                        BatchPayChapter batchPayChapter = iterator.next();
                        if(batchPayChapter.count==0) {
                            batchPayChapter.count=count;
                        }
                        if(batchPayChapter.count>count){
                            iterator.remove();
                        }
                    }

                    // Stored for later calls to buyChapters and loadPayFee, and chapterName is
                    // passed to the view in onNext.
                    chapterCode = batchPayChapterListData.startChapterCode;
                    chapterName = batchPayChapterListData.startChapterName;
                    // An empty string keeps the session's current value; otherwise the text goes
                    // through Integer.parseInt. Non-numeric text throws inside the map, which
                    // sends the stream to onError and showBatchPayChaptersError.
                    UserSession.getInstance().getUserInfo().userFee =
                            TextUtils.isEmpty(batchPayChapterListData.fee)?
                            UserSession.getInstance().getUserInfo().userFee
                            :Integer.parseInt(batchPayChapterListData.fee);
                    UserSession.getInstance().getUserInfo().ticketFee =
                            TextUtils.isEmpty(batchPayChapterListData.ticketFee)?
                            UserSession.getInstance().getUserInfo().ticketFee
                            :Integer.parseInt(batchPayChapterListData.ticketFee);
                    // When exactly one option is left after filtering, its rebate is cleared and
                    // its id is set to "-1".
                    if(batchPayChapterListData.list!=null
                            &&batchPayChapterListData.list.size()==1){
                        batchPayChapterListData.list.get(0).rebate="";
                        batchPayChapterListData.list.get(0).id="-1";
                    }
                    return batchPayChapterListData.list;
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<BatchPayChapter>>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(List<BatchPayChapter> batchPayChapters) {
                    // An empty list, which is also what a missing response maps to, only toasts
                    // through the application context; that works without mView, so this check
                    // runs before the view check.
                    if(batchPayChapters!=null&&batchPayChapters.size()==0){
                        DeviceUtils.showToast(ReaderApplication.instance,"没有可购买的章节！");
                        return;
                    }
                    if(mView!=null) {
                        mView.showBatchPayChapters(batchPayChapters,chapterName);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if(mView!=null) {
                        mView.showBatchPayChaptersError();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
    }
    /**
     * Signs the current user name, bookId and StringCipher.orderKey joined with "|", encrypts the
     * user name, and queries the fee using the chapterCode stored by loadBuyableChapters.
     */
    public void buyChapters(final int count,final String chapterId){
        String userSign = SignUtils.sign(UserSession.getInstance().getCurrentUserName()+"|"+bookId+"|"+
                StringCipher.orderKey);
        String userId =  StringCipher.encryptUserData(UserSession.getInstance().getCurrentUserName());
        BookRepository.getInstance().queryBatchBuyFee(userSign,count,chapterId,chapterCode,userId,bookId)
            .subscribeOn(Schedulers.io())
                .map(new Function<BatchBuyFee, BatchBuyFee>() {
                    @Override
                    public BatchBuyFee apply(BatchBuyFee batchBuyFee) throws Exception {
                        if(batchBuyFee!=null){
                            ReaderApplication.instance.queueBatchRange(bookId,chapterCode,batchBuyFee.maxChapterCode);
                        }
                        return batchBuyFee;
                    }
                })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BatchBuyFee>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(BatchBuyFee batchBuyFee) {
                    if(batchBuyFee!=null&&mView!=null){
                        mView.showBatchBuyFee(batchBuyFee);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // On failure the view is told to show the buy panel instead of a fee.
                    if(mView!=null) {
                        mView.showBuyPanel();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
    }
    /**
     * Sends the chosen option's count and id, the stored chapterCode and the plain user name,
     * without the signature used by buyChapters. On success the view gets the fee together with
     * that option's rebate.
     */
    public void loadPayFee(final BatchPayChapter chapter){
        BookRepository.getInstance().fetchBatchBuyFee(chapter.count,chapter.id,chapterCode,
                UserSession.getInstance().getCurrentUserName(),bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BatchBuyFee>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BatchBuyFee batchBuyFee) {
                        if(batchBuyFee!=null&&mView!=null){
                            mView.showBatchBuyResult(batchBuyFee,chapter.getRebate());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The failure toast uses the application context, so it shows whether or
                        // not the view is attached.
                        DeviceUtils.showToast(ReaderApplication.instance,"获取金额失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * The returned Boolean is not read. On success the view is told the position passed in by the
     * caller.
     */
    public void likeComment(String commentId, final int position) {
        // mView is read when the request is built, so this must be called while attached.
        CommentRepository.getInstance().toggleCommentLike(mView.getCurrentUserName(),commentId)
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean subscribed) {
                        if(mView==null){
                            return;
                        }

                        // The position is echoed back from the caller's argument so the view can
                        // update that row.
                        mView.onCommentLiked(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView == null){
                            return;
                        }
                        if(e instanceof ApiException){
                            DeviceUtils.showToast(
                                    mView.getHostContext(),
                                    ((ApiException) e).getResultMsg()
                            );
                        }else{
                            DeviceUtils.showToast(
                                    mView.getHostContext(),
                                    "网络错误"
                            );
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Uses the same signature scheme as buyChapters: user name, bookId and orderKey joined with
     * "|", plus the encrypted user name.
     */
    public void checkPayStatus(){
        String userId = UserSession.getInstance().getCurrentUserName();
        String nameBaseEncode = StringCipher.encryptUserData(userId);
        String sign = SignUtils.sign(userId+"|"+bookId+"|"+StringCipher.orderKey);
        BookRepository.getInstance().fetchBookSign(sign,bookId,nameBaseEncode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultData resultData) {
                        // A null response or a null result bean does nothing, so neither panel is
                        // changed.
                        if(resultData==null){
                            return;
                        }
                        ResultBean resultBean = resultData.result;
                        if(resultBean!=null){
                            // Return codes "1", "11060" and "11070" hide the buy panel; any other
                            // code shows the batch buy panel.
                            if(resultBean.getRetCode().equals("1")
                                    ||resultBean.getRetCode().equals("11060")
                                    ||resultBean.getRetCode().equals("11070")){
                                if(mView!=null){
                                    mView.hideBuyPanel();
                                }
                            }else{
                                if(mView!=null){
                                    mView.showBatchBuyPanel();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView==null){
                            return;
                        }
                        // A failed request shows the batch buy panel, the same outcome as an
                        // unlisted return code.
                        mView.showBatchBuyPanel();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
