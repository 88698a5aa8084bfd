/*
 * Downloads chapter text for two independent queues, each working on one book at a time: the first
 * uses the application's offline book and chapter-range lists, the second its batch lists. For the
 * current book a queue requests up to 20 chapter ranges at once on listExecutor, and each reply
 * adds its chapters to the book's counters. Each chapter is then saved on contentExecutor and
 * reported to the book's chapter callback, which either ends the book or pulls one more range. The
 * busy flags and current callback fields are shared across threads, and a failed request ends the
 * book and restarts both queues.
 */
package com.telsario.literature.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.telsario.literature.ReaderApplication;
import com.telsario.literature.event.ActionHolder.NamedFlag;
import com.telsario.literature.event.ActionHolder.TitledFlag;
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
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Each start command starts both queues; binding only hands out this instance through LocalBinder,
 * so a client in the same process can call the public load and download methods itself.
 */
public class BatchChaptersDownloadService extends Service {
    private static final String TAG = "BatchChaptersDownloadService";
    /**
     * True while the second (batch) queue has a book loading or in progress; cleared when it runs
     * out of books, loses the network or fails a book. startDownloads only begins a queue whose
     * flag is false.
     */
    private boolean secondQueueBusy = false;
    /**
     * Same role as secondQueueBusy, for the first (offline) queue.
     */
    private boolean firstQueueBusy = false;
    /**
     * Runs the chapter-range requests; see onCreate for its size.
     */
    private ThreadPoolExecutor listExecutor;
    /**
     * Runs the per-chapter saves, so saves from one reply may finish in any order.
     */
    private ThreadPoolExecutor contentExecutor;
    /**
     * Moves the first queue on to its next book when a book ends; rebuilt by each loadFirstQueue
     * call.
     */
    private BatchBookCallback firstQueueCallback;
    private BatchBookCallback secondQueueCallback;
    /**
     * Chapter callback of the first queue's current book, replaced for each new book and set to
     * null when that book fails; fetchChapterPage's error path compares against it to tell whether
     * a failing request still belongs to the current book.
     */
    private BatchChapterCallback firstChapterCallback = null;
    private BatchChapterCallback secondChapterCallback = null;

    private final IBinder binder = new LocalBinder();

    /**
     * Set only while it is 0, so it holds the time of the first range request in this service's
     * life and the logged elapsed times all measure from there.
     */
    private long requestStartTime = 0;

    /**
     * Writes one chapter's text into the novel's folder under the read cache, in a file named by
     * its chapter code, then records it in the local chapter cache. Every path, including missing
     * content and a failed write, ends with callback.onChapterDone, so the book's done count
     * advances once per chapter either way.
     */
    private void saveChapter(final DownloadBookData book, final String novelId,
                                    Chapter chapter, final BatchChapterCallback callback) {
        if (chapter == null || TextUtils.isEmpty(chapter.content)) {
            callback.onChapterDone();
            return;
        }
        String fileDir = AppConfig.readCacheDir + "yes/" + novelId;
        String title = chapter.chapterName;
        String name = chapter.chapterCode;
        String id = chapter.chapterId;
        // Trailing whitespace is cut and each CRLF becomes the ✿ marker, so the first line can be
        // split off with one indexOf.
        String str = trimTrailingSpaces(chapter.content).replace("\r\n", "✿");
        if (str.contains("✿")) {
            if (!TextUtils.isEmpty(title)) {
                String ttl = str.substring(0, str.indexOf("✿"));
                // A first line equal to the title once all spaces are removed is dropped, leaving
                // the text to start at the marker. Example: text "Ch 1\r\n  Once" with title "Ch1"
                // matches, so the text becomes "✿  Once".
                if (ttl.replaceAll(" ", "").equals(title.replaceAll(" ", ""))) {
                    str = str.substring(ttl.length());
                    str.replace("\\✿[\\s]+", "");
                }
            }

        }
        // A marker followed by one or more whitespace characters becomes a CRLF and the whitespace
        // goes: "✿  Once" turns into "\r\nOnce". A marker with no whitespace after it stays as it
        // is.
        str = str.replaceAll("\\✿[\\s]+", "\r\n");
        try {
            ReverseFileWriter.writeReversedFile(fileDir, name, str);
            // The cache entry is recorded only after the file write returns without throwing.
            ChapterLocalDataSource.getInstance().saveChapterCache(getSessionUserId(), novelId, id, name, title);
            callback.onChapterDone();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onChapterDone();
        }
    }


