package com.ibm.mm.framework.rest.next.json;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.json.java.OrderedJSONObject;
import com.ibm.mm.framework.rest.next.json.exception.ResourcesJSONPageNotFound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * The class ResourcesJSONPages is a class used to generate the JSON object containing the
 * information about the pages in the "pages" object section of the  
 * Resources JSON document.
 */
public class ResourcesJSONPages {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " + //$NON-NLS-1$
											"(C) 5724-U69 Copyright Example Vendor 2008, 2010 - " +    //$NON-NLS-1$
											"All Rights reserved. US Government Users Restricted Rights - " + //$NON-NLS-1$
											"Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
											"Contract with Example Vendor.";	//$NON-NLS-1$
    
	private static final String LOG_CLASS = ResourcesPages.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
	
	private static final Locale	fakeLocale	= new Locale("fake");
	
	/**
	 * Creates the "pages" JSON object using the information passed in
	 * 
	 * @param resourcesPages is the ResourcesPages object containing the information about the pages
	 * @return the OrderedJSONObject created
	 * @throws ResourcesJSONPageNotFound
	 */
	public static OrderedJSONObject getPagesObject( ResourcesPages resourcesPages ) 
		throws ResourcesJSONPageNotFound {
		
		boolean isLogging = LOGGER.isLoggable(LOG_LEVEL);
		if(isLogging) LOGGER.entering(LOG_CLASS, "getPagesObject(resourcesPages)");
		
		OrderedJSONObject pagesObj = new OrderedJSONObject();
		
		OrderedJSONObject selectObj = new OrderedJSONObject();
		selectObj.put("id", resourcesPages.getPageId());
		
		// Inside a space the root id goes under "sroot", otherwise under "root". Nothing is
		// written when the root is not included.
		if(resourcesPages.includeRoot()){			
			JSONObject rootObj = new JSONObject();
			
			if(resourcesPages.isInSpace()){
				
				selectObj.put("sroot", resourcesPages.getRootNodeId());
				
			}else{
							
				selectObj.put("root", resourcesPages.getRootNodeId());
			}		
		}
		
		//if required add the trail array
		if( resourcesPages.isTrailRequired()){			
			JSONArray trailArray = new JSONArray();
			trailArray.addAll(resourcesPages.getTrail());
			selectObj.put("trail", trailArray);
		}
		
		//if required add the topLevel array
		if( resourcesPages.isTopLevelRequired() ){
			JSONArray topLevelArray = new JSONArray();
			topLevelArray.addAll(resourcesPages.getTopLevel());
			selectObj.put("topLevel", topLevelArray);
		}
		
		JSONArray pagesDataArray = new JSONArray();
		
		// add the data for the current page
		OrderedJSONObject jo = ResourcesJSONPageData.getPageDataObject(resourcesPages.getCurrentPageData()); 
		// The current page is always the first entry in the data array.
		pagesDataArray.add(jo);
		
		//loop through HashMap of PageIDToGetChildren and add them to the array
		HashMap ids = resourcesPages.getPageIDsToGetData();
		
		if(ids != null){
			
			String rootID = resourcesPages.getNavModelRootID();
			
			ResourcesPageData pdata = null;
			
			// The ids come from a HashMap, so the order of the remaining entries is not stable
			// between runs. Each value is passed on as the boolean flag to getPageData.
			for (Map.Entry entry : (Set<Map.Entry>) ids.entrySet()) {
				String key = (String)entry.getKey();		
				Boolean value = (Boolean)entry.getValue();				
				
				try{			
					// With a fake parent set, the fake parent is spliced between the navigation
					// root and the current page. The root's children become just the fake parent,
					// and the fake parent's children become just the current page. For both of
					// these the map value is ignored and false is passed instead.
					if( resourcesPages.getFakeParentID() != null ){
						
						if(key.equals(rootID)){
		                    
		                    pdata = resourcesPages.getPageData(resourcesPages.getNavigationNode(key), false);
		                    
		                    List l = new ArrayList();
		                    //take the fake parent in place of the page id
		                	l.add(resourcesPages.getFakeParentID());
		                	pdata.setChildren(l);
						
		                }else if(key.equals(resourcesPages.getFakeParentID())){
		                    
		                	pdata = resourcesPages.getPageData(resourcesPages.getNavigationNode(key), false);
		                    
		                	List l = new ArrayList();
		                	l.add(resourcesPages.getPageId());
		                	pdata.setChildren(l);
		                	
		                	List roles = new ArrayList();
		                	
		                	// The fake parent gets these fixed roles, an empty title and the space
		                	// "FAKE_SPACE" in place of its own data.
		                	roles.add("USER");
		                    roles.add("PRIVILEGED_USER");
		                    roles.add("EDITOR");
		                    
		                    pdata.setUserRoles(roles);
		                    pdata.setTitle("");
		                    pdata.setSpaceID("FAKE_SPACE");
		                    
		                }else{				
		                	pdata = resourcesPages.getPageData( resourcesPages.getNavigationNode( key ), value.booleanValue());
		                }
		                

					}else{
						pdata = resourcesPages.getPageData( resourcesPages.getNavigationNode( key ), value.booleanValue());
					}
					
					OrderedJSONObject obj = ResourcesJSONPageData.getPageDataObject( pdata );
					pagesDataArray.add(obj);	
				
				}catch( Exception e ){
					// A page whose data fails is left out of the array, and the loop moves on to
					// the next entry. The failure is visible only when FINER logging is on.
					if(isLogging){
						LOGGER.log(LOG_LEVEL, "Exception while getting page data object. " + e.getMessage());
						e.printStackTrace();
					}	
				}

			}
		}else{
			if(isLogging) LOGGER.log(LOG_LEVEL, "List of Page IDs is null.");
		}
		
		//the following order will be maintained in the output
		pagesObj.put("select", selectObj);
		// "select" is put before "data", and OrderedJSONObject keeps this order in the output.
		pagesObj.put("data", pagesDataArray);
		
		if(isLogging) LOGGER.exiting(LOG_CLASS, "getPagesObject(resourcesPages)");
		
		return pagesObj;
	}
}
