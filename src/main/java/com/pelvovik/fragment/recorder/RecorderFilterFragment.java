/*
 * Builds two horizontal lists: the categories from SortModel, and the chosen category's filters.
 * initView starts the category request. onSort fills the category list and loads page 1 of the
 * first category, and onData replaces the filter list with each result. A tapped filter's lookup
 * picture is looked for in the temp folder under the MD5 of its address and downloaded only when
 * missing; a FilterInfo built on it is then sent on, while "none" sends null. The SortModel is
 * recycled in onDestroy.
 */
package com.pelvovik.fragment.recorder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.fragment.TemplateWebFragment;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.PathUtils;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.models.VisualFilterConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera's filters: the resource server's filter categories and, for the one chosen, its
 * lookup filters; a tap downloads the filter's lookup picture (once) and hands it on, "none" takes
 * the filter off. "Adjust" leads to the colour adjustment (onToning).
 */
public class RecorderFilterFragment extends BaseFragment {
    /**
     * TYPE is sent as the resource type with both the category request and each data request.
     */
    private static final String TYPE_URL = "type", DATA_URL = "data", TYPE = "filter2";
    /**
     * Shared with the adapter and refilled in place, so the adapter's reference to it stays valid.
     */
    private final ArrayList<TemplateShowInfo> mList = new ArrayList<>();
    private OnFilterListener mFilterListener;
    private OnRecorderFragmentListener mListener;
    private SortModel mSortModel;
    /**
     * Kept as a field so the onData callback can notify it after each load.
     */
    private RecyclerView.Adapter<?> mAdapter;

    public interface OnFilterListener {
        void videoStart();

        void videoPause();

        /**
         * @param info the filter, null for none
         */
        void onFilter(FilterInfo info);

        void onToning();
    }

    public static RecorderFilterFragment newInstance(String typeUrl, String dataUrl) {
        RecorderFilterFragment fragment = new RecorderFilterFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_URL, typeUrl);
        args.putString(DATA_URL, dataUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFilterListener(OnFilterListener listener) {
        mFilterListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (OnRecorderFragmentListener) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recorder_filter;
    }

    /** Hears both the categories and a category's filters. */
    private abstract static class FilterCallBack implements SortModel.SortCallBack, SortModel.PageCallBack<TemplateShowInfo> {
    }

    @Override
    public void initView(View view) {
        $(R.id.tv_none).setOnClickListener(v -> onFilter(null));
        $(R.id.tv_adjust).setOnClickListener(v -> {
            if (mFilterListener != null) {
                mFilterListener.onToning();
            }
        });
        $(R.id.iv_sure).setOnClickListener(v -> onBackPressed());
        RecyclerView rvData = $(R.id.rv_data);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // download is the adapter's item callback, so a tap on a filter goes straight to fetching
        // its lookup picture.
        mAdapter = new TemplateWebFragment.TemplateAdapter(mList, this::download);
        rvData.setAdapter(mAdapter);
        RecyclerView rvSort = $(R.id.rv_sort);
        rvSort.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        SortAdapter sortAdapter = new SortAdapter(Glide.with(this));
        rvSort.setAdapter(sortAdapter);
        String typeUrl = requireArguments().getString(TYPE_URL);
        String dataUrl = requireArguments().getString(DATA_URL);
        // Without both addresses no model is made, so no categories arrive and both lists stay
        // empty; mSortModel stays null, which onDestroy checks.
        if (TextUtils.isEmpty(typeUrl) || TextUtils.isEmpty(dataUrl)) {
            return;
        }
        mSortModel = new SortModel(mContext, typeUrl, dataUrl, TYPE, new FilterCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> sortApis) {
                sortAdapter.addAll(sortApis, 0);
                // An empty category list loads nothing, and the filter list stays empty.
                if (!sortApis.isEmpty()) {
                    load(sortApis.get(0).getId());
                }
            }

            @Override
            public void onData(List<TemplateShowInfo> list, String category, int currentPage, int lastPage) {
                // Each result replaces the whole list rather than adding to it, since load only
                // asks for page 1.
                mList.clear();
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg) {
                // Either request failing shows the same network message and leaves the lists as
                // they were.
                Toast.makeText(mContext, R.string.please_check_network, Toast.LENGTH_SHORT).show();
            }
        });
        sortAdapter.setOnItemClickListener((position, id) -> load(id));
        mSortModel.getApiSort();
    }

    private void load(String category) {
        // Always page 1 of the category, with the same TYPE as the category request.
        mSortModel.getTemplate(category, TYPE, false, 1);
    }

    private void download(TemplateShowInfo info) {
        // The file name depends only on the filter's address, so a second tap on the same filter
        // finds the file and skips the download.
        File file = new File(PathUtils.getTempDir(), MD5.getMD5(info.getFile()) + ".png");
        if (file.isFile()) {
            // The FilterInfo carries only the name and a lookup config on the picture; its other
            // parts are null or 0.
            onFilter(new FilterInfo(info.getName(), new VisualFilterConfig(file.getPath()), null, null, null, 0, 0));
            return;
        }
        // Only a finished download applies the filter; progress and cancel events are ignored.
        new DownLoadUtils(mContext, 0, info.getFile(), file.getPath()).DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {
            }

            @Override
            public void Finished(long id, String path) {
                onFilter(new FilterInfo(info.getName(), new VisualFilterConfig(path), null, null, null, 0, 0));
            }

            @Override
            public void onFailed(long id, int reason) {
                // A failed download leaves the current filter unchanged.
                Toast.makeText(mContext, R.string.please_check_network, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void Canceled(long id) {
            }
        });
    }

    private void onFilter(FilterInfo info) {
        if (mFilterListener != null) {
            mFilterListener.onFilter(info);
        }
    }

    @Override
    public int onBackPressed() {
        // Back, like the confirm button, tells the host the panel is done and returns 0.
        mListener.onSure();
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a model made in initView needs recycling.
        if (mSortModel != null) {
            mSortModel.recycle();
        }
    }
}
