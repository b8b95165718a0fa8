/*
 * Talks to the backup server over HTTP with OkHttp and turns drafts into zips and back. Every
 * server call goes through request: url builds the address, the call runs on one background
 * thread, the JSON envelope is parsed, and either the answer's Runnable or onUploadFail is posted
 * to the main thread. init must run first to set the app name, key and base URL; without a URL
 * every call fails at once. parseBackup instead runs through ThreadPoolUtils and writes straight
 * into DraftData.
 */
package com.pelvovik.demo.draft;

import android.content.ContentValues;
import android.content.Context;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.database.DraftData;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.utils.PathUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Backs drafts up on the backup server (the UI configuration's backup URL; the system property
 * aicut.backup.url, when set, stands in its place) and restores them. A backup is a zip of the
 * draft's folder with its row (info.json). Requests, with the fields appname and appkey:
 * GET list, POST upload?ubid=&info= (body: the zip), POST delete?ubid=; answers
 * {"code":0,"data":…}, code -2 when no backup has that ubid. Results go to the OnUploadListener on
 * the main thread (its types).
 */
public class BackupDraftHandler {
    public static final String BACKUP_URL_PROPERTY = "aicut.backup.url";
    /**
     * One client shared by all handlers, so they share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** One request at a time: answers reach the listener in the order asked (a list asked before a delete never lands after it). */
    private static final ExecutorService REQUESTS = Executors.newSingleThreadExecutor();
    /**
     * fromJson builds a one-row cursor with exactly these columns, so a field not in this list
     * never reaches the draft.
     */
    private static final String[] COLUMNS = {"_id", "name", "cover", "create_time", "update_time", "duration",
            "draft_size", "scene_num", "music_num", "ubid", "upload", "backup", "backup_download", "backup_file"};
    private final Context mContext;
    private final OnUploadListener mListener;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /**
     * Set by init. Before that all three are null, and every request fails with "no backup URL".
     */
    private String mAppName, mAppKey, mUrl;

    public BackupDraftHandler(Context context, OnUploadListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void init(String appName, String appKey, String url) {
        mAppName = appName;
        mAppKey = appKey;
        // The system property, when present, overrides the given URL; the url argument is only the
        // fallback.
        mUrl = System.getProperty(BACKUP_URL_PROPERTY, url);
    }

    /** The backups of this app (type 4 on failure). */
    public void getListBackup() {
        request(4, url("list"), null, data -> {
            JSONArray list = (JSONArray) data;
            ArrayList<IShortVideoInfo> backups = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                // Server rows get _id 0 so they never point at a local draft. They are marked as
                // backed up and not pending upload. backup_download records whether the zip for
                // backup_file is already downloaded; that check runs on the request thread.
                o.put("_id", 0).put("backup", 1).put("upload", 0)
                        .put("backup_download", new File(PathUtils.getDownloadZip(o.optString("backup_file"))).exists() ? 1 : 0);
                backups.add(fromJson(o));
            }
            // The list is built on the request thread; only its delivery happens on the main
            // thread.
            return () -> mListener.onUploadList(backups);
        });
    }

    /** Uploads the draft: a new backup without a ubid (type 0), else that backup replaced (type 1). */
    public void uploadBackup(ShortVideoInfoImp info) {
        // The type is fixed before any I/O, so a zip failure is reported under the same type.
        final int type = TextUtils.isEmpty(info.getUBid()) ? 0 : 1;
        final byte[] zip;
        try {
            // Zipping runs on the caller's thread with the whole zip in memory. An I/O error is
            // reported right away on this thread, not posted.
            zip = zip(info);
        } catch (IOException e) {
            mListener.onUploadFail(type, -1, e.getMessage());
            return;
        }
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/zip");
            }

