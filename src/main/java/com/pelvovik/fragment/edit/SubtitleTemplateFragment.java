/*
 * Lets the user pick a subtitle template from category pages and apply it to the video being
 * edited. The category list loads through SortModelEx from the two argument URLs; onSort fills the
 * horizontal category strip and builds the ViewPager2 pages, which report loaded data through
 * onData and taps through onItemClick. A tapped template goes to startSubtitle, which either
 * creates a WordTemplateInfo and adds it to the timeline or swaps the template on the existing
 * one, then startInput shows the text bar. mTemplateInfo is the shared state read by restore,
 * typing, clear and back, and setDragHandler must run before any template is tapped.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.subtitle.SubTemplateInfo;
import com.pelvovik.model.subtitle.SubTemplateManager;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.models.Scene;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 字幕模板
 */
public class SubtitleTemplateFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onAttach.
     */
    private static final String TYPE_URL = "param_type_url";//分类地址
    private static final String DATA_URL = "param_data_url";//数据地址

    private RecyclerView mRvTemplateSort;
    private ViewPager2 mViewPager;
    private CustomLoadingView mLoadingView;

    private EditText mEtSubtitle;
    private TextView mTvSubtitle;
    private LinearLayout mLlInput;
    private ImageView mIvCancel;//位于上方的关闭按钮

    private String mTypeUrl;
    private String mDataUrl;

    private VideoHandlerListener mListener;

    private SortModelEx mModel;

    private SortAdapter mSortAdapter;
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    private EditDataPageAdapter mPageAdapter;

    /**
     * Index of the pager page being shown, kept in step by onPageSelected, selectPage and
     * restoreSelect.
     */
    private int mCurFragmentItem = 0;
    private int mCheckPosition;//选中的位置
    private String mCheckID;//选中的类型
    private String mCurrentID;//当前显示的类型

    /**
     * Template being edited; null means nothing is selected, and onBackPressed resets it to null.
     */
    private WordTemplateInfo mTemplateInfo;
    private EditDragHandler mDragHandler;
    /**
     * Set in onCreateView from the UI config; it picks the layout and switches behaviour in back
     * handling, the text watcher, restoreSelect and startSubtitle.
     */
    private boolean isPad = false;


    /**
     * Both URLs go into the arguments Bundle so the fragment can be recreated with them.
     */
    public static SubtitleTemplateFragment newInstance(String type, String data) {
        SubtitleTemplateFragment f = new SubtitleTemplateFragment();

        Bundle b = new Bundle();
        b.putString(TYPE_URL, type);
        b.putString(DATA_URL, data);

        f.setArguments(b);

        return f;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, otherwise this cast throws
        // ClassCastException.
        mListener = (VideoHandlerListener) context;
        if (getArguments() != null) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
        }
    }

    /**
     * Shared exit path for back, the cancel and save buttons and the loading view's cancel. On pad
     * it hides the keyboard and empties the field, then detaches the drag handler's key listener
     * and reports onSure(false); on phone the edited template is reselected by id before the
     * reference is dropped. Always returns -1.
     */
    @Override
    public int onBackPressed() {
        if (isPad) {
            hideInput();
            mEtSubtitle.setText("");
            mEtSubtitle.setHint("");
        }
        if (mDragHandler != null)
            mDragHandler.setKeyListener(null);
        mListener.onSure(false);
        if (mTemplateInfo != null && !isPad)
            mListener.onSelectData(mTemplateInfo.getId());
        mTemplateInfo = null;
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Assignment inside the condition stores and tests isPad at once; it must happen before
        // initView, which adds the text watcher only when isPad is true.
        if (isPad = SdkEntry.getSdkService().getUIConfig().isPad())
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_subtitle_template, container, false);
        else
            mRoot = inflater.inflate(R.layout.fragment_edit_subtitle_template, container, false);
        // Views are looked up first because init wires the adapters and loading view into them.
        initView();
        init();
        return mRoot;
    }


    private void init() {
        mRvTemplateSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvTemplateSort.setAdapter(mSortAdapter);
        mSortAdapter.setPoint();
        // A category tap passes its position and category id to selectPage.
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) this::selectPage);

        // Both URLs are required; with either one empty nothing loads and an error is shown
        // instead.
        if (!TextUtils.isEmpty(mTypeUrl) && !TextUtils.isEmpty(mDataUrl)) {
            mModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, "text_template", new SortModel.SortCallBack() {
                @Override
                public void onFailed(String message) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.loadError(message);
                }

                @Override
                public void onSort(ArrayList<ISortApi> list) {
                    mISortApis.clear();
                    mISortApis.addAll(list);
                    mSortAdapter.addAll(mISortApis, 0);
                    // An empty category list is routed through onFailed, so the loading view shows
                    // the data_null message rather than an empty pager.
                    if (mISortApis.size() <= 0)
                        onFailed(getString(R.string.data_null));
                    else
                        initPager();
                }
            });
            mModel.getApiSort();
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
        }
    }

    private void initPager() {
        // The strip is hidden when there is one category or none, leaving only the pager.
        mRvTemplateSort.setVisibility(mISortApis.size() <= 1 ? View.GONE : View.VISIBLE);
        // When categories reload, for example via the loading view's retry, the previous page
        // adapter is recycled before being replaced.
        if (mPageAdapter != null) mPageAdapter.recycler();

        mPageAdapter = new EditDataPageAdapter(this, mISortApis, mDataUrl, "text_template", false, 4, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onData(int position, ArrayList datas) {
                // Only the page on screen hides the loading view and restores the selection;
                // callbacks from pages loaded off screen are ignored.
                if (position == mCurFragmentItem) {
                    mLoadingView.setVisibility(View.GONE);
                    mCurrentID = mISortApis.get(position).getId();
                    restoreSelect();
                }
            }

            @Override
            public void onItemClick(int position, Object data, ISortApi info) {
                if (data instanceof WordTemplateInfo) {
                    // Remembers the tapped item and marks it under the current category id before
                    // the template is applied.
                    mCheckPosition = position;
                    mPageAdapter.setPosition(mCurrentID, mCheckPosition);
                    startSubtitle((WordTemplateInfo) data);
                }
            }
        });

        mCurFragmentItem = 0;
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurFragmentItem, false);
        // A limit equal to the category count keeps every page alive, e.g. 5 categories keep all 5
        // pages loaded.
        mViewPager.setOffscreenPageLimit(mISortApis.size());

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mCurFragmentItem, mCurrentID and the category strip in step when the user
                // swipes.
                mCurFragmentItem = position;
                mCurrentID = mISortApis.get(position).getId();
                mSortAdapter.setCurrent(mCurrentID);
                mRvTemplateSort.scrollToPosition(position);
            }
        });
    }


    private void initView() {
        mRvTemplateSort = $(R.id.template_sort);
        mViewPager = $(R.id.viewpager);
        mLoadingView = $(R.id.loading);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                if (mModel != null) {
                    mModel.getApiSort();
                    return true;
                }
                return false;
            }
        });

        mLlInput = $(R.id.ll_input);
        mTvSubtitle = $(R.id.et_subtitle);
        mEtSubtitle = $(R.id.et_subtitles);
        mEtSubtitle.setOnClickListener(v -> onEditTextClick(v));
        mTvSubtitle.setOnClickListener(v -> onTemplateInputClick(v));
        if (isPad) {
            mEtSubtitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // deleteAll is 1 only for empty text, which is never written to the template,
                    // so deleting the last character of "A" leaves the template showing "A".
                    int deleteAll = s.length() <= 0 ? 1 : 0;
                    if (mTemplateInfo != null && deleteAll != 1) {
                        String str = s.toString();
                        mTemplateInfo.setText(str);
                        mTemplateInfo.refreshMeasuring();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        $(R.id.iv_clear).setOnClickListener(v -> onClearClick(v));
        $(R.id.input_save).setOnClickListener(v -> onSaveClick(v));
        mIvCancel = $(R.id.cancel);
        mIvCancel.setOnClickListener(v -> onCancelClick(v));

    }

    private void onCancelClick(View v) {
        onBackPressed();
    }

    /**
     * Copies the caption's current text into the text view; called from the drag handler's key
     * listener set in startInput.
     */
    private void updateSubtitleText(boolean isShowInput) {
        if (mTemplateInfo != null) {
            mTvSubtitle.setText(mTemplateInfo.getCaption().getText());
        }
    }

    /**
     * Called when a category tab is tapped; the old page's check is moved to the new position.
     * setCurrentItem moves mCurFragmentItem through onPageSelected, so the old page is kept first.
     */
    private void selectPage(int position, String id) {
        mCurrentID = id;
        int oldItem = mCurFragmentItem;
        // The pager is moved only when it is on another page.
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position, true);
        }
        if (mPageAdapter != null) {
            mPageAdapter.setChecked(oldItem, position);
            mPageAdapter.scrollToPosition(position, 0);
        }
        mCurFragmentItem = position;
    }


    //恢复指定选中项
    private void restoreSelect() {
        // With a template: select its category in the strip, move the pager to that category, mark
        // the template's resource within the page and open the input bar.
        if (mTemplateInfo != null) {
            mCheckID = mTemplateInfo.getCategory();
            mSortAdapter.setCurrent(mTemplateInfo.getCategory());
            // A negative getChecked means the template's category is not in the strip, so the
            // pager stays on its current page.
            if (mSortAdapter.getChecked() >= 0) {
                mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
                mCurFragmentItem = mSortAdapter.getChecked();
            }

            mRvTemplateSort.scrollToPosition(mCurFragmentItem);
            mViewPager.setCurrentItem(mCurFragmentItem, false);

            //判断是否在分类中
            mPageAdapter.setPosition(mCurFragmentItem, mTemplateInfo.getResourceId());
            mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem, mTemplateInfo.getResourceId());
            startInput();
        } else {
            // Without a template: reset to the first category with no item chosen (-1). On phone
            // the cancel button shows and the input bar turns INVISIBLE, keeping its space; on pad
            // the cancel button is removed.
            mCurFragmentItem = 0;
            mCheckPosition = -1;
            mSortAdapter.setLastCheck(0);
            mRvTemplateSort.scrollToPosition(0);
            mViewPager.setCurrentItem(0, true);

            mPageAdapter.setChecked(mCurFragmentItem, 0);
            mCurrentID = mSortAdapter.getCurrent();
            mPageAdapter.setPosition(mCurrentID, -1);
            mPageAdapter.scrollToPosition(0, 0);
            if (!isPad) {
                mIvCancel.setVisibility(View.VISIBLE);
                mLlInput.setVisibility(View.INVISIBLE);
            } else mIvCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mPageAdapter != null) {
            // Posted so the restore runs after the pager has laid out again once the fragment is
            // shown.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    restoreSelect();
                }
            });
        }
    }

    /**
     * 编辑文字模板 取出改模板包含的用户输入文案进行编辑
     */
    public void onEditWordTemplate(WordTemplateInfo info) {
        // Setting the template here makes the next restoreSelect, for example from
        // onHiddenChanged, reopen its category and input bar.
        mTemplateInfo = info;
        if (isPad) {
            mEtSubtitle.setHint(info.getHintText());
            mEtSubtitle.setText(mTemplateInfo.getText());
        }
    }

    private void onEditTextClick(View v) {
        // With no template the click only hides the keyboard.
        if (mTemplateInfo == null) {
            hideInput();
            return;
        }
        // Empty template text shows the hint instead; otherwise the text is loaded with the cursor
        // at its end, e.g. "Hello" puts the selection at 5.
        if (TextUtils.isEmpty(mTemplateInfo.getText())) {
            mEtSubtitle.setHint(mTemplateInfo.getHintText());
            mEtSubtitle.setText("");
        } else {
            mEtSubtitle.setText(mTemplateInfo.getText());
            mEtSubtitle.setSelection(mTemplateInfo.getText().length());
        }
        showInput();
    }

    private void onTemplateInputClick(View v) {
        if (mDragHandler != null) {
            mDragHandler.onTemplateInput();
        }
    }

    private void onClearClick(View v) {
        if (mTemplateInfo != null) {
            // Clears the template text and refreshes it, then both views show the hint, or empty
            // text when there is no hint.
            mTemplateInfo.setText(null);
            mTemplateInfo.refresh();
            String textStr = mTemplateInfo.getHintText();

            if (textStr == null) {
                mTvSubtitle.setText("");
                mEtSubtitle.setText("");
            } else {
                mTvSubtitle.setText(textStr);
                mEtSubtitle.setText(textStr);
            }
        } else {
            mTvSubtitle.setText("");
            mEtSubtitle.setText("");
        }

    }

    private void hideInput() {
        InputUtls.hideKeyboard(mEtSubtitle);
    }

    private void onSaveClick(View v) {
        onBackPressed();
    }

    /**
     * 选中时开启输入窗口 恢复文字内容编历
     */
    private void startInput() {
        // Text shown in the bar falls back in order: template text, then its hint, then the
        // please_sub_hint string.
        if (mTemplateInfo == null) return;
        String textStr = mTemplateInfo.getText();
        if (TextUtils.isEmpty(textStr)) {
            textStr = mTemplateInfo.getHintText();
            if (textStr == null) {
                textStr = getString(R.string.please_sub_hint);
            }
        }
        mEtSubtitle.setHint(textStr);
        mTvSubtitle.setText(textStr);
        mLlInput.setVisibility(View.VISIBLE);
        mIvCancel.setVisibility(View.GONE);
        if (mDragHandler != null) {
            // Each key event the drag handler reports refreshes the text view from the caption.
            mDragHandler.setKeyListener(isShow -> {
                updateSubtitleText(isShow);
            });
        }
    }

    public void showInput() {
        InputUtls.showInput(mEtSubtitle);
    }


    private void startSubtitle(WordTemplateInfo info) {
        if (info == null)
            return;
        // First tap: a new template with a fresh id, bound to the editor. In bound mode it takes
        // the current scene and index times; otherwise it spans 3 seconds from the playhead,
        // capped at duration minus the theme tail, e.g. playhead 10000, duration 12000, themeLast
        // 500 gives end min(13000, 11500) = 11500.
        if (mTemplateInfo == null) {
            mTemplateInfo = new WordTemplateInfo(info.getUrl(), info.getIcon());
            mTemplateInfo.setId(Utils.getId());
            mTemplateInfo.setVirtualVideo(mListener.getEditorVideo(), mListener.getEditor());
            if (mListener.isBind()) {
                Scene scene = mListener.getCurrentScene();
                mTemplateInfo.setApplyScene(scene, true);
                int[] indexs = mListener.getIndexTime();
                mTemplateInfo.setTimeline(indexs[0], indexs[1]);
            } else {
                int curTime = mListener.getCurrentPosition();
                int endTime = Math.min(curTime + 3000, mListener.getDuration() - mListener.getParamHandler().getThemeLast());
                mTemplateInfo.setTimeline(curTime, endTime);
            }
            // The index returned on adding to the timeline is what the drag handler edits.
            int pos = mListener.getParamHandler().addWordTemplateInfo(mTemplateInfo, true);
            if (isPad)
                mListener.onSelectData(mTemplateInfo.getId());

            //加到时间轴 才进编缉
            mDragHandler.edit(pos, 3001);
        } else {
            // Later taps reuse the same template: the previous template's objects are removed
            // before the URL is swapped.
            mTemplateInfo.getCaption().removeListLiteObject();//移除上一个模板
            mTemplateInfo.setUrl(info.getUrl(), info.getIcon());
        }
        mTemplateInfo.setSource(info.getCategory(), info.getResourceId());

        FrameLayout container = mListener.getContainer();
        // Float division gives the preview aspect ratio, e.g. a 1080x1920 container gives 0.5625.
        float preAsp = container.getWidth() * 1.0f / container.getHeight();

        mTemplateInfo.setPreviewAsp(preAsp);

        //解析配置得到 SubTemplateInfo
        SubTemplateInfo subTemplateInfo = SubTemplateManager.getInstance().parsingConfig(info.getLocalPath());

        mTemplateInfo.setTemplateInfo(subTemplateInfo);

        mDragHandler.onGetPosition(mListener.getCurrentPosition());

        if (!isPad) {//在选中的时候 才显示进入编辑
            mListener.onSelectData(mTemplateInfo.getId());
        }
        mDragHandler.unRegisteredCaption();
        // Auto-size captions are refreshed and repositioned at the playhead; others are switched
        // onto the drag handler's receiver.
        if (mTemplateInfo.getCaption().isAutoSize()) {
            mTemplateInfo.refresh(true);
            mDragHandler.onGetPosition(mListener.getCurrentPosition());
        } else {
            mTemplateInfo.getCaption().cutoverCaption(mDragHandler.getReceiver());
        }
        startInput();
        // In bound mode the host is asked to refresh.
        if (mListener.isBind()) {
            mListener.onRefresh(true);
        }
    }

    /**
     * Required before any template is tapped, since startSubtitle uses the handler directly.
     */
    public void setDragHandler(EditDragHandler handler) {
        mDragHandler = handler;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
