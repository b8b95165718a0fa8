/*
 * A one-method contract the component implements to fill a BatchEditOldFragment's injected
 * members.
 */
package fragmentinjectors;

import com.welvira.aicut.ui.fragment.BatchEditOldFragment;

/**
 * Injection entry point of BatchEditOldFragment; the fragment component implements it.
 */
public interface BatchEditOldFragmentInjector {
  void injectBatchEditOldFragment(BatchEditOldFragment batchEditOldFragment);
}
