/*
 * The component implements this to populate a CreateFragment's injected members.
 */
package fragmentinjectors;

import com.welvira.aicut.ui.fragment.CreateFragment;

/**
 * Injection entry point of CreateFragment; the fragment component implements it.
 */
public interface CreateFragmentInjector {
  void injectCreateFragment(CreateFragment createFragment);
}
