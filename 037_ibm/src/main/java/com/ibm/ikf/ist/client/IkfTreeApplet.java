package com.ibm.ikf.ist.client;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Applet class for Category tree browser.
 * This class launches the Java applet for the category tree viewer.
 */
public class IkfTreeApplet extends JApplet {

    private static final String errorMessage = "An error occured.\n Please contact your system administrator";
    private static final boolean DEBUG = false;
    private IkfTreeView  treeView = null;
    private TreeCommandApplet  comApplet = null;
    private static final String sccsid = "com/ibm/ikf/ist/client/IkfTreeApplet.java, ikf_ist, ikf3, IkfR3Fp1-7 1.8 02/10/14 17:23:20 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Limited\n";

    /**
     * Constructor for the applet.
     */
    public IkfTreeApplet() {
        // This runs in the constructor, before start builds any components, so they pick up the
        // platform look. On failure the default look stays and the error is only printed.
        try {
            // Set java swing look and feel to java native mode instead
            // of Metal (default)
            UIManager.setLookAndFeel(UIManager.
                                     getSystemLookAndFeelClassName());
            // Refreshes this applet, which already exists before the look and feel changed.
            SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launch the GUI.
     */
    public void init() {
        try {
            // The command applet is never added to the page. Its stub makes its page queries
            // resolve against this applet.
            comApplet = new TreeCommandApplet();
            // set a stub, if IKF is within a webpage you need this
            // to use the applet commands like getDocumentBase() etc...
            ((Applet)comApplet).setStub(new IkfAppletStub(this));
            // Browser lifecycle calls reach only this applet, so the command applet's init and
            // start are driven here.
            comApplet.init();
            ((CommandApplet)comApplet).start();
        }catch (Exception e) {
            e.printStackTrace();
            comApplet.displayErrorMessage(this, errorMessage);
        }
    }

    /**
     * Creates the GUI components when the applet starts.
     */
    public void start() {
        try {
            createComponents();
        }catch (Exception e) {
            e.printStackTrace();
            comApplet.displayErrorMessage(this, errorMessage);
        }
    }

    /**
     * The command applet is not stopped here; only destroy shuts it down.
     */
    public void stop() {
    }

    /**
     * Destroy the application.
     */
    public void destroy() {
        ((CommandApplet)comApplet).destroy();
    }

    /**
     * Create the GUI components.
     */
    private void createComponents () {
        // Needs comApplet from init. This runs on every start and replaces the previous content
        // pane and tree view.
        Container container = new JPanel(new BorderLayout());
        setContentPane(container);

        // creates the ikf tree view
        treeView = new IkfTreeView(comApplet);
        container.add(treeView);
    }
}
