// Stand-in for AndroidAutoSize's R class: the app reads only its app_name, which is the app's own.
package me.jessyan.autosize;

public final class R {
  public static final class string {
    public static final int app_name = com.welvira.aicut.R.string.app_name;
  }
}
