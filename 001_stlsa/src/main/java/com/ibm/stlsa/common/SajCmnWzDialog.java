/*
 * A modal wizard dialog that shows a sequence of SajCmnWzTab pages in a JTabbedPane, with Back,
 * Next, Finish and Cancel buttons below and an optional gradient banner above. A change listener
 * on the tabbed pane drives the flow: it saves the tab being left, recomputes which buttons are
 * enabled and which one is the default, then lets the newly selected tab refresh itself. addTab
 * disables each new tab when the one before it is incomplete or disabled, and recomputes Finish.
 * Subclasses must implement handleFinishAction and may supply a banner image. Closing the window
 * and pressing Escape both go through the Cancel button.
 */
package com.ibm.stlsa.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//
// This abstract class defines an instance of a Wizard Dialog.
//
public abstract class SajCmnWzDialog extends JDialog {

    /**
     * Used only by show, to center the dialog over this frame.
     */
    private JFrame parentFrame = null;
    /**
     * Source list for refreshTabbedPane, which re-adds its entries in order; each entry is cast to
     * SajCmnWzTab.
     */
    protected Vector tabbedPanels = null;
    private JTabbedPane tabbedPane = null;
    private JButton backButton = null;
    private JButton nextButton = null;
    private JButton finishButton = null;
    /**
     * The window-closing and Escape handlers call doClick on this button, so an overridden
     * handleCancelAction runs on every cancel path.
     */
    JButton cancelButton = null;
    private JPanel buttonPanel = null;
    private Dimension tabbedPaneSize = null;

    private static final Cursor defaultCursor =
            Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    private static final Cursor handCursor =
            Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    Image bannerImage = null;
    /**
     * The left and right gradient colors handed to GradientLabel; it paints them from the top-left
     * corner to the bottom-right corner.
     */
    Color bannerBgColorLeft = new Color(181, 198, 222);
    Color bannerBgColorRight = new Color(153, 162, 177);
    GradientLabel bannerLabel = null;

    /**
     * Index of the tab that was selected before the current selection change. It starts at -1, so
     * the first selection saves no tab.
     */
    int currentTabIndex = -1;

    public SajCmnWzDialog(JFrame frame, String title) {
        // The dialog is modal, so show blocks until the dialog is disposed.
        super(frame, title, true);
        parentFrame = frame;
        commonConstructor();
        setResizable(false);
    }

    public void show() {
        // Packing first gives the dialog its final size, which centering needs.
        pack();
        SajCmnUIUtilities.centerWindow(this, parentFrame);
        super.show();
    }

