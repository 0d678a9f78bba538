package com.ibm.mm.framework.rest.next.json;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.OrderedJSONObject;

public class ResourcesJSONSpaceData {

	public static OrderedJSONObject getSpaceDataObject(ResourcesSpaceData sdata) {
		OrderedJSONObject spaceData = new OrderedJSONObject();
	/*	
	 	{
    "id": "defaultspace",
    "locale": "en_US",
    "title": "My Space",
    "description": "This is my space.",
    "navroot": "SPACE_HOME",
    "isFavorite": false,
    "metadata": {"mdname1": "mdvalue1", "mdnam2": "mdvalue2"},
    "roles": ["resources_author", ...]
  		}

	 */
		spaceData.put("id", sdata.getId()); //$NON-NLS-1$
		// The space data must carry a non-null locale, or this line throws NullPointerException.
		spaceData.put("locale", sdata.getLocale().toString()); //$NON-NLS-1$
		spaceData.put("title", sdata.getTitle()); //$NON-NLS-1$
		spaceData.put("description", sdata.getDescription()); //$NON-NLS-1$
		if (sdata.getNavRoot() != null) {
			spaceData.put("navroot", sdata.getNavRoot()); //$NON-NLS-1$
		}
		spaceData.put("isFavorite", sdata.isFavorite()); //$NON-NLS-1$
		// Metadata is written only when the map is non-empty. Values must be Strings.
		if (sdata.getMetadata() != null && sdata.getMetadata().size() > 0) {
			spaceData.put("metadata", ResourcesJSONUtil.buildNameValuePairsList(sdata.getMetadata())); //$NON-NLS-1$
		}
		// "roles" is always written, as an empty array when there are no roles.
		JSONArray rolesArray = new JSONArray();
		rolesArray.addAll(sdata.getUserRoles());
		spaceData.put("roles", rolesArray); //$NON-NLS-1$
		return spaceData;		
	}
}
