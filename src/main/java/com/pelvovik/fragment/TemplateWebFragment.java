/*
 * Shows online templates two to a row, fetching pages through SortModel as the grid reaches its
 * end. create stores the server address, a category id or search keyword, and the book and search
 * flags in the arguments; initView reads them back, builds the model and asks for the first page.
 * mLoading, mPage and mLastPage keep requests one at a time and stop after the last page. A tap
 * runs openTemplate, which downloads and unzips into the template's folder when template.json is
 * missing. loadTemplate then hands the folder to TemplateManager and opens the book editor.
 */
package com.pelvovik.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.activity.BookVideoActivity;
import com.pelvovik.activity.TemplateActivity;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of online templates: one category's, or those matching a search, loaded page by page
 * as the grid reaches its end. A tap downloads the template (once), unzips it and opens it in the
 * book editor. In book mode the page starts with "make your own" (AEPageListener.onEdit).
 */
public class TemplateWebFragment extends BaseFragment {
    /**
     * Argument keys; SORT_ID holds a category id or, when SEARCH is true, a keyword.
     */
    private static final String DATA_URL = "data_url", SORT_ID = "sort_id", BOOK = "book", SEARCH = "search";

    private final ArrayList<TemplateShowInfo> mList = new ArrayList<>();
    private TemplateAdapter mAdapter;
    private SortModel mSortModel;
    private AEPageListener mListener;
    private boolean mIsBook;
    /**
     * True while a page request is out, so repeated scroll events don't send it again.
     */
    private boolean mLoading;
    /**
     * Makes onComplete fire once, on the first answer.
     */
    private boolean mCompleted;
    /**
     * mPage 0 and mLastPage 1 make the first loadMore ask for page 1.
     */
    private int mPage = 0;
    private int mLastPage = 1;

    public interface AEPageListener {
        /** The first page loaded (or failed). */
        void onComplete();

        /** "Make your own" (book mode). */
        void onEdit();
    }

    /**
     * @param isDeluxe the host's edition; every edition shows the same page
     */
    public static TemplateWebFragment newInstance(String dataUrl, ISortApi sort, boolean isBook, boolean isDeluxe) {
        return create(dataUrl, sort.getId(), isBook, false);
    }

    /** The templates whose name holds the keyword. */
    public static TemplateWebFragment newSearch(String dataUrl, String keyword, boolean isBook) {
        return create(dataUrl, keyword, isBook, true);
    }

