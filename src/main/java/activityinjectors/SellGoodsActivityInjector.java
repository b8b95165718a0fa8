/*
 * Declares the single method through which injected members are set on a SellGoodsActivity.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.SellGoodsActivity;

/**
 * Injection entry point of SellGoodsActivity; the activity component implements it.
 */
public interface SellGoodsActivityInjector {
  void injectSellGoodsActivity(SellGoodsActivity sellGoodsActivity);
}
