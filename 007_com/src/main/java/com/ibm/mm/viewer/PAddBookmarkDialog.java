package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog used for adding a bookmark to the current document.  The current page
 * is used for the bookmark, the user can change the name of the bookmark and
 * only the required parameters are configurable.
 *
 * @see CMBGenericDocViewer
 * @see CMBBookmark
 */
final class PAddBookmarkDialog extends JDialog
{
    private static final long serialVersionUID = 1L;
/**
 * The viewer this is associated to.
 * @serial
 */
    private CMBGenericDocViewer gdv;

	  private JLabel documentNameLabel;
    private JLabel documentNameField;
    private JLabel bookmarkNameLabel;
    private JTextField bookmarkNameField;
    private JLabel pageNumberLabel;
    private JLabel pageNumberField;
    private JButton okButton;
    private JButton cancelButton;

    public PAddBookmarkDialog(Frame parent, CMBGenericDocViewer genericDocViewer)
        throws HeadlessException
    {
        // The dialog is modal, so the caller's show blocks until the dialog is disposed.
        super(parent, PViewerUtilities.getMessage("addBookmarkDialog.title"), true);
        gdv = genericDocViewer;
        initialize();
        // Packing before positioning lets setLocationRelativeTo center the dialog using its final
        // size.
        pack();
        setResizable(false);
        setLocationRelativeTo(gdv);
    }

