/*
 * Applies an Atom XML request body, delivered as SAX callbacks, to the mashup catalog. POST
 * creates categories or entries, PUT updates or removes their fields, and DELETE removes an entry.
 * doReset runs first for each request: it resolves the target category from the URI, builds a
 * fresh category controller and, when a category is named, an entry controller, and picks a
 * locale. The element handlers then fill whichever node is held in _currentCatalogCategory or
 * _currentCatalogNode, and handleEndElementEntry inserts new nodes. handleEndOfDocument commits
 * the controller's transaction and records which id was touched in the CatalogInputSource, which
 * getResponseDataSource pairs with CatalogXmlReader to render the response.
 */
package com.ibm.mm.framework.rest.next.catalog;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.Locator;
import com.ibm.mashups.ModifiableLocalized;
import com.ibm.mashups.ModifiableMetaDataProvider;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.catalog.CatalogCategoryNode;
import com.ibm.mashups.catalog.CatalogEntryNode;
import com.ibm.mashups.catalog.ModifiableCatalogCategoryNode;
import com.ibm.mashups.catalog.ModifiableCatalogEntryNode;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.CatalogCategoryModel;
import com.ibm.mashups.model.CatalogCategoryModelController;
import com.ibm.mashups.model.CatalogEntryModelController;
import com.ibm.mashups.model.provider.CatalogCategoryModelControllerProvider;
import com.ibm.mashups.model.provider.CatalogCategoryModelProvider;
import com.ibm.mashups.rest.next.AbstractSinkContentHandler;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.Constants;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.catalog.exception.CatalogObjectNotFoundException;
import com.ibm.mm.framework.rest.next.catalog.exception.CatalogRESTMalformedUrlException;
import com.ibm.mm.framework.rest.next.catalog.utils.CategoryIdentifiableCreationContext;
import com.ibm.mm.framework.rest.next.catalog.utils.Utils;
import com.ibm.mm.framework.rest.next.exception.NotAuthorizedException;
import com.ibm.mm.framework.util.StringUtil;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.mm.framework.rest.next.exception.LocalizedSAXException;