    private static TemplateWebFragment create(String dataUrl, String idOrKeyword, boolean isBook, boolean isSearch) {
        TemplateWebFragment fragment = new TemplateWebFragment();
        Bundle args = new Bundle();
        args.putString(DATA_URL, dataUrl);
        args.putString(SORT_ID, idOrKeyword);
        args.putBoolean(BOOK, isBook);
        args.putBoolean(SEARCH, isSearch);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(AEPageListener listener) {
        mListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_template_page;
    }

    @Override
    public void initView(View view) {
        Bundle args = requireArguments();
        mIsBook = args.getBoolean(BOOK);
        final boolean isSearch = args.getBoolean(SEARCH);
        final String idOrKeyword = args.getString(SORT_ID);
        TextView make = $(R.id.tv_make);
        // The make button shows only in book mode and not for a search.
        make.setVisibility(mIsBook && !isSearch ? View.VISIBLE : View.GONE);
        make.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onEdit();
            }
        });
        RecyclerView rv = $(R.id.rv_data);
        rv.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new TemplateAdapter(mList, info -> openTemplate(requireActivity(), info));
        rv.setAdapter(mAdapter);
        // Both callbacks clear mLoading. A failure leaves mPage as it was, so the next scroll to
        // the end asks for the same page again.
        mSortModel = new SortModel(mContext, null, args.getString(DATA_URL), type(mIsBook), new SortModel.PageCallBack<TemplateShowInfo>() {
            @Override
            public void onData(List<TemplateShowInfo> list, String category, int currentPage, int lastPage) {
                mLoading = false;
                mPage = currentPage;
                // The server's last page; e.g. with 3, pages 1, 2 and 3 are fetched and then
                // loadMore does nothing.
                mLastPage = lastPage;
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                $(R.id.tv_empty).setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                complete();
            }

            @Override
            public void onFailed(String msg) {
                mLoading = false;
                $(R.id.tv_empty).setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                complete();
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the grid can't scroll further down, which
                // includes a grid whose items don't fill it.
                if (!recyclerView.canScrollVertically(1)) {
                    loadMore(idOrKeyword, isSearch);
                }
            }
        });
        // The first page is asked for here, without waiting for a scroll.
        loadMore(idOrKeyword, isSearch);
    }

    private void loadMore(String idOrKeyword, boolean isSearch) {
        if (mLoading || mPage >= mLastPage) {
            return;
        }
        mLoading = true;
        mSortModel.getTemplate(idOrKeyword, type(mIsBook), isSearch, mPage + 1);
    }

    private void complete() {
        if (!mCompleted && mListener != null) {
            mCompleted = true;
            mListener.onComplete();
        }
    }

    private static String type(boolean isBook) {
        // Book mode and plain mode ask the server for different kinds of resource.
        return isBook ? "templateapi_books" : "templateapi";
    }

    /**
     * Opens a template in the book editor (the result comes to the activity under
     * TemplateActivity.CODE_DETAIL), downloading and unzipping it first when it is not here yet.
     */
    static void openTemplate(Activity activity, TemplateShowInfo info) {
        // A known local folder is preferred; otherwise the folder is derived from the template's
        // address.
        String dir = !TextUtils.isEmpty(info.getLocalPath()) ? info.getLocalPath() : PathUtils.getDownTemplate(info.getFile());
        // A folder counts as unpacked only when template.json is in it; only then is it opened
        // without a download.
        if (new File(dir, "template.json").isFile()) {
            loadTemplate(activity, dir);
            return;
        }
        SysAlertDialog.showLoadingDialog(activity, activity.getString(R.string.dialog_download_ing));
        // The zip's name is the MD5 of the address, so each template downloads to its own file.
        String zip = PathUtils.getDownloadZip(MD5.getMD5(info.getFile()));
        new DownLoadUtils(activity, 0, info.getFile(), zip).DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {
            }

            @Override
            public void Finished(long id, String path) {
                ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                    // Carries the unzip result from onBackground to onEnd.
                    private boolean mUnzipped;

                    @Override
                    public void onBackground() {
                        try {
                            // A null result and an IOException both count as a failed unzip.
                            mUnzipped = FileUtils.unzip(path, dir) != null;
                        } catch (IOException e) {
                            mUnzipped = false;
                        }
                    }

                    @Override
                    public void onEnd() {
                        SysAlertDialog.cancelLoadingDialog();
                        if (mUnzipped) {
                            // Storing the folder makes a later tap on this item take the local
                            // path directly.
                            info.setLocalPath(dir);
                            loadTemplate(activity, dir);
                        } else {
                            SysAlertDialog.showAutoHideDialog(activity, null, activity.getString(R.string.loading_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }

            @Override
            public void onFailed(long id, int reason) {
                SysAlertDialog.cancelLoadingDialog();
                SysAlertDialog.showAutoHideDialog(activity, null, activity.getString(R.string.please_check_network), Toast.LENGTH_SHORT);
            }

            @Override
            public void Canceled(long id) {
                // A cancel only closes the dialog and shows no message.
                SysAlertDialog.cancelLoadingDialog();
            }
        });
    }

    static void loadTemplate(Activity activity, String dir) {
        TemplateManager.getInstance().setLocalPath(dir, () -> {
            // The editor opens only if the manager read the template and the activity is not
            // finishing; otherwise an error shows.
            if (TemplateManager.getInstance().getTemplateInfo() != null && !activity.isFinishing()) {
                BookVideoActivity.newInstance(activity, TemplateActivity.CODE_DETAIL);
            } else {
                SysAlertDialog.showAutoHideDialog(activity, null, activity.getString(R.string.loading_error), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSortModel != null) {
            mSortModel.recycle();
        }
    }

    /** A grid of template covers and names; a tap hands on the template. */
    public static class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.Holder> {
        public interface OnTemplateClick {
            void onTemplate(TemplateShowInfo info);
        }

        /**
         * The caller's list, kept by reference: the caller adds to it and then calls
         * notifyDataSetChanged.
         */
        private final List<TemplateShowInfo> mData;
        private final OnTemplateClick mClick;

        public TemplateAdapter(List<TemplateShowInfo> data, OnTemplateClick click) {
            mData = data;
            mClick = click;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            TemplateShowInfo info = mData.get(position);
            holder.mTvName.setText(info.getName());
            // The cover may be a web address or a local path; Glide loads either.
            Glide.with(holder.itemView).load(info.getCover()).into(holder.mIvCover);
            // The listener is set on every bind, so a reused row hands on the template it now
            // shows.
            holder.itemView.setOnClickListener(v -> mClick.onTemplate(info));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public static class Holder extends RecyclerView.ViewHolder {
            /**
             * Looked up once per row, not on every bind.
             */
            final ImageView mIvCover;
            final TextView mTvName;

            Holder(View itemView) {
                super(itemView);
                mIvCover = itemView.findViewById(R.id.iv_cover);
                mTvName = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
