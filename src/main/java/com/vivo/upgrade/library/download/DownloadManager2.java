/*
 * Runs one APK download to completion, with storage checks, progress reporting and error mapping.
 * ManagerBuilder collects the settings and build() copies them into the manager. start() first
 * checks free external storage and reports progress already held in the resumable temp file. It
 * then builds a DownloadTask for each attempt, with a ProgressCallback that turns byte counts into
 * fractions, rechecks free space and aborts once the shared canceled flag is set. Every failure
 * becomes a DownloadException whose numeric code decides whether start() tries again.
 */
package com.vivo.upgrade.library.download;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;

import com.vivo.upgrade.library.config.DownloadException;
import com.vivo.upgrade.library.log.Logger;
import com.vivo.upgrade.library.data.ApkInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * A task who execute real download action and watching status.
 */
public final class DownloadManager2 {
    private ApkInfo info;
    private Context context;
    private String url;
    private DownloadCallback progressListener;
    private String targetFilePath;
    /**
     * Expected size in bytes from ApkInfo. It is the divisor for every progress fraction and the
     * base of the remaining-space check; a value of 0 suppresses the resume report in start().
     */
    private long apkSize;

    /**
     * Maximum number of attempts in start(). With the default retryLimit of 1, the first failure
     * is always rethrown.
     */
    private int retryCount;
    /**
     * Bytes read between free-space checks, taken from the builder's bufferSize.
     */
    private int notifyThreshold;
    private int timeout;

    /**
     * Package-visible cancellation flag shared with ProgressCallback. Once it is true, the next
     * progress report throws code 9 and DownloadTask stops before its next read.
     */
    boolean canceled = false;
    /**
     * The StatFs and its block size are created on the first check; later checks only call restat.
     */
    private int blockSize = 0;
    private StatFs statFs = null;
    private DownloadManager2(ManagerBuilder builder) {
        context = builder.context;
        url = builder.url;
        info = builder.info;
        apkSize = info.size;
        notifyThreshold = builder.bufferSize;
        targetFilePath = builder.targetPath;
        retryCount = builder.retryLimit;
        progressListener = builder.progressListener;
        timeout = builder.timeout;

        Logger.info("DownloadManager", "mTargetFilePath: " + targetFilePath + ", ApkName:" + info.name
                + ", apk size:" + apkSize);
    }

    /**
     * Returns true only when external storage is mounted and its free space is strictly greater
     * than consumeSize. For example, 1,000 available blocks of 4,096 bytes give 4,096,000 bytes,
     * which passes a 4,000,000-byte request. A missing root directory counts as zero bytes, and a
     * rejected path counts as failure.
     */
    private boolean hasEnoughStorage(long consumeSize) {
        // check external storage
        boolean sdCardAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardAvailable) {
            File filesDirectory = Environment.getExternalStorageDirectory();
            long availableBytes = 0;
            try {
                String pathName = filesDirectory.getPath();
                File filePath = new File(pathName);
                if (!filePath.exists()) {
                    availableBytes = 0;
                } else {
                    if (statFs == null) {
                        statFs = new StatFs(pathName);
                        blockSize = statFs.getBlockSize();
                    } else {
                        statFs.restat(pathName);
                    }
                    // The cast to long comes before the multiply, so large volumes don't overflow
                    // int arithmetic.
                    availableBytes = (long) statFs.getAvailableBlocks() * blockSize;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace(System.out);
                return false;
            }

            if (availableBytes > consumeSize) {
                return true;
            }
        }

        return false;
    }

