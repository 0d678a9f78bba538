package com.ibm.gcs;

/**
 * Settings that hold for the whole crawler.
 */
public class GCS {

  private static boolean ignoreRobotPolicy = false;

  /** True when robots.txt rules are not to be obeyed. */
  public static boolean ignoreRobotPolicy() {
    return ignoreRobotPolicy;
  }
}
