package com.ibm.stlsa.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import com.ibm.stlsa.swing.SajCmnUtilities;

//
// Used to instantiate various tab panes for wizard dialogs.
//
public class SajCmnWzTab extends JPanel {
    //Member variables
    final int SIDE_GAP          = 5;
    
    protected SajCmnWzDialog wizardDialog = null;
    private int tabWidth        = 0;
    private int tabHeight       = 0;

    /**
     * These defaults appear when the short constructor is used and the fields are not set before
     * commonConstructor.
     */
    protected String tabTitleString       = "tab Title String";
    protected String tabToolTipString     = "tabToolTipString";
    protected String titleString          = "titleString";
    protected String descriptionString    = "descriptionString";
    protected String contentString        = "contentString";

    /**
     * A tab that never clears this flag never blocks Next or Finish.
     */
    protected boolean completeState = true;       // Whether the required information is complete

    protected JTabbedPane tabbedPane = null;

    protected JButton backButton = null;
    protected JButton nextButton = null;
    protected JButton finishButton = null;
    protected JButton cancelButton = null;

    protected JPanel contentPanel = null;
    JComponent contentComponent = null;
    SajCmnHtmlPane descriptionPane = null;

    static final Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    static final Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    //
    // This constructor should be called when you want to do the common construction, but
    // then set the individual string variables next
    //
    public SajCmnWzTab(SajCmnWzDialog inWizardDialog, int inTabWidth, int inTabHeight) {
        // Neither constructor builds the layout. The caller sets the strings and then calls
        // commonConstructor, which reads them.
        wizardDialog = inWizardDialog;
        tabWidth = inTabWidth;
        tabHeight = inTabHeight;
    }

    //
    // This constructor may be called, if you will be passing ALL the information to completely
    // initialize the SajCmnWzTab.
    //
    public SajCmnWzTab(SajCmnWzDialog inWizardDialog, String inTabTitleString, String inTabToolTipString, String inTitleString,
        String inDescriptionString, String inContentString, int inTabWidth, int inTabHeight) {

        wizardDialog = inWizardDialog;
        tabWidth = inTabWidth;
        tabHeight = inTabHeight;
        tabTitleString = inTabTitleString;
        tabToolTipString = inTabToolTipString;
        titleString = inTitleString;
        descriptionString = inDescriptionString;
        contentString = inContentString;
    }

