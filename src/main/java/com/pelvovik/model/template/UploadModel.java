/*
 * Sends a template to a server in two requests. createType posts a form that makes a category and
 * reports its id through createTypeId. uploadTemplateFile zips the template folder into the cache
 * directory and posts it as a multipart form, with typeId sent as the category field. Both
 * requests go through post, which queues the request on one shared OkHttp client and parses the
 * reply as JSON. Any code other than 0 counts as failure; otherwise the reply goes to a
 * per-request handler. Every outcome reaches the listener through a main-looper Handler, except
 * the 0% progress call.
 */
package com.pelvovik.model.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Publishes a template to the template server: a new category (POST typeUrl: appkey, name, type;
 * answers {"code":0,"data":{"id"}}), and the template's folder zipped (POST url, multipart:
 * appkey, type, category, name, description, file; answers {"code":0}). The listener hears on the
 * main thread.
 */
public class UploadModel {
    /**
     * Callbacks for both requests. createTypeId may receive null when a code-0 reply has no data
     * object or no id inside it.
     */
    public interface OnTemplateUploadListener {
        void onFailed(String message);

        void onSuccess();

        void onProgress(String message);

        void createTypeId(String fileId);
    }

    /**
     * Static, so every UploadModel shares one client together with its connection pool and
     * dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * OkHttp runs its callbacks on its own threads, so each listener call is posted through this
     * handler to reach the main thread.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final OnTemplateUploadListener mListener;

    public UploadModel(Context context, OnTemplateUploadListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * A null appkey is sent as an empty field, while name and type are added as given. A code-0
     * reply ends in createTypeId; anything else ends in onFailed.
     */
    public void createType(String typeUrl, String appkey, String name, String type) {
        RequestBody body = new FormBody.Builder().add("appkey", appkey == null ? "" : appkey)
                .add("name", name).add("type", type).build();
        post(typeUrl, body, answer -> {
            // optJSONObject guards the getJSONObject call, so a reply such as {"code":0} without
            // data yields a null id instead of a JSONException. optString with a null fallback
            // also yields null when data has no id key.
            String id = answer.optJSONObject("data") == null ? null : answer.getJSONObject("data").optString("id", null);
            mMain.post(() -> mListener.createTypeId(id));
        });
    }

    /**
     * The zip is built before any network work, so an unreadable folder fails early. A null appkey
     * or description goes out as an empty field.
     */
    public void uploadTemplateFile(TemplateInfo info, String url, String appkey, String typeId, String type) {
        File zip;
        try {
            zip = zip(new File(info.getPath()));
        } catch (IOException e) {
            // On a zip failure the exception text is reported, and the method returns without
            // reporting progress or building a request.
            mMain.post(() -> mListener.onFailed(e.toString()));
            return;
        }
        // This call is made directly on the calling thread, not posted, and happens before the
        // request is queued.
        mListener.onProgress("0%");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("appkey", appkey == null ? "" : appkey).addFormDataPart("type", type)
                .addFormDataPart("category", typeId).addFormDataPart("name", info.getBase().mName)
                .addFormDataPart("description", info.getBase().mDescription == null ? "" : info.getBase().mDescription)
                .addFormDataPart("file", zip.getName(), RequestBody.create(zip, MediaType.parse("application/zip")))
                .build();
        post(url, body, answer -> {
            // The zip is deleted only here, after a code-0 reply. Other outcomes leave it in the
            // cache directory, where the next zip of a folder with the same name overwrites it.
            zip.delete();
            // Posted before onSuccess on the same handler, which runs posts in order, so 100%
            // always reaches the listener first.
            mMain.post(() -> mListener.onProgress("100%"));
            mMain.post(mListener::onSuccess);
        });
    }

    /** The folder's files in a zip beside it. */
    private File zip(File folder) throws IOException {
        // The zip is written to the app cache directory as the folder name plus .zip, replacing
        // any file of that name.
        File zip = new File(mContext.getCacheDir(), folder.getName() + ".zip");
        // listFiles returns null when the path is not a readable directory; that case produces an
        // empty zip rather than an error.
        File[] files = folder.listFiles();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File file : files == null ? new File[0] : files) {
                // Only direct children are stored, each as a flat entry named by its file name.
                // FileInputStream cannot open a subfolder, so a subfolder ends the zip with an
                // IOException that the caller reports.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies in steps of up to 8192 bytes. read returns -1 at the end of the file,
                    // which stops the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
        return zip;
    }

    /**
     * The per-request handler for a code-0 reply. If it throws JSONException, post turns that into
     * onFailed with the raw reply text.
     */
    private interface OnAnswer {
        void onAnswer(JSONObject answer) throws JSONException;
    }

    /**
     * The request path both uploads share. It builds a POST, queues it asynchronously, and checks
     * the reply code before handing the parsed object on.
     */
    private void post(String url, RequestBody body, OnAnswer onAnswer) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse. That
            // case is reported through onFailed and nothing is queued.
            request = new Request.Builder().url(url).post(body).build();
        } catch (IllegalArgumentException e) {
            mMain.post(() -> mListener.onFailed(e.getMessage()));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures, such as no connection or a timeout, reach the listener as the
                // exception's toString.
                mMain.post(() -> mListener.onFailed(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body is read as empty text. Empty text is not a JSON object, so it
                // ends in the JSONException branch below.
                String text = response.body() == null ? "" : response.body().string();
                try {
                    JSONObject answer = new JSONObject(text);
                    // A missing code counts as -1, so only an explicit 0 is success. On failure
                    // the server's msg is shown, or the whole reply when msg is absent; for
                    // example, a reply with code 3 and no msg is reported as its full text.
                    if (answer.optInt("code", -1) != 0) {
                        mMain.post(() -> mListener.onFailed(answer.optString("msg", text)));
                        return;
                    }
                    onAnswer.onAnswer(answer);
                } catch (JSONException e) {
                    // This also catches a JSONException thrown by the per-request handler after a
                    // code-0 reply.
                    mMain.post(() -> mListener.onFailed(text));
                }
            }
        });
    }
}
