/*
 * Lets the user pick a music clip from a tab strip of categories and a ViewPager2 of matching
 * pages, then hands the clip to the caller. Arguments are read in onAttach, and initView wires the
 * views before init fills the category list. Init either builds a single local page when either
 * URL is empty, or asks SortModel for categories and builds the pages in its callback. The strip
 * and the pager are kept in step through setChecked, which uses mCurFragmentItem to pause the old
 * page and resume the new one. A pick from a local page, a cloud page or a trim result goes
 * through addMusic, which passes a Music to OnMusicListener and then closes through onBackPressed,
 * notifying the host.
 */
package com.pelvovik.fragment.recorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.activity.MusicSignActivity;
import com.pelvovik.activity.TrimMediaActivity;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.fragment.CloudSoundFragment;
import com.pelvovik.fragment.LocalFragment;
import com.pelvovik.listener.OnSelectionListener;
import com.pelvovik.model.AudioMusicInfo;
import com.pelvovik.model.CloudAuthorizationInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;

public class RecorderMusicFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onAttach.
     */
    private static final String TYPE_URL = "type";
    private static final String DATA_URL = "data";
    private static final String AUTHORIZATION = "authorization";
    /**
     * When either of these is empty, init shows only the local page and hides the category strip.
     */
    private String mTypeUrl;
    private String mDataUrl;

    private OnRecorderFragmentListener mListener;

    private SortAdapter mSortAdapter;
    private RecyclerView mRvSortSound;
    private ViewPager2 mViewpager;
    /**
     * Categories shared by the strip adapter and the page adapter; MPageAdapter builds one page
     * per entry when it is constructed, so this list must be filled first.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    /**
     * Index last passed to setChecked; swiping pages only moves the strip highlight and does not
     * change this value.
     */
    private int mCurFragmentItem;
    private MPageAdapter mPagerAdapter;
    private OnMusicListener mMusicListener;
    /**
     * sort
     */
    private SortModel mSortModel;
    /**
     * Hidden by onFragmentLoaded once enough cloud pages report that they have loaded.
     */
    private CustomLoadingView mLoadingView;

    private CloudAuthorizationInfo authorizationInfo;

    @Override
    public int onBackPressed() {
        // Every way of closing the picker (the sure button, a pick, the loading cancel) ends here,
        // and the host is told through onSure; the method always returns 0.
        if (mListener != null) {
            mListener.onSure();
        }
        return 0;
    }

    /**
     * Only the position is used; the clicked object is ignored.
     */
    private void onSortItemClick(int position, Object object) {
        setChecked(position);
    }


    private void addMusic(AudioMusicInfo info) {
        // Does nothing when there is no info or no listener, and in that case the picker also
        // stays open.
        if (info != null && mMusicListener != null) {
            Music audio = BaseVirtual.createMusic(info.getPath());
            // Start and end of the clip are passed through Utils.ms2s, the reverse of the
            // Utils.s2ms conversion in onActivityResult.
            audio.setTimeRange(Utils.ms2s(info.getStart()), Utils.ms2s(info.getEnd()));
            mMusicListener.onMusic(audio, info.getName());
            onBackPressed();
        }
    }


    /**
     * Does nothing without authorization info; otherwise it shows the sign layout, builds the
     * credit text and sets up the links.
     */
    private void authorization() {
        if (authorizationInfo != null) {
            $(R.id.sign_layout).setVisibility(View.VISIBLE);
            TextView yun_artist = $(R.id.yun_artist);
            StringBuilder createdByString = new StringBuilder();
            if (!TextUtils.isEmpty(authorizationInfo.getArtist())) {
                createdByString.append(authorizationInfo.getArtist());
            }
            if (!TextUtils.isEmpty(authorizationInfo.getHomeTitle())) {
                // The "@" is added only when an artist already precedes it, so artist "A" and home
                // title "B" give "A@B", while a home title alone gives "B".
                if (createdByString.length() > 0) {
                    createdByString.append("@");
                }
                createdByString.append(authorizationInfo.getHomeTitle());
            }
            String source = createdByString.toString().trim();
            // The link covers everything after the first "@"; for "A@B" the span runs from index 2
            // to 3 and covers "B". Without an "@" the text stays plain.
            if (source.contains("@")) {
                SpannableString spanStr = new SpannableString(source);
                spanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // A click does nothing when there is no home URL; otherwise the URL is
                        // opened with an ACTION_VIEW intent.
                        if (!TextUtils.isEmpty(authorizationInfo.getHomeUrl())) {
                            Uri uri = Uri.parse(authorizationInfo.getHomeUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.transparent_white));
                        ds.setUnderlineText(true);
                    }
                }, source.indexOf("@") + 1, source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                yun_artist.setText(spanStr);
                yun_artist.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                yun_artist.setText(source);
            }

            // The whole authorization title becomes one link that opens MusicSignActivity with the
            // authorization URL; the label is left as it is when the title is empty.
            if (!TextUtils.isEmpty(authorizationInfo.getAuthorizationTitle())) {
                TextView yun_sign = $(R.id.yun_sign);
                String authorizationString = authorizationInfo.getAuthorizationTitle();
                SpannableString spanStr = new SpannableString(authorizationString);
                spanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        if (!TextUtils.isEmpty(authorizationInfo.getAuthorizationUrl())) {
                            MusicSignActivity.onSign(getContext(), authorizationInfo.getAuthorizationUrl());
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.transparent_white));
                        ds.setUnderlineText(true);
                    }
                }, 0, authorizationString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                yun_sign.setText(spanStr);
                yun_sign.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Builds every page up front, one per category, and createFragment returns these same
     * instances, so the listeners set here stay attached to the pages the pager shows.
     */
    public class MPageAdapter extends FragmentStateAdapter {

        private final ArrayList<Fragment> fragments = new ArrayList<>();
        /**
         * Counts the cloud pages that have reported loading; the local page never adds to it.
         */
        private int mLoadNum = 0;

        public MPageAdapter(@NonNull FragmentActivity fragment) {
            super(fragment);
            for (int i = 0; i < mISortApis.size(); i++) {
                // The id "-1" marks the local page; every other id gets a CloudSoundFragment.
                if ("-1".equals(mISortApis.get(i).getId())) {
                    LocalFragment localFragment = LocalFragment.newInstance();
                    localFragment.setListener(new LocalFragment.OnLocalListener() {
                        @Override
                        public void onMusic(AudioMusicInfo audioMusicInfo) {
                            addMusic(audioMusicInfo);
                        }

                        @Override
                        public void onVideo(String path) {
                            // If the MediaObject cannot be built, the error is only printed and
                            // nothing is picked.
                            try {
                                MediaObject mediaObject = new MediaObject(getContext(), path);
                                TrimMediaActivity.onMusictTrim(getContext(), mediaObject, 617);
                            } catch (InvalidArgumentException e) {
                                e.printStackTrace();
                            }
                        }

                    });
                    fragments.add(localFragment);
                } else {
                    CloudSoundFragment mCloudSoundFragment = new CloudSoundFragment();
                    // The category id selects the page's content, and "cloud_music" is the same
                    // string that init passes to SortModel.
                    mCloudSoundFragment.setSound(mISortApis.get(i).getId(), mDataUrl, "cloud_music");
                    mCloudSoundFragment.setListener(new OnSelectionListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSelection(AudioMusicInfo info) {
                            addMusic(info);
                        }
                    });
                    // This lambda goes to a different setListener overload than the selection
                    // listener above, because OnSelectionListener has two methods and cannot be a
                    // lambda target; it reports that the page has loaded.
                    mCloudSoundFragment.setListener(() -> onFragmentLoaded());
                    fragments.add(mCloudSoundFragment);
                }
            }
        }

        private void onFragmentLoaded() {
            mLoadNum++;
            // The float math avoids integer truncation. With 6 categories the limit is 4.0, so the
            // view hides at the 5th load; with 4 the limit is about 2.67, so it hides at the 3rd.
            // The second test covers a single category, which hides at the first load.
            if ((mLoadNum > (mISortApis.size() * 2f / 3f)) || mLoadNum > mISortApis.size() - 1) {
                mLoadingView.setVisibility(View.GONE);
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        /**
         * Calls the page's lifecycle method directly, and out-of-range positions are ignored, as
         * in onStart below.
         */
        public void onPause(int position) {
            if (position >= 0 && position < fragments.size()) {
                fragments.get(position).onPause();
            }
        }

        public void onStart(int position) {
            if (position >= 0 && position < fragments.size()) {
                fragments.get(position).onStart();
            }
        }

        public void setChecked(int oldPos, int curPos) {
            // Nothing happens unless both indexes are in range; when oldPos equals curPos, the
            // same page is paused and then resumed.
            if (oldPos >= 0 && oldPos < fragments.size() && curPos >= 0 && curPos < fragments.size()) {
                Fragment fragment = fragments.get(oldPos);
                if (fragment != null) {
                    fragment.onPause();
                }
                fragment = fragments.get(curPos);
                if (fragment != null) {
                    fragment.onResume();
                }
            }
        }
    }

    /**
     * 设置选中当前
     */
    private void setChecked(int position) {
        // The pager moves only when it is elsewhere, with a smooth scroll, so a click on the
        // current tab does not scroll again.
        if (mViewpager.getCurrentItem() != position) {
            mViewpager.setCurrentItem(position, true);
        }
        // The adapter is null until initViewPager runs.
        if (mPagerAdapter != null) {
            //恢复暂停
            mPagerAdapter.setChecked(mCurFragmentItem, position);
        }
        // This must come after the adapter call, which needs the previous index to pause the old
        // page.
        mCurFragmentItem = position;
    }


    public interface OnMusicListener {

        /**
         * 选择音乐
         *
         * @param audio 音乐信息
         * @param name  音乐名称
         */
        void onMusic(Music audio, String name);
    }

    /**
     * Without a listener, addMusic ignores every pick.
     */
    public void setMusicListener(OnMusicListener listener) {
        this.mMusicListener = listener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_recorder_music;
    }

    @Override
    public void initView(View view) {
        // The sure button closes the picker without picking anything.
        $(R.id.iv_sure).setOnClickListener(view1 -> onSureClicked(view1));
        mRvSortSound = $(R.id.rv_sort_sound);
        mViewpager = $(R.id.viewpager);
        mLoadingView = $(R.id.loading);
        mLoadingView.setHideCancel(true);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                if (mSortModel != null) {
                    mSortModel.getApiSort();
                    return true;
                }
                return false;
            }
        });
        // Runs after the view lookups above, because init uses those views.
        init();
    }

    private void init() {
        // Without an activity nothing is set up, since MPageAdapter needs a FragmentActivity.
        if (getActivity() == null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSortSound.setLayoutManager(layoutManager);
        mSortAdapter = new SortAdapter(Glide.with(this));
        mSortAdapter.setOnItemClickListener((position, object) -> onSortItemClick(position, object));
        mRvSortSound.setAdapter(mSortAdapter);
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.GONE);
            mRvSortSound.setVisibility(View.GONE);
            $(R.id.edit_line).setVisibility(View.GONE);
            mISortApis.clear();
            mISortApis.add(new ISortApi("-1", getString(R.string.local)));
            mSortAdapter.addAll(mISortApis, 0);
            initViewPager();
        } else {
            // Categories arrive asynchronously through this callback, which fills mISortApis and
            // then builds the pager.
            mSortModel = new SortModel(getContext(), mTypeUrl, mDataUrl, "cloud_music", new SortModel.SortCallBack() {
                @Override
                public void onFailed(@Nullable String errorMsg) {
                    // The network error is recognised by comparing the message with the string
                    // resource. It hides the strip and calls onSort(null); that leaves the list
                    // empty, which calls onFailed with data_null, and since that is not the
                    // network message, the loading view is shown with the error.
                    if (getString(R.string.please_check_network).equals(errorMsg)) {
                        mLoadingView.setVisibility(View.GONE);
                        mRvSortSound.setVisibility(View.GONE);
                        $(R.id.edit_line).setVisibility(View.GONE);
                        onSort(null);
                    } else {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.loadError(errorMsg);
                    }
                }

                @Override
                public void onSort(ArrayList<ISortApi> sortApis) {
                    mISortApis.clear();
                    if (sortApis != null && sortApis.size() > 0) {
                        mISortApis.addAll(sortApis);
                    }
                    // The strip is refreshed before the empty check, so an empty result also
                    // clears it.
                    mSortAdapter.addAll(mISortApis, 1);
                    if (mISortApis.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        initViewPager();
                    }
                }
            });
            mSortModel.getApiSort();
        }
        // Runs in both modes and does not wait for the categories.
        authorization();
    }

    private void initViewPager() {
        // An adapter that already has pages is kept, so it is rebuilt only on the first call or
        // when it is empty.
        if (mPagerAdapter == null || mPagerAdapter.getItemCount() == 0) {
            mPagerAdapter = new MPageAdapter(getActivity());
        }
        mViewpager.setAdapter(mPagerAdapter);
        // The limit equals the category count so that every page stays created; both callers
        // ensure the list has at least one entry.
        mViewpager.setOffscreenPageLimit(mISortApis.size());
        mCurFragmentItem = 0;
        // Each call registers one more callback; page swipes only update the strip highlight and
        // scroll the strip.
        mViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mSortAdapter.setChecked(position);
                mRvSortSound.scrollToPosition(position);
            }
        });
        // With mCurFragmentItem set to 0, this pauses and then resumes page 0.
        setChecked(0);
        mRvSortSound.scrollToPosition(0);
    }


    /**
     * The arguments are read in onAttach, so a fragment made this way has its URLs before initView
     * runs.
     */
    public static RecorderMusicFragment newInstance(String typeUrl, String dataUrl, CloudAuthorizationInfo authorizationInfo) {
        RecorderMusicFragment fragment = new RecorderMusicFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_URL, typeUrl);
        args.putString(DATA_URL, dataUrl);
        args.putParcelable(AUTHORIZATION, authorizationInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /** The trimmed video (TrimMediaActivity, through the host) becomes the music. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scene is null unless the result is OK and an intent is present.
        Scene scene = resultCode == Activity.RESULT_OK && data != null ? data.getParcelableExtra("intent_extra_scene") : null;
        if (scene != null && !scene.getAllMedia().isEmpty()) {
            MediaObject media = scene.getAllMedia().get(0);
            String path = media.getMediaPath();
            // The name is the part of the path after the last "/" ("/a/b/song.mp4" gives
            // "song.mp4", and a path without "/" stays whole); the trim start, trim end and
            // duration are passed through Utils.s2ms.
            addMusic(new AudioMusicInfo(path, path.substring(path.lastIndexOf("/") + 1), Utils.s2ms(media.getTrimStart()),
                    Utils.s2ms(media.getTrimEnd()), Utils.s2ms(media.getDuration())));
        }
    }

    private void onSureClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the current page; showing the fragment again does not resume it here.
        if (hidden && mPagerAdapter != null) {
            mPagerAdapter.onPause(mCurFragmentItem);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement OnRecorderFragmentListener, or this cast throws a
        // ClassCastException.
        mListener = (OnRecorderFragmentListener) context;
        Bundle bundle = getArguments();
        // Reading the arguments here, before initView, lets init decide between local-only mode
        // and cloud mode.
        if (bundle != null) {
            mTypeUrl = bundle.getString(TYPE_URL);
            mDataUrl = bundle.getString(DATA_URL);
            authorizationInfo = bundle.getParcelable(AUTHORIZATION);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A SortModel exists only in cloud mode, so local-only mode has nothing to recycle.
        if (mSortModel != null) {
            mSortModel.recycle();
        }
    }
}
