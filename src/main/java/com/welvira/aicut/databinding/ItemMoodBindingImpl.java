/*
 * Concrete binding for a mood item that shows an emotion image and title from the audio state,
 * plus a playing GIF. Each setter raises its own dirty bit and requests a rebind. executeBindings
 * snapshots and clears the bits, reads the audio state, records the branch it took in extra local
 * bits and updates only the views whose inputs changed. The GIF asset is loaded on a full rebind,
 * and its visibility follows both the state's player flag and the checked flag.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welvira.aicut.base.DubbingDetailsAudiosState;
import com.welvira.aicut.bindingadapter.ImageViewBindingAdapter;

public class ItemMoodBindingImpl extends ItemMoodBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView emotionImage;
    @NonNull
    public final ImageView playingGif;
    @NonNull
    public final TextView emotionTitleText;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // Dirty bits: 0x1 checked, 0x2 audio state, 0x4 full rebind; higher bits record evaluated branches
    public long mDirtyFlags = -1L;

    public ItemMoodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped, at indexes 0 to 3: the root layout, the emotion image, the
        // playing GIF and the emotion title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ItemMoodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emotionImage = (ImageView) bindings[1];
        this.emotionImage.setTag(null);
        this.playingGif = (ImageView) bindings[2];
        this.playingGif.setTag(null);
        this.emotionTitleText = (TextView) bindings[3];
        this.emotionTitleText.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4 alone, so the first pass reads everything and loads the GIF asset.
        invalidateAll();
    }

    @Override
    public void setChecked(@Nullable Boolean Checked) {
        this.checked = Checked;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public void setAudiosState(@Nullable DubbingDetailsAudiosState AudiosState) {
        this.audiosState = AudiosState;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean Checked = this.checked;
        DubbingDetailsAudiosState AudiosState = this.audiosState;
        long bindingDirty = dirtyFlags & 7L;
        String AudiosStateEmotionCover = null;
        boolean AudiosStateIsPlayer;
        String AudiosStateEmotionTitle;
        int AudiosStateMyicon;
        if (bindingDirty != 0L) {
            // Text and image values are read only when the audio state or a full rebind is dirty.
            // On a checked-only change they default to null and 0, but the 0x6 check below keeps
            // them from reaching the views.
            if ((dirtyFlags & 6L) != 0L && AudiosState != null) {
                AudiosStateEmotionCover = AudiosState.getEmotionCover();
                AudiosStateEmotionTitle = AudiosState.getEmotionTitle();
                AudiosStateMyicon = AudiosState.getMyicon();
            } else {
                AudiosStateEmotionTitle = null;
                AudiosStateMyicon = 0;
            }
            // The player flag is read on any dirty bit, including a checked-only change, because
            // GIF visibility depends on it.
            if (AudiosState != null) {
                AudiosStateIsPlayer = AudiosState.isPlayer();
            } else {
                AudiosStateIsPlayer = false;
            }
            if (bindingDirty != 0L) {
                // 0x40 and 0x20 only mark the branch taken in this local copy; mDirtyFlags has
                // already been zeroed and is not touched.
                if (AudiosStateIsPlayer) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            AudiosStateEmotionTitle = null;
            AudiosStateIsPlayer = false;
            AudiosStateMyicon = 0;
        }

        // The playing animation is shown only while playing and checked
        long playerDirty = 0x40L & dirtyFlags;
        int gifVisibility;
        if (playerDirty != 0L) {
            // safeUnbox turns a null checked into false, so a null hides the GIF while playing.
            boolean androidBooleanChecked = ViewDataBinding.safeUnbox(Checked);
            if (playerDirty != 0L) {
                dirtyFlags |= androidBooleanChecked ? 0x10L : 0x8L;
            }
            if (!androidBooleanChecked) {
                gifVisibility = View.GONE;
            } else {
                gifVisibility = View.VISIBLE;
            }
        } else {
            gifVisibility = View.VISIBLE;
        }
        // Worked case: checked true and playing sets 0x40 and gives VISIBLE. Checked true but not
        // playing skips that block with VISIBLE, and this check turns it to GONE.
        long visibilityDirty = 7L & dirtyFlags;
        if (visibilityDirty != 0L) {
            if (!AudiosStateIsPlayer) {
                gifVisibility = View.GONE;
            }
        } else {
            gifVisibility = View.VISIBLE;
        }

        // The emotion image and title are pushed only when the state or a full rebind is dirty;
        // the cover passed here stays null whenever the state is null.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageViewBindingAdapter.setImgViewImg(this.emotionImage, AudiosStateMyicon, AudiosStateEmotionCover);
            TextViewBindingAdapter.setText(this.emotionTitleText, AudiosStateEmotionTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The GIF source is a fixed asset, so it is loaded only on a full rebind.
            ImageViewBindingAdapter.glideGifUrls(this.playingGif, "file:///android_asset/player_gif.gif");
        }
        if (visibilityDirty != 0L) {
            this.playingGif.setVisibility(gifVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 90 and 83 are the ids notified by setChecked and setAudiosState respectively.
        if (90 == variableId) {
            setChecked((Boolean) variable);
        } else if (83 == variableId) {
            setAudiosState((DubbingDetailsAudiosState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
