/*
 * Adapts a generic document viewer to an item-based Java viewer: initialize builds document,
 * streaming and annotation services from the given data management and wires viewer events back to
 * the callbacks. Two hashtables map each displayed item to its loaded document and back, so events
 * that carry a document can be reported as items. initialize must run before any other method,
 * because it creates the viewer and services the others use. display, close, closeAll and the
 * closed-event listener keep both maps in step.
 */
package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBDocumentServices;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.viewer.CMBDocument;
import com.ibm.mm.viewer.CMBGenericDocClosedEvent;
import com.ibm.mm.viewer.CMBGenericDocClosedListener;
import com.ibm.mm.viewer.CMBGenericDocHelpEvent;
import com.ibm.mm.viewer.CMBGenericDocHelpListener;
import com.ibm.mm.viewer.CMBGenericDocOpenedEvent;
import com.ibm.mm.viewer.CMBGenericDocOpenedListener;
import com.ibm.mm.viewer.CMBGenericDocSelectedEvent;
import com.ibm.mm.viewer.CMBGenericDocSelectedListener;
import com.ibm.mm.viewer.CMBGenericDocViewer;
import com.ibm.mm.viewer.CMBStreamingDocServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationHelpEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationHelpListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import java.awt.Component;
import java.util.Hashtable;

class PJavaViewer extends CMBJavaDocumentViewer
{
	private CMBGenericDocViewer genDocViewer;
	private CMBDocumentServices docServices;
	private CMBStreamingDocServices streamingDocServices;
	private CMBAnnotationServices annotationServices;
	private CMBDataManagement dataManagement;
	private CMBJavaDocumentViewerCallbacks callbacks;
	/**
	 * Inverse of docToItemMap; every put or remove here is paired with one on the other map.
	 */
	private Hashtable itemToDocMap;
	private Hashtable docToItemMap;

	public PJavaViewer()
	{
		itemToDocMap=new Hashtable();
		docToItemMap=new Hashtable();
	}

	public void initialize(CMBDataManagement dataManagement, CMBJavaDocumentViewerCallbacks callbacks)
	{
		this.dataManagement=dataManagement;
		this.callbacks=callbacks;

		docServices=new CMBDocumentServices();
		docServices.setDataManagement(dataManagement);
		streamingDocServices=docServices.getStreamingDocServices();
		annotationServices=docServices.getAnnotationServices();
		genDocViewer=new CMBGenericDocViewer(streamingDocServices, annotationServices, null);

		genDocViewer.addDocOpenedListener(new CMBGenericDocOpenedListener()
		{
			public void genericDocOpened(CMBGenericDocOpenedEvent e)
			{
				// A document with no entry in docToItemMap is reported to the callback as a null
				// item.
				PJavaViewer.this.callbacks.documentOpened((CMBItem)docToItemMap.get(e.getDocument()));
			}
		});  

		genDocViewer.addDocClosedListener(new CMBGenericDocClosedListener()
		{
			public void genericDocClosed(CMBGenericDocClosedEvent e)
			{
				CMBDocument doc=e.getDocument();
				// The item is read before the entries are removed, since it is the key needed to
				// clear itemToDocMap.
				CMBItem item=(CMBItem)docToItemMap.get(doc);
				PJavaViewer.this.callbacks.documentClosed((CMBItem)docToItemMap.get(e.getDocument()));
				itemToDocMap.remove(item);
				docToItemMap.remove(doc);
			}
		});  

		genDocViewer.addDocSelectedListener(new CMBGenericDocSelectedListener()
		{
			public void genericDocSelected(CMBGenericDocSelectedEvent e)
			{
				PJavaViewer.this.callbacks.documentActivated((CMBItem)docToItemMap.get(e.getDocument()));
			}
		});

		// Help listeners are added only when the callbacks ask for viewer help; each turns its
		// event into a fixed topic key.
		if(callbacks.isViewerHelpNeeded())
		{
			genDocViewer.addDocHelpListener(new CMBGenericDocHelpListener()
			{
				public void onHelp(CMBGenericDocHelpEvent e)
				{
					PJavaViewer.this.callbacks.onViewerHelp("generalViewerHelp");
				}
			});

			annotationServices.addAnnHelpListener(new CMBAnnotationHelpListener()
			{
				public void onAnnotationHelp(CMBAnnotationHelpEvent e)
				{
					PJavaViewer.this.callbacks.onViewerHelp("annotationHelp");
				}
			});
		}
	}


