/*
 * Builds the Atom catalog-entry XML for one widget definition, escaping values for XML along the
 * way. buildCatalogEntryFeed gathers per-locale titles and descriptions, the icon and preview URLs
 * from the widget's "idescriptor" item set, and name/value metadata. It then assembles a
 * String.format template whose %s slots take the escaped object ID, widget ID, definition URL,
 * icon URL and preview URL. Text pasted into the template beforehand has every % doubled, so
 * format leaves it intact. Every helper runs its values through encodeEntities.
 */
package com.ibm.mm.widgets.deployment;

import com.ibm.mashups.MetaData;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.itemset.ItemSet;

import java.util.Collection;
import java.util.Locale;

/**
 * 
 * Generic AbstractIWidgetDeployer, that can be used for all kind of IWidgetDeployers
 * 
 * 
 */
public abstract class AbstractIWidgetDeployer {	
	
	/**
	 * Encodes string for using in XML
	 * 
	 * @param data
	 *            XML string
	 * @return encoded string
	 */
	public String encodeEntities(String data) {			
		// sanity check
		if (data==null || data.length()==0)
			return data;
			
		// Null and empty input are returned unchanged above. Each replaced character grows by
		// three to five characters, so the 50 extra slots are headroom. For example, "a<b" (three
		// characters) becomes "a&lt;b" (six).
		StringBuilder encodedData = new StringBuilder(data.length()+50);
		for (int pos=0; pos<data.length(); pos++) {
			char ch = data.charAt(pos);
			// Each character is handled once, so an existing entity is escaped again: "&lt;"
			// becomes "&amp;lt;".
			switch (ch) {
			case '<':
				encodedData.append("&lt;");
				break;
			case '>':
				encodedData.append("&gt;");
				break;
			case '&':
				encodedData.append("&amp;");
				break;
			case '"':
				encodedData.append("&quot;");
				break;
			case '\'':
				encodedData.append("&#39;");
				break;
			default:
				encodedData.append(ch);
				break;
			}
		}
		return encodedData.toString();
	}
	
	/**
	 * Builds the CatalogEntryFeed
	 * 
	 * @param widgetDefinitionNode
	 * @param metaData
	 *            to add to the CatalogEntry.
	 * @return the CatalogEntryFeed
	 */
	protected String buildCatalogEntryFeed(WidgetDefinitionNode widgetDefinitionNode, MetaData metaData) {		
		String nlSpecificTitles = buildTitlesForCatalogEntryFeed(widgetDefinitionNode);
		String nlSpecificDescriptions = buildDescriptionsForCatalogEntryFeed(widgetDefinitionNode);
		// encodeEntities returns null for null, so iconURL stays null when the item set or its
		// icon item is absent; that null later decides whether the icon link and its slot exist.
		String iconURL = encodeEntities(getIconInfo(widgetDefinitionNode));
		String previewURL = encodeEntities(getPreviewInfo(widgetDefinitionNode));
		String metadatas = buildMetadatasForCatalogEntryFeed(metaData);

		// The %s slots in order are: entry ID, English title, definition href, icon href (only
		// when iconURL is set) and preview href. The argument lists of both format calls below
		// must follow this order.
		StringBuffer buffer = new StringBuffer();
		buffer.append("<atom:entry>");
		buffer.append("<atom:id>%s</atom:id>");
		buffer.append("<atom:title xml:lang=\"en\">%s</atom:title>");
		buffer.append("<atom:author><atom:name></atom:name></atom:author>");
		buffer.append("<atom:summary></atom:summary>");
		buffer.append("<atom:updated></atom:updated>");
		buffer.append("<atom:content type=\"application/xml\">");
		buffer.append("<model:catalog-entry>");
		buffer.append("<model:title>");
		// Doubling % stops locale text being read as format specifiers: a title "50% off" is
		// appended as "50%% off", and format turns it back into "50% off".
		buffer.append(nlSpecificTitles.replace("%", "%%"));
		buffer.append("</model:title>");
		buffer.append("<model:description>");
		buffer.append(nlSpecificDescriptions.replace("%", "%%"));
		buffer.append("</model:description>");
		buffer.append("<atom:link ext:rel=\"definition\" href=\"%s\"/>");
		if (iconURL != null) {
			buffer.append("<atom:link ext:rel=\"icon\" href=\"%s\"/>");
		}
		buffer.append("<atom:link ext:rel=\"preview\" href=\"%s\"/>");
		// Metadata is doubled the same way; otherwise a value containing "%s" would take an
		// argument meant for a later slot.
		buffer.append(metadatas.replace("%", "%%"));		
		buffer.append("</model:catalog-entry>");
		buffer.append("</atom:content>");
		buffer.append("<atom:link rel=\"replies\" href=\"\"/>");
		buffer.append("</atom:entry>");
		
		String catalogEntryFeed;		
		// Two calls are needed because the argument count must match the slots: five with an icon,
		// four without. A null preview URL becomes an empty href rather than the text "null".
		if(iconURL != null){
			catalogEntryFeed = String.format(buffer.toString(), encodeEntities(widgetDefinitionNode.getObjectID().getIdentifier()), encodeEntities(widgetDefinitionNode.getWidgetID()), encodeEntities(widgetDefinitionNode.getDefinitionURL()), iconURL, previewURL == null ? "" : previewURL);
		}else {
			catalogEntryFeed = String.format(buffer.toString(), encodeEntities(widgetDefinitionNode.getObjectID().getIdentifier()), encodeEntities(widgetDefinitionNode.getWidgetID()), encodeEntities(widgetDefinitionNode.getDefinitionURL()), previewURL == null ? "" : previewURL);
		}
		return catalogEntryFeed;
	}
	
