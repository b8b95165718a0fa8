/*
 * The component implements this to populate a MineFragment's injected members.
 */
package fragmentinjectors;

import com.welvira.aicut.ui.fragment.MineFragment;

/**
 * Injection entry point of MineFragment; the fragment component implements it.
 */
public interface MineFragmentInjector {
  void injectMineFragment(MineFragment mineFragment);
}
