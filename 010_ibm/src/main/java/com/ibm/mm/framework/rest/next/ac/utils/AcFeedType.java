/*
 * Two feed kinds, each holding the string toString returns and mapping to the resource type it
 * addresses.
 */
package com.ibm.mm.framework.rest.next.ac.utils;

import com.ibm.mashups.ResourceType;

public enum AcFeedType {
  AC("ac"),
  AI("ai");

  private String feedType;

  AcFeedType(String feedType) {
    this.feedType = feedType;
  }

  public String toString() {
    return feedType;
  }

  public ResourceType resourceType() {
    // Compares strings, so AI gives SPACE and AC falls through to PAGE.
    if (feedType.equals("ai")) {
      return ResourceType.SPACE;
    } else {
      return ResourceType.PAGE;
    }
  }
}