    /**
     * Hands one chapter already in memory to contentExecutor, so saveChapter and the chapter
     * callback it calls run on that pool rather than on the thread that delivered the range reply.
     */
    private void fetchChapter(final DownloadBookData book, final String novelId, final Chapter chapter,
                            final boolean second, final BatchChapterCallback callback) {
        Observable.just(chapter)
                .subscribeOn(Schedulers.from(contentExecutor))
                .subscribe(new Observer<Chapter>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Chapter s) {
                        saveChapter(book, novelId, s, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        postBookResult(novelId, e.getMessage(), second);
                        startDownloads();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Ends a book as failed for the queue chosen by second. The TitledFlag is posted later on the
     * main thread, but the book and its chapter ranges are removed from the application's lists
     * and the queue's flag is cleared at once on the calling thread, so a following startDownloads
     * can start that queue again.
     */
    private void postBookResult(final String novelId, final String reason, final boolean second) {
        Observable.just(Boolean.valueOf(second)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                EventBus.getDefault().post(new TitledFlag(novelId, reason, aBoolean));
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        if (!second) {
            ReaderApplication.instance.removeOfflineChapterList(novelId);
            ReaderApplication.instance.removeOfflineBook(novelId);

            firstQueueBusy = false;
        } else {
            ReaderApplication.instance.removeBatchChapters(novelId);
            ReaderApplication.instance.removeBatchBook(novelId);
            secondQueueBusy = false;

        }
    }

    /**
     * Posts a NamedFlag on the main thread for a book that finished with status 1; the flag is
     * false from the first queue and true from the second.
     */
    private void postBookStatus(final String novelId, final boolean overWritten) {
        Observable.just(Boolean.valueOf(overWritten)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                EventBus.getDefault().post(new NamedFlag(novelId, aBoolean));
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
     * Starts each idle queue. The flag is set before loading so a repeated call leaves a busy
     * queue alone; a load that finds nothing to do clears it again.
     */
    private void startDownloads() {

        if (!firstQueueBusy) {
            firstQueueBusy = true;
            loadFirstQueue();
        }
        if (!secondQueueBusy) {
            secondQueueBusy = true;
            loadSecondQueue();
        }
    }

    /**
     * The current user name serves as the request token.
     */
    private String getToken() {
        return UserSession.getInstance().getCurrentUserName();
    }

    private String getSessionUserId() {
        return UserSession.getInstance().getUserId();
    }

    /**
     * Removes only trailing whitespace, line breaks included; null gives null.
     */
    public String trimTrailingSpaces(String s) {

        if (s == null) {
            return null;
        }
        return s.replaceAll("\\s+$", "");
    }

    /**
     * Starts the first queue on the first pending offline book, or clears its flag and stops when
     * there is none or no network. The callback built here chains books: once a book ends it posts
     * a NamedFlag if the application reports that book's status as 1, then reads the pending list
     * again and starts its first entry, or marks the queue idle when the list is empty.
     */
    public void loadFirstQueue() {
        Log.v(TAG, "loadChaptersList");
        List<DownloadBookData> list = ReaderApplication.instance.getPendingOfflineBooks();
        if (list == null || list.size() <= 0) {
            firstQueueBusy = false;
            return;
        }
        if (!DeviceUtils.checkNetwork(false)) {
            firstQueueBusy = false;
            return;
        }

        firstQueueBusy = true;
        firstQueueCallback = new BatchBookCallback() {
            @Override
            public void onBookFinished(DownloadBookData book) {
                String novelId = book.novelId;
                int downloadStatus = ReaderApplication.instance.getOfflineBookStatus(novelId);
                // Together with the next test, only status 1 leads to an event.
                if (downloadStatus >= 0 && downloadStatus != 0) {
                    if (downloadStatus == 1) {
                        // 发送EventBus
                        postBookStatus(novelId, false);
                    }
                }

                // Read again here so books queued while this one downloaded are picked up.
                List<DownloadBookData> list = ReaderApplication.instance.getPendingOfflineBooks();
                firstQueueBusy = true;
                if (list != null && list.size() > 0) {
                    if (!DeviceUtils.checkNetwork(false)) {
                        firstQueueBusy = false;
                        return;
                    }
                    downloadBook(list.get(0), firstQueueCallback);
                } else {
                    firstQueueBusy = false;
                }
            }
        };

        downloadBook(list.get(0), firstQueueCallback);

    }


    /**
     * Begins one book of the first queue: takes up to 20 of its chapter ranges from the
     * application and requests them all at once under a new chapter callback. A book with no
     * ranges left ends at once through callback.onBookFinished. The status stays -1 until the
     * finish check sets it to 1.
     */
    public void downloadBook(DownloadBookData book, BatchBookCallback callback) {
        book.downloadStatus = -1;
        List<DownloadChaptersData> list = ReaderApplication.instance
                .takeOfflineChapters(book.novelId, 20);

        if (list == null || list.size() <= 0) {
            if (callback != null) {
                callback.onBookFinished(book);
            }
            return;
        }

        if (!DeviceUtils.checkNetwork(false)) {
            firstQueueBusy = false;
            return;
        }

        // Replacing the field means a later error from an earlier book's requests fails the
        // identity check in fetchChapterPage and cannot end this book.
        firstChapterCallback = new BatchChapterCallback() {
            @Override
            public void onChapterDone() {
                // Counters are changed under the book's lock because chapter saves finish on
                // several contentExecutor threads. The finish check and onBookFinished also run
                // inside the lock, so only the call that brings downloadedCount level with
                // totalCount after every expected request has answered ends the book.
                synchronized (book) {
                    book.downloadedCount++;
                    // Example with totalRequestNum 2: the first reply brings 3 chapters and all 3
                    // are saved before the second reply, so downloadedCount equals totalCount at 3
                    // but requestNum is 1 and the book goes on; the second reply adds 2, and the
                    // fifth save finishes it.
                    book.downloadStatus = book.downloadedCount >= book.totalCount && book.requestNum >= book.totalRequestNum ? 1 : -1;
                    Logger.logErrorFormat("batchBuy", "总数量:" + book.totalCount + ";已完成的数量：" + book.downloadedCount);
                    if (book.downloadedCount == book.totalCount && book.requestNum >= book.totalRequestNum) {
                        if (callback != null) {
                            callback.onBookFinished(book);
                        }
                        return;
                    }
                }

                // load the next chapter range
                if (!DeviceUtils.checkNetwork(false)) {
                    firstQueueBusy = false;
                    return;
                }

                // Each chapter that does not end the book pulls at most one more range; null means
                // none are left, and this call just returns.
                DownloadChaptersData chapters = ReaderApplication.instance.takeNextOfflineChapter(book.novelId);
                if (chapters == null) {
                    return;
                }
                fetchChapterPage(book, chapters, firstChapterCallback, false);
            }
        };

        for (int i = 0; i < list.size(); i++) {
            fetchChapterPage(book, list.get(i), firstChapterCallback, false);
        }
    }


    /**
     * Requests chapters minChapterCode..maxChapterCode of one range, using listExecutor as its
     * scheduler. Each reply adds its chapter count to totalCount and one to requestNum before the
     * chapters are saved. The first error of the queue's current book ends it for the queue given
     * by second and restarts both queues.
     */
    public void fetchChapterPage(final DownloadBookData book, final DownloadChaptersData chapters,
                            final BatchChapterCallback callback, final boolean second) {

        // With no network no request is made and only the given queue's flag is cleared, leaving
        // the book unfinished until a later start.
        if (!DeviceUtils.checkNetwork(false)) {
            if (second) {
                secondQueueBusy = false;
            } else {
                firstQueueBusy = false;
            }
            return;
        }

        if (requestStartTime == 0) {
            requestStartTime = System.currentTimeMillis();

            Logger.logErrorFormat("saveEncryptFile", "请求开始之间：" + requestStartTime);
        }

        String content = getToken() + "|" + chapters.novelId + "|" + StringCipher.orderKey;
        SignUtils.sign(content);
        BookRepository.getInstance()
                .fetchChaptersByRange(chapters.minChapterCode, chapters.maxChapterCode,
                        chapters.novelId, getToken())
                .subscribeOn(Schedulers.from(listExecutor))
                .subscribe(new Observer<ListData<Chapter>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ListData<Chapter> data) {
                        Logger.logErrorFormat("saveEncryptFile", "请求执行之间：" + (System.currentTimeMillis() - requestStartTime));
                        // A missing or empty list still counts as one chapter and one request, and
                        // onChapterDone is called once to match, so the counters stay level and
                        // the book can still finish.
                        if (data == null || data.list == null || data.list.size() <= 0) {
                            synchronized (book) {
                                book.totalCount += 1;
                                book.requestNum++;
                            }
                            if (callback != null) {
                                callback.onChapterDone();
                            }
                            return;
                        }

                        if (book != null) {
                            synchronized (book) {
                                book.totalCount += data.list.size();
                                book.requestNum++;
                            }
                        }
                        // Each chapter goes to contentExecutor; its save calls the callback that
                        // finishes or extends the book.
                        for (Chapter chapter : data.list) {
                            fetchChapter(book, chapters.novelId, chapter, second, callback);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        synchronized (book) {
                            // Only a failure of the book the queue is still working on ends it.
                            if (callback != (second ? secondChapterCallback : firstChapterCallback)) {
                                return;
                            }
                            if (second) {
                                secondChapterCallback = null;
                            } else {
                                firstChapterCallback = null;
                            }
                            postBookResult(chapters.novelId, e.getMessage(), second);
                            startDownloads();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as loadFirstQueue over the application's batch lists, using the second queue's
     * flag and callbacks; its finished books post a NamedFlag of true.
     */
    public void loadSecondQueue() {
        List<DownloadBookData> list = ReaderApplication.instance.getPendingBatchBooks();
        if (list == null || list.size() <= 0) {
            secondQueueBusy = false;
            return;
        }
        if (!DeviceUtils.checkNetwork(false)) {
            secondQueueBusy = false;
            return;
        }

        secondQueueBusy = true;
        secondQueueCallback = new BatchBookCallback() {
            @Override
            public void onBookFinished(DownloadBookData book) {

                String novelId = book.novelId;
                int downloadStatus = ReaderApplication.instance.getBatchBookStatus(novelId);
                if (downloadStatus >= 0 && downloadStatus != 0) {
                    if (downloadStatus == 1) {
                        // 发送EventBus
                        postBookStatus(novelId, true);
                    }
                }

                List<DownloadBookData> list = ReaderApplication.instance.getPendingBatchBooks();
                secondQueueBusy = true;
                if (list != null && list.size() > 0) {
                    if (!DeviceUtils.checkNetwork(false)) {
                        secondQueueBusy = false;
                        return;
                    }
                    downloadBookFromSecond(list.get(0), secondQueueCallback);
                } else {
                    secondQueueBusy = false;
                }
            }
        };


        downloadBookFromSecond(list.get(0), secondQueueCallback);
    }


    /**
     * Same steps as downloadBook, but ranges come from the batch lists and requests are marked as
     * the second queue, so network loss and errors touch only secondQueueBusy and
     * secondChapterCallback.
     */
    public void downloadBookFromSecond(DownloadBookData book, BatchBookCallback callback) {
        book.downloadStatus = -1;
        List<DownloadChaptersData> list = ReaderApplication.instance
                .takeBatchChapters(book.novelId, 20);

        if (list == null || list.size() <= 0) {
            if (callback != null) {
                callback.onBookFinished(book);
            }
            return;
        }

        if (!DeviceUtils.checkNetwork(false)) {
            secondQueueBusy = false;
            return;
        }

        secondChapterCallback = new BatchChapterCallback() {
            @Override
            public void onChapterDone() {
                // Same lock, counters and finish rule as the first queue's chapter callback.
                synchronized (book) {
                    book.downloadedCount++;
                    book.downloadStatus = book.downloadedCount >= book.totalCount && book.requestNum >= book.totalRequestNum ? 1 : -1;
                    if (book.downloadedCount == book.totalCount && book.requestNum >= book.totalRequestNum) {
                        if (callback != null) {
                            callback.onBookFinished(book);
                        }
                        return;
                    }
                }

                // load the next chapter range
                if (!DeviceUtils.checkNetwork(false)) {
                    secondQueueBusy = false;
                    return;
                }

                DownloadChaptersData chapters = ReaderApplication.instance.takeNextBatchChapter(book.novelId);
                if (chapters == null) {
                    return;
                }
                fetchChapterPage(book, chapters, secondChapterCallback, true);
            }
        };

        for (int i = 0; i < list.size(); i++) {
            fetchChapterPage(book, list.get(i), secondChapterCallback, true);
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every binding gets the same LocalBinder.
        return binder;
    }

    @Override
    public void onCreate() {

        int processors = Runtime.getRuntime().availableProcessors();

        // With an unbounded LinkedBlockingDeque a ThreadPoolExecutor never grows past its core
        // size, so this pool runs 2 range requests at a time and queues the rest.
        listExecutor = new ThreadPoolExecutor(2, 10, 0,
                TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());

        // Core size is processors minus one, held between 2 and 4: 8 processors give min(7, 4) = 4
        // threads, 2 processors give max(2, 1) = 2. As above, the maximum of 10 is not reached
        // with this queue.
        contentExecutor = new ThreadPoolExecutor(Math.max(2, Math.min(processors - 1, 4)), 10, 0,
                TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());

    }

    @Override
    public void onDestroy() {

        Logger.logDebugFormat(TAG, "service onDestroy...");
        // Idle threads end; work still running may finish.
        listExecutor.setKeepAliveTime(1, TimeUnit.SECONDS);
        listExecutor.allowCoreThreadTimeOut(true);
        contentExecutor.setKeepAliveTime(1, TimeUnit.SECONDS);
        contentExecutor.allowCoreThreadTimeOut(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command runs startDownloads again; busy queues are left as they are.
        startDownloads();
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Gives clients in the same process a direct reference to this service.
     */
    public class LocalBinder extends Binder {

        public BatchChaptersDownloadService getService() {
            return BatchChaptersDownloadService.this;
        }

    }

    /**
     * Called when the queue's current book ends, either with no ranges left or after its last
     * chapter is handled.
     */
    public interface BatchBookCallback {
        void onBookFinished(DownloadBookData book);
    }

    /**
     * Called for each chapter handled and for each empty range reply.
     */
    public interface BatchChapterCallback {
        void onChapterDone();
    }

}
