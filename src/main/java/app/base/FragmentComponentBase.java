/*
 * Abstract fragment-scoped component type that joins the injector interfaces of five fragments
 * with Hilt's FragmentComponent and its view-model factory entry point.
 * DaggerAppComponent.FragmentComponentImpl implements each inject method and answers factory
 * requests by forwarding them to its activity component.
 */
package app.base;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import fragmentinjectors.BatchEditFragmentInjector;
import fragmentinjectors.BatchEditOldFragmentInjector;
import fragmentinjectors.CreateFragmentInjector;
import fragmentinjectors.HomeFragmentInjector;
import fragmentinjectors.MineFragmentInjector;

public abstract class FragmentComponentBase implements BatchEditFragmentInjector, BatchEditOldFragmentInjector,
    CreateFragmentInjector, HomeFragmentInjector, MineFragmentInjector, FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {

}
