/*
 * Holds process-wide state for the reader: library startup, a list of open activities, and three
 * download queues named cached, offline and batch. Each queue pairs a static book list with a
 * static map from novel id to chapter work entries. The builders drop a novel's earlier entries
 * and enqueue new ones at status 0, and the range builders then start
 * BatchChaptersDownloadService. Consumers claim entries through the take methods, which switch
 * status 0 to -1 so an entry is handed out once. onCreate must run before the activity helpers and
 * initSdks, because it sets instance and creates the activity list.
 */
package com.telsario.literature;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.telsario.literature.model.bean.DownloadBookData;
import com.telsario.literature.model.bean.DownloadChaptersData;
import com.telsario.literature.model.network.CacheInitializer;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.utils.LogStub;
import com.telsario.literature.download.BatchChaptersDownloadService;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.SystemPropertyUtils;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.config.AppConfig;
import com.telsario.literature.utils.manager.MenuChannelManager;
import com.telsario.literature.utils.share.ShareConfig;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReaderApplication extends Application {
    /**
     * Tracked open activities in insertion order. It is null until onCreate creates it, so the
     * activity helpers throw a NullPointerException before then.
     */
    private List<Activity> activityStack;
    /**
     * Number of chapter codes per cached work entry in addCachedChapters. With 200, a 450-chapter
     * list becomes entries of 200, 200 and 50.
     */
    private int chaptersPerBatch = 200;
    /**
     * Offset from a range's first chapter code to its last in the range builders, so each full
     * range covers 200 codes inclusive, such as 1 to 200.
     */
    private int chapterRangeSize = 199;
    /**
     * Set to this application in onCreate and null before that. onCreate and initSdks pass it to
     * libraries as the context.
     */
    public static ReaderApplication instance;
    public static String clientId = "0";
    /**
     * Stays "0" unless onCreate finds a CHANNEL_NO meta-data value longer than one character.
     */
    public static String channelNo = "0";

    public static Boolean isLoggedIn = Boolean.valueOf(false);

    public static String userToken = "";
    /**
     * onCreate appends the package version name to this prefix once per process.
     */
    public static String versionTag = "MTYD_a.";
    /**
     * Filled in onCreate as manufacturer, brand and model joined by underscores.
     */
    public static String deviceModel = "";
    public static String templateChannelId = "";
    /**
     * Set in onCreate only when the manufacturer is exactly "VIVO" and the ROM check also passes.
     */
    public static boolean isVivo = false;

    /**
     * Cached queue: one DownloadBookData per novel, with its comma-joined chapter-code entries
     * kept in cachedChapters under the novel id. addCachedChapters fills both.
     */
    public static List<DownloadBookData> cachedBooks = new ArrayList();
    public static Map<String, List<DownloadChaptersData>> cachedChapters = new ArrayMap();

    /**
     * Offline queue, filled by queueOfflineRange with chapter-code ranges instead of code lists.
     */
    public static List<DownloadBookData> offlineBooks = new ArrayList();
    public static Map<String, List<DownloadChaptersData>> offlineChapters = new ArrayMap();


    /**
     * Batch queue, filled by queueBatchRange the same way as the offline queue.
     */
    public static List<DownloadBookData> batchBooks = new ArrayList();
    public static Map<String, List<DownloadChaptersData>> batchChapters = new ArrayMap();


    /**
     * Initializes the push factory before asking it for the cloud push service, then registers.
     * Success and failure are only logged, so a failed registration does not stop startup.
     */
    private void initPush(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        PushServiceFactory.getCloudPushService().register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.logDebug("init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.logDebug("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    /**
     * Linear scan that returns the first cached book whose novelId matches, or null. A null
     * novelId throws once the list has entries, because equals is called on it.
     */
    private DownloadBookData findCachedBook(String novelId) {
        if (cachedBooks == null || cachedBooks.size() <= 0) {
            return null;
        }
        for (DownloadBookData downloadBook : cachedBooks) {
            if (novelId.equals(downloadBook.novelId)) {
                return downloadBook;
            }
        }
        return null;
    }

    /**
     * Returns null when the cached queue or the novel's list is empty. Otherwise it returns a new
     * list, possibly empty, of up to limit entries still at status 0, each switched to -1 so later
     * take calls skip it.
     */
    public List<DownloadChaptersData> takeCachedChapters(String novelId, int limit) {
        if (cachedChapters == null || cachedChapters.size() <= 0) {
            return null;
        }
        List<DownloadChaptersData> list = cachedChapters.get(novelId);
        if (list == null || list.size() <= 0) {
            return null;
        }
        List<DownloadChaptersData> taken = new ArrayList();
        for (DownloadChaptersData downloadChapters : list) {
            if (downloadChapters.downloadStatus == 0) {
                downloadChapters.downloadStatus = -1;
                taken.add(downloadChapters);
                // The limit is checked after adding, so a limit of 0 or less still claims one
                // pending entry.
                if (taken.size() >= limit) {
                    break;
                }
            }
        }
        return taken;
    }

    /**
     * Ignores an activity that is already tracked, so each activity appears once.
     */
    public void addActivity(Activity activity) {
        if (!this.activityStack.contains(activity)) {
            this.activityStack.add(activity);
        }
    }

    /**
     * Replaces the novel's cached queue with entries of up to chaptersPerBatch chapters each. The
     * novel id comes from the first chapter, so all chapters are taken to belong to one novel. A
     * null or empty list changes nothing.
     */
    public void addCachedChapters(List<DownloadChaptersData> list) {
        if (list != null && list.size() > 0) {
            int lastIndex;
            String novelId = list.get(0).novelId;
            removeCachedBook(novelId);
            removeCachedChapters(novelId);
            int size = list.size();
            // Ceiling division: 401 chapters gives 2 full batches plus 1 for the remainder, so 3
            // entries, the last holding one chapter. With 400 the remainder is 0 and there are 2
            // entries.
            int batchCount = size / this.chaptersPerBatch;
            if (size % this.chaptersPerBatch > 0) {
                batchCount++;
            }
            List batches = new ArrayList();
            int batchIndex = 0;
            while (batchIndex < batchCount) {
                int nextIndex = batchIndex + 1;
                // Clamps the final batch to the last index. For 450 chapters the third batch
                // covers indexes 400 to 449.
                if (this.chaptersPerBatch * nextIndex >= size) {
                    lastIndex = size - 1;
                } else {
                    lastIndex = (this.chaptersPerBatch * nextIndex) - 1;
                }
                StringBuffer stringBuffer = new StringBuffer();
                DownloadChaptersData downloadChapters = new DownloadChaptersData();
                // The label counts 1-based positions in the list, not chapter codes, so the third
                // batch of 450 reads as chapters 401 to 450.
                downloadChapters.chapterName = "第" + ((this.chaptersPerBatch * batchIndex) + 1) + "章到第" + (lastIndex + 1) + "章";
                downloadChapters.downloadStatus = 0;
                downloadChapters.novelId = novelId;
                // Join the chapter codes of this batch into a comma-separated list
                for (int index = this.chaptersPerBatch * batchIndex; index <= lastIndex; index++) {
                    stringBuffer.append(list.get(index).chapterCode + ",");
                    Logger.logErrorFormat("addDownloadChapters", list.get(index).chapterCode);
                    Logger.logErrorFormat("addDownloadChapters", stringBuffer.toString());
                }
                // Strips the trailing comma. Each batch holds at least one chapter, so the buffer
                // is never empty here.
                downloadChapters.chapterCode = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
                batches.add(downloadChapters);
                batchIndex = nextIndex;
            }
            DownloadBookData downloadBook = new DownloadBookData();
            downloadBook.novelId = novelId;
            // totalCount is the number of chapters, not the number of entries.
            downloadBook.totalCount = size;
            cachedChapters.put(novelId, batches);
            cachedBooks.add(downloadBook);
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs before onCreate, so classes in secondary dex files can be loaded by all later
        // startup code.
        MultiDex.install(this);
    }

    /**
     * Creates the AppConfig cache directory and any missing parents, then returns the File whether
     * or not mkdirs succeeded.
     */
    public File ensureCacheDirectory() {
        String cacheDirPath = AppConfig.appCacheDir;
        File file = new File(cacheDirPath);
        if (file.exists()) {
            return file;
        }
        file.mkdirs();
        return file;
    }

    /**
     * Applies the same claiming as takeCachedChapters to the offline queue. It returns null when
     * nothing is queued for the novel, and otherwise up to limit entries switched from 0 to -1.
     */
    public List<DownloadChaptersData> takeOfflineChapters(String novelId, int limit) {
        if (offlineChapters == null || offlineChapters.size() <= 0) {
            return null;
        }
        List<DownloadChaptersData> list = offlineChapters.get(novelId);
        if (list == null || list.size() <= 0) {
            return null;
        }
        List<DownloadChaptersData> taken = new ArrayList();
        for (DownloadChaptersData downloadChapters : list) {
            if (downloadChapters.downloadStatus == 0) {
                downloadChapters.downloadStatus = -1;
                taken.add(downloadChapters);
                if (taken.size() >= limit) {
                    break;
                }
            }
        }
        return taken;
    }

    /**
     * Batch-queue counterpart of takeCachedChapters, with the same null, empty and limit
     * behaviour.
     */
    public List<DownloadChaptersData> takeBatchChapters(String novelId, int limit) {
        if (batchChapters == null || batchChapters.size() <= 0) {
            return null;
        }
        List<DownloadChaptersData> list = batchChapters.get(novelId);
        if (list == null || list.size() <= 0) {
            return null;
        }
        List<DownloadChaptersData> taken = new ArrayList();
        for (DownloadChaptersData downloadChapters : list) {
            if (downloadChapters.downloadStatus == 0) {
                downloadChapters.downloadStatus = -1;
                taken.add(downloadChapters);
                if (taken.size() >= limit) {
                    break;
                }
            }
        }
        return taken;
    }

    /**
     * Finishes only activities this list tracks, removing each from the list before calling
     * finish.
     */
    public void finishActivity(Activity activity) {
        if (this.activityStack.contains(activity)) {
            this.activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * Calls finish on every tracked activity. The entries are left in activityStack.
     */
    public void finishAllActivities() {
        Iterator it = this.activityStack.iterator();
        while (it.hasNext()) {
            ((Activity) it.next()).finish();
        }
    }

    /**
     * Returns the live list, so changes made by callers alter what the other activity helpers see.
     */
    public List<Activity> getActivities() {
        return this.activityStack;
    }

    /**
     * Returns null when no batch books exist. Otherwise it returns a new list, which may be empty,
     * of the books whose status is 0.
     */
    public List<DownloadBookData> getPendingBatchBooks() {
        List<DownloadBookData> list = null;
        if (batchBooks == null || batchBooks.size() <= 0) {
            return list;
        }
        list = new ArrayList();
        for (DownloadBookData downloadBook : batchBooks) {
            if (downloadBook.downloadStatus == 0) {
                list.add(downloadBook);
            }
        }
        return list;
    }

    /**
     * Cached-queue counterpart of getPendingBatchBooks, with the same null and empty results.
     */
    public List<DownloadBookData> getPendingCachedBooks() {
        List<DownloadBookData> list = null;
        if (cachedBooks == null || cachedBooks.size() <= 0) {
            return list;
        }
        list = new ArrayList();
        for (DownloadBookData downloadBook : cachedBooks) {
            if (downloadBook.downloadStatus == 0) {
                list.add(downloadBook);
            }
        }
        return list;
    }

    /**
     * Offline-queue counterpart of getPendingBatchBooks.
     */
    public List<DownloadBookData> getPendingOfflineBooks() {
        List<DownloadBookData> list = null;
        if (offlineBooks == null || offlineBooks.size() <= 0) {
            return list;
        }
        list = new ArrayList();
        for (DownloadBookData downloadBook : offlineBooks) {
            if (downloadBook.downloadStatus == 0) {
                list.add(downloadBook);
            }
        }
        return list;
    }

    /**
     * Returns the first batch book with a matching novelId, or null. removeBatchBook and
     * getBatchBookStatus use it.
     */
    public DownloadBookData findBatchBook(String novelId) {
        if (batchBooks == null || batchBooks.size() <= 0) {
            return null;
        }
        for (DownloadBookData downloadBook : batchBooks) {
            if (novelId.equals(downloadBook.novelId)) {
                return downloadBook;
            }
        }
        return null;
    }

    /**
     * Offline counterpart of findBatchBook, used by removeOfflineBook and getOfflineBookStatus.
     */
    public DownloadBookData findOfflineBook(String novelId) {
        if (offlineBooks == null || offlineBooks.size() <= 0) {
            return null;
        }
        for (DownloadBookData downloadBook : offlineBooks) {
            if (novelId.equals(downloadBook.novelId)) {
                return downloadBook;
            }
        }
        return null;
    }

    /**
     * Returns 0 when no batch book is queued for the novel, so callers can't tell a missing book
     * from one at status 0.
     */
    public int getBatchBookStatus(String novelId) {
        DownloadBookData book = findBatchBook(novelId);
        return book != null ? book.downloadStatus : 0;
    }

    /**
     * The cached and offline lookups below behave the same way, also giving 0 for a missing book.
     */
    public int getCachedBookStatus(String novelId) {
        DownloadBookData book = findCachedBook(novelId);
        return book != null ? book.downloadStatus : 0;
    }

    public int getOfflineBookStatus(String novelId) {
        DownloadBookData book = findOfflineBook(novelId);
        return book != null ? book.downloadStatus : 0;
    }

    /**
     * Sets up sharing, logging, notifications and push in that order. It reads the static
     * instance, so it depends on onCreate having run first.
     */
    public void initSdks() {
        MenuChannelManager.getInstance().loadCache();
        com.sina.weibo.sdk.WbSdk.install(instance, new AuthInfo(instance, ShareConfig.weiboAppId, ShareConfig.shareSiteUrl, ShareConfig.weiboScope));
        WXAPIFactory.createWXAPI(this, ShareConfig.wechatAppId, true).registerApp(ShareConfig.wechatAppId);
        timber.log.Timber.plant(new LogForwardTree());
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists doesn't add a second one, so repeat calls
            // leave a single channel.
            notificationManager.createNotificationChannel(new NotificationChannel("pz_read_channel_01", "通知渠道", NotificationManager.IMPORTANCE_HIGH));
        }
        initPush(getApplicationContext());
    }

    /**
     * Does nothing when the novel has no batch book, and removes only the first match.
     */
    public void removeBatchBook(String novelId) {
        DownloadBookData book = findBatchBook(novelId);
        if (book != null) {
            batchBooks.remove(book);
        }
    }

    /**
     * Drops the novel's batch entries. An absent key or an empty map changes nothing.
     */
    public void removeBatchChapters(String novelId) {
        if (batchChapters != null && batchChapters.size() > 0) {
            batchChapters.remove(novelId);
        }
    }

    /**
     * Cached counterparts of the two removals above. addCachedChapters calls both before
     * rebuilding a novel's entries.
     */
    public void removeCachedBook(String novelId) {
        DownloadBookData book = findCachedBook(novelId);
        if (book != null) {
            cachedBooks.remove(book);
        }
    }

    public void removeCachedChapters(String novelId) {
        if (cachedChapters != null && cachedChapters.size() > 0) {
            cachedChapters.remove(novelId);
        }
    }

    /**
     * Offline counterpart of removeBatchBook, called by queueOfflineRange before rebuilding.
     */
    public void removeOfflineBook(String novelId) {
        DownloadBookData book = findOfflineBook(novelId);
        if (book != null) {
            offlineBooks.remove(book);
        }
    }

    /**
     * Replaces the novel's batch queue with chapter-code ranges from minChapterCode to
     * maxChapterCode, then starts the download service. An empty minimum or maximum returns before
     * anything is removed.
     */
    public void queueBatchRange(String novelId, String minChapterCode, String maxChapterCode) {
        if (!TextUtils.isEmpty(minChapterCode)) {
            if (TextUtils.isEmpty(maxChapterCode)) {
                return;
            }
            // Earlier entries are removed first, so queueing the same novel twice leaves one book
            // and one range list.
            removeBatchBook(novelId);
            removeBatchChapters(novelId);
            // A non-numeric code throws NumberFormatException here, after the batch entries for
            // this novel have already been dropped.
            int minCode = Integer.parseInt(minChapterCode);
            int maxCode = Integer.parseInt(maxChapterCode);
            int span = maxCode - minCode;
            // Ceiling of span over 199. For min 1 and max 450 the span is 449, giving 2 plus 1 for
            // the remainder, so 3 requests. When min equals max the span is 0, and the one chapter
            // takes one range.
            int requestCount = span / this.chapterRangeSize;
            if (span % this.chapterRangeSize != 0 || requestCount == 0) {
                requestCount++;
            }
            List ranges = new ArrayList();
            for (int rangeIndex = 0; rangeIndex < requestCount; rangeIndex++) {
                DownloadChaptersData downloadChapters = new DownloadChaptersData();
                downloadChapters.downloadStatus = 0;
                downloadChapters.novelId = novelId;
                // Starts are 200 apart because the rangeIndex term adds one to each 199 step. For
                // min 1 they are 1, 201 and 401, and each range ends 199 later, so ranges don't
                // overlap.
                int rangeStart = ((this.chapterRangeSize * rangeIndex) + minCode) + rangeIndex;
                downloadChapters.minChapterCode = "" + rangeStart;
                downloadChapters.maxChapterCode = "" + (this.chapterRangeSize + rangeStart);
                // The final range ends at maxCode instead of its start plus 199. For 1 to 450 the
                // ranges are 1-200, 201-400 and 401-450; for 1 to 399 they are 1-200 and 201-399.
                if (rangeIndex == requestCount - 1) {
                    downloadChapters.maxChapterCode = "" + maxCode;
                }
                downloadChapters.chapterName = "第" + downloadChapters.minChapterCode + "章到第" + downloadChapters.maxChapterCode + "章";
                ranges.add(downloadChapters);
            }
            DownloadBookData downloadBook = new DownloadBookData();
            downloadBook.novelId = novelId;
            downloadBook.totalCount = 0;
            // totalRequestNum records how many ranges were queued, while totalCount starts at 0.
            downloadBook.totalRequestNum = requestCount;
            // Ranges go into the map before the book is listed and the service is started.
            batchChapters.put(novelId, ranges);
            batchBooks.add(downloadBook);
            // The service works the queue through.
            startService(new Intent(this, BatchChaptersDownloadService.class));
        }
    }

    /**
     * Offline counterpart of queueBatchRange, with the same range arithmetic; it also starts
     * BatchChaptersDownloadService. The final range keeps maxChapterCode exactly as passed, so a
     * code written as "0450" stays "0450" in the entry and its label.
     */
    public void queueOfflineRange(String novelId, String minChapterCode, String maxChapterCode) {
        if (!TextUtils.isEmpty(minChapterCode)) {
            if (TextUtils.isEmpty(maxChapterCode)) {
                return;
            }
            removeOfflineBook(novelId);
            removeOfflineChapterList(novelId);
            int minCode = Integer.parseInt(minChapterCode);
            int span = Integer.parseInt(maxChapterCode) - minCode;
            int requestCount = span / this.chapterRangeSize;
            if (span % this.chapterRangeSize != 0 || requestCount == 0) {
                requestCount++;
            }
            Logger.logErrorFormat("chapterRange", minChapterCode + " " + maxChapterCode);
            List ranges = new ArrayList();
            for (int rangeIndex = 0; rangeIndex < requestCount; rangeIndex++) {
                DownloadChaptersData downloadChapters = new DownloadChaptersData();
                downloadChapters.downloadStatus = 0;
                downloadChapters.novelId = novelId;
                int rangeStart = ((this.chapterRangeSize * rangeIndex) + minCode) + rangeIndex;
                downloadChapters.minChapterCode = "" + rangeStart;
                downloadChapters.maxChapterCode = "" + (this.chapterRangeSize + rangeStart);
                if (rangeIndex == requestCount - 1) {
                    downloadChapters.maxChapterCode = maxChapterCode;
                }
                downloadChapters.chapterName = "第" + downloadChapters.minChapterCode + "章到第" + downloadChapters.maxChapterCode + "章";
                Logger.logErrorFormat("chapterRange", downloadChapters.maxChapterCode + " " + downloadChapters.minChapterCode);
                ranges.add(downloadChapters);
            }
            DownloadBookData downloadBook = new DownloadBookData();
            downloadBook.novelId = novelId;
            downloadBook.totalCount = 0;
            downloadBook.totalRequestNum = requestCount;
            offlineChapters.put(novelId, ranges);
            offlineBooks.add(downloadBook);
            startService(new Intent(this, BatchChaptersDownloadService.class));
        }
    }

    /**
     * Drops the novel's offline entries. queueOfflineRange calls it before rebuilding.
     */
    public void removeOfflineChapterList(String novelId) {
        if (offlineChapters != null && offlineChapters.size() > 0) {
            offlineChapters.remove(novelId);
        }
    }

    /**
     * Claims the first batch entry at status 0 by switching it to -1 and returns it, or null when
     * nothing is pending. The method and the inner block both hold this instance's monitor, so
     * concurrent callers of this method never receive the same entry.
     */
    public synchronized DownloadChaptersData takeNextBatchChapter(String novelId) {
        DownloadChaptersData result = null;
        synchronized (this) {
            if (batchChapters != null) {
                if (batchChapters.size() > 0) {
                    List list = batchChapters.get(novelId);
                    if (list != null && list.size() > 0) {
                        Iterator it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            DownloadChaptersData candidate = (DownloadChaptersData) it.next();
                            if (candidate.downloadStatus == 0) {
                                candidate.downloadStatus = -1;
                                result = candidate;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Cached-queue counterpart of takeNextBatchChapter, returning from inside the lock with the
     * same result.
     */
    public synchronized DownloadChaptersData takeNextCachedChapter(String novelId) {
        DownloadChaptersData result = null;
        synchronized (this) {
            if (cachedChapters != null) {
                if (cachedChapters.size() > 0) {
                    List list = cachedChapters.get(novelId);
                    if (list != null && list.size() > 0) {
                        Iterator it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            DownloadChaptersData candidate = (DownloadChaptersData) it.next();
                            if (candidate.downloadStatus == 0) {
                                candidate.downloadStatus = -1;
                                result = candidate;
                                break;
                            }
                        }
                    }
                }
            }
            return result;
        }
    }

    /**
     * Offline-queue counterpart of takeNextBatchChapter.
     */
    public synchronized DownloadChaptersData takeNextOfflineChapter(String novelId) {
        DownloadChaptersData result = null;
        synchronized (this) {
            if (offlineChapters != null) {
                if (offlineChapters.size() > 0) {
                    List list = offlineChapters.get(novelId);
                    if (list != null && list.size() > 0) {
                        Iterator it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            DownloadChaptersData candidate = (DownloadChaptersData) it.next();
                            if (candidate.downloadStatus == 0) {
                                candidate.downloadStatus = -1;
                                result = candidate;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Sets instance and the activity list before any other step, because the library setup below
     * and the later helpers read them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        this.activityStack = new ArrayList();
        if ("VIVO".equals(SystemPropertyUtils.getManufacturer()) && SystemPropertyUtils.isVivoRom()) {
            isVivo = true;
        }
        try {
            // A missing package raises NameNotFoundException, which is printed. Startup then goes
            // on with channelNo at its default.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionTag += packageInfo.versionName;
            String channelMeta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("CHANNEL_NO");
            // The first character of the channel meta value is a prefix and is dropped
            if (!(ValidateUtils.isBlank(channelMeta) || channelMeta.length() <= 1)) {
                // Blank values, and values of one character or less, leave channelNo at "0".
                channelNo = channelMeta.substring(1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        deviceModel = Build.MANUFACTURER + "_" + Build.BRAND + "_" + Build.MODEL;
        // Sugar ORM is started here and stopped in onTerminate. Code that reads Sugar records
        // needs this call to have run.
        com.orm.SugarContext.init(this);
        CacheInitializer.getInstance().initCache(this);
        // Creates the cache directory at startup, after CacheInitializer has run.
        ensureCacheDirectory();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(instance);
        // The typeface panel downloads fonts through FileDownloader, which refuses to start before this.
        com.liulishuo.filedownloader.FileDownloader.setup(instance);
        // LeakCanary runs heap analysis in a separate process. That process skips the leak
        // watcher, ConfigStore and skin setup.
        if (!com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess(this)) {
            com.squareup.leakcanary.LeakCanary.install(this);
            ConfigStore.getInstance().init(this);
            skin.support.SkinCompatManager.init(instance);
        }
    }

    @Override
    public void onTerminate() {
        // Stops Sugar ORM before the framework teardown. Android calls onTerminate only in
        // emulated processes, so this doesn't run on devices.
        com.orm.SugarContext.terminate();
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Timber tree planted by initSdks that forwards messages of info level and above to LogStub.
     */
    private static class LogForwardTree extends timber.log.Timber.Tree {
        @Override
        protected void log(int priority, String tag, String message, Throwable throwable) {
            // Verbose and debug messages are not forwarded
            if (priority != Log.VERBOSE) {
                if (priority == Log.DEBUG) {
                    return;
                }
                LogStub.log(priority, tag, message);
                // Throwables are recorded only for errors and warnings. Info and assert messages
                // are recorded without them.
                if (throwable != null) {
                    // Errors send the throwable to logError and warnings send it to logException,
                    // each after the message itself has been logged.
                    if (priority == Log.ERROR) {
                        LogStub.logError(throwable);
                        return;
                    }
                    if (priority == Log.WARN) {
                        LogStub.logException(throwable);
                    }
                }
            }
        }
    }
}
