/*
 * Declares the single method through which injected members are set on a VipCenterActivity.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.VipCenterActivity;

/**
 * Injection entry point of VipCenterActivity; the activity component implements it.
 */
public interface VipCenterActivityInjector {
  void injectVipCenterActivity(VipCenterActivity vipCenterActivity);
}
