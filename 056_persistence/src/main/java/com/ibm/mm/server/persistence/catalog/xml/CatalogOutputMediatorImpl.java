package com.ibm.mm.server.persistence.catalog.xml;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.catalog.Catalog;
import com.ibm.mm.framework.persistence.catalog.CatalogItem;
import com.ibm.mm.framework.persistence.catalog.Category;
import com.ibm.mm.server.persistence.catalog.util.CatalogConstants;
import com.ibm.mm.utils.CharWriter;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Serializes the catalog model as SAX events.
 * 
 */
public class CatalogOutputMediatorImpl extends XMLReaderBase implements
	CatalogOutputMediator, CatalogConstants
{
	/**
	 * Same pattern and locale as the input mediator, so dates written here parse back when read.
	 */
	private static final ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>()
	{
		protected SimpleDateFormat initialValue()
		{	// Make it friendly to HTTP format dates
			return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
		}
	};


	private Catalog catalog;

	private InputSource inputSource;

	/**
	 * Constructor
	 * 
	 * @param catalog
	 *            The root of the catalog model to be serialized as an XML
	 *            document.
	 */
	public CatalogOutputMediatorImpl(Catalog catalog)
	{
		this.catalog = catalog;
		// The input source only satisfies the XMLReader contract. parse ignores its argument and
		// writes this.catalog.
		this.inputSource = new CatalogModelSource(catalog);
	}

	// An attribute used to hold attributes
	protected final AttributesImpl attributes = new AttributesImpl();
	// A temporary buffer for character data
	protected final CharWriter buffer = new CharWriter();
	
	/**
	 * We create a dummy InputSource and ignore it. This is a SAX thing..
	 */
	protected static class CatalogModelSource extends InputSource
	{
		private Catalog catalog;

		public CatalogModelSource(Catalog catalog)
		{
			this.catalog = catalog;
		}

		public Catalog getCatalogModel()
		{
			return this.catalog;
		}
	}
	
	/**
	 * Writes the catalog element with its id attributes, then catalog-level includes, then catalog
	 * dates, then each category with its entries. Includes come before any category, so the reader
	 * files them under the catalog.
	 */
	public void parse(InputSource input)
		throws org.xml.sax.SAXException, java.io.IOException
	{
		startDocument();

        attributes.clear();
        // Add the catalog ID attributes.
        insertIDFieldsIntoAttributes(catalog.getObjectID(), attributes);
		startElement("catalog", attributes);

        // Let's write out the catalog fields
        attributes.clear();
		handleCatalogFields(catalog, attributes);

		// Include catalog-level filters.
		handleCatalogLevelIncludes();
		
        //add create and last modified fields from catalog object 
		attributes.clear();
		handleResourceFields(catalog, attributes);		

		Collection<Category> categories = catalog.getCategories();
		
		// A null or empty category collection gives an empty catalog element.
		if (categories != null && !categories.isEmpty())
		{			
			
			for (Category nextCategory : catalog.getCategories())
			{								
				attributes.clear();
			

			    /* Write out the category and all its items */
				parseCategory( nextCategory);
			}
		}
		
		endElement("catalog");
		endDocument();
	}

	/**
	 * Writes out a category with its includes, fields and items.
	 * 
	 * @param category
	 *            The category to write
	 */
	protected void parseCategory(Category category)
		throws org.xml.sax.SAXException
	{
		attributes.clear();
		// A category's identity is written as the name attribute, which the reader requires.
		// Entries use id instead.
		attributes.addAttribute("", "name", "name", "NMTOKEN", category
			.getObjectID().getIdentifier());
	
		
		startElement("category", attributes);
		
		//handle include filters
		Map<String, String> include = category.getIncludeList();
		// One include element per map key, so a category holds at most one included category per
		// catalog.
		if (include != null && include.size() > 0)
		{
			Iterator<String> inclIterator = include.keySet().iterator();
			while (inclIterator.hasNext())
			{
				String inclCatalogName = inclIterator.next();
				String categoryName = include.get(inclCatalogName);

				attributes.clear();
				attributes.addAttribute("", "catalog", "catalog", "NMTOKEN", inclCatalogName);
				attributes.addAttribute("", "category", "category", "NMTOKEN", categoryName);
				
				startElement("include", attributes);
				endElement("include");
			}
		}
		
		// Add the ID fields to the attribute list
		attributes.clear();
		insertIDFieldsIntoAttributes(category.getObjectID(), attributes);

		
		//add create and last modified fields from category object 
		attributes.clear();
		handleResourceFields(category, attributes);

		// Items are looked up in the catalog by category ID.
		Collection<CatalogItem> items = catalog.getCatalogItems(category.getObjectID());
		
		if (items != null && !items.isEmpty())
		{
			attributes.clear();
			for (CatalogItem nextItem : items)
			{
				parseCatalogNode( nextItem);
			}
		}

	
		endElement("category");
	}

	/**
	 * Writes out a catalog entry with its localized fields, URLs, metadata
	 * and dates.
	 * 
	 * @param item
	 *            The catalog item to write
	 */
	protected void parseCatalogNode( CatalogItem item)
		throws org.xml.sax.SAXException
	{
		// Clear the attributes and add the ID fields. Write the attribute with
		// the start of the entry element
		attributes.clear();
		insertIDFieldsIntoAttributes(item.getObjectID(), attributes);	
		startElement("entry", attributes);
	
		// Write the metadata dictionary values
		if (item.getDescriptions() != null )	//see if there are any language sensitive fields		
		{
			// Localized blocks are written only when the descriptions map is non-null.
			if (item.getTitles() != null)
				parseLocalized("title", attributes, item.getTitles());
			parseLocalized("description", attributes, item.getDescriptions());
			if (item.getShortDescriptions() != null)
				parseLocalized("shortDescription", attributes, item.getShortDescriptions());
		}

		handleURLs(item);
		Map<String, String> metadata = item.getMetaData();
		if( metadata != null && !metadata.isEmpty())
		{
			for( Map.Entry<String, String> e: metadata.entrySet())
			{
				attributes.clear();
				attributes.addAttribute("", "name", "name", "NMTOKEN",
					e.getKey() );
				writeElement("metadata", attributes, e.getValue());
			}
		}

		//add create and last modified fields from catalog Item object 
		attributes.clear();
		// Each date element is skipped when null.
		if (item.getCreated() != null)
			writeElement("created", attributes, df.get().format(item.getCreated()) );
		if (item.getLastModified() != null)
			writeElement("last-modified", attributes, df.get().format(item.getLastModified()) );
		endElement("entry");
	}
	
	/*
	 * Adds the identity to the attribute list.
	 */
	protected void insertIDFieldsIntoAttributes(ObjectID oid,
		AttributesImpl attr) throws SAXException
	{		
		// First, store the identifier
		String id = oid.getIdentifier();
		attr.addAttribute("", "id", "id", "NMTOKEN", id);
		
		// Next, store the unique name
		String name = oid.getUniqueName();
		// The unique-name attribute is added only when the object has one.
		if (name != null)
		{
			attr.addAttribute("", "unique-name", "unique-name", "NMTOKEN", name);
		}		
	}

	/**
	 * Each URL element is written only when its value is non-null. The order is definition,
	 * content, preview, icon, thumbnail, help.
	 */
	protected void handleURLs(CatalogItem item) throws org.xml.sax.SAXException
	{
		// write definition URL.
		String def = item.getDefinition();
		if (def != null)
		{
			attributes.clear();
			writeElement("definition", attributes, def);
		}

		// write content URL.
		String content = item.getContent();
		if (content != null)
		{
			attributes.clear();
			writeElement("content", attributes, content);
		}

		// write preview URL.
		String previewURL = item.getPreview();
		if (previewURL != null)
		{
			attributes.clear();
			writeElement("preview", attributes, previewURL.toString());
		}

		// write icon URL.
		String iconURL = item.getIcon();
		if (iconURL != null)
		{
			attributes.clear();
			writeElement("icon", attributes, iconURL);
		}
		
		// write preview Thumbnail URL.
		String previewTnUrl = item.getPreviewTnUrl();
		if (previewTnUrl != null)
		{
			attributes.clear();
			writeElement("previewThumbnail", attributes, previewTnUrl.toString());
		}

		// write help URL.
		String helpUrl = item.getHelpUrl();
		if (helpUrl != null)
		{
			attributes.clear();
			writeElement("help", attributes, helpUrl.toString());
		}		
	}
	
	private void handleCatalogLevelIncludes() throws org.xml.sax.SAXException
	{
		List<String> includes = catalog.getIncludes();
		
		if (includes != null && includes.size() > 0)
		{
			for (int i = 0; i < includes.size(); i++)
			{
				attributes.clear();
				attributes.addAttribute("", "catalog", "catalog", "NMTOKEN", includes.get(i));
				startElement("include", attributes);
				endElement("include");	
			}
		}
	}

	/**
	 * Writes localized blocks for categories and items, then dates for any resource, so a catalog
	 * gets only its dates. Each date element is skipped when null.
	 */
	private void handleResourceFields(Resource resource, AttributesImpl attr)
		throws org.xml.sax.SAXException
	{					
		
		//handle field such as title which may be in multiple languages	
		Map<Locale, String> titles = null;
		Map<Locale, String> descriptions = null;
		Map<Locale, String>	shortDescriptions = null;
		
		if( resource instanceof Category)
		{
			titles = ((Category)resource).getTitles();
			descriptions = ((Category)resource).getDescriptions();	
			shortDescriptions = ((Category)resource).getShortDescriptions();
		}
		else if ( resource instanceof CatalogItem)
		{
			titles = ((CatalogItem)resource).getTitles();
			descriptions = ((CatalogItem)resource).getDescriptions();					
			shortDescriptions = ((CatalogItem)resource).getShortDescriptions();					
		}									
		
		if( titles != null)
			parseLocalized("title", attributes, titles);
		
		if( descriptions != null)
			parseLocalized("description", attributes, descriptions);

		if( shortDescriptions != null)
			parseLocalized("shortDescription", attributes, shortDescriptions);
		
		if( resource.getCreated() != null)
		{	
			attributes.clear();
			writeElement("created", attributes, df.get().format(resource.getCreated()));
		}
		
		if (resource.getLastModified() != null)
		{			
			attributes.clear();		
			writeElement("last-modified", attributes, df.get().format(resource.getLastModified()));
		}
		
	}

	/**
	 * Clears the attributes; the catalog element has no further fields.
	 * 
	 * @param catalog
	 *            The catalog being written
	 */
	private void handleCatalogFields(Catalog catalog, AttributesImpl attr)
	{
		attr.clear();
	}

	private void parseLocalized(String element, AttributesImpl attributes, Map<Locale, String> map)
		throws SAXException
	{
		attributes.clear();
		startElement(element, attributes);
		
		for (Map.Entry<Locale, String> e: map.entrySet())
		{
			attributes.clear();
			// The lang value is the locale's toString, for example Locale.US gives "en_US".
			attributes.addAttribute("","lang", "lang", "NMTOKEN",
					e.getKey().toString());
			writeElement("nls-string", attributes, e.getValue());
		}
		
		endElement(element);
	}
	
	// Utilities for writing elements
	private void writeElement(String name, AttributesImpl attr, String text) throws SAXException
	{
		startElement(name, attr);
		characters(text);
		endElement(name);
	}
	
	private void startElement(String name, AttributesImpl attr) throws SAXException
	{
		startElement("", name, name, attr);
	}
	
	private void endElement(String name) throws SAXException
	{
		endElement("", name, name);
	}
		
	private void characters(String chars) throws SAXException
	{
		// Copies the string into the reusable writer so the char-array SAX call can be used.
		buffer.reset();
		buffer.write(chars);
		characters(buffer.getData(), buffer.getBegin(), buffer.getSize());
	}

	public InputSource getInputSource(Catalog catalog)
	{
		// Ignores its argument and returns the source built for the constructor's catalog.
		return this.inputSource;
	}
}
