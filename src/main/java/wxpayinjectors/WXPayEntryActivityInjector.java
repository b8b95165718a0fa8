/*
 * The cast target in Hilt_WXPayEntryActivity.inject, which calls this method to fill the
 * activity's injected members.
 */
package wxpayinjectors;

import com.welvira.aicut.wxapi.WXPayEntryActivity;

/**
 * Injection entry point of WXPayEntryActivity; the activity component implements it.
 */
public interface WXPayEntryActivityInjector {
  void injectWxPayEntryActivity(WXPayEntryActivity wxPayEntryActivity);
}
