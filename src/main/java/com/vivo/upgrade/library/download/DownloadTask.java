/*
 * Streams one HTTP resource into a temp file named after a cache key, then copies it to the target
 * file and verifies its MD5. download() returns at once when an existing target already matches.
 * Otherwise it calls fetch(), which prunes stale temp files, resumes with a Range header, follows
 * up to three redirects and hands 200 or 206 responses to transferData. transferData polls the
 * TransferListener for cancellation before each read and reports the cumulative size after each
 * write. Because the temp file name depends only on the key, later tasks with the same key
 * continue the same bytes.
 */
package com.vivo.upgrade.library.download;

import android.content.Context;
import android.os.Process;

import com.vivo.upgrade.library.log.Logger;
import com.vivo.upgrade.library.settings.Md5Utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;

/**
 * <p>Downloads a file to the disk.
 * <p>Caller of this task must ensure not download in main thread.
 */
public final class DownloadTask{
    private final Context context;
    private final String url;
    private final File tempFile;
    private final TransferListener listener;
    /**
     * Comes from the builder, where it defaults to true. When false, the temp file is discarded
     * before each request and again after download().
     */
    private final boolean resumable;
    private final File targetFile;

    private String md5;
    private String cacheKey;
    private int timeout = 45000;
    /**
     * A negative value makes download() use background priority.
     */
    private int threadPriority = -1;

    DownloadTask(TaskBuilder builder) {
        context = builder.context;

        url = builder.url;
        cacheKey = builder.cacheKey;
        md5 = builder.md5;
        timeout = builder.timeout;
        targetFile = new File(builder.targetPath);
        tempFile = getTempFile(context, cacheKey);
        Logger.info("DownloadTask", "tempUrl " + url);
        listener = builder.listener;
        resumable = builder.resumable;
    }

    /**
     * Lets callers read resume progress before a task exists; a missing file has length 0.
     */
    public static long getTempFileLength(Context context, String cacheKey) {
        return getTempFile(context, cacheKey).length();
    }

