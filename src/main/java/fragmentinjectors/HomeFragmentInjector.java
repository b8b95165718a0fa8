/*
 * The component implements this to populate a HomeFragment's injected members.
 */
package fragmentinjectors;

import com.welvira.aicut.ui.fragment.HomeFragment;

/**
 * Injection entry point of HomeFragment; the fragment component implements it.
 */
public interface HomeFragmentInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
