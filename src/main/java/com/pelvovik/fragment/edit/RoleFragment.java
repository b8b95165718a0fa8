/*
 * Lets the user choose which media an effect applies to: the scene's first media at list entry 0,
 * or one of the collages spanning the current playhead. loadVideo builds the cover list, writing a
 * cover file from cached thumbnails when none exists. It then checks the entry matching the
 * effect's current target, and masks the list when no effect is set or the playhead lies outside
 * the effect's time span. A pick rewrites the effect's apply range, PIP media object and tag, then
 * asks the host to rebuild it with onChangeEffectFilter. The fragment listens to playback
 * positions from view creation to onDestroy and closes itself on a position update while running.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.RoleAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.CoverInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.utils.BitmapUtils;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.cache.ThumbNailCache;
import com.alvaza.base.http.MD5;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RoleFragment extends BaseFragment implements PreviewPositionListener {

    private boolean isPad = false;
    private VideoHandlerListener mListener;
    private RoleAdapter mRoleAdapter;
    private View mMask;
    /**
     * Effect being edited, given through setEffectInfo. While null, the list is masked and clicks
     * do nothing.
     */
    private EffectInfo mEffectInfo;

    private void onRoleItemClick(int position, CoverInfo coverInfo) {
        if (mEffectInfo == null || coverInfo == null)
            return;
        // The PIP media is cleared first. If no collage matches the clicked id, the effect keeps
        // range 0 with no PIP media and onChangeEffectFilter is not called.
        mEffectInfo.setPIPMediaobject(null);
        // An id of 0 is handled as the first-media entry: apply range 1 with no PIP media.
        if (coverInfo.getId() == 0) {
            mEffectInfo.setApplyRange(1);
            mListener.onChangeEffectFilter();
        } else {
            mEffectInfo.setApplyRange(0);
            ArrayList<CollageInfo> collageList = mListener.getParamHandler().getCollageList();
            if (collageList == null || collageList.size() <= 0) {
                return;
            }
            for (CollageInfo info : collageList) {
                if (info.getId() == coverInfo.getId()) {
                    // The tag is created on demand and stores the collage id. loadVideo prefers
                    // that id over the media object id when it restores the checked entry.
                    EffectsTag effectsTag = (EffectsTag) mEffectInfo.getTag();
                    if (effectsTag == null) {
                        effectsTag = new EffectsTag();
                        mEffectInfo.setTag(effectsTag);
                    }
                    effectsTag.setPipId(info.getId());
                    mEffectInfo.setPIPMediaobject(info.getMediaObject());
                    mListener.onChangeEffectFilter();
                    break;
                }
            }
        }
    }

    private void onClearRoleClick(View v) {
        if (mEffectInfo == null)
            return;
        // Clearing sets range 0 with no PIP media, refreshes the effect and unchecks every entry
        // with -1.
        mEffectInfo.setApplyRange(0);
        mEffectInfo.setPIPMediaobject(null);
        mListener.onChangeEffectFilter();
        mRoleAdapter.setChecked(-1);
    }

    private void onCloseClick(View v) {
        onBackPressed();
    }

    private String getCoverPath(MediaObject mediaObject, boolean isCollage) {
        // Cached thumbnails are searched only when no cover file exists at this path.
        String path = PathUtils.getMediaNail(mediaObject.getMediaPath());
        if (!PathUtils.fileExists(path)) {
            int time = 100;
            int increase = 1000;

            if (isCollage) {
                // For collages the probing step is scaled by PIP_WIDTH / THUMB_WIDTH, and the
                // first probe sits at half a step.
                increase = (int) (Utils.s2ms(1f) * ((EditValueUtils.PIP_WIDTH * 1f) / EditValueUtils.THUMB_WIDTH));
                time = increase / 2;
            }

            Bitmap bitmap = null;
            // Probes cache keys made from an MD5 of the path plus each time, stopping at the first
            // hit. If none is cached, no file is written and the returned path may not exist.
            for (int index = time; index < Utils.s2ms(mediaObject.getDurationNoneSpeed()); index += increase) {
                String md5 = MD5.getMD5(mediaObject.getMediaPath() + index);
                bitmap = ThumbNailCache.getInstance().getCache(md5);
                if (bitmap != null)
                    break;
            }

            if (bitmap != null) {
                BitmapUtils.saveBitmapToFile(bitmap, path, true);
            }
        }
        return path;
    }


    private void initView() {

        RecyclerView rv_role = $(R.id.rv_role);
        mMask = $(R.id.mask);

        // Without a context the adapter is never created and no list is loaded.
        Context context = getContext();
        if (context == null)
            return;

        rv_role.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Glide is bound to this fragment's lifecycle.
        mRoleAdapter = new RoleAdapter(Glide.with(this));
        mRoleAdapter.setOnItemClickListener((position, entity) -> onRoleItemClick(position, entity));
        rv_role.setAdapter(mRoleAdapter);

        ((View) $(R.id.btn_role)).setOnClickListener((v) -> onClearRoleClick(v));

        loadVideo();
    }

    /**
     * 加载数据
     */
    private void loadVideo() {
        int currentPosition = mListener.getCurrentPosition();

        ArrayList<CoverInfo> list = new ArrayList<>();

        // The current scene must hold at least one media; its first one becomes entry 0.
        List<MediaObject> allMedia = mListener.getCurrentScene().getAllMedia();

        MediaObject first = allMedia.get(0);

        list.add(new CoverInfo(getCoverPath(first, false), getString(R.string.primary_medias)));
        //pip
        ArrayList<CollageInfo> collageList = mListener.getParamHandler().getCollageList();
        if (collageList != null && collageList.size() > 0) {
            for (CollageInfo collageInfo : collageList) {
                // Only collages strictly spanning the playhead are listed, so one starting or
                // ending exactly at it is left out.
                if (collageInfo.getStart() < currentPosition && collageInfo.getEnd() > currentPosition) {
                    CoverInfo entity = new CoverInfo(getCoverPath(collageInfo.getMediaObject(),
                            true), getString(R.string.edit_menu_pip));
                    entity.setId(collageInfo.getId());
                    list.add(entity);
                }
            }
        }
        mRoleAdapter.addAdd(list);

        if (mEffectInfo == null) {
            mMask.setVisibility(View.VISIBLE);
        } else {
            mMask.setVisibility(View.GONE);
            // The playhead is converted with Utils.ms2s before comparing with the effect times.
            // Outside the range the list is masked, but the checked entry is still restored.
            if (mEffectInfo.getStartTime() > Utils.ms2s(currentPosition) || mEffectInfo.getEndTime() < Utils.ms2s(currentPosition)) {
                mMask.setVisibility(View.VISIBLE);
            }
            // Apply range 0 looks for the checked collage; any other range checks the first-media
            // entry.
            if (mEffectInfo.getApplyRange() == 0) {
                MediaObject mediaObject = mEffectInfo.getPIPMediaobject();
                if (mediaObject == null || collageList == null || collageList.size() <= 0)
                    return;
                // Counts only listed collages, so the value equals the adapter position. For
                // example, the second listed collage is checked at position 2.
                int listed = 0;
                for (int index = 0; index < collageList.size(); index++) {
                    CollageInfo collageInfo = collageList.get(index);
                    // Only collages listed in the adapter are counted, matching the filter above.
                    if (!(collageInfo.getStart() < currentPosition && collageInfo.getEnd() > currentPosition))
                        continue;
                    listed++;
                    // With a tag, the match is by collage id. Without one, it falls back to
                    // comparing media object ids.
                    EffectsTag tag = (EffectsTag) mEffectInfo.getTag();
                    if (tag == null) {
                        if (mediaObject.getId() == collageInfo.getMediaObject().getId()) {
                            // The count of listed collages already includes the offset for the
                            // main-media entry at index 0.
                            mRoleAdapter.setChecked(listed);
                            break;
                        }
                    } else {
                        if (tag.getPipId() == collageInfo.getId()) {
                            mRoleAdapter.setChecked(listed);
                            break;
                        }
                    }
                }

            } else {
                mRoleAdapter.setChecked(0);
            }
        }
    }


    public static RoleFragment newInstance() {
        return new RoleFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        // isRunning is cleared so later position updates do not close the panel again.
        isRunning = false;
        mListener.onSure(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad)
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_role, container, false);
        else
            mRoot = inflater.inflate(R.layout.fragment_edit_role, container, false);

        $(R.id.btnSure).setOnClickListener(v -> onCloseClick(v));
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_role);
        // Registered here and unregistered in onDestroy, so updates arrive only while the fragment
        // exists.
        if (mListener != null)
            mListener.registerPositionListener(this);
        initView();
        return mRoot;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListener != null)
            mListener.unregisterPositionListener(this);
    }

    @Override
    public void onGetPosition(int position) {
        // The cover list was built for a single playhead position, so any position update while
        // running closes the panel.
        if (isRunning)
            onBackPressed();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each showing rebuilds the cover list for the current playhead and effect.
        if (!hidden)
            loadVideo();
    }

    public void setEffectInfo(EffectInfo effectInfo) {
        // Must be set before the list is loaded on creation or on the next showing for the checked
        // entry and mask to match.
        mEffectInfo = effectInfo;
    }
}
