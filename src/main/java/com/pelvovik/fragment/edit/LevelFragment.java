/*
 * Lets the user reorder the current picture-in-picture collage among the collages active at the
 * preview's playback position. The host context supplies the collage list, the editor video and
 * the position. Each position callback rebuilds the ids covering that time and hands them, with
 * the current collage's index, to the adapter. Tapping an id moves the current collage to that
 * id's slot, rewrites the collages into the editor video and refreshes. Confirming reports the
 * collage id to the LevelListener and closes through the host.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.LevelAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.CollageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 调整图层顺序
 * Use the {@link LevelFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LevelFragment extends BaseFragment implements PreviewPositionListener {
    /**
     * 图层信息
     */
    private ArrayList<CollageInfo> mCollageInfos = new ArrayList<>();
    /**
     * 当前画中画
     */
    private CollageInfo mCollageInfo;

    private RecyclerView mRvLevel;

    private LevelAdapter mLevelAdapter;

    private VideoHandlerListener mListener;

    /**
     * Ids of the collages covering the last handled position, gathered from the end of
     * mCollageInfos toward its start; each new scan is compared against it to decide whether the
     * adapter reloads.
     */
    private ArrayList<Integer> mIdList = new ArrayList<>();


    /**
     * Shown instead of the list when no current collage is set or it is not active at the
     * position; it stays null until initView runs.
     */
    private View mMask;

    private boolean mIsShow = false;

    /**
     * One-based rank of the current collage within mIdList, passed to the adapter minus one. A
     * computed level is never below 1, so setting 0 or -1 forces the next onGetPosition to reload.
     */
    private int mCurrentLevel = 0;

    private LevelListener mLevelListener;

    private boolean isPad = false;

    public static LevelFragment newInstance() {
        LevelFragment fragment = new LevelFragment();
        return fragment;
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_level, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_level, container, false);
        }

        $(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_levels);

        // mListener comes from onAttach; registering lets the preview call onGetPosition as the
        // position moves.
        if (null != mListener) {
            mListener.registerPositionListener(this);
            mCollageInfos = mListener.getParamHandler().getCollageList();
        }

        initView();

        return mRoot;
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        mCollageInfo = collageInfo;
        // Before the view exists the collage is only stored, and the first refresh happens in
        // initView.
        if (null != mMask) {
            onGetPosition(mListener.getCurrentPosition());
        }
    }

    private void initView() {
        mRvLevel = $(R.id.rv_level);
        mMask = $(R.id.mask);
        Context context = getContext();
        if (context == null) {
            return;
        }
        mRvLevel.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
        mLevelAdapter = new LevelAdapter(context);
        mLevelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // The adapter item is the collage id of the tapped entry.
                int temp = (int) item;
                if (null == mCollageInfos || null == mCollageInfo) {
                    return;
                }
                mListener.getParamHandler().onSaveStep(mContext.getString(R.string.edit_menu_level),5);
                int srcPostion = -1, destPosition = -1;


                // One pass finds the tapped id (destination) and the current collage (source),
                // stopping once both are known. The tapped-id test runs first, so tapping the
                // current collage itself only sets destPosition and the method returns below.
                for (int i = 0; i < mCollageInfos.size(); i++) {
                    CollageInfo collageInfo = mCollageInfos.get(i);
                    if (collageInfo.getId() == temp) {//目标位置在前面，换到原来的位置
                        destPosition = i;
                        if (srcPostion == -1) {
                            continue;
                        }
                        break;
                    }

                    if (mCollageInfo.getId() == collageInfo.getId()) {//原来位置在前面，换到目标位置去
                        srcPostion = i;
                        if (destPosition == -1) {
                            continue;
                        }
                        break;
                    }
                }


                if (srcPostion == -1 || destPosition == -1) {
                    return;
                }

                // The element is moved, not swapped: A,B,C,D with source 0 and destination 2
                // becomes B,C,A,D.
                swap(mCollageInfos, srcPostion, destPosition);
                // The editor video's collages are removed and added back from the reordered list
                // so its order follows the list.
                DataManager.removeCollage(mListener.getEditorVideo(), mCollageInfos);
                DataManager.updateCollage(mListener.getEditorVideo(), mCollageInfos);
                // Resetting the level guarantees the next onGetPosition reloads the adapter.
                mCurrentLevel = 0;
                onGetPosition(mListener.getCurrentPosition());

            }
        });
        mRvLevel.setAdapter(mLevelAdapter);
        onGetPosition(mListener.getCurrentPosition());
    }

    /**
     * Moves the element at i to index j, shifting those between one step toward i; i=3, j=1 on
     * A,B,C,D gives A,D,B,C.
     */
    private void swap(List<CollageInfo> list, int i, int j) {

        //中间数据变量
        CollageInfo temp;

        if (null == list) {
            throw new IllegalStateException("The list can not be empty...");
        }

        //获取要第一个值，因为链表要删除后再增加一个值，所以直接标记这个位置的值
        temp = list.get(i);
        //正序换位（适用于第一个值小于第二值）
        if (i < j) {
            for (int k = i; k < j; k++) {
                //要变换位置的值，是原来位置的值
                list.set(k, list.get(k + 1));
            }
            //最后步长的位置，是之前i位置的值
            list.set(j, temp);
        }

        //反序换位（适用于第一个值大于第二个值）
        if (i > j) {
            for (int k = i; k > j; k--) {
                //要变换位置的值，是原来位置的值
                list.set(k, list.get(k - 1));
            }
            //最后i步长的位置，是之前i的值
            list.set(j, temp);
        }
    }

    private void loadVideo() {
        // The adapter is refilled only while the panel is shown and the current collage is active
        // at the position.
        if (mIsShow && mMask.getVisibility() == View.GONE) {
            if (null != mLevelAdapter) {
                mLevelAdapter.addAll(mIdList, mCurrentLevel - 1);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing again re-reads the collage list and forces a reload through an unmatched
            // level.
            mCurrentLevel = -1;
            mIsShow = true;
            mCollageInfos = mListener.getParamHandler().getCollageList();
            onGetPosition(mListener.getCurrentPosition());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement VideoHandlerListener, otherwise this cast throws
        // ClassCastException.
        mListener = (VideoHandlerListener) context;
        mIsShow = true;
    }

    @Override
    public void onGetPosition(int position) {
        if (null == mMask || !isRunning) {
            return;
        }
        if (null == mCollageInfo) {
            mMask.setVisibility(View.VISIBLE);
            return;
        }

        mMask.setVisibility(View.GONE);

        boolean isChanged = false;
        int level = 1;
        ArrayList<Integer> cur = new ArrayList<>();
        // Walking from the list end gives the last collage rank 1; a collage counts only when the
        // position lies strictly between its start and end. With A,B,C all covering it and B
        // current, cur is C,B,A and level is 2, so the adapter selects index 1.
        for (int i = mCollageInfos.size() - 1; i >= 0; i--) {
            CollageInfo collageInfo = mCollageInfos.get(i);
            if (collageInfo.getStart() < position && collageInfo.getEnd() > position) {
                cur.add(collageInfo.getId());
                if (!isChanged && !mIdList.contains(collageInfo.getId())) {
                    isChanged = true;
                }
            }

            if (collageInfo.getId() == mCollageInfo.getId()) {
                level = cur.size();
                //画中画不在时间戳内
                if (collageInfo.getStart() >= position || collageInfo.getEnd() <= position) {
                    mMask.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }


        // Reload when a new id appears, the rank changes, or the count of ids differs.
        if (isChanged || level != mCurrentLevel  || mIdList.size() != cur.size()) {
            mIdList.clear();
            mCurrentLevel = level;
            mIdList.addAll(cur);
            loadVideo();
        }
    }

    public void setLevelListener(LevelListener levelListener) {
        mLevelListener = levelListener;
    }

    @Override
    public int onBackPressed() {
        if (null != mLevelListener && null != mCollageInfo) {
            mLevelListener.onSwap(mCollageInfo.getId());
        }
        mIsShow = false;
        mListener.onSure(false);
        return -1;
    }

    /**
     * Receives the current collage's id when the panel is confirmed.
     */
    public interface LevelListener {
        void onSwap(int id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mListener) {
            // Pairs with the registration in onCreateView so the preview stops calling this
            // fragment.
            mListener.unregisterPositionListener(this);
        }
    }
}
