/*
 * The single method through which the component fills a BatchEditFragment's injected members.
 */
package fragmentinjectors;

import com.welvira.aicut.ui.fragment.BatchEditFragment;

/**
 * Injection entry point of BatchEditFragment; the fragment component implements it.
 */
public interface BatchEditFragmentInjector {
  void injectBatchEditFragment(BatchEditFragment batchEditFragment);
}