	public void terminate()
	{
		genDocViewer.terminate();
		docServices.terminate();
		itemToDocMap.clear();
		docToItemMap.clear();
	}

	public Component getViewerComponent()
	{
		return genDocViewer;
	}

	public boolean canDisplay(CMBItem item)
	{
		return true;
	}

	public void display(CMBItem item)
	{
		try
		{
			// An item that is already open is brought to the front instead of being loaded again.
			if(itemToDocMap.get(item)!=null)
			{
				CMBDocument cmbDoc=(CMBDocument)itemToDocMap.get(item);
				genDocViewer.activateDocument(cmbDoc);
			}
			else
			{
				CMBDocument cmbDoc = docServices.loadDocument(item);
				// Both entries go in before showDocument, so the opened listener's lookup can find
				// the item if the event arrives during that call.
				itemToDocMap.put(item, cmbDoc);
				docToItemMap.put(cmbDoc, item);
				try
				{
					CMBAnnotationSet annSet=annotationServices.getAnnotationSet(item);
					genDocViewer.showDocument(cmbDoc, annSet, item.getName(), docServices.getDataManagement().getItemMimeType());
				}
				catch(Exception ex)
				{
					// Rolling back the entries lets a later display of the same item load it
					// afresh; the rethrow reaches the outer handler, which reports
					// documentOpenFailed.
					itemToDocMap.remove(item);
					docToItemMap.remove(cmbDoc);
					throw ex;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			callbacks.documentOpenFailed(item);
		}
	}

	public void close(CMBItem item)
	{
		CMBDocument cmbDoc=(CMBDocument)itemToDocMap.get(item);
		if(cmbDoc!=null)
		{
			// closeDocument takes no argument and acts on the selected document, so the target is
			// activated first when it is not already selected.
			if(!cmbDoc.equals(genDocViewer.getSelectedDocument()))
				genDocViewer.activateDocument(cmbDoc);
			genDocViewer.closeDocument();
			itemToDocMap.remove(item);
			docToItemMap.remove(cmbDoc);
		}
	}

	public void closeAll()
	{
		genDocViewer.closeAllDocuments();
		itemToDocMap.clear();
		docToItemMap.clear();
	}

	public void activate(CMBItem item)
	{
		CMBDocument cmbDoc=null;
		// An item that was never displayed leaves cmbDoc null, and the call does nothing.
		if(itemToDocMap.containsKey(item))
		{
			cmbDoc=(CMBDocument)itemToDocMap.get(item);
		}
		if(cmbDoc!=null)
		{
			genDocViewer.activateDocument(cmbDoc);
		}
	}

	public String getTitle()
	{
		CMBDocument cmbDoc=genDocViewer.getSelectedDocument();
		if(cmbDoc==null)
			return "";
		// The selected document may have no item; a null item makes getName throw, and any
		// exception yields an empty title.
		CMBItem item=(CMBItem)docToItemMap.get(cmbDoc);
		try
		{
			return item.getName();
		}
		catch(Exception e)
		{
			return "";
		}
	}

	public boolean canPrint(CMBItem item)
	{
		return true;
	}


	public void print(CMBItem item)
	{
		try
		{
			// Always loads a fresh document, even when the item is open; the print-only document
			// is not entered in the maps.
			CMBDocument cmbDoc = docServices.loadDocument(item);
			// Any failure while loading, fetching annotations or printing is reported through
			// documentPrintFailed rather than thrown.
			CMBAnnotationSet annSet=annotationServices.getAnnotationSet(item);
			genDocViewer.printDocument(cmbDoc, annSet);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			callbacks.documentPrintFailed(item);
		}
	}
}
