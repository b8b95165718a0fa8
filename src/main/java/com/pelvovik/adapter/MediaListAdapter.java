/*
 * Shows gallery images and videos in a grid of select_photo_list_items rows, each with a
 * thumbnail, a duration for videos and an add button. Data arrives through addAll, which may put a
 * null placeholder row first; onBindViewHolder treats any null item as that row. Taps go out
 * through two listeners: ClickListener for adding and long presses, and IAdapterListener for edits
 * and for the screen's settings. IAdapterListener must be set before addAll or any bind, because
 * both read it without a null check. Pad mode is fixed at construction and adds a checked row
 * tracked in lastCheck, with its own click, long-press and touch handling.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.api.ChangeLanguageHelper;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.model.ImageItem;
import com.pelvovik.ui.ExtImageView;
import com.pelvovik.ui.ExtPreviewFrameLayout;
import com.pelvovik.utils.DateTimeUtils;
import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.gallery.IVideo;

import java.util.ArrayList;

/**
 * 媒体列表适配器。
 */

public class MediaListAdapter extends BaseRVAdapter<MediaListAdapter.MediaHolder> {

    /**
     * Inner (non-static) holder: its constructor reads the adapter's isPad and mContext, so
     * holders can be built only after the adapter constructor has set them.
     */
    public class MediaHolder extends RecyclerView.ViewHolder {

        /**
         * 选中
         */
        public ImageView
                mSelected;
        /**
         * 缩略图
         */
        public ImageView
                thumbnail;

        /**
         * Its background marks whether the row is the checked one in pad mode.
         */
        public ImageView extDraw;

        /**
         * Square frame; outside pad mode it takes the tap that adds the media.
         */
        public ExtPreviewFrameLayout
                pflConvertView;

        public ExtImageView
                btnAdd;

        /**
         * Switched to the English drawable when the language helper reports English.
         */
        public ImageView
                mIvWordPad;

        public TextView
                tvDuration, tvNum;

        public RelativeLayout mRvNum;
        /**
         * Shown only on the placeholder row.
         */
        public LinearLayout mRlWord;

        public MediaHolder(@NonNull View itemView) {
            super(itemView);
            pflConvertView = itemView.findViewById(R.id.paint_view);
            pflConvertView.setAspectRatio(1.0);
            thumbnail = itemView.findViewById(R.id.ivPhotoListThumbnail);
            extDraw = itemView.findViewById(R.id.extDraw);
            mSelected = itemView.findViewById(R.id.selected);
            // The selection mark is used only in pad mode; elsewhere it stays hidden for the
            // holder's lifetime.
            if (!isPad) {
                mSelected.setVisibility(View.GONE);
            }
            btnAdd = itemView.findViewById(R.id.part_add);
            tvDuration = itemView.findViewById(R.id.ivVideoDur);
            mIvWordPad = itemView.findViewById(R.id.iv_word_pad);
            // Checked once here per holder and again on every bind.
            if (ChangeLanguageHelper.isEn(mContext)) {
                mIvWordPad.setImageResource(R.drawable.word_broad_en);
            }
            tvNum = itemView.findViewById(R.id.tv_num);
            mRvNum = itemView.findViewById(R.id.rl_num);
            mRlWord = itemView.findViewById(R.id.rl_word);
        }
    }

    /**
     * 根据变量bHideText，隐藏其他文本，否则显示。
     */
    private final boolean bHideText;
    private GalleryImageFetcher mGifVideoThumbnail;
    private final Context mContext;
    /**
     * May hold null entries for the placeholder; clear swaps in a new empty list.
     */
    private ArrayList<ImageItem> mArrImageItems;
    private ClickListener mListener;
    private IAdapterListener mIAdapterListener;

    /**
     * Read once in the constructor; it switches onBindViewHolder between the pad click handling
     * and the single-tap add path.
     */
    private boolean isPad = false;

