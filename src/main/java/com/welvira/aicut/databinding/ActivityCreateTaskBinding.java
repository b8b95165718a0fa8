/*
 * Abstract base for the create-task binding that holds its two bindable variables; the generated
 * implementation reads the view model while rebinding and reads the click proxy when a click
 * arrives.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.ui.CreateTaskActivity;
import com.welvira.aicut.viewmodel.CreateTaskViewModel;

/** Binding of the dubbing result screen (activity_create_task): its view model and click proxy. */
public abstract class ActivityCreateTaskBinding extends ViewDataBinding {
    @Bindable
    protected CreateTaskViewModel mCreateTaskViewModel;

    @Bindable
    protected CreateTaskActivity.ClickProxy mClickproxy;

    /**
     * _localFieldCount sets how many observer slots ViewDataBinding keeps; the implementation
     * passes 7.
     */
    protected ActivityCreateTaskBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
