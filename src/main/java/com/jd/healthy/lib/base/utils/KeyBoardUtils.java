/*
 * Detects repeated clicks using one timestamp shared by both overloads.
 */
package com.jd.healthy.lib.base.utils;

/**
 * 描述：    按键工具
 */
public class KeyBoardUtils {

  private static long lastClickTime;

  /**
   * 是否是连续第点击，如果是则返回 true, 连续标准：0.5s
   */
  public static boolean isFastDoubleClick() {
    long time = System.currentTimeMillis();
    long timeD = time - lastClickTime;
    // A detected repeat does not move lastClickTime, so the window counts from the last accepted
    // click. Clicks at 0, 300 and 600 ms return false, true, false. A zero or negative difference
    // counts as a new click.
    if (0 < timeD && timeD < 500) {
      return true;
    }
    lastClickTime = time;
    return false;
  }

  /**
   * 是否连续点击，如果在<code>timeD</code>毫秒内点击则返回 true
   */
  public static boolean isFastDoubleClick(int timeD) {
    long time = System.currentTimeMillis();
    long timeDD = time - lastClickTime;
    if (0 < timeDD && timeDD < timeD) {
      return true;
    }
    lastClickTime = time;
    return false;
  }

}