    /**
     * Blocks until a task returns or a DownloadException escapes. onResult is called only when
     * download() returns normally: 0 with the target path on success, 10 when the transfer or MD5
     * check fails.
     */
    public final void start() {
        if (!hasEnoughStorage(apkSize)) {
            throw new DownloadException(7);
        }

        // Bytes left by an earlier attempt with the same cacheKey are reported as starting
        // progress; for example, 2,500,000 of 10,000,000 gives 0.25.
        long tempFileLength = DownloadTask.getTempFileLength(context, info.cacheKey);
        if (tempFileLength > 0 && apkSize != 0) {
            float progress = (float) tempFileLength / (float) apkSize;
            Logger.info("DownloadManager", "publishProgress: already download: " + progress);
            if(progressListener != null) {
                progressListener.onProgress(progress);
            }
        }

        int retryTime = 0;
        while (true) {
            try {
                Logger.info("DownloadManager", "download retry time: " + retryTime);
                // A fresh task is built on every attempt, and it resumes the same temp file
                // because the cacheKey names that file.
                DownloadTask.TaskBuilder builder = new DownloadTask.TaskBuilder()
                        .setContext(context)
                        .setUrl(url)
                        .setCacheKey(info.cacheKey)
                        .setTimeout(timeout)
                        .setMd5(info.md5)
                        .setTargetPath(targetFilePath)
                        .setListener(new ProgressCallback());

                DownloadTask task = new DownloadTask(builder);
                try {
                    boolean result = task.download();
                    if (progressListener != null) {
                        if (result) {
                            progressListener.onResult(0, task.getTargetPath());
                        } else {
                            progressListener.onResult(10, "download failed.");
                        }
                    }

                    break;
                } catch (DownloadException e) {
                    throw e;
                } catch (FileNotFoundException e) {
                    throw new DownloadException(8 , e.getMessage());
                } catch (SocketException | SocketTimeoutException e) {
                    Logger.error("DownloadManager", Process.myTid(),
                            "DownloadTaskState" , "exception: ", e);
                    // A socket error whose message contains ENOSPC means the disk filled, so it is
                    // reported as code 7 instead of 2.
                    if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("ENOSPC")) {
                        throw new DownloadException(7, "storage not enough. " + e.getMessage());
                    }

                    throw new DownloadException(2, "socket exception. " + e.getMessage());
                } catch (InterruptedIOException  e) {
                    canceled = true;
                    throw new DownloadException(9, "interrupt exception. " + e.getMessage());
                } catch (IOException e) {
                    throw new DownloadException(8, "io exception. " + e.getMessage());
                } catch (Exception e) {
                    throw new DownloadException(10, "unknown exception. " + e.getMessage());
                }
            } catch (DownloadException e) {
                Logger.error("DownloadManager", "download failed, " +
                        "code:" + e.getCode() + ", message:" + e.getMessage());

                // cancel, unknown, network and no-space errors are not retried
                boolean isExceptionRecoverable = true;
                // Only code 8 (I/O) and codes not listed here stay recoverable.
                switch (e.getCode()){
                    case 9:
                    case 10:
                        isExceptionRecoverable = false;
                        break;
                    case 2:
                    case 7:
                        isExceptionRecoverable = false;
                        break;
                }

                // With retryCount 3 and a recoverable code, attempts run with retryTime 0, 1 and
                // 2, and the third failure is rethrown.
                retryTime++;
                if (retryTime < retryCount && isExceptionRecoverable) {

                } else {
                    throw e;
                }
            }
        }
    }

    public static final class ManagerBuilder {
        private Context context;
        private String url;
        private int bufferSize = 1048576; //1m
        private DownloadCallback progressListener;

        private int retryLimit = 1;
        /**
         * Default timeout in milliseconds. Because it is positive, it replaces the task's own
         * 45,000 default.
         */
        private int timeout = 6000;

        private ApkInfo info;
        private String targetPath;

        public ManagerBuilder(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public ManagerBuilder setProgressListener(DownloadCallback progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public ManagerBuilder setInfo(ApkInfo info) {
            this.info = info;
            return this;
        }

        /**
         * A null or empty path is ignored and any earlier value is kept.
         */
        public ManagerBuilder setTargetPath(String targetPath) {
            if (!TextUtils.isEmpty(targetPath)) {
                this.targetPath = targetPath;
            }
            return this;
        }

        public DownloadManager2 build() {
            return new DownloadManager2(this);
        }
    }

    /**
     * With the default 1,048,576-byte threshold and DownloadTask's 8,192-byte reads, free space is
     * rechecked every 128 reads. The check is against the bytes still to come, apkSize minus
     * currentFileSize.
     */
    private final class ProgressCallback implements DownloadTask.TransferListener {
        private int bytesSinceCheck = 0;

        @Override
        public final void onProgress(long currentFileSize, int readByteSize) {
            Logger.info("DownloadManager", "writtenSize: " + currentFileSize, "readBytesSize: " + readByteSize);
            // Throwing here escapes transferData, fetch and download, and reaches start() as a
            // code-9 failure that is not retried.
            if (canceled) {
                throw new DownloadException(9, "download task canceled.");
            }
            if (readByteSize > 0) {
                this.bytesSinceCheck += readByteSize;
                if (bytesSinceCheck >= notifyThreshold) {
                    // check whether there is enough space left
                    if (!hasEnoughStorage(apkSize - currentFileSize)) {
                        // throw exception if available space is not enough to write
                        throw new DownloadException(7,
                                "storage not enough.");
                    }
                    // The counter resets only after a passing check.
                    bytesSinceCheck = 0;
                }
                float progress = (float) currentFileSize / (float) apkSize;
                if (progressListener != null) {
                    progressListener.onProgress(progress);
                }
            }
        }

        @Override
        public final boolean isCanceled() {
            return canceled;
        }
    }
}
