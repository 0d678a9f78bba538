/*
 * Copies the contents of one navigation node onto another: the layout tree, the widget windows and
 * instances placed in it, their attributes, descriptors and events, the wires among them, and for
 * pages the fragment with its content. clonePageContents stores the models and services in fields
 * and calls cloneLayoutStructure, which rebuilds the layout and returns a map from each source
 * layout node to its clone. It then creates a new widget window for each cloned control that had
 * one. While doing so it fills two maps, old window ID to new window and old event ID to new event
 * ID, which cloneWires then uses to rewire the copy, and cloneFragment runs last for pages. Model
 * exceptions reach callers wrapped in SAXException types.
 */
package com.ibm.mm.framework.rest.next.utils;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.MetaData;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mashups.fragment.ModifiableFragmentNode;
import com.ibm.mashups.layout.LayoutContainer;
import com.ibm.mashups.layout.LayoutControl;
import com.ibm.mashups.layout.LayoutNode;
import com.ibm.mashups.layout.ModifiableLayoutContainer;
import com.ibm.mashups.layout.ModifiableLayoutControl;
import com.ibm.mashups.layout.ModifiableLayoutNode;
import com.ibm.mashups.model.FragmentModelController;
import com.ibm.mashups.model.LayoutModel;
import com.ibm.mashups.model.LayoutModelController;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.WireModelController;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.NavigationPage;
import com.ibm.mashups.rest.next.IdentifiableImpl;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.widget.ModifiableWidgetInstanceNode;
import com.ibm.mashups.widget.ModifiableWidgetWindowNode;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetWindowNode;
import com.ibm.mashups.widget.event.EventNode;
import com.ibm.mashups.widget.event.ModifiableEventNode;
import com.ibm.mashups.widget.itemset.ItemSet;
import com.ibm.mashups.widget.itemset.ModifiableItemSet;
import com.ibm.mashups.wire.ModifiableWireNode;
import com.ibm.mashups.wire.WireLocator;
import com.ibm.mashups.wire.WireNode;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.rest.next.exception.LocalizedSAXException;
import com.ibm.mm.framework.rest.next.resource.ResourceSinkContentHandler;
import com.ibm.mm.util.LocalHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

public class ClonePageUtils 
{
	protected final static String COPYRIGHT =
		"Licensed Materials - Property of ExampleCo, , (C) 5724-U69 " +
		"Copyright ExampleCo Corp. 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.";	
	
