package app.base;

import fragmentinjectors.BatchEditFragmentInjector;
import fragmentinjectors.BatchEditOldFragmentInjector;
import fragmentinjectors.CreateFragmentInjector;
import fragmentinjectors.HomeFragmentInjector;
import fragmentinjectors.MineFragmentInjector;

/**
 * Fragment-level injector base: one inject method per fragment, plus the interfaces needed for
 * component lookup.
 */
public abstract class FragmentComponentBase implements BatchEditFragmentInjector, BatchEditOldFragmentInjector,
    CreateFragmentInjector, HomeFragmentInjector, MineFragmentInjector, U3.c, Y3.a_2.b_2, b4.a_2 {

}
