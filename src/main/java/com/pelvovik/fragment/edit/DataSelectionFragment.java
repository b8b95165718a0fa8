/*
 * Shows one category of editing resources (subtitles, filters, effects, stickers, animations,
 * transitions, text templates, calligraphy styles, cloud material, or a generic category) as a
 * grid in a RecyclerView and reports loads and clicks to a listener. The CategoryConfig arrives as
 * a parcelable argument, is read in onAttach, and drives onCreateView, then init, then loadData.
 * loadData picks one adapter from config.type and asks SortModelEx for that category's items. The
 * model's callback fills mDataList and posts MSG_DATA, and the handler copies the items into a
 * typed list for whichever adapter exists. The public selection, download and lookup methods each
 * forward to the first non-null adapter field, which is the one loadData created.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.AnimDataAdapter;
import com.pelvovik.adapter.BooksStyleAdapter;
import com.pelvovik.adapter.CategoryAdapter;
import com.pelvovik.adapter.EffectsDataAdapter;
import com.pelvovik.adapter.FilterLookupAdapter;
import com.pelvovik.adapter.MaterialLibraryAdapter;
import com.pelvovik.adapter.StickerDataAdapter;
import com.pelvovik.adapter.SubtitleAdapter;
import com.pelvovik.adapter.SubtitleTemplateAdapter;
import com.pelvovik.adapter.TransitionAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CategoryConfig;
import com.pelvovik.model.EffectFilterInfo;
import com.pelvovik.model.ICategoryApi;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.ImageBean;
import com.pelvovik.model.MaterialLibrary;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.model.TransitionInfo;
import com.pelvovik.model.WebFilterInfo;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.SysAlertDialog;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DataSelectionFragment extends BaseFragment {

    /**
     * Message code that carries the "data arrived" signal from the model callback to the handler;
     * no other code is sent.
     */
    private final int MSG_DATA = 20;

    /**
     * Bundle key under which newInstance stores the CategoryConfig and onAttach reads it back.
     */
    private final static String PARAM_CONFIG = "config";

    private RecyclerView mRvData;

    /**
     * Raw list that holds whatever items the model last returned, without the extra "none" entries
     * the handler adds. Its element type depends on config.type, and the handler casts every
     * element to the matching model class. An element of another class would throw
     * ClassCastException there.
     */
    private final ArrayList mDataList = new ArrayList<>();

    private OnSelectionListener mListener;

    private CategoryConfig mConfig;    //配置

    /**
     * The Handler(Callback) constructor binds to the looper of the thread that creates the
     * fragment, so the adapter refill below runs on that looper whatever thread the model callback
     * used.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {

            // Only one adapter field is non-null per instance, so this chain fills exactly that
            // adapter, or none if loadData created none. Each branch copies mDataList into a list
            // typed for its adapter before handing it over.
            if (msg.what == MSG_DATA) {
                if (mSubtitleAdapter != null) {
                    ArrayList<StyleInfo> infos = new ArrayList<>();
                    int size = mDataList.size();
                    for (int i = 0; i < size; i++) {
                        infos.add((StyleInfo) mDataList.get(i));
                    }
                    mSubtitleAdapter.addAll(infos, -1);
                } else if (mFilterAdapter != null) {
                    ArrayList<WebFilterInfo> infos = new ArrayList<>();
                    int size = mDataList.size();
                    for (int i = 0; i < size; i++) {
                        infos.add((WebFilterInfo) mDataList.get(i));
                    }
                    mFilterAdapter.addAll(true, infos, -1);
                } else if (mEffectsAdapter != null) {
                    ArrayList<EffectFilterInfo> infos = new ArrayList<>();
                    int size = mDataList.size();
                    for (int i = 0; i < size; i++) {
                        infos.add((EffectFilterInfo) mDataList.get(i));
                    }
                    mEffectsAdapter.addAll(infos, -1);
                } else if (mStickerAdapter != null) {
                    ArrayList<StyleInfo> infos = new ArrayList<>();
                    int size = mDataList.size();
                    for (int i = 0; i < size; i++) {
                        infos.add((StyleInfo) mDataList.get(i));
                    }
                    mStickerAdapter.addStyles(infos, -1);
                } else if (mTransitionAdapter != null) {
                    ArrayList<TransitionInfo> infos = new ArrayList<>();
                    int size = mDataList.size();
                    for (int i = 0; i < size; i++) {
                        infos.add((TransitionInfo) mDataList.get(i));
                    }
                    mTransitionAdapter.addData(infos, -1);
                } else if (mStickerAnimAdapter != null) {
                    ArrayList<AnimInfo> infos = new ArrayList<>();
                    // A leading "none" AnimInfo is inserted before the loaded animations, with the
                    // drawable id passed as a string. This shifts adapter positions by one against
                    // mDataList: data index 0 shows at adapter position 1.
                    infos.add(new AnimInfo(getString(R.string.anim_none), null, Integer.toString(R.drawable.none_gray)));
                    int size = mDataList.size();
                    for (int i = 0; i < size; i++) {
                        infos.add((AnimInfo) mDataList.get(i));
                    }
                    mStickerAnimAdapter.addStyles(infos);
                } else if (mSubtitleTemplateAdapter != null) {
                    ArrayList<WordTemplateInfo> infos = new ArrayList<>();
                    int size = mDataList.size();
                    for (int i = 0; i < size; i++) {
                        infos.add((WordTemplateInfo) mDataList.get(i));
                    }
                    mSubtitleTemplateAdapter.addAll(infos, -1);
                }  else if (mWordAnimAdapter != null) {
                    ArrayList<AnimInfo> infos = new ArrayList<>();
                    // Same leading "none" entry as the sticker animation list, so word animation
                    // adapter positions are also mDataList indexes plus one.
                    infos.add(new AnimInfo(getString(R.string.anim_none), null, Integer.toString(R.drawable.none_gray)));
                    int size = mDataList.size();
                    for (int i = 0; i < size; i++) {
                        infos.add((AnimInfo) mDataList.get(i));
                    }
                    mWordAnimAdapter.addStyles(infos);
                } else if (mBooksAdapter != null) {
                    ArrayList<ImageBean> infos = new ArrayList<>();
                    int size = mDataList.size();
                    for (int i = 0; i < size; i++) {
                        infos.add((ImageBean) mDataList.get(i));
                    }
                    mBooksAdapter.addAll(infos, -1);
                } else if (mMaterialAdapter != null) {
                    ArrayList<MaterialLibrary> infos = new ArrayList<>();
                    int size = mDataList.size();
                    for (int i = 0; i < size; i++) {
                        infos.add((MaterialLibrary) mDataList.get(i));
                    }
                    mMaterialAdapter.addAll(infos);
                } else if (mCategoryAdapter != null) {
                    ArrayList<ICategoryApi> infos = new ArrayList<>();
                    // With isNone set, a synthetic entry with id "-1" is put at position 0. It is
                    // passed as the checked index below; otherwise -1 is passed, the same value
                    // every other branch uses. For example, 4 loaded categories with isNone give 5
                    // adapter rows, with row 0 checked.
                    if (mConfig.isNone) {
                        ICategoryApi none = new ICategoryApi("", "", getString(R.string.vemultitrack_none));
                        none.setId("-1");
                        infos.add(none);
                    }
                    int size = mDataList.size();
                    for (int i = 0; i < size; i++) {
                        infos.add((ICategoryApi) mDataList.get(i));
                    }
                    mCategoryAdapter.addAll(infos, mConfig.isNone ? 0 : -1);
                }

                // The listener receives the raw mDataList, without any inserted "none" entry,
                // together with the index from the config. This call happens even when no adapter
                // branch matched.
                if (mListener != null)
                    mListener.onData(mConfig.currentIndex, mDataList);
            }
            // Returning false lets Handler.handleMessage run as well; the Handler is not
            // subclassed, so that adds nothing.
            return false;
        }
    });


    /**
     * Factory that keeps the config in the arguments bundle, so it survives fragment recreation
     * and is restored in onAttach.
     */
    public static DataSelectionFragment newInstance(CategoryConfig config) {
        DataSelectionFragment fragment = new DataSelectionFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shorthand for a single-row horizontal strip: isHorizontal true with spanCount 1.
     */
    public static DataSelectionFragment newInstance(String type, String dataUrl, ISortApi sortApi, int currentIndex) {
        return newInstance(type, dataUrl, sortApi, currentIndex, true, 1);
    }

    /**
     * Builds a CategoryConfig from the separate values; fields not set here, such as typeUrl and
     * isNone, keep whatever defaults CategoryConfig gives them.
     */
    public static DataSelectionFragment newInstance(String type, String dataUrl, ISortApi sortApi, int currentIndex, boolean isHorizontal, int spanCount) {
        CategoryConfig config = new CategoryConfig();
        config.type = type;
        config.dataUrl = dataUrl;
        config.sortApi = sortApi;
        config.currentIndex = currentIndex;
        config.isHorizontal = isHorizontal;
        config.spanCount = spanCount;
        return newInstance(config);
    }

    @Override
    public void onAttach(Context context) {
        // mHideFragment is a BaseFragment field and is reset before the base attach logic runs.
        mHideFragment = false;
        super.onAttach(context);
        // Without arguments, mConfig stays null; init then returns early and no RecyclerView or
        // adapter is set up.
        Bundle args = getArguments();
        if (args != null)
            mConfig = args.getParcelable(PARAM_CONFIG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is stored in mRoot before init so that the $() lookup in init can find
        // rv_data inside it.
        mRoot = inflater.inflate(R.layout.fragment_edit_data_selection, container, false);
        init();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending MSG_DATA first, so the handler cannot refill an adapter after this
        // point.
        mHandler.removeCallbacksAndMessages(null);
        // Each adapter that was created is closed, and at most one exists. The model is recycled
        // last.
        if (mTransitionAdapter != null)
            mTransitionAdapter.closeDown();
        if (mStickerAdapter != null)
            mStickerAdapter.closeDown();
        if (mStickerAnimAdapter != null)
            mStickerAnimAdapter.closeDown();
        if (mEffectsAdapter != null)
            mEffectsAdapter.closeDown();
        if (mSubtitleTemplateAdapter != null)
            mSubtitleTemplateAdapter.closeDown();
        if (mWordAnimAdapter != null)
            mWordAnimAdapter.closeDown();
        if (mBooksAdapter != null)
            mBooksAdapter.closeDown();
        if (mMaterialAdapter != null)
            mMaterialAdapter.closeDown();
        if (mCategoryAdapter != null)
            mCategoryAdapter.closeDown();
        if (mSubtitleAdapter != null)
            mSubtitleAdapter.closeDown();
        if (mFilterAdapter != null)
            mFilterAdapter.closeDown();
        if (mSortModel != null)
            mSortModel.recycle();
    }

    /**
     * Created in loadData and kept so that onDestroy can recycle it.
     */
    private SortModelEx mSortModel;

    private void init() {
        // Nothing below runs without a config, so mRvData and every adapter stay null. Methods
        // that guard on those fields then do nothing.
        if (mConfig == null)
            return;

        mRvData = $(R.id.rv_data);
        // In a GridLayoutManager, spanCount counts rows when the orientation is horizontal and
        // columns when it is vertical. Span 2 horizontal gives two rows that scroll sideways.
        if (mConfig.isHorizontal) {
            mRvData.setLayoutManager(new GridLayoutManager(getContext(), mConfig.spanCount, RecyclerView.HORIZONTAL, false));
        } else {
            mRvData.setLayoutManager(new GridLayoutManager(getContext(), mConfig.spanCount, RecyclerView.VERTICAL, false));
        }
        loadData();
    }

    /**
     * Per-type adapters. loadData assigns at most one of them, and every dispatch method tests
     * them for null to find the active one.
     */
    private CategoryAdapter mCategoryAdapter;
    private BooksStyleAdapter mBooksAdapter;
    private MaterialLibraryAdapter mMaterialAdapter;
    private SubtitleAdapter mSubtitleAdapter;
    private StickerDataAdapter mStickerAdapter;
    private TransitionAdapter mTransitionAdapter;
    private FilterLookupAdapter mFilterAdapter;
    private AnimDataAdapter mStickerAnimAdapter;
    private EffectsDataAdapter mEffectsAdapter;
    private SubtitleTemplateAdapter mSubtitleTemplateAdapter;
    private AnimDataAdapter mWordAnimAdapter;

    /**
     * Precondition: mConfig.sortApi must be non-null, because every branch reads its id or passes
     * it on. An adapter is created and attached before the model request starts. Its result then
     * comes back through the handler.
     */
    private void loadData() {
        final String type = mConfig.type;
        final ISortApi sortApi = mConfig.sortApi;
        // The same callback serves every type. It hides the loading dialog, replaces mDataList,
        // and signals the handler.
        mSortModel = new SortModelEx(getContext(), null, mConfig.dataUrl, mConfig.typeUrl, new SortModel.DataCallBack() {
            @Override
            public void onData(List list, String url) {
                SysAlertDialog.cancelLoadingDialog();
                // Clearing before the size check means a null or empty result still empties the
                // list. The handler then refills the adapter with nothing, or with only its "none"
                // entry.
                mDataList.clear();
                if (list != null && list.size() > 0) {
                    mDataList.addAll(list);
                }
                // Removing a queued MSG_DATA before sending collapses several quick callbacks into
                // one refill. That refill reads the newest mDataList contents.
                mHandler.removeMessages(MSG_DATA);
                mHandler.sendEmptyMessage(MSG_DATA);
            }

            @Override
            public void onFailed(String url) {
            }
        });
        // TextUtils.equals accepts a null type, which simply matches no branch and falls through
        // to the generic category adapter.
        if (TextUtils.equals("sub_title", type)) {//字幕
            mSubtitleAdapter = new SubtitleAdapter(mContext, true, Glide.with(this));
            mSubtitleAdapter.setOnItemClickListener((position, data) -> notifySubtitleItemClick(sortApi, position, data));
            mRvData.setAdapter(mSubtitleAdapter);
            mSortModel.getSubtitle(sortApi.getId());
        } else if (TextUtils.equals("filter2", type)) {//滤镜
            // The filter and effects adapters are built only while the fragment has a context.
            // Without one, no adapter is created and the data request is not made.
            if (getContext() != null) {
                mFilterAdapter = new FilterLookupAdapter(getContext(), Glide.with(this));
                mFilterAdapter.setEnableRepeatClick(true);
                mFilterAdapter.setNewFilter(true);
                // The background colour is stored as hex digits without '#', so "FF8800" becomes
                // "#FF8800". Color.parseColor throws IllegalArgumentException for text it cannot
                // parse. The colour is skipped on the pad UI.
                String bgColor = sortApi.getBgColor();
                if (!TextUtils.isEmpty(bgColor) && !SdkEntry.getSdkService().getUIConfig().isPad()) {
                    mFilterAdapter.setTvBackColor(Color.parseColor("#" + bgColor));
                }
                mFilterAdapter.setOnItemClickListener((position, data) -> notifyFilterItemClick(sortApi, position, data));
                mRvData.setAdapter(mFilterAdapter);
                mSortModel.getFilterData(sortApi.getType(), sortApi.getId(), sortApi.getName());
            }
        } else if (TextUtils.equals("specialeffects", type)) {//FX特效
            if (getContext() != null) {
                mEffectsAdapter = new EffectsDataAdapter(getContext(), Glide.with(this));
                // The player and thumbnail video are read from the fields each time the adapter
                // asks. They return null until setVideo has been called, and setVideo may come
                // after loadData.
                mEffectsAdapter.setCallback(new EffectsDataAdapter.OnCallBack() {
                    @Override
                    public VirtualVideoView getPlayer() {
                        return mVirtualVideoView;
                    }

                    @Override
                    public VirtualVideo getThumbVirtualVideo() {
                        return mVirtualVideo;
                    }

                    // Effects clicks report a URL string rather than an item object, passed
                    // straight through as the listener's data.
                    @Override
                    public void onItemClick(int position, String url) {
                        if (mListener != null)
                            mListener.onItemClick(position, url, sortApi);
                    }
                });
                mRvData.setAdapter(mEffectsAdapter);
                mSortModel.getEffectsData(sortApi.getId(), sortApi.getName());
            }
        } else if (TextUtils.equals("stickers", type)) {//贴图
            mStickerAdapter = new StickerDataAdapter(mContext, true, Glide.with(this));
            mStickerAdapter.setOnItemClickListener((position, data) -> notifyStickerItemClick(sortApi, position, data));
            mRvData.setAdapter(mStickerAdapter);
            mSortModel.getStickerData(sortApi.getId());
        } else if (TextUtils.equals("ani_sticker", type)) {//贴图内部动画
            mStickerAnimAdapter = new AnimDataAdapter(mContext, Glide.with(this));
            mStickerAnimAdapter.setOnItemClickListener((position, obj) -> notifyStickerAnimItemClick(sortApi, position, obj));
            mRvData.setAdapter(mStickerAnimAdapter);
            mSortModel.getStickerAnim(sortApi.getId(), sortApi.getName());
        } else if (TextUtils.equals("transition", type)) {//转场
            mTransitionAdapter = new TransitionAdapter(getContext(), Glide.with(this));
            mTransitionAdapter.setOnItemClickListener((position, data) -> notifyTransitionItemClick(sortApi, position, data));
            mRvData.setAdapter(mTransitionAdapter);
            mSortModel.getTransition(getContext(), sortApi.getId());
        } else if (TextUtils.equals("text_template", type)) {//字幕模板
            mSubtitleTemplateAdapter = new SubtitleTemplateAdapter(getContext(), Glide.with(this));
            mSubtitleTemplateAdapter.setOnItemClickListener((position, data) -> notifyTemplateItemClick(sortApi, position, data));
            mRvData.setAdapter(mSubtitleTemplateAdapter);
            mSortModel.getSubtitleTemplate(sortApi.getId());
        } else if (TextUtils.equals("ani_subtitle", type)) {//字幕动画
            mWordAnimAdapter = new AnimDataAdapter(mContext, Glide.with(this));
            mWordAnimAdapter.setOnItemClickListener((position, obj) -> notifyWordAnimItemClick(sortApi, position, obj));
            mRvData.setAdapter(mWordAnimAdapter);
            mSortModel.getWordAnim(sortApi.getId(), sortApi.getName());
        } else if (TextUtils.equals("books_style", type)) {//书法样式
            mBooksAdapter = new BooksStyleAdapter(getContext(), Glide.with(this));
            mBooksAdapter.setOnItemClickListener((position, data) -> notifyBookItemClick(sortApi, position, data));
            mRvData.setAdapter(mBooksAdapter);
            mSortModel.getBooksStyle(sortApi.getId());
        } else if (TextUtils.equals("cloud_video", type)) {//云资源
            mMaterialAdapter = new MaterialLibraryAdapter(getContext(), Glide.with(this));
            mMaterialAdapter.setOnItemClickListener((position, data) -> notifyMaterialItemClick(sortApi, position, data));
            mRvData.setAdapter(mMaterialAdapter);
            mSortModel.getMaterial(sortApi.getId(), sortApi.getName());
        } else {
            // Fallback for every other type. This adapter gets the whole config, which the handler
            // also consults for isNone, and the model receives the full sortApi.
            mCategoryAdapter = new CategoryAdapter(getContext(), mConfig, Glide.with(this));
            mCategoryAdapter.setEnableRepeatClick(true);
            mCategoryAdapter.setOnItemClickListener((position, data) -> notifyCategoryItemClick(sortApi, position, data));
            mRvData.setAdapter(mCategoryAdapter);
            mSortModel.getParticle(sortApi);
        }
    }

    /**
     * Starts the item download at the given adapter position in whichever adapter is active. For
     * lists with a leading "none" entry, the index is an adapter position, not an mDataList index.
     */
    public void onDown(int index) {
        if (mSubtitleAdapter != null)
            mSubtitleAdapter.startDown(index);
        else if (mFilterAdapter != null)
            mFilterAdapter.startDown(index);
        else if (mStickerAdapter != null) {
            // For stickers, the download only starts when the layout manager currently has a view
            // for that position. An off-screen sticker index does nothing here.
            RecyclerView.LayoutManager layoutManager = mRvData.getLayoutManager();
            if (layoutManager != null && layoutManager.findViewByPosition(index) != null)//这个item正在展示
                mStickerAdapter.startDown(index);
        } else if (mStickerAnimAdapter != null)
            mStickerAnimAdapter.startDown(index);
        else if (mTransitionAdapter != null)
            mTransitionAdapter.startDown(index);
        else if (mEffectsAdapter != null)
            mEffectsAdapter.startDown(index);
        else if (mSubtitleTemplateAdapter != null)
            mSubtitleTemplateAdapter.startDown(index);
        else if (mWordAnimAdapter != null)
            mWordAnimAdapter.startDown(index);
        else if (mBooksAdapter != null)
            mBooksAdapter.startDown(index);
        else if (mMaterialAdapter != null)
            mMaterialAdapter.startDown(index);
        else if (mCategoryAdapter != null)
            mCategoryAdapter.startDown(index);
    }

    /**
     * With an empty list this passes -1 to scrollToPosition. For the animation lists, size - 1 is
     * the second-to-last adapter row because of the leading "none" entry.
     */
    public void scrollToPositionLast() {
        int size = mDataList.size();
        scrollToPosition(size - 1);
    }

    /**
     * Guarded because mRvData stays null when init returned early.
     */
    public void scrollToPosition(int position) {
        if (mRvData != null)
            mRvData.scrollToPosition(position);
    }


    /**
     * Moves the check mark only when the given category id is this fragment's own. For any other
     * id, position is forced to -1 and the adapter's check is set to that. Example: sortApi id
     * "12", setCheckItem("12", 3) checks row 3 and returns true; setCheckItem("7", 3) sets -1 and
     * returns false. The scroll uses the adapter's reported checked index rather than the
     * argument.
     */
    public boolean setCheckItem(String id, int position) {
        if (mConfig == null) {
            return false;
        }
        final ISortApi sortApi = mConfig.sortApi;
        if (id == null || !id.equals(sortApi.getId()))
            position = -1;

        if (mSubtitleAdapter != null) {
            mSubtitleAdapter.setChecked(position);
            scrollToPosition(mSubtitleAdapter.getChecked());
        } else if (mFilterAdapter != null) {
            mFilterAdapter.setChecked(position);
            scrollToPosition(mFilterAdapter.getChecked());
        } else if (mEffectsAdapter != null) {
            mEffectsAdapter.setChecked(position);
            scrollToPosition(mEffectsAdapter.getChecked());
        } else if (mStickerAdapter != null) {
            mStickerAdapter.setChecked(position);
            scrollToPosition(mStickerAdapter.getChecked());
        } else if (mTransitionAdapter != null) {
            mTransitionAdapter.setChecked(position);
            scrollToPosition(mTransitionAdapter.getChecked());
        } else if (mStickerAnimAdapter != null) {
            mStickerAnimAdapter.setChecked(position);
            scrollToPosition(mStickerAnimAdapter.getChecked());
        } else if (mSubtitleTemplateAdapter != null) {
            mSubtitleTemplateAdapter.setChecked(position);
            scrollToPosition(mSubtitleTemplateAdapter.getChecked());
        } else if (mWordAnimAdapter != null) {
            mWordAnimAdapter.setChecked(position);
            scrollToPosition(mWordAnimAdapter.getChecked());
        } else if (mBooksAdapter != null) {
            mBooksAdapter.setChecked(position);
            scrollToPosition(mBooksAdapter.getChecked());
        } else if (mMaterialAdapter != null) {
            mMaterialAdapter.setChecked(position);
            scrollToPosition(mMaterialAdapter.getChecked());
        } else if (mCategoryAdapter != null) {
            mCategoryAdapter.setChecked(position);
            scrollToPosition(mCategoryAdapter.getChecked());
        }
        // The return value says whether the id belonged to this fragment, even though the check
        // and scroll have already been applied either way.
        return id != null && id.equals(sortApi.getId());
    }

    /**
     * Looks up the position of an item id in the active adapter, checks it, and scrolls to it. The
     * books, material and generic category adapters have no branch here, so the call has no effect
     * for those types.
     */
    public void setCheckItem(String id) {
        if (mSubtitleAdapter != null) {
            mSubtitleAdapter.setChecked(mSubtitleAdapter.getPosition(id));
            scrollToPosition(mSubtitleAdapter.getChecked());
        } else if (mFilterAdapter != null) {
            mFilterAdapter.setChecked(mFilterAdapter.getPosition(id));
            scrollToPosition(mFilterAdapter.getChecked());
        } else if (mEffectsAdapter != null) {
            mEffectsAdapter.setChecked(mEffectsAdapter.getPosition(id));
            scrollToPosition(mEffectsAdapter.getChecked());
        } else if (mStickerAdapter != null) {
            mStickerAdapter.setChecked(mStickerAdapter.getPosition(id));
            scrollToPosition(mStickerAdapter.getChecked());
        } else if (mTransitionAdapter != null) {
            mTransitionAdapter.setChecked(mTransitionAdapter.getPosition(id));
            scrollToPosition(mTransitionAdapter.getChecked());
        } else if (mStickerAnimAdapter != null) {
            mStickerAnimAdapter.setChecked(mStickerAnimAdapter.getPosition(id));
            scrollToPosition(mStickerAnimAdapter.getChecked());
        } else if (mSubtitleTemplateAdapter != null) {
            mSubtitleTemplateAdapter.setChecked(mSubtitleTemplateAdapter.getPosition(id));
            scrollToPosition(mSubtitleTemplateAdapter.getChecked());
        } else if (mWordAnimAdapter != null) {
            mWordAnimAdapter.setChecked(mWordAnimAdapter.getPosition(id));
            scrollToPosition(mWordAnimAdapter.getChecked());
        }
    }

    /**
     * Returns the checked item and also changes the selection. A negative checked index is raised
     * to 0 and written back, so with nothing selected the first row becomes checked and is
     * returned. Example: getChecked() gives -1, Math.max(-1, 0) is 0, setChecked(0) runs, and item
     * 0 is returned. For the animation lists, row 0 is the "none" entry.
     */
    public Object getCurrent() {
        if (mSubtitleAdapter != null) {
            int position = mSubtitleAdapter.getChecked();
            mSubtitleAdapter.setChecked(position = Math.max(position, 0));
            return mSubtitleAdapter.getItem(position);
        } else if (mFilterAdapter != null) {
            int position = mFilterAdapter.getChecked();
            mFilterAdapter.setChecked(position = Math.max(position, 0));
            return mFilterAdapter.getItem(position);
        } else if (mEffectsAdapter != null) {
            int position = mEffectsAdapter.getChecked();
            mEffectsAdapter.setChecked(position = Math.max(position, 0));
            return mEffectsAdapter.getItem(position);
        } else if (mStickerAdapter != null) {
            int position = mStickerAdapter.getChecked();
            mStickerAdapter.setChecked(position = Math.max(position, 0));
            return mStickerAdapter.getItem(position);
        } else if (mTransitionAdapter != null) {
            int position = mTransitionAdapter.getChecked();
            mTransitionAdapter.setChecked(position = Math.max(position, 0));
            return mTransitionAdapter.getItem(position);
        } else if (mStickerAnimAdapter != null) {
            int position = mStickerAnimAdapter.getChecked();
            mStickerAnimAdapter.setChecked(position = Math.max(position, 0));
            return mStickerAnimAdapter.getItem(position);
        } else if (mSubtitleTemplateAdapter != null) {
            int position = mSubtitleTemplateAdapter.getChecked();
            mSubtitleTemplateAdapter.setChecked(position = Math.max(position, 0));
            return mSubtitleTemplateAdapter.getItem(position);
        } else if (mWordAnimAdapter != null) {
            int position = mWordAnimAdapter.getChecked();
            mWordAnimAdapter.setChecked(position = Math.max(position, 0));
            return mWordAnimAdapter.getItem(position);
        } else if (mBooksAdapter != null) {
            int position = mBooksAdapter.getChecked();
            mBooksAdapter.setChecked(position = Math.max(position, 0));
            return mBooksAdapter.getItem(position);
        } else if (mMaterialAdapter != null) {
            int position = mMaterialAdapter.getChecked();
            mMaterialAdapter.setChecked(position = Math.max(position, 0));
            return mMaterialAdapter.getItem(position);
        } else if (mCategoryAdapter != null) {
            int position = mCategoryAdapter.getChecked();
            mCategoryAdapter.setChecked(position = Math.max(position, 0));
            return mCategoryAdapter.getItem(position);
        }
        // Reached only when no adapter was created, for example with a null config or no context
        // for filters and effects.
        return null;
    }

    /**
     * Scrolls first, then checks and returns the item at the exact position given. The position is
     * not clamped here, unlike in getCurrent().
     */
    public Object getCurrent(int position) {
        scrollToPosition(position);
        if (mSubtitleAdapter != null) {
            mSubtitleAdapter.setChecked(position);
            return mSubtitleAdapter.getItem(position);
        } else if (mFilterAdapter != null) {
            mFilterAdapter.setChecked(position);
            return mFilterAdapter.getItem(position);
        } else if (mEffectsAdapter != null) {
            mEffectsAdapter.setChecked(position);
            return mEffectsAdapter.getItem(position);
        } else if (mStickerAdapter != null) {
            mStickerAdapter.setChecked(position);
            return mStickerAdapter.getItem(position);
        } else if (mTransitionAdapter != null) {
            mTransitionAdapter.setChecked(position);
            return mTransitionAdapter.getItem(position);
        } else if (mStickerAnimAdapter != null) {
            mStickerAnimAdapter.setChecked(position);
            return mStickerAnimAdapter.getItem(position);
        } else if (mSubtitleTemplateAdapter != null) {
            mSubtitleTemplateAdapter.setChecked(position);
            return mSubtitleTemplateAdapter.getItem(position);
        } else if (mWordAnimAdapter != null) {
            mWordAnimAdapter.setChecked(position);
            return mWordAnimAdapter.getItem(position);
        } else if (mBooksAdapter != null) {
            mBooksAdapter.setChecked(position);
            return mBooksAdapter.getItem(position);
        } else if (mMaterialAdapter != null) {
            mMaterialAdapter.setChecked(position);
            return mMaterialAdapter.getItem(position);
        } else if (mCategoryAdapter != null) {
            mCategoryAdapter.setChecked(position);
            return mCategoryAdapter.getItem(position);
        }
        return null;
    }

    /**
     * Counts loaded items only. For example, five animations give an adapter of six rows, but this
     * returns 5.
     */
    public int getNum() {
        return mDataList.size();
    }

    /**
     * Same eight adapter types as setCheckItem(String); books, material and category lists always
     * yield -1 here.
     */
    public int getPosition(String id) {
        if (mSubtitleAdapter != null) {
            return mSubtitleAdapter.getPosition(id);
        } else if (mFilterAdapter != null) {
            return mFilterAdapter.getPosition(id);
        } else if (mEffectsAdapter != null) {
            return mEffectsAdapter.getPosition(id);
        } else if (mStickerAdapter != null) {
            return mStickerAdapter.getPosition(id);
        } else if (mTransitionAdapter != null) {
            return mTransitionAdapter.getPosition(id);
        } else if (mStickerAnimAdapter != null) {
            return mStickerAnimAdapter.getPosition(id);
        } else if (mSubtitleTemplateAdapter != null) {
            return mSubtitleTemplateAdapter.getPosition(id);
        } else if (mWordAnimAdapter != null) {
            return mWordAnimAdapter.getPosition(id);
        }
        return -1;
    }

    /**
     * The listener is read at event time, so it may be set before or after data loads. Events
     * arriving while it is null are dropped.
     */
    public void setListener(OnSelectionListener listener) {
        mListener = listener;
    }

    //字幕
    private void notifySubtitleItemClick(ISortApi code, int position, Object data) {
        if (mListener != null)
            mListener.onItemClick(position, data, code);
    }

    //滤镜
    private void notifyFilterItemClick(ISortApi code, int position, Object data) {
        if (mListener != null)
            mListener.onItemClick(position, data, code);
    }

    //贴图
    private void notifyStickerItemClick(ISortApi code, int position, Object data) {
        if (mListener != null)
            mListener.onItemClick(position, data, code);
    }

    //贴图内部动画
    private void notifyStickerAnimItemClick(ISortApi code, int position, Object data) {
        if (mListener != null)
            mListener.onItemClick(position, data, code);
    }

    /**
     * Word animation clicks are forwarded unfiltered, including position 0, the inserted "none"
     * entry.
     */
    private void notifyWordAnimItemClick(ISortApi code, int position, Object data) {
        if (mListener != null)
            mListener.onItemClick(position, data, code);
    }

    //转场
    private void notifyTransitionItemClick(ISortApi code, int position, Object data) {
        if (position != -1) {
            if (mListener != null)
                mListener.onItemClick(position, data, code);
        }
    }

    //字幕模板点击
    private void notifyTemplateItemClick(ISortApi code, int position, Object data) {
        if (position != -1) {
            if (mListener != null)
                mListener.onItemClick(position, data, code);
        }
    }

    private void notifyMaterialItemClick(ISortApi code, int position, Object data) {
        if (mListener != null)
            mListener.onItemClick(position, data, code);
    }

    private void notifyBookItemClick(ISortApi code, int position, Object data) {
        if (mListener != null)
            mListener.onItemClick(position, data, code);
    }

    private void notifyCategoryItemClick(ISortApi code, int position, Object data) {
        if (mListener != null)
            mListener.onItemClick(position, data, code);
    }

    /**
     * Player and thumbnail video handed to the effects adapter through its callback; other types
     * do not read them.
     */
    private VirtualVideo mVirtualVideo;
    private VirtualVideoView mVirtualVideoView;

    /**
     * Only the effects list uses these, and it reads them when it needs them, so calling this
     * after loadData is enough.
     */
    public void setVideo(VirtualVideoView virtualVideoView, VirtualVideo virtualVideo) {
        mVirtualVideoView = virtualVideoView;
        mVirtualVideo = virtualVideo;
    }

    /**
     * Receiver for this fragment's events. onItemClick carries the clicked position, the adapter's
     * item or the effect URL, and this page's sortApi. onData carries the config's currentIndex
     * and the raw mDataList after every load, including empty ones.
     */
    public interface OnSelectionListener {
        void onItemClick(int position, Object data, ISortApi sortApi);

        void onData(int currentIndex, ArrayList list);
    }
}
