/*
 * Fetches data for the classify detail screen on the io scheduler and delivers it to the view on
 * the Android main thread. loadClassify either combines the subcategory list with the first book
 * page into one ClassifyDetailData or, for tags, hands off to loadBooks. loadBooks pages either
 * through a tag lookup by the view's class name or through a query built from param. The view
 * reference is the only shared state: detach nulls it, and each callback checks it before use.
 * Page size is fixed at 20.
 */
package com.telsario.literature.ui.classifydetail;

import com.telsario.literature.model.bean.BookType;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ClassifyDetailData;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.NovelParam;
import com.telsario.literature.model.network.BookRepository;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassifyDetailPresenter implements ClassifyDetailContract.Presenter {

    private ClassifyDetailContract.View view;

    public ClassifyDetailPresenter(ClassifyDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void attach() {

    }

    @Override
    public void loadBooks(int pageIndex, NovelParam param, boolean isFirstTag) {
        Observable<ListData<Books>> source;
        // The tag path uses the view's class name and ignores param; the other path sends param's
        // fields plus the page index and size as strings.
        if (isFirstTag)
            source = BookRepository.getInstance().fetchBooksPaged(view.getClassName(), pageIndex, 20);
        else {
            Map<String, String> params = param.toMap();
            params.put("PageIndex", pageIndex + "");
            params.put("PageSize", "20");
            source = BookRepository.getInstance().fetchBooksByParams(params);
        }

        source
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Books>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(ListData<Books> bookTypeListData) {
                        handleBooks(bookTypeListData);
                    }

                    // A null or empty list is reported as null so the view treats it as no data.
                    // True is passed in both branches, whatever the caller gave as isFirstTag.
                    void handleBooks(ListData<Books> booksListData) {
                        if (view == null) return;
                        if (booksListData == null || booksListData.list == null || booksListData.list.size() == 0) {
                            view.showBooks(null, true);
                            return;
                        }
                        view.showBooks(booksListData, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        // A failed page is reported like an empty one: the view shows no data on
                        // page one and steps its page back otherwise.
                        view.showBooks(null,true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void loadClassify(NovelParam param, boolean isTag) {
        // A null param does nothing, and no callback reaches the view.
        if (param == null) return;

        // Tags have no subcategory list, so only the first book page is fetched.
        if (isTag) {
            loadBooks(1, param, isTag);
            return;
        }

        Map<String, String> bookListParams = param.toMap();
        bookListParams.put("PageIndex", "1");
        bookListParams.put("PageSize", "20");
        // 分类列表与书籍列表合并为一次结果
        BookRepository.getInstance()
                .fetchBookTypes(param.parentClassId)
                .zipWith(
                        BookRepository.getInstance().fetchBooksByParams(bookListParams),
                        new io.reactivex.functions.BiFunction<ListData<BookType>, ListData<Books>, ClassifyDetailData>() {
                            // zipWith emits only after both requests have produced a value. If
                            // either fails, onError fires and the view gets onLoadError instead of
                            // partial data.
                            @Override
                            public ClassifyDetailData apply(ListData<BookType> bookTypeListData, ListData<Books> booksListData) throws Exception {
                                ClassifyDetailData classifyData = new ClassifyDetailData();
                                classifyData.setBookTypeListData(bookTypeListData);
                                classifyData.setBooksListData(booksListData);
                                return classifyData;
                            }
                        }
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ClassifyDetailData>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(ClassifyDetailData classifyDetailData) {
                        handleClassify(classifyDetailData);
                    }

                    void handleClassify(ClassifyDetailData classifyDetailData) {
                        if (view == null) return;
                        view.showClassifyData(classifyDetailData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        view.onLoadError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void detach() {
        // Requests still running are not cancelled, but their callbacks see a null view and
        // discard the result.
        view = null;
    }

    /**
     * Fixed sort conditions as id and label pairs; getBookTypes turns them into BookType items in
     * this order.
     */
    String[][] categories = {
            {"hot","畅销小说"},
            {"newupload", "新书上传"},
            {"finsish", "完本佳作"}
    };
    @Override
    public List<BookType> getBookTypes() {
        // A new list of new items is built on each call, so each caller gets its own copy.
        List<BookType> bookTypes = new ArrayList<>();
        for (int i = 0; i < categories.length; i++) {
            BookType bookType = new BookType();
            bookType.id = categories[i][0];
            bookType.name = categories[i][1];
            bookTypes.add(bookType);
        }
        return bookTypes;
    }
}
