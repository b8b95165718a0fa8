/*
 * Lists web music items in a RecyclerView with a footer row at the end. It downloads items on
 * demand and previews one downloaded item at a time through a single MusicPlayer. Tapping a row
 * selects it (lastCheck), loads its local file into the player and shows a range seek bar. The
 * seek bar's handles set the mMin..mMax window that onPlayerProgress keeps playback inside.
 * Downloads are tracked by position strings in mDownPosition and mDownFailed, and the fail, finish
 * and cancel callbacks all end in endDown, which redraws the list. Partial redraws use integer
 * payloads read by the three-argument onBindViewHolder, and recycle cancels downloads and releases
 * the player.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.model.WebMusicInfo;
import com.pelvovik.ui.ExpRangeSeekBar;
import com.pelvovik.ui.RangeSeekBar;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.MusicPlayer;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.CoreUtils;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class SoundAdapter extends BaseRVAdapter<SoundAdapter.SoundHolder> {
    private final Context mContext;
    /**
     * Backing rows: positions 0..size-1 are items and position size is the footer row.
     */
    private final ArrayList<WebMusicInfo> mMusicList = new ArrayList<>();
    private MusicPlayer mMusicPlayer;
    private RequestManager mRequestManager;
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_FOOTER = 1;
    /**
     * Latest playback position, in the same units as mMin and mMax, shown by REFRESH_POSITION
     * binds.
     */
    private int mPosition;
    /**
     * Payload codes passed to notifyItemChanged and read by the payload overload of
     * onBindViewHolder: seek bar progress, play/pause icon, footer text and full row redraw.
     */
    private static final int REFRESH_POSITION = 1;
    private static final int REFRESH_STATUE = 2;
    private static final int REFRESH_FOOT = 3;
    private static final int REFRESH_UI = 4;
    /**
     * Set once loadMusic has given the player a data source; until then pause, start, stop and
     * seek do nothing and isPlaying reports false.
     */
    private boolean mIsLoad = false;
    /**
     * Preview window chosen on the seek bar; playback is kept between mMin and mMax, and the
     * window resets to the whole item when a row is selected.
     */
    private int mMin = 0;
    private int mMax = 10 * 1000;
    private int mDuration = 0;
    /**
     * Positions with a download in progress, stored as strings so contains and remove(Object)
     * match by value rather than treating the number as an index.
     */
    private final ArrayList<String> mDownPosition = new ArrayList<>();
    /**
     * Positions whose last download failed; they show a retry icon until a later download of that
     * position finishes.
     */
    private final ArrayList<String> mDownFailed = new ArrayList<>();
    /**
     * Cap on downloads tracked at once; startDown returns without starting anything once it is
     * reached.
     */
    private final static int MAX_DOWN = 10;
    private FootLoading mLoadingStatue = FootLoading.LOADING;
    /**
     * Whether playback was running when the user pressed the seek bar, so it can resume on
     * release.
     */
    private boolean mPlaying;

    /**
     * Footer states: LOADING shows the spinner with the load-more prompt, LOADING_ING shows the
     * spinner with the loading text, and LOADING_NO hides the spinner and says the bottom is
     * reached.
     */
    public enum FootLoading {
        LOADING, LOADING_ING, LOADING_NO
    }

    public SoundAdapter(Context context, RequestManager requestManager) {
        TAG = this.toString();
        mContext = context;
        mRequestManager = requestManager;
    }

    /**
     * When the item click listener implements this type, onPreview is also called with the row a
     * tap has just selected.
     */
    public interface ItemClickListener<E> extends OnItemClickListener<E> {
        void onPreview(int position);
    }

    /**
     * Clears the tracked downloads, then cancels every DownLoadUtils transfer; any Canceled
     * callbacks then reach endDown, which only redraws since the set is already empty.
     */
    public void closeDown() {
        mDownPosition.clear();
        DownLoadUtils.forceCancelAll();
    }

    private void notifyItemClicked(int position, View view) {
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(position, getItem(position));
    }

    /**
     * Returns null for positions outside the list, including the footer position.
     */
    public WebMusicInfo getItem(int position) {
        if (position >= 0 && position < mMusicList.size()) {
            return mMusicList.get(position);
        }
        return null;
    }

    /**
     * Starts one transfer with the position passed as the download id; each callback casts the id
     * back to a position. Failure and cancel both end in endDown, so the row leaves the loading
     * state either way.
     */
    private void downFile(int position, String target, String storePath) {
        new DownLoadUtils(mContext, position, target, storePath).DownFile(new IDownListener() {

            @Override
            public void onProgress(long id, int max) {
            }

            @Override
            public void onFailed(long id, int state) {
                // Record the failure once so the row shows the retry icon.
                if (!mDownFailed.contains(String.valueOf(id))) {
                    mDownFailed.add(String.valueOf(id));
                }
                endDown((int) id);
            }

            @Override
            public void Finished(long id, String path) {
                downFinished((int) id, path);
            }

            @Override
            public void Canceled(long id) {
                endDown((int) id);
            }
        });
    }

    /**
     * Stores the downloaded path on the item and refreshes its exists flag before anything reads
     * it.
     */
    private void downFinished(int position, String path) {
        if (position >= 0 && position < mMusicList.size()) {
            WebMusicInfo webMusicInfo = mMusicList.get(position);
            webMusicInfo.setLocalPath(path);
            webMusicInfo.checkExists();
            // With no row selected, the finished row becomes the preview. mMax is assigned after
            // loadMusic, so the window ends at the item's listed duration and replaces the value
            // loadMusic read from the player.
            if (lastCheck == -1) {
                lastCheck = position;
                loadMusic();
                mMin = 0;
                mMax = (int) webMusicInfo.getDuration();
            }
            // A success clears any earlier failure recorded for this position.
            mDownFailed.remove(String.valueOf(position));
            endDown(position);
        } else {
            // The list may have been replaced in the meantime; the position is still removed from
            // the in-progress set.
            endDown(position);
        }
    }

    /**
     * Creates the player lazily and wires its progress callback, then stops whatever was playing
     * and loads the selected item if its file exists. If the file is missing, the player stays
     * stopped and mIsLoad keeps its previous value.
     */
    private void loadMusic() {
        if (mMusicPlayer == null && mContext != null) {
            mMusicPlayer = new MusicPlayer(mContext);
            mMusicPlayer.setProgressListener((player, seconds) -> {
                onPlayerProgress(player, seconds);
            });
        }
        if (mMusicPlayer != null) {
            mMusicPlayer.stop();
            if (lastCheck >= 0 && lastCheck < mMusicList.size()) {
                WebMusicInfo webMusicInfo = mMusicList.get(lastCheck);
                webMusicInfo.checkExists();
                if (webMusicInfo.isExists()) {
                    mMusicPlayer.reset();
                    mMusicPlayer.setDataSource(webMusicInfo.getLocalPath());
                    mMusicPlayer.build();
                    // The window end comes from the loaded player's duration, in the same units
                    // onPlayerProgress compares against.
                    mMax = Utils.s2ms(mMusicPlayer.getDuration());
                    mDuration = mMax;
                    mIsLoad = true;
                }
            }
        }
    }

    /**
     * Runs on each player progress tick. Example with mMin 2000 and mMax 8000: a converted
     * position of 1500 seeks to 2000, 8000 seeks back to 2000 and pauses, and 5000 only refreshes
     * the selected row's seek bar.
     */
    private void onPlayerProgress(MusicPlayer player, final float seconds) {
        mPosition = Utils.s2ms(seconds);
        if (mPosition < mMin) {
            seek(mMin);
        } else if (mPosition >= mMax) {
            seek(mMin);
            onPause();
        }
        notifyItemChanged(lastCheck, REFRESH_POSITION);
    }

    private void onPlayClick(View view) {
        if (isPlaying()) {
            onPause();
        } else {
            onStart();
        }
    }

    private void onDownClick(int position, View view) {
        startDown(position);
    }

    /**
     * Full redraw, because the row that finished may also have become the selected preview row.
     */
    private void endDown(int position) {
        mDownPosition.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    /**
     * Base holder type; the fallback branch of onCreateViewHolder uses it directly with the footer
     * layout.
     */
    public class SoundHolder extends RecyclerView.ViewHolder {

        public SoundHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Views of a song row; the preview block mRlPreview holds the play button and range seek bar
     * and is shown only for the selected row.
     */
    public class SoundItemHolder extends SoundHolder {
        public Button mBtnAdd;
        public ImageView mIvDownState;
        public TextView mTvName;
        public TextView mTvDuration;
        public ImageView mIvPlayState;
        public ExpRangeSeekBar mSbTime;
        public RelativeLayout mRlPreview;

        public SoundItemHolder(@NonNull View itemView) {
            super(itemView);
            mBtnAdd = Utils.$(itemView, R.id.item_add);
            mIvDownState = Utils.$(itemView, R.id.down_state);
            mTvName = Utils.$(itemView, R.id.name);
            mTvDuration = Utils.$(itemView, R.id.duration);
            mIvPlayState = Utils.$(itemView, R.id.play_state);
            mSbTime = Utils.$(itemView, R.id.seek);
            mRlPreview = Utils.$(itemView, R.id.rl_preview);
        }
    }

    public class SoundFootHolder extends SoundHolder {
        public TextView mTvPrompt;
        public ProgressBar mLoading;

        public SoundFootHolder(View itemView) {
            super(itemView);
            mTvPrompt = Utils.$(itemView, R.id.tv_prompt);
            mLoading = Utils.$(itemView, R.id.progress);
        }
    }

    /**
     * False until a file is loaded, even if a player already exists.
     */
    private boolean isPlaying() {
        return mMusicPlayer != null && mIsLoad && mMusicPlayer.isPlaying();
    }

    /**
     * Pause, start and stop act only on a loaded player, and then refresh just the play icon of
     * the selected row via REFRESH_STATUE.
     */
    private void onPause() {
        if (mMusicPlayer != null && mIsLoad) {
            mMusicPlayer.pause();
            notifyItemChanged(lastCheck, REFRESH_STATUE);
        }
    }

    private void onStart() {
        if (mMusicPlayer != null && mIsLoad) {
            mMusicPlayer.start();
            notifyItemChanged(lastCheck, REFRESH_STATUE);
        }
    }

    public void onStop() {
        if (mMusicPlayer != null && mIsLoad) {
            mMusicPlayer.stop();
            notifyItemChanged(lastCheck, REFRESH_STATUE);
        }
    }

    /**
     * Nulling the player makes the next loadMusic build a fresh one.
     */
    public void recycle() {
        closeDown();
        if (mMusicPlayer != null) {
            mMusicPlayer.release();
            mMusicPlayer = null;
        }
    }

    /**
     * msec is in the mMin/mMax units and is converted with Utils.ms2s before seeking.
     */
    private void seek(int msec) {
        if (mMusicPlayer != null && mIsLoad) {
            mMusicPlayer.seekTo(Utils.ms2s(msec));
        }
    }

    public int getMin() {
        return mMin;
    }

    public int getMax() {
        return mMax;
    }

    /**
     * Position mMusicList.size() is the footer row, so only the footer is rebound.
     */
    public void setLoadingStatue(FootLoading loadingStatue) {
        mLoadingStatue = loadingStatue;
        notifyItemChanged(mMusicList.size(), REFRESH_FOOT);
    }

    /**
     * The network toast only warns; the guards below still decide whether a download starts.
     */
    public void startDown(final int position) {
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            Utils.autoToastNormal(mContext, R.string.please_check_network);
        }
        if (mDownPosition.contains(String.valueOf(position))) {
            return;
        }
        if (position < 0 || position >= mMusicList.size()) {
            return;
        }
        // At MAX_DOWN (10) active positions the request is dropped, not queued.
        if (mDownPosition.size() >= MAX_DOWN) {
            return;
        }
        WebMusicInfo item = getItem(position);
        if (item == null) {
            return;
        }
        // Mark the position in progress before starting, so the row redraws with the loading gif
        // and a second tap is ignored.
        mDownPosition.add(String.valueOf(position));
        notifyItemChanged(position, REFRESH_UI);
        String path = item.getLocalPath();
        // Reuse an existing local path; otherwise derive one from the music URL.
        if (TextUtils.isEmpty(path)) {
            path = PathUtils.getMusicPath(item.getMusicUrl());
        }
        downFile(position, item.getMusicUrl(), path);
    }

    /**
     * Binds a song row. A downloaded item shows the add button, and the selected one also gets the
     * preview controls. Other items show a state icon (loading gif while in progress, retry after
     * a failure, download otherwise) that starts a download when tapped.
     */
    private void updateUI(SoundItemHolder holder, WebMusicInfo item, int position) {
        holder.mTvName.setText(item.getMusicName());
        holder.mTvDuration.setText(DateTimeUtils.stringForTime(item.getDuration()));
        if (item.isExists()) {
            holder.mBtnAdd.setVisibility(View.VISIBLE);
            holder.mIvDownState.setVisibility(View.GONE);
            holder.mBtnAdd.setOnClickListener(view -> {
                notifyItemClicked(position, view);
            });
            if (position == lastCheck) {
                holder.mRlPreview.setVisibility(View.VISIBLE);
                holder.mIvPlayState.setImageResource(isPlaying() ? R.drawable.edit_music_pause : R.drawable.edit_music_play);
                holder.mIvPlayState.setOnClickListener(view -> {
                    onPlayClick(view);
                });
                Log.e(TAG, "info.getDuration():===> " + item.getDuration());
                holder.mSbTime.setDuration((int) item.getDuration());
                // The handles start at the current window, which is reset to 0..duration whenever
                // a row is selected.
                holder.mSbTime.setHandleValue(mMin, mMax);
                holder.mSbTime.resetProgress();
                holder.mSbTime.setAutoScroll();
                holder.mSbTime.canTouchRight();
                holder.mSbTime.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                    @Override
                    public void onActionDown(int value) {
                        // Remember the play state and pause while the user drags.
                        mPlaying = isPlaying();
                        onPause();
                    }

                    @Override
                    public void onRangeSeekBarValuesChanged(RangeSeekBar seekBar, int min, int max) {
                        mMin = min;
                        mMax = max;
                    }

                    @Override
                    public void onPlay(int value) {
                        // On release, restart from the window start and resume only if playback
                        // was running before the press.
                        seek(mMin);
                        if (mPlaying) {
                            onStart();
                        }
                    }
                });
            } else {
                holder.mRlPreview.setVisibility(View.GONE);
            }
        } else {
            holder.mBtnAdd.setVisibility(View.GONE);
            holder.mIvDownState.setVisibility(View.VISIBLE);
            holder.mRlPreview.setVisibility(View.GONE);
            if (mDownPosition.contains(String.valueOf(position))) {
                GlideUtils.setCoverGif(mRequestManager, holder.mIvDownState, R.drawable.gif_loading, 0);
            } else if (mDownFailed.contains(String.valueOf(position))) {
                holder.mIvDownState.setImageResource(R.drawable.ic_retry_gray);
            } else {
                holder.mIvDownState.setImageResource(R.drawable.down_btn);
            }
            holder.mIvDownState.setOnClickListener(view -> {
                onDownClick(position, view);
            });
        }
    }

    /**
     * Replaces the whole list. Playback stops first, while lastCheck still points at the old row;
     * then downloads, failures and the selection are cleared. A null or empty list leaves only the
     * footer.
     */
    public void addStyles(ArrayList<WebMusicInfo> list) {
        onStop();
        closeDown();
        mDownFailed.clear();
        lastCheck = -1;
        mMusicList.clear();
        if (list != null && list.size() > 0) {
            mMusicList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still shows it.
        return mMusicList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer; for example, with 3 songs the count is 4 and position 3
        // returns TYPE_FOOTER.
        if (position + 1 >= getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public SoundAdapter.SoundHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = null;
            // Pad devices get their own row layout.
            if (SdkEntry.getSdkService().getUIConfig().isPad()) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pad_item_sound, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sound, parent, false);
            }
            // One listener per row view, kept as the view tag so onBindViewHolder can store the
            // row's current position on it at each bind; position below is that stored value.
            final BaseItemClickListener onClickListener = new BaseItemClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // Rows with a download in progress ignore taps.
                    if (mDownPosition.contains(String.valueOf(position))) {
                        return;
                    }
                    // Tapping the selected row deselects it and stops playback. Tapping another
                    // row selects it, resets the window to its full duration, loads it and
                    // notifies onPreview.
                    if (position == lastCheck) {
                        lastCheck = -1;
                        onStop();
                        notifyDataSetChanged();
                    } else {
                        lastCheck = position;
                        WebMusicInfo webMusicInfo = mMusicList.get(lastCheck);
                        mMin = 0;
                        mMax = (int) webMusicInfo.getDuration();
                        loadMusic();
                        notifyDataSetChanged();
                        if (mOnItemClickListener instanceof ItemClickListener) {
                            ((ItemClickListener) mOnItemClickListener)
                                    .onPreview(position);
                        }
                    }
                }
            };
            view.setOnClickListener(onClickListener);
            view.setTag(onClickListener);
            return new SoundAdapter.SoundItemHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_foot, parent, false);
            return new SoundAdapter.SoundFootHolder(view);
        }
        // Unknown view types fall back to a plain holder with the footer layout, which binds
        // nothing.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false);
        return new SoundHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SoundHolder holder, int position) {
        if (holder instanceof SoundItemHolder) {
            SoundItemHolder itemHolder = (SoundItemHolder) holder;
            // A null entry in the list hides the row's contents instead of binding them.
            WebMusicInfo webMusicInfo = mMusicList.get(position);
            if (webMusicInfo == null) {
                itemHolder.mRlPreview.setVisibility(View.GONE);
                itemHolder.mBtnAdd.setVisibility(View.INVISIBLE);
                itemHolder.mIvDownState.setVisibility(View.GONE);
                itemHolder.mTvName.setVisibility(View.INVISIBLE);
                itemHolder.mTvDuration.setVisibility(View.INVISIBLE);
            } else {
                ((BaseItemClickListener) itemHolder.itemView.getTag()).setPosition(position);
                updateUI(itemHolder, webMusicInfo, position);
            }
        } else if (holder instanceof SoundFootHolder) {
            SoundFootHolder footHolder = (SoundFootHolder) holder;
            if (mLoadingStatue == FootLoading.LOADING) {
                footHolder.mLoading.setVisibility(View.VISIBLE);
                footHolder.mTvPrompt.setText(mContext.getString(R.string.up_load_more));
            } else if (mLoadingStatue == FootLoading.LOADING_ING) {
                footHolder.mLoading.setVisibility(View.VISIBLE);
                footHolder.mTvPrompt.setText(mContext.getString(R.string.loading));
            } else if (mLoadingStatue == FootLoading.LOADING_NO) {
                footHolder.mLoading.setVisibility(View.GONE);
                footHolder.mTvPrompt.setText(mContext.getString(R.string.already_bottom));
            }
        }

    }

    /**
     * Partial rebind that reads only the first payload. REFRESH_POSITION moves the seek bar,
     * REFRESH_STATUE swaps the play icon, REFRESH_UI reruns updateUI and REFRESH_FOOT refreshes
     * the footer text; other codes leave the holder untouched.
     */
    @Override
    public void onBindViewHolder(@NonNull SoundHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            int type = 0;
            if (holder instanceof SoundItemHolder) {
                SoundItemHolder itemHolder = (SoundItemHolder) holder;
                if (payloads.size() > 0) {
                    type = (int) payloads.get(0);
                    if (type == REFRESH_POSITION) {
                        itemHolder.mSbTime.setProgress(mPosition);
                    } else if (type == REFRESH_STATUE) {
                        itemHolder.mIvPlayState.setImageResource(isPlaying() ? R.drawable.edit_music_pause : R.drawable.edit_music_play);
                    } else if (type == REFRESH_UI) {
                        updateUI(itemHolder, getItem(position), position);
                    }
                } else {
                    onBindViewHolder(holder, position);
                }
            } else if (holder instanceof SoundFootHolder) {
                SoundFootHolder footHolder = (SoundFootHolder) holder;
                if (payloads.size() > 0) {
                    type = (int) payloads.get(0);
                    if (type == REFRESH_FOOT) {
                        if (mLoadingStatue == FootLoading.LOADING) {
                            footHolder.mLoading.setVisibility(View.VISIBLE);
                            footHolder.mTvPrompt.setText(mContext.getString(R.string.up_load_more));
                        } else if (mLoadingStatue == FootLoading.LOADING_ING) {
                            footHolder.mLoading.setVisibility(View.VISIBLE);
                            footHolder.mTvPrompt.setText(mContext.getString(R.string.loading));
                        } else if (mLoadingStatue == FootLoading.LOADING_NO) {
                            footHolder.mLoading.setVisibility(View.GONE);
                            footHolder.mTvPrompt.setText(mContext.getString(R.string.already_bottom));
                        }
                    }
                }
            }
        } else {
            // No payload means a full bind through the superclass.
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
