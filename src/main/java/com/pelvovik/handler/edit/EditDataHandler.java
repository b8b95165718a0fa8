/*
 * Keeps every editable layer of one video editing session in memory: captions, template and
 * extended captions, stickers, filters, effects, picture-in-picture collages, MOInfo masks,
 * graffiti, particles, the four sound lists, plus cover, watermark, ending and mix settings.
 * Mutators usually record an undo snapshot through onSaveStep first, then change a list, then call
 * onSaveDraft, which can notify the listener and always hands the mode to DraftManager when an
 * undo handler exists. getTimeData and its helpers wrap list items in TimeDataInfo rows whose
 * callbacks route back into the add and delete methods here. judgeFresh, fresh and onUndoReduction
 * push list contents into the VirtualVideo player that the OnChangeDataListener supplies. Most
 * paths use mListener without a null check, so setListener has to run before them.
 */
package com.pelvovik.handler.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.StickerExportHandler;
import com.pelvovik.listener.OnStepListener;
import com.pelvovik.listener.TimeDataListener;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.AudioInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.GraffitiInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.ParticleInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.model.UndoInfo;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.timedata.TimeDataAudio;
import com.pelvovik.model.timedata.TimeDataCollage;
import com.pelvovik.model.timedata.TimeDataEffect;
import com.pelvovik.model.timedata.TimeDataExtWord;
import com.pelvovik.model.timedata.TimeDataFilter;
import com.pelvovik.model.timedata.TimeDataGraffiti;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.model.timedata.TimeDataMOInfo;
import com.pelvovik.model.timedata.TimeDataParticle;
import com.pelvovik.model.timedata.TimeDataSticker;
import com.pelvovik.model.timedata.TimeDataWord;
import com.pelvovik.model.timedata.TimeDataWordTemplate;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.ThumbNailPIPDownUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AudioWavePointInfo;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the step listener for editing screens and as the undo callback target. EditUndoHandler
 * stores the lists built by onSaveStep and later passes them back through getUndoReduction or
 * onUndoReduction, which swap them in and return the replaced state as a new UndoInfo.
 */
public class EditDataHandler implements OnStepListener, EditUndoHandler.OnUndoListener {
	private static final String TAG = "EditDataHandler";
	/**
	 * Upper bound for mFactor. setFactor clamps into 0..500, so 620 becomes 500 and -5 becomes 0.
	 */
	private static final int MAX_FACTOR = 500;
	/**
	 * Refresh types passed to OnChangeDataListener.onUndoReduction after an undo or redo.
	 * UNDO_NONE is used when this class has already pushed the change into the player itself, and
	 * UNDO_BUILD_AUDIO is used for the sound lists and pitch settings.
	 */
	public final static int UNDO_NONE = 0;
	public final static int UNDO_BUILD_ALL = 1;
	public final static int UNDO_BUILD_AUDIO = 2;
	/**
	 * Values kept in mIsShowAIIdentify. setShowAIIdentify ignores AI_HIDE_NUMBER, so that setter
	 * never stores it.
	 */
	public final static int AI_SHOW = 0;
	public final static int AI_HIDE_NUMBER = 1;
	public final static int AI_HIDE_VOLUME = 2;
	public final static int AI_HIDE_ING = 3;
	private final Context mContext;
	/**
	 * Static, yet written by every constructor call from string resources. All instances share the
	 * texts set last, and they serve as titles for undo steps.
	 */
	private static String PROMPT_DELETE;
	private static String PROMPT_ADD;
	private static String PROMPT_ADJUST;

	private OnChangeDataListener mListener;
	/**
	 * Aspect value, 0 until set. Undo mode 2 stores it and restores it through mListener.setAsp
	 * rather than writing the field directly.
	 */
	private float mAsp = 0;
	private int mBgColor = Color.BLACK;
	/**
	 * 封面数据
	 */
	private final MediaCoverInfo mCoverInfo = new MediaCoverInfo();
	/**
	 * Stays null when the constructor got a null undo or reduction view. In that case onSaveStep
	 * and the public onSaveDraft return at once, so no undo steps and no drafts are written.
	 */
	private EditUndoHandler mEditUndoHandler;
	/**
	 * Chooses which list getTimeData returns and which mode fresh(int) hands to judgeFresh.
	 */
	private int mEditMode = 0;
	private int mIsShowAIIdentify = 0;
	// mv贴纸背景
	private int mMVId = 0;
	/**
	 * Only stored and returned here. setShortVideoInfo fills it from the loaded project.
	 */
	private boolean mIsRemoveMVMusic = false;

	/**
	 * Particles have no add or delete undo step of their own except the timeline delete callback,
	 * which records mode 16 before removing.
	 */
	private final ArrayList<ParticleInfo> mParticleList = new ArrayList<>();

	// 片尾
	private MediaObject mEnding = null;

	// 片尾文字
	private WordInfo mEndingText;

	// 特效
	private final ArrayList<EffectInfo> mEffectInfoList = new ArrayList<>();
	// 滤镜
	private final ArrayList<FilterInfo> mFilterList = new ArrayList<>();

	// 画中画、马赛克、涂鸦、贴纸、文字
	private final ArrayList<CollageInfo> mCollageInfoList = new ArrayList<>();
	private final ArrayList<GraffitiInfo> mGraffitiInfoList = new ArrayList<>();
	private final ArrayList<WordInfo> mWordInfoList = new ArrayList<>();
	private final ArrayList<WordTemplateInfo> mWordTemplateList = new ArrayList<>();
	private final ArrayList<WordInfoExt> mWordNewList = new ArrayList<>();
	private final ArrayList<StickerInfo> mStickerList = new ArrayList<>();
	private final ArrayList<MOInfo> mMOInfoList = new ArrayList<>();
	// 音乐
	private String mMusicName;
	private int mMusicIndex = 0;
	// 背景音乐
	private final ArrayList<SoundInfo> mMusicList = new ArrayList<>();
	// 音效
	private final ArrayList<SoundInfo> mSoundList = new ArrayList<>();
	// 假人配音
	private final ArrayList<SoundInfo> mFictitiousCvList = new ArrayList<>();
	// 个人配音
	private final ArrayList<SoundInfo> mAudioInfoList = new ArrayList<>();

	/**
	 * A single Music kept apart from mMusicList. getMusicList puts it first, and getMusicFactor
	 * reads its mix factor.
	 */
	private Music mMusicObject;
	private int mSoundEffectId = 0;

	/**
	 * Default 0.5 is also the value undo mode 61 falls back to when its stored list is empty.
	 */
	private float mMusicPitch = 0.5f;
	/**
	 * Original-track mix factor, kept within 0..MAX_FACTOR by setFactor. getFactor reports 0 while
	 * muted but leaves this value intact, so unmuting restores it.
	 */
	private int mFactor = 100;
	/**
	 * Edit length that the export getters clip items against. Filter, caption, sticker and mask
	 * times are compared with it directly, and effect times are compared with it after Utils.ms2s.
	 */
	private int mVideoDuration;
	/**
	 * 是否静音
	 */
	private boolean mMute = false;
	/**
	 * 视频格式
	 */
	private int mProportionStatus;

	/**
	 * 片头时间
	 */
	private int mHeadTime = 0;
	/**
	 * 水印
	 */
	private CollageInfo mWatermark;
	/**
	 * 调色，含调节参数不算赠送的滤镜
	 */
	public int getToningFilterSize() {
		// Counts only filters that carry media parameters. For example, three filters of which two
		// have a MediaParamImp give 2.
		int i = 0;
		for (int j = 0; j < mFilterList.size(); j++) {
			if (mFilterList.get(j).getMediaParamImp() != null) {
				i++;
			}
		}
		return i;
	}

	/**
	 * Always reports 0.
	 */
	public int getThemeLast() {
		return 0;
	}

	/**
	 * Needs a Context that can resolve the prompt strings, because they are read before anything
	 * else.
	 */
	public EditDataHandler(Context context, View undo, View reduction) {
		mContext = context;
		PROMPT_DELETE = context.getString(R.string.prompt_delete);
		PROMPT_ADD = context.getString(R.string.prompt_add);
		PROMPT_ADJUST = context.getString(R.string.prompt_adjust);
		// The undo handler is created only when both views exist; see mEditUndoHandler for the
		// effect of leaving it null.
		if (undo != null && reduction != null)
			mEditUndoHandler = new EditUndoHandler(context, undo, reduction, this);
	}

	/**
	 * Passed as the completion callback to ThumbNailPIPDownUtils when a single collage is added.
	 */
	private void invalidatePip() {
		if (mListener != null) {
			mListener.pipInvalidate();
		}
	}