    /**
     * Equal cache keys map to the same file under the files directory's downloadopt folder, which
     * is what makes resuming possible. A null key throws NullPointerException.
     */
    private static File getTempFile(Context context, String cacheKey) {
        File tempDir = new File(context.getFilesDir(), "downloadopt");
        final String fileName = "uppre-" + Math.abs(cacheKey.hashCode());
        return new File(tempDir, fileName);
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Creates the destination and its parents if needed, then overwrites the destination. Returns
     * true only if the single transferTo call moved as many bytes as the source length, so a short
     * copy yields false rather than an exception. Both channels are closed even when the copy
     * throws.
     */
    private static boolean copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        boolean b;
        try {
            if (!dst.exists()) {
                if (dst.getParentFile() != null) {
                    dst.getParentFile().mkdirs();
                }
                dst.createNewFile();
            }

            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            b = inChannel.transferTo(0, inChannel.size(), outChannel) == src.length();
        } finally {
            if (inChannel != null) {
                try {
                    inChannel.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (outChannel != null) {
                try {
                    outChannel.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return b;
    }

    /**
     * With append false, the FileOutputStream truncates the temp file before its length is read,
     * so counting starts at 0. With append true, counting starts at the bytes already stored; for
     * example, 3,000,000 plus each chunk. Either way the reported size is cumulative.
     */
    private boolean transferData(HttpURLConnection response, boolean append) throws IOException {
        Logger.info("DownloadTask", "start transferData " + append);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = response.getInputStream();
            outputStream = new FileOutputStream(tempFile, append);
            boolean rt = false;

            long currentBytes = tempFile.length();

            byte[] buffer = new byte[8192]; // Just a reasonable-sized buffer.
            int n;
            while (true) {
                // On cancel the partial temp file is kept, so a resumable attempt can continue
                // from it.
                if (listener != null && listener.isCanceled()) {
                    return false;
                }
                n = inputStream.read(buffer);
                if (n == -1) {
                    break;
                }
                outputStream.write(buffer, 0, n);
                // 已下载的文件大小
                currentBytes += n;

                if (listener != null) {
                    listener.onProgress(currentBytes, n);
                }
            }

            if (inputStream != null) {
                closeQuietly(inputStream);
            }

            // Streams are closed before the copy so every written byte is on disk. The closes in
            // finally matter only on an early return or an exception.
            closeQuietly(outputStream);
            rt = copyFile(tempFile, targetFile);

            return rt;
        } finally {
            if (inputStream != null) {
                closeQuietly(inputStream);
            }
            if (outputStream != null) {
                closeQuietly(outputStream);
            }
        }
    }

    /**
     * Removes stale temp files, then downloads into the temp file, following redirects,
     * and copies it to the target file.
     */
    private boolean fetch() throws IOException {
        // Other uppre- files not modified within 24 hours (86,400,000 ms) are deleted. The current
        // key's file is kept at any age so it can be resumed, and Math.abs also ages out files
        // with future timestamps.
        File dataDir = new File(context.getFilesDir(), "downloadopt");
        if (dataDir.exists() && dataDir.isDirectory() && dataDir.listFiles() != null) {
            File[] unNeedFile = dataDir.listFiles();
            for (File file : unNeedFile) {
                if (file != null) {
                    String fileName = file.getName();
                    if (fileName.startsWith("uppre-") && !fileName.equals(tempFile.getName())) {
                        Logger.info("DownloadTask", file.getName() + ": " + file.lastModified() + ", " +
                                "current: " + System.currentTimeMillis());
                        if (Math.abs(System.currentTimeMillis() - file.lastModified()) > 24 * 3600 * 1000) {
                            file.delete();
                            Logger.info("DownloadTask", "cleanPurgeableFiles " + fileName);
                        }
                    }
                }
            }
        }

        // Attempt to download.
        int redirectionCount = 0;
        URL url = new URL(this.url);
        // The post-increment allows three connections, at counts 0, 1 and 2. A third redirect in a
        // row ends the loop with false.
        while (redirectionCount++ < 3) {
            HttpURLConnection response = null;

            // Check if need to download from scratch.
            try {
                response = (HttpURLConnection) url.openConnection();
                // Redirects are followed by hand, so the Range header and timeouts are applied on
                // every hop.
                response.setInstanceFollowRedirects(false);
                response.setConnectTimeout(timeout);
                response.setReadTimeout(timeout);

                if (resumable && tempFile.exists()) {
                    final long fileLength = tempFile.length();
                    // Asks the server to continue from the stored length; for example,
                    // bytes=3000000- after 3,000,000 bytes.
                    response.addRequestProperty("Range", "bytes=" + fileLength + "-");
                    Logger.info("DownloadTask", "continue download " + tempFile + " current bytes is " + fileLength);
                }

                if (!resumable || tempFile.isDirectory()) {
                    tempFile.delete();
                }

                // The file and its directory must exist before transferData opens it for writing.
                if (!tempFile.exists()) {
                    if (tempFile.getParentFile() != null) {
                        tempFile.getParentFile().mkdirs();
                    }
                    tempFile.createNewFile();
                }
                // Check result code.
                final int code = response.getResponseCode();
                Logger.info("DownloadTask", "get ResponseCode " + code + " redirectionCount " + redirectionCount);
                switch (code) {
                    // The server ignored the Range, so the temp file is rewritten from the start.
                    case HttpURLConnection.HTTP_OK:
                        return transferData(response, false);
                    case HttpURLConnection.HTTP_MOVED_PERM:
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                    case HttpURLConnection.HTTP_SEE_OTHER:
                    case 307: // temporary redirect
                        final String location = response.getHeaderField("Location");
                        // A relative Location is resolved against the current URL.
                        url = new URL(url, location);
                        Logger.info("DownloadTask", "redirect url to " + url);
                        break;
                    case HttpURLConnection.HTTP_PARTIAL:
                        if (!resumable) {
                            Logger.info("DownloadTask", "Expected OK, but received partial");
                            return false;
                        }
                        // The 206 body is appended to the existing partial file.
                        return transferData(response, true);
                    case 416: // range not satisfiable
                        Logger.error("DownloadTask", response.getResponseMessage(), ", delete temp file.");
                        // The stored offset cannot be served, so deleting the temp file makes the
                        // next attempt start from zero.
                        tempFile.delete();
                        return false;
                    default:
                        return false;
                }
            } finally {
                // Runs after transferData finishes, and on every early return.
                if (response != null) {
                    response.disconnect();
                }
            }
        }
        return false;
    }

    public final String getTargetPath() {
        return targetFile.getAbsolutePath();
    }

    /**
     * Lowers the calling thread's priority and does not restore it. Returns false on a failed
     * transfer or an MD5 mismatch. Exceptions, including those thrown by the listener, are logged
     * and rethrown.
     */
    public final boolean download() throws IOException {
        Logger.info("DownloadTask", "start download " + targetFile + " in thread " + Process.myTid());
        final int priority = threadPriority >= 0 ? threadPriority : Process.THREAD_PRIORITY_BACKGROUND;
        Process.setThreadPriority(priority);

        try {
            if (targetFile.exists()) {
                String fileMd5 = Md5Utils.computeMd5(targetFile);
                Logger.info("DownloadTask", "file already exists in " + targetFile.getAbsolutePath() + ", md5 " + fileMd5);
                // A null expected md5 never matches, so the existing file is deleted and fetched
                // again.
                if (fileMd5 != null && fileMd5.equalsIgnoreCase(md5)) {
                    Logger.info("DownloadTask", "md5 verify pass.");
                    return true;
                }
                Logger.error("DownloadTask", "md5 verify failed, delete download apk.");
                targetFile.delete();
            }

            boolean fetch = fetch();
            if(fetch) {
                // The temp file is removed before verification, so a mismatch restarts from zero
                // instead of resuming bad bytes.
                tempFile.delete();
                Logger.info("DownloadTask", "download success, delete temp file.");

                String checkMd5 = Md5Utils.computeMd5(targetFile);
                if (checkMd5 == null || !checkMd5.equalsIgnoreCase(md5)) {
                    Logger.error("DownloadTask", "md5 verify failed, delete download apk.");
                    targetFile.delete();
                    return false;
                }

                return true;
            } else {
                Logger.error("DownloadTask", "download failed.");
            }
        } catch(Exception e) {
            Logger.error("DownloadTask", "download failed of " + e, e);
            throw e;
        } finally {
            // A resumable task keeps its temp file on failure for the next attempt.
            if (!resumable && tempFile.exists()) {
                tempFile.delete();
            }
        }
        return false;
    }

    /**
     * onProgress receives the cumulative file size and the chunk just written, and throwing from
     * it aborts the transfer. isCanceled is polled before every read.
     */
    public interface TransferListener {
        void onProgress(long currentFileSize, int readBytesSize);
        boolean isCanceled();
    }

    public static final class TaskBuilder {
        private Context context;
        private String url;
        private String cacheKey;
        private String md5;
        private int timeout = 45000;
        private String targetPath;
        private boolean resumable = true;
        private TransferListener listener;

        public TaskBuilder setTimeout(int timeout) {
            // Non-positive values are ignored, which keeps the 45,000 ms default.
            if (timeout > 0) {
                this.timeout = timeout;
            }
            return this;
        }

        public TaskBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public TaskBuilder setListener(TransferListener listener) {
            this.listener = listener;
            return this;
        }

        public TaskBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public TaskBuilder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public TaskBuilder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public TaskBuilder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }
    }
}