    //
    // This method along with all the creation methods should be overridden in order for the SajCmnWzTab to work properly.
    //
    protected void commonConstructor() {
        // Setting default tab attributes...
        tabbedPane = wizardDialog.getTabbedPane();
        // These are the dialog's shared button instances; updateButtonEnabledStates changes them
        // directly.
        backButton = wizardDialog.getBackButton();
        nextButton = wizardDialog.getNextButton();
        finishButton = wizardDialog.getFinishButton();
        cancelButton = wizardDialog.getCancelButton();

        Locale loc = Locale.getDefault();
        JComponent titleLabel = new JLabel(titleString);
        // This uses the same locale rule as the dialog's tab font: plain title for Korean and
        // Traditional Chinese, bold otherwise.
        if (loc.equals(Locale.KOREAN) || loc.equals(Locale.KOREA) || loc.equals(Locale.TRADITIONAL_CHINESE))
            titleLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
        else
            titleLabel.setFont(new Font("Dialog", Font.BOLD, 18));
        
        Font tempFont = new Font("Dialog", Font.PLAIN, 12);
        // Creating description pane with hyperlink support
        int width = tabWidth - 100;
        // The description is 100 pixels narrower than the tab; for example, a 600-wide tab gives
        // 500.
        descriptionPane = new SajCmnHtmlPane(wizardDialog, descriptionString, tempFont, getBackground(), width);
        descriptionPane.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    // Activated links go through showDefaultBrowser, which acts only on Windows.
                    wizardDialog.showDefaultBrowser(e.getURL());
                }
                else if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
                    descriptionPane.setCursor(handCursor);
                }
                else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
                    descriptionPane.setCursor(defaultCursor);
                }
            }
        });
        JPanel descriptionPanel = new JPanel(new BorderLayout());
        // The panel height is fixed from the pane's preferred height at this point; later text
        // changes do not resize it.
        int height = descriptionPane.getPreferredSize().height;
        descriptionPanel.setPreferredSize(new Dimension(width, height));
        descriptionPanel.add(descriptionPane, BorderLayout.CENTER);

        contentPanel = getContentPanel();

        setBorder(BorderFactory.createEtchedBorder(getBackground().brighter(), getBackground().darker()));
        setLayout(new GridBagLayout());

        SajCmnUtilities.gridBagLayoutHelper(this, titleLabel, 0, 0, 2, 1, 2, GridBagConstraints.WEST, new Insets(0, 10, 5, 5), 0, 0, 0.0, 0.0);
        SajCmnUtilities.gridBagLayoutHelper(this, descriptionPanel, 0, 1, 1, 1, 0, GridBagConstraints.WEST, new Insets(0, 10, 0, 5), 0, 0, 0.0, 0.0);
        SajCmnUtilities.gridBagLayoutHelper(this, contentPanel, 0, 3, 1, 1, 1, GridBagConstraints.WEST, new Insets(0, 5, 5, 5), 0, 0, 1.0, 1.0);
    }

    public Dimension getPreferredSize() {
        // The preferred size is always the constructor values, whatever the contents.
        return new Dimension(tabWidth, tabHeight);
    }

    //
    // This method determines the String that is used as the title for the tab.
    //
    public String getTabTitle() {
        return tabTitleString;
    }

    //
    // This method determines the String that is used as the tool tip for the tab.
    //
    public String getTabToolTip() {
        // This always returns null, so tabToolTipString is never shown as a tooltip.
        return null;  // Return null means there is no Tab Tool Tip
    }

    //
    // This method saves any information on this tab that is necessary in order to intialize the tab for later viewing.
    //
    public void saveTabInfo() { };

    //
    // This method determines if  the information for this tab is complete.
    //
    public boolean isComplete() {
        return completeState;
    }

    //
    // This method updates the tab when it becomes the selected tab.
    //
    public void updateTabInfo() { };

    //
    // This method updates the enabled state of the buttons based on the completed state of the tab.
    //
    public void updateButtonEnabledStates() {
        // This acts only when completeState differs from Next's current state, so repeated calls
        // with no change do nothing.
        if (completeState != nextButton.isEnabled()) {
            int index = tabbedPane.getSelectedIndex();
            int tabCount = tabbedPane.getTabCount();

            // Except on the last tab, Next and the following tab both follow this tab's
            // completeness.
            if (index != tabCount - 1) {
                nextButton.setEnabled(completeState);
                tabbedPane.setEnabledAt(index + 1, completeState);
            }
            // When the tab becomes incomplete, every tab beyond the next one is disabled and
            // Finish goes off.
            if (!completeState) {
                for (int i = index + 2; i < tabCount; i++)
                    tabbedPane.setEnabledAt(i, false);

                finishButton.setEnabled(false);
            }
            else {
                // When the tab becomes complete, later tabs are enabled up to the first incomplete
                // tab; tabs after it stay disabled. Finish still requires all tabs to be complete.
                boolean enabled = true;
                for (int i = index + 1; i < tabCount - 1; i++) {
                    SajCmnWzTab tab = (SajCmnWzTab)tabbedPane.getComponentAt(i);
                    if (enabled && tab.isComplete())
                        tabbedPane.setEnabledAt(i + 1, true);
                    else {
                        enabled = false;
                        tabbedPane.setEnabledAt(i + 1, false);
                    }
                }

                boolean state = wizardDialog.isReadyToFinish();
                if (state != finishButton.isEnabled())
                    finishButton.setEnabled(state);
            }
        }
    }

    //
    // This is the content component for the tab.
    //
    protected JComponent getContentComponent() {
        JComponent label = new JLabel(contentString);
        // This default content is a 300x200 label; subclasses override this method to supply real
        // content.
        label.setPreferredSize(new Dimension(300, 200));
        return label;
    }

    //
    // Returns the default container that should be a parent for the content of the tabs.
    //
    JPanel getContentPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        // The content area prefers 500x250 whatever component it holds.
        panel.setPreferredSize(new Dimension(500, 250));
        panel.add(getContentComponent(), BorderLayout.CENTER);
        return panel;
    }

    static class TitleLabel extends JLabel {
        String titleString = null;
        Font titleFont = new Font("Dialog", Font.BOLD, 18);

        final int UPPER_GAP = 2;

        private final SajCmnWzTab this$0;

        public TitleLabel(SajCmnWzTab inThis$0, String inTitleString) {
            this.this$0 = inThis$0;
            titleString = inTitleString;
        }

        public Dimension getPreferredSize() {
            FontMetrics fontMetrics = getFontMetrics(titleFont);
            // The width is fixed at 300, and the height is the title font's line height plus 6.
            return new Dimension(300, 6 + fontMetrics.getHeight());
        }

        public void paintComponent(Graphics g) {
            Color color = g.getColor();
            Graphics2D g2d = (Graphics2D)g;
            g2d.setFont(titleFont);
            FontMetrics fontMetrics = g2d.getFontMetrics(titleFont);

            RenderingHints hints = g2d.getRenderingHints();
            // The hints are copied, antialiasing is switched off in the copy, and the copy is set
            // back.
            hints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            g2d.setRenderingHints(hints);

            g2d.setColor(color);
            // The baseline is placed at 2 plus the full line height rather than at the ascent,
            // leaving a gap above the text.
            g2d.drawString(titleString, 0, UPPER_GAP + fontMetrics.getHeight());
        }
    }
}