	private String buildMetadatasForCatalogEntryFeed(MetaData metaData) {
		// One metadata element is written per name; a null MetaData yields an empty string, so the
		// entry has no metadata elements.
		String metadataTemplate="<model:metadata name=\"%s\"><base:value xsi:type=\"xsd:string\" value=\"%s\"/></model:metadata>";
		
		StringBuffer metadata = new StringBuffer();
		if (metaData != null){
			// getNames is cast through a raw Collection so its names can be iterated as strings;
			// the cast is unchecked.
			for (String name : (Collection<String>) (Collection) metaData.getNames()) {
				String value = metaData.getValue(name);
				metadata.append(String.format(metadataTemplate, encodeEntities(name), encodeEntities(value)));
			}
		}
		return metadata.toString();
	}

	/**
	 * Get preview url from widget if exists
	 * 
	 * @param widgetDefinitionNode
	 * 
	 * @return preview image url
	 */
	private String getPreviewInfo(WidgetDefinitionNode widgetDefinitionNode) {
		String previewInfo=null;
		// Preview and icon both read the same "idescriptor" item set; when it is missing, the
		// result is null.
		ItemSet itemSet = widgetDefinitionNode.getItemSet("idescriptor"); //$NON-NLS-1$

		if (itemSet != null) {				
			previewInfo = itemSet.getItemValue("previewURL"); //$NON-NLS-1$
		}	
		return previewInfo;
	}
	
	/**
	 * Get icon url from widget if exists
	 * 
	 * @param widgetDefinitionNode
	 * 
	 * @return icon image url
	 */
	private String getIconInfo(WidgetDefinitionNode widgetDefinitionNode) {
		String iconInfo=null;
		ItemSet itemSet = widgetDefinitionNode.getItemSet("idescriptor"); //$NON-NLS-1$

		if (itemSet != null) {				
			iconInfo = itemSet.getItemValue("icon"); //$NON-NLS-1$
		}	
		return iconInfo;
	}
	
	/**
	 * Build nls specific descriptions
	 * 
	 * @param widgetDefinitionNode
	 */
	private String buildDescriptionsForCatalogEntryFeed(WidgetDefinitionNode widgetDefinitionNode) {
		String eachTextTemplate="<base:nls-string xml:lang=\"%s\">%s</base:nls-string>";
		// Titles and descriptions walk the same getLocales collection and emit one nls-string per
		// locale. The lang attribute uses Locale.toString, so Locale.US gives "en_US"; a null
		// collection yields an empty string.
		Collection<Locale> allLocales = widgetDefinitionNode.getLocales();		
		StringBuffer allDescription = new StringBuffer();
		if(allLocales != null){
		for (Locale eachLocale : allLocales) {			
				String eachDescription = String.format(eachTextTemplate, eachLocale.toString(), encodeEntities(widgetDefinitionNode.getDescription(eachLocale)));
				allDescription.append(eachDescription);
			}
		}
		
		return allDescription.toString();
	}

	/**
	 * Build nls specific titles
	 * 
	 * @param widgetDefinitionNode
	 */
	private String buildTitlesForCatalogEntryFeed(WidgetDefinitionNode widgetDefinitionNode) {
		String eachTextTemplate="<base:nls-string xml:lang=\"%s\">%s</base:nls-string>";
		Collection<Locale> allLocales= widgetDefinitionNode.getLocales();
		StringBuffer allTitles = new StringBuffer();
		
		if(allLocales != null){
		for (Locale eachLocale : allLocales) {			
				String eachtitle = String.format(eachTextTemplate, eachLocale.toString(), encodeEntities(widgetDefinitionNode.getTitle(eachLocale)));
				allTitles.append(eachtitle);
			}
		}
		
		return allTitles.toString();
	}
}
