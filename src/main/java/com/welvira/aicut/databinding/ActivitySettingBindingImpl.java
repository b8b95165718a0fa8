/*
 * Binds the settings screen: it maps ten views, including an embedded title bar, observes three
 * LiveData strings from SettingViewModel, and routes seven clickable areas to
 * SettingActivity.ClickProxy. Setters and LiveData callbacks only set bits in mDirtyFlags and
 * request a rebind; executeBindings later takes and clears those bits and refreshes only the views
 * whose bits are set. Clicks arrive through listener objects that each carry a source id, and
 * _internalCallbackOnClick maps that id to a proxy method.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.welvira.aicut.R;
import com.welvira.aicut.ui.SettingActivity;
import com.welvira.aicut.viewmodel.SettingViewModel;

import com.welvira.aicut.generated.callback.OnClickListener;

public class ActivitySettingBindingImpl extends ActivitySettingBinding implements OnClickListener.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Ten binding slots match the count passed to mapBindings; the root at slot 0 includes the
    // title bar layout, which lands in slot 9 and is read back as includeBaseTitle.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0, 
        new String[] {"include_base_title"},
        new int[] {9},
        new int[] {R.layout.include_base_title});
    sViewsWithIds = null;
  }

  @Nullable
  public final IncludeBaseTitleBinding includeBaseTitle;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final RelativeLayout clearLayout;

  @NonNull
  public final TextView cacheText;

  @NonNull
  public final RelativeLayout aboutMineLayout;

  @NonNull
  public final RelativeLayout privacyLayout;

  @NonNull
  public final RelativeLayout privacyLayout2;

  @NonNull
  public final RelativeLayout unlogin1Layout;

  @NonNull
  public final TextView unloginText;

  /**
   * Each listener wraps this binding with a fixed source id, given in the constructor, that
   * _internalCallbackOnClick switches on.
   */
  @Nullable
  public final View.OnClickListener aboutMineListener;

  @Nullable
  public final View.OnClickListener privacyListener;

  @Nullable
  public final View.OnClickListener backListener;

  @Nullable
  public final View.OnClickListener clearListener;

  @Nullable
  public final View.OnClickListener privacyListener2;

  @Nullable
  public final View.OnClickListener unlogin1Listener;

  @Nullable
  public final View.OnClickListener unloginListener;
  // dirty flag
  public long mDirtyFlags = -1L;

  public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Three local field slots back the LiveData observations: 0 for cacheText, 1 for version and 2
    // for title, the same ids onFieldChange switches on.
    super(bindingComponent, root, 3
        );
    this.includeBaseTitle = (IncludeBaseTitleBinding) bindings[9];
    setContainedBinding(this.includeBaseTitle);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.versionText = (TextView) bindings[1];
    this.versionText.setTag(null);
    this.clearLayout = (RelativeLayout) bindings[2];
    this.clearLayout.setTag(null);
    this.cacheText = (TextView) bindings[3];
    this.cacheText.setTag(null);
    this.aboutMineLayout = (RelativeLayout) bindings[4];
    this.aboutMineLayout.setTag(null);
    this.privacyLayout = (RelativeLayout) bindings[5];
    this.privacyLayout.setTag(null);
    this.privacyLayout2 = (RelativeLayout) bindings[6];
    this.privacyLayout2.setTag(null);
    this.unlogin1Layout = (RelativeLayout) bindings[7];
    this.unlogin1Layout.setTag(null);
    this.unloginText = (TextView) bindings[8];
    this.unloginText.setTag(null);
    setRootTag(root);
    // listeners
    this.aboutMineListener = new OnClickListener(this, 3);
    this.privacyListener = new OnClickListener(this, 4);
    this.backListener = new OnClickListener(this, 1);
    this.clearListener = new OnClickListener(this, 2);
    this.privacyListener2 = new OnClickListener(this, 5);
    this.unlogin1Listener = new OnClickListener(this, 6);
    this.unloginListener = new OnClickListener(this, 7);
    // The flags start with every bit set, and this call replaces them with the full-refresh bit,
    // so the first pass attaches listeners and reads every LiveData.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing is enough because 0x40 is in every mask executeBindings
        // tests (0x4f, 0x49, 0x4a, 0x4c, 0x40), so this one bit makes every branch run.
        mDirtyFlags = 0x40L;
    }
    // The included title binding keeps its own flags, so it must be invalidated separately.
    includeBaseTitle.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included title binding also counts, since executeBindings runs it too.
    if (includeBaseTitle.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The ids are those the setters below notify; an unknown id changes nothing and returns false.
    if (111 == variableId) {
      setViewModel((SettingViewModel) variable);
    }
    else if (110 == variableId) {
      setClickProxy((SettingActivity.ClickProxy) variable);
    }
    else if (123 == variableId) {
      setTitle((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable SettingViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x8 is in all three LiveData masks, so a new view model makes the next pass re-read
      // and re-register cacheText, version and title; for example 0x8 & 0x49 = 0x8, which is
      // nonzero.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(111);
    super.requestRebind();
  }
  public void setClickProxy(@Nullable SettingActivity.ClickProxy ClickProxy) {
    this.mClickProxy = ClickProxy;
    synchronized(this) {
      // Bit 0x10 is in no mask executeBindings tests, so a new proxy redraws nothing; clicks still
      // reach it because _internalCallbackOnClick reads mClickProxy on every click.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(110);
    super.requestRebind();
  }

  // The title variable has no binding in this layout.
  public void setTitle(@Nullable String title) {}

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner so it observes under the same lifecycle as this
    // one.
    includeBaseTitle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids are the slots passed to updateLiveDataRegistration in executeBindings; any
    // other id is ignored.
    switch (localFieldId) {
      case 0 :
        return onCacheTextChange((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onVersionChange((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onTitleChange((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  public final boolean onCacheTextChange(MutableLiveData<String> ViewModelCacheText, int fieldId) {
    // Only a change reported with field id 0 marks bit 0x1; the return value tells whether the
    // slot became dirty.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onVersionChange(MutableLiveData<String> ViewModelVersion, int fieldId) {
    // Same rule as onCacheTextChange, marking bit 0x2 for the version text.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onTitleChange(MutableLiveData<String> ViewModelTitle, int fieldId) {
    // Same rule, marking bit 0x4 for the title shown in the included title bar.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a change that arrives during this pass sets
    // new bits and is bound on the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelCacheTextGetValue = null;
    com.welvira.aicut.viewmodel.SettingViewModel viewModel = mViewModel;
    java.lang.String viewModelVersionGetValue = null;
    java.lang.String viewModelTitleGetValue = null;

    // 0x4f covers the three LiveData bits, the view model bit and the full-refresh bit; with only
    // 0x10 set, none of the values is read.
    if ((dirtyFlags & 0x4fL) != 0) {


      // Bits 0x1, 0x8 or 0x40 re-read cacheText; a cacheText change alone (flags 0x1) reads only
      // this value of the three.
      if ((dirtyFlags & 0x49L) != 0) {

        // read viewModel.cacheText
        androidx.lifecycle.LiveData<java.lang.String> viewModelCacheText = null;
        if (viewModel != null) {
          viewModelCacheText = viewModel.getCacheText();
        }

        // Re-registering slot 0 on each read keeps it tied to the current view model's LiveData,
        // so later changes come back through onFieldChange case 0.
        updateLiveDataRegistration(0, viewModelCacheText);


        // Without a view model or LiveData the value stays null and the text view is given null.
        if (viewModelCacheText != null) {
          // read viewModel.cacheText.getValue()
          viewModelCacheTextGetValue = viewModelCacheText.getValue();
        }
      }
      if ((dirtyFlags & 0x4aL) != 0) {

        // read viewModel.version
        androidx.lifecycle.LiveData<java.lang.String> viewModelVersion = null;
        if (viewModel != null) {
          viewModelVersion = viewModel.getVersion();
        }

        updateLiveDataRegistration(1, viewModelVersion);


        if (viewModelVersion != null) {
          // read viewModel.version.getValue()
          viewModelVersionGetValue = viewModelVersion.getValue();
        }
      }
      // Title uses bit 0x4 and slot 2; its value goes to the included title bar, not to a view of
      // this layout.
      if ((dirtyFlags & 0x4cL) != 0) {

        // read viewModel.title
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        if (viewModel != null) {
          viewModelTitle = viewModel.getTitle();
        }

        updateLiveDataRegistration(2, viewModelTitle);


        if (viewModelTitle != null) {
          // read viewModel.title.getValue()
          viewModelTitleGetValue = viewModelTitle.getValue();
        }
      }
    }
    // Listeners and the colours of unloginText never change, so they are applied only on a full
    // refresh, not when data changes.
    if ((dirtyFlags & 0x40L) != 0) {

      // The back button belongs to the included title bar, so its listener is handed to that
      // binding rather than set on a view here.
      this.includeBaseTitle.setClickBack(this.backListener);
      this.clearLayout.setOnClickListener(this.clearListener);
      this.aboutMineLayout.setOnClickListener(this.aboutMineListener);
      this.privacyLayout.setOnClickListener(this.privacyListener);
      this.privacyLayout2.setOnClickListener(this.privacyListener2);
      this.unlogin1Layout.setOnClickListener(this.unlogin1Listener);
      this.unloginText.setOnClickListener(this.unloginListener);
      this.unloginText.setTextColor(0XFFFF0505);
      this.unloginText.setBackgroundColor(-394497);
    }
    if ((dirtyFlags & 0x4cL) != 0) {

      this.includeBaseTitle.setTitle(viewModelTitleGetValue);
    }
    if ((dirtyFlags & 0x4aL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, viewModelVersionGetValue);
    }
    if ((dirtyFlags & 0x49L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cacheText, viewModelCacheTextGetValue);
    }
    // The included binding runs last so the title and back listener set above take effect in this
    // same pass.
    executeBindingsOn(includeBaseTitle);
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // clickProxy
    com.welvira.aicut.ui.SettingActivity.ClickProxy clickProxy = mClickProxy;
    // clickProxy != null
    boolean clickProxyJavaLangObjectNull = false;



    // Source ids match those given to the listeners in the constructor: 1 back, 2 clear, 3 about,
    // 4 and 5 privacy, 6 and 7 the two unlogin actions; with no proxy set, a click does nothing.
    switch(sourceId) {
      case 3: {
        // clickProxy != null
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {


          clickProxy.aboutMine();
        }
        break;
      }
      // Ids 4 and 5 both call privacy and pass the clicked view along.
      case 4: {
        // clickProxy != null
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {



          clickProxy.privacy(callbackArg_0);
        }
        break;
      }
      case 1: {
        // clickProxy != null
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {


          clickProxy.back();
        }
        break;
      }
      case 2: {
        // clickProxy != null
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {


          clickProxy.clear();
        }
        break;
      }
      case 5: {
        // clickProxy != null
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {



          clickProxy.privacy(callbackArg_0);
        }
        break;
      }
      case 6: {
        // clickProxy != null
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {


          clickProxy.unlogin1();
        }
        break;
      }
      case 7: {
        // clickProxy != null
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {


          clickProxy.unlogin();
        }
        break;
      }
    }
    return;
  }
}
