/*
 * Binds the dubbing details screen to its view model: setters and LiveData callbacks only set bits
 * in mDirtyFlags and request a rebind, and executeBindings later clears those bits, re-reads just
 * the LiveData whose bits are set and pushes the values into the views. Seven LiveData slots
 * (title, foot list data, two refresh flags, the dubber bean, the collection flag and the mood
 * list data) are observed through updateLiveDataRegistration, so onFieldChange maps slot numbers
 * back to bits. An included title bar has its own binding, with forwarded invalidation, lifecycle
 * and binding pass. Three click listeners route taps by id to the click proxy.
 */
package com.welvira.aicut.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.welvira.aicut.adapter.DubbingDetailsFootAdapter;
import com.welvira.aicut.adapter.MoodAdapter;
import com.welvira.aicut.base.ClassificationIdList;
import com.welvira.aicut.base.DubbingDetailsAudiosState;
import com.welvira.aicut.base.DubbingDubberListState;
import com.welvira.aicut.bindingadapter.ImageViewBindingAdapter;
import com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter;
import com.welvira.aicut.ui.DubbingDetailsActivity;
import com.welvira.aicut.viewmodel.DubbingDetailsViewModel;

import com.welvira.aicut.R;
import com.welvira.aicut.generated.callback.OnClickListener;

import java.util.ArrayList;

/**
 * Data bindings for the dubbing details activity.
 */
public class ActivityDubbingDetailsBindingImpl extends ActivityDubbingDetailsBinding implements OnClickListener.Listener {
  /**
   * Slot 0, the root, includes one include_base_title layout whose binding is stored at slot 11;
   * 14 is the size of the bindings array.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(0, 
      new String[]{"include_base_title"},
      new int[]{11},
      new int[]{com.welvira.aicut.R.layout.include_base_title});
    // Views that have ids but no expressions; mapBindings stores them at slots 12 and 13 so the
    // constructor can hand them on.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.welvira.aicut.R.id.guideline2, 12);
    sViewsWithIds.put(com.welvira.aicut.R.id.guideline3, 13);
  }
  // views
  @NonNull
  public final ConstraintLayout mboundView0;
  /**
   * Tap target for use() through callback id 3, with a pill-shaped background set once on a full
   * rebind.
   */
  @NonNull
  public final TextView mboundView10;
  /**
   * Collection toggle icon; its drawable follows the collection flag and a tap calls
   * changeCollection() through callback id 2.
   */
  @NonNull
  public final ImageView mboundView5;
  /**
   * Mood list, fed from viewModel.submit through moodAdapter.
   */
  @NonNull
  public final RecyclerView mboundView8;
  /**
   * Foot list, fed from viewModel.footSubmit through footAdapter.
   */
  @NonNull
  public final RecyclerView mboundView9;
  @Nullable
  public final IncludeBaseTitleBinding mboundView1;
  /**
   * Each wraps this binding with a source id (mCallback2 is 1, mCallback3 is 2, mCallback4 is 3)
   * that _internalCallbackOnClick switches on.
   */
  @Nullable
  public final android.view.View.OnClickListener mCallback3;
  @Nullable
  public final android.view.View.OnClickListener mCallback4;
  @Nullable
  public final android.view.View.OnClickListener mCallback2;

