/*
 * Builds the bookshelf list by putting cached recommendation entries in front of the locally
 * stored shelf, and runs a chain of remote requests that refresh both. reloadBooks reads the cache
 * and the local shelf on an io thread and hands the merged list to the view on the main thread.
 * When online, onLoginChanged fetches keys, then the model classes, then each class's list one at
 * a time in index order. Recommendations collect in recommendList and ads go straight to the view.
 * Finishing the class chain caches the recommendations, and that or a failed keys or class request
 * leads to fetching, saving and reloading the shelf, then an update check.
 */
package com.telsario.literature.ui.bookshelf;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.model.local.BookLocalDataSource;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.model.network.VersionRepository;
import com.telsario.literature.model.remote.HomeRepository;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Keys;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.ModelClass;
import com.telsario.literature.model.bean.ModelListData;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.model.bean.UpdateCheck;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.model.bean.gsonData.VersionData;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BookshelfPresenter implements BookShelfContract.BookShelfPresenter {

    public static List<String> pendingKeys = new ArrayList<>();

    private BookShelfContract.BookShelfView view;

    private List<Books> shelfBooks = new ArrayList<>();

    /**
     * Recommendations gathered from classType 0 lists during one class chain; cleared when the
     * classes arrive and serialised by cacheRecommend.
     */
    private List<Books> recommendList = new ArrayList<>();

    /**
     * Classes of the current chain, walked by loadClassAt in index order; replaced each time
     * loadModelClasses gets a non-null list.
     */
    private List<ModelClass> modelClasses;

    public BookshelfPresenter(BookShelfContract.BookShelfView view) {
        this.view = view;
    }

    /**
     * Paging state reset by each reloadBooks; needMore is set when the local shelf holds fewer
     * than pageSize books, for example 12 stored books against 30, and isLoading stays true until
     * that reload's onNext or onError.
     */
    int pageIndex = 1;
    int pageSize = 30;
    boolean isLoading = false;
    boolean needMore = false;

    /**
     * Shows loading, renders what is stored locally, then starts the remote refresh;
     * reloadBooks(false) keeps the spinner on an empty local list so the empty state does not
     * appear before remote data arrives.
     */
    @Override
    public void attach() {
        view.showLoading();
        reloadBooks(false);
        onLoginChanged();
    }

    /**
     * showEmpty decides whether an empty result or a failure ends in the no-data state; with
     * false, an empty list leaves the loading indicator showing for a later reload to clear.
     */
    @Override
    public void reloadBooks(final boolean showEmpty) {
        isLoading = true;
        pageIndex = 1;
        needMore = false;
        Observable.create(new ObservableOnSubscribe<List<Books>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Books>> e) throws Exception {
                // Null when no recommendations have been cached.
                List<Books> books = readCachedBooks();
                // Only with a signed-in user name are recommendations filtered and merged with the
                // local shelf; without one the cached recommendations are emitted alone and
                // unfiltered.
                if (!ValidateUtils.isBlank(UserSession.getInstance().getCurrentUserName())) {
                    List<Books> dbBooks = BookLocalDataSource.getInstance().getShelfList();
                    if (null == dbBooks || dbBooks.size() < pageSize) {
                        needMore = true;
                    }
                    if(!ValidateUtils.isListEmpty(books)) {
                        Iterator<Books> bookIterator = books.iterator();
                        while(bookIterator.hasNext()) {
                            Books book = bookIterator.next();
                            // A recommendation stays only while it is not on the shelf and its flag is still set
                            if (!BookRepository.getInstance().hasBook(book.bookId) && ConfigStore.getInstance().getBoolean(book.bookId + "_" + UserSession.getInstance().getCurrentUserName(), true)) {
                                continue;
                            }
                            // The flag key joins book id and user name, so book 42 for user u1
                            // gives "42_u1"; once stored false, that recommendation stays out on
                            // later reloads even if the book leaves the shelf.
                            ConfigStore.getInstance().putBoolean(book.bookId + "_" + UserSession.getInstance().getCurrentUserName(), false);
                            bookIterator.remove();
                        }
                    }
                    // Recommendations are placed in front of the shelf books, so 2 recommendations
                    // and 5 shelf books give 7 entries with the recommendations at positions 0 and
                    // 1; with a null shelf the filtered recommendations are emitted on their own.
                    if (null != dbBooks) {
                        if (null != books && books.size() > 0) {
                            dbBooks.addAll(0, books);
                        }
                        books = dbBooks;
                    }
                }
                // RxJava's create emitter turns a null list into an error, so a missing cache with
                // no merge reaches onError rather than onNext.
                e.onNext(books);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Books>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Books> books) {
                        // The view may have been detached meanwhile; isLoading is reset either
                        // way.
                        if (null != view) {
                            view.showBooks(books);
                            if (ValidateUtils.isListEmpty(books)) {
                                if (showEmpty) {
                                    view.hideLoading();
                                    view.showNoData();
                                }
                            } else {
                                view.hideLoading();
                            }
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the spinner is cleared only when the empty state is allowed.
                        isLoading = false;
                        if (showEmpty && null != view) {
                            view.hideLoading();
                            view.showNoData();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void detach() {
        // Later callbacks see the null view and skip view updates, but requests already started
        // still run and continue their chain.
        view = null;
    }

    /**
     * Online, the chain starts at loadKeys, whose every outcome ends in loadShelfBooks, either
     * directly or after the class chain.
     */
    @Override
    public void onLoginChanged() {
        // Offline, the remote chain never starts. The local data is reloaded once more with the
        // empty state allowed, so the loading indicator is cleared.
        if (!DeviceUtils.checkNetwork(false)) {
            reloadBooks(true);
            return;
        }
        loadKeys();
    }

    /**
     * Reloads only the local data, keeping the spinner if the result is empty.
     */
    @Override
    public void onBroadcastReceived() {
        reloadBooks(false);
    }

    /**
     * Fills ReaderApplication.clientId from the session when it is "0" or blank; only when the
     * session also has none is a version request sent, and its answer is stored in the session.
     */
    @Override
    public void onPageShown() {
        // The version request is made only when neither the user id nor a stored client id is
        // available. This branch updates only the session, not ReaderApplication.clientId.
        if(ReaderApplication.clientId.equals("0") || ValidateUtils.isBlank(ReaderApplication.clientId)){
            if(!ValidateUtils.isBlank(UserSession.getInstance().getClientId())){
                ReaderApplication.clientId = UserSession.getInstance().getClientId();
            }else{
                UserInfo userInfo = UserSession.getInstance().getUserInfo();
                String displayName = UserSession.getInstance().getEncryptedUserName();
                String deviceId = DeviceUtils.getDeviceId();
                // The same millisecond timestamp feeds both the channel code and the request.
                String timestamp = System.currentTimeMillis()+"";
                String cId = DeviceUtils.getChannelCode(deviceId, timestamp);
                VersionRepository.getInstance().fetchVersion(displayName,
                        userInfo.platForm, userInfo.token, userInfo.unionId, userInfo.openId, cId,deviceId,timestamp)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<VersionData>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(VersionData versionData) {
                                // A clientid of 0 counts as no id, so nothing is stored from that
                                // response.
                                if(null != versionData && versionData.clientid != 0)
                                {
                                    // An existing client id is kept. It is replaced only while the
                                    // stored value is blank or "0".
                                    String storedClientId = UserSession.getInstance().getClientId();
                                    if(ValidateUtils.isBlank(storedClientId) || "0".equals(storedClientId.trim())) {
                                        UserSession.getInstance().setClientId(versionData.clientid+"");
                                    }
                                    // Returned user info replaces the session's only while the
                                    // user is a guest.
                                    if(UserSession.getInstance().isGuest() && null != versionData.userInfo) {
                                        UserSession.getInstance().setUserInfo(versionData.userInfo);
                                    }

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
        }
    }

    /**
     * Ends the class chain: stores the gathered recommendations as JSON, or null when there are
     * none so readCachedBooks returns null, then continues to the shelf fetch.
     */
    public void cacheRecommend() {
        ConfigStore.getInstance().setBookshelfRecommend(
                (ValidateUtils.isListEmpty(recommendList) ? null : new Gson().toJson(recommendList))
        );
        loadShelfBooks();
    }

    /**
     * Decodes the stored JSON into a new list on every call; each entry keeps the fields
     * convertRecommend set, including isRecommend.
     */
    public List<Books> readCachedBooks() {
        if (!ValidateUtils.isBlank(ConfigStore.getInstance().getBookshelfRecommend())) {
            return new Gson().fromJson(ConfigStore.getInstance().getBookshelfRecommend(),new TypeToken<List<Books>>(){}.getType());
        }
        return null;
    }

    /**
     * On success saves any returned update checks, refreshes the adapter if attached and calls
     * setBookshelfUpdateNow even when the list is null; a failure changes nothing.
     */
    public void loadUpdates() {
        BookRepository.getInstance().fetchUpdateChecks().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<UpdateCheck>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<UpdateCheck> updateCheckListData) {
                        if (null != updateCheckListData && null != updateCheckListData.list) {
                            BookRepository.getInstance().saveUpdateChecks(updateCheckListData.list);
                        }
                        if (null != view) {
                            view.refreshAdapter();
                        }
                        ConfigStore.getInstance().setBookshelfUpdateNow();
                    }

                    @Override
                    public void onError(Throwable e) {
                        boolean isApiError = e instanceof ApiException;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Without a user name there is no remote shelf, so the local data is reloaded with the empty
     * state allowed; with no observeOn, the callbacks run on the io thread, and reloadBooks moves
     * its own result to the main thread.
     */
    private void loadShelfBooks() {
        if (ValidateUtils.isBlank(UserSession.getInstance().getCurrentUserName())) {
            reloadBooks(true);
            return;
        }
        BookRepository.getInstance().fetchShelfBooks().subscribeOn(Schedulers.io())
                .subscribe(new Observer<ListData<Books>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ListData<Books> shelfBooks) {
                        // Saved before reloadBooks so the reload reads the fresh shelf from the
                        // local source; the update check starts only after that.
                        BookLocalDataSource.getInstance().saveBooks(shelfBooks.list);
                        reloadBooks(true);
                        loadUpdates();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch still reloads local data so the loading indicator is
                        // cleared.
                        reloadBooks(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Maps a recommendation to a shelf entry marked isRecommend, taking recDescription as
     * shortDesc and the list's cssType as the entry's display type.
     */
    private Books convertRecommend(RecommendBooks recommendBooks, int cssType){
        Books book = new Books();
        book.isRecommend = true;
        book.bookId = recommendBooks.novelId;
        book.bookTitle = recommendBooks.novelTitle;
        book.thumbCover = recommendBooks.thumbCover;
        book.smallCover = recommendBooks.smallCover;
        book.authorId = recommendBooks.authorId;
        book.commentCount = recommendBooks.commentCount;
        book.favCount = recommendBooks.favCount;
        book.author = recommendBooks.author;
        book.className = recommendBooks.className;
        book.updateStatus = recommendBooks.updateStatus;
        book.rewardFee = recommendBooks.rewardFee;
        book.shortDesc = recommendBooks.recDescription;
        book.tags = recommendBooks.tags;
        book.cssType = cssType;
        return book;
    }

    /**
     * When both template ids are present the class chain starts; null keys, a missing id or an
     * error fetch the shelf directly, leaving the cached recommendations untouched.
     */
    private void loadKeys() {
        HomeRepository.getInstance().getKeys("4", null).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Keys>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Keys keys) {
                        if (null != keys && !TextUtils.isEmpty(keys.templateChannelId) && !TextUtils.isEmpty(keys.templateId)) {
                            loadModelClasses(keys.templateChannelId, keys.templateId);
                            return;
                        }

                        loadShelfBooks();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadShelfBooks();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests every class in one page of size Integer.MAX_VALUE; recommendList is cleared before
     * the walk so entries from an earlier chain are not cached again.
     */
    private void loadModelClasses(String key1, String key2) {
        HomeRepository.getInstance().getModelClasses(key1, key2, 1, Integer.MAX_VALUE).subscribeOn(Schedulers.io())
                .subscribe(new Observer<ListData<ModelClass>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<ModelClass> modelClassListData) {
                        if (null == modelClassListData || null == modelClassListData.list) {
                            loadShelfBooks();
                            return;
                        }
                        modelClasses = modelClassListData.list;
                        recommendList.clear();
                        // With no classes there is nothing to load, so the empty list is cached
                        // as the last class would cache it.
                        if (modelClasses.isEmpty()) {
                            cacheRecommend();
                            return;
                        }
                        loadClassAt(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadShelfBooks();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Classes load one at a time: success and error both move to index + 1, and the last index
     * calls cacheRecommend, so 3 classes load 0, 1, 2 and index 2 ends the chain since 2 >= 3 - 1;
     * type 0 lists are observed on io and others on the main thread.
     */
    private void loadClassAt(final int index) {
        HomeRepository.getInstance()
                .getModelList(modelClasses.get(index).type,""+modelClasses.get(index).classId, ""+modelClasses.get(index).id).subscribeOn(Schedulers.io())
                .observeOn(modelClasses.get(index).type==0? Schedulers.io() : AndroidSchedulers.mainThread())
                .subscribe(new Observer<ModelListData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ModelListData modelListData) {
                        onModelData(modelListData);
                    }


                    // A detached view returns before the next class is requested, ending the chain
                    // without caching recommendations or fetching the shelf.
                    public void onModelData(ModelListData modelListData) {
                        if (ValidateUtils.isListEmpty(modelClasses)) {
                            return;
                        }
                        if(null != modelListData){
                            if(view==null)
                                return;
                             // Case 0 copies leading RecommendBooks entries and stops at the first
                             // other entry, so [rec, rec, ad, rec] adds two; case 1 handles ads by
                             // cssType and other types add nothing.
                             switch (modelListData.classType){
                                 case 0:
                                     int size = modelListData.list.size();
                                     for(int i = 0; i < size; i++){
                                         if(!(modelListData.list.get(i) instanceof RecommendBooks)){
                                             break;
                                         }
                                         Books books = convertRecommend((RecommendBooks) modelListData.list.get(i), modelListData.cssType);
                                         recommendList.add(books);
                                     }
                                     break;
                                 case 1:
                                     // cssType 1 shows the list's Adverts entries and stores them
                                     // as JSON; an empty list clears the stored ads, and a list
                                     // with no Adverts entries only hides the ads.
                                     if(modelListData.cssType == 1){
                                         if(null != modelListData && null != modelListData.list && modelListData.list.size() > 0) {
                                             List<Adverts> list = new ArrayList<>();
                                             for(int i=0; i < modelListData.list.size(); i++){
                                                if(modelListData.list.get(i) instanceof Adverts){
                                                    list.add((Adverts) modelListData.list.get(i));
                                                }
                                             }
                                             if(null != list && list.size() > 0) {
                                                 ConfigStore.getInstance().setBookSelfAdList(new Gson().toJson(list));
                                                 view.showAds(list);
                                             }else{
                                                 view.showAds(null);
                                             }
                                         }else{
                                             ConfigStore.getInstance().setBookSelfAdList(null);
                                             view.showAds(null);
                                         }

                                     }else if(modelListData.cssType == 4){
                                         if(null != modelListData && null != modelListData.list && modelListData.list.size() > 0) {
                                             if(modelListData.list.get(0) instanceof Adverts){
                                                 Adverts advert = (Adverts) modelListData.list.get(0);
                                                 if(advert!=null)
                                                     view.showActivityAd(advert);
                                                 else
                                                     view.showActivityAd((Adverts) null);
                                             }
                                         }else{
                                             view.showActivityAd((Adverts) null);
                                         }
                                     }
                                     break;
                                 default:
                                     break;
                             }
                        }
                        if (index >= modelClasses.size() - 1) {
                            cacheRecommend();
                        } else {
                            loadClassAt(index + 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed class is skipped, and the chain still reaches cacheRecommend
                        // after the last index.
                        if (index >= modelClasses.size() - 1) {
                            cacheRecommend();
                        } else {
                            loadClassAt(index + 1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