            @Override
            public long contentLength() {
                // A known length lets OkHttp send a Content-Length header instead of a chunked
                // body.
                return zip.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Writes 8192-byte chunks and posts the share sent after each. Example: for 20000
                // bytes, chunks start at 0, 8192 and 16384, posting about 0.41, 0.82 and 1.0.
                for (int at = 0; at < zip.length; at += 8192) {
                    sink.write(zip, at, Math.min(8192, zip.length - at));
                    float sent = Math.min(at + 8192, zip.length) / (float) zip.length;
                    mMain.post(() -> mListener.onProgress(sent));
                }
            }
        };
        HttpUrl.Builder url = url("upload");
        if (url != null) {
            // The draft's row travels as JSON in the info query parameter, next to the zip body.
            url.addQueryParameter("info", json(info.toValues()).toString());
        }
        // Only an update names the ubid; for a new upload the ubid comes from the answer.
        if (url != null && type == 1) {
            url.addQueryParameter("ubid", info.getUBid());
        }
        request(type, url, body, data -> {
            // New and updated uploads both read the ubid from the answer's data object.
            String ubid = ((JSONObject) data).getString("ubid");
            return () -> mListener.onUploadSuccess(type, ubid);
        });
    }

    public void deleteBackup(String ubid) {
        HttpUrl.Builder url = url("delete");
        // The empty body makes this a POST. The server's data is ignored, and the requested ubid
        // is reported back.
        request(2, url == null ? null : url.addQueryParameter("ubid", ubid), RequestBody.create(new byte[0]),
                data -> () -> mListener.onUploadSuccess(2, ubid));
    }

    /**
     * Restores the downloaded backup as a local draft (type 3): the local draft of the same ubid
     * takes it, else a new draft.
     */
    public void parseBackup(IShortVideoInfo info, String zipFile) {
        // Runs on a pool thread, not the request thread, so it can overlap a request already in
        // progress.
        ThreadPoolUtils.executeEx(() -> {
            try {
                File temp = new File(PathUtils.getTempDir(), "backup");
                // Clears the temp folder first, so info.json can only come from this zip.
                FileUtils.deleteAll(temp.getAbsolutePath());
                // A null from unzip is treated as failure.
                if (FileUtils.unzip(zipFile, temp.getAbsolutePath()) == null) {
                    throw new IOException("no backup at " + zipFile);
                }
                JSONObject row = new JSONObject(new String(Files.readAllBytes(new File(temp, "info.json").toPath()), StandardCharsets.UTF_8));
                // _id -1 makes update insert unless the loop below finds a local draft with this
                // ubid. The backup's ubid, file name and downloaded state replace whatever
                // info.json held.
                row.put("_id", -1).put("ubid", info.getUBid()).put("backup", 1).put("upload", 0)
                        .put("backup_file", info.getBackupFile()).put("backup_download", 1);
                // Scans every local draft; if several share the ubid, the last one wins.
                for (IShortVideoInfo local : DraftData.getInstance().getAll()) {
                    if (info.getUBid().equals(local.getUBid())) {
                        row.put("_id", local.getId());
                    }
                }
                ShortVideoInfoImp draft = fromJson(row);
                // A matched id takes the update path and keeps the draft's id; otherwise the
                // insert assigns a new one.
                int id = DraftData.getInstance().update(draft);
                // The folder is wiped and refilled only after the row is saved, because its path
                // depends on the id.
                FileUtils.deleteAll(PathUtils.getDraftPath(id));
                FileUtils.unzip(zipFile, PathUtils.getDraftPath(id));
                mMain.post(() -> mListener.onUploadSuccess(3, String.valueOf(id)));
            } catch (Exception e) {
                // Any failure, including JSON or database errors, is reported as type 3 with code
                // -1.
                mMain.post(() -> mListener.onUploadFail(3, -1, e.getMessage()));
            }
        });
    }

    /** The draft's folder and its row (info.json). */
    private byte[] zip(ShortVideoInfoImp info) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // info.json goes first; parseBackup reads it back from the unzipped folder.
            zip.putNextEntry(new ZipEntry("info.json"));
            zip.write(json(info.toValues()).toString().getBytes(StandardCharsets.UTF_8));
            File[] files = new File(PathUtils.getDraftPath(info.getId())).listFiles();
            // Only plain files at the top of the draft folder go in; subfolders are skipped. A
            // missing folder gives a zip holding info.json alone.
            for (File file : files == null ? new File[0] : files) {
                if (file.isFile()) {
                    zip.putNextEntry(new ZipEntry(file.getName()));
                    zip.write(Files.readAllBytes(file.toPath()));
                }
            }
        }
        // Read after the try block, because closing the stream writes the zip's central directory.
        return bytes.toByteArray();
    }

    private static JSONObject json(ContentValues values) {
        JSONObject o = new JSONObject();
        try {
            for (String key : values.keySet()) {
                // Values keep their Java types. In org.json, putting null removes the key, so
                // fromJson later reads that key as null.
                o.put(key, values.get(key));
            }
        } catch (org.json.JSONException e) {
            // Rethrown unchecked, so callers need no try; org.json throws here for NaN or infinite
            // numbers.
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    /** A draft (or backup) from its row's fields. */
    private static ShortVideoInfoImp fromJson(JSONObject o) {
        MatrixCursor c = new MatrixCursor(COLUMNS);
        Object[] row = new Object[COLUMNS.length];
        for (int i = 0; i < COLUMNS.length; i++) {
            // A JSON null and a missing key both become SQL null in the cursor.
            row[i] = o.isNull(COLUMNS[i]) ? null : o.opt(COLUMNS[i]);
        }
        c.addRow(row);
        // fromCursor reads the current row, so the cursor must first be moved onto it.
        c.moveToFirst();
        return ShortVideoInfoImp.fromCursor(c);
    }

    private HttpUrl.Builder url(String action) {
        // HttpUrl.parse gives null for a malformed or non-http(s) address, and that null makes
        // request report "no backup URL". Example: a base ending in /api plus action list gives
        // /api/list with appname and appkey added.
        HttpUrl base = mUrl == null ? null : HttpUrl.parse(mUrl.endsWith("/") ? mUrl : mUrl + "/");
        if (base == null) {
            return null;
        }
        return base.newBuilder().addPathSegment(action).addQueryParameter("appname", mAppName).addQueryParameter("appkey", mAppKey);
    }

    private interface Answer {
        /**
         * Runs on the request thread with the envelope's data and returns the work to post to the
         * main thread; a throw here becomes a failure.
         */
        Runnable on(Object data) throws Exception;
    }

    /** Sends the request off the main thread; its data goes to answer, a failure to onUploadFail(type). */
    private void request(int type, HttpUrl.Builder url, RequestBody body, Answer answer) {
        if (url == null) {
            // Reported at once on the caller's thread, not posted.
            mListener.onUploadFail(type, -1, "no backup URL");
            return;
        }
        Request.Builder request = new Request.Builder().url(url.build());
        // No body means GET (the list); any body makes the request a POST.
        if (body != null) {
            request.post(body);
        }
        REQUESTS.execute(() -> {
            Runnable result;
            // Network errors, a body that is not JSON, and failures inside answer all end in the
            // single Runnable posted below.
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                JSONObject o = new JSONObject(response.body().string());
                // A missing code counts as -1, so a reply without the envelope fails instead of
                // succeeding.
                int code = o.optInt("code", -1);
                // Example: code -2 with a msg gives onUploadFail(type, -2, msg), which lets the
                // caller tell a vanished backup from other errors.
                result = code == 0 ? answer.on(o.get("data")) : fail(type, code, o.optString("msg"));
            } catch (Exception e) {
                result = fail(type, -1, e.getMessage());
            }
            // Exactly one result is posted per request, whether it succeeded or failed.
            mMain.post(result);
        });
    }

    private Runnable fail(int type, int code, String msg) {
        return () -> mListener.onUploadFail(type, code, msg);
    }
}
