/*
 * Builds a catalog model from a catalog XML document by acting as a SAX handler. startElement
 * creates and stores a category or entry as soon as its opening tag is seen, and for child
 * elements it sets a mode flag or turns on the shared text buffer. endElement later reads the
 * buffered text and writes it onto whichever object is open: the entry, else the category, and for
 * dates, else the catalog. The catalog itself must be supplied through setCatalog before parsing,
 * because catalog attributes and catalog-level includes are written to it without a null check.
 * Categories are numbered across the whole document, and entries are numbered within each
 * category.
 */
package com.ibm.mm.server.persistence.catalog.xml;

import com.ibm.mashups.ModifiableObjectID;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.catalog.CatalogHome;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.utils.MissingAttributeException;
import com.ibm.mm.server.persistence.catalog.CatalogImpl;
import com.ibm.mm.server.persistence.catalog.CatalogItemImpl;
import com.ibm.mm.server.persistence.catalog.CategoryImpl;
import com.ibm.mm.server.persistence.catalog.util.CatalogConstants;
import com.ibm.mm.server.persistence.parser.Buffer;
import com.ibm.mm.util.LocalHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CatalogInputMediatorImpl extends DefaultHandler implements CatalogInputMediator, CatalogConstants
{
      // catalog we are populating
      protected CatalogImpl catalog;
      /**
       * Category whose element is open. It is set on a category start tag and cleared on its end
       * tag. Each entry start tag reads its object ID to link the entry, so entries are expected
       * inside a category element.
       */
      private CategoryImpl currentCategory = null;
      /**
       * Entry whose element is open, non-null only between an entry's start and end tags. While it
       * is set, another entry tag is not treated as a new entry, and localized text and dates go
       * to this entry instead of the category.
       */
      protected CatalogItemImpl currentItem = null;
      /**
       * Counts categories across the document, starting at 0. itemOrdinal restarts at 0 on every
       * category start tag, so the first entry of each category gets ordinal 0.
       */
      protected int categoryOrdinal = 0;
      protected int itemOrdinal = 0;
      // hack for parsing data in XML documents 
      protected final Buffer buffer = new Buffer(); 
      /**
       * These three flags are true between the start and end tags of title, description and
       * shortDescription. At an nls-string end tag they are checked in that order to choose which
       * localized field receives the text.
       */
      protected boolean titleMode = false;
      protected boolean descMode = false;
      protected boolean sDescMode = false;
      /**
       * True between a category's start and end tags. It decides whether an include element is
       * recorded on the catalog or on the current category.
       */
      protected boolean inCategory = false;
      
      // Flag for current locale when parsing localized elements
      protected Locale currentLocale = null;
      /**
       * Name attribute of the latest metadata start tag. When it is null, the metadata value is
       * dropped.
       */
      protected String metadataName = null;

      private static final LogMgr logger = Log.get("com.ibm.mm.server.persistence.resources.Messages",
                  CatalogInputMediatorImpl.class);

      /**
       * Used only as an argument in missing-attribute error messages.
       */
      private final String filename;
      /**
       * Factory for new categories and entries; the objects it returns are cast to the server
       * implementation classes.
       */
      private final CatalogHome home;
      /**
       * Owner set on every created category and entry, and quoted in store-failure log messages.
       */
      private final ObjectID userID;

     
      /**
       * The catalog is not passed here; setCatalog has to be called before the parse starts.
       */
      public CatalogInputMediatorImpl(CatalogHome home, ObjectID userID, String filename)
      {
            this.filename = filename;
            this.home = home;
            this.userID = userID;
      }
      
      /**
       * Hands every text chunk to the shared buffer, whatever element it belongs to. SAX may
       * deliver one text node over several calls, so the text is read only at the matching end
       * tag.
       */
      public void characters(char[] ch, int off, int len) throws SAXException
      {
            buffer.put(ch, off, len);
      }

      public void startDocument()
      {
      }
      
      public void endDocument() throws SAXException
      {
            super.endDocument();
      }

      /**
       * Dispatches on the local name only, so namespaces are ignored. An entry tag is taken only
       * while no entry is open, and a category tag only while no category is open. Other known
       * tags set a mode flag, record include or catalog attributes, or turn on the buffer so their
       * text is captured.
       */
      public void startElement(String namespaceURI, String localName, String fullName, Attributes attr)
                  throws SAXException
      {
            if ((currentItem == null) && ("entry".equals(localName)))
            {
            	String id = attr.getValue("id");                  
		        if (id == null)
		        {
		        	// Throws a SAXException wrapping a MissingAttributeException, which stops the
		        	// parse before any entry object is made.
		        	throwMissingAttributeException("entry", "id");
		        }

                  // The entry is created and stored at its start tag, before any child field is
                  // read. Its children are set on the object later, in endElement.
                  this.currentItem = (CatalogItemImpl)this.home.createCatalogItem();
                  
                  currentItem.setUser(userID);

                  currentItem.setCategoryOID(currentCategory.getObjectID());
	              // The unique name is passed as null here. handleCatalogNodeAttributes fills it
	              // in afterwards, once the object ID exists.
	              currentItem.setObjectID(id, null);
            	  // Post-increment, so the first entry of a category gets 0, the second gets 1,
            	  // and so on.
            	  currentItem.setOrdinal(this.itemOrdinal++);
                  	 
	              try {
					// Backend and concurrent-modification failures are both logged with the entry
					// id and user identifier, then rethrown as SAXException, which ends the parse.
					currentItem.store();
			  } catch (DataBackendException e) {
				  logger.error("startElement", "PROBLEM_SAVING_CATALOG_ENTRY_2", new Object[]{id, userID.getIdentifier()}, e);
				  throw new SAXException(e);
			  } catch (ConcurrentModificationException e) {
				  logger.error("startElement", "PROBLEM_SAVING_CATALOG_ENTRY_2", new Object[]{id, userID.getIdentifier()}, e);
				  throw new SAXException(e);
			} 
            	  
                  // Set the unique name, if any, for the catalog node.
                  handleCatalogNodeAttributes(attr);
            }
            else if ((currentCategory == null) && ("category".equals(localName)))
            {
	            	String category = attr.getValue("name");
	                  
	                  if (category == null)
	                  {
	                	  throwMissingAttributeException("category", "name");
	                  }
	                  
	                  this.inCategory = true;
	                  // Resets the entry counter so that entry ordinals are per category.
	                  this.itemOrdinal = 0;
	                  this.currentCategory = (CategoryImpl)this.home.createCategory();
	                   
			currentCategory.setUser(userID);
			
	                  currentCategory.setObjectID(category, null);
	            	  currentCategory.setOrdinal(this.categoryOrdinal++);
	            	  
	                  try {
					// Stored at the start tag, like entries; store failures are logged with the
					// category name and rethrown as SAXException.
					currentCategory.store();
			  } catch (DataBackendException e) {
				  logger.error("startElement", "PROBLEM_SAVING_CATALOG_CATEGORY_2", new Object[]{category, userID.getIdentifier()}, e);
				  throw new SAXException(e);
			  } catch (ConcurrentModificationException e) {
				  logger.error("startElement", "PROBLEM_SAVING_CATALOG_CATEGORY_2", new Object[]{category, userID.getIdentifier()}, e);
				  throw new SAXException(e);
			} 
            }
            else if ("catalog".equals(localName))
            {
                  // The catalog element carries only identity attributes; see
                  // handleCatalogAttributes.
                  handleCatalogAttributes(attr);
            } else if ("include".equals(localName))
            {
              	String includeCatalog = attr.getValue("catalog");
              	String includeCategory = attr.getValue("category");

            	// Outside a category, an include needs only a non-empty catalog attribute, and any
            	// category attribute is ignored. Inside a category, both attributes must be
            	// non-empty, or the include is skipped without error.
            	if (!this.inCategory)
            	{	//catalog level includes
            		if (includeCatalog != null && includeCatalog.length() > 0)
            			catalog.addInclude(includeCatalog);
            	}
            	else
            	{	//category level includes
            		if (includeCatalog != null && includeCatalog.length() > 0 &&
            			includeCategory != null && includeCategory.length() > 0)
            			currentCategory.addInclude(includeCatalog, includeCategory);
            	}                  
            } else if ("title".equals(localName))
            {
                  this.titleMode = true;
            }
            else if ("description".equals(localName))
            {
	              this.descMode = true;
            }
            else if ("shortDescription".equals(localName))
            {
	              this.sDescMode = true;
            }
            else if ("nls-string".equals(localName))
            {
                  // Get the locale from the lang attribute, falling back to xml:lang.
                  String lang = attr.getValue("lang");
                  if (lang == null)
                  {
                        lang = attr.getValue("xml:lang");
                  }
                  // Locale applied to this nls-string's text at its end tag; it is reset to null
                  // there.
                  currentLocale = LocalHelper.getLocale(lang);

                  // nls-string text is captured whichever of title, description or
                  // shortDescription encloses it.
                  this.buffer.activate();
            } 
            else if ("metadata".equals(localName))
            {
            	// May be null when the attribute is absent; setMetaData then drops the value.
            	metadataName = attr.getValue("name");
                this.buffer.activate();
            }
            else if ("definition".equals(localName))
            {
                  // These leaf elements only turn on buffering here. endElement decides what their
                  // text is applied to.
                  this.buffer.activate();
            } 
            else if ("content".equals(localName))
            {
                  this.buffer.activate();
            } 
            else if ("icon".equals(localName))
            {
                  this.buffer.activate();
            }
            else if ("preview".equals(localName))
            {
                  this.buffer.activate();
            } 
            else if ("created".equals(localName))
            {
                  this.buffer.activate();
            } 
            else if ("last-modified".equals(localName))
            {
                  this.buffer.activate();
            } 
            else if ("previewThumbnail".equals(localName))
            {
                  this.buffer.activate();
            } 
            else if ("help".equals(localName))
            {
                  this.buffer.activate();
            }

      }

      /**
       * Consumes the buffered text for the element that just ended. Property setters may throw
       * CannotModifyPropertyException, which is wrapped in a SAXException.
       */
      public void endElement(String namespaceURI, String localName, String fullName) throws SAXException
      {
            try
            {
                  if ("nls-string".equals(localName))
                  {
                        // Only the first set flag among title, description and shortDescription is
                        // used. For an nls-string outside all three, the text is not applied to
                        // any object.
                        if (this.titleMode)
                        {
                        	// An open entry takes precedence over the enclosing category; the
                        	// catalog itself gets no title.
                        	if( this.currentItem != null)
                        		this.currentItem.setTitle(currentLocale, this.buffer.toString());
                        	else // must be a category; catalog doesn't have a title
		                                if( this.currentCategory != null)
		                                		this.currentCategory.setTitle(currentLocale, this.buffer.toString());
                              this.buffer.deactivate();
                        }
                        else if (this.descMode)
                        {
                        	if( this.currentItem != null)
		                              this.currentItem.setDescription(currentLocale, this.buffer.toString());
	                        else // must be a category; catalog doesn't have a desc
		                                if( this.currentCategory != null)
		                                		this.currentCategory.setDescription(currentLocale, this.buffer.toString());
                              this.buffer.deactivate();
                        }
                        else if (this.sDescMode)
                        {
                        	if( this.currentItem != null)
		                              this.currentItem.setShortDescription(currentLocale, this.buffer.toString());
	                        else // must be a category; catalog doesn't have a short desc
		                                if( this.currentCategory != null)
		                                		this.currentCategory.setShortDescription(currentLocale, this.buffer.toString());
                              this.buffer.deactivate();
                        }
                        this.currentLocale = null;
                  } 
                  else if ("title".equals(localName))
                  {
                        this.titleMode = false;
                  } 
                  else if ("description".equals(localName))
                  {
                        this.descMode = false;
                  } 
                  else if ("shortDescription".equals(localName))
                  {
                        this.sDescMode = false;
                  } 
                  else if ("metadata".equals(localName))
                  {
                	  // Applied only when an entry is open and the metadata element had a name.
                	  setMetaData(this.buffer.toString());
                      this.buffer.deactivate();
                  }
                  else if ("entry".equals(localName))
                  {
                        // Clearing the entry sends later text to the category and lets the next
                        // entry tag start a new entry.
                        this.currentItem = null;
                  } 

                  else if ("definition".equals(localName))
                  {
                        // URL-type fields apply only to entries. Inside a category or at catalog
                        // level the text is not used, but the buffer is still deactivated.
                        if (this.currentItem != null)
                        {
                        	this.currentItem.setDefinition(this.buffer.toString());
                        }
                        this.buffer.deactivate();
                  } 
                  else if ("content".equals(localName))
                  {
                        if (this.currentItem != null)
                        {
                        	this.currentItem.setContent(this.buffer.toString());
                        }
                        this.buffer.deactivate();
                  } 
                  else if ("icon".equals(localName))
                  {
                        if (this.currentItem != null)
                        {
                              this.currentItem.setIcon(this.buffer.toString());
                        }
                        this.buffer.deactivate();
                  } 
                  else if ("preview".equals(localName))
                  {
                        if (this.currentItem != null)
                        {
                              this.currentItem.setPreview(this.buffer.toString());
                        }
                        this.buffer.deactivate();
                  } 
                  else if ("previewThumbnail".equals(localName))
                  {
                        if (this.currentItem != null)
                        {
                              this.currentItem.setPreviewTnUrl(this.buffer.toString());
                        }
                        this.buffer.deactivate();
                  } 
                  else if ("help".equals(localName))
                  {
                        if (this.currentItem != null)
                        {
                              this.currentItem.setHelpUrl(this.buffer.toString());
                        }
                        this.buffer.deactivate();
                  } 
                  else if ("category".equals(localName))
                  {
                	 // Clearing both lets the next category tag start a new category and returns
                	 // include handling to catalog level.
                	 this.inCategory = false;
                	 this.currentCategory = null;
                  }
                  else if ("created".equals(localName))
                  {
                	  // Dates go to the innermost open object: the entry, else the category, else
                	  // the catalog.
                	  try {
	                        if (this.currentItem != null)
	                        {
	                        	currentItem.setCreated(df.get().parse(this.buffer.toString()));	
	                        }
	                        else if (this.currentCategory != null)
	                        {
	                        	currentCategory.setCreated(df.get().parse(this.buffer.toString()));	
	                        }
	                        else if( this.catalog != null)
	                        {
	                        	this.catalog.setCreated(df.get().parse(this.buffer.toString()));	
	                        }
                	  }
                  	catch( ParseException ignore ) {}
                        this.buffer.deactivate();
                  }
                  else if ("last-modified".equals(localName))
                  {
                	try {  
	                        if (this.currentItem != null)
	                        {
	                        	currentItem.setLastModified(df.get().parse(this.buffer.toString()));	
	                        }
	                        else if (this.currentCategory != null)
	                        {
	                        	currentCategory.setLastModified(df.get().parse(this.buffer.toString()));	
	                        }
	                        else if( this.catalog != null)
	                        {
	                        	this.catalog.setLastModified(df.get().parse(this.buffer.toString()));
	                        }
                	}
                  	catch( ParseException ignore ) {}
                        this.buffer.deactivate();
                  }
            } catch (CannotModifyPropertyException e)
            {
                  throw new SAXException(e);
            }

      }

      public CatalogImpl getCatalog()
      {
            return this.catalog;
      }

      public void setCatalog(CatalogImpl catalog)
      {
            // Must be called before parsing. Catalog-level attributes, includes and dates are
            // written into this object.
            this.catalog = catalog;
      }

      public void dispose()
      {
            // Drops only the catalog reference; the current entry, category, counters and flags
            // are left as they are.
            this.catalog = null;
      }

      /**
       * Process the attributes of the catalog element from the XML
       * 
       * @param attr - attributes of the catalog element
       */
      protected void handleCatalogAttributes( Attributes attr) throws SAXException
      {
            String id = attr.getValue("id");

            String uniqueName = attr.getValue("unique-name");
            // Without an id, the catalog identity is left unchanged, and unique-name is ignored as
            // well.
            if (id != null)
            {
                  catalog.setObjectID(id, uniqueName);
            }
      }
      
      /**
       * Process the attributes of the catalog node element from the XML
       * 
       * @param attr - attributes of the catalog node element
       */
      protected void handleCatalogNodeAttributes( Attributes attr) throws SAXException
      {
            // startElement sets currentItem just before calling this. The assert is checked only
            // when assertions are enabled.
            assert( this.currentItem != null);
            
            // Unique name is part of the object identity. Thus, set it through the object ID. 
            String temp = attr.getValue("unique-name");
            if (temp != null)
            {
                  // The unique name is written into the entry's existing object ID through a cast
                  // to ModifiableObjectID. This happens after the entry was already stored in
                  // startElement. An entry whose ID is null gets no unique name.
                  ObjectID id = currentItem.getObjectID();
                  if (id != null)
                  {
                        try
                        {
                              ((ModifiableObjectID)id).setUniqueName(temp);
                        } catch (CannotModifyPropertyException e)
                        {
                              throw new SAXException(e);
                        }
                  }
            }
      }
      
      /**
       * Always throws. The message key gets the attribute name, element name and source filename
       * as arguments.
       */
      private void throwMissingAttributeException(String elementName, String attrName) throws SAXException {
    	  	throw new SAXException(new MissingAttributeException(
    			"MISSING_ATTRIBUTE_WHILE_PARSING_3", 
    			new Object[] { attrName, elementName, filename }, 
    			"com.ibm.mm.server.persistence.resources.Messages", 
    			this.getClass().getClassLoader()));
      }

	/**
	 * Metadata outside an entry, or without a name, is dropped without error.
	 */
	private void setMetaData(String value) throws CannotModifyPropertyException
	{											
		if( currentItem != null && metadataName != null)
			currentItem.setMetaData(metadataName, value);
	}

	/**
	 * One formatter per thread, because SimpleDateFormat is not thread-safe. The English locale
	 * keeps day and month names parseable whatever the default locale is. The pattern is the same
	 * one the output mediator uses, so written dates read back.
	 */
	private static final ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>()
	{
		protected SimpleDateFormat initialValue()
		{	// Make it friendly to HTTP format dates
			return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
		}
	};
}