    /**
     * isPad is read from the SDK service here, so that service must be available when the adapter
     * is built.
     */
    public MediaListAdapter(Context context, GalleryImageFetcher gif,
                             boolean bHideText) {
        mContext = context;
        mGifVideoThumbnail = gif;
        mArrImageItems = new ArrayList<>();
        this.bHideText = bHideText;
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
    }

    /**
     * Non-pad tap path: always reports onAdd with false, unlike the pad thumbnail tap which
     * reports true.
     */
    private void dispatchAdd(int index, View view) {
        if (mListener != null) {
            mListener.onAdd(index, false);
        }

    }

    /**
     * Requires setIAdapterListener first, since isAppend() is called without a null check. When
     * appending with text shown, a null placeholder goes at index 0, so every item then sits one
     * position after its index in imageInfos.
     */
    public void addAll(ArrayList<ImageItem> imageInfos) {
        mArrImageItems.clear();
        if (mIAdapterListener.isAppend() && !bHideText) {
            mArrImageItems.add(null);
        }
        // For example, three items with append on and text shown give getItemCount 4, with
        // imageInfos.get(0) at position 1.
        mArrImageItems.addAll(imageInfos);
        // A full refresh, since the whole list is replaced.
        notifyDataSetChanged();
    }

    /**
     * Leaves an empty list, never null, so getItemCount stays usable; it does not refresh the
     * view.
     */
    public void clear() {
        if (mArrImageItems != null) {
            mArrImageItems.clear();
            mArrImageItems = null;
        }
        mArrImageItems = new ArrayList<>();
    }

    public int getCount() {
        // Unlike getItemCount, this guards against a null list.
        return mArrImageItems == null ? 0 : mArrImageItems.size();
    }