	/**
	 * Blocks on Glide's submit(360, 480).get(), so it must run off the main thread. On success it
	 * stores the bitmap on the row and calls updateDate(null, -1) so the timeline redraws. Any
	 * failure is printed and leaves the row without a bitmap.
	 */
	private void loadBitmapInto(String Filepath, TimeDataInfo target) {
		try {
			target.setBitmap((Bitmap) Glide.with(mContext).asBitmap().load(Filepath).submit(360, 480).get());
			if (mListener != null) {
				mListener.updateDate(null, -1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null target is ignored. Otherwise the load runs on ThreadPoolUtils.executeEx and the call
	 * returns at once.
	 */
	public void getBitmap(final String imf, final TimeDataInfo target) {
		if (target == null) {
			return;
		}
		ThreadPoolUtils.executeEx(() -> loadBitmapInto(imf, target));
	}

	/**
	 * Returns null instead of throwing for positions outside 0..size-1.
	 */
	public StickerInfo getStickerInfo(int position) {
		if (position >= 0 && position < mStickerList.size()) {
			return mStickerList.get(position);
		}
		return null;
	}

	// 单个贴纸
	public boolean deleteSticker(StickerInfo sticker) {
		// Matches by getId, not by reference, and removes only the first match. No undo step is
		// recorded on this path. It returns false for null or when no id matches, and true after
		// the removal and draft save.
		if (sticker == null) {
			return false;
		}
		for (int i = 0; i < mStickerList.size(); i++) {
			if (mStickerList.get(i).getId() == sticker.getId()) {
				mStickerList.remove(i);
				onSaveDraft(31, true);
				return true;
			}
		}
		return false;
	}

	/**
	 * Records the undo snapshot before removing, so the stored copy still contains the sticker
	 * being deleted.
	 */
	private void deleteSticker(int position) {
		if (position >= 0 && position < mStickerList.size()) {
			onSaveStep(PROMPT_DELETE, 31);
			mStickerList.remove(position);
			onSaveDraft(31, true);
		}
	}

	public CollageInfo getWatermark() {
		return mWatermark;
	}

	public WordInfo getEndingText() {
		return null;
	}


	/**
	 * 多音轨配音
	 */
	public ArrayList<SoundInfo> getFictitiousCvList() {
		// Hands out the live list, so changes made through it skip undo steps and drafts.
		return mFictitiousCvList;
	}

	// 替换特效
	public void upDateEffect(EffectInfo effect,boolean isSave) {
		// Finds the stored effect whose EffectsTag nId equals the argument's and puts the argument
		// in its place. Only the first match is replaced, and stored effects without a tag are
		// skipped. If nothing matches, the list is unchanged but the draft is still saved.
		if (effect == null) {
			return;
		}
		if(isSave)
		onSaveStep(PROMPT_ADJUST, 6);
		// An argument without a tag compares as id 0, so it can only match a stored effect whose
		// tag reports nId 0.
		int compareId = 0;
		EffectsTag tag = (EffectsTag) effect.getTag();
		if (tag != null) {
			compareId = tag.getNId();
		}
		for (int i = 0; i < mEffectInfoList.size(); i++) {
			tag = (EffectsTag) mEffectInfoList.get(i).getTag();
			if (tag == null) {
				continue;
			}
			if (tag.getNId() == compareId) {
				mEffectInfoList.set(i, effect);
				break;
			}
		}

		onSaveDraft(6,true);
	}

	// 移除相同标识的特效
	public void replaceEffect(EffectInfo effect,boolean isSave) {

		// Removes the first stored effect whose tag nId equals the argument's. The argument itself
		// is not added to the list.
		if (effect == null) {
			return;
		}
		if(isSave)
		onSaveStep(PROMPT_ADJUST, 6);

		int compareId = 0;
		EffectsTag tag = (EffectsTag) effect.getTag();

		if (tag != null) {
			compareId = tag.getNId();
		}
		for (int i = 0; i < mEffectInfoList.size(); i++) {
			EffectInfo effectInfo = mEffectInfoList.get(i);
			tag = (EffectsTag) effectInfo.getTag();
			if (tag == null) {
				continue;
			}
			if (tag.getNId() == compareId) {
				mEffectInfoList.remove(i);
				break;
			}
		}
	}

	public void replaceFictitiousCv(SoundInfo sound,boolean isSave) {
		// Forces mode 300 on the argument so updateMusic later routes it to this list. The loop
		// has no break, so every entry with the same id is replaced.
		if (null == sound) {
			return;
		}
		if(isSave)
		onSaveStep(PROMPT_ADD, 300);
		sound.setMode(300);
		for (int i = 0; i < mFictitiousCvList.size(); i++) {
			if (mFictitiousCvList.get(i).getId() == sound.getId()) {
				mFictitiousCvList.set(i, sound);
			}
		}
		onSaveDraft(300,true);
	}

	/**
	 * The field is final and created at construction, so the result is never null.
	 */
	public MediaCoverInfo getCoverInfo() {
		// 视频封面不能为空
		return mCoverInfo;
	}

	/**
	 * Clears eleven collections. mMusicList, mFictitiousCvList, mParticleList, the cover, the
	 * watermark and the scalar settings keep their values.
	 */
	public void release() {
		mEffectInfoList.clear();
		mAudioInfoList.clear();
		mWordInfoList.clear();
		mCollageInfoList.clear();
		mStickerList.clear();
		mSoundList.clear();
		mFilterList.clear();
		mGraffitiInfoList.clear();
		mMOInfoList.clear();
		mWordTemplateList.clear();
		mWordNewList.clear();
	}

	/**
	 * Finds the index by id and delegates to the private overload, which records the undo step. A
	 * non-matching id changes nothing.
	 */
	public void deleteMask(MOInfo mosaicInfo) {
		for (int i = 0; i < mMOInfoList.size(); i++) {
			if (mMOInfoList.get(i).getId() == mosaicInfo.getId()) {
				deleteMask(i);
				break;
			}
		}
	}

	/**
	 * The undo snapshot is taken before removal so it still holds the mask.
	 */
	private void deleteMask(int position) {
		if (position >= 0 && position < mMOInfoList.size()) {
			onSaveStep(PROMPT_DELETE, 9);
			mMOInfoList.remove(position);
			onSaveDraft(9,true);
		}
	}

	/**
	 * Removes by equals, records no undo step, and still marks a change and saves a draft even
	 * when nothing was removed.
	 */
	public void deleteGraffiti(GraffitiInfo graffiti) {
		mGraffitiInfoList.remove(graffiti);
		onSaveDraft(12,true);
	}

	/**
	 * Used by the graffiti timeline delete callback after it has removed the lite object from the
	 * player.
	 */
	private void deleteGraffiti(int position) {
		if (position >= 0 && position < mGraffitiInfoList.size()) {
			onSaveStep(PROMPT_DELETE, 12);
			mGraffitiInfoList.remove(position);
			onSaveDraft(12,true);
		}
	}

	/**
	 * The undo mode depends on the item: 7 when it has no media parameters, 35 when it has them.
	 * The draft is always saved under mode 7, and write only decides whether listeners get
	 * onChange(true).
	 */
	public void addFilterInfo(FilterInfo info, boolean write) {
		if (info == null)
			return;
		if (info.getMediaParamImp() == null) {
			onSaveStep(PROMPT_ADD,7);
		} else {
			onSaveStep(PROMPT_ADD,35);
		}
		mFilterList.add(info);
		onSaveDraft(7,write);
	}

	/**
	 * Like the two-argument form, but is gates the draft save entirely, and isSave only chooses
	 * whether onChange fires when a draft is saved.
	 */
	public void addFilterInfo(FilterInfo info,boolean isSave,boolean is) {
		if (info == null)
			return;
		if (info.getMediaParamImp() == null) {
			onSaveStep(PROMPT_ADD,7);
		} else {
			onSaveStep(PROMPT_ADD,35);
		}
		mFilterList.add(info);
		if(is)
		onSaveDraft(7,isSave);
	}


	/**
	 * Compares ids inside a for-each and breaks right after the removal. Continuing the loop after
	 * remove would throw ConcurrentModificationException. No undo step is recorded.
	 */
	public void deleteFilterInfo(FilterInfo info) {
		for (FilterInfo tag : mFilterList) {
			if (tag.getId() == info.getId()) {
				mFilterList.remove(tag);
				onSaveDraft(7,true);
				break;
			}
		}
	}

	/**
	 * Replaces the stored filter with the same id and rebuilds its timeline row. The listener
	 * receives the new row via updateDate(dataInfo, i), so the caller must have set mListener.
	 * When no id matches, the filter is appended instead.
	 */
	public void updateFilter(FilterInfo info,boolean isSave) {
		if (info == null)
			return;
		int i = 0;
		for (; i < mFilterList.size(); i++) {
			// The lookup config is read from the old entry before the replacement. A null config
			// gives an adjust row of mode 35, and otherwise a filter row of mode 7.
			VisualFilterConfig config = mFilterList.get(i).getLookupConfig();
			if (info.getId() == mFilterList.get(i).getId()) {
				if(isSave)
				onSaveStep(PROMPT_ADJUST,35);
				mFilterList.set(i, info);
				TimeDataInfo dataInfo = null;
				if (config == null) {
					dataInfo = new TimeDataFilter(mContext, info, EditValueUtils.COLOR_ADJUST, info.getName(), info.getToningNmae(), i, 35);
					dataInfo.setListener(new TimeDataListener<FilterInfo>() {
						@Override
						public int getCurrentPosition() {
							return mListener.getCurrentTime();
						}

						@Override
						public void onAdd(FilterInfo obj,boolean isSave) {
							// Always passes true, so the undo step from addFilterInfo is recorded
							// and onChange fires whatever isSave the row reports.
							addFilterInfo(obj,true);
							mListener.onSelectData(obj.getId());
						}

						@Override
						public void onDelete(int position) {
							// Removes by row position, then reloads effects and filters into the
							// player through judgeFresh(7).
							deleteFilterInfo(position);
							judgeFresh(7);
						}

						@Override
						public VirtualVideo getVideo() {
							return mListener.getEditorVideo();
						}

						@Override
						public VirtualVideoView getVideoView() {
							return mListener.getEditor();
						}
					});
				} else {
					dataInfo = new TimeDataFilter(mContext, info, EditValueUtils.COLOR_FILTER, info.getName(), info.getToningNmae(), i, 7);
					dataInfo.setListener(new TimeDataListener<FilterInfo>() {
						@Override
						public int getCurrentPosition() {
							return mListener.getCurrentTime();
						}

						@Override
						public void onAdd(FilterInfo obj,boolean isSave) {
							addFilterInfo(obj,true);
							mListener.onSelectData(obj.getId());
						}

						@Override
						public void onDelete(int position) {
							deleteFilterInfo(position);
							judgeFresh(7);
						}

						@Override
						public VirtualVideo getVideo() {
							return mListener.getEditorVideo();
						}

						@Override
						public VirtualVideoView getVideoView() {
							return mListener.getEditor();
						}
					});
				}
				// The new row replaces the one at the same index on the timeline.
				mListener.updateDate(dataInfo, i);
				break;
			}
		}
		// Only true when the loop ended without a match, because the break leaves i below the
		// size.
		if (i >= mFilterList.size()) {
			// The unbraced if covers only the if/else that records the undo step. The append and
			// the draft save below run whether isSave is true or not.
			if(isSave)
			if (info.getMediaParamImp() == null) {
				onSaveStep(PROMPT_ADJUST,7);
			} else {
				onSaveStep(PROMPT_ADJUST,35);
			}
			mFilterList.add(info);
			onSaveDraft(7,true);
		}
	}

	/**
	 * After removing the sound, clears the CV flag on the first extended caption and the first
	 * template whose id equals the sound's id. These captions are linked to their voice track by
	 * sharing the id. It returns the removed sound, or null for an out-of-range position.
	 */
	private SoundInfo deleteFictitiousCv(int position) {
		if (position >= 0 && position < mFictitiousCvList.size()) {
			onSaveStep(PROMPT_DELETE, 300);
			SoundInfo sound = mFictitiousCvList.remove(position);
			for (int i = 0; i < mWordNewList.size(); i++) {
				WordInfoExt mExtWordInfo = mWordNewList.get(i);
				if (mExtWordInfo.getId() == sound.getId()) {
					mExtWordInfo.setCV(false);
					break;
				}
			}
			for (int i = 0; i < mWordTemplateList.size(); i++) {
				WordTemplateInfo info = mWordTemplateList.get(i);
				if (info.getId() == sound.getId()) {
					info.setCv(false);
					break;
				}
			}
			onSaveDraft(300,true);
			return sound;
		}
		return null;
	}

	/**
	 * Records the undo step before searching, so a step is stored even when no id matches. The
	 * draft is saved only when something was removed.
	 */
	public void deleteFictitiousCv(SoundInfo sound) {
		if (null == sound) {
			return;
		}
		onSaveStep(PROMPT_DELETE, 300);
		for (int i = 0; i < mFictitiousCvList.size(); i++) {
			if (mFictitiousCvList.get(i).getId() == sound.getId()) {
				mFictitiousCvList.remove(i);
				onSaveDraft(300,true);
				break;
			}
		}
	}

	/**
	 * The sound-list deletions here and below return the removed item, or null for positions
	 * outside the list. The snapshot is taken before removal.
	 */
	private SoundInfo deleteAudio(int position) {
		if (position >= 0 && position < mAudioInfoList.size()) {
			onSaveStep(PROMPT_DELETE, 34);
			SoundInfo sound = mAudioInfoList.remove(position);
			onSaveDraft(34,true);
			return sound;
		}
		return null;
	}

	private SoundInfo deleteSound(int position) {
		if (position >= 0 && position < mSoundList.size()) {
			onSaveStep(PROMPT_DELETE, 33);
			SoundInfo sound = mSoundList.remove(position);
			onSaveDraft(33,true);
			return sound;
		}
		return null;
	}

	/**
	 * Public form of the per-list deletion, used by the music row callback and open to other
	 * callers.
	 */
	public SoundInfo deleteMusic(int position) {
		if (position >= 0 && position < mMusicList.size()) {
			onSaveStep(PROMPT_DELETE, 32);
			SoundInfo sound = mMusicList.remove(position);
			onSaveDraft(32,true);
			return sound;
		}
		return null;
	}

	/**
	 * Callers must push the change to the player themselves, as the effect timeline callback does
	 * with judgeFresh(6).
	 */
	private void deleteEffect(int position) {
		if (position >= 0 && position < mEffectInfoList.size()) {
			onSaveStep(PROMPT_DELETE, 6);
			mEffectInfoList.remove(position);
			onSaveDraft(6,true);
		}
	}

	/**
	 * The undo step depends on isSave, but the change notice and the draft always follow.
	 */
	public void addGraffiti(GraffitiInfo info,boolean isSave) {
		if (info == null)
			return;
		if(isSave)
		onSaveStep(PROMPT_ADD, 12);
		mGraffitiInfoList.add(info);
		onSaveDraft(12,true);
	}

	/**
	 * A null sticker is silently ignored, with no undo step and no draft.
	 */
	public void addSticker(StickerInfo info,boolean isSave) {
		if (info != null) {
			if(isSave)
			onSaveStep(PROMPT_ADD, 31);
			mStickerList.add(info);
			onSaveDraft(31,true);
		}
	}

	/**
	 * Returns the index of the new caption, which is the old size; with three captions already
	 * stored it returns 3. It returns -1 for null.
	 */
	public int addWordInfo(WordInfo wordInfo) {
		if (wordInfo != null) {
			onSaveStep(PROMPT_ADD, 30);
			mWordInfoList.add(wordInfo);
			onSaveDraft(30,true);
			return mWordInfoList.size() - 1;
		}
		return -1;
	}

	/**
	 * Bulk append without an undo step. Null or empty input changes nothing and saves no draft.
	 */
	public void addWordInfoList(List<WordInfo> wordInfos) {
		if (wordInfos != null && wordInfos.size() > 0) {
			mWordInfoList.addAll(wordInfos);
			onSaveDraft(30,true);
		}
	}

	/**
	 * isSave is a boxed Boolean and is unboxed by the if, so passing null throws
	 * NullPointerException. Returns the new index, or -1 for a null caption.
	 */
	public int addWordNewInfo(WordInfoExt wordInfo,Boolean isSave) {
		if (wordInfo != null) {
			if(isSave)
			onSaveStep(PROMPT_ADD, 3002);
			mWordNewList.add(wordInfo);
			onSaveDraft(3002,true);
			return mWordNewList.size() - 1;
		}
		return -1;
	}

	public void addWordNewInfoList(List<WordInfoExt> wordInfos) {
		if (wordInfos != null && wordInfos.size() > 0) {
			mWordNewList.addAll(wordInfos);
			onSaveDraft(3002,true);
		}
	}

	/**
	 * Same contract as addWordNewInfo, with mode 3001 and the template list.
	 */
	public int addWordTemplateInfo(WordTemplateInfo wordInfo,Boolean isSave) {
		if (wordInfo != null) {
			if(isSave)
			onSaveStep(PROMPT_ADD, 3001);
			mWordTemplateList.add(wordInfo);
			onSaveDraft(3001,true);
			return mWordTemplateList.size() - 1;
		}
		return -1;
	}

	/**
	 * Takes each caption out of the player before clearing the list. Neither an undo step nor a
	 * draft is recorded.
	 */
	public void deleteAllWord() {
		for (WordInfo info : mWordInfoList) {
			info.getCaptionObject().quitEditCaptionMode(false);
			info.getCaptionObject().removeCaption();
		}
		mWordInfoList.clear();
	}

	/**
	 * Removes the first caption with the same id. It records no step and saves no draft, and its
	 * caption stays in the player unless the caller removes it.
	 */
	public void deleteWordInfo(WordInfo info) {
		for (int i = 0; i < mWordInfoList.size(); i++) {
			if (mWordInfoList.get(i).getId() == info.getId()) {
				mWordInfoList.remove(i);
				break;
			}
		}

	}

	/**
	 * Records the undo step before removal, then marks a change and saves a draft.
	 */
	private void deleteWordInfo(int position) {
		if (position >= 0 && position < mWordInfoList.size()) {
			onSaveStep(PROMPT_DELETE, 30);
			mWordInfoList.remove(position);
			onSaveDraft(30,true);
		}
	}

	/**
	 * Removes each extended caption's lite objects before clearing, with no undo step and no
	 * draft.
	 */
	public void deleteWordNewAll() {
		for (WordInfoExt info : mWordNewList) {
			info.getCaption().removeListLiteObject();
		}
		mWordNewList.clear();
	}

	/**
	 * Id match, first hit only, no step and no draft, in the same way as deleteWordInfo.
	 */
	public void deleteWordNewInfo(WordInfoExt info) {
		for (int i = 0; i < mWordNewList.size(); i++) {
			if (mWordNewList.get(i).getId() == info.getId()) {
				mWordNewList.remove(i);
				break;
			}
		}

	}

	private void deleteWordNewInfo(int position) {
		if (position >= 0 && position < mWordNewList.size()) {
			onSaveStep(PROMPT_DELETE, 3002);
			mWordNewList.remove(position);
			onSaveDraft(3002,true);
		}
	}

	/**
	 * The undo step is recorded only when a match is found, unlike deleteFictitiousCv(SoundInfo).
	 */
	public void deleteWordTemplateInfo(WordTemplateInfo info) {
		for (int i = 0; i < mWordTemplateList.size(); i++) {
			if (mWordTemplateList.get(i).getId() == info.getId()) {
				onSaveStep(PROMPT_DELETE, 3001);
				mWordTemplateList.remove(i);
				onSaveDraft(3001,true);
				break;
			}
		}
	}

	/**
	 * Adds a mask item; the undo step depends on isSave, and a change notice and draft always
	 * follow.
	 */
	public void addMack(MOInfo mosaicInfo,boolean isSave) {
		if (mosaicInfo == null)
			return;
		if(isSave)
		onSaveStep(PROMPT_ADD, 9);
		mMOInfoList.add(mosaicInfo);
		onSaveDraft(9,true);
	}

	/**
	 * Forces mode 32 so updateMusic routes later edits back to mMusicList. Wave points are then
	 * computed asynchronously when the UI config allows.
	 */
	public void addMusic(SoundInfo sound,boolean isSave) {
		if (sound == null)
			return;
		if(isSave)
		onSaveStep(PROMPT_ADD, 32);
		sound.setMode(32);
		mMusicList.add(sound);
		setWavePoint(sound);
		onSaveDraft(32,true);
	}

	/**
	 * Forces mode 33 and adds no wave points, unlike music and audio.
	 */
	public void addSound(SoundInfo sound,boolean isSave) {
		if (sound == null)
			return;
		if(isSave)
		onSaveStep(PROMPT_ADD, 33);
		sound.setMode(33);
		mSoundList.add(sound);
		onSaveDraft(33,true);
	}

	/**
	 * Forces mode 300, the mode updateMusic and the timeline use for this list.
	 */
	public void addFictitiousCv(SoundInfo sound,boolean isSave) {
		if (sound == null)
			return;
		if(isSave)
		onSaveStep(PROMPT_ADD, 300);
		sound.setMode(300);
		mFictitiousCvList.add(sound);
		onSaveDraft(300,true);
	}



	/**
	 * Keeps whatever mode the sound already has, so updateMusic finds it in mAudioInfoList only if
	 * that mode is 34.
	 */
	public void addAudio(SoundInfo sound,boolean isSave) {
		if (sound == null)
			return;
		if(isSave)
		onSaveStep(PROMPT_ADD, 34);
		setWavePoint(sound);
		mAudioInfoList.add(sound);
		onSaveDraft(34,true);
	}

	/**
	 * The new serial starts at size + 1 and is raised past every existing serial it meets. Stored
	 * serials 1 and 5 start it at 3, and reaching 5 lifts it to 6, so the name becomes "Audio 6".
	 * Because the number never decreases, the result is always greater than every stored serial.
	 * An empty list gives 1.
	 */
	public void addAudio(AudioInfo audio) {
		if (audio == null)
			return;
		onSaveStep(PROMPT_ADD, 34);
		SoundInfo sound = new SoundInfo(audio);
		if (mAudioInfoList.size() > 0) {
			int number = (mAudioInfoList.size() + 1);
			for (SoundInfo info : mAudioInfoList) {
				if (info.getSerialNumber() >= number) {
					number = info.getSerialNumber() + 1;
				}
			}
			sound.setSerialNumber(number);
		} else {
			sound.setSerialNumber(1);
		}
		sound.setMode(34);
		sound.setName("Audio " + sound.getSerialNumber());
		setWavePoint(sound);
		mAudioInfoList.add(sound);
		onSaveDraft(34,true);
	}

	/**
	 * Uses the one-argument onSaveDraft, so no onChange is sent and no undo step is recorded.
	 */
	public void addParticle(ParticleInfo mParticleInfo) {
		mParticleList.add(mParticleInfo);
		onSaveDraft(16);
	}

	/**
	 * Removes by equals only. It neither touches the player nor saves a draft; the timeline
	 * callback does both around this call.
	 */
	public void deleteParticle(ParticleInfo particle) {
		mParticleList.remove(particle);
	}

	/**
	 * Starts the thumbnail download for the newly added last index and invalidates the PIP view
	 * when it finishes. On non-pad configs a toast warns once there are five or more collages, or
	 * more than one whose converted durations add up past mVideoDuration. For example, two
	 * collages summing to 11000 against a mVideoDuration of 10000 trigger it.
	 */
	public void addCollage(CollageInfo collageInfo,boolean isSave) {
		if (collageInfo != null) {
			if(isSave)
			onSaveStep(mContext.getString(R.string.add), 5);
			mCollageInfoList.add(collageInfo);
			ThumbNailPIPDownUtils.getInstance().addCollageInfo(mContext, mCollageInfoList, mCollageInfoList.size() - 1, () -> invalidatePip());

			int size = mCollageInfoList.size();
			float i = 0;
			for (CollageInfo info : mCollageInfoList) {
				i += Utils.s2ms(info.getMediaObject().getDuration());
			}

			if (!SdkEntry.getSdkService().getUIConfig().isPad() && (size >= 5 || (size > 1 && i > mVideoDuration))) {
				Toast.makeText(mContext, mContext.getString(R.string.prompt_pip_more), Toast.LENGTH_SHORT).show();
			}

			onSaveDraft(5,true);
		}
	}

	/**
	 * Appends without an undo step or thumbnail download. The warning toast here is shown whatever
	 * the pad setting.
	 */
	public void copyCollage(CollageInfo collageInfo) {
		if (collageInfo != null) {
			mCollageInfoList.add(collageInfo);

			int size = mCollageInfoList.size();
			float i = 0;
			for (CollageInfo info : mCollageInfoList) {
				i += Utils.s2ms(info.getMediaObject().getDuration());
			}

			if (size >= 5 || (size > 1 && i > mVideoDuration)) {
				Toast.makeText(mContext, mContext.getString(R.string.prompt_pip_more), Toast.LENGTH_SHORT).show();
			}

			onSaveDraft(5,true);
		}
	}

	/**
	 * Matches by id and forwards isSave. A non-matching id does nothing.
	 */
	public void deleteCollage(CollageInfo collageInfo, boolean isSave) {
		for (int i = 0; i < mCollageInfoList.size(); i++) {
			if (mCollageInfoList.get(i).getId() == collageInfo.getId()) {
				deleteCollage(i, isSave);
				break;
			}
		}
	}

	private void deleteCollage(int position, boolean isSave) {
		if (position >= 0 && position < mCollageInfoList.size()) {
			if (isSave)
				onSaveStep(PROMPT_DELETE, 5);
			mCollageInfoList.remove(position);
			onSaveDraft(5,true);
		}
	}

	/**
	 * position must lie within the list, otherwise ArrayList.set throws. A null item is ignored,
	 * and nothing else is notified or saved.
	 */
	public void updateCollageInfo(CollageInfo collageInfo, int position) {
		if (collageInfo != null) {
			mCollageInfoList.set(position, collageInfo);
		}
	}

	/**
	 * Stores the result of copy() rather than the argument. write only decides whether an undo
	 * step is recorded, and the draft is always saved.
	 */
	public void addEffect(EffectInfo effectInfo, boolean write) {
		if (effectInfo == null) {
			return;
		}
		if (write) {
			onSaveStep(PROMPT_ADD, 6);
		}
		mEffectInfoList.add(effectInfo.copy());
		onSaveDraft(6,true);
	}

	/**
	 * isDraft decides whether the change notice and draft save happen.
	 */
	public void addEffect(EffectInfo effectInfo, boolean write, boolean isDraft) {
		if (effectInfo == null) {
			return;
		}
		if (write) {
			onSaveStep(PROMPT_ADD, 6);
		}
		mEffectInfoList.add(effectInfo.copy());
		if (isDraft) {
			onSaveDraft(6,true);
		}
	}

	/**
	 * Returns the index of the first collage whose id matches, or -1.
	 */
	public int getCollageInfoIndex(int collageInfo) {
		for (int i = 0; i < mCollageInfoList.size(); i++) {
			if (mCollageInfoList.get(i).getId() == collageInfo) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Like the other position getters below, returns null rather than throwing for an out-of-range
	 * position.
	 */
	public CollageInfo getCollageInfo(int position) {
		if (position >= 0 && position < mCollageInfoList.size()) {
			CollageInfo collageInfo = mCollageInfoList.get(position);
			return collageInfo;
		}
		return null;
	}

	public MOInfo getMOInfo(int position) {
		if (position >= 0 && position < mMOInfoList.size()) {
			MOInfo mosaic = mMOInfoList.get(position);
			return mosaic;
		}
		return null;
	}

	public WordInfo getWordInfo(int position) {
		if (position >= 0 && position < mWordInfoList.size()) {
			WordInfo wordInfo = mWordInfoList.get(position);
			return wordInfo;
		}
		return null;
	}

	public WordInfoExt getWordNewInfo(int position) {
		if (position >= 0 && position < mWordNewList.size()) {
			WordInfoExt wordInfo = mWordNewList.get(position);
			return wordInfo;
		}
		return null;
	}

	public WordTemplateInfo getWordTemplateInfo(int position) {
		if (position >= 0 && position < mWordTemplateList.size()) {
			WordTemplateInfo wordInfo = mWordTemplateList.get(position);
			return wordInfo;
		}
		return null;
	}

	/**
	 * Looks up by id rather than by position.
	 */
	public CollageInfo getCollageInfos(int collageInfo) {
		for (int i = 0; i < mCollageInfoList.size(); i++) {
			if (mCollageInfoList.get(i).getId() == collageInfo) {
				return mCollageInfoList.get(i);
			}
		}
		return null;
	}

	public GraffitiInfo getGraffiti(int position) {
		if (position >= 0 && position < mGraffitiInfoList.size()) {
			GraffitiInfo graffiti = mGraffitiInfoList.get(position);
			return graffiti;
		}
		return null;
	}

	/**
	 * Collects the lite objects of all stickers that start before mVideoDuration, in list order.
	 * Stickers that run past the end are clipped in place. With a duration of 10000, a sticker
	 * spanning 8000..12000 gets end 10000 and is included, and one starting at 10000 is skipped.
	 */
	public ArrayList<CaptionLiteObject> getCaptionLiteObjects() {
		int len = mStickerList.size();
		ArrayList<CaptionLiteObject> lists = new ArrayList<CaptionLiteObject>();
		for (int i = 0; i < len; i++) {
			StickerInfo info = mStickerList.get(i);
			if (info.getStart() >= mVideoDuration) {
				continue;
			}
			if (info.getEnd() > mVideoDuration) {
				info.setEnd(mVideoDuration);
			}
			ArrayList<CaptionLiteObject> ls = info.getList();
			if (ls != null && ls.size() > 0) {
				lists.addAll(ls);
			}
		}
		return lists;
	}

	/**
	 * Returns only captions that end at or before mVideoDuration. A caption that starts before the
	 * end and runs past it gets its end clipped to mVideoDuration but is left out of this result.
	 * With a duration of 10000, a caption spanning 9000..12000 is clipped to 9000..10000 and
	 * appears on the next call. The two branches apply the same rule, and the first walks a copy
	 * of the list.
	 */
	public ArrayList<CaptionObject> getCaptionObjects() {
		ArrayList<CaptionObject> lists = new ArrayList<CaptionObject>();
		if (mWordInfoList.size() >= 2) {
			ArrayList<WordInfo> items = new ArrayList<>(mWordInfoList);
			for (WordInfo word : items) {
				if (word.getEnd() <= mVideoDuration) {
					lists.add(word.getCaptionObject());
					continue;
				}
				if (word.getStart() < mVideoDuration && mVideoDuration <= word.getEnd()) {
					word.setEnd(mVideoDuration);
				}
			}
		} else if (mWordInfoList.size() > 0) {
			for (WordInfo word : mWordInfoList) {
				if (word.getEnd() <= mVideoDuration) {
					lists.add(word.getCaptionObject());
					continue;
				}
				if (word.getStart() < mVideoDuration && mVideoDuration <= word.getEnd()) {
					word.setEnd(mVideoDuration);
				}
			}
		}
		return lists;
	}

	/**
	 * Filters the extended captions down to those flagged as extracted words, keeping their order.
	 */
	public ArrayList<WordInfoExt> getExtractWordNewList() {
		ArrayList<WordInfoExt> listExt = new ArrayList<WordInfoExt>();
		for (int i = 0; i < mWordNewList.size(); i++) {
			WordInfoExt wordExt = mWordNewList.get(i);
			if (wordExt.getIsExtractWord()) {
				listExt.add(mWordNewList.get(i));
			}
		}
		return listExt;
	}

	/**
	 * Same clipping rule as getCaptionLiteObjects: masks starting at or after the duration are
	 * skipped, and later ends are cut to it in place.
	 */
	public ArrayList<DewatermarkObject> getMarkList() {
		ArrayList<DewatermarkObject> lists = new ArrayList<DewatermarkObject>();
		for (MOInfo info : mMOInfoList) {
			if (info.getStart() >= mVideoDuration) {
				continue;
			}
			if (info.getEnd() > mVideoDuration) {
				info.setEnd(mVideoDuration);
			}
			lists.add(info.getObject());
		}
		return lists;
	}

	/**
	 * Live list; several getters below return their field the same way.
	 */
	public ArrayList<CollageInfo> getCollageList() {
		return mCollageInfoList;
	}

	public WordInfo getTemplateWordInfo() {
		return mTemplateWordInfo;
	}

	public void setTemplateWordInfo(WordInfo templateWordInfo) {
		this.mTemplateWordInfo = templateWordInfo;
	}
	/**
	 * Declared here but used by the accessors above; field order does not matter in Java.
	 */
	private WordInfo mTemplateWordInfo;

	public ArrayList<WordInfo> getWordList() {
		return mWordInfoList;
	}

	public ArrayList<WordTemplateInfo> getWordTemplateList() {
		return mWordTemplateList;
	}

	public ArrayList<WordInfoExt> getWordNewList() {
		return mWordNewList;
	}

	public ArrayList<StickerInfo> getStickerInfo() {
		return mStickerList;
	}

	public ArrayList<MOInfo> getMaskList() {
		return mMOInfoList;
	}

	/**
	 * Changes the ending clip and records mode 14, which snapshots the ending together with most
	 * layer lists. The draft is saved with change false, so no onChange is sent.
	 */
	public void setEnding(MediaObject ending) {
		if (ending != null) {
			if (mEndingText != null && mEndingText.getCaptionObject().getList() != null) {
				mEndingText.getCaptionObject().getList().size();
			}
		}
		String mMode;
		// With an old ending, null means delete and anything else means adjust. Without one, a new
		// ending means add, and null again yields adjust.
		if (mEnding != null) {
			mMode = ending == null ? PROMPT_DELETE : PROMPT_ADJUST;
		} else {
			mMode = ending != null ? PROMPT_ADD : PROMPT_ADJUST;
		}
		// The snapshot is taken before assignment so undo can bring back the previous ending.
		onSaveStep(mMode, 14);
		mEnding = ending;
		onSaveDraft(14,false);
	}

	public MediaObject getEnding() {
		return mEnding;
	}

	/**
	 * Builds the list loaded into the player: filter effects first, then stand-alone effects, each
	 * skipped when it starts at or after the edit end. Items that run past the end are clipped in
	 * place on the stored objects. For example, with a duration of 10000 a filter spanning
	 * 8000..15000 is reset to 8000..10000.
	 */
	public ArrayList<EffectInfo> getEffectAndFilter() {
		ArrayList<EffectInfo> list = new ArrayList<EffectInfo>();

		ArrayList<FilterInfo> filters = new ArrayList<>(mFilterList);
		for (FilterInfo info : filters) {
			if (info.getStartTime() < mVideoDuration) {
				if (info.getEndTime() > mVideoDuration) {
					info.setLineTime(info.getStartTime(), mVideoDuration);
				}
				ArrayList<EffectInfo> infos = info.getEffectInfo();
				list.addAll(infos);
			}
		}

		ArrayList<EffectInfo> lists = new ArrayList<EffectInfo>(mEffectInfoList);
		// Effects work on the Utils.ms2s value of mVideoDuration, while the filter loop above
		// compares with mVideoDuration directly.
		float videoDuration = Utils.ms2s(mVideoDuration);
		for (EffectInfo effect : lists) {
			if (effect.getStartTime() < videoDuration) {
				if (effect.getEndTime() > videoDuration) {
					effect.setTimelineRange(effect.getStartTime(), videoDuration);
				}
				list.add(effect);
			}
		}

		return list;
	}

	/**
	 * Skips graffiti only when it starts strictly after mVideoDuration, so an item starting
	 * exactly there is still included. Later ends are clipped in place with setTimelineTo.
	 */
	public ArrayList<GraffitiInfo> getGraffitiList() {
		ArrayList<GraffitiInfo> graffitiInfos = new ArrayList<GraffitiInfo>();
		for (GraffitiInfo info : mGraffitiInfoList) {
			if (info.getStart() > mVideoDuration) {
				continue;
			}
			if (info.getEnd() > mVideoDuration) {
				info.setTimelineTo(mVideoDuration);
			}
			graffitiInfos.add(info);
		}
		return graffitiInfos;
	}

	public ArrayList<FilterInfo> getFilterList() {
		return mFilterList;
	}

	/**
	 * True as soon as any filter has a lookup config; an empty list gives false.
	 */
	public boolean isFilter() {
		for (FilterInfo info : mFilterList) {
			if (info.getLookupConfig() != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True as soon as any filter has toning set.
	 */
	public boolean isToning() {
		for (FilterInfo info : mFilterList) {
			if (info.getToning() != null) {
				return true;
			}
		}
		return false;
	}

	public ArrayList<EffectInfo> getEffectList() {
		return mEffectInfoList;
	}

	/**
	 * The list setters below clear and refill the same final list object, so references already
	 * handed out by the getters see the new contents. Null or empty input leaves the list empty.
	 */
	private void setEffectList(ArrayList<EffectInfo> list) {
		mEffectInfoList.clear();
		if (list != null && list.size() > 0) {
			mEffectInfoList.addAll(list);
		}
	}

	private void setFilterList(ArrayList<FilterInfo> list) {
		mFilterList.clear();
		if (list != null && list.size() > 0) {
			mFilterList.addAll(list);
		}
	}

	public void setWordList(ArrayList<WordInfo> list) {
		mWordInfoList.clear();
		if (list != null && list.size() > 0) {
			mWordInfoList.addAll(list);
		}
	}

	public void setWordTemplateList(ArrayList<WordTemplateInfo> list) {
		mWordTemplateList.clear();
		if (list != null && list.size() > 0) {
			mWordTemplateList.addAll(list);
		}
	}

	public void setWordNewList(ArrayList<WordInfoExt> list) {
		mWordNewList.clear();
		if (list != null && list.size() > 0) {
			mWordNewList.addAll(list);
		}
	}

	private void setMaskList(ArrayList<MOInfo> list) {
		mMOInfoList.clear();
		if (list != null && list.size() > 0) {
			mMOInfoList.addAll(list);
		}
	}

	private void setStickerList(ArrayList<StickerInfo> list) {
		mStickerList.clear();
		if (list != null && list.size() > 0) {
			mStickerList.addAll(list);
		}
	}

	/**
	 * Null entries are skipped.
	 */
	private void setCollageList(ArrayList<CollageInfo> list) {
		mCollageInfoList.clear();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				CollageInfo collageInfo = list.get(i);
				if (collageInfo != null) {
					mCollageInfoList.add(collageInfo);
				}
			}
			// Passes -2 instead of an item index.
			ThumbNailPIPDownUtils.getInstance().addCollageInfo(mContext, mCollageInfoList, -2, () -> invalidatePipView());
			// The listener hears about the change only when the restored list is non-empty.
			if (mListener != null) {
				mListener.onChange(true);
			}
		}
	}

	/**
	 * Same body as invalidatePip; used as the callback for the whole-list thumbnail load.
	 */
	private void invalidatePipView() {
		if (mListener != null) {
			mListener.pipInvalidate();
		}
	}

	private void setGraffitiList(ArrayList<GraffitiInfo> list) {
		mGraffitiInfoList.clear();
		if (list != null && list.size() > 0) {
			mGraffitiInfoList.addAll(list);
		}
	}

	public int getEditingVideoDuration() {
		return mVideoDuration;
	}

	/**
	 * The value must be in the same unit that the clipping getters compare against.
	 * setShortVideoInfo fills it through Utils.s2ms.
	 */
	public void setEditingVideoDuration(int duration) {
		mVideoDuration = duration;
	}

	public int getEditMode() {
		return mEditMode;
	}

	/**
	 * Affects getTimeData and fresh(int) from the next call onward.
	 */
	public void setEditMode(int editMode) {
		mEditMode = editMode;
	}

	public ArrayList<SoundInfo> getSoundInfoList() {
		return mSoundList;
	}

	public ArrayList<ParticleInfo> getParticleList() {
		return mParticleList;
	}

	private void setParticleList(ArrayList<ParticleInfo> list) {
		mParticleList.clear();
		if (list != null && list.size() > 0) {
			mParticleList.addAll(list);
		}
	}

	public ArrayList<SoundInfo> getAudios() {
		return mAudioInfoList;
	}

	/**
	 * Returns a new list: mMusicObject first when set, then the Music of each stored music item
	 * that has one.
	 */
	public ArrayList<Music> getMusicList() {
		ArrayList<Music> list = new ArrayList<Music>();
		if (mMusicObject != null) {
			list.add(mMusicObject);
		}
		for (SoundInfo info : mMusicList) {
			if(info.getMusic()!=null)
				list.add(info.getMusic());
		}
		return list;
	}

	public ArrayList<SoundInfo> getMusicInfoList() {
		return mMusicList;
	}

	public boolean isShowAISubtitle() {
		return mIsShowAIIdentify == AI_SHOW;
	}

	/**
	 * Requires at least one item in mMusicList as well as AI_SHOW.
	 */
	public boolean isShowAILyrics() {
		return getMusicInfoList().size() > 0 && mIsShowAIIdentify == AI_SHOW;
	}

	/**
	 * Counts AI_HIDE_ING and AI_HIDE_NUMBER as hidden; AI_HIDE_VOLUME does not count.
	 */
	public boolean isHideAIIdentify() {
		return mIsShowAIIdentify == AI_HIDE_ING || mIsShowAIIdentify == AI_HIDE_NUMBER;
	}

	/**
	 * Unlike the other sound setters, also starts the asynchronous wave-point computation for each
	 * restored item.
	 */
	public void setMusicList(ArrayList<SoundInfo> list) {
		mMusicList.clear();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				SoundInfo sound = list.get(i);
				mMusicList.add(sound);
				setWavePoint(sound);
			}
		}
	}

	public Music getMusicObject() {
		return mMusicObject;
	}

	public void setMusicObject(Music obj) {
		mMusicObject = obj;
	}

	public String getMusicName() {
		return mMusicName;
	}

	public int getMusicIndex() {
		return mMusicIndex;
	}

	public void setMusicIndex(int index, String name) {
		mMusicIndex = index;
		mMusicName = name;
	}

	public float getMusicPitch() {
		return mMusicPitch;
	}

	public void setMusicPitch(float pitch) {
		mMusicPitch = pitch;
	}

	public void setSoundEffectId(int effectId) {
		mSoundEffectId = effectId;
	}

	public int getSoundEffectId() {
		return mSoundEffectId;
	}

	/**
	 * Muting masks the factor instead of overwriting it.
	 */
	public int getFactor() {
		return mMute ? 0 : mFactor;
	}

	/**
	 * 100 when no separate music object is set.
	 */
	public int getMusicFactor() {
		return mMusicObject == null ? 100 : mMusicObject.getMixFactor();
	}

	/**
	 * Clamps into 0..MAX_FACTOR; for example 250 stays 250 and 900 becomes 500.
	 */
	public void setFactor(int factor) {
		mFactor = Math.min(Math.max(factor, 0), MAX_FACTOR);
	}

	public float getAsp() {
		return mAsp;
	}

	public void setAsp(float asp) {
		mAsp = asp;
	}

	public int getBgColor() {
		return mBgColor;
	}

	public void setBgColor(int bgColor) {
		mBgColor = bgColor;
	}

	/**
	 * Sets the ending without an undo step or draft, as used when loading.
	 */
	public void initEnding(MediaObject object) {
		mEnding = object;
	}

	public CaptionLiteObject getCover() {
		return mCoverInfo.getCover();
	}

	/**
	 * Same cover logic as setCover(String, float), but it neither saves a draft nor notifies the
	 * listener.
	 */
	public void setCoverggy(String imgPath,float time) {
		if (TextUtils.isEmpty(imgPath) || !FileUtils.isExist(imgPath)) {
			mCoverInfo.setCover(null);
		} else {
			CaptionLiteObject object = new CaptionLiteObject(null, imgPath);
			// The cover fills the whole frame in normalised coordinates and spans 0..COVER_TIME on
			// the timeline.
			object.setShowRectF(new RectF(0, 0, 1, 1));
			object.setTimelineRange(0, EditValueUtils.COVER_TIME);
			mCoverInfo.setCover(object);
		}
		// Resets the head time to 0 and shifts captions, stickers and sounds back by the previous
		// head time.
		setThemeHeader(0);
		// A non-negative time marks a cover taken from the video at that time. A negative time
		// marks an image cover and stores 0.
		if (time >= 0) {
			mCoverInfo.setCoverVideo(true);
			mCoverInfo.setCoverTime(time);
		} else {
			mCoverInfo.setCoverVideo(false);
			mCoverInfo.setCoverTime(0);
		}
	}

	/**
	 * A missing or empty path clears the cover image, but the video-time flags below are still set
	 * from time.
	 */
	public void setCover(String imgPath,float time) {
		if (TextUtils.isEmpty(imgPath) || !FileUtils.isExist(imgPath)) {
			mCoverInfo.setCover(null);
		} else {
			CaptionLiteObject object = new CaptionLiteObject(null, imgPath);
			object.setShowRectF(new RectF(0, 0, 1, 1));
			object.setTimelineRange(0, EditValueUtils.COVER_TIME);
			mCoverInfo.setCover(object);
		}
		setThemeHeader(0);
		if (time >= 0) {
			mCoverInfo.setCoverVideo(true);
			mCoverInfo.setCoverTime(time);
		} else {
			mCoverInfo.setCoverVideo(false);
			mCoverInfo.setCoverTime(0);
		}
		// The draft uses change false, so no onChange. onFreshCover is then called on mListener,
		// which must be set.
		onSaveDraft(13,false);
		mListener.onFreshCover();
	}

	/**
	 * Copies into the existing final cover object through setData, so holders of getCoverInfo keep
	 * seeing current data. Null is ignored.
	 */
	public void setCover(MediaCoverInfo coverInfo) {
		if (coverInfo != null) {
			mCoverInfo.setData(coverInfo);
		}
	}

	public boolean isMute() {
		return mMute;
	}

	public void setMute(boolean mute) {
		mMute = mute;
	}

	/**
	 * Toggles the mute flag.
	 */
	public void setMute() {
		mMute = !mMute;
	}

	/**
	 * True when any of the separate music object, music, sound effect, personal audio or voice
	 * lists holds something.
	 */
	public boolean isPresenceMusic() {
		return mMusicObject != null || mMusicList.size() > 0 || mSoundList.size() > 0 || mAudioInfoList.size() > 0 || mFictitiousCvList.size()>0;
	}

	/**
	 * 替换背景音乐
	 */
	public boolean isRemoveMVMusic() {
		return mIsRemoveMVMusic;
	}

	/**
	 * 去除mv的原声
	 *
	 * @param isRemovemusic
	 */
	public void setRemoveMVMusic(boolean isRemovemusic) {
		mIsRemoveMVMusic = isRemovemusic;
	}

	/**
	 * 获取mv id
	 */
	public int getMVId() {
		return mMVId;

	}

	public void setMVId(int mVId) {
		mMVId = mVId;
	}

	/**
	 * Any value other than AI_HIDE_NUMBER is stored as given.
	 */
	public void setShowAIIdentify(int showAIIdentify) {
		if (showAIIdentify != AI_HIDE_NUMBER)
			mIsShowAIIdentify = showAIIdentify;
	}

	/**
	 * mListener must be set.
	 */
	public void onChange(boolean change) {
		mListener.onChange(change);
	}

	public void setProportionStatus(int proportionStatus) {
		mProportionStatus = proportionStatus;
	}

	public int getProportionStatus() {
		return mProportionStatus;
	}

	/**
	 * Restores the whole state from a loaded project. The cover comes from coverInfo, or from the
	 * cover caption when there is none. The ending text and watermark are stored as copies. The
	 * list setters run in order, so collages start their thumbnail load and audio starts wave
	 * points. setMute runs twice, and the final info.isMute() value is the one that stays.
	 */
	public void setShortVideoInfo(ShortVideoInfoImp info) {
		setParticleList(info.getParticleList());
		setTemplateWordInfo(info.getTemplateWordInfo());
		setBgColor(info.getBgColor());
		MediaCoverInfo coverInfo = info.getCoverInfo();
		// Without a saved cover object, an image cover is rebuilt from the caption and its path
		// kept as photo path.
		if (coverInfo == null) {
			mCoverInfo.setCoverVideo(false);
			mCoverInfo.setCover(info.getCoverCaption());
			mCoverInfo.setCoverTime(0);
			if (info.getCoverCaption() != null) {
				mCoverInfo.setPhotoPath(info.getCoverCaption().getPath());
			}
		} else {
			mCoverInfo.setData(coverInfo);
		}
		if (info.getEndingText() != null) {
			mEndingText = info.getEndingText().copy();
		}
		if (info.getWatermark() != null) {
			mWatermark = info.getWatermark().copy();
		}
		setMusicPitch(info.getMusicPitch());
		setGraffitiList(info.getGraffitiList());
		setCollageList(info.getCollageInfos());
		setMVId(info.getMVId());
		setRemoveMVMusic(info.isRemoveMVMusic());
		setFactor(info.getFactor());
		// Overwritten by the setMute call at the end of this method.
		setMute(info.isMediaMute());
		setMusicIndex(info.getMusicIndex(), info.getMusicName());
		setMusicObject(info.getMusic());
		setFilterList(info.getFilterInfos());
		setSoundEffectId(info.getSoundEffectId());
		setEffectList(info.getEffectInfos());
		setMaskList(info.getMOInfos());
		setStickerList(info.getStickerList());
		setMusicList(info.getMusicInfos());
		setSoundList(info.getSoundInfos());
		setFictitiousCvList(info.getFictitiousCvInfos());
		setAudioList(info.getAudioInfoList());
		// 去掉没有文字内容的字幕
		ArrayList<WordInfo> words = info.getWordInfoList();
		// Removes captions with empty text from the project's own list. The i-- step re-checks the
		// element that slid into the freed slot, so two empty captions in a row are both removed.
		for (int i = 0; i < words.size(); i++) {
			if (TextUtils.isEmpty(words.get(i).getInputText())) {
				words.remove(i);
				i--;
			}
		}
		setWordList(words);
		setWordTemplateList(info.getWordTemplateList());
		setWordNewList(info.getWordNewList());
		mProportionStatus = info.getProportionStatus();
		mAsp = info.getCurProportion();
		// Converted with Utils.s2ms, the unit that the clipping getters compare against.
		mVideoDuration = Utils.s2ms(info.getDuration());
		setMute(info.isMute());
	}

	/**
	 * 片头时间 返回片头总时长
	 */
	public int getThemeHeader() {
		return mHeadTime;
	}

	/**
	 * Shifts captions, stickers and sounds by the change in head time. Moving from 2000 to 0 gives
	 * timeOff -2000, moving everything 2000 earlier.
	 */
	private void setThemeHeader(int ms) {
		int timeOff = ms - mHeadTime;
		mHeadTime = ms;
		// Captions and stickers take timeOff unconverted.
		for (WordInfo info : mWordInfoList) {
			info.offTimeLine(timeOff);
		}
		for (StickerInfo info : mStickerList) {
			info.offTimeLine(timeOff);
		}

		// Personal audio receives the value through Utils.ms2s, while sound effects below take it
		// unconverted.
		for (SoundInfo info : mAudioInfoList) {
			info.offset(Utils.ms2s(timeOff));
		}

		for (SoundInfo info : mSoundList) {
			info.offset(timeOff);
		}
	}

	/**
	 * The prompt is chosen in the same way as in setEnding, and only when isSave is true. The
	 * one-argument onSaveDraft sends no onChange.
	 */
	public void setWatermark(CollageInfo info,boolean isSave) {
		if (isSave) {
			String mMode;
			if (mWatermark != null) {
				if (info == null) {
					mMode = PROMPT_DELETE;
				} else {
					mMode = PROMPT_ADJUST;
				}
			} else {
				mMode = info != null ? PROMPT_ADD : PROMPT_ADJUST;
			}
			onSaveStep(mMode, 10);
		}
		mWatermark = info;
		onSaveDraft(10);
	}

	/**
	 * Removes the entry with the same id and appends the argument, so the updated sound always
	 * moves to the end of the list. No undo step is recorded.
	 */
	public void updateAudio(SoundInfo sound) {
		if (sound == null) {
			return;
		}
		for (int i = 0; i < mAudioInfoList.size(); i++) {
			if (mAudioInfoList.get(i).getId() == sound.getId()) {
				mAudioInfoList.remove(i);
				break;
			}
		}
		mAudioInfoList.add(sound);
		onSaveDraft(34,true);
	}

	/**
	 * Replaces the first graffiti with the same id and notifies onChange. If nothing matches,
	 * nothing is notified and no draft is saved.
	 */
	public void updateGraffiti(GraffitiInfo info) {
		if (info == null) {
			return;
		}
		for (int i = 0; i < mGraffitiInfoList.size(); i++) {
			if (mGraffitiInfoList.get(i).getId() == info.getId()) {
				mGraffitiInfoList.set(i, info);
				mListener.onChange(true);
				return;
			}
		}
	}

	/**
	 * onChange(true) fires even for null or a non-matching id, and it requires mListener.
	 */
	public void updateMask(MOInfo mosaicInfo) {
		if (mosaicInfo != null) {
			for (int i = 0; i < mMOInfoList.size(); i++) {
				if (mosaicInfo.getId() == mMOInfoList.get(i).getId()) {
					mMOInfoList.set(i, mosaicInfo);
					break;
				}
			}
		}
		mListener.onChange(true);
	}

	/**
	 * Routes the sound by the mode that addMusic, addSound, addAudio(AudioInfo) or addFictitiousCv
	 * set on it. Sounds with any other mode are ignored without a step or draft. The drafts use
	 * change false.
	 */
	public void updateMusic(SoundInfo sound, boolean isSave) {
		if (sound == null) {
			return;
		}
		// Replacement is by id within the chosen list, first match only.
		int mode = sound.getMode();
		int id = sound.getId();
		if (mode == 32) {
			if (isSave)
				onSaveStep(mContext.getString(R.string.prompt_adjust), 32);
			for (int i = 0; i < mMusicList.size(); i++) {
				if (mMusicList.get(i).getId() == id) {
					mMusicList.set(i, sound);
					break;
				}
			}
			onSaveDraft(32,false);
		} else if (mode == 33) {
			if (isSave)
				onSaveStep(mContext.getString(R.string.prompt_adjust), 33);
			for (int i = 0; i < mSoundList.size(); i++) {
				if (mSoundList.get(i).getId() == id) {
					mSoundList.set(i, sound);
					break;
				}
			}
			onSaveDraft(33,false);
		} else if (mode == 34) {
			if (isSave)
				onSaveStep(mContext.getString(R.string.prompt_adjust), 34);
			for (int i = 0; i < mAudioInfoList.size(); i++) {
				if (mAudioInfoList.get(i).getId() == id) {
					mAudioInfoList.set(i, sound);
					break;
				}
			}
			onSaveDraft(34,false);
		} else if (mode == 300) {
			if (isSave)
				onSaveStep(mContext.getString(R.string.prompt_adjust), 300);
			for (int i = 0; i < mFictitiousCvList.size(); i++) {
				if (mFictitiousCvList.get(i).getId() == id) {
					mFictitiousCvList.set(i, sound);
					break;
				}
			}
			onSaveDraft(300,false);
		}
	}

	/**
	 * Records the step before searching, then moves the updated sticker to the end of the list, or
	 * simply appends it if no id matched.
	 */
	public void updateSticker(StickerInfo info) {
		onSaveStep(PROMPT_ADJUST, 31);
		for (int i = 0; i < mStickerList.size(); i++) {
			if (mStickerList.get(i).getId() == info.getId()) {
				mStickerList.remove(i);
				break;
			}
		}
		// The argument must not be null, because getId was already called on it in the loop.
		mStickerList.add(info);
		onSaveDraft(31,true);
	}

	// 按模式把数据同步到播放器，返回值决定 fresh 中的刷新方式
	private int judgeFresh(int mode) {

		// Needs mListener for the player objects. The return value drives fresh: 0 means the
		// player was updated here and only needs a redraw, 1 means the mode is not handled here,
		// and 2 is returned for mode 4 without touching the player.
		VirtualVideo mVirtualVideo = mListener.getEditorVideo();
		VirtualVideoView mVirtualVideoView = mListener.getEditor();
		switch (mode) {
		/*-----------清理特效------------------*/
		case 6:
		case 7:
			// Effects and filters are loaded from one combined list, so a change to either kind
			// clears and reloads both.
			mVirtualVideo.clearEffects(mVirtualVideoView);
			DataManager.loadEffects(mVirtualVideo, getEffectAndFilter());
			mVirtualVideo.updateEffects(mVirtualVideoView);
			break;
		/*--------清理文字和贴纸---------------*/
		case 3:
			// Mode 3 reattaches captions, refreshes template and extended captions, and re-exports
			// all stickers, covering every text and sticker layer at once.
			for (WordInfo wordInfo : getWordList()) {
				try {
					wordInfo.getCaptionObject().setVirtualVideo(mVirtualVideo , mVirtualVideoView);
					wordInfo.getCaptionObject().quitEditCaptionMode(true);
				} catch (InvalidArgumentException e) {
					e.printStackTrace();
				}
			}
			for (WordTemplateInfo templateInfo : mWordTemplateList) {
				templateInfo.refresh();
			}
			for (WordInfoExt wordInfo : mWordNewList) {
				wordInfo.refresh(false);
			}
			// Stickers are exported against the current container size, so the container should
			// already be laid out.
			new StickerExportHandler(mContext, getStickerInfo(), mListener.getContainer().getWidth(), mListener.getContainer().getHeight()).export(mVirtualVideo);
			break;
		case 3002:
			for (WordInfoExt wordInfo : getWordNewList()) {
				wordInfo.setVirtualVideo(mVirtualVideo, mVirtualVideoView);
				wordInfo.refresh(false);
			}
			break;
		/*-----------清理贴纸------------------*/
		case 31:
			StickerExportHandler stickerExportHandler = new StickerExportHandler(mContext, getStickerInfo(), mListener.getContainer().getWidth(), mListener.getContainer().getHeight());
			stickerExportHandler.export(mVirtualVideo);
			break;
		/*----------清理音乐---------------*/
		case 4:
			// Audio changes are not applied here. fresh answers with onRefresh(false) and a seek.
			return 2;
		/*--------清理画中画---------------*/
		case 5:
			// Sends the collage list to the player as it stands.
			DataManager.updateCollage(mListener.getEditorVideo(), getCollageList());
			break;
		/*---------清理水印--------------*/
		case 10:
			if (mWatermark != null) {

				// Stretches the watermark over the whole edit before inserting it. Without a
				// watermark, nothing is sent.
				mWatermark.fixMediaLine(0, Utils.ms2s(mVideoDuration));
				DataManager.insertWatermark(mListener.getEditorVideo(), mWatermark);
				break;
			}
			break;
		/*--------清理文字---------------*/
		case 3001:
			for (WordTemplateInfo templateInfo : getWordTemplateList()) {
				templateInfo.setVirtualVideo(mVirtualVideo, mVirtualVideoView);
				templateInfo.refresh();
			}
			break;
		case 30:
			for (WordInfo wordInfo : getWordList()) {
				try {
					wordInfo.getCaptionObject().setVirtualVideo(mVirtualVideo , mVirtualVideoView);
					wordInfo.getCaptionObject().quitEditCaptionMode(true);
				} catch (InvalidArgumentException e) {
					e.printStackTrace();
				}
			}
			break;
		/*------------清理涂鸦-----------------*/
		case 12:
			for (GraffitiInfo graffitiInfo : getGraffitiList()) {
				mVirtualVideo.updateSubtitleObject(graffitiInfo.getLiteObject());
			}
			break;
		/*-----------清理粒子------------------*/
		case 16:
			// Re-applies every particle, including unchanged ones.
			for (ParticleInfo mParticleInfo : mParticleList) {
				mVirtualVideo.updateParticle(mParticleInfo.getParticle());
			}
			break;
		case 9:
			for (MOInfo mosaic : getMaskList()) {
				try {
					mosaic.getObject().setVirtualVideo(mVirtualVideo, mVirtualVideoView);
					mosaic.getObject().quitEditCaptionMode(true);
				} catch (InvalidArgumentException e) {
					e.printStackTrace();
				}
			}
			break;
		case 60:
			// Sends the stored factor, which ignores the mute flag that getFactor applies.
			mVirtualVideo.setOriginalMixFactor(mFactor);
			break;
		// The cover is handled elsewhere, so only a redraw follows.
		case 13:
			break;

		default:
			// Any other mode, for example 300, returns 1, and fresh then asks for a full refresh
			// plus a seek.
			return 1;
		}
		return 0;
	}

	public void fresh(int time) {
		fresh(mEditMode, time);
	}

	/**
	 * Return 1 gives onRefresh(true) and a seek to time, 2 gives onRefresh(false) and a seek, and
	 * 0 only redraws the player view.
	 */
	public void fresh(int mode, int time) {
		int mRet = judgeFresh(mode);
		if (mRet == 1) {
			mListener.onRefresh(true);
			mListener.onSeekTo(time, true);
		} else if (mRet == 2) {
			mListener.onRefresh(false);
			mListener.onSeekTo(time, true);
		} else {
			mListener.getEditor().refresh();
		}
	}

	/**
	 * Implemented by the hosting screen. It supplies the player, the container and the scene list,
	 * and receives change, seek, refresh and selection notices.
	 */
	public interface OnChangeDataListener {

		/**
		 * 刷新界面
		 */
		public void onChange(boolean onFresh);

		/**
		 * 跳到指定时间
		 *
		 * @param time
		 * @param resetSound
		 */
		public void onSeekTo(int time, boolean resetSound);

		/**
		 * fresh passes true when judgeFresh returns 1 and false when it returns 2; the timeline
		 * sound callbacks pass false.
		 */
		public void onRefresh(boolean refresh);

		public FrameLayout getContainer();

		public VirtualVideo getEditorVideo();

		public VirtualVideoView getEditor();

		public int getCurrentTime();

		/**
		 * Receives a rebuilt timeline row with its index, or (null, -1) after a sticker thumbnail
		 * has loaded.
		 */
		public void updateDate(TimeDataInfo obj, int position);

		public void setAsp(float asp);

		public void setSceneList(ArrayList<Scene> sceneList);

		public List<Scene> getSceneList();

		public void onSelectData(int id);

		public void onFreshCover();

		/**
		 * onUndoReduction calls it with (0, true) before swapping data. It calls it again with a
		 * refresh type and false afterwards, except for mode 2 without keyframes.
		 */
		public void onUndoReduction(int mode, boolean isKeyframeAnimate);

		public void pipInvalidate();

		public boolean isMenuShow();
	}

	/**
	 * Must be called before any method that reaches the player, the container or the scene list.
	 */
	public void setListener(OnChangeDataListener listener) {
		mListener = listener;
	}

	/**
	 * 时间线数据
	 */
	public ArrayList<TimeDataInfo> getTimeData() {
		// Returns null for modes without a timeline here, so callers need to handle null.
		if (mEditMode == 6) {
			return getEffectTimeData();
		} else if (mEditMode == 16) {
			return getParticleTimeData();
		} else if (mEditMode == 9) {
			return getMaskTimeData();
		} else if (mEditMode == 12) {
			return getGraffitiTimeData();
		} else if (mEditMode == 3) {
			// Mode 3 joins captions, stickers, templates and extended captions in that order, so
			// the indices in the combined list differ from each source list's own indices.
			ArrayList<TimeDataInfo> infos = new ArrayList<>();
			infos.addAll(getWordTimeData());
			infos.addAll(getStickerTimeData());
			infos.addAll(getWordTemplateTimeData());
			infos.addAll(getWordNewTimeData());
			return infos;
		} else if (mEditMode == 5) {
			return getCollageTimeData();
		} else if (mEditMode == 4) {
			return getMusicTimeData();
		} else if (mEditMode == 7) {
			return getFilterTimeData();
		} else {
			return null;
		}
	}

	/**
	 * Builds rows for every layer. It starts a background bitmap load per sticker and decodes each
	 * graffiti file on the calling thread.
	 */
	public ArrayList<TimeDataInfo> getAllTimeDataInfo() {
		ArrayList<TimeDataInfo> infos = new ArrayList<>();
		infos.addAll(getStickerTimeData());
		infos.addAll(getWordTimeData());
		infos.addAll(getWordTemplateTimeData());
		infos.addAll(getWordNewTimeData());
		infos.addAll(getFilterTimeData());
		infos.addAll(getEffectTimeData());
		infos.addAll(getParticleTimeData());
		infos.addAll(getCollageTimeData());
		infos.addAll(getMaskTimeData());
		infos.addAll(getMusicTimeData());
		infos.addAll(getGraffitiTimeData());
		return infos;
	}

	/**
	 * Each row keeps the index it had when built, and the callbacks look items up by that index.
	 * Rows should therefore be rebuilt after the list changes.
	 */
	public ArrayList<TimeDataInfo> getWordTemplateTimeData() {
		ArrayList<TimeDataInfo> infos = new ArrayList<>();
		for (int i = 0; i < mWordTemplateList.size(); i++) {
			WordTemplateInfo obj = mWordTemplateList.get(i);
			int pos = i;
			TimeDataWordTemplate info = new TimeDataWordTemplate(mContext, obj, pos);
			FrameLayout container = mListener.getContainer();
			info.setWidthHeight(container.getWidth(), container.getHeight());
			info.setListener(new TimeDataListener<WordTemplateInfo>() {

				@Override
				public int getCurrentPosition() {
					return mListener.getCurrentTime();
				}

				@Override
				public void onDelete(int position) {
					// Removes the caption's objects and redraws before deleting by id, so the
					// player no longer shows it when the undo step is taken.
					WordTemplateInfo info = getWordTemplateInfo(position);
					info.getCaption().removeListLiteObject();
					mListener.getEditor().refresh();
					// The position must still point at an item, because getWordTemplateInfo
					// returns null otherwise and the next line would fail.
					deleteWordTemplateInfo(info);
				}

				@Override
				public void onAdd(WordTemplateInfo obj,boolean isSave) {
					addWordTemplateInfo(obj,isSave);
					mListener.onSelectData(obj.getId());
				}

				@Override
				public VirtualVideo getVideo() {
					return mListener.getEditorVideo();
				}

				@Override
				public VirtualVideoView getVideoView() {
					return mListener.getEditor();
				}
			});
			infos.add(info);
		}
		return infos;
	}
	public ArrayList<TimeDataInfo> getWordNewTimeData() {
		ArrayList<TimeDataInfo> infos = new ArrayList<>();
		for (int i = 0; i < mWordNewList.size(); i++) {
			WordInfoExt obj = mWordNewList.get(i);
			int pos = i;
			TimeDataExtWord info = new TimeDataExtWord(mContext, obj, pos);
			FrameLayout container = mListener.getContainer();
			info.setWidthHeight(container.getWidth(), container.getHeight());
			info.setListener(new TimeDataListener<WordInfoExt>() {

				@Override
				public int getCurrentPosition() {
					return mListener.getCurrentTime();
				}

				@Override
				public void onDelete(int position) {
					// Same order as templates, but the final delete goes by position and records
					// mode 3002.
					WordInfoExt info = getWordNewInfo(position);
					info.getCaption().removeListLiteObject();
					mListener.getEditor().refresh();
					// Deleting by position relies on the index from the earlier lookup still being
					// valid.
					deleteWordNewInfo(position);
				}

				@Override
				public void onAdd(WordInfoExt obj,boolean isSave) {
					addWordNewInfo(obj,isSave);
					mListener.onSelectData(obj.getId());
				}

				@Override
				public VirtualVideo getVideo() {
					return mListener.getEditorVideo();
				}

				@Override
				public VirtualVideoView getVideoView() {
					return mListener.getEditor();
				}
			});
			infos.add(info);
		}
		return infos;
	}

	public ArrayList<TimeDataInfo> getEffectTimeData() {
		ArrayList<TimeDataInfo> infos = new ArrayList<>();
		for (int i = 0; i < mEffectInfoList.size(); i++) {
			EffectInfo obj = mEffectInfoList.get(i);
			int pos = i;
			TimeDataEffect info = new TimeDataEffect(mContext, obj, pos);
			info.setListener(new TimeDataListener<EffectInfo>() {

				@Override
				public int getCurrentPosition() {
					return mListener.getCurrentTime();
				}

				@Override
				public void onDelete(int position) {
					// The deletion records mode 6 and is pushed into the player straight away.
					deleteEffect(position);
					judgeFresh(6);
				}

				@Override
				public void onAdd(EffectInfo obj,boolean isSave) {
					// After adding, fresh(6) reloads effects into the player and seeks to the
					// current time.
					addEffect(obj, isSave);
					fresh(6, mListener.getCurrentTime());
					// Effects are selected by their tag's nId rather than getId; an effect without
					// a tag is not selected.
					EffectsTag tag = (EffectsTag) obj.getTag();
					if (tag != null)
						mListener.onSelectData(tag.getNId());
				}

				@Override
				public VirtualVideo getVideo() {
					return mListener.getEditorVideo();
				}

				@Override
				public VirtualVideoView getVideoView() {
					return mListener.getEditor();
				}
			});
			infos.add(info);
		}
		return infos;
	}

	public ArrayList<TimeDataInfo> getParticleTimeData() {
		ArrayList<TimeDataInfo> infos = new ArrayList<>();
		for (int i = 0; i < mParticleList.size(); i++) {
			ParticleInfo obj = mParticleList.get(i);
			int pos = i;
			TimeDataParticle info = new TimeDataParticle(mContext, obj, pos);
			info.setListener(new TimeDataListener<ParticleInfo>() {

				@Override
				public int getCurrentPosition() {
					return mListener.getCurrentTime();
				}

				@Override
				public void onDelete(int position) {
					// Records the step, removes the particle from both the list and the player,
					// re-applies the rest, then marks a change and saves a draft. onAdd below does
					// nothing for particles.
					if (position >= 0 && position < mParticleList.size()) {
						onSaveStep(PROMPT_DELETE, 16);
						ParticleInfo mParticleInfo = mParticleList.get(position);
						deleteParticle(mParticleInfo);
						mListener.getEditorVideo().deleteParticle(mParticleInfo.getParticle());
						judgeFresh(16);
						onSaveDraft(16,true);

					}

				}

				@Override
				public void onAdd(ParticleInfo obj,boolean isSave) {
				}

				@Override
				public VirtualVideo getVideo() {
					return mListener.getEditorVideo();
				}

				@Override
				public VirtualVideoView getVideoView() {
					return mListener.getEditor();
				}
			});
			infos.add(info);
		}
		return infos;
	}

	/**
	 * The undo mode follows the item's media parameters, as in addFilterInfo, while the draft
	 * always uses mode 7.
	 */
	private void deleteFilterInfo(int position) {
		if (position >= 0 && position < mFilterList.size()) {
			if (mFilterList.get(position).getMediaParamImp() == null) {
				onSaveStep(PROMPT_DELETE, 7);
			} else {
				onSaveStep(PROMPT_DELETE, 35);
			}
			mFilterList.remove(position);
			onSaveDraft(7,true);
		}
	}

	public ArrayList<TimeDataInfo> getFilterTimeData() {
		ArrayList<TimeDataInfo> infos = new ArrayList<>();
		for (int i = 0; i < mFilterList.size(); i++) {
			FilterInfo obj = mFilterList.get(i);
			int pos = i;
			TimeDataInfo info = null;
			// The row kind follows the lookup config in the same way as updateFilter.
			if (obj.getLookupConfig() == null) {
				info = new TimeDataFilter(mContext, obj, EditValueUtils.COLOR_ADJUST, obj.getName(), obj.getToningNmae(), pos, 35);
				info.setListener(new TimeDataListener<FilterInfo>() {

					@Override
					public int getCurrentPosition() {
						return mListener.getCurrentTime();
					}

					@Override
					public void onDelete(int position) {
						deleteFilterInfo(position);
						judgeFresh(7);

					}

					@Override
					public void onAdd(FilterInfo obj,boolean isSave) {
						addFilterInfo(obj,isSave);
						mListener.onSelectData(obj.getId());
					}

					@Override
					public VirtualVideo getVideo() {
						return mListener.getEditorVideo();
					}

					@Override
					public VirtualVideoView getVideoView() {
						return mListener.getEditor();
					}
				});
			} else {
				info = new TimeDataFilter(mContext, obj, EditValueUtils.COLOR_FILTER, obj.getName(), obj.getToningNmae(), pos, 7);
				info.setListener(new TimeDataListener<FilterInfo>() {

					@Override
					public int getCurrentPosition() {
						return mListener.getCurrentTime();
					}

					@Override
					public void onDelete(int position) {
						deleteFilterInfo(position);
						judgeFresh(7);
					}

					@Override
					public void onAdd(FilterInfo obj,boolean isSave) {
						addFilterInfo(obj,isSave);
						mListener.onSelectData(obj.getId());
					}

					@Override
					public VirtualVideo getVideo() {
						return mListener.getEditorVideo();
					}

					@Override
					public VirtualVideoView getVideoView() {
						return mListener.getEditor();
					}
				});
			}
			infos.add(info);
		}
		return infos;
	}

	public ArrayList<TimeDataInfo> getMaskTimeData() {
		ArrayList<TimeDataInfo> infos = new ArrayList<>();
		for (int i = 0; i < mMOInfoList.size(); i++) {
			MOInfo obj = mMOInfoList.get(i);
			int pos = i;
			// The label is the item's name, or the mosaic string when the name is empty, with the
			// row index appended. An unnamed mask at index 2 gets the mosaic text followed by 2.
			TimeDataMOInfo info = new TimeDataMOInfo(mContext, obj, (TextUtils.isEmpty(obj.getName()) ? mContext.getString(R.string.edit_menu_mosaic) : obj.getName()) + i, pos, obj.getType());
			info.setListener(new TimeDataListener<MOInfo>() {

				@Override
				public int getCurrentPosition() {
					return mListener.getCurrentTime();
				}

				@Override
				public void onDelete(int position) {
					// Removes the mask object from the player before dropping it from the list,
					// then redraws.
					MOInfo mosaicInfo = getMOInfo(position);
					mosaicInfo.getObject().remove();
					deleteMask(position);
					mListener.getEditor().refresh();
				}

				@Override
				public void onAdd(MOInfo obj,boolean isSave) {
					addMack(obj,isSave);
					mListener.onSelectData(obj.getId());
				}

				@Override
				public VirtualVideo getVideo() {
					return mListener.getEditorVideo();
				}

				@Override
				public VirtualVideoView getVideoView() {
					return mListener.getEditor();
				}

			});
			infos.add(info);
		}

		return infos;
	}

	public ArrayList<TimeDataInfo> getWordTimeData() {
		ArrayList<TimeDataInfo> infos = new ArrayList<>();
		for (int i = 0; i < mWordInfoList.size(); i++) {
			WordInfo obj = mWordInfoList.get(i);
			// Empty caption text is shown with the hint string instead.
			String text = TextUtils.isEmpty(obj.getInputText()) ? mContext.getString(R.string.please_sub_hint) : obj.getInputText();
			int pos = i;
			TimeDataWord info = new TimeDataWord(mContext, obj, text, pos);
			FrameLayout container = mListener.getContainer();
			info.setWidthHeight(container.getWidth(), container.getHeight());
			info.setListener(new TimeDataListener<WordInfo>() {

				@Override
				public int getCurrentPosition() {
					return mListener.getCurrentTime();
				}

				@Override
				public void onDelete(int position) {
					// Leaves caption edit mode and removes the caption from the player before the
					// list deletion records its undo step.
					WordInfo sticker = getWordInfo(position);
					sticker.getCaptionObject().quitEditCaptionMode(false);
					sticker.getCaptionObject().removeCaption();
					mListener.getEditor().refresh();
					deleteWordInfo(position);
				}

				@Override
				public void onAdd(WordInfo obj,boolean isSave) {
					addWordInfo(obj);
					mListener.onSelectData(obj.getId());
				}

				@Override
				public VirtualVideo getVideo() {
					return mListener.getEditorVideo();
				}

				@Override
				public VirtualVideoView getVideoView() {
					return mListener.getEditor();
				}
			});
			infos.add(info);
		}
		return infos;
	}

	public ArrayList<TimeDataInfo> getStickerTimeData() {
		ArrayList<TimeDataInfo> infos = new ArrayList<>();
		for (int i = 0; i < mStickerList.size(); i++) {
			StickerInfo obj = mStickerList.get(i);
			int pos = i;
			TimeDataSticker info = new TimeDataSticker(mContext, obj, pos);
			FrameLayout container = mListener.getContainer();
			// Sticker rows take the container size through setVirtualVideo rather than
			// setWidthHeight.
			info.setVirtualVideo(container.getWidth(), container.getHeight());
			info.setListener(new TimeDataListener<StickerInfo>() {

				@Override
				public int getCurrentPosition() {
					return mListener.getCurrentTime();
				}

				@Override
				public void onDelete(int position) {
					// A stale position gives null here; the lite objects are then skipped but the
					// redraw and the delete attempt still run.
					StickerInfo sticker = getStickerInfo(position);
					if (sticker != null)
						sticker.removeListLiteObject(mListener.getEditorVideo());
					mListener.getEditor().refresh();
					deleteSticker(position);
				}

				@Override
				public void onAdd(StickerInfo obj,boolean isSave) {
					addSticker(obj,isSave);
					mListener.onSelectData(obj.getId());

				}

				@Override
				public VirtualVideo getVideo() {
					return mListener.getEditorVideo();
				}

				@Override
				public VirtualVideoView getVideoView() {
					return mListener.getEditor();
				}
			});

			// The icon loads in the background and fills the row later via updateDate(null, -1).
			getBitmap(obj.getIcon(), info);
			infos.add(info);
		}
		return infos;
	}

	public ArrayList<TimeDataInfo> getGraffitiTimeData() {
		ArrayList<TimeDataInfo> infos = new ArrayList<>();
		for (int i = 0; i < mGraffitiInfoList.size(); i++) {
			GraffitiInfo obj = mGraffitiInfoList.get(i);
			// Decodes on the calling thread. BitmapFactory.decodeFile returns null for a missing
			// or undecodable file, and the row then gets a null bitmap.
			Bitmap bitmap = BitmapFactory.decodeFile(obj.getPath());
			int pos = i;
			TimeDataGraffiti info = new TimeDataGraffiti(mContext, obj, bitmap, pos);
			info.setListener(new TimeDataListener<GraffitiInfo>() {

				@Override
				public int getCurrentPosition() {
					return mListener.getCurrentTime();
				}

				@Override
				public void onDelete(int position) {
					// Takes the graffiti out of the player before the list deletion and undo step.
					GraffitiInfo graffiti = getGraffiti(position);
					mListener.getEditorVideo().deleteSubtitleObject(graffiti.getLiteObject());
					mListener.getEditor().refresh();
					deleteGraffiti(position);
				}

				@Override
				public void onAdd(GraffitiInfo obj,boolean isSave) {
					addGraffiti(obj,isSave);
					mListener.onSelectData(obj.getId());
				}

				@Override
				public VirtualVideo getVideo() {
					return mListener.getEditorVideo();
				}

				@Override
				public VirtualVideoView getVideoView() {
					return mListener.getEditor();
				}
			});
			infos.add(info);
		}
		return infos;
	}

	public ArrayList<TimeDataInfo> getCollageTimeData() {
		ArrayList<TimeDataInfo> infos = new ArrayList<>();
		for (int i = 0; i < mCollageInfoList.size(); i++) {
			CollageInfo obj = mCollageInfoList.get(i);
			int pos = i;
			TimeDataCollage info = new TimeDataCollage(mContext, obj, pos);
			info.setListener(new TimeDataListener<CollageInfo>() {

				@Override
				public int getCurrentPosition() {
					return mListener.getCurrentTime();
				}

				@Override
				public void onDelete(int position) {
					// Only the list changes here; the collage layer in the player is not updated
					// by this callback.
					deleteCollage(position,true);
				}

				@Override
				public void onAdd(CollageInfo obj,boolean isSave) {
					addCollage(obj,true);
					mListener.onSelectData(obj.getId());
				}

				@Override
				public VirtualVideo getVideo() {
					return mListener.getEditorVideo();
				}

				@Override
				public VirtualVideoView getVideoView() {
					return mListener.getEditor();
				}

			});
			infos.add(info);
		}

		return infos;
	}

	/**
	 * Lists music, sound effects, personal audio and voice rows in that order. Each row gets its
	 * mode and its index within its own list, so the position handed back to a callback refers to
	 * that list only.
	 */
	private ArrayList<TimeDataInfo> getMusicTimeData() {
		ArrayList<TimeDataInfo> infos = new ArrayList<>();
		for (int i = 0; i < mMusicList.size(); i++) {
			SoundInfo obj = mMusicList.get(i);
			// Mode 32 is fixed here, matching what addMusic writes into the sound.
			TimeDataAudio info = new TimeDataAudio(mContext, obj, 32, i);
			info.setListener(new TimeDataListener<SoundInfo>() {

				@Override
				public int getCurrentPosition() {
					return mListener.getCurrentTime();
				}

				@Override
				public void onDelete(int position) {
					deleteMusic(position);
					// Audio changes are applied by the host's rebuild, requested with false.
					mListener.onRefresh(false);
				}

				@Override
				public void onAdd(SoundInfo obj,boolean isSave) {
					addMusic(obj,isSave);
					// fresh(4) makes judgeFresh return 2, which gives onRefresh(false) and a seek
					// to the current time.
					fresh(4, mListener.getCurrentTime());
					mListener.onSelectData(obj.getId());
				}

				@Override
				public VirtualVideo getVideo() {
					return mListener.getEditorVideo();
				}

				@Override
				public VirtualVideoView getVideoView() {
					return mListener.getEditor();
				}
			});
			infos.add(info);
		}
		for (int j = 0; j < mSoundList.size(); j++) {
			SoundInfo obj = mSoundList.get(j);
			TimeDataAudio info = new TimeDataAudio(mContext, obj, 33, j);
			info.setListener(new TimeDataListener<SoundInfo>() {

				@Override
				public int getCurrentPosition() {
					return mListener.getCurrentTime();
				}

				@Override
				public void onDelete(int position) {
					deleteSound(position);
					mListener.onRefresh(false);
				}

				@Override
				public void onAdd(SoundInfo obj,boolean isSave) {
					addSound(obj,isSave);
					fresh(4, mListener.getCurrentTime());
					mListener.onSelectData(obj.getId());
				}

				@Override
				public VirtualVideo getVideo() {
					return mListener.getEditorVideo();
				}

				@Override
				public VirtualVideoView getVideoView() {
					return mListener.getEditor();
				}
			});
			infos.add(info);
		}
		for (int k = 0; k < mAudioInfoList.size(); k++) {
			SoundInfo obj = mAudioInfoList.get(k);
			TimeDataAudio info = new TimeDataAudio(mContext, obj, 34, k);
			info.setListener(new TimeDataListener<SoundInfo>() {

				@Override
				public int getCurrentPosition() {
					return mListener.getCurrentTime();
				}

				@Override
				public void onDelete(int position) {
					deleteAudio(position);
					mListener.onRefresh(false);
				}

				@Override
				public void onAdd(SoundInfo obj,boolean isSave) {
					addAudio(obj,isSave);
					fresh(4, mListener.getCurrentTime());
					mListener.onSelectData(obj.getId());
				}

				@Override
				public VirtualVideo getVideo() {
					return mListener.getEditorVideo();
				}

				@Override
				public VirtualVideoView getVideoView() {
					return mListener.getEditor();
				}
			});
			infos.add(info);
		}
		for (int k = 0; k < mFictitiousCvList.size(); k++) {
			SoundInfo obj = mFictitiousCvList.get(k);
			TimeDataAudio info = new TimeDataAudio(mContext, obj, 300, k);
			info.setListener(new TimeDataListener<SoundInfo>() {

				@Override
				public int getCurrentPosition() {
					return mListener.getCurrentTime();
				}

				@Override
				public void onDelete(int position) {
					// fresh(300) falls to the default case, so a full onRefresh(true) with a seek
					// runs before onRefresh(false).
					deleteFictitiousCv(position);
					fresh(300, mListener.getCurrentTime());
					mListener.onRefresh(false);
				}

				@Override
				public void onAdd(SoundInfo obj,boolean isSave) {
					addFictitiousCv(obj,isSave);
					fresh(300, mListener.getCurrentTime());
					mListener.onSelectData(obj.getId());
				}

				@Override
				public VirtualVideo getVideo() {
					return mListener.getEditorVideo();
				}

				@Override
				public VirtualVideoView getVideoView() {
					return mListener.getEditor();
				}
			});
			infos.add(info);
		}
		return infos;
	}

	/**
	 * Shifts items whose start lies in [start1, end1) by offset1, or otherwise those in [start2,
	 * end2) by offset2, never both. With start1 0, end1 5000 and offset1 1000, a sticker starting
	 * at 4999 moves to 5999 and one starting at 5000 stays. Captions, templates, extended captions
	 * and effects receive the offset through Utils.ms2s, while stickers and filters take it
	 * unconverted.
	 */
	public void offsetTime(int start1, int end1, int offset1, int start2, int end2, int offset2) {
		for (WordInfo info : mWordInfoList) {
			long start = info.getStart();
			if (start >= start1 && start < end1) {
				info.offset(Utils.ms2s(offset1));
			} else if (start >= start2 && start < end2) {
				info.offset(Utils.ms2s(offset2));
			}
		}
		for (WordTemplateInfo info : mWordTemplateList) {
			long start = info.getStart();
			if (start >= start1 && start < end1) {
				info.offset(Utils.ms2s(offset1));
			} else if (start >= start2 && start < end2) {
				info.offset(Utils.ms2s(offset2));
			}
		}

		for (WordInfoExt info : mWordNewList) {
			long start = info.getStart();
			if (start >= start1 && start < end1) {
				info.offset(Utils.ms2s(offset1));
			} else if (start >= start2 && start < end2) {
				info.offset(Utils.ms2s(offset2));
			}
		}

		for (StickerInfo info : mStickerList) {
			long start = info.getStart();
			if (start >= start1 && start < end1) {
				info.offset(offset1);
			} else if (start >= start2 && start < end2) {
				info.offset(offset2);
			}
		}
		for (EffectInfo info : mEffectInfoList) {
			// Effect starts go through Utils.s2ms first so they compare in the same unit as the
			// range bounds.
			int start = Utils.s2ms(info.getStartTime());
			if (start >= start1 && start < end1) {
				info.offset(Utils.ms2s(offset1));
			} else if (start >= start2 && start < end2) {
				info.offset(Utils.ms2s(offset2));
			}
		}
		for (FilterInfo info : mFilterList) {
			int start = info.getStartTime();
			if (start >= start1 && start < end1) {
				info.offset(offset1);
			} else if (start >= start2 && start < end2) {
				info.offset(offset2);
			}
		}
	}

	/**
	 * The second range 0..0 is empty, because no start can be both >= 0 and < 0, so only the first
	 * range moves.
	 */
	public void addOffsetTime(int start1, int end1, int offset1) {
		offsetTime(start1, end1, offset1, 0, 0, 0);
	}

	/**
	 * Removes items starting in [start1, end1) and shifts those in [start2, end2) by offset2. Each
	 * removal is paired with i-- so the element that slides into the freed slot is still checked.
	 * No undo step or draft is recorded.
	 */
	public void deleteOffsetTime(int start1, int end1, int start2, int end2, int offset2) {

		for (int i = 0; i < mWordInfoList.size(); i++) {
			WordInfo info = mWordInfoList.get(i);
			long start = info.getStart();
			if (start >= start1 && start < end1) {
				mWordInfoList.remove(info);
				i--;
				continue;
			} else
			if (start >= start2 && start < end2) {
				info.offset(Utils.ms2s(offset2));
			}
		}

		for (int i = 0; i < mWordTemplateList.size(); i++) {
			WordTemplateInfo info = mWordTemplateList.get(i);
			long start = info.getStart();
			// Templates and extended captions with a non-empty identifier scene are never removed
			// here, only shifted when they fall in the second range.
			if (TextUtils.isEmpty(info.getIdentifierScene())) {

				if (start >= start1 && start < end1) {
					mWordTemplateList.remove(info);
					i--;
					continue;
				} else
				if (start >= start2 && start < end2) {
					info.offset(Utils.ms2s(offset2));
				}
			} else {

				if (start >= start2 && start < end2) {
					info.offset(Utils.ms2s(offset2));
				}
			}
		}

		for (int i = 0; i < mWordNewList.size(); i++) {
			WordInfoExt info = mWordNewList.get(i);
			boolean empty = TextUtils.isEmpty(info.getIdentifierScene());
			long start = info.getStart();
			if (empty) {

				if (start >= start1 && start < end1) {
					mWordNewList.remove(info);
					i--;
					continue;
				} else
				if (start >= start2 && start < end2) {
					info.offset(Utils.ms2s(offset2));
				}
			} else {

				if (start >= start2 && start < end2) {
					info.offset(Utils.ms2s(offset2));
				}
			}
		}

		for (int i = 0; i < mStickerList.size(); i++) {
			StickerInfo info = mStickerList.get(i);
			long start = info.getStart();
			if (start >= start1 && start < end1) {
				mStickerList.remove(info);
				i--;
				continue;
			} else if (start >= start2 && start < end2) {
				info.offset(offset2);
			}
		}
		for (int i = 0; i < mEffectInfoList.size(); i++) {
			EffectInfo info = mEffectInfoList.get(i);
			int start = Utils.s2ms(info.getStartTime());
			if (start >= start1 && start < end1) {
				mEffectInfoList.remove(info);
				i--;
				continue;
			} else if (start >= start2 && start < end2) {
				info.offset(Utils.ms2s(offset2));
			}
		}
		for (int i = 0; i < mFilterList.size(); i++) {
			FilterInfo info = mFilterList.get(i);
			int start = info.getStartTime();
			if (start >= start1 && start < end1) {
				mFilterList.remove(info);
				i--;
				continue;
			} else if (start >= start2 && start < end2) {
				info.offset(offset2);
			}
		}
	}

	/**
	 * 震动波
	 *
	 * @param obj
	 */
	private void setWavePoint(final SoundInfo obj) {
		// Runs only for deluxe or pad UI configs. Sounds that already have wave points are
		// skipped, so the computation happens once per sound.
		if ((SdkEntry.getSdkService().getUIConfig().isDeluxe() || SdkEntry.getSdkService().getUIConfig().isPad()) && obj != null) {
			// An empty wave list counts as missing and is recomputed.
			if (obj.getWavePoints() != null && obj.getWavePoints().size() > 0) {
				return;
			}
			// The points are computed on a pool thread, and onEnd then reports the change.
			com.alvaza.base.lib.utils.ThreadPoolUtils.execute(new com.alvaza.base.lib.utils.ThreadPoolUtils.ThreadPoolRunnable() {

				@Override
				public void onBackground() {
					//采样率r，因为是处于视频编辑中，一帧大约 0.05-0.01。所以取0.05
					float duration = 0.05f;
					ArrayList<Float> values = new ArrayList<>();
					float maxMax = 0;

					Music video = obj.getMusic();
					if (video == null) {
						return;
					}
					// Number of sample points requested at 0.05 per point; an intrinsic duration
					// of 12 gives 240 points.
					int pos = (int) (video.getIntrinsicDuration() / duration);
					AudioWavePointInfo audioWavePointInfo = VirtualAudio.getWavePointInfo(obj.getPath(), 0f, duration, pos);
					if (audioWavePointInfo == null) {
						return;
					}
					List<AudioWavePointInfo.AudioWavePoint> list = audioWavePointInfo.getWavePoints();
					for (int i = 0; i < list.size(); i++) {
						AudioWavePointInfo.AudioWavePoint wavePoint = list.get(i);
						// Amplitude per point is the mean of the left and right channel maxima.
						float temp = (wavePoint.getLeftCHMaximum() + wavePoint.getRightCHMaximum()) / 2f;//振幅
						values.add(temp);
						if (temp > maxMax) {
							maxMax = temp;
						}
					}
					// Target height is three quarters of 30dp in pixels.
					float yt = CoreUtils.dip2px(mContext, 30) * 3.0f / 4.0f;
					// Each value is cubed and scaled so that the largest maps to the target
					// height. With a maximum of 0.8, a value of 0.4 ends at (0.5)^3 = 0.125 of the
					// height, which sharpens the contrast between loud and quiet parts.
					float rate = (float) (yt / Math.pow(maxMax, 3));
					for (int j = 0; j < values.size(); j++) {
						values.set(j, (float) (Math.pow(values.get(j), 3) * rate));
					}
					// Written from the pool thread.
					obj.setWavePoints(values);
				}

				@Override
				public void onEnd() {
					// The listener hears onChange(false) once the background work finishes.
					super.onEnd();
					if(mListener!=null){
						mListener.onChange(false);
					}
				}
			});
		}
	}

	/**
	 * Each collage copy also gets a copy of its media object, set with a null second argument.
	 */
	private ArrayList<CollageInfo> getCloneCollageInfos() {
		ArrayList<CollageInfo> collageInfos = new ArrayList<CollageInfo>();
		for (int i = 0; i < mCollageInfoList.size(); i++) {
			CollageInfo collage = mCollageInfoList.get(i).copy();
			// Copying the media object means later edits to the live collage do not alter the
			// snapshot through it.
			collage.setMedia(collage.getMediaObject().copy(), null);
			collageInfos.add(collage);
		}
		return collageInfos;
	}

	/**
	 * The effect tag is copied as well.
	 */
	private ArrayList getCloneEffects() {
		ArrayList list = new ArrayList<>();
		for (EffectInfo effectInfo : mEffectInfoList) {
			EffectInfo effect = effectInfo.copy();
			EffectsTag ta = (EffectsTag) effect.getTag();
			if (ta != null) {
				effect.setTag(ta.copy());
			}
			list.add(effect);
		}
		return list;
	}

	/**
	 * Ending and ending text are wrapped in lists, so an empty list stands for no ending and undo
	 * sets the field to null.
	 */
	private ArrayList getCloneEnding() {
		ArrayList list = new ArrayList<>();
		if (null != mEnding) {
			list.add(mEnding.copy());
		}
		return list;
	}

	private ArrayList getCloneEndingText() {
		ArrayList list = new ArrayList<>();
		if (null != mEndingText) {
			list.add(mEndingText.copy());
		}
		return list;
	}

	private ArrayList getCloneFilterInfos() {
		ArrayList list = new ArrayList<>();
		for (FilterInfo info : mFilterList) {
			list.add(info.copy());
		}
		return list;
	}

	private ArrayList getCloneFictitiousCv() {
		ArrayList ls = new ArrayList<>();
		for (int i = 0; i < mFictitiousCvList.size(); i++) {
			// Sound lists are cloned through the SoundInfo copy constructor rather than a copy()
			// method.
			SoundInfo sound = new SoundInfo(mFictitiousCvList.get(i));
			ls.add(sound);
		}
		return ls;

	}

	private ArrayList getCloneGraffitiInfos() {
		ArrayList list = new ArrayList<>();
		for (GraffitiInfo info : mGraffitiInfoList) {
			list.add(info.copy());
		}
		return list;
	}

	private ArrayList getCloneMOInfs() {
		ArrayList list = new ArrayList<>();
		for (MOInfo info : mMOInfoList) {
			list.add(info.copy());
		}
		return list;
	}

	private ArrayList getCloneMusicInfos() {
		ArrayList ls = new ArrayList<>();
		for (int i = 0; i < mMusicList.size(); i++) {
			SoundInfo sound = new SoundInfo(mMusicList.get(i));
			ls.add(sound);
		}
		return ls;
	}
	private ArrayList getCloneAudioInfos() {
		ArrayList ls = new ArrayList<>();
		for (int i = 0; i < mAudioInfoList.size(); i++) {
			SoundInfo sound = new SoundInfo(mAudioInfoList.get(i));
			ls.add(sound);
		}
		return ls;
	}

	private ArrayList getCloneParticle() {
		ArrayList list = new ArrayList<>();
		for (ParticleInfo info : mParticleList) {
			list.add(info.copy());
		}
		return list;
	}

	/**
	 * Requires mListener for the scene list.
	 */
	private ArrayList getCloneScene() {
		// 片段处理
		List<Scene> sceneClone = mListener.getSceneList();
		ArrayList<Scene> scenes = new ArrayList<Scene>();
		Scene scene;
		for (int i = 0; i < sceneClone.size(); i++) {
			scene = sceneClone.get(i).copy();

			Object object = scene.getTag();
			// ExtSceneParam tags are copied so the snapshot holds its own tag objects; other tag
			// types stay shared.
			if (object != null && object instanceof ExtSceneParam) {
				scene.setTag(((ExtSceneParam) object).copy());
			}
			scenes.add(scene);
		}
		return scenes;
	}

	/**
	 * Always holds exactly one cover copy.
	 */
	private ArrayList getCloneCover() {
		ArrayList list = new ArrayList<>();
		list.add(mCoverInfo.copy());
		return list;
	}

	private ArrayList getCloneWatermark() {
		ArrayList list = new ArrayList<>();
		if (mWatermark != null) {
			list.add(mWatermark.copy());
		}
		return list;
	}

	private ArrayList getCloneWordInfos() {
		ArrayList list = new ArrayList<>();
		for (WordInfo info : mWordInfoList) {
			list.add(info.copy());
		}
		return list;
	}

	private ArrayList getCloneWordTemplateInfos() {
		ArrayList list = new ArrayList<>();
		for (WordTemplateInfo info : mWordTemplateList) {
			list.add(info.copy());
		}
		return list;
	}

	private ArrayList getCloneWordNewInfos() {
		ArrayList list = new ArrayList<>();
		for (WordInfoExt info : mWordNewList) {
			list.add(info.copy());
		}
		return list;
	}

	private ArrayList getCloneStickerInfos() {
		ArrayList list = new ArrayList<>();
		for (StickerInfo info : mStickerList) {
			list.add(info.copy());
		}
		return list;
	}

	private ArrayList getCloneSoundInfos() {
		ArrayList list = new ArrayList<>();
		for (SoundInfo info : mSoundList) {
			list.add(new SoundInfo(info));
		}
		return list;
	}

	private ArrayList getCloneCvMusicInfos() {
		ArrayList ls=new ArrayList<>();
		for (SoundInfo info : mFictitiousCvList) {
			ls.add(new SoundInfo(info));
		}
		return ls;
	}

	@Override
	public void onDeleteStep() {
		// Does nothing without an undo handler.
		if (mEditUndoHandler != null) {
			mEditUndoHandler.deleteUndo();
		}
	}

	@Override
	public void onSaveMediaStep(String title) {
		// Media steps are stored as mode 1, which snapshots only the scene list.
		onSaveStep(title, 1);

	}

	@Override
	public void onSaveStep(String title, int mode) {
		// Snapshots the state that the given mode can change and hands it to EditUndoHandler.
		// Composite modes store a list of lists in a fixed order that getUndoReduction and
		// onUndoReduction read back by index. Modes not listed record nothing.
		if (mEditUndoHandler == null) {
			return;
		}
		// Eight lists: scenes, captions, stickers, effects, filters, collages, templates, extended
		// captions.
		if (mode == 38 || mode == 39) {// 先保存scene再保存
			// collage
			ArrayList list = new ArrayList<>();
			list.add(getCloneScene());
			list.add(getCloneWordInfos());
			list.add(getCloneStickerInfos());
			list.add(getCloneEffects());
			list.add(getCloneFilterInfos());
			list.add(getCloneCollageInfos());
			list.add(getCloneWordTemplateInfos());
			list.add(getCloneWordNewInfos());
			mEditUndoHandler.addUndo(mode, title, list);
		} else if (mode == 37) {
			ArrayList list = new ArrayList<>();
			list.add(getCloneScene());
			list.add(getCloneEffects());
			mEditUndoHandler.addUndo(37, title, list);
		} else if (mode == 36) {
			ArrayList list = new ArrayList<>();
			list.add(getCloneScene());
			list.add(getCloneWordInfos());
			list.add(getCloneStickerInfos());
			list.add(getCloneEffects());
			list.add(getCloneFilterInfos());
			list.add(getCloneWordTemplateInfos());
			list.add(getCloneWordNewInfos());
			mEditUndoHandler.addUndo(36, title, list);
		} else if (mode == 1) {
			mEditUndoHandler.addUndo(1, title, getCloneScene());
		} else if (mode == 6) {
			mEditUndoHandler.addUndo(mode, title, getCloneEffects());
		} else if (mode == 9) {
			mEditUndoHandler.addUndo(mode, title, getCloneMOInfs());
		} else if (mode == 12) {
			mEditUndoHandler.addUndo(mode, title, getCloneGraffitiInfos());
		} else if (mode == 16) {
			mEditUndoHandler.addUndo(mode, title, getCloneParticle());
		} else if (mode == 30) {
			mEditUndoHandler.addUndo(mode, title, getCloneWordInfos());
		} else if (mode == 3001) {
			mEditUndoHandler.addUndo(mode, title, getCloneWordTemplateInfos());
		} else if (mode == 3002) {
			mEditUndoHandler.addUndo(mode, title, getCloneWordNewInfos());
		} else if (mode == 31) {
			mEditUndoHandler.addUndo(mode, title, getCloneStickerInfos());
		} else if (mode == 5) {
			mEditUndoHandler.addUndo(mode, title, getCloneCollageInfos());
		} else if (mode == 33) {
			mEditUndoHandler.addUndo(mode, title, getCloneSoundInfos());
		} else if (mode == 34) {
			mEditUndoHandler.addUndo(mode, title, getCloneAudioInfos());
		} else if (mode == 32) {
			mEditUndoHandler.addUndo(mode, title, getCloneMusicInfos());
		} else if (mode == 300) {
			mEditUndoHandler.addUndo(mode, title, getCloneCvMusicInfos());
		} else if (mode == 7 || mode == 35) {
			mEditUndoHandler.addUndo(mode, title, getCloneFilterInfos());
		} else if (mode == 60) { // 原声音量

			// Scalar settings are stored as a one-element list, with mFactor boxed as Integer.
			ArrayList list = new ArrayList<>();
			list.add(mFactor);
			mEditUndoHandler.addUndo(mode, title, list);

		} else if (mode == 2) { // 宽高

			ArrayList list = new ArrayList<>();
			list.add(mAsp);
			mEditUndoHandler.addUndo(mode, title, list);

		} else if (mode == 61) { // 变声
			ArrayList list = new ArrayList<>();
			list.add(mMusicPitch);
			mEditUndoHandler.addUndo(mode, title, list);

		} else if (mode == 62) { // 音效变声
			ArrayList list = new ArrayList<>();
			list.add(mSoundEffectId);
			mEditUndoHandler.addUndo(mode, title, list);

		} else if (mode == 13) {
			mEditUndoHandler.addUndo(mode, title, getCloneCover());
		} else if (mode == 14) {
			// Twelve lists at indices 0..11: ending, captions, stickers, effects, filters,
			// collages, masks, sound effects, personal audio, music, templates, extended captions.
			ArrayList list = new ArrayList<>();
			list.add(getCloneEnding());
			list.add(getCloneWordInfos());
			list.add(getCloneStickerInfos());
			list.add(getCloneEffects());
			list.add(getCloneFilterInfos());
			list.add(getCloneCollageInfos());
			list.add(getCloneMOInfs());
			list.add(getCloneSoundInfos());
			list.add(getCloneAudioInfos());
			list.add(getCloneMusicInfos());
			list.add(getCloneWordTemplateInfos());
			list.add(getCloneWordNewInfos());
			mEditUndoHandler.addUndo(mode, title, list);
		} else if (mode == 10) {
			mEditUndoHandler.addUndo(mode, title, getCloneWatermark());
		} else if (mode == 15) {
			mEditUndoHandler.addUndo(mode, title, getCloneEndingText());
		}
	}

	@Override
	public String getSaveStepMode() {
		// Null without an undo handler.
		return mEditUndoHandler != null ? mEditUndoHandler.getSaveStepMode() : null;
	}

	@Override
	public UndoInfo getUndoReduction(UndoInfo undoInfo) {
		// Swaps in the stored state like onUndoReduction, but touches no player objects, shows no
		// toast and saves no draft. The current state is cloned before each swap, so the returned
		// UndoInfo restores what was present before this call.
		if (undoInfo == null || mListener == null) {
			return null;
		}
		// Collects the clones of the current state that form the returned inverse step.
		ArrayList list = new ArrayList<>();
		int mode = undoInfo.getMode();
		if (mode == 38 || mode == 39) {

			list.add(getCloneScene());
			list.add(getCloneWordInfos());
			list.add(getCloneStickerInfos());
			list.add(getCloneEffects());
			list.add(getCloneFilterInfos());
			list.add(getCloneCollageInfos());
			list.add(getCloneWordTemplateInfos());
			list.add(getCloneWordNewInfos());

			// Indices follow the order written by onSaveStep for the same mode.
			ArrayList lists = undoInfo.getList();
			ArrayList<Scene> scenes = (ArrayList<Scene>) lists.get(0);
			ArrayList<WordInfo> words = (ArrayList<WordInfo>) lists.get(1);
			ArrayList<StickerInfo> stickers = (ArrayList<StickerInfo>) lists.get(2);
			ArrayList<EffectInfo> effects = (ArrayList<EffectInfo>) lists.get(3);
			ArrayList<FilterInfo> filters = (ArrayList<FilterInfo>) lists.get(4);
			ArrayList<CollageInfo> collages = (ArrayList<CollageInfo>) lists.get(5);
			ArrayList<WordTemplateInfo> wordTemplates = (ArrayList<WordTemplateInfo>) lists.get(6);
			ArrayList<WordInfoExt> wordNews = (ArrayList<WordInfoExt>) lists.get(7);

			mListener.setSceneList(scenes);

			setWordList(words);
			setStickerList(stickers);
			setEffectList(effects);
			setFilterList(filters);
			setCollageList(collages);
			setWordTemplateList(wordTemplates);
			setWordNewList(wordNews);
		} else if (mode == 37) {
			list.add(getCloneScene());
			list.add(getCloneEffects());

			ArrayList lists = undoInfo.getList();
			ArrayList<Scene> scenes = (ArrayList<Scene>) lists.get(0);
			ArrayList<EffectInfo> effects = (ArrayList<EffectInfo>) lists.get(1);
			mListener.setSceneList(scenes);
			setEffectList(effects);
		} else if (mode == 36) {
			list.add(getCloneScene());
			list.add(getCloneWordInfos());
			list.add(getCloneStickerInfos());
			list.add(getCloneEffects());
			list.add(getCloneFilterInfos());
			list.add(getCloneWordTemplateInfos());
			list.add(getCloneWordNewInfos());

			ArrayList lists = undoInfo.getList();
			ArrayList<Scene> scenes = (ArrayList<Scene>) lists.get(0);
			ArrayList<WordInfo> words = (ArrayList<WordInfo>) lists.get(1);
			ArrayList<StickerInfo> stickers = (ArrayList<StickerInfo>) lists.get(2);
			ArrayList<EffectInfo> effects = (ArrayList<EffectInfo>) lists.get(3);
			ArrayList<FilterInfo> filters = (ArrayList<FilterInfo>) lists.get(4);
			ArrayList<WordTemplateInfo> wordTemplates = (ArrayList<WordTemplateInfo>) lists.get(5);
			ArrayList<WordInfoExt> wordNews = (ArrayList<WordInfoExt>) lists.get(6);

			mListener.setSceneList(scenes);
			setWordList(words);
			setStickerList(stickers);
			setEffectList(effects);
			setFilterList(filters);
			setWordTemplateList(wordTemplates);
			setWordNewList(wordNews);
		} else if (mode == 1) {
			list.addAll(getCloneScene());
			mListener.setSceneList(undoInfo.getList());
		} else if (mode == 6) {
			list.addAll(getCloneEffects());
			setEffectList(undoInfo.getList());
		} else if (mode == 9) {
			list.addAll(getCloneMOInfs());
			setMaskList(undoInfo.getList());
		} else if (mode == 12) {
			list.addAll(getCloneGraffitiInfos());
			setGraffitiList(undoInfo.getList());
		} else if (mode == 16) {
			list.addAll(getCloneParticle());
			setParticleList(undoInfo.getList());
		} else if (mode == 30) {
			list.addAll(getCloneWordInfos());
			setWordList(undoInfo.getList());
		} else if (mode == 3001) {
			list.addAll(getCloneWordTemplateInfos());
			setWordTemplateList(undoInfo.getList());
		} else if (mode == 3002) {
			list.addAll(getCloneWordNewInfos());
			setWordNewList(undoInfo.getList());
		} else if (mode == 31) {
			list.addAll(getCloneStickerInfos());
			setStickerList(undoInfo.getList());
		} else if (mode == 5) {
			list.addAll(getCloneCollageInfos());
			setCollageList(undoInfo.getList());

		} else if (mode == 33) {

			list.addAll(getCloneSoundInfos());
			setSoundList(undoInfo.getList());
		} else if (mode == 34) {

			list.addAll(getCloneAudioInfos());
			setAudioList(undoInfo.getList());
		} else if (mode == 32) {

			list.addAll(getCloneMusicInfos());
			setMusicList(undoInfo.getList());
		} else if (mode == 300) {

			list.addAll(getCloneFictitiousCv());
			setFictitiousCvList(undoInfo.getList());

		} else if (mode == 7 || mode == 35) {

			list.addAll(getCloneFilterInfos());
			setFilterList(undoInfo.getList());

		} else if (mode == 13) {
			list.addAll(getCloneCover());
			ArrayList lists = undoInfo.getList();
			if (lists != null && lists.size() > 0) {
				mCoverInfo.setData((MediaCoverInfo) lists.get(0));
			}
		} else if (mode == 14) {
			list.add(getCloneEnding());
			list.add(getCloneWordInfos());
			list.add(getCloneStickerInfos());
			list.add(getCloneEffects());
			list.add(getCloneFilterInfos());
			list.add(getCloneCollageInfos());
			list.add(getCloneMOInfs());
			list.add(getCloneSoundInfos());
			list.add(getCloneAudioInfos());
			list.add(getCloneMusicInfos());
			list.add(getCloneWordTemplateInfos());
			list.add(getCloneWordNewInfos());
			ArrayList lists = undoInfo.getList();
			// The lists are read at indices 0..11 in the order onSaveStep writes for mode 14.
			if (lists.size() >= 11) {
				ArrayList endings = (ArrayList) lists.get(0);
				ArrayList<WordInfo> words = (ArrayList<WordInfo>) lists.get(1);
				ArrayList<StickerInfo> stickers = (ArrayList<StickerInfo>) lists.get(2);
				ArrayList<EffectInfo> effects = (ArrayList<EffectInfo>) lists.get(3);
				ArrayList<FilterInfo> filters = (ArrayList<FilterInfo>) lists.get(4);
				ArrayList<CollageInfo> collages = (ArrayList<CollageInfo>) lists.get(5);
				ArrayList<MOInfo> mos = (ArrayList<MOInfo>) lists.get(6);
				ArrayList<SoundInfo> sounds = (ArrayList<SoundInfo>) lists.get(7);
				ArrayList<SoundInfo> audios = (ArrayList<SoundInfo>) lists.get(8);
				ArrayList<SoundInfo> musics = (ArrayList<SoundInfo>) lists.get(9);
				ArrayList<WordTemplateInfo> wordTemplates = (ArrayList<WordTemplateInfo>) lists.get(10);
				ArrayList<WordInfoExt> wordNews = (ArrayList<WordInfoExt>) lists.get(11);
				setWordList(words);
				setStickerList(stickers);
				setEffectList(effects);
				setFilterList(filters);
				setCollageList(collages);
				setMaskList(mos);
				setSoundList(sounds);
				setAudioList(audios);
				setMusicList(musics);

				setWordTemplateList(wordTemplates);
				setWordNewList(wordNews);

				// The ending occupies the last scene. It is removed while mEnding is set, and a
				// restored ending is appended as a new scene before the list goes back to the
				// host.
				List sceneList = mListener.getSceneList();
				if (mEnding != null)
					sceneList.remove(sceneList.size() - 1);
				if (endings != null && endings.size() > 0) {
					mEnding = (MediaObject) endings.get(0);
					sceneList.add(VirtualVideo.createScene().addMedia(mEnding));
				} else {
					mEnding = null;
				}
				mListener.setSceneList(new ArrayList(sceneList));
			}

		} else if (mode == 10) {
			list.addAll(getCloneWatermark());
			ArrayList lists = undoInfo.getList();
			if (lists != null && lists.size() > 0) {
				// A non-empty stored list restores the watermark, and an empty one clears it.
				mWatermark = (CollageInfo) lists.get(0);
			} else {
				mWatermark = null;
			}
		} else if (mode == 15) {
			list.addAll(getCloneEndingText());
			ArrayList lists = undoInfo.getList();
			// An empty stored list clears the ending text input.
			if (lists.size() > 0) {
				mEndingText.setInputText(((WordInfo) lists.get(0))
						.getInputText());
			} else {
				mEndingText.setInputText(null);
			}
		} else if (mode == 60) { // 原声音量
			list.add(mFactor);
			ArrayList lists = undoInfo.getList();
			if (lists != null && lists.size() > 0) {
				// The cast unboxes the Integer that onSaveStep stored; 100 is used when the list
				// is empty.
				mFactor = (int) lists.get(0);
			} else {
				mFactor = 100;
			}
		}
		else if (mode == 2) { // 宽高

			list.add(mAsp);
			ArrayList lists = undoInfo.getList();
			if (lists != null && lists.size() > 0) {
				// The stored Float is unboxed and applied through the listener, and an empty list
				// sets 0.
				mListener.setAsp((float)lists.get(0));
			} else {
				mListener.setAsp(0f);
			}
		}
		else if (mode == 61) { // 变声
			list.add(mMusicPitch);
			ArrayList lists = undoInfo.getList();
			if (lists != null && lists.size() > 0) {
				mMusicPitch=(float)lists.get(0);
			} else {
				mMusicPitch=0.5f;
			}
		} else if (mode == 62) { // 音效变声
			list.add(mSoundEffectId);
			ArrayList lists = undoInfo.getList();
			if (lists != null && lists.size() > 0) {
				mSoundEffectId=(int)lists.get(0);
			} else {
				mSoundEffectId=0;
			}
		}

		return new UndoInfo(mode, undoInfo.getName(), list);
	}

	private void setSoundList(ArrayList<SoundInfo> list) {
		// Same clear-and-refill contract as the setters near setEffectList, without wave points.
		mSoundList.clear();
		if (list != null && list.size() > 0) {
			mSoundList.addAll(list);
		}
	}

	private void setFictitiousCvList(ArrayList<SoundInfo> list) {
		mFictitiousCvList.clear();
		if (list != null && list.size() > 0) {
			mFictitiousCvList.addAll(list);
		}
	}

	/**
	 * Also restarts wave points for each restored audio item, which setWavePoint skips when points
	 * exist.
	 */
	private void setAudioList(ArrayList<SoundInfo> list) {
		mAudioInfoList.clear();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				SoundInfo sound = list.get(i);
				mAudioInfoList.add(sound);
				setWavePoint(sound);
			}
		}
	}

	@Override
	public UndoInfo onUndoReduction(boolean undo, UndoInfo undoInfo, boolean isKeyframeAnimate) {
		// Performs undo when undo is true and redo otherwise. It swaps in undoInfo's data, updates
		// the player directly where it can, shows a short toast naming the step, saves a draft and
		// returns the replaced state as the inverse step. Null input or a missing listener returns
		// null without changes.
		if (undoInfo == null || mListener == null) {
			return null;
		}

		StringBuilder name = new StringBuilder();
		if (undo)
			name.append(mContext.getString(R.string.edit_undo));
		else
			name.append(mContext.getString(R.string.edit_reduction));

		// Tells the host that a swap is about to happen before any data changes.
		mListener.onUndoReduction(0, true);
		// 撤销/还原后的刷新方式
		int refreshType = UNDO_BUILD_ALL;
		VirtualVideo mVirtualVideo = mListener.getEditorVideo();
		VirtualVideoView mVirtualVideoView = mListener.getEditor();
		ArrayList list = new ArrayList<>();
		int mode = undoInfo.getMode();
		if (mode == 38 || mode == 39) {

			// The toast text is built as action, tab, section name, tab and the step's own name.
			name.append("\t");
			if (mode == 39)
				name.append(mContext.getString(R.string.media));
			else
				name.append(mContext.getString(R.string.edit_menu_pip));
			list.add(getCloneScene());
			list.add(getCloneWordInfos());
			list.add(getCloneStickerInfos());
			list.add(getCloneEffects());
			list.add(getCloneFilterInfos());
			list.add(getCloneCollageInfos());
			list.add(getCloneWordTemplateInfos());
			list.add(getCloneWordNewInfos());

			ArrayList lists = undoInfo.getList();
			ArrayList<Scene> scenes = (ArrayList<Scene>) lists.get(0);
			ArrayList<WordInfo> words = (ArrayList<WordInfo>) lists.get(1);
			ArrayList<StickerInfo> stickers = (ArrayList<StickerInfo>) lists.get(2);
			ArrayList<EffectInfo> effects = (ArrayList<EffectInfo>) lists.get(3);
			ArrayList<FilterInfo> filters = (ArrayList<FilterInfo>) lists.get(4);
			ArrayList<CollageInfo> collages = (ArrayList<CollageInfo>) lists.get(5);
			ArrayList<WordTemplateInfo> wordTemplates = (ArrayList<WordTemplateInfo>) lists.get(6);
			ArrayList<WordInfoExt> wordNews = (ArrayList<WordInfoExt>) lists.get(7);
			mListener.setSceneList(scenes);

			// Old captions leave the player before the list swap, and the restored ones are
			// attached after it, so none stays duplicated on screen.
			for (WordInfo wordInfo : mWordInfoList) {
				wordInfo.getCaptionObject().quitEditCaptionMode(false);
				wordInfo.getCaptionObject().removeCaption();
			}
			setWordList(words);
			for (WordInfo wordInfo : mWordInfoList) {
				try {
					wordInfo.getCaptionObject().setVirtualVideo(mVirtualVideo, mVirtualVideoView);
					wordInfo.getCaptionObject().quitEditCaptionMode(true);
				} catch (InvalidArgumentException e) {
					e.printStackTrace();
				}
			}
			// Old stickers are removed from the player and the restored list is exported with the
			// current container size.
			for (StickerInfo info : mStickerList) {
				info.removeListLiteObject(mVirtualVideo);
			}
			setStickerList(stickers);
			new StickerExportHandler(mContext, getStickerInfo(), mListener.getContainer().getWidth(), mListener.getContainer().getHeight()).export(mVirtualVideo);
			setEffectList(effects);
			setFilterList(filters);
			setCollageList(collages);
			setWordTemplateList(wordTemplates);
			setWordNewList(wordNews);

		} else if (mode == 37) {
			name.append("\t");
			name.append(mContext.getString(R.string.media));
			list.add(getCloneScene());
			list.add(getCloneEffects());

			ArrayList lists = undoInfo.getList();
			ArrayList<Scene> scenes = (ArrayList<Scene>) lists.get(0);
			ArrayList<EffectInfo> effects = (ArrayList<EffectInfo>) lists.get(1);
			mListener.setSceneList(scenes);
			setEffectList(effects);
		} else if (mode == 36) {
			name.append("\t");
			name.append(mContext.getString(R.string.media));
			list.add(getCloneScene());
			list.add(getCloneWordInfos());
			list.add(getCloneStickerInfos());
			list.add(getCloneEffects());
			list.add(getCloneFilterInfos());
			list.add(getCloneWordTemplateInfos());
			list.add(getCloneWordNewInfos());

			ArrayList lists = undoInfo.getList();
			ArrayList<Scene> scenes = (ArrayList<Scene>) lists.get(0);
			ArrayList<WordInfo> words = (ArrayList<WordInfo>) lists.get(1);
			ArrayList<StickerInfo> stickers = (ArrayList<StickerInfo>) lists.get(2);
			ArrayList<EffectInfo> effects = (ArrayList<EffectInfo>) lists.get(3);
			ArrayList<FilterInfo> filters = (ArrayList<FilterInfo>) lists.get(4);
			ArrayList<WordTemplateInfo> wordTemplates = (ArrayList<WordTemplateInfo>) lists.get(5);
			ArrayList<WordInfoExt> wordNews = (ArrayList<WordInfoExt>) lists.get(6);
			mListener.setSceneList(scenes);

			for (WordInfo wordInfo : mWordInfoList) {
				wordInfo.getCaptionObject().quitEditCaptionMode(false);
				wordInfo.getCaptionObject().removeCaption();
			}
			setWordList(words);
			for (WordInfo wordInfo : mWordInfoList) {
				try {
					wordInfo.getCaptionObject().setVirtualVideo(mVirtualVideo, mVirtualVideoView);
					wordInfo.getCaptionObject().quitEditCaptionMode(true);
				} catch (InvalidArgumentException e) {
					e.printStackTrace();
				}
			}
			for (StickerInfo info : mStickerList) {
				info.removeListLiteObject(mVirtualVideo);
			}
			setStickerList(stickers);
			new StickerExportHandler(mContext, getStickerInfo(), mListener.getContainer().getWidth(), mListener.getContainer().getHeight()).export(mVirtualVideo);
			setEffectList(effects);
			setFilterList(filters);
			setWordTemplateList(wordTemplates);
			setWordNewList(wordNews);
		} else if (mode == 1) {
			name.append("\t");
			name.append(mContext.getString(R.string.media));
			list.addAll(getCloneScene());
			mListener.setSceneList(undoInfo.getList());
		} else if (mode == 6) {
			// Effects are reloaded into the player here, so the host needs no rebuild.
			refreshType = UNDO_NONE;
			name.append("\t");
			name.append(mContext.getString(R.string.edit_menu_effect));
			list.addAll(getCloneEffects());
			setEffectList(undoInfo.getList());
			mVirtualVideo.clearEffects(mVirtualVideoView);
			DataManager.loadEffects(mVirtualVideo, getEffectAndFilter());
			mVirtualVideo.updateEffects(mVirtualVideoView);

		} else if (mode == 9) {
			refreshType = UNDO_NONE;
			name.append("\t");
			name.append(mContext.getString(R.string.edit_menu_mosaic));
			list.addAll(getCloneMOInfs());

			// Old mask objects are removed before the swap, and restored ones are attached and
			// leave edit mode afterwards.
			for (MOInfo info : mMOInfoList) {
				info.getObject().remove();
			}
			setMaskList(undoInfo.getList());
			for (MOInfo info : getMaskList()) {
				try {
					info.getObject().setVirtualVideo(mVirtualVideo, mVirtualVideoView);
					info.getObject().quitEditCaptionMode(true);
				} catch (InvalidArgumentException e) {
					e.printStackTrace();
				}
			}

		} else if (mode == 33) {
			name.append("\t");
			name.append(mContext.getString(R.string.edit_menu_sound_effects));
			list.addAll(getCloneSoundInfos());
			setSoundList(undoInfo.getList());
			refreshType = UNDO_BUILD_AUDIO;
		} else if (mode == 34) {
			name.append("\t");
			name.append(mContext.getString(R.string.edit_menu_audio));
			list.addAll(getCloneAudioInfos());
			setAudioList(undoInfo.getList());
			refreshType = UNDO_BUILD_AUDIO;
		} else if (mode == 32) {
			name.append("\t");
			name.append(mContext.getString(R.string.edit_menu_music));
			list.addAll(getCloneMusicInfos());
			setMusicList(undoInfo.getList());
			refreshType = UNDO_BUILD_AUDIO;
		} else if (mode == 300) {
			name.append("\t");
			name.append(mContext.getString(R.string.sub_menu_text_to_speech));
			list.addAll(getCloneFictitiousCv());
			setFictitiousCvList(undoInfo.getList());
			refreshType = UNDO_BUILD_AUDIO;
		} else if (mode == 12) {
			refreshType = UNDO_NONE;
			name.append("\t");
			name.append(mContext.getString(R.string.edit_menu_doodle));
			list.addAll(getCloneGraffitiInfos());
			// Old graffiti subtitle objects are deleted before the swap and the restored ones
			// pushed after it.
			for (GraffitiInfo info : mGraffitiInfoList) {
				mVirtualVideo.deleteSubtitleObject(info.getLiteObject());
			}
			setGraffitiList(undoInfo.getList());
			for (GraffitiInfo info : mGraffitiInfoList) {
				mVirtualVideo.updateSubtitleObject(info.getLiteObject());
			}
		} else if (mode == 30 || mode == 3001 || mode == 3002) {
			name.append("\t");
			refreshType = UNDO_NONE;
			if (mode == 30) {
				name.append(mContext.getString(R.string.edit_menu_text));
				list.addAll(getCloneWordInfos());
				for (WordInfo wordInfo : mWordInfoList) {
					wordInfo.getCaptionObject().quitEditCaptionMode(false);
					wordInfo.getCaptionObject().removeCaption();
				}
				setWordList(undoInfo.getList());
				for (WordInfo wordInfo : mWordInfoList) {
					try {
						wordInfo.getCaptionObject().setVirtualVideo(mVirtualVideo, mVirtualVideoView);
						wordInfo.getCaptionObject().quitEditCaptionMode(true);
					} catch (InvalidArgumentException e) {
						e.printStackTrace();
					}
				}
			}
			else if (mode == 3002) {
				name.append(mContext.getString(R.string.edit_menu_text));
				list.addAll(getCloneWordNewInfos());
				// Extended captions drop their lite objects before the swap and refresh
				// afterwards.
				for (WordInfoExt wordInfo : mWordNewList) {
					wordInfo.getCaption().removeListLiteObject();
				}
				setWordNewList(undoInfo.getList());
				for (WordInfoExt wordInfo : mWordNewList) {
					wordInfo.refresh(false);
				}
			}
			else {
				name.append(mContext.getString(R.string.edit_menu_subtitle_template));
				list.addAll(getCloneWordTemplateInfos());
				for (WordTemplateInfo wordInfo : mWordTemplateList) {
					wordInfo.getCaption().removeListLiteObject();
				}
				setWordTemplateList(undoInfo.getList());
				for (WordTemplateInfo wordInfo : mWordTemplateList) {
					wordInfo.refresh();
				}
			}
		} else if (mode == 31) {
			refreshType = UNDO_NONE;
			name.append("\t");
			name.append(mContext.getString(R.string.edit_menu_sticker));
			list.addAll(getCloneStickerInfos());
			for (StickerInfo info : mStickerList) {
				info.removeListLiteObject(mVirtualVideo);
			}
			setStickerList(undoInfo.getList());
			new StickerExportHandler(mContext, getStickerInfo(), mListener.getContainer().getWidth(), mListener.getContainer().getHeight()).export(mVirtualVideo);
		} else if (mode == 5) {
			refreshType = UNDO_NONE;
			name.append("\t");
			name.append(mContext.getString(R.string.edit_menu_pip));
			list.addAll(getCloneCollageInfos());
			// The old collages are removed from the player, the list is swapped, and the restored
			// collages are sent to it.
			DataManager.removeCollage(mListener.getEditorVideo(), mCollageInfoList);
			setCollageList(undoInfo.getList());
			DataManager.updateCollage(mListener.getEditorVideo(), mCollageInfoList);

		} else if (mode == 7 || mode == 35) {
			refreshType = UNDO_NONE;
			name.append("\t");
			name.append(mode == 35 ? mContext.getString(R.string.edit_menu_adjust) : mContext.getString(R.string.edit_menu_filter));
			list.addAll(getCloneFilterInfos());
			setFilterList(undoInfo.getList());
			// Filters and effects share one reload, as in judgeFresh.
			mVirtualVideo.clearEffects(mVirtualVideoView);
			DataManager.loadEffects(mVirtualVideo, getEffectAndFilter());
			mVirtualVideo.updateEffects(mVirtualVideoView);
		} else if (mode == 16) {
			refreshType = UNDO_NONE;
			name.append("\t");
			name.append(mContext.getString(R.string.edit_menu_particle));
			list.addAll(getCloneParticle());
			// Old particles are taken out of the player before restored ones are pushed.
			for (ParticleInfo info : mParticleList) {
				mVirtualVideo.deleteParticle(info.getParticle());
			}
			setParticleList(undoInfo.getList());
			for (ParticleInfo info : mParticleList) {
				mVirtualVideo.updateParticle(info.getParticle());
			}
		} else if (mode == 13) {
			refreshType = UNDO_NONE;
			name.append("\t");
			name.append(mContext.getString(R.string.edit_menu_cover));
			list.addAll(getCloneCover());
			ArrayList lists = undoInfo.getList();
			if (lists != null && lists.size() > 0) {
				mCoverInfo.setData((MediaCoverInfo) lists.get(0));
			}
			mListener.onFreshCover();
		} else if (mode == 14) {
			name.append("\t");
			name.append(mContext.getString(R.string.edit_menu_ending));
			list.add(getCloneEnding());
			list.add(getCloneWordInfos());
			list.add(getCloneStickerInfos());
			list.add(getCloneEffects());
			list.add(getCloneFilterInfos());
			list.add(getCloneCollageInfos());
			list.add(getCloneMOInfs());
			list.add(getCloneSoundInfos());
			list.add(getCloneAudioInfos());
			list.add(getCloneMusicInfos());
			list.add(getCloneWordTemplateInfos());
			list.add(getCloneWordNewInfos());
			ArrayList lists = undoInfo.getList();
			// Applied only when the stored snapshot has all twelve lists.
			if (lists.size() >= 12) {
				ArrayList endings = (ArrayList) lists.get(0);
				ArrayList<WordInfo> words = (ArrayList<WordInfo>) lists.get(1);
				ArrayList<StickerInfo> stickers = (ArrayList<StickerInfo>) lists.get(2);
				ArrayList<EffectInfo> effects = (ArrayList<EffectInfo>) lists.get(3);
				ArrayList<FilterInfo> filters = (ArrayList<FilterInfo>) lists.get(4);
				ArrayList<CollageInfo> collages = (ArrayList<CollageInfo>) lists.get(5);
				ArrayList<MOInfo> mos = (ArrayList<MOInfo>) lists.get(6);
				ArrayList<SoundInfo> sounds = (ArrayList<SoundInfo>) lists.get(7);
				ArrayList<SoundInfo> audios = (ArrayList<SoundInfo>) lists.get(8);
				ArrayList<SoundInfo> musics = (ArrayList<SoundInfo>) lists.get(9);
				ArrayList<WordTemplateInfo> wordTemplates = (ArrayList<WordTemplateInfo>) lists.get(10);
				ArrayList<WordInfoExt> wordNews = (ArrayList<WordInfoExt>) lists.get(11);

				setWordList(words);
				setStickerList(stickers);
				setEffectList(effects);
				setFilterList(filters);
				setMaskList(mos);
				setCollageList(collages);
				setSoundList(sounds);
				setAudioList(audios);
				setMusicList(musics);

				setWordTemplateList(wordTemplates);
				setWordNewList(wordNews);

				List sceneList = mListener.getSceneList();
				if (mEnding != null)
					sceneList.remove(sceneList.size() - 1);
				if (endings != null && endings.size() > 0) {
					mEnding = (MediaObject) endings.get(0);
					sceneList.add(VirtualVideo.createScene().addMedia(mEnding));
				} else {
					mEnding = null;
				}
				mListener.setSceneList(new ArrayList(sceneList));
			}
		} else if (mode == 10) {
			refreshType = UNDO_NONE;
			name.append("\t");
			name.append(mContext.getString(R.string.edit_menu_watermark_add));
			list.addAll(getCloneWatermark());
			// The current watermark is removed from the player before the stored one is restored,
			// stretched over the edit and inserted.
			DataManager.removeWatermark(mListener.getEditorVideo(), mWatermark);
			ArrayList lists = undoInfo.getList();
			if (lists != null && lists.size() > 0) {
				mWatermark = (CollageInfo) lists.get(0);
			} else {
				mWatermark = null;
			}
			if (mWatermark != null) {
				mWatermark.fixMediaLine(0,
						Utils.ms2s(mVideoDuration));
				DataManager.insertWatermark(mListener.getEditorVideo(), mWatermark);
			}
		} else if (mode == 15) {
			name.append("\t");
			name.append(mContext.getString(R.string.edit_menu_ending));
			list.addAll(getCloneEndingText());
			ArrayList lists = undoInfo.getList();
			if (lists.size() > 0) {
				mEndingText.setInputText(((WordInfo) lists.get(0)).getInputText());
			} else {
				mEndingText.setInputText(null);
			}
		} else if (mode == 60) { // 原声音量
			refreshType = UNDO_NONE;
			name.append("\t");
			name.append(mContext.getString(R.string.volume));
			list.add(mFactor);
			ArrayList lists = undoInfo.getList();
			if (lists != null && lists.size() > 0) {
				mFactor = (int) lists.get(0);
			} else {
				mFactor = 100;
			}
			// The restored factor goes straight to the player, so no rebuild is needed.
			mVirtualVideo.setOriginalMixFactor(mFactor);
		}

		else if (mode == 2) { // 宽高
			name.append("\t");
			name.append(mContext.getString(R.string.edit_menu_proportion));
			list.add(mAsp);
			ArrayList lists = undoInfo.getList();
			if (lists != null && lists.size() > 0) {
				mListener.setAsp((float) (lists.get(0)));
			} else {
				mListener.setAsp(0);
			}
		}
		else if (mode == 61) { // 变声
			refreshType = UNDO_BUILD_AUDIO;
			name.append("\t");
			name.append(mContext.getString(R.string.edit_menu_voice_changer));
			list.add(mMusicPitch);
			ArrayList lists = undoInfo.getList();
			if (lists != null && lists.size() > 0) {
				mMusicPitch = (float) lists.get(0);
			} else {
				mMusicPitch = 0.5f;
			}
		}
		else if (mode == 62) { // 音效变声
			refreshType = UNDO_BUILD_AUDIO;
			name.append("\t");
			name.append(mContext.getString(R.string.edit_menu_voice_changer));
			list.add(mSoundEffectId);
			ArrayList lists = undoInfo.getList();
			if (lists != null && lists.size() > 0) {
				mSoundEffectId = (int) lists.get(0);
			} else {
				mSoundEffectId = 0;
			}
		}

		// The toast ends with a tab and the step name.
		SysAlertDialog.showAutoHideDialog(mContext, null, name.append("\t").append(undoInfo.getName()).toString(), Toast.LENGTH_SHORT);

		// Mode 2 without keyframe animation skips the second host notice. With keyframe animation
		// the host always gets UNDO_BUILD_ALL.
		if (mode != 2 || isKeyframeAnimate) {
			mListener.onUndoReduction(isKeyframeAnimate ? UNDO_BUILD_ALL : refreshType, false);
		}

		// Uses the one-argument onSaveDraft, so no onChange is sent here.
		onSaveDraft(mode);

		// The inverse step keeps the original name and mode with the pre-swap state.
		return new UndoInfo(mode, undoInfo.getName(), list);
	}

	@Override
	public boolean isCanUndo() {
		// Undo is allowed only while a listener exists and reports its menu as shown.
		return mListener != null && mListener.isMenuShow();
	}

	@Override
	public void onSaveDraft(int mode) {
		// Drafts are written only when an undo handler exists.
		if (null == mEditUndoHandler) {
			return;
		}
		DraftManager.getInstance().onSaveDraft(mode);
	}

	private void onSaveDraft(int mode, boolean change) {
		// With change true, onChange(true) reaches the listener first; the draft save follows
		// either way.
		if (change) {
			if (mListener != null) {
				mListener.onChange(true);
			}
		}
		onSaveDraft(mode);
	}

	@Override
	public void onSaveAdjustStep(int mode) {
		// Records the current state under the given mode with the adjust prompt as title.
		onSaveStep(PROMPT_ADJUST, mode);
	}

	/**
	 * Applies a style's first frame to a caption, but only when the style has frames. The style's
	 * show rectangle is re-centred on the caption's centre when one is known. The caption's disf
	 * is used unless it is exactly 1.0, in which case the style's disf is used. An
	 * InvalidArgumentException from the caption is printed and ignored.
	 */
	private void setCommonStyleImp(StyleInfo styleInfo, WordInfo wordInfo) {
		try {
			if (styleInfo.frameArray.size() != 0) {
				RectF rrf = new RectF(styleInfo.mShowRectF);
				float[] xys = wordInfo.getCenterxy();
				if (xys != null) {
					// Moves the rectangle so its centre lands on the caption's centre: a rectangle
					// centred at 0.5, 0.5 and a caption centre of 0.3, 0.7 give an offset of -0.2,
					// +0.2.
					rrf.offset(xys[0] - rrf.centerX(), xys[1] - rrf.centerY());
				}
				// Only frameArray.valueAt(0) is used, so styles with several frames contribute
				// their first picture here.
				wordInfo.getCaptionObject().setFrameArray(styleInfo.type, rrf, styleInfo.getTextRectF(), styleInfo.frameArray.valueAt(0).pic, styleInfo.lashen, styleInfo.getNinePitch(), styleInfo.onlyone,
						wordInfo.getDisf() != 1.0f ? wordInfo.getDisf() : styleInfo.disf);
			}
		} catch (InvalidArgumentException e) {
			e.printStackTrace();
		}

	}
}
