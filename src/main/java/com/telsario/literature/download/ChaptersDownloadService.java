/*
 * Downloads the chapters of cached books one book at a time on RxJava's io scheduler. For the
 * current book it requests up to 20 chapter codes at once; each chapter in a reply first advances
 * the book's counters and posts a NamedAmount progress event, then is written to disk. A chapter
 * that does not end the book pulls one more code, and an ended book moves the queue to the next
 * pending one. The volatile busy flag and the current chapter callback are shared across threads;
 * a failed request ends the book, drops its lists and restarts the queue.
 */
package com.telsario.literature.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.telsario.literature.ReaderApplication;
import com.telsario.literature.event.ActionHolder.NameHolder;
import com.telsario.literature.event.ActionHolder.NamedAmount;
import com.telsario.literature.event.ActionHolder.NamedPair;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.DownloadBookData;
import com.telsario.literature.model.bean.DownloadChaptersData;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.local.ChapterLocalDataSource;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.ReverseFileWriter;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.SignUtils;
import com.telsario.literature.utils.StringCipher;
import com.telsario.literature.utils.config.AppConfig;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载后台服务
 */

public class ChaptersDownloadService extends Service {
  private final static String TAG = "ChaptersDownloadService";
  /**
   * Set while a book is loading or in progress and cleared when the queue empties, loses the
   * network or fails a book; startDownloads only begins when it is false. Volatile because io
   * threads write it.
   */
  private volatile boolean busy = false;
  /**
   * Created in onCreate and returned to every client that binds.
   */
  private ChaptersBinder binder;
  long lastRequestTime = 0;
  private BookCallback bookCallback;
  /**
   * Chapter callback of the book in progress; replaced per book and set to null when that book
   * fails, so fetchChapterPage's error path can ignore failures from earlier books.
   */
  private ChapterCodeCallback chapterCallback = null;

  @Override
  public IBinder onBind(Intent intent) {
    Logger.logErrorFormat(TAG, "service oBind...");
    return binder;
  }



  @Override
  public void onCreate() {
    Logger.logErrorFormat(TAG, "onCreate.." + busy);
    binder = new ChaptersBinder(this);

  }

  @Override
  public void onDestroy() {

    Logger.logDebugFormat(TAG, "service onDestroy...");
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Logger.logErrorFormat(TAG, "onStartCommand.." + busy);
    startDownloads();
    return super.onStartCommand(intent, flags, startId);
  }


  /**
   * Runs one chapter on an io thread. The callback runs before the save, so the counters, the
   * progress event and a possible end of the book come before that chapter's file is written, and
   * a chapter counts even if its content is empty or its write fails.
   */
  private void downloadChapter(final String novelId, final Chapter chapter,
                               final ChapterCodeCallback callback) {
    Observable.just(chapter)
            .subscribeOn(Schedulers.io())
            .subscribe(new Observer<Chapter>() {
              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onNext(Chapter s) {
                if (callback != null) {
                  callback.onChapterCodeDone(s.chapterCode);
                }
                saveChapter(novelId, s.chapterId, s.chapterCode, s.chapterName, s.content);
              }

              @Override
              public void onError(Throwable e) {
                e.printStackTrace();
                postBookFinished(novelId, e.getMessage());
                startDownloads();
              }

              @Override
              public void onComplete() {

              }
            });
  }

