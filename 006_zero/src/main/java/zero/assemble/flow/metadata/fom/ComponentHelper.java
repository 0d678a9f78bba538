/*
 * Static lookups over an Abdera entry that describes a component service. They find the entry's
 * URI-template links, stylesheet links, component extension elements and declared type. Link
 * matching relies on the rel values built in Constants. The extension getters expect the
 * Attribute, Input and Output wrappers that ComponentExtensionFactory produces.
 */
package zero.assemble.flow.metadata.fom;

import java.util.Iterator;
import java.util.List;

import org.apache.abdera.model.Category;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Link;

public class ComponentHelper {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
	", (C) 5724-U69 Copyright Example Vendor 2008 - All Rights reserved." +
	" US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	/**
	 * Returns the first link whose rel begins with REL_TEMPLATE, so a method-specific rel such as
	 * REL_TEMPLATE + "/GET" also matches. Links without a rel are skipped, and null means nothing
	 * matched.
	 */
	public static Link getLinkOfURITemplate(Entry entry) {
		List<Link> links = entry.getLinks();
		Iterator<Link> iterator = links.iterator();
		
		while( iterator.hasNext() ) {
			Link link = iterator.next();
			
			if( link.getRel() != null && link.getRel().startsWith(Constants.REL_TEMPLATE) )
				return link;
		}
		
		return null;
	}
	
	/**
	 * Builds the rel from the upper-cased type; for example, type "get" gives REL_TEMPLATE +
	 * "/GET". Returns that link's href, or null when no such link exists, and a null type throws.
	 */
	public static String getURITemplate( Entry entry, String type ) {
		String strType = Constants.REL_TEMPLATE;
		
		strType += "/" + type.toUpperCase();
		
		Link link = entry.getLink( strType );
		
		if( link != null )
			return link.getAttributeValue("href");
		
		return null;
		
	}
	
	public static List<Attribute> getAttributes( Entry entry ) {
		return entry.getExtensions(Constants.QN_ATTRIBUTE);
	}
	
	public static Input getInput(Entry entry) {
		return entry.getExtension(Constants.QN_INPUT);
	}
	
	public static Output getOutput(Entry entry) {
		return entry.getExtension(Constants.QN_OUTPUT);
	}
	
	/**
	 * Compares id with each transform link's title, so the first stylesheet titled id wins;
	 * returns null when none matches.
	 */
	public static Link getStyleSheet( Entry entry, String id) {
		List<Link> links = entry.getLinks(Constants.REL_TRANSFORM);
		
		if( links != null ) {
			for( Link link : links ) {
				if( id.equals( link.getTitle()))
					return link;
			}
		}
		
		return null;
	}
	
	public static List<Link> getStyleSheets(Entry entry) {
		return entry.getLinks(Constants.REL_TRANSFORM);
	}

	/**
	 * Defaults to "REST API" when no category uses the SCHEMA_TYPE scheme. Exactly one such
	 * category supplies its term, and two or more raise a RuntimeException.
	 */
	public static String getType(Entry entry) {
		String type = "REST API";
				
		List<Category> categories = entry.getCategories(Constants.SCHEMA_TYPE);
				
		if( categories.size() > 1 )
			throw new RuntimeException("Service description should not contain more than one category for the \"" + Constants.SCHEMA_TYPE + "\"");
		if( categories.size() == 1 )
			type = categories.get(0).getTerm();
				
		return type;
	}
}
