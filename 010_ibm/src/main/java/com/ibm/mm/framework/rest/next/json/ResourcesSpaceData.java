package com.ibm.mm.framework.rest.next.json;

/**
 * A space in the resources feed: its root navigation node and whether it is one of the user's favorites.
 */
public class ResourcesSpaceData extends ResourcesBaseData {

	private String navRoot = null;

	private boolean favorite = false;

	public String getNavRoot() {
		return navRoot;
	}

	public void setNavRoot(String navRoot) {
		this.navRoot = navRoot;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
}
