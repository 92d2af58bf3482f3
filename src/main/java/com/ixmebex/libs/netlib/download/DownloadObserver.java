/*
 * Takes the single ResponseBody emitted by RxHttpUtils.downloadFile and streams it to a file on
 * whatever thread delivers onNext, posting every callback to the main thread. Progress is posted
 * only when the whole-number percentage changes. It is followed by a final 100 if the loop never
 * reached it, and then by success. Write failures and upstream errors both end in onDownLoadError
 * with the exception message.
 */
package com.ixmebex.libs.netlib.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * 把下载的响应体写入 destDir/fileName；进度（0~100）、成功和失败都回调在主线程
 */
public abstract class DownloadObserver implements Observer<ResponseBody> {

    private final String fileName;
    private final String destFileDir;

    public DownloadObserver(String fileName, String destFileDir) {
        this.fileName = fileName;
        this.destFileDir = destFileDir;
    }

    protected abstract void onDownLoadError(String msg);

    protected abstract void onDownLoadProgress(float progress);

    protected abstract void onDownloadSuccess(File file);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File file = new File(dir, fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            long total = body.contentLength();
            long written = 0;
            // Starting at -1 ensures the first computed percentage, even 0, is posted.
            int lastPercent = -1;
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                written += len;
                // When contentLength is unknown (-1) or 0, nothing is posted inside the loop.
                // Otherwise, 8192 of 100000 bytes gives 8192*100/100000 = 8. The product is
                // computed in long, so large files do not overflow.
                int percent = total > 0 ? (int) (written * 100 / total) : -1;
                if (percent >= 0 && percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(percent);
                }
            }
            out.flush();
            // Ensures the listener ends at 100 when the size was unknown or fewer bytes arrived
            // than contentLength declared.
            if (lastPercent != 100) {
                postProgress(100f);
            }
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onDownloadSuccess(file);
                }
            });
        } catch (IOException e) {
            // Calls this class's own onError, so a write failure takes the same main-thread error
            // path as an upstream error, and the success callback is skipped.
            onError(e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            // Closing the body releases the connection on every path.
            body.close();
        }
    }

    @Override
    public void onError(final Throwable e) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onDownLoadError(e.getMessage() != null ? e.getMessage() : e.toString());
            }
        });
    }

    @Override
    public void onComplete() {
    }

    private void postProgress(final float progress) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onDownLoadProgress(progress);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        AndroidSchedulers.mainThread().scheduleDirect(runnable);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
