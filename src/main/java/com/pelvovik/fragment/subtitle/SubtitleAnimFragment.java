/*
 * Builds a fixed list of caption animation presets, shows it in a horizontal strip of circular
 * icons, and forwards clicks to the preview listeners. The entry and exit lists differ only in
 * their sixth item, zoom versus narrow. A picked preset is stored as an AnimInfo whose id is its
 * list position, and presetOf reads that id back to check the matching icon, falling back to 0
 * ("none"). onCreateView must run before setIn, because both getData and setIn use the adapter it
 * creates.
 */
package com.pelvovik.fragment.subtitle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.VirtualVideoView;
import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.ImageTextAdapter;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CoverInfo;
import com.pelvovik.model.WordInfoExt;

import java.util.ArrayList;

/**
 * Shows the caption animation presets for either the entry list or the exit list. Clicks report
 * the position to an IPreviewCaptionAnim, and to an AnimListener the text's animations with the
 * picked preset in place (position 0, "none", takes it off) for it to preview.
 */
public class SubtitleAnimFragment extends BaseFragment {
    /**
     * Eight entries whose indices equal adapter positions and AnimInfo ids.
     */
    private final ArrayList<CoverInfo> mArrayList = new ArrayList<>();
    private ImageTextAdapter mImageAdapter;
    private IPreviewCaptionAnim mIPreviewCaptionAnim;
    /**
     * Chooses the entry list (true) or the exit list; getData reads it, so change it through
     * setIn.
     */
    private boolean isIn = true;
    private AnimListener mAnimListener;
    /**
     * Null until setInfo; until then clicks reach only IPreviewCaptionAnim.
     */
    private WordInfoExt mInfo;
    public SubtitleAnimFragment() {
    }

    private void onAnimItemClick(int position, Object obj) {
        // The position indexes the list built in getData, where 0 is "none".
        if (mIPreviewCaptionAnim != null) {
            mIPreviewCaptionAnim.previewAnim(position);
        }
        if (mAnimListener != null && mInfo != null) {
            AnimInfo anim = null;
            // The preset keeps its list position as id. For example, "push top" at position 3 gets
            // id "3", which presetOf turns back into 3 so the same icon is checked next time.
            if (position > 0) {
                CoverInfo preset = mArrayList.get(position);
                anim = new AnimInfo(preset.getName(), null, preset.getCover());
                anim.setId(String.valueOf(position));
            }
            mAnimListener.onVideoPause();
            // Only the side being edited is replaced; the other keeps the text's current
            // animation, and the looping slot is always null.
            mAnimListener.previewAnim(position, isIn ? anim : mInfo.getRecoverInAnim(), isIn ? mInfo.getRecoverOutAnim() : anim, null);
        }
    }

    /**
     * Rebuilds the whole list, so calling it again never duplicates entries.
     */
    private void getData() {
        mArrayList.clear();
        mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_none), mContext.getString(R.string.vemultitrack_none)));
        mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_left), mContext.getString(R.string.caption_anim_push_left)));
        mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_right), mContext.getString(R.string.caption_anim_push_right)));
        mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_top), mContext.getString(R.string.caption_anim_push_top)));
        mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_bottom), mContext.getString(R.string.caption_anim_push_bottom)));
        if(isIn){
            mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_zoom), mContext.getString(R.string.caption_anim_zoom)));
        }else {
            mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_narrow), mContext.getString(R.string.caption_anim_narrow)));
        }
        mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_scroll), mContext.getString(R.string.caption_anim_scroll)));
        mArrayList.add(new CoverInfo(Integer.toString(R.drawable.subtitle_anim_fade_in), mContext.getString(R.string.caption_anim_fade_in)));

        // The checked item is the stored preset of the side shown, or 0 when there is no text.
        mImageAdapter.addCoverData(mArrayList, mInfo == null ? 0 : presetOf(isIn ? mInfo.getRecoverInAnim() : mInfo.getRecoverOutAnim()));
    }


    /**
     * Must run before getData, which fills the adapter created here.
     */
    private void initView() {
        RecyclerView recyclerView = (RecyclerView) $(R.id.rv_anim);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mImageAdapter = new ImageTextAdapter(Glide.with(this));
        mImageAdapter.setLocal(true);
        recyclerView.setAdapter(mImageAdapter);
        mImageAdapter.setCircle(true);
        mImageAdapter.setOnItemClickListener((position, obj) -> onAnimItemClick(position, obj));
    }

    public static SubtitleAnimFragment newInstance() {
        SubtitleAnimFragment fragment = new SubtitleAnimFragment();
        return fragment;
    }

    /**
     * @param resTypeUrl, subUrl where the online animations come from (kept in the arguments; the
     *                    panel offers the presets)
     */
    public static SubtitleAnimFragment newInstance(String resTypeUrl, String subUrl) {
        SubtitleAnimFragment fragment = new SubtitleAnimFragment();
        Bundle args = new Bundle();
        args.putString("resTypeUrl", resTypeUrl);
        args.putString("subUrl", subUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_subtitle_anim, container, false);
        initView();
        getData();
        return mRoot;
    }

    /**
     * Receives the bare list position of a click, 0 meaning none.
     */
    public interface IPreviewCaptionAnim {
        void previewAnim(int position);
    }

    /** The text's host: takes the text's animations (in, out, looping) to preview. */
    public interface AnimListener {
        void changKokColor(int kokColor);

        /** @param reset the preset picked (0: none) */
        void previewAnim(int reset, AnimInfo in, AnimInfo out, AnimInfo stay);

        void onVideoPause();

        VirtualVideoView getEditor();
    }

    public void setAnimListener(AnimListener listener) {
        mAnimListener = listener;
    }

    /** The text whose animations the panel edits; its preset of the list shown is checked. */
    public void setInfo(WordInfoExt info) {
        mInfo = info;
        setChecked(isIn, presetOf(info == null ? null : info.getRecoverInAnim()), presetOf(info == null ? null : info.getRecoverOutAnim()));
    }

    /**
     * Null animations, null ids and non-numeric ids all map to 0. For example, "3" gives 3 and
     * "fade" gives 0.
     */
    private static int presetOf(AnimInfo anim) {
        try {
            return anim == null || anim.getId() == null ? 0 : Integer.parseInt(anim.getId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 设置选中
     */
    public void setChecked(boolean isIn,int inPosition, int outPosition) {
        // Picks between the two positions using the isIn argument rather than the field; before
        // the view exists nothing is checked.
        if (mImageAdapter != null)
            mImageAdapter.setChecked(!isIn?outPosition:inPosition);
    }

    public void setIPreviewCaptionAnim(IPreviewCaptionAnim iPreviewCaptionAnim) {
        mIPreviewCaptionAnim = iPreviewCaptionAnim;
    }

    /**
     * Needs onCreateView to have run, since mImageAdapter is used directly; the list is rebuilt
     * and the whole strip is redrawn.
     */
    public void setIn(boolean in) {
        isIn = in;
        getData();
        mImageAdapter.notifyDataSetChanged();
    }
}
