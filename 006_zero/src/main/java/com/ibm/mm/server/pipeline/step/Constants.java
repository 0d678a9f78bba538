/*
 * String keys shared by the pipeline steps: attribute and flow-context variable names, plus the
 * step type names that StepActivity.execute compares against to choose its preparation before
 * running a step.
 */
package com.ibm.mm.server.pipeline.step;

public class Constants {
	private static final String COPYRIGHT="Licensed Materials - Property of Sample Vendor, "+", (C) 5724-U69 Copyright Sample Vendor Ltd. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
	public static final String CACHED_FEED = "cachedFeed";
	public static final String URI = "uri";
	public static final String URL = "url";
	public static final String JSONDATA = "jsondata";
	public static final String PIPELINEID="__pipelineID__";
	public static final String COOKIE="__Cookie__";

    /**
     * Matched against the local part of a step's type QName.
     */
    public static final String FETCH_FEED_INTERNAL="_fetchFeedI";
    public static final String FETCH_JSON="_fetchJSON";
    public static final String FETCH_FEED="fetchFeed";
}
