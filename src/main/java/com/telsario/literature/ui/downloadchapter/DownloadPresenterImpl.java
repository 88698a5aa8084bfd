/*
 * Builds the chapter list for a book's download screen and loads the children of each chapter
 * group. attach triggers loadChapterGroups, which reads chapters from the local table, fills or
 * refreshes it from the network, slices the chapters into groups of groupSize and posts the groups
 * to the view. loadGroups then fetches every group's children in merged batches. Each child is
 * marked downloaded when its cached file exists, and each child and its group are linked as mutual
 * observers. notifyLoaded reports the outcome on the main thread, and every view callback first
 * checks for a detached, null view.
 */
package com.telsario.literature.ui.downloadchapter;

import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.ChapterChildModel;
import com.telsario.literature.model.bean.ChapterDownloadModel;
import com.telsario.literature.model.bean.ChapterGroupModel;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.local.ChapterLocalDataSource;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DataCache;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DownloadPresenterImpl implements DownloadChapterContract.DownloadPresenter {

  /**
   * Set to null by detach; every main-thread callback checks it before touching the view.
   */
  private DownloadChapterContract.DownloadView view;
  /**
   * Rebuilt on an io thread by loadChapterGroups and returned as the same list instance by
   * getChapterGroups; it is null until the first grouping finishes.
   */
  private List<ChapterGroupModel> chapterGroups;

  private String bookId;

  /**
   * Groups whose children have not yet been matched to a response. Entries are removed as
   * responses arrive, and the whole set is replaced on each loadGroups call.
   */
  private List<ChapterGroupModel> pendingGroups;
  private String tag = DownloadPresenterImpl.class.getSimpleName();

  private int groupSize = 20;   //分组的大小, Ex: 设置分组大小为30,如果样本为55个   55/30=1.83,共2组

  private CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Upper bound on the number of requests in one batch. loadGroups sets it to the full group
   * count, and later batches shrink it to the number of groups still pending.
   */
  private int parallelCount = 20;

  public DownloadPresenterImpl(DownloadChapterContract.DownloadView view, String bookId, int groupSize) {
    this.view = view;
    this.bookId = bookId;
    this.groupSize = groupSize;
  }


  /**
   * Set by loadGroups and read when the last batch completes, to log the elapsed milliseconds.
   */
  private Long startTime;

  /**
   * 通知分组加载的结果
   */
  private void notifyLoaded(final boolean isSuccess) {
    // Moves to the main thread, because the batch observer that calls this completes on an io
    // thread.
    Observable.just(isSuccess)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer<Boolean>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Boolean success) {
          if (view == null) return;
          if (success) {
            view.showDownloadSuccess();
          } else view.showDownloadFailed();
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
   * Runs one batch of child requests. On completion it either reports the result or builds the
   * next batch from whatever is left in pendingGroups, calling itself again.
   */
  private void loadGroupsConcurrently(ObservableSource<ListData<ChapterChildModel>>[] observables) {
    // The batch is always the first observables.length pending groups.
    final List<ChapterGroupModel> batchGroups = new ArrayList<>(pendingGroups.subList(0, observables.length));

    // There is no observeOn, so these callbacks run on io threads; mergeArray still delivers
    // onNext calls one at a time, so the pendingGroups scan never runs concurrently within a
    // batch.
    io.reactivex.observers.DisposableObserver<ListData<ChapterChildModel>> observer = new io.reactivex.observers.DisposableObserver<ListData<ChapterChildModel>>() {

      @Override
      public void onNext(ListData<ChapterChildModel> chapterChildModelListModels) {
        Logger.logErrorFormat("syl", "thread:" + Thread.currentThread().getName());
        // A null response or list removes nothing from pendingGroups, so that group stays pending
        // and onComplete reports failure.
        if (chapterChildModelListModels != null && chapterChildModelListModels.list != null) {
          ChapterGroupModel group = null;
          // Responses are matched by their starting chapter code rather than by arrival order,
          // because merged sources can finish in any order. When two pending groups share a
          // minChapterCode, the earlier one takes the response.
          for (Iterator<ChapterGroupModel> iterator = pendingGroups.iterator(); iterator.hasNext(); ) {
            ChapterGroupModel candidate = iterator.next();
            if (chapterChildModelListModels.startChapterCode.equals(candidate.minChapterCode)) {  //是同一个
              group = candidate;
              iterator.remove();
              break;
            }
          }
          // A response matching no pending group, such as a repeat of one already consumed, is
          // ignored.
          if (group == null) return;
          List<ChapterChildModel> childs = chapterChildModelListModels.list;
          for (ChapterChildModel child : childs) {
            String chapterPath = DataCache.buildPath(bookId, child.chapterCode, "yes");
            // A child counts as downloaded exactly when its cached chapter file exists, and
            // downloaded children start out selected.
            child.download = DeviceUtils.fileExists(chapterPath) ? 1 : 0;
            if (child.isDownload()) {
              child.setSelected(true);
            }
            child.setDownloadChaptersData(child.toChapter(bookId, UserSession.getInstance().getUserId()));

            // Child and group register as observers of each other, the same linking that
            // loadGroupChildren performs.
            child.addObserver(group);
            group.addObserver(child);
          }
          group.childs = childs;
        }
      }

      @Override
      public void onError(Throwable e) {
        DownloadPresenterImpl.this.notifyLoaded(false);
        disposables.clear();
      }

      @Override
      public void onComplete() {
        //还有未加载的分组则继续加载，否则通知加载完成
        // A batch group left without a matched response fails the load instead of being requested again.
        if (!Collections.disjoint(pendingGroups, batchGroups)) {
          DownloadPresenterImpl.this.notifyLoaded(false);
          return;
        }
        // Reached only when every group in this batch was matched; the remaining groups are
        // fetched as the next batch.
        if (pendingGroups != null && pendingGroups.size() > 0) {
          // Example: with parallelCount at 20 and 7 groups left, the next batch has 7 requests,
          // and parallelCount stays 7 for later batches.
          if (parallelCount > pendingGroups.size()) {
            parallelCount = pendingGroups.size();
          }
          ObservableSource<ListData<ChapterChildModel>>[] observables = new ObservableSource[parallelCount];
          for (int i = 0; i < parallelCount; i++) {
            ChapterGroupModel group = pendingGroups.get(i);
            ObservableSource<ListData<ChapterChildModel>> observable = BookRepository.getInstance()
              .fetchChapterChildren(group.minChapterCode, group.maxChapterCode, bookId);
            observables[i] = observable;
          }
          DownloadPresenterImpl.this.loadGroupsConcurrently(observables);

        } else {
          DownloadPresenterImpl.this.notifyLoaded(true);
          Logger.logErrorFormat("syl", "时间：" + (System.currentTimeMillis() - startTime));

        }
      }
    };
    // Added to disposables so that detach or an error can cancel the batch in flight.
    disposables.add(Observable.mergeArray(observables)
      .subscribeOn(Schedulers.io())
      .subscribeWith(observer));
  }


  @Override
  public void attach() {
    // Attaching starts only the grouping; download info and batched child loading begin when
    // loadDownloadInfo or loadGroups is called.
    loadChapterGroups();

  }

  @Override
  public void downloadChapters(String from, String end, final int position, final boolean selected) {
    //对请求到的范围进行校验，是否在本地
    BookRepository.getInstance().fetchChapterChildren(from, end, bookId)
      .subscribeOn(Schedulers.io())
      .map(new Function<ListData<ChapterChildModel>, List<ChapterChildModel>>() {


        @Override
        public List<ChapterChildModel> apply(ListData<ChapterChildModel> chapterChildModelListModels) throws Exception {
          if (chapterChildModelListModels != null && chapterChildModelListModels.list != null) {
            List<ChapterChildModel> childs = chapterChildModelListModels.list;
            for (ChapterChildModel child : childs) {
              String chapterPath = DataCache.buildPath(bookId, child.chapterCode, "yes");
              child.download = DeviceUtils.fileExists(chapterPath) ? 1 : 0;
              if (child.isDownload()) {
                child.setSelected(true);
              }
              child.setDownloadChaptersData(child.toChapter(bookId, UserSession.getInstance().getUserId()));
            }
            return childs;
          }
          // RxJava 2's map may not emit null, so a missing list ends the stream with an error and
          // shows up as showRangeError.
          return null;
        }
      })
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer<List<ChapterChildModel>>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(List<ChapterChildModel> childModels) {
          if (view == null) return;
          if (childModels != null) {
            view.showChapterChildren(childModels, position, selected);
          }
        }

        @Override
        public void onError(Throwable e) {
          if (view != null)
            view.showRangeError(position);
        }

        @Override
        public void onComplete() {

        }
      });
  }

  @Override
  public void loadGroups(List<ChapterGroupModel> groups) {
    startTime = System.currentTimeMillis();
    if (pendingGroups == null)
      pendingGroups = new ArrayList<>();
    // Clearing and refilling keeps one list instance while dropping any groups left over from an
    // earlier call.
    pendingGroups.clear();
    pendingGroups.addAll(groups);
    // Every group goes into the first batch. An empty list gives zero requests, the merge
    // completes at once, and notifyLoaded(true) follows.
    parallelCount = groups.size();
    ObservableSource<ListData<ChapterChildModel>>[] observables = new ObservableSource[parallelCount];
    for (int i = 0; i < parallelCount; i++) {
      ChapterGroupModel group = groups.get(i);
      ObservableSource<ListData<ChapterChildModel>> observable = BookRepository.getInstance()
        .fetchChapterChildren(group.minChapterCode, group.maxChapterCode, bookId);
      observables[i] = observable;
    }
    loadGroupsConcurrently(observables);

  }

  @Override
  public void detach() {
    // Only the batch loads are tracked in disposables; the other requests keep running and rely on
    // the null view check.
    view = null;
    if (disposables != null) {
      if (disposables.size() > 0)
        disposables.clear();
    }
  }

  @Override
  public void loadDownloadInfo() {
    BookRepository.getInstance().fetchChapterDownload(bookId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer<ChapterDownloadModel>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(ChapterDownloadModel downloadModel) {
          if (view == null) return;
          if (downloadModel != null)
            view.showDownloadModel(downloadModel);
        }

        @Override
        public void onError(Throwable e) {
          if (view != null)
            view.showDownloadError();
        }

        @Override
        public void onComplete() {

        }
      });
  }

  @Override
  public List<ChapterGroupModel> getChapterGroups() {
    return chapterGroups;
  }

  public void loadChapterGroups() {
    // Local chapters come first, and their result decides between a full network fetch and a fetch
    // keyed by the stored request time.
    ChapterLocalDataSource.getInstance().loadChapters(bookId)
      .map(new Function<List<Chapter>, List<Chapter>>() {
        @Override
        public List<Chapter> apply(List<Chapter> chapters) throws Exception {
          return chapters;
        }
      })
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .flatMap(new Function<List<Chapter>, ObservableSource<List<Chapter>>>() {
        @Override
        public ObservableSource<List<Chapter>> apply(final List<Chapter> chapters) throws Exception {
          // With no local chapters, the full list is fetched with an empty request time and saved
          // along with the server's request time. A null response becomes an empty list and
          // therefore zero groups.
          if (chapters == null || chapters.size() == 0) {
            return BookRepository.getInstance() //网络缓存
              .fetchChapters(bookId, "", "asc", "", 1, Integer.MAX_VALUE)
              .map(new Function<ListData<Chapter>, List<Chapter>>() {  //这里可以将所有的章节缓存起来，去存表中
                @Override
                public List<Chapter> apply(ListData<Chapter> serverData) throws Exception { //请求数据到转换为需要的数据格式
                  if (serverData != null && serverData.list != null) {
                    ChapterLocalDataSource.getInstance().saveChapterList(bookId, serverData.requestTime, serverData.list);
                    return serverData.list;

                  }
                  return new ArrayList<Chapter>();

                }
              });

          }
          // When local chapters exist, the server's answer for the stored request time is merged
          // into the table and grouping reads the updated table. A null response keeps the local
          // list as it was.
          ObservableSource<List<Chapter>> byRequestTime = Observable.just(bookId)
            .map(new Function<String, String>() {

              @Override
              public String apply(String bookId1) throws Exception {
                return ChapterLocalDataSource.getInstance().getRequestTime(bookId); //先查询本地的数据表
              }
            })
            .flatMap(new Function<String, ObservableSource<List<Chapter>>>() {
              @Override
              public ObservableSource<List<Chapter>> apply(String requestTime) throws Exception {  //根据之前在本地的数据表获取请求时间
                return BookRepository.getInstance()
                  .fetchChapters(bookId, "", "asc", requestTime, 1, Integer.MAX_VALUE)
                  .flatMap(new Function<ListData<Chapter>, ObservableSource<List<Chapter>>>() {
                    @Override
                    public ObservableSource<List<Chapter>> apply(ListData<Chapter> serverData) throws Exception {
                      if (serverData != null && serverData.list != null) {

                        ChapterLocalDataSource.getInstance().updateChapters(bookId, serverData.requestTime, serverData.list); //接口的章节存表
                        return ChapterLocalDataSource.getInstance().getChapterListObservable(bookId);  //查表列表
                      }
                      return Observable.just(chapters);
                    }
                  });
              }
            });
          return byRequestTime;
        }
      })
      .map(new Function<List<Chapter>, List<ChapterGroupModel>>() {
        @Override
        public List<ChapterGroupModel> apply(List<Chapter> chapters) throws Exception {

          //计算有多少组
          int size = chapters.size();
          // This is ceiling division. Example with groupSize 20 and 45 chapters: 45 / 20 = 2, and
          // the remainder of 5 adds one, giving 3 groups. groupSize must be above zero because it
          // divides the chapter count.
          int groupCount = size / groupSize;
          if (size % groupSize > 0) groupCount += 1;

          if (chapterGroups == null)
            chapterGroups = new ArrayList<>();
          chapterGroups.clear();

          for (int i = 0; i < groupCount; i++) {
            int start = i * groupSize;
            int end = (i + 1) * groupSize;
            // The last group is clipped to the chapter count. For i = 2, start is 40 and end 60
            // becomes 45 and then 44, so the group covers indexes 40 to 44 with startNum 41 and
            // name "41 ~ 45".
            end = end >= chapters.size() ? chapters.size() : end;
            end -= 1; //转换为该组最后一章的下标

            ChapterGroupModel group = new ChapterGroupModel();
            // isDownload starts true and turns false at the first chapter in the range whose
            // cached file is missing.
            group.isDownload = true;
            group.startNum = i * groupSize + 1;
            group.name = group.startNum + " ~ " + (end + 1);
            // The min and max chapter codes bound the range that fetchChapterChildren requests,
            // and batch responses are matched against the min code.
            group.minChapterCode = chapters.get(i * groupSize).chapterCode;
            group.maxChapterCode = chapters.get(end).chapterCode;
            // Starts a separate request for this group's children while grouping is still running
            // on the io thread.
            loadGroupChildren(group);

            for (int j = start; j <= end; j++) {
              Chapter child = chapters.get(j);
              String chapterPath = DataCache.buildPath(bookId, child.chapterCode, "yes");
              if (!DeviceUtils.fileExists(chapterPath)) {
                group.isDownload = false;
                break;
              }
            }
            chapterGroups.add(group);
          }
          return chapterGroups;
        }
      })
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer<List<ChapterGroupModel>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(List<ChapterGroupModel> groups) {
          if (view == null) return;
          view.showChapterGroups(groups);
        }

        @Override
        public void onError(Throwable e) {
          if (view == null) return;
          // An ApiException carries a server message to show; other failures get a generic
          // network-error toast.
          if (e instanceof ApiException) {
            DeviceUtils.showToast(ReaderApplication.instance, ((ApiException) e).getResultMsg());
          } else
            DeviceUtils.showToast(ReaderApplication.instance, "网络错误");
        }

        @Override
        public void onComplete() {

        }
      });
  }

  /**
   * Fetches one group's children, marks their download state, links child and group as observers
   * and stores the list in group.childs. All of it runs on io threads, is not tracked in
   * disposables, and ignores both results and errors.
   */
  private void loadGroupChildren(final ChapterGroupModel group) {
    BookRepository.getInstance()
      .fetchChapterChildren(group.minChapterCode, group.maxChapterCode, bookId)
      .subscribeOn(Schedulers.io())
      .map(new Function<ListData<ChapterChildModel>, List<ChapterChildModel>>() {
        @Override
        public List<ChapterChildModel> apply(ListData<ChapterChildModel> chapterChildModelListModels) throws Exception {
          if (chapterChildModelListModels != null && chapterChildModelListModels.list != null) {
            List<ChapterChildModel> childs = chapterChildModelListModels.list;
            for (ChapterChildModel child : childs) {
              String chapterPath = DataCache.buildPath(bookId, child.chapterCode, "yes");
              child.download = DeviceUtils.fileExists(chapterPath) ? 1 : 0;
              if (child.isDownload()) {
                child.setSelected(true);
              }
              child.setDownloadChaptersData(child.toChapter(bookId, UserSession.getInstance().getUserId()));

              child.addObserver(group);//如果子的数据有所改变，订阅的人，通知分组也跟着改变
              group.addObserver(child);
            }
            group.childs = childs;
            return childs;
          }
          // Returning null makes map fail the stream, and the empty onError swallows that failure,
          // leaving group.childs untouched.
          return null;
        }
      })
      .subscribe(new Observer<List<ChapterChildModel>>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(List<ChapterChildModel> chapterChildModelListModels) {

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
