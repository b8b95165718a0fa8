/*
 * Declares the single method through which injected members are set on a SearchActivity.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.SearchActivity;

/**
 * Injection entry point of SearchActivity; the activity component implements it.
 */
public interface SearchActivityInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}
