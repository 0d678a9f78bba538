/*
 * Holds one page's meta data (type, id, theme, space, visibility, timestamps, and per-locale
 * titles and descriptions) and copies it to and from a PageInstanceImpl. loadFromPage fills it
 * from a page and apply writes it back onto an instance. The type is kept as an int, which
 * getTypeAsString and setTypeFromString map to and from names.
 */
package com.ibm.mm.server.persistence.navigation.parser;

import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.persistence.navigation.SpacePageInstance;
import com.ibm.mm.server.persistence.ObjectIDImpl;
import com.ibm.mm.server.persistence.navigation.PageInstanceImpl;
import com.ibm.mm.server.persistence.parser.LocalizedMetaData;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This class provides the meta data for the page parsing.
 *
 * This is title and description for some locales, among others.
 */
public class PageMetaData implements LocalizedMetaData {
	//-----------------------------------------------------------------------
	// Fields

	private static final String COPYRIGHT = "(C) Copyright Example Corp. All Rights reserved."; //$NON-NLS-1$

	/**
	 * The blank constructor does not set this, so it starts at 0, which getTypeAsString reports as
	 * root.
	 */
	private int type;
	private String pageId;
	private String theme;
	private String space;
	/**
	 * Both dates default to the time of construction until they are overwritten.
	 */
	private Date   dateCreated      = new Date();
	private Date   dateLastModified = new Date();
	private boolean visible = true;
	/**
	 * getTitles and getDescriptions return these maps themselves, so changes made through them
	 * affect this object.
	 */
	private Map<Locale,String> titles       = new HashMap<Locale,String>();
	private Map<Locale,String> descriptions = new HashMap<Locale,String>();

	//-----------------------------------------------------------------------
	// Constructors

	/**
	 * Blank constructor used during reading the file.
	 */
	public PageMetaData() {
	}

	/**
	 * Construct based on a PageInstance object.
	 */
	public PageMetaData(PageInstanceImpl page) {
		loadFromPage(page);
	}

	//-----------------------------------------------------------------------
	// Data transfer methods

	public void apply(PageInstanceImpl instance, IdentificationService idService) {
		// An ID is generated from getID only when the instance has none, so an existing ID is
		// kept.
		if (instance.getObjectID() == null)
			instance.setObjectID(idService.generateID(getID(), null));
		instance.setCreated(getCreated());
		instance.setLastModified(getLastModified());
		// Set on every call from the theme string, which is passed as both constructor arguments.
		instance.setThemeObjectID(new ObjectIDImpl(getTheme(),getTheme()));

		if (instance instanceof SpacePageInstance) {
			((SpacePageInstance)instance).setSpaceID(new ObjectIDImpl(getSpace(),null));
		}

		instance.setVisible(this.isVisible());

		// getLocales yields the title keys, so a locale that has only a description is not visited
		// here.
		for (Locale l : getLocales()) {
			if (getTitle(l) != null)
				instance.setTitle(l, getTitle(l));
			if (getDescription(l) != null)
				instance.setDescription(l, getDescription(l));
		}
	}

	private void loadFromPage(PageInstanceImpl page) {
		setType(page.getType());
		// The page must already have an object ID; its identifier becomes this page's ID.
		setID(page.getObjectID().getIdentifier());
		setCreated(page.getCreated());
		setLastModified(page.getLastModified());
		// Theme and space are copied only when present; otherwise they keep their earlier values,
		// which are null after construction.
		if (page.getRealThemeObjectID()!=null) {
			setTheme(page.getRealThemeObjectID().getIdentifier());
		}
		if (page instanceof SpacePageInstance) {
			if (((SpacePageInstance)page)
					.getSpaceID()!=null) {
				setSpace(((SpacePageInstance)page)
						.getSpaceID().getIdentifier());
			}
		}
		setVisible(page.isVisible());

		String s;
		for (Locale l : page.getLocales()) {
			if ((s = page.getTitle(l)) != null) {
				setTitle(l, s);
			}
			if ((s = page.getDescription(l)) != null) {
				setDescription(l, s);
			}
		}
	}

	//-----------------------------------------------------------------------
	// LocalizedMetaData implementation

	public String getID() {
		return pageId;
	}

	public void setID(String pageId) {
		this.pageId = pageId;
	}

	public int getType() {
		return type;
	}

	public String getTypeAsString() {
		// Maps 0 to 3 to root, page, sharedroot and spacepage; any other value gives none, which
		// setTypeFromString reads back as 1, page.
		switch (type) {
		case 0:
			return "root";
		case 1:
			return "page";
		case 2:
			return "sharedroot";
		case 3:
			return "spacepage";
		default:
			return "none";
		}
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Case-insensitive inverse of getTypeAsString; null or an unknown name such as none falls back
	 * to 1 (page).
	 */
	public void setTypeFromString(String type) {
		if (type==null) {
			this.type = 1;
			return;
		}
		if (type.equalsIgnoreCase("root")) this.type =  0;
		else if (type.equalsIgnoreCase("page")) this.type =  1;
		else if (type.equalsIgnoreCase("sharedroot")) this.type =  2;
		else if (type.equalsIgnoreCase("spacepage")) this.type =  3;
		else this.type = 1;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getSpace() {
		return space;
	}

	public void setSpace(String space) {
		this.space = space;
	}

	public Map<Locale,String> getDescriptions() {
		return descriptions;
	}

	public Map<Locale,String> getTitles() {
		return titles;
	}

	public String getDescription(Locale locale) {
		return descriptions.get(locale);
	}

	public void setDescription(Locale locale, String description) {
		descriptions.put(locale, description);
	}

	public String getTitle(Locale locale) {
		return titles.get(locale);
	}

	public void setTitle(Locale locale, String title) {
		titles.put(locale, title);
	}

	/**
	 * This is the title map's key set itself, not a copy.
	 */
	public Collection<Locale> getLocales() {
		return titles.keySet();
	}

	public Date getLastModified() {
		return dateLastModified;
	}

	public void setLastModified(Date lastModified) {
		dateLastModified = lastModified;
	}

	public Date getCreated() {
		return dateCreated;
	}

	public void setCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
