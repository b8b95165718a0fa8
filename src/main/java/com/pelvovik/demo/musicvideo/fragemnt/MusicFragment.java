/*
 * Hosts three tabs, recommended, video extraction and local music, and swaps the matching child
 * fragment into the ll_data container when a tab button is tapped. Each child fragment is created
 * the first time its tab is chosen and kept in a field, so later taps reuse the same instance.
 * Every tab handler clears the selected state of all three buttons before selecting its own, so
 * exactly one button shows as selected. The view is looked up in onViewCreated, after onCreateView
 * has stored the layout in mRoot, and the recommended tab opens by default.
 */
package com.pelvovik.demo.musicvideo.fragemnt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelvovik.R;
import com.pelvovik.fragment.VideoSelectFragment;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.utils.AlbumThreadPoolUtils;

/**
 * 音乐列表
 */
public class MusicFragment extends BaseFragment {

    private TextView mBtnRecommend, mBtnVideoExtraction, mBtnLocal;
    private FragmentManager mManager;
    private LinearLayout mLlData;
    private VideoSelectFragment mVideoExtractionFragment;
    private RecommendFragment mRecommendFragment;
    private LocalFragment mLocalFragment;

    public MusicFragment() {

    }


    private void onRecommendClick(View v) {
        onRecommend();
    }

    private void onVideoExtractionClick(View v) {
        onVideoExtraction();
    }

    /**
     * Uses the child fragment manager, so the fragments live inside this one; replace removes
     * whatever fragment ll_data held before. commitAllowingStateLoss lets the switch go through
     * even after the host's state has been saved. A null fragment is ignored, and the slide-in
     * animation plays only when first is true.
     */
    private void changeFragment(Fragment fragment, boolean first) {
        if (fragment == null) return;

        mManager.beginTransaction().replace(R.id.ll_data, fragment).show(fragment).commitAllowingStateLoss();
        mLlData.setVisibility(View.VISIBLE);

        if (first) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom);
            mLlData.startAnimation(animation);
        }

    }

    private void onLocalClick(View v) {
        onLocal();
    }

    private void initView() {
        // Initialises the shared AlbumThreadPoolUtils instance before any tab, including the video
        // selector, is shown.
        AlbumThreadPoolUtils.getInstance().init();
        mLlData = $(R.id.ll_data);
        mManager = getChildFragmentManager();
        mBtnRecommend = $(R.id.tv_recommend);
        mBtnVideoExtraction = $(R.id.tv_video_extraction);
        mBtnLocal = $(R.id.tv_local);
        // Listeners are attached before the default tab is opened.
        onClick();
        onRecommend();
    }

    public static MusicFragment newInstance() {
        MusicFragment fragment = new MusicFragment();
        return fragment;
    }

    private void onClick() {
        mBtnRecommend.setOnClickListener(v -> onRecommendClick(v));
        mBtnVideoExtraction.setOnClickListener(v -> onVideoExtractionClick(v));
        mBtnLocal.setOnClickListener(v -> onLocalClick(v));
    }

    private void onLocal() {
        // Created lazily and kept, so returning to this tab reuses the same fragment instead of
        // building a new one.
        if (mLocalFragment == null) {
            mLocalFragment = LocalFragment.newInstance();
        }
        setBtnSelectStatus();
        mBtnLocal.setSelected(true);
        changeFragment(mLocalFragment, false);

    }

    private void onRecommend() {
        if (mRecommendFragment == null) {
            mRecommendFragment = RecommendFragment.newInstance();
        }
        setBtnSelectStatus();
        mBtnRecommend.setSelected(true);
        changeFragment(mRecommendFragment, false);
    }

    private void onVideoExtraction() {

        if (mVideoExtractionFragment == null) {
            // loadMedias runs once, right after the fragment is created and before it is added, so
            // later visits to this tab do not call it again.
            mVideoExtractionFragment = new VideoSelectFragment();
            mVideoExtractionFragment.loadMedias();
        }
        setBtnSelectStatus();
        mBtnVideoExtraction.setSelected(true);
        changeFragment(mVideoExtractionFragment, false);

    }

    /**
     * Resets all three tab buttons; each caller then selects only its own button.
     */
    private void setBtnSelectStatus() {
        mBtnRecommend.setSelected(false);
        mBtnLocal.setSelected(false);
        mBtnVideoExtraction.setSelected(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public int onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_music, container, false);
        return mRoot;
    }


}