    private void initialize()
    {
      // Build the labels and their associated fields.

			// Document Name
      documentNameLabel = new JLabel(PViewerUtilities.getMessage("addBookmarkDialog.documentName"));
			// Document name and page are captured once, when the dialog is built. addBookmark
			// reads the current page again when it runs.
			documentNameField = new JLabel(gdv.getDocName(gdv.getSelectedDocument()));
			documentNameLabel.setLabelFor(documentNameField);

      // Bookmark Name
      bookmarkNameLabel = new JLabel(PViewerUtilities.getMessage("addBookmarkDialog.bookmarkName"));
			bookmarkNameField = new JTextField(10);
			bookmarkNameLabel.setLabelFor(bookmarkNameField);

      // Page Number
      pageNumberLabel = new JLabel(PViewerUtilities.getMessage("addBookmarkDialog.pageNumber"));
			pageNumberField = new JLabel(String.valueOf(gdv.getCurrentPageNumber()));
			pageNumberLabel.setLabelFor(pageNumberField);

      // Ok  We do manual enable/disable
			okButton = new JButton(PViewerUtilities.getMessage("DocumentViewer.ok"));
			// Starts disabled because the name field starts empty. updateEnablement keeps it in
			// step afterwards.
			okButton.setEnabled(false);

			// Cancel    We will always allow cancel so no work to be done here
			cancelButton = new JButton(PViewerUtilities.getMessage("DocumentViewer.cancel"));

			// Now build the display
			Container contentPane = this.getContentPane();
			contentPane.setLayout(new BorderLayout());

			// Place the labels and corresponding components in the main content panel
			JPanel contentPanel = new JPanel(new GridBagLayout());

			Insets  margin = new Insets(5, 5, 5, 5); // t,l,b,r
			// Labels in column 0 have zero weight. Fields in column 1 have weightx 1 and take any
			// extra width.
			contentPanel.add(documentNameLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, margin, 0, 0));
			contentPanel.add(documentNameField, new GridBagConstraints(1, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, margin, 0, 0));
			contentPanel.add(bookmarkNameLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, margin, 0, 0));
			contentPanel.add(bookmarkNameField, new GridBagConstraints(1, 1, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, margin, 0, 0));
			contentPanel.add(pageNumberLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, margin, 0, 0));
			contentPanel.add(pageNumberField, new GridBagConstraints(1, 2, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, margin, 0, 0));
			contentPane.add(contentPanel, BorderLayout.CENTER);

			// Add ok and cancel buttons at the bottom of the dialog
			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
			buttonPanel.add(okButton);
			buttonPanel.add(cancelButton);
			contentPane.add(buttonPanel, BorderLayout.SOUTH);

			// Add listeners to manage enablement of ok button and acceptance of
      // text name field
			bookmarkNameField.getDocument().addDocumentListener(new DocumentListener()  {
				public void changedUpdate(DocumentEvent e) { updateEnablement(); }
				public void insertUpdate(DocumentEvent e) { updateEnablement(); }
				public void removeUpdate(DocumentEvent e) { updateEnablement(); }
			});
			bookmarkNameField.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Enter in the field adds the bookmark only when a name is present, matching
					// the OK button's rule. An empty field ignores Enter.
					if (bookmarkNameField.getText().length() > 0)  addBookmark();
				}
			});
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt)  { addBookmark(); }
			});
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt)  { dispose(); }
			});
      // Add 'escape' key to cancel the Dialog
      AbstractAction cancelAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e)
          { dispose(); }
      };

      KeyStroke cancelKeyStroke = KeyStroke.getKeyStroke(
                  java.awt.event.KeyEvent.VK_ESCAPE, 0);
      getRootPane().getInputMap().get(cancelKeyStroke);
      // WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog whichever child has focus.
      getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(cancelKeyStroke, "escape");
      getRootPane().getActionMap().put("escape", cancelAction);

      // Default activate to the OK button
      getRootPane().setDefaultButton(okButton);
    }

	/**
	 * Enable the ok button based on whether or not some text has been supplied
	 * for the bookmark entry.
	 */
	private void updateEnablement() {
		okButton.setEnabled(bookmarkNameField.getText().length() > 0);
	}

	/**
	 * Add the bookmark by checking with the viewer to see if this can occur and
	 * worry no further about it.  If either editing event is cancelled the
	 * dialog stays open, otherwise it is disposed and the viewer's bookmarks
	 * are replaced.
	 */
	private void addBookmark() {
		// Emit a start editing event on the current document
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// A true return means a listener cancelled the edit. The dialog then stays open and
		// nothing changes.
		boolean cancelled = gdv.fireBookmarksBeginEditingEvent(gdv.getSelectedDocument());
		setCursor(Cursor.getDefaultCursor());
		if (cancelled)
			return;

		// Build a new bookmark list with the new bookmark inserted in page order.
		CMBBookmark[] oldbookmarks = gdv.getBookmarks();
		// One slot larger than the old list, so exactly one new bookmark is added.
		CMBBookmark[] newbookmarks = new CMBBookmark[oldbookmarks.length + 1];
		CMBBookmark newmark = new CMBBookmark(gdv.getCurrentPageNumber(),
				bookmarkNameField.getText(), System.currentTimeMillis());

		// Insert the new bookmark as needed and ensure copies are correct
		boolean insertedMark = false;
		// The new mark goes after every leading bookmark on a page at or before the current page,
		// and the rest shift one slot right. This assumes the old list is sorted by page. Example:
		// old pages [2,5,5,9] with a new mark on page 5 give [2,5,5,new,9]. An empty old list
		// gives just the new mark.
		for (int i = 0; i < newbookmarks.length; i++) {
			if (!insertedMark && (i < oldbookmarks.length) && (oldbookmarks[i].getPageNumber() <= newmark.getPageNumber())) {
				newbookmarks[i] = oldbookmarks[i];
			}else if (!insertedMark) {
				newbookmarks[i] = newmark;
				insertedMark = true;
			}else {
				newbookmarks[i] = oldbookmarks[i - 1];
			}
		}

		// Emit an end editing event with the newly induced bookmark tree
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Listeners receive the proposed list before it is applied. A cancel leaves the viewer's
		// bookmarks untouched and the dialog open.
		cancelled = gdv.fireBookmarksEndEditingEvent(gdv.getSelectedDocument(), newbookmarks);
		setCursor(Cursor.getDefaultCursor());
		if (cancelled)
			return;

		// Close and update viewer
		dispose();
		gdv.setBookmarks(newbookmarks);
	}
}
