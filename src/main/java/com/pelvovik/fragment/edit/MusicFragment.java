/*
 * Lets the user pick a music track from local storage or from cloud categories and adds it to the
 * timeline or hands it to a caller. Categories come from a SortModel, or only a local entry is
 * used when no URLs are given. They fill a horizontal strip and a ViewPager2 whose pages are built
 * up front by MPageAdapter. A track picked on a page, or returned trimmed in onActivityResult,
 * goes through addMusic, which builds a SoundInfo and passes it either to the host
 * VideoHandlerListener found in onAttach or to an OnMusicListener, then closes the panel. initView
 * must run before init, because init uses the views it looks up.
 */
package com.pelvovik.fragment.edit;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvovik.R;
import com.pelvovik.activity.MusicSignActivity;
import com.pelvovik.activity.TrimMediaActivity;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.CloudSoundFragment;
import com.pelvovik.fragment.LocalFragment;
import com.pelvovik.listener.OnSelectionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.AudioMusicInfo;
import com.pelvovik.model.CloudAuthorizationInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 音乐：本地音乐、云音乐
 */
public class MusicFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onAttach.
     */
    private static final String TYPE_URL = "type";
    private static final String DATA_URL = "data";
    private static final String AUTHORIZATION = "authorization";

    /**
     * Categories shown in both the strip and the pager. After init, index 0 is always the local
     * entry with id "-1". The list must be filled before initViewPager, because MPageAdapter
     * builds its pages from it.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    private String mTypeUrl;
    private String mDataUrl;
    private VideoHandlerListener mListener;
    private OnMusicListener mMusicListener;
    private SortModel mSortModel;
    private RecyclerView mRvSortSound;
    private ViewPager2 mViewpager;
    /**
     * Index of the page last selected through setChecked. setChecked pauses this page, and
     * onHiddenChanged pauses or starts it.
     */
    private int mCurFragmentItem;
    private CloudAuthorizationInfo authorizationInfo;
    private CustomLoadingView mLoadingView;
    private MPageAdapter mPagerAdapter;
    private SortAdapter mSortAdapter;

    /**
     * Set in onCreateView from the SDK UI config. It picks the layout and, when true, skips
     * onSelectData and the authorization credits.
     */
    private boolean isPad = false;

    /**
     * A click on a strip item goes through setChecked so the pager moves and the pages are paused
     * or resumed. The clicked item object is not used.
     */
    private void onSortItemClick(int p, Object o) {
        setChecked(p);
    }

    /**
     * Keeps the strip's checked item and scroll position in step with pager swipes. It is
     * registered only between onResume and onPause.
     */
    private ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            mSortAdapter.setChecked(position);
            mRvSortSound.scrollToPosition(position);
        }
    };

    /**
     * Converts a picked track, with times in ms, into a SoundInfo placed at the current playhead.
     * A null info adds nothing but still closes the panel.
     */
    private void addMusic(AudioMusicInfo info) {
        if (info != null) {
            int start = 0;
            int end = info.getEnd();
            if (mListener != null) {
                start = mListener.getCurrentPosition();
                // Clamps the trimmed clip so it ends no later than the timeline duration, then
                // converts back to a trim end in source time. For example start=2000, trim
                // 1000..6000, duration 5000: min(7000, 5000)=5000, 5000-2000+1000 gives trim end
                // 4000, a 3000 ms clip. With no listener, the trim end is the selected end.
                end = Math.min(info.getEnd() + start - info.getStart(), mListener.getDuration()) - start + info.getStart();
            }
            String name = info.getName();
            SoundInfo soundInfo = new SoundInfo();
            soundInfo.setName(name);
            soundInfo.setTrimStart(info.getStart());
            soundInfo.setTrimEnd(end);
            soundInfo.setStart(start);
            // Timeline end is the start plus the trimmed length. For example, start 2000 with trim
            // 1000..4000 gives end 5000.
            soundInfo.setEnd(start + soundInfo.getTrimEnd() - soundInfo.getTrimStart());
            // A fresh random id lets the host select the new item through onSelectData.
            soundInfo.setId(Utils.getRandomId());
            String path = info.getPath();
            soundInfo.setPath(path);

            // The host VideoHandlerListener takes precedence. The OnMusicListener is used only
            // when the attached context does not implement it.
            if (mListener != null) {
                mListener.getParamHandler().addMusic(soundInfo, true);
                if (!isPad) {
                    mListener.onSelectData(soundInfo.getId());
                }
            } else if (mMusicListener != null) {
                mMusicListener.onAddMusic(soundInfo);
            }
        }
        // The panel closes whether or not a track was added.
        if (mListener != null) {
            mListener.onSure(false);
        } else if (mMusicListener != null) {
            mMusicListener.onCancel();
        }
    }

    /**
     * Shows the cloud-music credits once per view in a ViewStub. It does this only when
     * authorization info was passed in and the device is not a pad.
     */
    private void authorization() {
        if (authorizationInfo != null && !isPad) {
            ViewStub vStubSign = (ViewStub) $(R.id.vStubSign);
            vStubSign.inflate();
            TextView yun_artist = (TextView) $(R.id.yun_artist);

            // Joins artist and home title with "@". For example, "A" and "B" give "A@B", and only
            // the text after the first "@" becomes a link to the home URL. With only one of the
            // two present there is no "@", so the text is plain.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(authorizationInfo.getArtist())) {
                builder.append(authorizationInfo.getArtist());
            }
            if (!TextUtils.isEmpty(authorizationInfo.getHomeTitle())) {
                if (builder.length() > 0) {
                    builder.append("@");
                }
                builder.append(authorizationInfo.getHomeTitle());
            }
            String artist = builder.toString().trim();
            if (artist.contains("@")) {
                SpannableString spanned = new SpannableString(artist);
                spanned.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View view) {
                                        if (!TextUtils.isEmpty(authorizationInfo.getHomeUrl())) {
                                            Uri uri = Uri.parse(authorizationInfo.getHomeUrl());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        // Both links are drawn in the transparent-white color with
                                        // an underline instead of the default link style.
                                        ds.setColor(getResources().getColor(R.color.transparent_white));
                                        ds.setUnderlineText(true);
                                    }
                                },
                        artist.indexOf("@") + 1, artist.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                yun_artist.setText(spanned);
                yun_artist.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                yun_artist.setText(artist);
            }


            // The whole authorization title is clickable and opens MusicSignActivity with the
            // authorization URL, if that URL is not empty.
            if (!TextUtils.isEmpty(authorizationInfo.getAuthorizationTitle())) {
                TextView yun_sign = (TextView) $(R.id.yun_sign);
                String authorizationTitle = authorizationInfo.getAuthorizationTitle();
                SpannableString spanned = new SpannableString(authorizationTitle);
                spanned.setSpan(new ClickableSpan() {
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
                                },
                        0, authorizationTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                yun_sign.setText(spanned);
                yun_sign.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * The confirm button checks the OnMusicListener first and the host listener second, the
     * opposite order to addMusic and onBackPressed.
     */
    private void onSureClick(View view) {
        if (mMusicListener != null) {
            mMusicListener.onCancel();
        } else if (mListener != null) {
            mListener.onSure(false);
        }
    }

    /**
     * Sets up the category strip, then either starts an asynchronous category fetch or goes
     * straight to local-only. authorization runs at once and does not wait for the fetch.
     */
    private void init() {
        if (getActivity() == null) return;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSortSound.setLayoutManager(linearLayoutManager);
        mSortAdapter = new SortAdapter(Glide.with(this));
        mSortAdapter.setOnItemClickListener((p, o) -> onSortItemClick(p, o));
        mRvSortSound.setAdapter(mSortAdapter);

        if (!TextUtils.isEmpty(mTypeUrl) && !TextUtils.isEmpty(mDataUrl)) {
            mSortModel = new SortModel(getContext(), mTypeUrl, mDataUrl, "cloud_music", new SortModel.SortCallBack() {
                @Override
                public void onFailed(String msg) {
                    // The no-network message is recognized by comparing it with the string
                    // resource. In that case the panel falls back to local-only through
                    // onSort(null). Any other error shows the loading view's error state, whose
                    // reload retries getApiSort.
                    if (mContext.getString(R.string.please_check_network).equals(msg)) {
                        // 无网络时隐藏分类，只显示本地
                        mLoadingView.setVisibility(View.GONE);
                        mRvSortSound.setVisibility(View.GONE);
                        $(R.id.edit_line).setVisibility(View.GONE);
                        onSort(null);
                    } else {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.loadError(msg);
                    }
                }

                @Override
                public void onSort(ArrayList<ISortApi> apis) {
                    // data 完成，通知UI更新
                    mISortApis.clear();
                    // The local entry is always put first, so cloud categories start at index 1.
                    if (apis != null && apis.size() > 0) {
                        mISortApis.add(new ISortApi("-1", getString(R.string.local)));
                        mISortApis.addAll(apis);
                    } else {
                        mISortApis.add(new ISortApi("-1", getString(R.string.local)));
                    }
                    mSortAdapter.addAll(mISortApis, 1);

                    if (mISortApis.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        initViewPager();
                    }
                }
            });
            // Results arrive later through the SortCallBack above.
            mSortModel.getApiSort();
        } else {
            // Without both URLs, the strip, divider and loading view are hidden and only the local
            // page is shown.
            mLoadingView.setVisibility(View.GONE);
            mRvSortSound.setVisibility(View.GONE);
            $(R.id.edit_line).setVisibility(View.GONE);
            mISortApis.clear();
            mISortApis.add(new ISortApi("-1", getString(R.string.local)));
            mSortAdapter.addAll(mISortApis, 0);
            initViewPager();
        }
        authorization();
    }

    /**
     * Looks up the views that init and initViewPager need. The loading view's cancel closes the
     * panel through onBackPressed. Reload returns false when there is no SortModel to retry.
     */
    private void initView() {
        mRvSortSound = (RecyclerView) $(R.id.rv_sort_sound);
        mViewpager = (ViewPager2) $(R.id.viewpager);
        mLoadingView = (CustomLoadingView) $(R.id.loading);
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
    }

    /**
     * Rebuilds the pager from the current categories. The offscreen limit equals the category
     * count, so up to that many pages on each side stay created.
     */
    private void initViewPager() {
        mPagerAdapter = new MPageAdapter(this);
        mViewpager.setAdapter(mPagerAdapter);
        mViewpager.setOffscreenPageLimit(mISortApis.size());
        // Resetting to 0 first means setChecked pauses the local page and resumes the chosen one.
        mCurFragmentItem = 0;
        // With cloud categories present, the first cloud page opens instead of local. For example,
        // local plus three categories opens page 1.
        int pos = mISortApis.size() <= 1 ? 0 : 1;
        setChecked(pos);
        // The strip scrolls to the start so the local tab stays visible.
        mRvSortSound.scrollToPosition(0);
    }

    /**
     * @param type 分类url
     * @param data 列表list
     */
    public static MusicFragment newInstance(String type, String data, CloudAuthorizationInfo info) {
        // The values are stored as arguments so that onAttach can read them when the fragment is
        // attached.
        MusicFragment fragment = new MusicFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_URL, type);
        args.putString(DATA_URL, data);
        args.putParcelable(AUTHORIZATION, info);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Moves the pager only if it is not already on the position, then pauses the page at the old
     * index and resumes the new one. Before the adapter exists, only the index is recorded. Swipes
     * handled by mPageChangeCallback do not pass through here, so they do not change
     * mCurFragmentItem.
     */
    private void setChecked(int position) {
        if (mViewpager.getCurrentItem() != position) {
            mViewpager.setCurrentItem(position, true);
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.setChecked(mCurFragmentItem, position);
        }
        mCurFragmentItem = position;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK result that carries a scene is treated
        // as a trimmed track.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;

            Scene scene = data.getParcelableExtra("intent_extra_scene");
            if (scene != null) {
                // Uses only the first media of the returned scene. Its trim and duration values
                // are converted from seconds to ms by Utils.s2ms, and its name is the path after
                // the last "/".
                MediaObject mediaObject = (MediaObject) scene.getAllMedia().get(0);
                if (mediaObject != null) {
                    String path = mediaObject.getMediaPath();
                    String name = path.substring(path.lastIndexOf("/") + 1);
                    AudioMusicInfo soundInfo = new AudioMusicInfo(path, name, Utils.s2ms(mediaObject.getTrimStart()),
                            Utils.s2ms(mediaObject.getTrimEnd()),
                            Utils.s2ms(mediaObject.getDuration()));
                    addMusic(soundInfo);
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Host support is optional here. When the context does not implement VideoHandlerListener,
        // mListener stays null and setMusicListener must supply the callbacks.
        if (context instanceof VideoHandlerListener) {
            mListener = (VideoHandlerListener) context;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTypeUrl = arguments.getString(TYPE_URL);
            mDataUrl = arguments.getString(DATA_URL);
            authorizationInfo = arguments.getParcelable(AUTHORIZATION);
        }
    }

    @Override
    public int onBackPressed() {
        // Returns -1 after closing the panel through a listener. Without either listener, the base
        // class decides.
        if (mListener != null) {
            mListener.onSure(false);
            return -1;
        } else if (mMusicListener != null) {
            mMusicListener.onCancel();
            return -1;
        }
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Chooses between the pad and phone layouts. Both must provide the ids looked up by
        // initView, init and authorization.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad)
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_music, container, false);
        else
            mRoot = inflater.inflate(R.layout.fragment_edit_music, container, false);

        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_music);
        $(R.id.btnSure).setOnClickListener(this::onSureClick);

        initView();
        init();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the category model, if one was created in init.
        if (mSortModel != null)
            mSortModel.recycle();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mPagerAdapter != null) {
                mPagerAdapter.onPause(mCurFragmentItem);
            }
        } else {
            if (mPagerAdapter != null) {
                mPagerAdapter.onStart(mCurFragmentItem);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewpager.unregisterOnPageChangeCallback(mPageChangeCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewpager.registerOnPageChangeCallback(mPageChangeCallback);
    }

    /**
     * Used by callers whose context is not a VideoHandlerListener. It receives the built SoundInfo
     * and the close event.
     */
    public void setMusicListener(OnMusicListener listener) {
        this.mMusicListener = listener;
    }

    public interface OnMusicListener {
        void onAddMusic(SoundInfo info);

        void onCancel();
    }

    /**
     * Builds every page fragment eagerly in the constructor, one for each category in order.
     * createFragment returns those same instances by position.
     */
    public class MPageAdapter extends FragmentStateAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<>();
        private int mLoadNum = 0;

        public MPageAdapter(@NonNull Fragment fragment) {
            super(fragment);
            for (int i = 0; i < mISortApis.size(); i++) {
                // The category id "-1" marks the local page. Every other id becomes a cloud page
                // loaded from mDataUrl with that category id.
                if ("-1".equals(mISortApis.get(i).getId())) {
                    LocalFragment localFragment = LocalFragment.newInstance();
                    localFragment.setListener(new LocalFragment.OnLocalListener() {
                        @Override
                        public void onMusic(AudioMusicInfo musicInfo) {
                            addMusic(musicInfo);
                        }

                        @Override
                        public void onVideo(String s) {
                            // A picked video is opened for trimming. If building the MediaObject
                            // fails, the stack trace is printed and nothing is added.
                            try {
                                MediaObject obj = new MediaObject(getContext(), s);
                                TrimMediaActivity.onMusictTrim(getContext(), obj, 617);
                            } catch (InvalidArgumentException e) {
                                e.printStackTrace();
                            }
                        }

                    });
                    fragments.add(localFragment);
                } else {
                    CloudSoundFragment soundFragment = new CloudSoundFragment();
                    soundFragment.setSound(mISortApis.get(i).getId(), mDataUrl, "cloud_music"); //云音乐
                    soundFragment.setListener(new OnSelectionListener() {
                        @Override
                        public void onSelection(AudioMusicInfo musicInfo) {
                            addMusic(musicInfo);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // A lambda cannot implement OnSelectionListener, which has two methods, so
                    // this is a separate setListener overload that reports when the page finishes
                    // loading.
                    soundFragment.setListener(() -> {
                        checkLoadFinished();
                    });
                    fragments.add(soundFragment);
                }
            }
        }

        /**
         * Counts pages that finished loading and hides the loading view once the count exceeds two
         * thirds of the categories or reaches their number. For example, with 4 categories the
         * limit is 2.67, so the view hides after the third load.
         */
        private void checkLoadFinished() {
            mLoadNum++;
            if (mLoadNum > 2f * mISortApis.size() / 3
                    || mLoadNum > mISortApis.size() - 1) {
                mLoadingView.setVisibility(View.GONE);
            }
        }

        @Override
        @NonNull
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }


        /**
         * Calls the page fragment's lifecycle method directly. Indices outside the list are
         * ignored.
         */
        public void onPause(int index) {
            if (index >= 0 && index < fragments.size()) {
                Fragment fragment = fragments.get(index);
                fragment.onPause();
            }
        }

        public void onStart(int index) {
            if (index >= 0 && index < fragments.size()) {
                Fragment fragment = fragments.get(index);
                fragment.onStart();
            }
        }

        /**
         * Does nothing unless both indices are in range. Otherwise it pauses the old page and
         * resumes the new one; the two may be the same page.
         */
        public void setChecked(int oldIndex, int newIndex) {
            if (oldIndex >= 0 && oldIndex < fragments.size() && newIndex >= 0 && newIndex < fragments.size()) {
                Fragment fragment = fragments.get(oldIndex);
                if (fragment != null) {
                    fragment.onPause();
                }
                fragment = fragments.get(newIndex);
                if (fragment != null) {
                    fragment.onResume();

                }
            }
        }
    }
}
