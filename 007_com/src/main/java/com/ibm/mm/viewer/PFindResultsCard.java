/*
 * Shows the results of a pattern search over one or more documents as a tree, with one node per
 * document and, under it, one node per page that holds matches for this card's pattern and flags.
 * Documents whose OCR is valid are searched at once with the viewer's find methods, and addDocHit
 * then rebuilds their nodes. Other documents are queued on viewer.ocrQueue and shown with a
 * progress bar, which the document's tree object advances on state events; the search runs when
 * the bar fills. Tree selection drives the viewer by activating documents and moving to pages and
 * matches, and viewer events move the tree selection back. Next/Prev buttons walk matches across
 * documents, and their enabled state is recomputed after selection changes and document state
 * events. dispose unregisters every listener and clears the find state.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.DefaultFocusTraversalPolicy;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Polygon;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel with a title label at the top and, in the center, the tree beside a column of Prev/Next
 * buttons; it listens both to its own tree's selection and to the viewer's document state events.
 */
public class PFindResultsCard extends JPanel
	implements TreeSelectionListener, CMBGenericDocStateChangedListener {
	
	private JTree tree;
	private JScrollPane treeView;
	/**
	 * Created lazily by getNextButton/getPrevButton; setButtonStates reads these fields directly,
	 * so it relies on makeButtonPanel having already run inside initialize.
	 */
	private JButton nextButton = null;
	private JButton prevButton = null;
	private CMBGenericDocViewer viewer = null;
	/**
	 * Documents whose page nodes have been built; addDocHit appends each document at most once.
	 */
	private ArrayList<CMBDocument> docHits = null;
	private Pattern pattern = null;
	/**
	 * Set only by the page-list constructor; includes reads it.
	 */
	private int[] pageNumbers = null;
	/**
	 * Hidden root: its children are document nodes whose user object is a DocTreeObject, and their
	 * children are page nodes holding a PageTreeObject; the helper methods below cast on this
	 * layout.
	 */
	DefaultMutableTreeNode top;
	protected DefaultTreeModel treeModel;
	private static int PROGRESS_MIN = 0;
	private	ComponentOrientation compOri = null;
	private Color viewSelected = null;	
	ResultsCardFocusTraversalPolicy focusPolicy = new ResultsCardFocusTraversalPolicy();

	/**
	 * User object of a document node; its constructor registers it with the viewer for state and
	 * selection events, so each instance stays a viewer listener until dispose removes it.
	 */
	private class DocTreeObject 
		implements CMBGenericDocStateChangedListener, CMBGenericDocSelectedListener {
		CMBDocument doc;
		DocOCRProgressBar progressBar;
		/**
		 * True while a progress bar is counting OCR pages; set false when there is no bar, when
		 * the bar fills, or on a type 24 event.
		 */
		boolean inProgress = true;
		/**
		 * Pages to search once OCR completes; null means the whole document is searched.
		 */
		int[] pages = null;

		public DocTreeObject(CMBDocument doc, DocOCRProgressBar progressBar) {
			super();
			this.doc = doc;
			this.progressBar = progressBar;
			// A null bar means the document has already been searched, so the node shows match
			// counts at once.
			if (progressBar==null)
				inProgress = false;
			viewer.addDocStateChangedListener(this);
			viewer.addDocSelectedListener(this);
		}
		/**
		 * Reuses an existing document node for a new OCR run, putting it back into progress mode.
		 */
		public void setProgressBar (DocOCRProgressBar progressBar) {
			this.progressBar = progressBar;
			inProgress = true;
		}
		/**
		 * Every DocTreeObject receives each selection event, and each one selects the node of the
		 * selected document, or clears the selection if that document has no node.
		 */
		public void genericDocSelected(CMBGenericDocSelectedEvent e) {
			DefaultMutableTreeNode node = getDocNodeFor(e.getDocument());
			if (node==null) {
				tree.getSelectionModel().setSelectionPath(null);
			} else {
				TreePath path = new TreePath(node.getPath());
				tree.getSelectionModel().setSelectionPath(path);
			}
		}
		public void genericDocStateChanged(CMBGenericDocStateChangedEvent e) {
			// Because every document node is registered, each event reaches all of them; only the
			// one owning the event's document reacts.
			if (e.getDocument().equals(doc)==false)
				return;
			if (e.getChangeType()==23) {
				// render progress bar
				if (progressBar!=null && inProgress) {
					// The message uses the event's page number and the bar's maximum, and is built
					// before the bar is advanced.
					String message = PViewerUtilities.getMessage("progressORCDialog.progress", new Object[] {new Integer(e.getCurrentPageNumber()), new Integer(progressBar.getMaximum())});
					progressBar.setString(message);
					// addProgress ignores the page number and adds one, so the bar fills after as
					// many events as its maximum; for example, a bar built for 3 pages reaches
					// value 3 and a percent complete of 1.0 on the third event.
					progressBar.addProgress(e.getCurrentPageNumber());
					// Notify that we have changed.
					PFindResultsCard.this.revalidate();
					// When the bar is full the search runs, over the stored page subset if one was
					// given and otherwise over the whole document; addDocHit then rebuilds the
					// node, which now shows counts instead of the bar.
					if (progressBar.getPercentComplete()==1) {
						inProgress = false;
						if (pages != null)
							getDocHits(e.getDocument(), pages);
						else
							getDocHits(e.getDocument());
						setButtonStates();
					}
				}
			} else if (e.getChangeType()==24) {
				inProgress = false;
			}
			// Keeps the tree selection in step with the viewer's current page, but only while a
			// page node is selected.
			if (e.getChangeType()==1) {
				DefaultMutableTreeNode selectedNode = 
					(DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
				if (selectedNode!=null && selectedNode.getUserObject() instanceof PageTreeObject) {
					PageTreeObject targetPtObject = (PageTreeObject)selectedNode.getUserObject();
					// see if node object is for the currently viewed page
					if (targetPtObject.page.getPageNumber()==e.getCurrentPageNumber())
						return;
					DefaultMutableTreeNode parent = 
						(DefaultMutableTreeNode)selectedNode.getParent();
					// Looks for a sibling page node for the viewer's new page; if there is none,
					// the parent document node is selected instead.
					DefaultMutableTreeNode node = getPageNodeFor(parent, e.getCurrentPageNumber());
					TreePath path;
					if (node==null) {
						// didn't find a node for the current page
						// select path to parent doc node
						if (parent!=null) {
							path = new TreePath(parent.getPath());
							if (tree.getSelectionModel().getSelectionPath()!=path) {
								tree.getSelectionModel().setSelectionPath(path);
								tree.scrollPathToVisible(path);
							}
						}
					} else {
						path = new TreePath(node.getPath());
						if (tree.getSelectionModel().getSelectionPath()!=path) {
							tree.getSelectionModel().setSelectionPath(path);
							tree.scrollPathToVisible(path);
						}
					}
				}
			}
		}
		/**
		 * Returns the bar while OCR is running and otherwise a fresh label carrying the toString
		 * text.
		 */
		public Component getDisplayComponent() {
			if (inProgress)
				return progressBar;
			return new JLabel(toString());
		}
		/**
		 * The tree's default renderer shows this text, so a node's label switches from the
		 * progress message to a match-count message once OCR is done.
		 */
		public String toString() {
			String message;
			if (inProgress) {
				message = PViewerUtilities.getMessage("findPanel.docMatchInProgress", 
					new Object[] {viewer.getDocName(doc), new Integer(progressBar.getValue()), new Integer(progressBar.getMaximum())});
			} else {
				// The count picks the message: 0 gives the zero form, 1 the singular form, and any
				// other value the plural form, which includes the count.
				int count = doc.getMatchCount(pattern);
				if (count == 0)
					message = PViewerUtilities.getMessage("findPanel.zero.docMatchMessage", 
						new Object[] {viewer.getDocName(doc)});
				else if (count == 1)
					message = PViewerUtilities.getMessage("findPanel.docMatchMessage", 
						new Object[] {viewer.getDocName(doc)});
				else
					message = PViewerUtilities.getMessage("findPanel.docMatchesMessage", 
						new Object[] {viewer.getDocName(doc), new Integer(count)});
			}
			return message;
		}
	}

	/**
	 * User object of a page node; addDocHit creates one only for pages with at least one match.
	 */
	private class PageTreeObject  {
		CMBPage page;
		public PageTreeObject(CMBPage page) {
			super();
			this.page = page;
		}

		public String toString() {
			String message;
			// Reads the page's match list when called, so the label reflects the page's current
			// results.
			int count = page.matchResults.size();
			if (count==1)
				message = PViewerUtilities.getMessage("findPanel.pageMatchMessage", 
					new Object[] {new Integer(page.getPageNumber())});
			else
				message = PViewerUtilities.getMessage("findPanel.pageMatchesMessage", 
					new Object[] {new Integer(page.getPageNumber()), new Integer(count)});
			return message;
		}
	}

	/**
	 * Searches only the listed pages: synchronously when OCR is valid, otherwise through
	 * getPageHits, which queues OCR and shows a progress bar.
	 */
	public PFindResultsCard(CMBGenericDocViewer viewer, CMBDocument doc, int[] pageNumbers, Pattern pattern) {
		super(new BorderLayout());
		this.viewer = viewer;
		this.pattern = pattern;
		this.pageNumbers = pageNumbers;
		docHits = new ArrayList<CMBDocument>();
		initialize();
		CMBDocument document = doc;
		if(document.isOCRValid()) {
			getDocHits(document, pageNumbers);
		} else {
			getPageHits(document, pageNumbers);
		}
	}

	/**
	 * OCR validity is checked on the viewer's selected document, while the search or the queue
	 * item uses doc.
	 */
	public PFindResultsCard(CMBGenericDocViewer viewer, Pattern pattern, CMBDocument doc) {
		super(new BorderLayout());
		this.viewer = viewer;
		this.pattern = pattern;
		docHits = new ArrayList<CMBDocument>();
		initialize();
		if (viewer.getSelectedDocument().isOCRValid()) {
			getDocHits(doc);
		} else {
			// get page hits or async mode: present progress bar
			POCRQueueItem item = new POCRQueueItem(viewer, doc, null);
			viewer.ocrQueue.put(item);	
			int pageCount=0;
			try {
				pageCount = doc.getPageCount();
			} catch (IOException e) {
				e.printStackTrace();
			}
			DocOCRProgressBar progressBar = createProgressBar(pageCount);
			// The search for this document runs later, in genericDocStateChanged, once its bar
			// fills.
			DefaultMutableTreeNode docNode = new DefaultMutableTreeNode(new DocTreeObject(doc, progressBar));
			treeModel.insertNodeInto(docNode, top, top.getChildCount());
			treeModel.reload();
		}
	}

	/**
	 * Handles each document as the single-document constructor does; a null or empty list leaves
	 * the tree empty.
	 */
	public PFindResultsCard(CMBGenericDocViewer viewer, Pattern pattern, ArrayList<CMBDocument> docList) {
		super(new BorderLayout());
		this.viewer = viewer;
		this.pattern = pattern;
		docHits = new ArrayList<CMBDocument>();
		initialize();
		// Go through each selected doc searching for the string
		if( docList!=null && docList.size() > 0) {
			for (CMBDocument document : docList) {
				if(document.isOCRValid()) {
					getDocHits(document);
				} else {
					// get page hits or async mode: present progress bar
					POCRQueueItem item = new POCRQueueItem(viewer, document, null);
					viewer.ocrQueue.put(item);	
					int pageCount=0;
					try {
						pageCount = document.getPageCount();
					} catch (IOException e) {
						e.printStackTrace();
					}
					DocOCRProgressBar progressBar = createProgressBar(pageCount);
					DefaultMutableTreeNode docNode = new DefaultMutableTreeNode(new DocTreeObject(document, progressBar));
					treeModel.insertNodeInto(docNode, top, top.getChildCount());
					treeModel.reload();
				}
			}
		}
	}

	/**
	 * Builds the title, tree, scroll pane and buttons; it reads pattern and viewer, so those must
	 * be set first, and it must run before any getDocHits call, since those use top and treeModel.
	 */
	private void initialize() {
		 String key="findPanel.results.title";
		 String message = PViewerUtilities.getMessage(key, new Object[] { pattern.pattern()});
		 JLabel titleLabel = new JLabel(message);
		 add(titleLabel, BorderLayout.PAGE_START);
		 
		 JPanel contentPanel = new JPanel();
		 contentPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		 tree = new JTree();
		 titleLabel.setLabelFor(tree);
		 tree.setName("PMatchResultsTree");
		 tree.setRootVisible(false);
		 tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		 // The root is hidden, and setShowsRootHandles keeps expand handles on the document nodes.
		 top = new DefaultMutableTreeNode("Root");
		 treeModel = new DefaultTreeModel(top);
		 tree.setModel(treeModel);
		 tree.setEditable(false);
		 tree.setShowsRootHandles(true);
		 // Don't want the handle icon to appear, but want the 
		 //   folding area to be available:
		 DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		 renderer.setOpenIcon(null);
		 renderer.setClosedIcon(null);
		 renderer.setLeafIcon(null);
		 tree.setCellRenderer(renderer);

		 tree.addTreeSelectionListener(this);
		 if (docHits!=null && docHits.size()>0) {
			 // Doc hits already exist, add them to the tree
			 for (CMBDocument doc : docHits) {
			 	addDocHit(doc);
			 }
		 }
		 // Make tree visble in scroll pane
		 treeView = new JScrollPane(tree) {
			public Dimension getPreferredSize() {
				return new Dimension(450, 150);
			}
		 };

		 // Make sure scrollpanes, scrollbars and tree do not get focus
		treeView.getVerticalScrollBar().setFocusable(false);	
		treeView.getHorizontalScrollBar().setFocusable(false);
		treeView.getViewport().setFocusable(false);
		// On a permanent focus gain the tree gets a 3-pixel border in the configured selection
		// color, and on a permanent loss the border is removed; temporary focus changes are
		// ignored.
		tree.addFocusListener (new FocusListener(){
			public void focusGained(FocusEvent fe) {
			 	if (fe.isTemporary() == false) {
			 		if (tree != null) {
				 		tree.setBorder(BorderFactory.createLineBorder(getViewSelected(),3));
					}	
			 	}
			}
			public void focusLost(FocusEvent fe) {
			 	if (fe.isTemporary() == false) {
			 		if (tree != null) {
				 		tree.setBorder(BorderFactory.createEmptyBorder());
					}	
			 	}
			}
		});	
		 // Place tree in contentPanel
		 contentPanel.add(treeView);
		 // Build button panel and place it next to the tree
		 contentPanel.add(makeButtonPanel());
		 // Place contentPanel in center
		 add(contentPanel, BorderLayout.CENTER);

		 // Receive doc state change messages for ocr
		 viewer.addDocStateChangedListener(this);

		 // Bi-di
		 applyComponentOrientation(getCompOri());
	}
	/**
	 * Computed once from PViewerUtilities.isLeftToRight and cached.
	 */
	public	ComponentOrientation getCompOri ()
	{		
		if (compOri == null)
			{
			boolean	logicalOrder = PViewerUtilities.isLeftToRight();
			compOri = (logicalOrder)  ? ComponentOrientation.LEFT_TO_RIGHT	: ComponentOrientation.RIGHT_TO_LEFT;		
		    }	
		return	compOri;
	}
	/**
	 * Decodes the configured "View.selected.color", falling back to SystemColor.controlShadow, and
	 * caches the result after the first call.
	 */
	private	Color getViewSelected()
	{
		if (viewSelected == null)	
			viewSelected = Color.decode(PViewerUtilities.getColorProperty("View.selected.color", viewer.getConfigProperties(), SystemColor.controlShadow));

		return	viewSelected;	
	}

	private JPanel makeButtonPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEADING));

		JPanel bPanel = new JPanel();
		// One column, so Prev sits above Next with 5-pixel gaps.
		bPanel.setLayout(new GridLayout(0,1,5,5));
		
		bPanel.add(getPrevButton());
		bPanel.add(getNextButton());

		panel.add(bPanel);

		return panel;
	}

	/**
	 * Both buttons are disabled when the tree has no rows or while any document is still in the
	 * OCR queue; otherwise each is enabled as its can-move check decides.
	 */
	private void setButtonStates() {
		if (tree.getRowCount() > 0) {
			if (viewer.ocrQueue.hasDocumentsOCR()) {
				nextButton.setEnabled(false);
				prevButton.setEnabled(false);
			} else {
				nextButton.setEnabled(canNextMatch());
				prevButton.setEnabled(canPrevMatch());
			}
		} else {
			nextButton.setEnabled(false);
			prevButton.setEnabled(false);
		}
	}

	/**
	 * A click switches the viewer to mode 111 if it is not already in it, then searches forward.
	 */
	public JButton getNextButton() {
		if (nextButton == null) {
			nextButton = new JButton(PViewerUtilities.getMessage("findPanel.button.NextMatch"));
			nextButton.setEnabled(false);
			nextButton.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent ev) {
						if (viewer.getCurrentMode() != 111)
							viewer.setCurrentMode(111);
						nextMatchAction();
					}
				}
			);
		}
		return nextButton;
	}
	/**
	 * Compares the viewer's selected document and page with the last document node that has hits
	 * and its last page node. Example: with hit documents A (index 0) and B (index 1), being on A
	 * gives true; on B at page 2 with the last hit on page 5 gives true; on page 5 with hitIndex 2
	 * of 3 results, 2+1>=3 gives false.
	 */
	private boolean canNextMatch() {
		if (tree.getSelectionModel().getSelectionPath()==null)
			// nothing selected in tree
			return false;
		DefaultMutableTreeNode knownNode = getLastDocNodeWithHit();
		if (knownNode==null)
			return false;
		int knownNodeIndex = tree.getModel().getIndexOfChild(knownNode.getParent(), knownNode);
		CMBDocument knownDoc = ((DocTreeObject)knownNode.getUserObject()).doc;
		DefaultMutableTreeNode currentDocNode = getDocNodeFor(viewer.getSelectedDocument());
		if (currentDocNode==null)
			// Something is current in tree that wasn't found in top node set
			// Couldn't find associate doc node so we'll call this an error
			return false;
		int currentNodeIndex = tree.getModel().getIndexOfChild(currentDocNode.getParent(), currentDocNode);
		if (currentNodeIndex > knownNodeIndex)
			// Already past last node in all docs that has a hit
			return false;
		if (currentNodeIndex < knownNodeIndex)
			// Current doc node index is before last doc node in terms of total docs
			// with hits so we can definitely search "next" on this doc
			return true;
		// Current doc node index is same as last doc node with hit so we have
		// to search for last page node in tree
		DefaultMutableTreeNode finalPageNode = getLastPageNode(knownNode);
		if (finalPageNode==null)
			// No last page node; error condition
			return false;
		CMBPage finalPtPage = ((PageTreeObject)finalPageNode.getUserObject()).page;
		// Read from the known document's viewer, which is reached only when the current document
		// is the known one.
		int currentPageNumber = viewer.getViewer(knownDoc).getDocModel().getCurrentPageNumber();
		if (currentPageNumber < finalPtPage.getPageNumber())
			// Before last page node in terms of total pages in tree
			// so we can definitely search "next" on this page
			return true;
		if (currentPageNumber > finalPtPage.getPageNumber())
			// At end of all hits
			return false;
		// We must be on the last page hit node. Now to look for matches.
		// Check the page to see if it is at the end of its matches.
		if (finalPtPage.hitIndex + 1 >= finalPtPage.matchResults.size())
			// No more matches
			return false;
		else
			return true;
	}
	/**
	 * Mirror of canNextMatch against the first document and page with hits. Example: if the first
	 * hit page is 3, being on page 3 with hitIndex 0 gives false, and with hitIndex 1 gives true.
	 */
	private boolean canPrevMatch() {
		if (tree.getSelectionModel().getSelectionPath()==null)
			// nothing selected in tree
			return false;
		DefaultMutableTreeNode knownNode = getFirstDocNodeWithHit();
		if (knownNode==null)
			// No doc with hit nodes in tree
			return false;
		int knownNodeIndex = tree.getModel().getIndexOfChild(knownNode.getParent(), knownNode);
		CMBDocument knownDoc = ((DocTreeObject)knownNode.getUserObject()).doc;
		DefaultMutableTreeNode currentDocNode = getDocNodeFor(viewer.getSelectedDocument());
		if (currentDocNode==null)
			// Something is current in tree that wasn't found in top node set
			// Couldn't find associate doc node so we'll call this an error
			return false;
		int currentNodeIndex = tree.getModel().getIndexOfChild(currentDocNode.getParent(), currentDocNode);
		if (currentNodeIndex < knownNodeIndex)
			// Current node index is before first doc node in terms of total docs
			// with hits so there is nothing to search "prev" for
			return false;
		if (currentNodeIndex > knownNodeIndex)
			// Past first doc with a hit so we can definitely search
			// prev on this doc
			return true;
		// Current node index is same as first doc node with hit so we have
		// to search for first page node in tree
		DefaultMutableTreeNode firstNode = getFirstPageNode(knownNode);
		if (firstNode==null)
			// No first page node; error condition
			return false;
		CMBPage firstPtPage = ((PageTreeObject)firstNode.getUserObject()).page;
		int currentPageNumber = viewer.getViewer(knownDoc).getDocModel().getCurrentPageNumber();
		if (currentPageNumber > firstPtPage.getPageNumber())
			// Past top page with a hit node in terms of total pages
			// so we can definitely search "prev" on this page
			return true;
		if (currentPageNumber < firstPtPage.getPageNumber())
			// Before all hits
			return false;
		// We must be on the first page hit node. Now to look for matches.
		// Check the page to see if it is at the beginning of its matches.
		if (firstPtPage.hitIndex > 0)
			return true;
		else
			// no more matches
			return false;
	}

	/**
	 * Starts from the selected document and the viewer's current page and calls findOnPage
	 * forward; when nothing is found it moves to the next document node, restarting at page 1. The
	 * loop stops at the first match or after the last document node.
	 */
	private void nextMatchAction() {
		DefaultMutableTreeNode nextDocNode = getCurrentDocNode();
		CMBDocument nextDoc = viewer.getSelectedDocument();
		int nextPageNumber = viewer.getCurrentPageNumber();
		// The search is case sensitive unless the pattern carries the CASE_INSENSITIVE flag.
		boolean caseSensitive = ((pattern.flags() & pattern.CASE_INSENSITIVE) == 0);
		boolean found = false;
		int hitIndex = 0;
		do {
			found = viewer.findOnPage(nextDoc, nextPageNumber, pattern.pattern(), caseSensitive, false, false);
			if (! found) {
				nextDocNode = getNextDocNode(nextDocNode);
				if (nextDocNode!=null) {
					nextDoc = ((DocTreeObject)nextDocNode.getUserObject()).doc;
					TreePath path = new TreePath(nextDocNode.getPath());
					// Changing the selection fires valueChanged, which activates the new document
					// in the viewer.
					tree.getSelectionModel().setSelectionPath(path);
					nextPageNumber = 1;
					try {
						// A hitIndex of -1 makes the search on page 1 begin at its first match;
						// errors reading the page are ignored and the search still runs.
						nextDoc.getPage(nextPageNumber).hitIndex = -1;
					} catch (IndexOutOfBoundsException e) {
					} catch (IOException e) {
					}
				}
			}
		} while (found==false && nextDocNode!=null);
	}

	/**
	 * Backward version of nextMatchAction: on moving to the previous document it starts at that
	 * document's last page.
	 */
	private void prevMatchAction() {
		DefaultMutableTreeNode prevDocNode = getCurrentDocNode();
		CMBDocument prevDoc = viewer.getSelectedDocument();
		int prevPageNumber = viewer.getCurrentPageNumber();
		boolean caseSensitive = ((pattern.flags() & pattern.CASE_INSENSITIVE) == 0);
		boolean found = false;
		int hitIndex = 0;
		do {
			found = viewer.findOnPage(prevDoc, prevPageNumber, pattern.pattern(), caseSensitive, true, false);
			if (! found) {
				prevDocNode = getPrevDocNode(prevDocNode);
				if (prevDocNode!=null) {
					prevDoc = ((DocTreeObject)prevDocNode.getUserObject()).doc;
					TreePath path = new TreePath(prevDocNode.getPath());
					tree.getSelectionModel().setSelectionPath(path);
					try {
						prevPageNumber = prevDoc.getPageCount();
						// Integer.MAX_VALUE makes the backward search begin after the page's last
						// match; if reading the page count throws, the page number stays
						// unchanged.
						prevDoc.getPage(prevPageNumber).hitIndex = Integer.MAX_VALUE;
					} catch (IOException e) {
					}
				}
			}
		} while (found==false && prevDocNode!=null);
	}

	/**
	 * A click switches the viewer to mode 111 if needed, then searches backward.
	 */
	public JButton getPrevButton() {
		if (prevButton == null) {
			prevButton = new JButton(PViewerUtilities.getMessage("findPanel.button.PrevMatch"));
			prevButton.setEnabled(false);
			prevButton.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent ev) {
						if (viewer.getCurrentMode() != 111)
							viewer.setCurrentMode(111);						
						prevMatchAction();
					}
				}
			);
		}
		return prevButton;
	}

	/**
	 * Queues OCR for the listed pages, then either creates a document node with a bar sized to
	 * pageNumbers.length or gives an existing node a new bar and page list; the search itself runs
	 * when the bar fills. pageNumbers must be non-null.
	 */
	public void getPageHits(CMBDocument targetDoc, int[] pageNumbers) {
		// get page hits or async mode: present progress bar
		POCRQueueItem item = new POCRQueueItem(viewer, targetDoc, pageNumbers);
		viewer.ocrQueue.put(item);	
		// Check to see if we've already got a node for target doc
		// present progress bar
		DefaultMutableTreeNode docNode = getDocNodeFor(targetDoc);
		if (docNode == null) {
			// Create node for document
			DocOCRProgressBar progressBar = createProgressBar(pageNumbers.length);
			DocTreeObject dtObject = new DocTreeObject(targetDoc, progressBar);
			dtObject.pages = pageNumbers;
			docNode = new DefaultMutableTreeNode(dtObject);
			treeModel.insertNodeInto(docNode, top, top.getChildCount());
			int docIndex = top.getChildCount();
			treeModel.reload();
		} else {
			DocTreeObject ptObject = (DocTreeObject)docNode.getUserObject();
			DocOCRProgressBar progressBar = createProgressBar(pageNumbers.length);
			ptObject.setProgressBar(progressBar);
			ptObject.pages = pageNumbers;
			treeModel.reload();
		}
	}

	/**
	 * Finds or creates the document's node, clears its page children, then adds one page node per
	 * page, in page order, whose stored matches come from this card's pattern; exceptions are
	 * printed and leave any page nodes already added.
	 */
	void addDocHit(CMBDocument doc) {
		DefaultMutableTreeNode docNode = getDocNodeFor(doc);
		if (docNode==null) {
			// Created with no bar, so the node shows counts and not progress.
			docNode = new DefaultMutableTreeNode(new DocTreeObject(doc, null));
			treeModel.insertNodeInto(docNode, top, top.getChildCount());
			treeModel.reload();
		} else {
			// Doc has already had its hits added to tree in prior step. Remove to re-build.
			docNode.removeAllChildren();
			treeModel.reload();
		}
		try {
			for (int i = 1; i <= doc.getPageCount(); i++) {
				CMBPage page = doc.getPage(i);
				// A page qualifies only if it has results and its stored find pattern matches this
				// card's pattern in both text and flags, so results left from a different search
				// are skipped.
				if (page.matchResults!=null && page.matchResults.size()>0
					&& page.findPattern!=null
					&& page.findPattern.pattern().equals(pattern.pattern())
					&& page.findPattern.flags()==pattern.flags()) {
					PageTreeObject ptObject =
							new PageTreeObject(page);
					DefaultMutableTreeNode pageNode = new DefaultMutableTreeNode(ptObject);
					treeModel.insertNodeInto(pageNode, docNode, docNode.getChildCount());
				}
			}
			if (docHits.contains(doc)==false)
				docHits.add(doc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * A selected document node activates its document; a selected page node activates its document
	 * if needed, moves to the page and shows a match; in every case the buttons are recomputed
	 * afterwards.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		DefaultMutableTreeNode selectedNode = 
			(DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
		if (selectedNode==null) {
			setButtonStates();
			return;
		}
		if (selectedNode.getUserObject() instanceof DocTreeObject) {
			// A document has been selected
			DocTreeObject dtObject = 
				(DocTreeObject)selectedNode.getUserObject();
			CMBDocument pvDoc = dtObject.doc;
			if (viewer.getSelectedDocument()!=pvDoc) {
				viewer.activateDocument(pvDoc);
			}
			int currentPageNumber = viewer.getViewer(pvDoc).getDocModel().getCurrentPageNumber();
			for (int i=0; i<selectedNode.getChildCount(); i++) {
				DefaultMutableTreeNode pageNode = 
					(DefaultMutableTreeNode)selectedNode.getChildAt(i);
				PageTreeObject ptObject =
					(PageTreeObject)pageNode.getUserObject();
				if (ptObject.page.getPageNumber() == currentPageNumber) {
				}
			}
		}
		if (selectedNode.getUserObject() instanceof PageTreeObject) {
			// A page has been selected
			PageTreeObject ptObject = 
				(PageTreeObject)selectedNode.getUserObject();
			CMBPage ptPage = ptObject.page;
			TreePath path = new TreePath(selectedNode.getPath());
			if (tree.getSelectionModel().getSelectionPath()!=path) {
				tree.getSelectionModel().setSelectionPath(path);
				tree.scrollPathToVisible(path);
			}
			if (viewer.getSelectedDocument()!=ptPage.getDocument()) {
				// The listener is removed around activateDocument so that any tree selection
				// change caused by activation does not re-enter this method.
				tree.removeTreeSelectionListener(this);
				viewer.activateDocument(ptPage.getDocument());
				tree.addTreeSelectionListener(this);
			}
			viewer.setCurrentPageNumber(ptPage.getPageNumber());
			// A negative hitIndex means the page has no current match, so the forward search picks
			// the first one; otherwise the view scrolls to the current match.
			boolean jumpToNextMatch = ptPage.hitIndex < 0 ? true : false;
			if (jumpToNextMatch) {
				nextMatchAction();
			} else { // hit index already set: move the view to the current match
				MatchResult thisResult = ptPage.matchResults.get(ptPage.hitIndex);
				CMBOCRLetters ocrLetters = ptPage.getOCRLetters();
				// MatchResult.end is exclusive, so end()-1 is the last matched character; for
				// example, a match at 4..9 covers letters 4 through 8.
				Polygon hlPolygon = ocrLetters.getPolygonBounds(thisResult.start(), thisResult.end()-1);
				PPageModel model = (PPageModel)viewer.getSelectedModel();
				Polygon scaledPolygon = model.getScaledPolygon(hlPolygon);
				try {
				// Viewers that cannot move the view rectangle throw, and that is ignored; the
				// state event is fired either way.
				viewer.moveCurrentViewRectangle(scaledPolygon.getBounds().x, scaledPolygon.getBounds().y);
				} catch (UnsupportedOperationException ex) {
				}
				model.fireDocStateChangedEvent(21);
			}
		}
		setButtonStates();
	}
	/**
	 * Searches the whole document and then rebuilds its node; any exception is printed, and the
	 * node may then be missing.
	 */
	void getDocHits(CMBDocument doc) {
		boolean caseSensitive = ((pattern.flags() & pattern.CASE_INSENSITIVE) == 0);
		try {
			viewer.findAll(doc, pattern.pattern(), caseSensitive);
			addDocHit(doc);
	} catch ( Exception e ) {
		e.printStackTrace();
	}
	}

	/**
	 * Searches each listed page and then rebuilds the document's node from all of the document's
	 * pages.
	 */
	void getDocHits(CMBDocument doc, int[] pageNumbers) {
		boolean caseSensitive = ((pattern.flags() & pattern.CASE_INSENSITIVE) == 0);
		for (int i=0; i<pageNumbers.length; i++)
			viewer.findAllOnPage(doc, pageNumbers[i], pattern.pattern(), caseSensitive);
		// Add document to hit list
		addDocHit(doc);
	}

	/**
	 * Card-level listener: any document state event recomputes the button states.
	 */
	public void genericDocStateChanged(CMBGenericDocStateChangedEvent ev) {
		setButtonStates();
	}

	/**
	 * Unregisters the card and every document node's listeners and clears each document's find
	 * results, then drops the tree references; methods using tree or top cannot be used
	 * afterwards.
	 */
	void dispose() {
		viewer.removeDocStateChangedListener(this);
		for (int i=0; i<top.getChildCount(); i++) {
			DocTreeObject ptObject = (DocTreeObject)((DefaultMutableTreeNode)top.getChildAt(i)).getUserObject();
			viewer.removeDocStateChangedListener(ptObject);
			viewer.removeDocSelectedListener(ptObject);
			ptObject.doc.clearFind();
		}
		tree = null;
		top = null;
		treeModel = null;
	}

	/**
	 * Re-runs the find on a single page and rebuilds the document's node; page numbers out of
	 * range and I/O errors are silently ignored.
	 */
	void refreshForPage(CMBDocument doc, int pageNumber) {
		try {
			CMBPage page = doc.getPage(pageNumber);
			boolean caseSensitive = ((pattern.flags() & pattern.CASE_INSENSITIVE) == 0);
			page.find(pattern.pattern(), caseSensitive);
			getDocHits(doc, new int[] {pageNumber});
		} catch (IndexOutOfBoundsException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * Linear scan of the page list given to the page-list constructor.
	 */
	boolean includes(int pageNumber) {
		for (int i=0; i<pageNumbers.length; i++)
			if (pageNumbers[i] == pageNumber)
				return true;
		return false;
	}

	CMBDocument getDocFor(DefaultMutableTreeNode node) {
		if (node==null)
			return null;
		return ((DocTreeObject)node.getUserObject()).doc;
	}

	/**
	 * Linear scan using equals; if a document appears twice, the last node wins; returns null when
	 * absent.
	 */
	DefaultMutableTreeNode getDocNodeFor(CMBDocument doc) {
		DefaultMutableTreeNode foundNode = null;
		for (int i=0; i<top.getChildCount(); i++) {
			DefaultMutableTreeNode docNode = 
				(DefaultMutableTreeNode)top.getChildAt(i);
			DocTreeObject ptObject =
				(DocTreeObject)docNode.getUserObject();
			if (ptObject.doc.equals(doc))
				foundNode = docNode;
		}
		return foundNode;
	}

	/**
	 * Same scan over a document node's page children, matched by page number.
	 */
	DefaultMutableTreeNode getPageNodeFor(DefaultMutableTreeNode node, int pageNumber) {
		DefaultMutableTreeNode foundNode = null;
		for (int i=0; i<node.getChildCount(); i++) {
			DefaultMutableTreeNode pageNode = 
				(DefaultMutableTreeNode)node.getChildAt(i);
			PageTreeObject ptObject =
				(PageTreeObject)pageNode.getUserObject();
			if (ptObject.page.getPageNumber()==pageNumber)
				foundNode = pageNode;
		}
		return foundNode;

	}

	/**
	 * Returns the document node for the selection whether a document node or a page node is
	 * selected, or null when nothing is selected.
	 */
	DefaultMutableTreeNode getCurrentDocNode() {
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
		if (selectedNode==null)
			// Nothing selected
			return null;
		if (selectedNode.getUserObject() instanceof DocTreeObject) 
			return selectedNode;
		if (selectedNode.getUserObject() instanceof PageTreeObject) 
			return (DefaultMutableTreeNode)selectedNode.getParent();
		return null;
	}

	/**
	 * Walks forward from the first document node until one has page children; returns null if none
	 * has any. At least one document node is expected.
	 */
	DefaultMutableTreeNode getFirstDocNodeWithHit() {
		DefaultMutableTreeNode firstDocNode = (DefaultMutableTreeNode)top.getChildAt(0);
		boolean hitFound = false;
		do {
			if (firstDocNode.getChildCount() > 0)
				hitFound = true;
			if (!hitFound)
				firstDocNode = getNextDocNode(firstDocNode);
		} while (!hitFound && firstDocNode!=null);
		return firstDocNode;
	}

	/**
	 * Walks backward from the last document node until one has page children; returns null if none
	 * has any.
	 */
	DefaultMutableTreeNode getLastDocNodeWithHit() {
		DefaultMutableTreeNode lastDocNode = (DefaultMutableTreeNode)top.getChildAt(top.getChildCount()-1);
		boolean hitFound = false;
		do {
			if (lastDocNode.getChildCount() > 0)
				hitFound = true;
			if (!hitFound)
				lastDocNode = getPrevDocNode(lastDocNode);
		} while (!hitFound && lastDocNode!=null);
		return lastDocNode;
	}

	/**
	 * Returns the node after the one holding the same document, or null when it is the last.
	 */
	DefaultMutableTreeNode getNextDocNode(DefaultMutableTreeNode node) {
		CMBDocument doc = ((DocTreeObject)node.getUserObject()).doc;
		DefaultMutableTreeNode foundNode = null;
		for (int i=0; i<top.getChildCount(); i++) {
			DefaultMutableTreeNode docNode = 
				(DefaultMutableTreeNode)top.getChildAt(i);
			DocTreeObject ptObject =
				(DocTreeObject)docNode.getUserObject();
			if (ptObject.doc.equals(doc)) {
				if (i+1 < top.getChildCount())
					foundNode = (DefaultMutableTreeNode)top.getChildAt(i+1);
			}
		}
		return foundNode;
	}

	/**
	 * Keeps the last node seen before the first match, so given B in A, B, C it returns A, and
	 * given A it returns null.
	 */
	DefaultMutableTreeNode getPrevDocNode(DefaultMutableTreeNode node) {
		CMBDocument doc = ((DocTreeObject)node.getUserObject()).doc;
		DefaultMutableTreeNode foundNode = null;
		boolean found = false;
		for (int i=0; i<top.getChildCount(); i++) {
			DefaultMutableTreeNode docNode = 
				(DefaultMutableTreeNode)top.getChildAt(i);
			DocTreeObject ptObject =
				(DocTreeObject)docNode.getUserObject();
			if (ptObject.doc.equals(doc)) {
				found = true;
			}
			if (found==false) {
				foundNode = docNode;
			}
		}
		return foundNode;
	}

	/**
	 * Returns the page node for the document's current page in its viewer, or null; the parameter
	 * shadows the tree field.
	 */
	DefaultMutableTreeNode getCurrentPageNode(DefaultMutableTreeNode tree) {
		CMBDocument doc = ((DocTreeObject)tree.getUserObject()).doc;
		int currentPageNumber = viewer.getViewer(doc).getDocModel().getCurrentPageNumber();
		DefaultMutableTreeNode foundNode = null;
		for (int i=0; i<tree.getChildCount(); i++) {
			DefaultMutableTreeNode pageNode = 
				(DefaultMutableTreeNode)tree.getChildAt(i);
			PageTreeObject ptObject =
				(PageTreeObject)pageNode.getUserObject();
			if (ptObject.page.getPageNumber()==currentPageNumber)
				foundNode = pageNode;
		}
		return foundNode;
	}

	/**
	 * Returns the page node just before the one with the same page number, or null when it is
	 * first.
	 */
	DefaultMutableTreeNode getPrevPageNode(DefaultMutableTreeNode tree, DefaultMutableTreeNode node) {
		int pageNumber = ((PageTreeObject)node.getUserObject()).page.getPageNumber();
		DefaultMutableTreeNode foundNode = null;
		boolean found = false;
		for (int i=0; i<tree.getChildCount(); i++) {
			DefaultMutableTreeNode pageNode = 
				(DefaultMutableTreeNode)tree.getChildAt(i);
			PageTreeObject ptObject =
				(PageTreeObject)pageNode.getUserObject();
			if (ptObject.page.getPageNumber()==pageNumber)
				found = true;
			if (found==false)
				foundNode = pageNode;
		}
		return foundNode;
	}

	/**
	 * Returns the page node just after the one with the same page number, or null when it is last.
	 */
	DefaultMutableTreeNode getNextPageNode(DefaultMutableTreeNode tree, DefaultMutableTreeNode node) {
		int pageNumber = ((PageTreeObject)node.getUserObject()).page.getPageNumber();
		DefaultMutableTreeNode foundNode = null;
		for (int i=0; i<tree.getChildCount(); i++) {
			DefaultMutableTreeNode pageNode = 
				(DefaultMutableTreeNode)tree.getChildAt(i);
			PageTreeObject ptObject =
				(PageTreeObject)pageNode.getUserObject();
			if (ptObject.page.getPageNumber()==pageNumber) {
				if (i+1 < tree.getChildCount())
					foundNode = (DefaultMutableTreeNode)tree.getChildAt(i+1);
			}
		}
		return foundNode;
	}

	/**
	 * Null when the document node has no pages.
	 */
	DefaultMutableTreeNode getFirstPageNode(DefaultMutableTreeNode parentNode) {
		DefaultMutableTreeNode firstPageNode = null;
		if (parentNode.getChildCount()==0)
			return firstPageNode;
		return (DefaultMutableTreeNode)parentNode.getChildAt(0);
	}

	/**
	 * Expects at least one page child.
	 */
	DefaultMutableTreeNode getLastPageNode(DefaultMutableTreeNode parentNode) {
		return (DefaultMutableTreeNode)parentNode.getChildAt(parentNode.getChildCount()-1);
	}

	/**
	 * Range 0..pageCount with painted text, so messages set through setString are shown.
	 */
	protected DocOCRProgressBar createProgressBar(int pageCount) {
		DocOCRProgressBar progressBar = new DocOCRProgressBar(JProgressBar.HORIZONTAL, PROGRESS_MIN, pageCount);
		progressBar.setStringPainted(true);
		return progressBar;
	}

	/**
	 * Counts progress events, not page numbers; addProgress is synchronized so that concurrent
	 * increments are not lost.
	 */
	private class DocOCRProgressBar extends JProgressBar {

		public DocOCRProgressBar(int orient, int min, int max) {
			super(orient, min, max);
		}

		public synchronized void addProgress(int page) {
			// pages are counted rather than tracked by number
			this.setValue(getValue() + 1);
		}
	}
	/**
	 * Focus order: the tree first, then Prev and Next, skipping disabled buttons and returning
	 * null past the end; the default and first components are the tree, and the last is the last
	 * enabled button, or the tree if neither is enabled.
	 */
	class ResultsCardFocusTraversalPolicy extends DefaultFocusTraversalPolicy{
		public Component getComponentAfter(Container cycleRoot,
													Component component){
	       if (component.equals(treeView)){
					return tree;
				}else if(component.equals(tree)){
					if (getPrevButton().isEnabled()){
						return getPrevButton();
				    }else if (getNextButton().isEnabled()){
							return getNextButton();
					             }
					return null;
				}else if(component.equals(getPrevButton())){
                          if (getNextButton().isEnabled()){
							   return getNextButton();
					      }
					return null;
							}
				else return null;
		}
		
		public Component getComponentBefore(Container focusCycleRoot, Component component){
			if (component.equals(getNextButton()))
		         {
					if (getPrevButton().isEnabled())
				        return getPrevButton();
				    return tree;
				  }
				 else if(component.equals(getPrevButton()))
				          return tree;
		         else return null;
		}
		 public Component getDefaultComponent(Container focusCycleRoot)
		{
			 return tree;
		 }
		 public Component getLastComponent(Container focusCycleRoot)
		{
			 if (getNextButton().isEnabled())
				 return getNextButton();
			     if (getPrevButton().isEnabled())
					return getPrevButton();
		     return tree;
		}
		 public Component getFirstComponent(Container focusCycleRoot)
		{
			 return tree;
		}
 }
}
