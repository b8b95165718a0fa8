/*
 * Panel fragment that lists theme choices in a horizontal RecyclerView and forwards taps to its
 * OnClickListener. onCreateView first fills mThemeList with four fixed ThemeInfo entries built
 * from asset URIs. It then binds the views and hands that list to a ThemeAdapter that loads images
 * through Glide, tied to this fragment. The confirm image calls the host's
 * VideoHandlerListener.onSure(false), and that host is captured in onAttach and must implement the
 * interface.
 */
package com.pelvovik.demo.musicvideo.fragemnt.edit;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.demo.musicvideo.adapter.ThemeAdapter;
import com.pelvovik.demo.musicvideo.mode.ThemeInfo;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;

import java.util.ArrayList;

public class ThemeFragment extends BaseFragment {
    private VideoHandlerListener mListener;
    private RecyclerView mRvTheme;
    private RecyclerView mRvVacuity;
    private RecyclerView mRvRecord;

    private ThemeAdapter mThemeAdapter;
    /**
     * Final and reused: getData clears it before refilling, so a recreated view does not duplicate
     * entries.
     */
    private final ArrayList<ThemeInfo> mThemeList = new ArrayList<>();

    private OnClickListener mOnClickListener;

    private void onSureClick(View v) {
        // No null check; it relies on onAttach, which the fragment lifecycle runs before any view
        // exists.
        mListener.onSure(false);
    }


    private void getData() {
        mThemeList.clear();
        // Each entry takes a cover image, a background image and a video from the same numbered
        // asset folder, in that argument order.
        mThemeList.add(new ThemeInfo(getIcon("1012/cover1012.jpg"), getIcon("1012/bg1012.jpg")
                , getIcon("1012/color_video1012.mp4")
        ));
        mThemeList.add(new ThemeInfo(getIcon("1214/cover1214.jpg"), getIcon("1214/bg1214.jpg")
                , getIcon("1214/color_video1214.mp4")
        ));
        mThemeList.add(new ThemeInfo(getIcon("1261/cover1261.jpg"), getIcon("1261/bg1261.jpg")
                , getIcon("1261/color_video1261.mp4")
        ));
        mThemeList.add(new ThemeInfo(getIcon("1422/cover1422.jpg"), getIcon("1422/bg1422.jpg")
                , getIcon("1422/color_video1422.mp4")

        ));
    }

    private String getIcon(String icon) {
        return "file:///android_asset/musicVideo/" + icon;
    }

    private void init() {
        getData();
    }


    private void initView() {
        mRvTheme = $(R.id.rvTheme);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTheme.setLayoutManager(linearLayoutManager);
        // Glide.with(this) ties image loading to this fragment's lifecycle.
        mThemeAdapter = new ThemeAdapter(mContext, Glide.with(this));
        mThemeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int positions, Object object) {
                Log.e(TAG, "position===>: " + positions);
                // The listener is optional; without it, taps are only logged.
                if (mOnClickListener != null) {
                    mOnClickListener.onThemeItem(positions, object);
                }
            }
        });
        // The list must already be filled here, which is why onCreateView calls init before
        // initView.
        mThemeAdapter.andThemeList(mThemeList);
        mRvTheme.setAdapter(mThemeAdapter);


        mRvRecord = $(R.id.rvRecord);

        mRvVacuity = $(R.id.rvVacuity);

        $(R.id.ivSure).setOnClickListener(v -> onSureClick(v));
    }

    public static ThemeFragment newInstance() {
        return new ThemeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_theme, container, false);
        init();
        initView();
        return mRoot;
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Declared generic but stored as a raw type, so object arrives as whatever the adapter passes;
     * only onThemeItem is called from this class.
     */
    public interface OnClickListener<T extends Object> {

        void onThemeItem(int position, T object);

        void onRecord(T object1, T object2);

        void onVacuity(int position, T object);

    }
}
