package com.ibm.mm.framework.rest.next.json;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * What the resources feed says of every space, page and widget: its id, the locale of its texts, its title and
 * description, its meta data and the roles the user has on it.
 */
public class ResourcesBaseData {

	private String id = null;

	private Locale locale = null;

	private String title = null;

	private String description = null;

	private HashMap<String, Object> metadata = null;

	private List<String> userRoles = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public HashMap<String, Object> getMetadata() {
		return metadata;
	}

	public void setMetadata(HashMap<String, Object> metadata) {
		this.metadata = metadata;
	}

	public List<String> getUserRoles() {
		return userRoles;
	}

	public void setUserRoles(List<String> userRoles) {
		this.userRoles = userRoles;
	}
}
