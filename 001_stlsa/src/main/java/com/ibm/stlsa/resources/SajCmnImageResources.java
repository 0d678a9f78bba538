/*
 * Maps icon keys such as "FolderIcon" to GIF file names through the standard ResourceBundle
 * lookup. A lookup returns only the file name string, not a loaded image.
 */
package com.ibm.stlsa.resources;

import java.util.ListResourceBundle;

public class SajCmnImageResources extends ListResourceBundle
{
	static private final String copyright =
		"Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Example Vendor 1998, 1999.\nExample Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Example Vendor 1994, 1999.\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor" ;
	/**
	 * Each row pairs a key with a file name. A repeated key would leave only one of its file names
	 * reachable.
	 */
	static final Object[][] contents = {
		{ "SmallIcon", "tb_sicon.gif" }, 
		{ "DetailIcon", "tb_detai.gif" }, 
		{ "FindIcon", "tb_fndnx.gif" }, 
		{ "RefreshIcon", "tb_ref.gif" }, 
		{ "FolderIcon", "folder_s_trans.gif" }, 
		{ "AscendIcon", "ascend.gif" },
		{ "DescendIcon", "descend.gif" },
		{ "NoSortIcon", "nosort.gif" },
		{ "WarningIcon", "dlg_warning.gif" },
		{ "InfoIcon", "dlg_info.gif" },
		{ "ErrorIcon", "dlg_error.gif" } 
	};

	static public String IBM_Copyright()
	{
		return copyright ;
	}
	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public Object [] [] getContents ()
	{
		return contents;
	}
}
