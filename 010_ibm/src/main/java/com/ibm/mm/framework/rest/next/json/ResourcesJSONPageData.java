package com.ibm.mm.framework.rest.next.json;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.OrderedJSONObject;

import java.util.List;

/**
 * 
 * The class ResourcesJSONPageData is a class used to generate the JSON object containing the
 * information about a single page of all. 
 */
public class ResourcesJSONPageData {
	
	/**
	 * Creates a single page data JSON object using the information passed in
	 * 
	 * @param resourcesPageData is ResourcesPageData object containing information about the page
	 * @return the OrderedJSONObject created
	 */
	public static OrderedJSONObject getPageDataObject( ResourcesPageData resourcesPageData ) {
		
		OrderedJSONObject pageDataObj = new OrderedJSONObject();		
		pageDataObj.put( "id", resourcesPageData.getId() );
		// getLocale() must not return null, otherwise this throws.
		pageDataObj.put( "locale", resourcesPageData.getLocale().toString() );
		pageDataObj.put( "title", resourcesPageData.getTitle() );
		pageDataObj.put( "description", resourcesPageData.getDescription() );
		
		//if getMetadata().size() > 0
		if( resourcesPageData.getMetadata() != null && resourcesPageData.getMetadata().size() > 0){
			
		    // Metadata is written only when it is present and non-empty. Otherwise the key is left
		    // out.
		    pageDataObj.put("metadata", ResourcesJSONUtil.buildNameValuePairsList( resourcesPageData.getMetadata() ));
            
		}	
		if( resourcesPageData.getSpaceID() != null )
        {
            // The space key is left out when there is no space id. Theme and type are always
            // written, even when their values are null.
            pageDataObj.put( "space", resourcesPageData.getSpaceID() );
        }   
		pageDataObj.put( "theme", resourcesPageData.getThemeID() );
		pageDataObj.put( "type", resourcesPageData.getPageType() );
		
		JSONArray roles = new JSONArray();
		// getUserRoles() must not return null. An empty list yields "roles": [].
		roles.addAll( resourcesPageData.getUserRoles() );
		pageDataObj.put("roles", roles);
		
		List childList = resourcesPageData.getChildren();
		
		// There are three distinct outputs here. A null list writes "children": null, an empty
		// list leaves the key out, and a non-empty list writes an array.
		if( childList == null )
		{
		    pageDataObj.put( "children", null );
		}
		else if( childList.size() != 0 )
		{
		    JSONArray childrenArray = new JSONArray();
		    childrenArray.addAll(childList);
		    pageDataObj.put("children", childrenArray);		    
		}

		return pageDataObj;	
	}
}