import java.net.URI;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CatalogSinkContentHandler extends AbstractSinkContentHandler { 
	
	private static final String COPYRIGHT =
		  "Licensed Materials - Property of Examplesoft, "
		+ ", (C) 5724-U69 Copyright Examplesoft 2008, 2010 - All Rights reserved."
		+ " US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	
    /**
     * Supplies the category model that doReset fetches anew for each request.
     */
    private final CatalogCategoryModelProvider _catalogModelProvider;
    /**
     * Creates the category controller in doReset; that controller's transaction is what
     * handleEndOfDocument commits.
     */
    private final CatalogCategoryModelControllerProvider _catalogModelControllerProvider;
    private CatalogCategoryModel _catalogModel                      = null;
    private CatalogCategoryModelController _categoryController      = null;
    /**
     * Entry controller bound to the category named in the URI, or null when the URI names none, so
     * creating, finding or inserting entries needs a category in the URI.
     */
    private CatalogEntryModelController _entryController            = null;
    private final AtomXMLReaderFactory _atomReaderFactory;
    /**
     * The reader and input source are built once and reused across requests; doReset refills the
     * input source with the category, request, context and locale used to render the response.
     */
    private CatalogXmlReader _catalogXmlReader;
    private CatalogInputSource _catalogInputSource;
	/**
	 * Category and entry ids parsed from the Atom id element by handleEndElementId; PUT uses them
	 * to find the node to edit, and doReset clears them.
	 */
	private String _idCategory;
	private String _idEntry;
    /**
     * Metadata name taken from the start of a metadata element and kept until that element or its
     * value child ends.
     */
    private String _currentMetadataName                             = null;
    private String _currentMetadataValue                            = null;
    

    /**
     * The node being built on POST or edited on PUT; the title and description handlers write to
     * the category when it is set, otherwise to the entry.
     */
    private ModifiableCatalogCategoryNode _currentCatalogCategory   = null;
    private ModifiableCatalogEntryNode _currentCatalogNode         = null;
    
    private static LogMgr logger = Log.get(CatalogSinkContentHandler.class);

    /**
     * Only stores the providers and factory and builds the reader and input source; all
     * per-request state is set in doReset, which must run before any element handler.
     */
    public CatalogSinkContentHandler (
            final CatalogCategoryModelProvider modelProvider,
            final CatalogCategoryModelControllerProvider modelControllerProvider,
            final AtomXMLReaderFactory atomReaderFactory 
    ) throws SAXException {
        super();
        _catalogModelProvider = modelProvider;
        _catalogModelControllerProvider = modelControllerProvider;
        _atomReaderFactory = atomReaderFactory;
        _catalogXmlReader = new CatalogXmlReader(_atomReaderFactory);
        _catalogInputSource = new CatalogInputSource();
    }
    
    /**
     * Commits everything staged during parsing in one call, then fills the response's catalog id
     * only if nothing set it before. A new entry takes the id of the category it was added to, for
     * example category "abc" gives catalog id "abc", and the entry is added to the source.
     * Otherwise a touched category supplies its own identifier. If neither node was touched, the
     * id stays null.
     */
    protected void handleEndOfDocument() throws SAXException {
		try {
	    	// at this point, we should commit whatever has accumulated in the transaction.
	    	_categoryController.commit();
	    	
	    	// also, set the catalog id based on what we touched - either changes to the category
	    	// node, or a new catalog node
	    	if (_catalogInputSource.getCatalogId() == null) {
	    		// The entry is checked first, so when both nodes are set, the entry decides the
	    		// id.
	    		if (_currentCatalogNode != null) {
	    			// a new catalog entry uses the id of the category it was added to
	    			_catalogInputSource.setCatalogId(_catalogInputSource.getCategory());
	    			_catalogInputSource.addCatalogNode(_currentCatalogNode);
	    		} else if (_currentCatalogCategory != null) {
	    			// okay - just take whatever that category has been updated as it is
	    			_catalogInputSource.setCatalogId(_currentCatalogCategory.getObjectID().getIdentifier());
	    		}
	    	}
		} catch (CannotCommitException ex) {
			// A failed commit surfaces as a SAX failure, so the whole parse fails.
			throw new LocalizedSAXException(ex);
		}
    }
    
    /**
     * Makes a modifiable copy of a read-only category under the root and commits it at once, so
     * later edits go to the copy. If the original identifier contains "_c_", the part before it
     * seeds the new ObjectID, for example "abc_c_xyz" gives "abc". Otherwise create receives a
     * null creation context.
     */
    private CatalogCategoryNode copyCategoryNode (
    		final CatalogCategoryNode original) throws  
			CannotInstantiateModifiableNodeException, CannotModifyPropertyException,
			ObjectNotFoundException, CannotInsertNodeException, CannotCommitException {
		final String origID = original.getObjectID().getIdentifier();
		final int pos = origID.indexOf("_c_");
		CategoryIdentifiableCreationContext ctx = null;
		if (-1 != pos) {
			// just copy the "id" part of the URID, use it
			final ObjectID id = getService().generateID(
					origID.substring(0, pos), null);
			ctx = new CategoryIdentifiableCreationContext(id);
		}
		final ModifiableCatalogCategoryNode newcat =
				(ModifiableCatalogCategoryNode) _categoryController.create(CatalogCategoryNode.class, ctx);
		// create returns the new node, and getModifiableNode yields the editable form that
		// copyFrom fills with the original's data before insertion.
		final ModifiableCatalogCategoryNode duplicated = _categoryController.getModifiableNode(newcat);
		duplicated.copyFrom(original);
		_categoryController.insert(duplicated, _categoryController.getRoot(), null);
		// commit the copy right away
		_categoryController.commit();
		
		return duplicated;
    }

    /**
     * Per-request setup that must precede every element callback. It resolves the category and
     * entry ids from the URI, builds a fresh model and controller so no staged change carries over
     * from an earlier request, and clears all node and id state. It checks that the category
     * exists and how it may be written, chooses the locale, and for DELETE performs the deletion
     * immediately.
     */
    protected void doReset(
		URI uri, String baseURL, Map<String,String[]> paramsURL, String userID, Context context
	) throws SAXException {
    	// from the URL, we determine the category identifier, and the entry identifier (if any)
    	try {
    		// target[0] is the category id and target[1] the entry id, taken from the URI; a
    		// malformed URI raises CatalogRESTMalformedUrlException, which is wrapped below.
    		String[] target = Utils.getTargetCatalog(uri);
    		final HttpServletRequest request = ContextUtil.getRequest(context);
    		final HttpServletResponse response = ContextUtil.getResponse(context);
    		_catalogModel = _catalogModelProvider.getCatalogCategoryModel(request, response);
    		_categoryController = _catalogModelControllerProvider.createCatalogCategoryModelController(
    				request, response, _catalogModel);
    		_currentCatalogCategory = null;
    		_currentCatalogNode = null;
    		_currentMetadataName = null;
    		_currentMetadataValue = null;
    		_idCategory = null;
    		_idEntry = null;
    		_catalogInputSource.setCategory(target[0]);
    		if (_catalogInputSource.getCategory() != null) {
            	final Locator locator = _categoryController.getLocator();
            	final ObjectID id = getService().generateID(_catalogInputSource.getCategory(), null);
            	CatalogCategoryNode cat = (CatalogCategoryNode) locator.findByID(id);
            	// A category id that resolves to no node stops the request with a not-found error.
            	if (null == cat) {
            		throw new CatalogObjectNotFoundException(id);
            	}
            	// A read-only category may only be written by POST; any other method, or no method
            	// at all, gets NotAuthorizedException carrying the remote user.
            	if (cat.getReadOnly()) {
            		// a read-only category may only be changed by POST
            		if (null == _requestMethod || !_requestMethod.equalsIgnoreCase("POST")) {
                		throw new LocalizedSAXException(
                				new NotAuthorizedException(request.getRemoteUser()));
            		}
            		// else, work on a modifiable copy of it
            		cat = copyCategoryNode(cat);
            		// The input source is switched to the copy's id, so the entry controller, the
            		// response and the end-of-document catalog id all refer to the copy.
            		_catalogInputSource.setCategory(cat.getObjectID().getIdentifier());
            	}
            	_entryController = _categoryController.getCatalogEntryController(cat);
    		} else {
    			_entryController = null;
    		}
    		// The input source is reset only after its category has been set, then it is given
    		// this request's request object and context.
    		_catalogInputSource.reset();
    		_catalogInputSource.setRequest(request);
    		_catalogInputSource.setContext(context);
    		// Locale precedence: the first "locale" query value, then the request's locale, then
    		// Constants.DEFAULT_LOCALE with a warning. For example, ?locale=de&locale=fr gives
    		// "de".
    		String[] locale = paramsURL.get("locale");
    	    if ((locale != null) && (locale.length > 0)) {
	    		if ( logger.isTraceDebugEnabled() )
	    		{
	    		    String format = StringUtil.format("Locale ({0}) was passed in request parameters - using...",
	    		            locale[0]);
	    		    logger.traceDebug("doReset", format);  
	    		}    	    	
    	    	_catalogInputSource.setLocale(locale[0]);
	    	} else if (request.getLocale() != null) {
	    		_catalogInputSource.setLocale(request.getLocale().toString());
	    	} else {
	    		if ( logger.isWarnEnabled() )
	    		{
	    		    String msg = StringUtil.format("Locale not found, using default ({0})", Constants.DEFAULT_LOCALE);
	    		    logger.warn("doReset", msg, null);
	    		}
	            _catalogInputSource.setLocale(Constants.DEFAULT_LOCALE.toString());
	    	}
    		// DELETE is carried out here during reset, using the entry id from the URI, and
    		// doDelete commits on its own.
    		if (null != _requestMethod && _requestMethod.equalsIgnoreCase("DELETE")) {
    			// for DELETE, we do in fact deal with it right here and now.
    			doDelete(target[1]);
    		}
    	} catch (CatalogRESTMalformedUrlException ex) {
    		// Each checked catalog or model exception is rethrown as LocalizedSAXException, so
    		// callers see a single SAX failure type.
    		throw new LocalizedSAXException(ex);
    	} catch (CannotInstantiateControllerException ex) {
    		throw new LocalizedSAXException(ex);
    	} catch (CatalogObjectNotFoundException ex) {
    		throw new LocalizedSAXException(ex);
    	} catch (ObjectNotFoundException ex) {
    		throw new LocalizedSAXException(ex);
    	} catch (CannotDeleteNodeException ex) {
    		throw new LocalizedSAXException(ex);
    	} catch (CannotCommitException ex) {
    		throw new LocalizedSAXException(ex);
    	} catch (CannotInstantiateModifiableNodeException ex) {
            throw new LocalizedSAXException(ex);
        } catch (CannotModifyPropertyException ex) {
            throw new LocalizedSAXException(ex);
        } catch (CannotInsertNodeException ex) {
            throw new LocalizedSAXException(ex);
        }
    }
    
    /**
     * Deletes the entry named by entryid from the current category and commits. A null id raises
     * not-found before any lookup. When there is no entry controller, because the URI named no
     * category, the lookup and delete are skipped but the commit still runs.
     */
    private void doDelete(final String entryid) 
    		throws CatalogObjectNotFoundException, ObjectNotFoundException,
    				CannotDeleteNodeException, CannotCommitException {
    	
    	// delete the catalog entry referenced by the given id string.
    	if (null == entryid) {
    		// no entry id was given
    		throw new CatalogObjectNotFoundException(entryid);
    	}
    	if (null != _entryController) {
    		final ObjectID id = getService().generateID(entryid, null);
    		final CatalogEntryNode cat = _entryController.getLocator().findByID(id);
    		if (null == cat) {
    			throw new CatalogObjectNotFoundException(entryid);
    		}
    		// The delete is only staged on the entry controller; the commit on the category
    		// controller below applies it.
    		_entryController.delete(cat);
    	}
    	_categoryController.commit();
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    protected void handleStartElementEntry(Attributes atts) throws SAXException {
    	super.handleStartElementEntry(atts);
    }

    /**
     * Ignores elements outside an Atom entry, using the entry-started flag kept by the superclass.
     * Only catalog-category and catalog-entry elements in the model-elements namespace act here.
     * On POST they create a new unattached node, and an entry needs _entryController, that is, a
     * category in the URI. On PUT they load the existing node named by the entry's id element.
     */
    protected void startElementEx(String ns, String local, String name, Attributes atts) throws SAXException {
    	if (!_atomEntryStarted) {
    		return;
    	}
    	if (_requestMethod.equalsIgnoreCase("POST")) {
    		// we need to deal with the creation of an entry here.  it may be a new catalog entry
    		// or a new catalog category.
    		if (ns.equals("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements")) {
    	    	try {
    		    	if (local.equals("catalog-category")) {
    		    		// create a new catalog category
    		    		_currentCatalogCategory = (ModifiableCatalogCategoryNode) _categoryController.create(
    		    				CatalogCategoryNode.class, null);
    		    	} else if (local.equals("catalog-entry")) {
    		    		// create a new catalog entry
       		    		_currentCatalogNode = (ModifiableCatalogEntryNode) _entryController.create(
       		    				CatalogEntryNode.class, null);
    		    	}
    	    	} catch (CannotInstantiateModifiableNodeException ex) {
    	    		throw new LocalizedSAXException(ex);
    	    	}
    	    }
    	} else if (_requestMethod.equalsIgnoreCase("PUT")) {
    		if (ns.equals("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements")) {
    	    	if (local.equals("catalog-category")) {
        	    	try {
	    			// _idCategory comes from handleEndElementId, so the id element must come
	    			// before the catalog-category element within the entry.
	    			final ObjectID id = getService().generateID(_idCategory, null);
	    			final CatalogCategoryNode cat = _categoryController.getLocator().findByID(id);
	    			if (null == cat) {
	    				throw new LocalizedSAXException(new CatalogObjectNotFoundException(id));
	    			}
	    			_currentCatalogCategory = _categoryController.getModifiableNode(cat);
	        				// and hey!  if this was a replace we should remove the stuff we know of now.
	        			if (_updateType.equalsIgnoreCase("replace")) {
	        				_currentCatalogCategory.removeDescriptions();
	        				_currentCatalogCategory.removeTitles();
	        			}
        	    	} catch (CannotInstantiateModifiableNodeException ex) {
        	    		throw new LocalizedSAXException(ex);
    	    		} catch (CannotModifyPropertyException ex) {
    	    			throw new LocalizedSAXException(ex);
    	    		}
        	    } else if (local.equals("catalog-entry")) {
        	    	try {
	        			final ObjectID id = getService().generateID(_idEntry, null);
	        			final CatalogEntryNode cat = _entryController.getLocator().findByID(id);
	        			if (null == cat) {
	        				throw new LocalizedSAXException(new CatalogObjectNotFoundException(id));
	        			}
	        			_currentCatalogNode = _entryController.getModifiableNode(cat);
	        			// On replace, the content and definition URLs are nulled and the
	        			// descriptions, titles and metadata names are removed before the body's
	        			// values are applied.
	        			if (_updateType.equalsIgnoreCase("replace")) {
	        				_currentCatalogNode.setContentURL(null);
	        				_currentCatalogNode.setDefinitionURL(null);
	        				_currentCatalogNode.removeDescriptions();
	        				_currentCatalogNode.removeTitles();
	        				((ModifiableMetaDataProvider)_currentCatalogNode).getModifiableMetaData().removeNames();
	        			}
        	    	} catch (CannotInstantiateModifiableNodeException ex) {
            			throw new LocalizedSAXException(ex);
        	    	} catch (CannotModifyPropertyException ex) {
        	    		throw new LocalizedSAXException(ex);
        	    	}
        	    }
    	    }
    	}
    }
    
    /**
     * On POST, attaches the node built for this entry: a new category goes under the root,
     * otherwise a new entry goes into the URI's category. Nothing is committed until
     * handleEndOfDocument. PUT nodes come from getModifiableNode and are not inserted here. The
     * superclass handler runs last in every case.
     */
    protected void handleEndElementEntry() throws SAXException {
    	if (_requestMethod.equalsIgnoreCase("POST")) {
    		// we now write it, if we already know.
    		try {
		    	if (null != _currentCatalogCategory) {
		    		// a new category goes under root
		    		_categoryController.insert(_currentCatalogCategory, _categoryController.getRoot(), null);
		    	} else if (_currentCatalogNode != null) {
		        	_entryController.insert(_currentCatalogNode, null);
		    	}
    		} catch (ObjectNotFoundException ex) {
    			throw new LocalizedSAXException(ex);
    		} catch (CannotInsertNodeException ex) {
    			throw new LocalizedSAXException(ex);
    		}
    	}
    	super.handleEndElementEntry();
    }
    
    /**
     * Applies the collected localized titles, held in the inherited _localization map, to the
     * current category, or else to the current entry. A PUT with update type DELETE removes the
     * title for each locale in the map; every other case sets each one.
     */
    protected void handleEndElementTitle() throws SAXException {
    	final Object cat = (null != _currentCatalogCategory) ? _currentCatalogCategory : _currentCatalogNode;
        try {
            if (_requestMethod.equalsIgnoreCase("PUT") && _updateType.equalsIgnoreCase("DELETE")) {
                if (_localization != null) {
                	for (Locale locale : _localization.keySet()) {
                		((ModifiableLocalized)cat).removeTitle(locale);
                	}
                }
            } else {
				if(_localization != null) {
					for (Locale locale : _localization.keySet()) {
						((ModifiableLocalized)cat).setTitle(locale, _localization.get(locale));
					}
                    // On POST without a server-locale title, the request locale's title is used,
                    // else the first map entry. For example, a map holding only fr→"Titre" under
                    // request locale de sets "Titre" for SERVER_LOCALE.
                    if(_requestMethod.equalsIgnoreCase("POST") && ((_localization.get(SERVER_LOCALE)==null))) {
                        // no value for the server locale, so put the request locale's value in the server locale position.
                        Locale reqLocale = _request.getLocale();
                        String title = _localization.get(reqLocale);
                        if(title == null) {
                            // The loop breaks after its first pass, so it only takes the value at
                            // the map's first key in iteration order.
                            for ( Locale locale : _localization.keySet()) {
                                // otherwise take the first available one for the server locale.
                                title = _localization.get(locale);
                                break;
                            }
                        }
                        ((ModifiableLocalized)cat).setTitle(SERVER_LOCALE, title);
                    }
                }
            }
        } catch (CannotModifyPropertyException e) {
        	throw new LocalizedSAXException(e);
        }
    }
    
    /**
     * Mirrors handleEndElementTitle for descriptions: a PUT with update type DELETE removes each
     * locale's description, and anything else sets them. On POST the server-locale slot is filled
     * from the request locale, or else from the first available value.
     */
    protected void handleEndElementDescription() throws SAXException {
    	final Object cat = (null != _currentCatalogCategory) ? _currentCatalogCategory : _currentCatalogNode;
        try {
            if (_requestMethod.equalsIgnoreCase("PUT") && _updateType.equalsIgnoreCase("DELETE")) {
                if (_localization != null) {
                	for (Locale locale : _localization.keySet()) {
                		((ModifiableLocalized)cat).removeDescription(locale);
                	}
                }
            } else {
				if(_localization != null) {
					for (Locale locale : _localization.keySet()) {
						((ModifiableLocalized)cat).setDescription(locale, _localization.get(locale));
					}
                    if(_requestMethod.equalsIgnoreCase("POST") && ((_localization.get(SERVER_LOCALE)==null))) {
                        // no value for the server locale, so put the request locale's value in the server locale position.
                        Locale reqLocale = _request.getLocale();
                        String description = _localization.get(reqLocale);
                        if(description == null) {
                            for ( Locale locale : _localization.keySet()) {
                                // otherwise take the first available one for the server locale.
                            	description = _localization.get(locale);
                                break;
                            }
                        }
                        ((ModifiableLocalized)cat).setDescription(SERVER_LOCALE, description);
                    }
                }
            }
        } catch (CannotModifyPropertyException e) {
        	throw new LocalizedSAXException(e);
        }
    }
    
    protected void handleEndElementId() throws SAXException {
    	// parse the atom entry id into the category and entry ids, to be used later on.
    	try {
    		// The id element's text is split into category and entry ids; malformed text becomes a
    		// SAX failure.
    		final String ids[] = Utils.parseAtomEntryId(new String(_currentCharBuffer));
    		_idCategory = ids[0];
    		_idEntry = ids[1];
    	} catch (CatalogRESTMalformedUrlException ex) {
    		throw new LocalizedSAXException(ex);
    	}
    }
    
    /**
     * Handles link elements only while an entry node is current, mapping the rel value to one URL
     * field of that entry. Under a PUT with update type DELETE the field is set to an empty
     * string; otherwise it is set to href.
     */
    protected void handleStartElementLink(String href, String ns, String local, String name, String type, String lang, Attributes atts) throws SAXException
    {       
    	if (_currentCatalogNode != null) {
    		// if it is a link element for entry, then we process the URLs
    		int indexRel = atts.getIndex("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions","rel");
    		if(indexRel == -1) {
    			// for the cases where we can not find the attribute with ns of extension, we just check * for the attribute name with postfix of "rel"
    			for (int i = 0; i < atts.getLength(); ++i) {
    				if (atts.getQName(i).contains(":rel")) {
    					indexRel = i;
    					break;
    				}
    			}
    		}
    		// A link without a rel attribute is ignored.
    		String rel = indexRel != -1 ? atts.getValue(indexRel) : null;
    		try {
    			if(rel != null) {
    				if (rel.equalsIgnoreCase("definition")) {
    					if (_requestMethod.equalsIgnoreCase("PUT") && _updateType.equalsIgnoreCase("DELETE")) {
    						_currentCatalogNode.setDefinitionURL("");
    					} else {
    						try {
    							// Only definition and icon hrefs must parse as a java.net.URI;
    							// preview, thumbnail and help hrefs are stored unchecked.
    							new URI(href);
    						} catch(Exception e) {
    							throw new CatalogRESTMalformedUrlException();
    						}
    						_currentCatalogNode.setDefinitionURL(href);
    					}
    				}
    				if (rel.equalsIgnoreCase("icon")) {
    					if (_requestMethod.equalsIgnoreCase("PUT") && _updateType.equalsIgnoreCase("DELETE")) {
    						_currentCatalogNode.setIconURL("");
    					} else {
    						try {
    							new URI(href);
    						} catch(Exception e) {
    							throw new CatalogRESTMalformedUrlException();
    						}
    						_currentCatalogNode.setIconURL(href);
    					}
    				}
    				if (rel.equalsIgnoreCase("previewUrl")) {
    					if (_requestMethod.equalsIgnoreCase("PUT") && _updateType.equalsIgnoreCase("DELETE")) {
    						_currentCatalogNode.setPreviewURL("");
    					} else {
    						_currentCatalogNode.setPreviewURL(href);
    					}
    				}
    				if (rel.equalsIgnoreCase("previewThumbnail")) {
    					if (_requestMethod.equalsIgnoreCase("PUT") && _updateType.equalsIgnoreCase("DELETE")) {
    						_currentCatalogNode.setPreviewTnURL("");
    					} else {
    						_currentCatalogNode.setPreviewTnURL(href);
    					}
    				}
    				if (rel.equalsIgnoreCase("help")) {
    					if (_requestMethod.equalsIgnoreCase("PUT") && _updateType.equalsIgnoreCase("DELETE")) {
    						_currentCatalogNode.setHelpURL("");
    					} else {
    						_currentCatalogNode.setHelpURL(href);
    					}
    				}
    			}
    		} catch (CannotModifyPropertyException ex) {
    			throw new LocalizedSAXException(ex);
    		} catch (CatalogRESTMalformedUrlException ex) {
    			throw new LocalizedSAXException(ex);
    		}
    	}
    }
    
    /**
     * Records the metadata name; the value arrives later either as element text or through a value
     * child.
     */
    protected void handleStartElementMetadata(Attributes atts) throws SAXException {
        // let's not mess with the meta data's having multiple values for now.
        _currentMetadataName = atts.getValue("name");
    }
    
    /**
     * Stores the element's text as the metadata value, but only when a name was seen, the text is
     * non-empty, and an entry (not a category) is current.
     */
    protected void handleEndElementMetadata() throws SAXException {
        // check that we actually got the metadata fully processed up here.
        if (_currentMetadataName != null && _currentCharBuffer != null && _currentCharBuffer.length() > 0) {
        	if (_currentCatalogNode != null)
	            // now we can put it in the metadata object.
	            try {
	                ((ModifiableMetaDataProvider)_currentCatalogNode).getModifiableMetaData().setValue(
	                        _currentMetadataName, new String(_currentCharBuffer));
	                _currentMetadataValue = null;
	            } catch (CannotModifyPropertyException ex) {
	                // now we are in trouble.  relay it.
	                throw new LocalizedSAXException(ex);
	            }
        }
    }
    
    /**
     * Clears the character buffer, so text read before the value element is not later taken as the
     * value by handleEndElementMetadata.
     */
    protected void handleStartElementMetadataValue(Attributes atts) throws SAXException {
        // let's not mess with the meta data's having multiple values for now.
        _currentMetadataValue = atts.getValue("value");
        _currentCharBuffer = null;
    }
    
    /**
     * Stores the value attribute under the current name when both are present and the value is
     * non-empty, again only for a current entry.
     */
    protected void handleEndElementMetadataValue() throws SAXException {
        // check that we actually got the metadata fully processed up here.
        if (_currentMetadataName != null && _currentMetadataValue != null && _currentMetadataValue.length() > 0) {
        	if (_currentCatalogNode != null)
	            // now we can put it in the metadata object.
	            try {
	                ((ModifiableMetaDataProvider)_currentCatalogNode).getModifiableMetaData().setValue(
	                        _currentMetadataName, _currentMetadataValue);
	            } catch (CannotModifyPropertyException e) {
	                // now we are in trouble.  relay it.
	                throw new LocalizedSAXException(e);
	            }
        }
    }
    
    /**
     * Wires the request's input source and the catalog reader into the inherited data source that
     * renders the response.
     */
    public DataSource getResponseDataSource() {
        _respDataSource.setInputSource(_catalogInputSource);
        _respDataSource.setXmlReader(_catalogXmlReader);
        return _respDataSource;
    }
    
    /**
     * Looks up the identification service on first use and caches it in idService for later id
     * generation.
     */
    private IdentificationService getService() {
    	if (null == idService) {
    		idService = Activator.getIdentificationService();
    	}
    	
    	return idService;
    }

	protected IdentificationService idService;
}