    //
    // Initializes a new instance of the SajCmnWzDialog class.
    //
    private void commonConstructor() {
        // This is called from the superclass constructor, before subclass fields are initialized,
        // so an override must not rely on them.
        bannerImage = getBannerImage();
        if (bannerImage != null) {
            bannerLabel = new GradientLabel(this, bannerImage, bannerBgColorLeft, bannerBgColorRight);
        }

        tabbedPanels = new Vector();
        tabbedPane = new JTabbedPane();

        Font font = tabbedPane.getFont();
        Locale loc = Locale.getDefault();
        // Under Korean and Traditional Chinese default locales the tab titles use a plain style;
        // every other locale gets bold. The font name and size are kept.
        if (font == null || loc.equals(Locale.KOREAN) || loc.equals(Locale.KOREA) || loc.equals(Locale.TRADITIONAL_CHINESE)) {
            Font tempFont = new Font(font.getName(), Font.PLAIN, font.getSize());
            tabbedPane.setFont(tempFont);
        }
        else {
            Font tempFont = new Font(font.getName(), Font.BOLD, font.getSize());
            tabbedPane.setFont(tempFont);
        }
        tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // The tab being left is saved before the selection state changes; currentTabIndex
                // still holds its index at this point.
                if (currentTabIndex != -1) {
                    SajCmnWzTab tempWzTab = (SajCmnWzTab)tabbedPane.getComponentAt(currentTabIndex);
                    tempWzTab.saveTabInfo();
                }

                JTabbedPane pane = (JTabbedPane)e.getSource();
                int index = pane.getSelectedIndex();
                // The index is recorded before the negative check, so an emptied pane resets it to
                // -1 and the next change saves nothing.
                currentTabIndex = index;

                // Making sure that the selection is valid
                if (index  < 0)
                    return;

                // Disabling or enabling the back button as appropriate
                if (index == 0)
                    backButton.setEnabled(false);
                else
                    backButton.setEnabled(true);

                // See if this needs to be enabled or disabled
                SajCmnWzTab tab = (SajCmnWzTab)pane.getComponentAt(index);
                // Next needs the current tab to be complete and must not be on the last tab. For
                // example, with 3 tabs and index 2 it is disabled even when every tab is complete.
                boolean enabled = isCompleteAtTab(index) && (index != pane.getTabCount() - 1);    // If this is not the last tab.
                nextButton.setEnabled(enabled);

                // Finish depends on every tab being complete, not only the current one.
                finishButton.setEnabled(isReadyToFinish());

                // Enter therefore advances on every tab except the last, where it finishes.
                if (index != pane.getTabCount() - 1)
                    getRootPane().setDefaultButton(nextButton);
                else
                    getRootPane().setDefaultButton(finishButton);

                SajCmnWzTab wzTab = (SajCmnWzTab)(pane.getComponentAt(index));
                // The new tab is updated last, so it sees the button states that were just set.
                wzTab.updateTabInfo();
            }
        });

        // The panel must exist before the content pane is assembled below.
        buildButtonPanel();

        getContentPane().setLayout(new BorderLayout());
        if (bannerLabel != null)
            getContentPane().add(bannerLabel, BorderLayout.NORTH);
        getContentPane().add(tabbedPane, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // Finish stays off until addTab or a selection change recomputes it.
        finishButton.setEnabled(false);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window is routed through Cancel.
                cancelButton.doClick();
            }
        });

        addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // Escape has the same effect as clicking Cancel.
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    cancelButton.doClick();
                }
            }
        });
    }

    //
    // Method used to retrieve the banner image.
    // Must be overridden by subclasses, else there will be no banner image.
    //
    protected Image getBannerImage() {
        // Returning null means no banner label is created and the NORTH area stays empty.
        return null;
    }

    //
    // This method refreshes the tab pane.
    //
    protected void refreshTabbedPane() {
        // Clearing the pane and re-adding every tab through addTab recomputes each tab's enabled
        // state against the tab before it.
        tabbedPane.removeAll();
        for (int i = 0; i < tabbedPanels.size(); ++i)
            addTab((SajCmnWzTab)tabbedPanels.elementAt(i));

        // With zero tabs or one tab, Next is disabled. Otherwise it follows whether tab 0 is
        // complete.
        if (tabbedPane.getTabCount() > 1)
            nextButton.setEnabled(isCompleteAtTab(0));
        else
            nextButton.setEnabled(false);
        
        getRootPane().setDefaultButton(nextButton);
    }

    //
    // This method adds the buttons to the button panel.
    //
    private void buildButtonPanel() {
        //Create a buttons
        String buttonString = (String)SajCmnUIUtilities.getUIString("MI_BACK");
        backButton = new JButton(buttonString);
        // ArrowIcon draws separate enabled and disabled arrows.
        backButton.setIcon(new ArrowIcon(this, ArrowIcon.LEFT, true));
        backButton.setDisabledIcon(new ArrowIcon(this, ArrowIcon.LEFT, false));
        // Back puts its text to the right of its arrow; Next, below, puts its text to the left, so
        // both arrows sit on the outer side.
        backButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int index = tabbedPane.getSelectedIndex();
                // Changing the selection fires the pane's change listener, which saves the tab and
                // updates the buttons. Back is disabled on tab 0, so this button never moves the
                // selection to -1.
                tabbedPane.setSelectedIndex(index - 1);
            }
        });

        buttonString = (String)SajCmnUIUtilities.getUIString("MI_NEXT");
        nextButton = new JButton(buttonString);
        nextButton.setIcon(new ArrowIcon(this, ArrowIcon.RIGHT, true));
        nextButton.setDisabledIcon(new ArrowIcon(this, ArrowIcon.RIGHT, false));
        nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int index = tabbedPane.getSelectedIndex();
                // Next is disabled on the last tab, so this button never moves past the end.
                tabbedPane.setSelectedIndex(index + 1);
            }
        });

        buttonString = (String)SajCmnUIUtilities.getUIString("MI_FINISH");
        finishButton = new JButton(buttonString);
        finishButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // dispose is reached only if handleFinishAction returns normally.
                handleFinishAction();
                dispose();
            }
        });

        buttonString = (String)SajCmnUIUtilities.getUIString("MI_CANCEL");
        cancelButton = new JButton(buttonString);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                handleCancelAction();
            }
        });

        // Build the panel
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        // The border adds 5 pixels of space above the buttons and 2 on the other sides.
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 2, 2, 2));

        // Leading glue pushes the buttons to the right edge, with 10-pixel gaps between them.
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(backButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(nextButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(finishButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
    }

    //Make a web page appear on default browser
    public void showDefaultBrowser(URL url) {
        // On Windows this hands the URL to the system's registered handler through rundll32.
        String cmd = "rundll32 url.dll,FileProtocolHandler " + url;
        String os = System.getProperty("os.name");
        try {
            // On any other operating system, or when os.name is null, nothing happens.
            if(os!=null && os.startsWith("Windows"))
                Runtime.getRuntime().exec(cmd);
        }
        catch (IOException ex) {
            // A launch failure is only written to standard error.
            System.err.println("Could not invoke browser, command = " + cmd);
            System.err.println("Caught: " + ex);
        }
    }

    /**
     * @return Returns the tabbedPane.
     */
    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }
    /**
     * @return Returns the backButton.
     */
    public JButton getBackButton() {
        return backButton;
    }
    /**
     * @return Returns the nextButton.
     */
    public JButton getNextButton() {
        return nextButton;
    }
    /**
     * @return Returns the finishButton.
     */
    public JButton getFinishButton() {
        return finishButton;
    }
    /**
     * @return Returns the cancelButton.
     */
    public JButton getCancelButton() {
        return cancelButton;
    }

    //
    // This method determines if all the tabs have been completed and the wizard is ready to Finish.
    //
    public boolean isReadyToFinish() {
        // With zero tabs the loop never runs, so this returns true.
        boolean state = true;
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            if (!isCompleteAtTab(i)) {
                state = false;
                break;
            }
        }
        return state;
    }

    //
    // This method checks to see if the information for the specified tab is complete.
    //
    boolean isCompleteAtTab(int index) {
        // Every component in the pane must be an SajCmnWzTab, or this cast throws ClassCastException.
        // The index must be in range.
        SajCmnWzTab wzTab = (SajCmnWzTab)tabbedPane.getComponentAt(index);
        // Completeness comes entirely from the tab's own isComplete.
        return wzTab.isComplete();
    }

    //
    // This method adds the specified MIWzTab to the Wizard tab.
    //
    public void addTab(SajCmnWzTab wzTab) {
        // This is the count before adding, so size - 1 is the previous last tab and size is the
        // new tab.
        int size = tabbedPane.getTabCount();
        tabbedPane.addTab(wzTab.getTabTitle(), null, wzTab, wzTab.getTabToolTip());
        if (size > 0) {
            // Disabled state chains forward. For example, if tab 1 is incomplete, tab 2 is
            // disabled, and tab 3 is then disabled because tab 2 is disabled.
            if (!isCompleteAtTab(size - 1) || !tabbedPane.isEnabledAt(size - 1))
                tabbedPane.setEnabledAt(size, false);
        }

        // Finish is recomputed because the new tab may be incomplete.
        boolean state = isReadyToFinish();
        if (state != finishButton.isEnabled())
            finishButton.setEnabled(state);
    }

    //
    // This method inserts the specified tab at a specific location within the tabbed pane
    //
    public void insertTabAt(SajCmnWzTab wzTab, int atIndex) {
        // Unlike addTab, this method leaves tab enabled states and the Finish button unchanged.
        tabbedPane.insertTab(wzTab.getTabTitle(), null, wzTab, wzTab.getTabToolTip(), atIndex);
    }

    //
    //This method removes the tab at the specified index.
    //
    public void removeTabAt(int index) {
        tabbedPane.removeTabAt(index);
    }

    //
    //This method removes the specified wzTab.
    //
    public void removeTab(SajCmnWzTab wzTab) {
        tabbedPane.remove(wzTab);
    }
    
    //
    // This method removes the all the tabs from the wizard.
    //
    public void removeAllTabs() {
        tabbedPane.removeAll();
    }
    //
    // This method emulates the click of a button when the Enter key is pressed
    //
    public void enterKeyPressed() {
        // The default button is Next or Finish, as set by the change listener or by
        // refreshTabbedPane.
        AbstractButton button = getRootPane().getDefaultButton();
        if (button != null) {
            button.doClick();
        }
    }

    //
    // This method handles the action that is associated with the "Cancel" button.
    //
    protected void handleCancelAction() {
        // By default Cancel only closes the dialog; overrides replace this behavior.
        dispose();
    }

    //
    // This method handles the action that is associated with the "Finish" button.
    //
    protected abstract void handleFinishAction();


    /**
     * A banner label that paints a diagonal color gradient with the banner image against its right
     * edge.
     */
    static class GradientLabel extends JLabel {
        ImageIcon bannerIcon = null;
        Color bannerBgColorLeft = null;
        Color bannerBgColorRight = null;

        private final SajCmnWzDialog owner;

        public GradientLabel(SajCmnWzDialog inOwner, Image inBannerImage, Color inBannerBgColorLeft, Color inBannerBgColorRight) {
            this.owner = inOwner;
            bannerIcon = new ImageIcon(inBannerImage);
            bannerBgColorLeft = inBannerBgColorLeft;
            bannerBgColorRight = inBannerBgColorRight;
        }

        public Dimension getPreferredSize() {
            // The height comes from the image. In the NORTH region the width is stretched to the
            // dialog width.
            return new Dimension(100, bannerIcon.getIconHeight());
        }

        public void paintComponent(Graphics g) {
            Graphics2D g2d = (Graphics2D)g;

            //Paint gradient
            g2d.setPaint(new GradientPaint(0, 0, bannerBgColorLeft, getWidth(), getHeight(), bannerBgColorRight));
            g2d.fill(new Rectangle2D.Double(0, 0, getWidth(), getHeight()));

            //Paint logo
            bannerIcon.paintIcon(this, g, getWidth() - bannerIcon.getIconWidth(), 0);
        }
    }

    /**
     * A square triangle icon drawn with UIManager colors, pointing left for LEFT and right for any
     * other direction.
     */
    static class ArrowIcon extends ImageIcon {
        public static final int LEFT    = 0;
        public static final int RIGHT   = 1;

        //Member variables
        int direction = LEFT;
        boolean isEnabled = true;
        int iconWidth = 0;
        int iconHeight = 0;

        private final SajCmnWzDialog owner;

        public ArrowIcon(SajCmnWzDialog inOwner, int inDirection, boolean inIsEnabled) {
            this.owner = inOwner;
            direction = inDirection;
            isEnabled = inIsEnabled;
            // The side length equals the line height of the button font, so the arrow scales with
            // that font.
            iconWidth = iconHeight = inOwner.getFontMetrics(UIManager.getFont("Button.font")).getHeight();    //To be square
        }

        public int getIconWidth() {
            return iconWidth;
        }

        public int getIconHeight() {
            return iconHeight;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            // The triangle size is half the side minus one, with a minimum of 2, and it is
            // centered. For example, a side of 16 gives (16 - 2) / 2 = 7, drawn at an offset of
            // (16 - 7) / 2 = 4.
            int size = Math.max(Math.min((iconHeight - 2) / 2, (iconWidth - 2) / 2), 2);
            paintTriangle(g, x + (iconWidth - size) / 2, y + (iconHeight - size) / 2, size);
        }

        void paintTriangle(Graphics g, int xPos, int yPos, int size) {
            Color tempColor = g.getColor();
            int k = 0;
            int dim = Math.max(size, 2);
            int h = dim / 2;

            // Drawing happens relative to the triangle origin; the translation is undone after the
            // switch.
            g.translate(xPos, yPos);
            if (isEnabled)
                g.setColor(UIManager.getColor("controlDkShadow"));
            else
                g.setColor(UIManager.getColor("controlShadow"));
            switch (direction) {
                case LEFT :
                    for (int x = 0; x < dim; x++) {
                        // Column x spans rows h - x to h + x, so the left column is a single point
                        // and each column to its right is taller. For example, dim 7 and h 3 give
                        // column 0 at row 3 and column 6 spanning rows -3 to 9.
                        g.drawLine(x, h - x, x, h + x);
                    }
                    if (!isEnabled) {
                        g.setColor(UIManager.getColor("controlLtHighlight"));
                        // A disabled left arrow gets one highlight line just to the right of its
                        // widest column.
                        g.drawLine(dim, h - dim + 2, dim, h + dim);
                    }
                    break;
                default :
                    // A disabled right arrow first gets a highlight copy offset by one pixel down
                    // and right; the shadow triangle drawn over it gives an etched look.
                    if (!isEnabled) {
                        g.translate(1, 1);
                        g.setColor(UIManager.getColor("controlLtHighlight"));
                        for (int x = dim - 1; x >= 0; x--) {
                            g.drawLine(k, h - x, k, h + x);
                            k++;
                        }
                        g.translate(-1, -1);
                        g.setColor(UIManager.getColor("controlShadow"));
                    }
                    k = 0;
                    // Column k has half-height dim - 1 - k, so the arrow is widest at the left and
                    // comes to a point at column dim - 1.
                    for (int x = dim - 1; x >= 0; x--) {
                        g.drawLine(k, h - x, k, h + x);
                        k++;
                    }
                    break;
            }
            g.translate(-xPos, -yPos);

            // Restoring the color leaves the caller's Graphics as it was.
            g.setColor(tempColor);
        }
    }
}