  /**
   * Ends the current book as failed: clears busy at once, posts a NamedPair with the reason on the
   * main thread, and removes the book and its chapter lists from the application.
   */
  private void postBookFinished(final String novelId, final String reason) {
    busy = false;
    Observable.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
      @Override
      public void onSubscribe(Disposable d) {
      }

      @Override
      public void onNext(Boolean aBoolean) {

        EventBus.getDefault().post(new NamedPair(novelId, reason));
      }

      @Override
      public void onError(Throwable e) {
      }

      @Override
      public void onComplete() {
      }
    });

    ReaderApplication.instance.removeCachedChapters(novelId);
    ReaderApplication.instance.removeCachedBook(novelId);
  }

  /**
   * Cuts trailing whitespace, turns each CRLF into a marker, drops a first line equal to the title
   * once spaces are removed, and turns a marker followed by whitespace into one CRLF; the text is
   * written under the novel's folder in a file named by chapter code, then cached. Empty text is
   * skipped with nothing recorded.
   */
  private void saveChapter(String novelId, String id, String name, String title,
                           String str) {
    if (TextUtils.isEmpty(str)) {
      return;
    }

    String fileDir = AppConfig.readCacheDir + "yes/" + novelId;
    str = trimTrailingSpaces(str).replace("\r\n", "✿");
    if (str.contains("✿")) {
      if (!TextUtils.isEmpty(title)) {
        String ttl = str.substring(0, str.indexOf("✿"));
        if (ttl.replaceAll(" ", "").equals(title.replaceAll(" ", ""))) {
          str = str.substring(ttl.length());
          str.replace("\\✿[\\s]+", "");
        }
      }

    }
    str = str.replaceAll("\\✿[\\s]+", "\r\n");
    try {
      ReverseFileWriter.writeReversedFile(fileDir, name, str);
      ChapterLocalDataSource.getInstance().saveChapterCache(getSessionUserId(), novelId, id, name, title);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Synchronized on the service, so two concurrent calls cannot both see busy as false and both
   * start the queue.
   */
  private synchronized void startDownloads() {

    if (!busy) {
      busy = true;
      loadChaptersList();
    }
  }

  /**
   * Posts a NameHolder for the novel on the main thread; used when a finished book's cached status
   * is 1.
   */
  private void postBookStarted(final String novelId) {
    Observable.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(Boolean aBoolean) {
        EventBus.getDefault().post(new NameHolder(novelId));
      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onComplete() {

      }
    });

  }

  private String getToken() {
    return UserSession.getInstance().getCurrentUserName();
  }

  private String getSessionUserId() {
    return UserSession.getInstance().getUserId();
  }

  public String trimTrailingSpaces(String s) {

    if (s == null) {
      return null;
    }
    return s.replaceAll("\\s+$", "");
  }



  /**
   * Starts the queue on the first pending cached book, or clears busy when there is none or no
   * network. Its callback, kept in bookCallback, posts a NameHolder for a book whose status is 1,
   * reads the pending list again and starts its first entry, or clears busy when the list is
   * empty.
   */
  public void loadChaptersList() {
    Log.v(TAG, "loadChaptersList");
    List<DownloadBookData> list = ReaderApplication.instance.getPendingCachedBooks();
    if (list == null || list.size() <= 0) {
      busy = false;
      return;
    }
    if (!DeviceUtils.checkNetwork(false)) {
      busy = false;
      return;
    }
    busy = true;
    bookCallback = new BookCallback() {

      @Override
      public void onBookFinished(DownloadBookData book) {
        String novelId = book.novelId;
        int downloadStatus = ReaderApplication.instance.getCachedBookStatus(novelId);
        if (downloadStatus >= 0 && downloadStatus != 0) {
          if (downloadStatus == 1) {
            // 发送EventBus
            postBookStarted(novelId);
          }
        }

        List<DownloadBookData> list = ReaderApplication.instance.getPendingCachedBooks();
        busy = true;
        if (list != null && list.size() > 0) {
          if (!DeviceUtils.checkNetwork(false)) {
            busy = false;
            return;
          }

          downloadBook(list.get(0), bookCallback);
        } else {
          busy = false;
        }
      }
    };

    downloadBook(list.get(0), bookCallback);

  }

  /**
   * Takes up to 20 chapter codes of the book and requests them all at once under a new chapter
   * callback; a book with none left ends at once. totalCount is not changed here, so the finish
   * check relies on the value the book already carries.
   */
  public void downloadBook(final DownloadBookData book, final BookCallback callback) {
    book.downloadStatus = -1;
    List<DownloadChaptersData> list = ReaderApplication.instance
            .takeCachedChapters(book.novelId, 20);

    if (list == null || list.size() <= 0) {
      if (callback != null) {
        callback.onBookFinished(book);
      }
      return;
    }

    if (!DeviceUtils.checkNetwork(false)) {
      busy = false;
      return;
    }

    chapterCallback = new ChapterCodeCallback() {

      @Override
      public void onChapterCodeDone(String chapterCode) {
        synchronized (book) {
          book.downloadedCount++;
          book.downloadStatus =
                  book.downloadedCount >= book.totalCount ? 1
                          : -1;
          // Progress in percent, for example 3 of 12 gives 25.0; with totalCount 0 the double
          // division gives Infinity rather than throwing, since downloadedCount is at least 1
          // here.
          final double v = book.downloadedCount * 100.0 / book.totalCount;
          // v is a final local, so the event carries the percentage at this count even though it
          // is posted later on the main thread.
          AndroidSchedulers.mainThread().scheduleDirect(() -> EventBus.getDefault().post(new NamedAmount(book.novelId, v)));
          if (book.downloadedCount == book.totalCount) {
            Logger.logErrorFormat("dev", "完成" + book.downloadedCount + " " + book.totalCount
                    + " " + v + " " + book.novelId + " " + chapterCode);
            if (callback != null) {
              callback.onBookFinished(book);
            }
            return;
          }
        }

        // load the next chapter range
        if (!DeviceUtils.checkNetwork(false)) {
          busy = false;
          return;
        }

        // One more code per chapter that does not end the book; null means none are left.
        DownloadChaptersData chapters = ReaderApplication.instance.takeNextCachedChapter(book.novelId);
        if (chapters == null) {
          return;
        }
        fetchChapterPage(chapters, chapterCallback);
      }
    };

    for (int i = 0; i < list.size(); i++) {
      fetchChapterPage(list.get(i), chapterCallback);
    }
  }


  /**
   * Requests one chapterCode's chapters, sending the signed token|novelId|orderKey hash and the
   * encrypted user name. A non-null reply marks the range status 1; an empty list in it can never
   * bring the book to its total, so it fails the book as an error does. A null reply changes
   * nothing. The first error of the book in progress ends it and restarts the queue.
   */
  public void fetchChapterPage(final DownloadChaptersData chapters,
                               final ChapterCodeCallback callback) {
    if (!DeviceUtils.checkNetwork(false)) {
      busy = false;
      return;
    }

    lastRequestTime = System.currentTimeMillis();
    String content = getToken() + "|" + chapters.novelId + "|" + StringCipher.orderKey;
    final String hash = SignUtils.sign(content);
    BookRepository.getInstance()
            .fetchChapterList(hash, chapters.chapterCode,
                    chapters.novelId, StringCipher.encryptUserData(getToken()))
            .subscribeOn(Schedulers.io())
            .subscribe(new Observer<ListData<Chapter>>() {
              @Override
              public void onSubscribe(Disposable d) {
              }

              @Override
              public void onNext(ListData<Chapter> data) {
                if (data == null) {
                  return;
                }

                if (data.list != null && data.list.size() > 0) {
                  for (Chapter chapter : data.list) {
                    downloadChapter(chapters.novelId, chapter, callback);
                  }
                } else {
                  // Calling onError directly reuses its lock and identity check, so an empty reply
                  // can end only the current book.
                  onError(new IllegalStateException("no chapters in " + chapters.chapterCode));
                }
                chapters.downloadStatus = 1;
              }

              @Override
              public void onError(Throwable e) {
                e.printStackTrace();
                // Locks the service, the same monitor startDownloads takes, so the call below
                // re-enters the lock rather than blocking.
                synchronized (ChaptersDownloadService.this) {
                  // Only the first failure of the book still in progress ends it.
                  if (callback != chapterCallback) {
                    return;
                  }
                  chapterCallback = null;
                  postBookFinished(chapters.novelId, e.getMessage());
                  startDownloads();
                }
              }

              @Override
              public void onComplete() {
              }
            });
  }

  /**
   * Called when the queue's current book ends, either with no codes left or when its count reaches
   * totalCount.
   */
  public interface BookCallback {
    void onBookFinished(DownloadBookData book);
  }

  /**
   * Called with the code of each chapter delivered; here the code is only logged.
   */
  public interface ChapterCodeCallback {
    void onChapterCodeDone(String chapterCode);
  }
}
