package com.ibm.mm.framework.rest.next.json;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.OrderedJSONObject;
import com.ibm.mm.framework.rest.next.json.exception.ResourcesJSONSpaceError;

import java.util.List;

/**
 * <pre>
 * 
 * CLASS SUMMARY:         
 *  
 * Class that builds the appropriate JSON object representation of the
 * ResourcesSpaces data structure.
 *  
 * PUBLIC METHODS FOR THIS CLASS:
 * 
 * public static OrderedJSONObject getSpacesObject(ResourcesSpaces spaces)  
 * 
 *   builds the JSON object representation for the spaces section.
 * 
 * </pre>
 */
@SuppressWarnings("unchecked")
public class ResourcesJSONSpaces {

	/**
	 * getSpacesObject builds an internal JSON DOM based representation
	 * of an input spaces data.
	 * 
	 * @param spaces represents the data for the spaces
	 * @return OrderedJSONObject an internal JSON DOM structure based on the spaces data being passed in.
 	 * @throws ResourcesJSONSpaceError if an error is thrown while building the spaces JSON structure.
	 */
	public static OrderedJSONObject getSpacesObject(ResourcesSpaces spaces) throws ResourcesJSONSpaceError {
		OrderedJSONObject spacesObject = new OrderedJSONObject();
		JSONArray sectionsArray = null;
	/*	
	   "spaces": {
	    "select" : { 				// represents what space is returned
	      "current" : "defaultspace",
	      "favorites" : [ "politics", "spaceX", "mars", "defaultspace", ... ]
	    },
	    "data" : [					// represents the data for the spaces requested above
	      { "id": "defaultspace", ... },
	      ...
	    ]
	  }
	 */
		OrderedJSONObject selectObject = new OrderedJSONObject();
		// "id" and "current" are written only when a space id exists, so with no space id the
		// select object holds at most "favorites".
		if (spaces.getSpaceId() != null) {
			selectObject.put("id", spaces.getSpaceId()); //$NON-NLS-1$
			if (spaces.isCurrentRequired()) {
				selectObject.put("current", spaces.getCurrentId()); //$NON-NLS-1$
			}
		}
		JSONArray favorites = new JSONArray();
		JSONArray spaceDataArray = new JSONArray();
		String currentId = null;
		if (spaces.getSpaceId() != null) {
			// The current space comes first in "data". getCurrentSpaceData must be non-null
			// whenever a space id is set.
			ResourcesSpaceData currentSdata = spaces.getCurrentSpaceData();
			spaceDataArray.add(ResourcesJSONSpaceData.getSpaceDataObject(currentSdata));
			currentId = currentSdata.getId(); 
		}
		if (spaces.isFavoritesRequired()) {
			// Now loop through all and add to the data section not the current 
			List<ResourcesSpaceData> favlist = spaces.getFavorites();
			if (favlist != null) {
				// Every favorite id is listed in "favorites", including the current one. Its data
				// entry is skipped, so "data" holds no duplicate. Favorite ids must be non-null,
				// because equals is called on them.
				for (ResourcesSpaceData sdata : favlist) {
					favorites.add(sdata.getId());
					if (!sdata.getId().equals(currentId)) {
						// do not add if it's the current one.
						spaceDataArray.add(ResourcesJSONSpaceData.getSpaceDataObject(sdata));					
					}
				}
			} 
			// Written only when favorites are required, as an empty array if the list is null.
			selectObject.put("favorites", favorites); //$NON-NLS-1$
		}		
		spacesObject.put("select", selectObject); //$NON-NLS-1$
		spacesObject.put("data", spaceDataArray); //$NON-NLS-1$
		return spacesObject;
	}	
}
