package com.welvira.aicut.net.state;

/**
 * 网络类型枚举
 */
public enum NetworkUtils$NetworkType {
  /**
   * 以太网
   */
  NETWORK_ETHERNET,
  /**
   * WIFI
   */
  NETWORK_WIFI,
  /**
   * 4G
   */
  NETWORK_4G,
  /**
   * 3G
   */
  NETWORK_3G,
  /**
   * 2G
   */
  NETWORK_2G,
  /**
   * 未知
   */
  NETWORK_UNKNOWN,
  /**
   * 无网络
   */
  NETWORK_NO
}