    public ImageItem getItem(int position) {
        // Throws for a position outside the list; a null result can also be the placeholder row.
        return mArrImageItems == null ? null : mArrImageItems.get(position);
    }


    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, final int position) {

        holder.btnAdd.setRepeatClickIntervalTime(800);

        // Repeated on each bind; it only ever switches to the English drawable, never back.
        if (ChangeLanguageHelper.isEn(mContext)) {
            holder.mIvWordPad.setImageResource(R.drawable.word_broad_en);
        }

        // These listeners capture the position at bind time and report it even if rows shift
        // before the view is rebound.
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIAdapterListener != null) {
                    // position counts the placeholder row, so with a placeholder it is one more
                    // than the item's index in the list given to addAll.
                    mIAdapterListener.onEdit(position);
                }
            }
        });

        // Pad mode: a thumbnail tap marks that row as lastCheck and reports onAdd(position, true);
        // the selection mark clears the mark and reports false.
        if (isPad) {

            holder.mSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lastCheck = -1;
                    if (mListener != null) {
                        mListener.onAdd(position, false);
                    }
                    // A full refresh, so the previously checked row also redraws its background.
                    notifyDataSetChanged();
                }
            });

            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lastCheck = position;
                    if (mListener != null) {
                        mListener.onAdd(position, true);
                    }
                    notifyDataSetChanged();
                }
            });


            holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The highlight only updates at the next refresh, which the touch listener
                    // below triggers when a ClickListener is set.
                    lastCheck = -1;
                    // Replaces any earlier touch listener on this view. isTouch lets this listener
                    // report onLongView only once, with the thumbnail's window coordinates;
                    // returning false leaves the touch stream to the view.
                    view.setOnTouchListener(new View.OnTouchListener() {
                        public boolean isTouch = true;

                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            int[] rect = new int[2];
                            holder.thumbnail.getLocationInWindow(rect);//获取在窗口内的坐标
                            if (mListener != null && isTouch) {
                                isTouch = false;
                                mListener.onLongView(position, motionEvent, rect);
                                notifyDataSetChanged();
                            }
                            return false;
                        }
                    });
                    // Returning false leaves the long click unconsumed, so the view's other
                    // handling of the press goes on.
                    return false;
                }
            });

            // Set on every bind in pad mode, so a recycled row loses a stale highlight.
            if (lastCheck == position) {
                holder.extDraw.setBackgroundResource(R.color.text_p);
            } else {
                holder.extDraw.setBackgroundResource(R.color.pad_bg_color);
            }
        } else {
            holder.pflConvertView.setOnClickListener(view -> dispatchAdd(position, view));
        }

        // Null for the placeholder row.
        ImageItem mImageItem = getItem(position);

        // Set before the item check so the placeholder branch below can hide it again.
        holder.btnAdd.setVisibility(mIAdapterListener.isShowAddBtn() ? View.VISIBLE : View.GONE);

        if (mImageItem != null) {
            holder.mRlWord.setVisibility(View.GONE);

            /// !!! 开始绑定图片
            if (mImageItem.image.isValid()) {

                // After recycle() the fetcher is null and valid images are no longer loaded.
                if (mGifVideoThumbnail != null) {

                    // Both branches load the image; the tag only records which image this recycled
                    // view last showed.
                    if (mImageItem.image.equals(holder.thumbnail
                            .getTag())) {
                        mGifVideoThumbnail.loadImage(mImageItem.image,
                                holder.thumbnail);
                    } else {
                        mGifVideoThumbnail.loadImage(mImageItem.image,
                                holder.thumbnail);
                        holder.thumbnail.setTag(mImageItem.image);
                    }
                }
            } else {
                // An invalid media gets a failure drawable that matches its kind.
                if (mImageItem.image instanceof IVideo) {
                    holder.thumbnail.setImageResource(R.drawable.gallery_video_failed);
                } else {
                    holder.thumbnail.setImageResource(R.drawable.gallery_image_failed);
                }
            }
            // The add button background and the duration view are set for both kinds on every
            // bind, so a recycled row never shows the other kind's state.
            if (mImageItem.image instanceof IVideo) {
                holder.btnAdd.setBackgroundResource(R.drawable.select_video);
                holder.tvDuration.setVisibility(View.VISIBLE);
                holder.tvDuration.setText(DateTimeUtils.stringForTime((int) ((IVideo) mImageItem.image).getDuration()));
            } else {
                holder.btnAdd.setBackgroundResource(R.drawable.select_image);
                holder.tvDuration.setVisibility(View.GONE);
                // Clears text left over from a recycled video row.
                holder.tvDuration.setText(null);
            }

        } else {
            // A null item is the placeholder row: it shows the word pad, with no add button or
            // duration.
            holder.mRlWord.setVisibility(View.VISIBLE);
            holder.btnAdd.setVisibility(View.GONE);
            holder.tvDuration.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated against the parent for its layout params but not attached; RecyclerView adds
        // the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_photo_list_items, parent, false);

        return new MediaHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Reads the list directly; clear always leaves a list, so this never sees null after it.
        return mArrImageItems.size();
    }

    public void recycle() {
        // Binding still works afterwards; rows with valid images then keep whatever their
        // thumbnail view last showed.
        mGifVideoThumbnail = null;
    }

    /**
     * Must be set before addAll and before any bind, which call isAppend and isShowAddBtn without
     * a null check.
     */
    public void setIAdapterListener(IAdapterListener listener) {
        mIAdapterListener = listener;
    }

    public void setListener(ClickListener listener) {
        this.mListener = listener;
    }

    /** Taps on a media: add it (pad: checked or not), or a long press at that place of the window. */
    public interface ClickListener {
        /**
         * checked is true only for a thumbnail tap in pad mode; position counts the placeholder
         * row.
         */
        void onAdd(int position, boolean checked);

        /**
         * location holds the thumbnail's x and y in the window, from getLocationInWindow.
         */
        void onLongView(int position, MotionEvent event, int[] location);
    }

    /** What the list asks its screen: whether a leading placeholder row shows, whether the add buttons show, and a media to edit. */
    public interface IAdapterListener {
        /**
         * Read in addAll: true, with text shown, puts a null placeholder first.
         */
        boolean isAppend();

        /**
         * Read on every bind to show or hide each row's add button.
         */
        boolean isShowAddBtn();

        /**
         * Called from a row's add button with that row's position.
         */
        void onEdit(int position);
    }

}
