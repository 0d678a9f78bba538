package com.ibm.mm.framework.rest.next.json;

import java.util.List;

/**
 * A page in the resources feed: its space, theme and type, and its children (null when they were not read).
 */
public class ResourcesPageData extends ResourcesBaseData {

	private String spaceID = null;

	private String themeID = null;

	private String pageType = null;

	private List children = null;

	public String getSpaceID() {
		return spaceID;
	}

	public void setSpaceID(String spaceID) {
		this.spaceID = spaceID;
	}

	public String getThemeID() {
		return themeID;
	}

	public void setThemeID(String themeID) {
		this.themeID = themeID;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public List getChildren() {
		return children;
	}

	public void setChildren(List children) {
		this.children = children;
	}
}
