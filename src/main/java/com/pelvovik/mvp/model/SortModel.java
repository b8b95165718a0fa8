/*
 * Fetches category lists and item pages over HTTP and hands the parsed results to one callback.
 * Each public getter builds a query URL through url(), then calls get(). get() runs the request on
 * OkHttp's threads and parses the JSON there. The parsed result comes back as a Runnable that is
 * posted to the main thread. mCalls holds the requests still in flight so that recycle() can
 * cancel them. Once recycle() nulls mCallBack, any result already posted is dropped.
 */
package com.pelvovik.mvp.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvovik.model.ISortApi;
import com.pelvovik.model.template.TemplateShowInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the resource server: the categories of a resource type (typeUrl) and a category's items
 * page by page, or those matching a keyword (dataUrl). Requests are GET with the query fields
 * type, category or keyword, and page; answers are JSON {"code":0,"data":…}: for categories a list of
 * {"id","name"}, for items {"list":[…], "current_page", "last_page"}. The callback hears on the main
 * thread, and no more once recycle() was called.
 * <p>
 * The system property aicut.template.url, when set, points the given URLs at another host (the
 * tests' stand-in server); their paths stay.
 */
public class SortModel {
    public static final String TEMPLATE_URL_PROPERTY = "aicut.template.url";
    /**
     * One client is shared by every SortModel, so all instances use the same connection pool and
     * dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Every success and every failure reaches the callback through this handler, so callbacks
     * always run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** What every callback of a SortModel hears on failure (the answer or the error's text). */
    public interface CallBack {
        void onFailed(String msg);
    }

    public interface SortCallBack extends CallBack {
        void onSort(ArrayList<ISortApi> sortApis);
    }

    public interface PageCallBack<T> extends CallBack {
        void onData(List<T> list, String category, int currentPage, int lastPage);
    }

    /** All the items of one category, and the category they belong to. */
    /** Hears both the categories and a category's items. */
    public interface SortAndDataCallBack<T> extends SortCallBack, DataCallBack<T> {
    }

    public interface DataCallBack<T> extends CallBack {
        void onData(List<T> list, String category);
    }

    /** Makes one item of a list from its JSON. */
    protected interface ItemParser<T> {
        T parse(JSONObject item) throws JSONException;
    }

    private final String mTypeUrl;
    private final String mDataUrl;
    private final String mType;
    /**
     * Not final: recycle() sets it to null, and each posted delivery checks it at run time.
     */
    private CallBack mCallBack;
    /**
     * Guarded by synchronized on itself, because OkHttp's callback threads remove entries while
     * the caller's thread adds or cancels them.
     */
    private final List<Call> mCalls = new ArrayList<>();

    public SortModel(Context context, String typeUrl, String dataUrl, String type, CallBack callBack) {
        mTypeUrl = typeUrl;
        mDataUrl = dataUrl;
        mType = type;
        mCallBack = callBack;
    }

    /** The categories of this model's type, to a SortCallBack. */
    public void getApiSort() {
        getTemplateSort(mType);
    }

    /** The categories of that type (a template's kind: templateapi, templateapi_books), to a SortCallBack. */
    public void getTemplateSort(String type) {
        // The result is null only when mTypeUrl is empty or cannot be parsed, and then the
        // callback hears "no type url".
        HttpUrl url = url(mTypeUrl);
        if (url == null) {
            fail("no type url");
            return;
        }
        get(url.newBuilder().addQueryParameter("type", type).build(), data -> {
            JSONArray array = data.getJSONArray("data");
            ArrayList<ISortApi> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A missing id or name throws JSONException, which makes the whole answer a
                // failure carrying the raw text. A missing type or bgColor becomes an empty string
                // instead.
                list.add(new ISortApi(item.getString("id"), item.getString("name"), item.optString("type"), item.optString("bgColor")));
            }
            return () -> {
                // A callback that is not a SortCallBack hears nothing at all, not even onFailed.
                if (mCallBack instanceof SortCallBack) {
                    ((SortCallBack) mCallBack).onSort(list);
                }
            };
        });
    }

    /**
     * One page (from 1) of the templates of a type: those of category idOrKeyword, or, when
     * isSearch, those whose name holds it. To a PageCallBack of TemplateShowInfo.
     */
    public void getTemplate(final String idOrKeyword, String type, boolean isSearch, int page) {
        HttpUrl url = url(mDataUrl);
        if (url == null) {
            fail("no data url");
            return;
        }
        // The query key depends on isSearch. For example, ("5", "templateapi", false, 2) asks for
        // type=templateapi&category=5&page=2. A null id or keyword is sent as an empty value.
        HttpUrl.Builder builder = url.newBuilder().addQueryParameter("type", type)
                .addQueryParameter(isSearch ? "keyword" : "category", idOrKeyword == null ? "" : idOrKeyword)
                .addQueryParameter("page", String.valueOf(page));
        get(builder.build(), data -> {
            JSONObject body = data.getJSONObject("data");
            JSONArray array = body.getJSONArray("list");
            List<TemplateShowInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                list.add(new TemplateShowInfo(item.getString("id"), item.optString("name"), item.optString("description"),
                        item.optString("info"), item.optString("cover"), item.optString("video"), item.optString("file"),
                        item.optString("category")));
            }
            // Both page numbers are required here, so an answer without them counts as a failure.
            int current = body.getInt("current_page");
            int last = body.getInt("last_page");
            return () -> {
                if (mCallBack instanceof PageCallBack) {
                    @SuppressWarnings("unchecked")
                    PageCallBack<TemplateShowInfo> callBack = (PageCallBack<TemplateShowInfo>) mCallBack;
                    // The callback gets back the id or keyword it asked with, not a category read
                    // from the answer.
                    callBack.onData(list, idOrKeyword, current, last);
                }
            };
        });
    }

    /**
     * Every item (all pages) of the category of a resource type, each made by parser, to a
     * DataCallBack; an item the parser leaves null is skipped.
     */
    protected <T> void getData(final String type, final String category, final ItemParser<T> parser) {
        // One list is shared by every page request, so items build up across the pages until the
        // last one is delivered.
        getData(type, category, 1, new ArrayList<>(), parser);
    }

    private <T> void getData(final String type, final String category, final int page, final List<T> list, final ItemParser<T> parser) {
        HttpUrl url = url(mDataUrl);
        if (url == null) {
            fail("no data url");
            return;
        }
        HttpUrl.Builder builder = url.newBuilder().addQueryParameter("type", type)
                .addQueryParameter("category", category == null ? "" : category)
                .addQueryParameter("page", String.valueOf(page));
        get(builder.build(), data -> {
            JSONObject body = data.getJSONObject("data");
            JSONArray array = body.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                T item = parser.parse(array.getJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
            // When last_page is missing it defaults to the current page, which ends the loop. With
            // last_page 3, pages 1, 2 and 3 are fetched in turn and then delivered once.
            if (page < body.optInt("last_page", page)) {
                // The next page is requested from the main thread, after the mCallBack check in
                // get(). So recycle() also stops the chain of pages.
                return () -> getData(type, category, page + 1, list, parser);
            }
            return () -> {
                if (mCallBack instanceof DataCallBack) {
                    @SuppressWarnings("unchecked")
                    DataCallBack<T> callBack = (DataCallBack<T>) mCallBack;
                    callBack.onData(list, category);
                }
            };
        });
    }

    /** Cancels what is under way; the callback hears nothing more. */
    public void recycle() {
        synchronized (mCalls) {
            for (Call call : mCalls) {
                // A cancelled call ends in onFailure, and get() stays silent for cancelled calls,
                // so nothing is reported for them.
                call.cancel();
            }
            mCalls.clear();
        }
        mCallBack = null;
    }

    /**
     * An empty string yields null, which callers turn into a failure. If the property is unset or
     * cannot be parsed, the given URL is used as it is. Otherwise the scheme, host and port come
     * from the property, while the path and query stay those of the given URL.
     */
    private static HttpUrl url(String given) {
        if (TextUtils.isEmpty(given)) {
            return null;
        }
        HttpUrl url = HttpUrl.parse(given);
        String host = System.getProperty(TEMPLATE_URL_PROPERTY);
        HttpUrl base = host == null ? null : HttpUrl.parse(host);
        if (url == null || base == null) {
            return url;
        }
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private interface Parser {
        /**
         * Called off the main thread. It throws JSONException on a malformed answer and returns
         * the step that delivers to the callback.
         */
        Runnable parse(JSONObject answer) throws JSONException;
    }

    private void get(HttpUrl url, final Parser parser) {
        Call call = CLIENT.newCall(new Request.Builder().url(url).build());
        synchronized (mCalls) {
            mCalls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The call is removed first, so mCalls only ever holds calls that are still
                // pending.
                done(call);
                if (!call.isCanceled()) {
                    fail(e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                done(call);
                // A null body becomes "", which new JSONObject rejects, so the callback hears
                // onFailed with an empty message.
                String text = response.body() == null ? "" : response.body().string();
                try {
                    JSONObject answer = new JSONObject(text);
                    // Both an HTTP 2xx status and "code": 0 are required. A missing code reads as
                    // -1, so the raw answer text becomes the failure message.
                    if (!response.isSuccessful() || answer.optInt("code", -1) != 0) {
                        fail(text);
                        return;
                    }
                    Runnable deliver = parser.parse(answer);
                    // mCallBack is read again on the main thread, so a recycle() that happens
                    // between parsing and delivery still drops the result.
                    MAIN.post(() -> {
                        if (mCallBack != null) {
                            deliver.run();
                        }
                    });
                } catch (JSONException e) {
                    fail(text);
                }
            }
        });
    }

    private void done(Call call) {
        synchronized (mCalls) {
            mCalls.remove(call);
        }
    }

    private void fail(final String msg) {
        // Always posted to the main thread, like the successes. The message is dropped if
        // recycle() has run by then.
        MAIN.post(() -> {
            if (mCallBack != null) {
                mCallBack.onFailed(msg);
            }
        });
    }
}