  /**
   * mapBindings walks the inflated tree once and collects the 14 views into an array indexed by
   * the slots declared above.
   */
  public ActivityDubbingDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  public ActivityDubbingDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 7 is the number of LiveData slots, 0 to 6, that executeBindings registers.
    super(bindingComponent, root, 7
      , (ConstraintLayout) bindings[6]
      , (TextView) bindings[7]
      , (ConstraintLayout) bindings[12]
      , (ShapeableImageView) bindings[1]
      , (TextView) bindings[4]
      , (ImageView) bindings[3]
      , (TextView) bindings[2]
      , (TextView) bindings[13]
      );
    // Clearing each tag removes the marker the layout used so mapBindings could find that view.
    this.rootLayout.setTag(null);
    this.demoTextView.setTag(null);
    this.mboundView1 = (IncludeBaseTitleBinding) bindings[11];
    // Registers the title include as a child binding, so its rebind requests go through this
    // binding.
    setContainedBinding(this.mboundView1);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView10 = (TextView) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView5 = (ImageView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView8 = (RecyclerView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (RecyclerView) bindings[9];
    this.mboundView9.setTag(null);
    this.avatarImage.setTag(null);
    this.coverImage.setTag(null);
    this.introTextView.setTag(null);
    this.nicknameTextView.setTag(null);
    setRootTag(root);
    // listeners
    mCallback3 = new OnClickListener(this, 2);
    mCallback4 = new OnClickListener(this, 3);
    mCallback2 = new OnClickListener(this, 1);
    // Runs after the field initializer has set mDirtyFlags to all ones, replacing that with just
    // the full-rebind bit.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x800 (2048) is part of every mask in executeBindings, so the next pass re-reads every
        // LiveData and reapplies the one-time backgrounds and listeners.
        mDirtyFlags = 2048;
    }
    // The include keeps its own dirty flags, so it has to be invalidated separately.
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the include counts too, since it binds in the same pass.
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (60 == variableId) {
      setViewModel((DubbingDetailsViewModel) variable);
    }
    else if (82 == variableId) {
      setMoodAdapter((MoodAdapter) variable);
    }
    else if (58 == variableId) {
      setClickProxy((DubbingDetailsActivity.ClickProxy) variable);
    }
    else if (59 == variableId) {
      setFootAdapter((DubbingDetailsFootAdapter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Each setter stores the value, sets its own bit (0x80 view model, 0x100 mood adapter, 0x200
   * click proxy, 0x400 foot adapter), notifies observers of the property and schedules a rebind.
   */
  public void setViewModel(@Nullable DubbingDetailsViewModel ViewModel) {
    this.viewModel = ViewModel;
    // The lock guards mDirtyFlags because executeBindings reads and clears it under the same
    // monitor.
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(60);
    super.requestRebind();
  }
  public void setMoodAdapter(@Nullable MoodAdapter MoodAdapter) {
    this.moodAdapter = MoodAdapter;
    synchronized(this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(82);
    super.requestRebind();
  }
  public void setClickProxy(@Nullable DubbingDetailsActivity.ClickProxy ClickProxy) {
    this.clickProxy = ClickProxy;
    synchronized(this) {
      // 0x200 is not in 0xdff, so a new click proxy triggers a pass that changes no view; the
      // click handlers read the field directly.
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(58);
    super.requestRebind();
  }
  public void setFootAdapter(@Nullable DubbingDetailsFootAdapter FootAdapter) {
    this.footAdapter = FootAdapter;
    synchronized(this) {
      mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(59);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The include gets the same owner, so its LiveData is observed under the same lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    mboundView1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 title, 1 footSubmit, 2
    // notifyFootRecycler, 3 bean, 4 collection, 5 submit, 6 notifyRecycler. Returning true asks
    // for a rebind, and an unknown slot is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onChangeViewModelClassifications((MutableLiveData<ArrayList<ClassificationIdList>>) object, fieldId);
      case 2 :
        return onChangeViewModelNotifyFootRecycler((MutableLiveData<Boolean>) object, fieldId);
      case 3 :
        return onChangeViewModelBean((MutableLiveData<DubbingDubberListState>) object, fieldId);
      case 4 :
        return onChangeViewModelCollection((MutableLiveData<Boolean>) object, fieldId);
      case 5 :
        return onChangeViewModelAudios((MutableLiveData<ArrayList<DubbingDetailsAudiosState>>) object, fieldId);
      case 6 :
        return onChangeViewModelNotifyRecycler((MutableLiveData<Boolean>) object, fieldId);
      default:
        return false;
    }
  }
  public final boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
    // Only fieldId 0, a change of the whole value, sets the bit; any other field id is ignored and
    // returns false. The six handlers below follow the same pattern with bits 0x2 to 0x40.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeViewModelClassifications(MutableLiveData<ArrayList<ClassificationIdList>> ViewModelClassifications, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeViewModelNotifyFootRecycler(MutableLiveData<Boolean> ViewModelNotifyFootRecycler, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeViewModelBean(MutableLiveData<DubbingDubberListState> ViewModelBean, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeViewModelCollection(MutableLiveData<Boolean> ViewModelCollection, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeViewModelAudios(MutableLiveData<ArrayList<DubbingDetailsAudiosState>> ViewModelAudios, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeViewModelNotifyRecycler(MutableLiveData<Boolean> ViewModelNotifyRecycler, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing under the lock means a change that arrives mid-pass sets a fresh bit for
    // the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Local copies keep one consistent set of variables for the whole pass.
    DubbingDetailsViewModel viewModel = this.viewModel;
    MoodAdapter moodAdapter = this.moodAdapter;
    DubbingDetailsFootAdapter footAdapter = this.footAdapter;
    LiveData<String> viewModelTitle = null;
    String viewModelTitleGetValue = null;
    LiveData<ArrayList<ClassificationIdList>> viewModelFootSubmit = null;
    ArrayList<ClassificationIdList> viewModelFootSubmitGetValue = null;
    LiveData<Boolean> viewModelNotifyFootRecycler = null;
    boolean viewModelNotifyFootRecyclerGetValue = false;
    LiveData<DubbingDubberListState> viewModelBean = null;
    DubbingDubberListState viewModelBeanGetValue = null;
    String viewModelBeanGetValueNickname = null;
    String viewModelBeanGetValueIntro = null;
    String viewModelBeanGetValueAvatar = null;
    String viewModelBeanGetValueDemoText = null;
    int viewModelBeanRate = 0;
    boolean viewModelBeanRateEquals2 = false;
    boolean viewModelBeanRateEquals1 = false;
    LiveData<Boolean> viewModelCollection = null;
    boolean viewModelCollectionGetValue = false;
    Drawable viewModelCollectionDrawable = null;
    LiveData<ArrayList<DubbingDetailsAudiosState>> viewModelSubmit = null;
    ArrayList<DubbingDetailsAudiosState> viewModelSubmitGetValue = null;
    LiveData<Boolean> viewModelNotifyRecycler = null;
    boolean viewModelNotifyRecyclerGetValue = false;
    Drawable viewModelBeanRateEquals1Drawable = null;
    Drawable viewModelBeanRateDrawable = null;

    // 0xdff is every stored bit except 0x200, the click proxy, so this block runs for any data,
    // adapter, view-model or full-rebind change.
    if ((dirtyFlags & 0xdffL) != 0) {
        // 0x881 combines the title bit 0x1, the view-model bit 0x80 and the full-rebind bit 0x800;
        // the other sections pair their own bit with the same two.
        if ((dirtyFlags & 0x881L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // Moves the slot-0 observer to the current LiveData; with a null view model this
                // passes null and drops any earlier observer.
                updateLiveDataRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read ViewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
        }
        // 0xc82 also contains 0x400, so a new foot adapter re-reads footSubmit and is fed the
        // current list.
        if ((dirtyFlags & 0xc82L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.footSubmit
                    viewModelFootSubmit = viewModel.getFootSubmit();
                }
                updateLiveDataRegistration(1, viewModelFootSubmit);

                if (viewModelFootSubmit != null) {
                    // read ViewModel.footSubmit.getValue()
                    viewModelFootSubmitGetValue = viewModelFootSubmit.getValue();
                }
        }
        if ((dirtyFlags & 0x884L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.notifyFootRecycler
                    viewModelNotifyFootRecycler = viewModel.getNotifyFootRecycler();
                }
                updateLiveDataRegistration(2, viewModelNotifyFootRecycler);

                // read safeUnbox(ViewModel.notifyFootRecycler.getValue())
                viewModelNotifyFootRecyclerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
                        viewModelNotifyFootRecycler != null ? viewModelNotifyFootRecycler.getValue() : null);
        }
        if ((dirtyFlags & 0x888L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.bean
                    viewModelBean = viewModel.getBean();
                }
                updateLiveDataRegistration(3, viewModelBean);

                if (viewModelBean != null) {
                    // read ViewModel.bean.getValue()
                    viewModelBeanGetValue = viewModelBean.getValue();
                }

                // With no bean value, nickname, intro, avatar and demo text stay null and rate
                // stays 0.
                if (viewModelBeanGetValue != null) {
                    viewModelBeanGetValueNickname = viewModelBeanGetValue.getNickname();
                    viewModelBeanGetValueIntro = viewModelBeanGetValue.getIntro();
                    viewModelBeanRate = viewModelBeanGetValue.getRate();
                    viewModelBeanGetValueAvatar = viewModelBeanGetValue.getAvatar();
                    viewModelBeanGetValueDemoText = viewModelBeanGetValue.getDemoText();
                }

                // read ViewModel.bean.getValue().getRate() == 2
                viewModelBeanRateEquals2 = viewModelBeanRate == 2;
            // 0x8000 and 0x4000 live only in the local copy; they record which way the rate check
            // went, so the rate-1 test below runs only when rate is not 2.
            if((dirtyFlags & 0x888L) != 0) {
                if(viewModelBeanRateEquals2) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        if ((dirtyFlags & 0x890L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.collection
                    viewModelCollection = viewModel.getCollection();
                }
                // Same slot pattern as above; a null view model or value unboxes to false and
                // shows the off icon.
                updateLiveDataRegistration(4, viewModelCollection);

                // read safeUnbox(ViewModel.collection.getValue())
                viewModelCollectionGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
                        viewModelCollection != null ? viewModelCollection.getValue() : null);
            if((dirtyFlags & 0x890L) != 0) {
                if(viewModelCollectionGetValue) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

                // collected and not collected icons
                viewModelCollectionDrawable = AppCompatResources.getDrawable(mboundView5.getContext(),
                        viewModelCollectionGetValue ? R.drawable.ic_collect_on : R.drawable.ic_collect_off);
        }
        // 0x9a0 contains 0x100, so a new mood adapter receives the current submit list.
        if ((dirtyFlags & 0x9a0L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.submit
                    viewModelSubmit = viewModel.getSubmit();
                }
                updateLiveDataRegistration(5, viewModelSubmit);

                if (viewModelSubmit != null) {
                    // read ViewModel.submit.getValue()
                    viewModelSubmitGetValue = viewModelSubmit.getValue();
                }
        }
        // 0x8c0 is the notifyRecycler bit 0x40 with the view-model and full-rebind bits.
        if ((dirtyFlags & 0x8c0L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.notifyRecycler
                    viewModelNotifyRecycler = viewModel.getNotifyRecycler();
                }
                updateLiveDataRegistration(6, viewModelNotifyRecycler);

                // read safeUnbox(ViewModel.notifyRecycler.getValue())
                viewModelNotifyRecyclerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
                        viewModelNotifyRecycler != null ? viewModelNotifyRecycler.getValue() : null);
        }
    }
        // Set only when the bean section ran and rate was not 2.
        if ((dirtyFlags & 0x4000L) != 0) {
                // read ViewModel.bean.getValue().getRate() == 1
                viewModelBeanRateEquals1 = viewModelBeanRate == 1;
            if((dirtyFlags & 0x4000L) != 0) {
                if(viewModelBeanRateEquals1) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // Only rate 1 gets a drawable here; any other rate leaves it null.
                if (viewModelBeanRateEquals1) {
                    viewModelBeanRateEquals1Drawable = AppCompatResources.getDrawable(coverImage.getContext(), R.drawable.ic_rate_one);
                }
        }
        // Example: rate 2 gives ic_rate_two, rate 1 gives ic_rate_one from above, and rate 3 or
        // rate 0 (also when the bean or its value is null) gives null, which clears coverImage.
        if ((dirtyFlags & 0x888L) != 0) {
                // rate 2 and rate 1 each have their own badge
                viewModelBeanRateDrawable = viewModelBeanRateEquals2
                        ? AppCompatResources.getDrawable(coverImage.getContext(), R.drawable.ic_rate_two)
                        : viewModelBeanRateEquals1Drawable;
        }

        // Only on a full rebind: constant backgrounds and click listeners are attached once rather
        // than on every data change.
        if ((dirtyFlags & 0x800L) != 0) {
            // The colours are packed ARGB ints; the radii are in dp and converted by
            // roundedBackground.
            roundedBackground(this.rootLayout, -394497, 4.0F);

            this.mboundView1.setClickBack(mCallback2);
            this.mboundView10.setOnClickListener(mCallback4);

            roundedBackground(this.mboundView10, -16742913, 50.0F);
            this.mboundView5.setOnClickListener(mCallback3);
        }
        // The five bean-derived views update together, so one bean change refreshes demo text,
        // avatar, intro, badge and nickname.
        if ((dirtyFlags & 0x888L) != 0) {
            TextViewBindingAdapter.setText(this.demoTextView, viewModelBeanGetValueDemoText);
            ImageViewBindingAdapter.glideUrls(this.avatarImage, viewModelBeanGetValueAvatar);
            TextViewBindingAdapter.setText(this.introTextView, viewModelBeanGetValueIntro);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.coverImage, viewModelBeanRateDrawable);
            TextViewBindingAdapter.setText(this.nicknameTextView, viewModelBeanGetValueNickname);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            this.mboundView1.setTitle(viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x890L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView5, viewModelCollectionDrawable);
        }
        if ((dirtyFlags & 0x8c0L) != 0) {
            // Receives the unboxed flag, which is false when the LiveData or its value is null.
            RecyclerViewBindingAdapter.notifyChange(this.mboundView8, viewModelNotifyRecyclerGetValue);
        }
        if ((dirtyFlags & 0x9a0L) != 0) {
            // Rerun when submit, the view model or moodAdapter changes, so the list always gets
            // both the current adapter and the current data.
            RecyclerViewBindingAdapter.baseData(this.mboundView8, moodAdapter, viewModelSubmitGetValue, false, false, false);
        }
        if ((dirtyFlags & 0x884L) != 0) {
            RecyclerViewBindingAdapter.notifyChange(this.mboundView9, viewModelNotifyFootRecyclerGetValue);
        }
        if ((dirtyFlags & 0xc82L) != 0) {
            RecyclerViewBindingAdapter.baseData(this.mboundView9, footAdapter, viewModelFootSubmitGetValue, false, false, false);
        }
        // Flushes the include's own pending bindings, such as the title set above, in this same
        // pass.
        executeBindingsOn(mboundView1);
    }

    /** A solid background of the colour with corners of the radius (dp). */
    private static void roundedBackground(View view, int color, float radius) {
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(color);
        // Example: radius 4 on a screen of density 2.0 gives 8 px corners; each call builds its
        // own drawable.
        background.setCornerRadius(radius * view.getResources().getDisplayMetrics().density);
        view.setBackground(background);
    }

    /**
     * sourceId comes from the wrappers built in the constructor: 1 is the title bar back action, 2
     * the collection icon, 3 mboundView10. A null click proxy makes the tap do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        switch(sourceId) {
            case 1: {
                boolean clickProxyJavaLangObjectNull = false;
                // Read at click time, so the latest proxy is used even before any rebind.
                DubbingDetailsActivity.ClickProxy clickProxy = this.clickProxy;

                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.back();
                }
                break;
            }
            case 2: {
                boolean clickProxyJavaLangObjectNull = false;
                DubbingDetailsActivity.ClickProxy clickProxy = this.clickProxy;

                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.changeCollection();
                }
                break;
            }
            case 3: {
                boolean clickProxyJavaLangObjectNull = false;
                DubbingDetailsActivity.ClickProxy clickProxy = this.clickProxy;

                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.use();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
