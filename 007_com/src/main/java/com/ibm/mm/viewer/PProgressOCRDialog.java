/*
 * Shows a progress dialog for OCR running over one document's pages and closes it when the run
 * ends cleanly. The constructor builds the heading, the progress bar, the failure line and the
 * Cancel button, and shows the dialog without blocking. genericDocStateChanged filters events down
 * to this dialog's document. Each per-page event goes through addProgress, which moves the bar and
 * counts pages whose OCR was not confident. The end event unregisters the listener and closes the
 * dialog only if failCount stayed zero. Cancel stops OCR in the viewer and closes; Escape only
 * closes.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;

public class PProgressOCRDialog extends JDialog implements CMBGenericDocStateChangedListener {
        
    private static final long serialVersionUID = 1L;
    private JProgressBar progressBar;
    private int pageCount;
    /**
     * Shared between addProgress, which counts failed pages, and disposeIfNoError, which keeps the
     * dialog open while this is above zero.
     */
    private int failCount = 0;
    private JLabel headingLabel;
    private JLabel trailingLabel;
    private JButton cancelButton;
    private static int PROGRESS_MIN = 0;
    private static int PROGRESS_MAX =100;
    private CMBGenericDocViewer viewer;
    private CMBDocument document;
    private ComponentOrientation compOri = null;

    public PProgressOCRDialog(Frame frame, int pageCount,
            CMBDocument document, CMBGenericDocViewer viewer)
            throws HeadlessException {
        super(frame, PViewerUtilities.getMessage("progressOCRDialog.title"), true); //$NON-NLS-1$
        this.pageCount = pageCount;
        this.document = document;
        this.viewer = viewer;
        initialize();
        pack();
        setResizable(false);
        // The dialog is created modal but switched to non-modal before it is shown, so
        // setVisible(true) returns at once and the constructor does not block the caller.
        setModal(false);
        setVisible(true);
    }
    
	private void initialize() {
        this.headingLabel = new JLabel(PViewerUtilities.getMessage("progressOCRDialog.headingInfo"));
        this.trailingLabel = new JLabel("");
        this.cancelButton = new JButton(PViewerUtilities.getMessage("progressOCRDialog.button.Cancel"));
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        
        JPanel topGPanel = new JPanel( new GridLayout(0, 1, 5, 5));
        topGPanel.add(this.headingLabel);
        // The maximum is pageCount, not PROGRESS_MAX, so the bar's value is a page number; with
        // pageCount 10, a value of 4 shows as 40 percent of the bar.
        this.progressBar = new JProgressBar(JProgressBar.HORIZONTAL, PROGRESS_MIN, this.pageCount);
        // String painting has to be on for the text that addProgress sets with setString to appear
        // on the bar in place of the percentage.
        this.progressBar.setStringPainted(true);
        topGPanel.add(progressBar);
        topGPanel.add(this.trailingLabel);
        contentPane.add(topGPanel, BorderLayout.CENTER);
        JPanel bottomGPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        bottomGPanel.add(cancelButton);
        contentPane.add(bottomGPanel, BorderLayout.SOUTH);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                // The viewer is told to stop OCR for this document before the window goes away;
                // the Escape action below only closes the dialog and does not cancel OCR.
                viewer.cancelOCR(document);
                dispose();
            }
         });
        
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            	dispose();
            }
        };
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().getInputMap().get(escapeKeyStroke);
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component in the dialog has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        getRootPane().getActionMap().put("escape", escapeAction);
        // With Cancel as the default button, pressing Enter also cancels the OCR run.
        getRootPane().setDefaultButton(cancelButton);
        applyComponentOrientation(getCompOri());
    }
    
    public ComponentOrientation getCompOri() {
        // The orientation is worked out on the first call and cached, so later calls return the
        // same value even if the setting changes.
        if(this.compOri == null) {
            boolean isLeftToRight = PViewerUtilities.isLeftToRight();
            this.compOri = ComponentOrientation.LEFT_TO_RIGHT;
            if (!isLeftToRight){
              this.compOri = ComponentOrientation.RIGHT_TO_LEFT;
            }
        }
        return this.compOri;
    }

    /**
     * Updates the progress dialog 
     * 
     * @param numericalPercentage number of the page processed last, 0 =< numericalPercentage <= pageCount.
     * @param success false to notify a fail of the current page.
     */
    private synchronized void addProgress(int numericalPercentage, boolean success) {
        String text = PViewerUtilities.getMessage("progressORCDialog.progress", new Object[] { new Integer(numericalPercentage), Integer.valueOf(pageCount) }); //$NON-NLS-1$
        this.progressBar.setString(text);
        this.progressBar.setValue(numericalPercentage);
        // Once any page has failed, every later call rewrites the trailing label with the running
        // fail count and the latest page; if page 2 of 5 fails, the label after page 5 reports 1
        // failure at page 5.
        if(!success) {
            failCount++;
        }
        if(failCount > 0) {
            String infoText = PViewerUtilities.getMessage("progressOCRDialog.trailingInfo", new Object[] { Integer.valueOf(failCount), Integer.valueOf(numericalPercentage) }); //$NON-NLS-1$
            this.trailingLabel.setText(infoText);
            
        }
    }
    
    public JProgressBar getProgressBar() {
        return this.progressBar;
    }

    // Change type 23 reports a processed page of this document, 24 the end of processing.
    public void genericDocStateChanged(final CMBGenericDocStateChangedEvent genericDocStateChangedEvent) {
        // The document is compared by identity, so events for any other document object are
        // ignored even if it holds the same content.
        if (genericDocStateChangedEvent.getChangeType() == 23 &&
                genericDocStateChangedEvent.getDocument() == this.document) {
          try {
            // The event's page number is used both to fetch that page's OCR confidence and as the
            // progress value.
            boolean isConfident = genericDocStateChangedEvent.getDocument().getPage(genericDocStateChangedEvent.getCurrentPageNumber()).getOCRLetters().isOcrConfident();
            // A page index that is out of range, or an I/O failure while reading the page, is
            // swallowed, so that page updates neither the bar nor the fail count.
            addProgress(genericDocStateChangedEvent.getCurrentPageNumber(), isConfident);
          } catch (IndexOutOfBoundsException ibe) {
          } catch (IOException e) {
          }
        } else if (genericDocStateChangedEvent.getChangeType() == 24 &&
                genericDocStateChangedEvent.getDocument() == this.document) {
            // Removing the listener first ensures no further events reach this dialog after
            // processing has ended, whether or not it closes.
            this.viewer.removeDocStateChangedListener(this);
            disposeIfNoError();
        }
    }
    
    void disposeIfNoError() {
        // With failures recorded, the dialog stays open so the trailing failure text remains
        // visible until the user closes it.
        if(this.failCount == 0) {
            dispose();
        }
    }
    
}
