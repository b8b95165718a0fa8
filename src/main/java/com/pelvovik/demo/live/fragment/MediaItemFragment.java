/*
 * Shows one category of media in a five-column grid as a single page of the media pager, and
 * reports picks and load results to an OnSelectionListener. newInstance puts the data URL and the
 * category into the arguments, and onAttach reads them back. onCreateView inflates the layout and
 * calls init, which starts the load for the category's id. A successful load reports
 * onSuccess(null), and a failure reports onSuccess with the message. onDestroy releases the
 * adapter and the model.
 */
package com.pelvovik.demo.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.demo.live.adapter.MediaDataAdapter;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.SysAlertDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MediaItemFragment extends BaseFragment {


    private ISortApi mSortApi;
    private static final String SORT_API = "sort_api";
    private String mDataUrl;
    private static final String DATA_URL = "data_url";
    private SortModelEx mSortModel;

    private MediaDataAdapter mMediaDataAdapter;

    private RecyclerView mRvData;

    private OnSelectionListener mListener;

    /**
     * onSuccess receives null when loading worked and the error text when it failed.
     */
    public interface OnSelectionListener {
        void onSuccess(String message);

        void onItemClick(int position, Object item, ISortApi sortApi);
    }

    private void dispatchItemClick(int position, Object item) {
        if (mListener != null) {
            // Adds this page's category, so one listener can serve every page.
            mListener.onItemClick(position, item, mSortApi);
        }
    }

    private void init() {
        mRvData = (RecyclerView) $(R.id.rv_data);
        loadData();
    }

    private void loadData() {
        // Built without a type URL, since a page needs only its item list.
        mSortModel = new SortModelEx(getContext(), null, mDataUrl, "scale", new SortModel.DataCallBack() {
            @Override
            public void onData(List list, String message) {
                SysAlertDialog.cancelLoadingDialog();
                // A null or empty result still reaches the adapter as an empty list and is
                // reported as a success.
                ArrayList mediaInfos = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    mediaInfos.addAll(list);
                }
                mMediaDataAdapter.addDataAll(mediaInfos, -1);
                if (mListener != null) mListener.onSuccess(null);
            }

            @Override
            public void onFailed(String message) {

                if (mListener != null) mListener.onSuccess(message);
            }

        });
        // The adapter must exist before getMediaList runs, because onData writes into it.
        mMediaDataAdapter = new MediaDataAdapter(mContext, Glide.with(this));
        mMediaDataAdapter.setOnItemClickListener((position, item) -> dispatchItemClick(position, item));
        // Needs the SORT_API argument, so the fragment has to come from newInstance.
        mSortModel.getMediaList(mSortApi.getId());
        mRvData.setLayoutManager(new GridLayoutManager(getContext(), 5, LinearLayoutManager.VERTICAL, false));
        mRvData.setAdapter(mMediaDataAdapter);
    }

    public static MediaItemFragment newInstance(String dataUrl,
                                                ISortApi mSortApi) {
        MediaItemFragment fragment = new MediaItemFragment();
        Bundle args = new Bundle();
        args.putString(DATA_URL, dataUrl);
        args.putParcelable(SORT_API, mSortApi);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        mHideFragment = false;
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDataUrl = bundle.getString(DATA_URL);
            mSortApi = bundle.getParcelable(SORT_API);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_data_selection, container, false);
        init();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaDataAdapter != null) {
            mMediaDataAdapter.closeDown();
        }
        if (mSortModel != null) {
            mSortModel.recycle();
        }
    }

    /**
     * Does nothing until init has bound the grid.
     */
    public void scrollToPosition(final int position) {
        if (mRvData != null)
            mRvData.scrollToPosition(position);
    }

    public void scrollToPositionLast() {
        // Scrolls to the adapter's last index; an empty grid gives -1.
        scrollToPosition(mMediaDataAdapter.getItemCount() - 1);
    }

    public void setListener(OnSelectionListener listener) {
        mListener = listener;
    }
}
