// Stand-in for the closed video engine's utilities (com.alvaza, no registry serves it): called members only, doing their real work.
// Downloads a URL to a file (OkHttp) on a background thread; the listener hears on the main thread.
package com.alvaza.base.downfile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Set<Call> RUNNING = ConcurrentHashMap.newKeySet();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final long id;
    private final String url;
    private final String localPath;
    /** Progress is reported from minProgress to maxProgress, at most every intervalMs. */
    private int minProgress = 0;
    private int intervalMs = 0;
    private int maxProgress = 100;

    public DownLoadUtils(Context context, long id, String url, String localPath) {
        this.id = id;
        this.url = url;
        this.localPath = localPath;
    }

    public void setConfig(int minProgress, int intervalMs, int maxProgress) {
        this.minProgress = minProgress;
        this.intervalMs = intervalMs;
        this.maxProgress = maxProgress;
    }

    public static void forceCancelAll() {
        for (Call call : RUNNING) {
            call.cancel();
        }
    }

    public void DownFile(final IDownListener listener) {
        final Call call;
        try {
            call = CLIENT.newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            MAIN.post(() -> listener.onFailed(id, -1));
            return;
        }
        RUNNING.add(call);
        new Thread(() -> {
            File to = new File(localPath);
            try (Response response = call.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    MAIN.post(() -> listener.onFailed(id, response.code()));
                    return;
                }
                if (to.getParentFile() != null) {
                    to.getParentFile().mkdirs();
                }
                long total = response.body().contentLength();
                long done = 0;
                long lastReport = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(to)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        long now = System.currentTimeMillis();
                        if (total > 0 && now - lastReport >= intervalMs) {
                            lastReport = now;
                            final int progress = (int) (minProgress + (maxProgress - minProgress) * done / total);
                            MAIN.post(() -> listener.onProgress(id, progress));
                        }
                    }
                }
                MAIN.post(() -> {
                    listener.onProgress(id, maxProgress);
                    listener.Finished(id, to.getAbsolutePath());
                });
            } catch (Exception e) {
                to.delete();
                if (call.isCanceled()) {
                    MAIN.post(() -> listener.Canceled(id));
                } else {
                    MAIN.post(() -> listener.onFailed(id, -1));
                }
            } finally {
                RUNNING.remove(call);
            }
        }, "DownLoadUtils").start();
    }
}