	private static final String LOG_CLASS = ClonePageUtils.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS, "com.ibm.mm.framework.rest.resources.Messages");  //$NON-NLS-1$
	
	/**
	 * These six fields are overwritten at the start of every clonePageContents call and read by
	 * the private helpers during that call, so an instance holds the models and services of its
	 * latest call.
	 */
	private NavigationModel _navigationModel;
	private NavigationModelController _navigationModelController;
	private WidgetModel _widgetModel;
	private WidgetModelController _widgetModelController;
	private IdentificationService _idService;
	private Context _context;
	
	public ClonePageUtils()
	{
		
	}
	/**
	 * Returns the same navigation model controller it was given, after cloning into target. The
	 * source layout is read through navigationModel, and all writes go through controllers that
	 * navigationModelController gives for the target. When locales is non-null it limits which
	 * locales of each widget's idescriptor are copied; attributes and events always keep every
	 * locale the source has.
	 */
	public NavigationModelController clonePageContents(NavigationModel navigationModel, 
			NavigationModelController navigationModelController, 
			WidgetModel widgetModel,
			WidgetModelController widgetModelController,
			NavigationNode source, 
			NavigationNode target, 
			IdentificationService idService, 
			Context context,
			List<Locale> locales ) throws SAXException {
		try {
			
			// The configured default.locale is read, with the JVM default locale as fallback; it
			// is used only by the idescriptor fallback copy below.
			String defaultLocale = Platform.getInstance().getConfigService().getString("default.locale", Locale.getDefault().toString());
			final Locale defaultTheLocale = LocalHelper.getLocale(defaultLocale);

			_navigationModel = navigationModel;
			_navigationModelController = navigationModelController;
			_widgetModel = widgetModel;
			_widgetModelController = widgetModelController;
			_context = context;
			_idService = idService;

			// Clone this list of components
			Map<LayoutNode, ModifiableLayoutNode> subNodes = null;
			
			// The below will recursively the node clones
			subNodes = cloneLayoutStructure(null, null, _navigationModel.getLayoutModel(source.getObjectID()), _navigationModelController.getLayoutModelController(target.getObjectID()), target.getObjectID());

			HashMap<ObjectID, ModifiableWidgetWindowNode> windowMap = new HashMap<ObjectID, ModifiableWidgetWindowNode>();
			HashMap<ObjectID, ObjectID> eventMap = new HashMap<ObjectID, ObjectID>();
			
			// Only entries whose source node is a LayoutControl with a widget window produce
			// widget copies; containers and controls without a window were already fully cloned by
			// cloneLayoutStructure.
			for (Map.Entry<LayoutNode, ModifiableLayoutNode> entry : subNodes.entrySet()) {
				LayoutNode key = entry.getKey();
				ModifiableLayoutNode value = entry.getValue();
				
				if (key instanceof LayoutControl) {
					// Get window
					WidgetWindowNode widgetWindow = _widgetModel.getWidgetWindow((LayoutControl) key);
					
					if (widgetWindow != null) {
						WidgetDefinitionNode widgetDefinition = _widgetModel.getWidgetDefinition(widgetWindow);
						WidgetInstanceNode widgetInstance = _widgetModel.getWidgetInstance(widgetWindow);
						
						// Create a new window
						List list = ResourceSinkContentHandler.createWidgetWindow((LayoutControl) value, widgetDefinition.getWidgetID(), widgetDefinition.getDefinitionURL(), widgetModelController, _idService, context);
						// createWidgetWindow returns the new window at index 0 and its instance at
						// index 1, placed on the cloned control and bound to the source widget's
						// definition ID and definition URL.
						ModifiableWidgetWindowNode modWindow = (ModifiableWidgetWindowNode) list.get(0);
						ModifiableWidgetInstanceNode instance = (ModifiableWidgetInstanceNode) list.get(1);
						
						// Copy attributes
						ItemSet itemSet = widgetInstance.getItemSet("attributes");
						// Attributes are copied name by name for every locale in which the source
						// holds a value, so the clone keeps all translations.
						if (itemSet != null) {
							ModifiableItemSet modItemSet = instance.addItemSet("attributes");
							for (String attributeName : itemSet.getAllNames()) {
								// Copy the locales
								for (Locale currLocale : itemSet.getLocales(attributeName)) {
									modItemSet.setItemValue(attributeName, itemSet.getItemValue(attributeName, currLocale), currLocale);
								}
							}
						}
						
						// Copy idescriptor
						
						itemSet = widgetInstance.getItemSet("idescriptor");
						if (itemSet != null) {
							ModifiableItemSet modItemSet = instance.addItemSet("idescriptor");
				            // With locales null the idescriptor is copied like the attributes;
				            // otherwise only values that exist in one of the requested locales are
				            // copied.
				            if (locales == null)           
							for (String attributeName : itemSet.getAllNames()) {
								// Copy the locales
								for (Locale currLocale : itemSet.getLocales(attributeName)) {
									modItemSet.setItemValue(attributeName, itemSet.getItemValue(attributeName, currLocale), currLocale);
								}
							} else {
								for (String attributeName : itemSet.getAllNames()) {
									// Copy the requested locales
									for (Locale currLocale : locales) {
										String value1 = itemSet.getItemValue(attributeName, currLocale);
										if ( value1 != null)
											modItemSet.setItemValue(attributeName, value1, currLocale);
									}
									// here is important fallback to the first one
									if (locales.contains(defaultTheLocale)) continue;				
									// If the default locale was not requested, the value of the
									// first requested locale is also stored under the default
									// locale. Example: locales [de, fr] with default en copies the
									// de value to en; if de has no value nothing goes to en; with
									// locales [en, de] this step is skipped.
									if (modItemSet.getItemValue(attributeName, locales.get(0)) != null)
										modItemSet.setItemValue(attributeName, modItemSet.getItemValue(attributeName, locales.get(0)), defaultTheLocale);
								}
							}
						}			            

						// Copy events & event descriptions

			            List<EventNode> events = widgetInstance.getEvents();
			            if ( events != null ) {
				            for (EventNode event : events) {
								// Each event is recreated by name; alias and the three handlers
								// are set only when present, while payload type and the handled
								// and published flags are always copied.
								ModifiableEventNode newEvent = instance.createEvent(event.getName());
								
								if (event.getAlias() != null)
									newEvent.setAlias(event.getAlias());
								if (event.getOnEventHandler() != null)
									newEvent.setOnEventHandler(event.getOnEventHandler());
								if (event.getOnNewWireHandler() != null)
									newEvent.setOnNewWireHandler(event.getOnNewWireHandler());
								if (event.getOnRemoveWireHandler() != null)
									newEvent.setOnRemoveWireHandler(event.getOnRemoveWireHandler());
								newEvent.setPayloadType(event.getPayloadType());
								newEvent.setHandled(event.isHandled());
								newEvent.setPublished(event.isPublished());
								
								// Titles and descriptions are copied per locale of the source
								// event, skipping locales where the value is null.
								for ( Locale locale : event.getLocales() ) {
									if ( event.getTitle(locale) != null )
										newEvent.setTitle(locale, event.getTitle(locale));
									if ( event.getDescription(locale) != null)		
										newEvent.setDescription(locale, event.getDescription(locale));
								}
								
								instance.addEvent(newEvent);
								
								// Records old event ID to new event ID so cloneWires can point
								// copied wires at the cloned events.
								eventMap.put(event.getObjectID(), newEvent.getObjectID());
						    }
						}

			            // map new widget as is
						windowMap.put(widgetWindow.getObjectID(), modWindow);
					}
				}
			}

			// Cloning and cleaning up list of wires for widget windows within the cloned layout
			cloneWires(source, target, windowMap, eventMap);
			
			// Clone fragments if they exist
			if ( source instanceof NavigationPage && target instanceof NavigationPage) 			
				cloneFragment((NavigationPage) source, (NavigationPage) target, _navigationModelController);
			
			return _navigationModelController;
	
		} 
		catch (ObjectNotFoundException e) {
			// Each model failure is rethrown as a LocalizedSAXException, so callers see only
			// SAXException.
			throw new LocalizedSAXException(e);
		} 
		catch (CannotCommitException e) {
			throw new LocalizedSAXException(e);
		} 
		catch (CannotInsertNodeException e) {
			throw new LocalizedSAXException(e);
		} 
		catch (CannotInstantiateControllerException e) {
			throw new LocalizedSAXException(e);
		} 
		catch (CannotInstantiateModifiableNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotModifyPropertyException e) {
			throw new LocalizedSAXException(e);
		}		
	}

	/**
	 * Copies only wires whose source widget is a cloned window. Both ends are set to the target
	 * page. Each wire's target widget is looked up in windowMap; wires whose target widget is
	 * not a cloned window are not copied.
	 */
	private void cloneWires(NavigationNode source, NavigationNode target, HashMap<ObjectID, ModifiableWidgetWindowNode> windowMap,	HashMap<ObjectID, ObjectID> eventMap) throws SAXException {
		try {
			LayoutModelController targetController = _navigationModelController.getLayoutModelController(target.getObjectID());
			LayoutModel sourceModel = _navigationModel.getLayoutModel(source.getObjectID());
			// New wires are written through a wire controller on the target layout, while existing
			// wires are looked up in the source layout's wire model.
			WireModelController wireController = targetController.createWireModelController(targetController.getWireModel());
			
			WireLocator wireLocator = (WireLocator) sourceModel.getWireModel().getLocator();
			for (ObjectID windowId : windowMap.keySet()) {
				ModifiableWidgetWindowNode targetNode = windowMap.get(windowId);
				// For each cloned window, every wire whose source is that window's original is a
				// candidate for copying.
				for (Iterator wires = wireLocator.findBySourceWidget(windowId).iterator(); wires.hasNext();) {
					WireNode wire = (WireNode) wires.next();
					ModifiableWireNode newWire = wireController.create(WireNode.class, null);
					
					// Map Source
					ObjectID sourceEventId = null;
					// An event cloned above is replaced by its new ID; an event missing from
					// eventMap keeps its source ID unchanged.
					if (eventMap.containsKey(wire.getSourceEvent().getObjectID()))
						sourceEventId = eventMap.get(wire.getSourceEvent().getObjectID());
					else
						sourceEventId = wire.getSourceEvent().getObjectID();
					newWire.setSourceEvent(new IdentifiableImpl(sourceEventId));
					newWire.setSourceEventName(wire.getSourceEventName());
					newWire.setSourcePage(new IdentifiableImpl(target.getObjectID()));
					newWire.setSourceWidget(new IdentifiableImpl(targetNode.getObjectID()));
					
					// Map Target
					ObjectID targetEventId = null;
					if (eventMap.containsKey(wire.getTargetEvent().getObjectID())) 
						targetEventId = eventMap.get(wire.getTargetEvent().getObjectID());
					else
						targetEventId = wire.getTargetEvent().getObjectID();
					newWire.setTargetEvent(new IdentifiableImpl(targetEventId));
					newWire.setTargetEventName(wire.getTargetEventName());
					newWire.setTargetPage(new IdentifiableImpl(target.getObjectID()));
					// Example: a wire from window W1 to W2, both cloned to W1' and W2', becomes a
					// wire from W1' to W2'; a wire from W1 to a window outside the cloned layout
					// gives null here and is skipped before insert.
					ModifiableWidgetWindowNode mappedTargetNode = windowMap.get(wire.getTargetWidget().getObjectID());
					if (mappedTargetNode == null) continue;
					newWire.setTargetWidget(new IdentifiableImpl(mappedTargetNode.getObjectID()));
					
					// Add wire node to the target 
					wireController.insert(newWire, null);					
				}
			}
			
		} catch (CannotInstantiateControllerException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInstantiateModifiableNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInsertNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (ObjectNotFoundException e) {
			throw new LocalizedSAXException(e);
		}
	}

	
	/**
	 * This recursively method clones the layout-树 from a page contribution
	 * The links between layout and widget windows and between template and widget windows need to be handled outside
	 * It must be recursive because you can go down any level of hierarchical of the layout
	 * 
	 * @param source LayoutNode for source, null to start at the root
	 * @param target LayoutNode for target
	 * @param sourceLayoutModel
	 * @param targetLayoutModelController
	 * @param pageId
	 * @return Map from each source layoutNode to its (modifiable) clone
	 * @throws ObjectNotFoundException
	 * @throws CannotInstantiateModifiableNodeException
	 * @throws CannotInsertNodeException
	 * @throws CannotCommitException
	 * @throws CannotModifyPropertyException
	 * @throws CannotInstantiateControllerException
	 */
	
	private Map<LayoutNode, ModifiableLayoutNode> cloneLayoutStructure(LayoutNode source, LayoutNode target, LayoutModel sourceLayoutModel, LayoutModelController targetLayoutModelController, ObjectID pageId) 
	throws ObjectNotFoundException, CannotInstantiateModifiableNodeException, CannotInsertNodeException, CannotCommitException, CannotModifyPropertyException, CannotInstantiateControllerException  {
	
		// Set up a map to keep references between source and te target nodes
		Map<LayoutNode, ModifiableLayoutNode> target2Source = new HashMap<LayoutNode, ModifiableLayoutNode>();  			
	
		// root is true only on the first call, which passes null for source; recursive calls
		// always pass a child node.
		boolean root = false;

		if (source == null) {
			root = true;
		}
		// Start from the root of the source model
		if (root) {
			source = sourceLayoutModel.getRoot();
		}
		
		// A null target is resolved only on the first call: the target layout's existing root is
		// reused, otherwise a new container root with template UnlayeredContainer-H is created and
		// inserted.
		if (target == null) {
			// try to find root
			target = targetLayoutModelController.getRoot();

			if (target == null) {
				//---------------------------------------------------------------------
				// if there is no root, we have to create it.
				//---------------------------------------------------------------------
				// Create the root node for the contribution
				ModifiableLayoutContainer layoutNode = (ModifiableLayoutContainer) targetLayoutModelController.create(LayoutContainer.class, null);
				layoutNode.setTemplateName("UnlayeredContainer-H");
				targetLayoutModelController.insert(layoutNode, null, null);
				target = layoutNode;				
			}
		}
		
		// If the source is the root, it is not copied directly
		if (!root) {
			// Each non-root node is recreated as the same kind: a container keeps its template
			// name, a control keeps its skin when one is set, and both receive the source node's
			// metadata.
			ModifiableLayoutNode newTargetNode = null;
			// First determine the basics (LayoutContainer or LayoutControl)
			if (source instanceof LayoutContainer) {
				ModifiableLayoutContainer targetContainer = (ModifiableLayoutContainer) targetLayoutModelController.create(LayoutContainer.class, null);
				targetContainer.setTemplateName(((LayoutContainer)source).getTemplateName());
				newTargetNode = targetContainer;				
			} else {
				ModifiableLayoutControl targetControl = (ModifiableLayoutControl) targetLayoutModelController.create(LayoutControl.class, null);
				ObjectID skinID = ((LayoutControl)source).getSkin();
				if (skinID != null) {
					targetControl.setSkin(skinID);
				}
				newTargetNode = targetControl;
			}
			newTargetNode.getModifiableMetaData().setValues(source.getMetaData());
			// The map is keyed by the source node, so clonePageContents can find widget windows
			// through the original control and reach the clone as the value.
			target2Source.put(source, newTargetNode);
			// Insert the cloned node at the current level
			targetLayoutModelController.insert(newTargetNode, target, null);			
			// The clone becomes the parent for this node's children, so the copy keeps the
			// source's nesting depth.
			target = newTargetNode;
		}
		
		// Example: a root with child container C holding controls A and B gives the map C to C', A
		// to A', B to B', with C' inserted under the target root and A' and B' under C'.
		if (sourceLayoutModel.hasChildren(source)) {
			for (Iterator children = sourceLayoutModel.getChildren(source).iterator(); children.hasNext();) {
				LayoutNode iNode = (LayoutNode) children.next();
				// Each child's subtree map is merged into this level's map before it is returned
				// to the caller.
				target2Source.putAll(cloneLayoutStructure(iNode, target, sourceLayoutModel, targetLayoutModelController, pageId));							
			}		
		} 
		return target2Source;
	}

	/**
	 * Static, so it needs no instance state; it returns without any change when the source page
	 * has no fragment controller or no fragment under the page's own object ID.
	 */
	public static void cloneFragment(NavigationPage source, NavigationPage target, NavigationModelController navigationModelController) throws SAXException {
		try {
			FragmentModelController fmc = navigationModelController.getFragmentModelController(source.getObjectID());
			if (fmc == null) return;
			
			FragmentNode fragmentNode = fmc.getLocator().findByID(source.getObjectID());
			if (fragmentNode == null) return;

			fmc = navigationModelController.getFragmentModelController(target.getObjectID());
			ModifiableFragmentNode fragmentToCreate = fmc.create(FragmentNode.class, null);
			
			// Copy the meta data, except the access control entries
			MetaData metaDataFragment = fragmentNode.getMetaData();
			ModifiableMetaData toMetaDataFragment = fragmentToCreate.getModifiableMetaData();
			Iterator iterator = metaDataFragment.getNames().iterator();
			for (;iterator.hasNext();) {
				String name = (String) iterator.next();
				// Metadata names starting with com.ibm.mashups.acl are skipped, so access control
				// entries are not carried over to the new fragment.
				if (name.startsWith("com.ibm.mashups.acl")) continue;
				toMetaDataFragment.setValue(name, metaDataFragment.getValue(name));
			}
			
			Collection<Locale> locales = fragmentNode.getLocales();
			for ( Locale locale : locales ) {
				// Titles are copied for every locale, null included; descriptions are copied only
				// when non-null and non-empty.
				fragmentToCreate.setTitle(locale, fragmentNode.getTitle(locale));
				String description = fragmentNode.getDescription(locale);
				if (description != null && !description.equals("")) {
					fragmentToCreate.setDescription(locale, description);
				}
			}
			
			// The new fragment is inserted before its content is written through its output
			// stream.
			fmc.insert(fragmentToCreate, null, null);
			
			// Save input stream
			InputStream is = fragmentNode.getInputStream();
			OutputStream os = null;
			try {
				os = fragmentToCreate.getOutputStream();
				
				// Content is streamed in 1024-byte chunks until read returns -1; a read of zero
				// bytes just loops again.
				byte[] buff = new byte[1024];
				int nread = is.read(buff);
				while (nread >= 0) {
					os.write(buff, 0, nread);
					nread = is.read(buff);
				}
			} finally {
				// The nested finally closes the input stream even when closing the output stream
				// throws.
				try {
					if (os != null) os.close();
				} finally {
					if (is != null) is.close();
				}
			}

		} catch (CannotInstantiateModifiableNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInstantiateControllerException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInsertNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (ObjectNotFoundException e) {
			throw new LocalizedSAXException(e);
		} catch (IOException e) {
			// Unlike the model exceptions, an IOException is wrapped in a plain SAXException.
			throw new SAXException(e);
		} catch (CannotModifyPropertyException e) {
			throw new LocalizedSAXException(e);
		}			
		
	}
	
}
