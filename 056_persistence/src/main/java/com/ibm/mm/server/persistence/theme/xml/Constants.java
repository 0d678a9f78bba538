package com.ibm.mm.server.persistence.theme.xml;

/**
 * The reading handler and the writing mediator share these names, so changing one changes the XML
 * format on both sides.
 */
public interface Constants {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, ," //$NON-NLS-1$
		+ " (C) Copyright Example Vendor Corp. - All Rights reserved."; //$NON-NLS-1$

	// type elements
	public final static String E_UNIQUE_NAME = "unique-name"; //$NON-NLS-1$
	public final static String E_DEFAULT_SKIN = "default-skin"; //$NON-NLS-1$
	public final static String E_PREVIEW_URL = "preview-url"; //$NON-NLS-1$
	public final static String E_CONTEXT_ROOT = "context-root"; //$NON-NLS-1$
	public final static String E_RESOURCE_ROOT = "resource-root"; //$NON-NLS-1$

	// type attributes
	public final static String A_DEFAULT = "default"; //$NON-NLS-1$

	// shared elements
	public final static String A_NAME = "name"; //$NON-NLS-1$
	public final static String A_DEVELOPERMODE = "developerMode"; //$NON-NLS-1$

	// building blocks for multiple types
	public final static String E_TITLE = "title"; //$NON-NLS-1$
	/**
	 * E_TITLE and E_DESCRIPTION also serve as keys in the per-locale properties read by
	 * parseTitleDescription.
	 */
	public final static String E_DESCRIPTION = "description"; //$NON-NLS-1$
}
