package app.base;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

/**
 * Base type for the view-model component; it exposes the view-model provider maps to
 * HiltViewModelFactory.
 */
public abstract class ViewModelComponentBase implements U3.d_2, HiltViewModelFactory.c, b4.a_2 {

}
