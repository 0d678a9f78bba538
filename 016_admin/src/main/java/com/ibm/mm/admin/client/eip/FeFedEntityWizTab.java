package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConstants;
import com.ibm.stlsa.common.SajCmnHtmlPane;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

//This class  implements a basic wizard tab and
//consists of a descriptive panel on the top and an
//etched line below it and separating a lower panel
public class FeFedEntityWizTab extends JPanel
        implements CsaConstants
{
    private static final String copyright =
        "Exemplar Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Exemplar Ltd. 1998, 1999, 2000.\nLicensed Materials - Property of Exemplar Ltd.\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Exemplar Ltd.";

    //Side gap between the components within the wizard tab
    final int SIDE_GAP = 5;

    //Wizard dialog reference
    protected FeWizFedEntityDialog wizFEDialog = null;
    //Preffered size of the tab
    private int tabWidth = 0;
    private int tabHeight = 0;

    //tabtitle, tab tool tip and other strings to be
    //shown by the tab
    protected String tabTitleString = null;
    protected String tabToolTipString = null;
    protected String titleString = null;
    protected String descriptionString = null;
    protected String contentString = null;
    /**
     * True by default, so a tab that never changes it counts as complete.
     */
    protected boolean completeState = true;
    //Reference to the tabbed pane
    protected JTabbedPane tabbedPane = null;
    protected JButton backButton = null;
    protected JButton nextButton = null;
    protected JButton finishButton = null;
    protected JButton cancelButton = null;
    //boolean representing the appropriate flags
    boolean isNew = false;
    boolean isCopy = false;
    //Main content panel
    JPanel contentPanel = null;
    //Content component - can be set later
    JComponent contentComponent = null;

    SajCmnHtmlPane descriptionPane = null;

    /**
     * Leaves every text null. JLabel shows null as empty text, so subclasses set the strings
     * before calling commonConstructor().
     */
    public FeFedEntityWizTab( FeWizFedEntityDialog inDialog,
                              int prefWidth, int prefHeight, boolean inNew, boolean inCopy )
    {
        wizFEDialog = inDialog;
        isNew = inNew;
        isCopy = inCopy;
        tabWidth = prefWidth;
        tabHeight = prefHeight;
    }

    //Produces the tab with the given texts and the
    //size parameters
    public FeFedEntityWizTab( FeWizFedEntityDialog inDialog,
                              String inTabTitleString,
                              String inTabToolTipString,
                              String inTitleString,
                              String inDescriptionString,
                              String inContentString,
                              int prefWidth,
                              int prefHeight )
    {
        wizFEDialog = inDialog;
        this.tabWidth = prefWidth;
        this.tabHeight = prefHeight;
        tabTitleString = inTabTitleString;
        tabToolTipString = inTabToolTipString;
        titleString = inTitleString;
        descriptionString = inDescriptionString;
        contentString = inContentString;
    }

    //Builds the layout of the tab and returns this panel
    public JPanel commonConstructor()
    {
        // The tab's layout is built here, not in the constructors. The dialog must already have
        // its tabbed pane when this runs.
        tabbedPane = wizFEDialog.getTabbedPane();
        Locale locale = Locale.getDefault();
        JComponent titleComp = new JLabel( titleString );
        // Korean is matched by language only, so a default of ko or ko_KR gets the plain font.
        // Locale.equals needs an exact match, so only zh_TW matches
        // TRADITIONAL_CHINESE.
        if ( locale.getLanguage().equals( Locale.KOREAN.getLanguage() ) )
        {
            titleComp.setFont( new Font( "Dialog", Font.PLAIN, 18 ) );
        }
        else if ( locale.equals( Locale.TRADITIONAL_CHINESE ) )
        {
            titleComp.setFont( new Font( "Dialog", Font.PLAIN, 18 ) );
        }
        else
        {
            titleComp.setFont( new Font( "Dialog", Font.BOLD, 18 ) );
        }

        Font descFont = new Font( "Dialog", Font.PLAIN, 12 );
        //Substract the fixed sizes as in Gap, margin etc from the overall
        //width yielding the width of the description panel
        int descPanelWidth = tabWidth - ( 4 * SIDE_GAP );
        descriptionPane = new SajCmnHtmlPane( wizFEDialog, descriptionString, descFont, getBackground(), descPanelWidth );
        ( (JEditorPane) descriptionPane ).addHyperlinkListener( new HyperlinkListener()
               {
                   public void hyperlinkUpdate( HyperlinkEvent e )
                   {
                       // have we clicked?
                       if ( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
                       {
                           wizFEDialog.showDefaultBrowser( e.getURL() );
                       }
                       // we are in a link
                       else if ( e.getEventType() == HyperlinkEvent.EventType.ENTERED )
                       {
                           descriptionPane.setCursor( handCursor );
                       }
                       // we left the link
                       else if ( e.getEventType() == HyperlinkEvent.EventType.EXITED )
                       {
                           descriptionPane.setCursor( defaultCursor );
                       }
                   }
               }
               );

        JPanel hpanel = new JPanel( new BorderLayout() );
        // The pane's preferred height depends on the width it was given, so the wrapped text
        // decides this row's height.
        int descPanelHeight = descriptionPane.getPreferredSize().height;
        hpanel.setPreferredSize( new Dimension( descPanelWidth, descPanelHeight ) );
        hpanel.add( descriptionPane, BorderLayout.CENTER );

        //Create a label with the etched border
        JLabel separatorLabel =
            new EtchedLineLabel( this );

        //Create the main panel from the method which the subclasses
        //can override
        contentPanel = getContentPanel();

        //Set a border for the main wizard panel itself
        setBorder( BorderFactory.createEtchedBorder(
                       getBackground().brighter(),
                       getBackground().darker() ) );

        //Set the layout manager for the main wizard panel
        setLayout( new GridBagLayout() );
        //Add the individual parts of the wizard panels to the appropriate
        //locations using a helper method
        SajCmnUtilities.gridBagLayoutHelper( this, titleComp, 0, 0, 2, 1,
                                             GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 5, 10, 5, 5 ), 0, 0, 0.0, 0.0 );
        SajCmnUtilities.gridBagLayoutHelper( this, hpanel, 0, 1, 1, 1,
                                             GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 0, 10, 0, 5 ), 0, 0, 0.0, 0.0 );
        SajCmnUtilities.gridBagLayoutHelper( this, separatorLabel, 0, 2, 1, 1,
                                             GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 0, 0, 0, 0 ), 0, 0, 1.0, 0.0 );
        SajCmnUtilities.gridBagLayoutHelper( this, contentPanel, 0, 3, 1, 1,
                                             GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets( 0, 5, 5, 5 ), 0, 0, 1.0, 1.0 );

        return this;
    }

    //Override the getPreferredSize method and return a
    //dimension object with a predefined width and height
    public Dimension getPreferredSize()
    {
        // Fixed by the constructor and independent of the contents. A tab built with 0 and 0
        // reports a zero size.
        return new Dimension( tabWidth, tabHeight );
    }

    public String getTabTitle()
    {
        return tabTitleString;
    }

    public String getTabToolTip()
    {
        return tabToolTipString;
    }

    //Returns the completeness of the tab
    public boolean isComplete()
    {
        return completeState;
    }

    //Subclasses override this to read and process
    //the selections made by the user
    public void updateTabInfo()
    {
    }

    //Implemented in sub classes in
    //order to produce the content component
    protected JComponent getContentComponent()
    {
        //One time trivial initialization
        JComponent contComp = new JLabel( contentString );
        // Placeholder label when a subclass provides no component.
        contComp.setPreferredSize( new Dimension( 300, 200 ) );
        return contComp;
    }

    //Subclasses can override this to furnish the
    //the main content panel however should
    //return a content panel and not simply
    //a content component
    JPanel getContentPanel()
    {
        JPanel contentPanel = new JPanel( new BorderLayout() );
        contentPanel.setPreferredSize( new Dimension( 500, 250 ) );
        contentPanel.add( getContentComponent(), BorderLayout.CENTER );
        return contentPanel;
    }

    /**
     * A 14-pixel-high strip with two 1-pixel lines, darker above brighter, which gives an etched
     * look.
     */
    static class EtchedLineLabel extends JLabel
    {
        final int SIDEGAP = 2;
        private final FeFedEntityWizTab wizTab;

        public EtchedLineLabel( FeFedEntityWizTab setParent )
        {
            wizTab = setParent;
        }

        //Override the getPreferredSize method to return
        //a predefined height and width
        public Dimension getPreferredSize()
        {
            return new Dimension( 300, 14 );
        }

        //Override the paint method to draw the etched
        //line on it
        public void paintComponent( Graphics g )
        {
            int width = getSize().width;
            int height = getSize().height;

            int midHeight = 10;

            g.setColor( getBackground().darker() );
            // The lines are drawn at y 10 and 11, inset SIDEGAP on each side. At a width of 300
            // they run from x 2 to 298.
            g.drawLine( SIDEGAP, midHeight, width - SIDEGAP, midHeight );
            g.setColor( getBackground().brighter() );
            midHeight += 1;
            g.drawLine( SIDEGAP, midHeight, width - SIDEGAP, midHeight );
        }
    }
    /**
     * Shared cursors, created once when the class is initialized and reused by every hyperlink
     * listener.
     */
    static final Cursor defaultCursor =
        Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR );
    static final Cursor handCursor =
        Cursor.getPredefinedCursor( Cursor.HAND_CURSOR );

}
