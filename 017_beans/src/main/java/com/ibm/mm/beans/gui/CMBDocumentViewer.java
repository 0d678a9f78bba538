package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBConnectionReplyEvent;
import com.ibm.mm.beans.CMBConnectionReplyListener;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBMethodNotSupportedException;
import com.ibm.mm.viewer.CMBGenericDocViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The {@code CMBDocumentViewer} is used to display documents.
 *
 * <p>
 * Since {@code CMBDocumentViewer} is a container, a layout is chosen by the
 * parent frame that contains this {@code CMBDocumentViewer}.
 *
 */

public class CMBDocumentViewer extends JComponent implements CMBViewDocumentListener {

    private final static String copyright = "Licensed Materials - Property of Example Corp\n" +
                                            "Example Corp DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
                                            "(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
                                            + "Contract with Example Corp\n";

    /**
     * The vector of CMBDocumentClosedListener that this component notifies.
     */

    private Vector documentClosedListeners = new Vector();

    /**
     * The vector of CMBDocumentOpenedListener that this component notifies.
     */

    private Vector documentOpenedListeners = new Vector();

    /**
     * The vector of CMBDocumentOpenFailedListener that this component notifies.
     */

    private Vector documentOpenFailedListeners = new Vector();

    /**
     * The vector of CMBDocumentSelectedListener that this component notifies.
     */

    private Vector documentSelectedListeners = new Vector();

    /**
     * The vector of CMBHelpListener that this component notifies.
     */

    private Vector helpListeners = new Vector();

    /**
     * The value of the connection property.
     */

    private CMBConnection connection = null;

    /*
     * The PODDocumentViewer.
     */

    private transient PODDocumentViewer odDocumentViewer = null;

    /**
     * The value of the mime2App property.
     */

    private Properties mime2App = null;

    /**
     * The temporary file names of documents shown in external applications.
     */

    private transient Hashtable tempFiles = new Hashtable();

    /**
     * The vector of document items.
     */

    private transient Vector documents = new Vector();

    /**
     * The table of viewers for documents.
     */

    private transient Hashtable viewerForDocument = new Hashtable();

    /**
     * The java viewers that are already loaded.
     */

    private transient Hashtable javaViewers = new Hashtable();

    /**
     * The CMBConnectionReplyListener.
     */

    private CMBConnectionReplyListener connectionReplyListener;

    /**
     * The CMBJavaDocumentViewerCallbacks.
     */

    private CMBJavaDocumentViewerCallbacks viewerCallbacks = new JavaDocumentViewerCallbacks();

    /**
     * The java viewer frame.
     */

    private transient JavaViewerFrame viewerFrame = null;

    /**
     * The generic document viewer.
     */

    private CMBGenericDocViewer genericDocViewer = null;

    /**
     * Constructs a {@code CMBDocumentViewer}.
     */

    public CMBDocumentViewer() {
        setRequestFocusEnabled(true);
        addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.VK_F1) {
                    fireHelpEvent();
                }
            }
        });
        addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent event) {
                requestFocus();
            }
        });
    }

    /**
     * Gets the {@code CMBConnection} object for this {@code CMBDocumentViewer}.
     *
     * @return the {@code CMBConnection} object for this {@code CMBDocumentViewer}.
     */

    public CMBConnection getConnection() {
        return connection;
    }

    /**
     * Sets the {@code CMBConnection} object for this {@code CMBDocumentViewer}.
     * The {@code CMBDocumentViewer} is terminated if the connection
     * becomes disconnected.
     *
     * @param connection is the {@code CMBConnection} which will be associated with this
     * {@code CMBDocumentViewer}.
     */

    public void setConnection(CMBConnection connection) {
        if ( this.connection != null) {
            this.connection.removeCMBConnectionReplyListener(connectionReplyListener);
        }
        this.connection = connection;
        if (this.connection != null) {
            genericDocViewer = (CMBGenericDocViewer) loadJavaViewer("com.ibm.mm.beans.gui.PJavaViewer").getViewerComponent(); //$NON-NLS-1$                          
            if (connectionReplyListener == null) {
                connectionReplyListener = new CMBConnectionReplyListener() {

                    public void onCMBConnectionReply(CMBConnectionReplyEvent event) {
                        // 1202: the connection was disconnected
                        if (event.getID() == 1202) {
                            terminate();
                        }
                    }
                };
            }
            this.connection.addCMBConnectionReplyListener(connectionReplyListener);
        }
    }

    /**
     * Gets the array of {@code CMBItem} objects that are currently being displayed.
     *
     * @return the array of {@code CMBItem} objects that are currently being displayed.
     */

    public CMBItem[] getDocuments() {
        CMBItem[] items = new CMBItem[documents.size()];
        for ( int i = 0; i < documents.size(); i++) {
            items[i] = (CMBItem) documents.elementAt(i);
        }
        return items;
    }

    /**
     * Sets the array of {@code CMBItem} objects that are to be displayed.
     * Documents that are no longer in the array are closed and documents
     * that were not displayed before are shown.
     *
     * @param documentArray is the array to be displayed
     */


    public void setDocuments(CMBItem[] documentArray) {
        if (connection == null) {
            throw new RuntimeException(PUtilities.getMessage("DocumentViewer.nullConnection")); //$NON-NLS-1$
        }
        Vector oldDocuments = (Vector) documents.clone();
        Vector newDocuments = new Vector();
        if (documentArray != null) {
            for ( int i = 0; i < documentArray.length; i++) {
                if (documentArray[i] == null) {
                    throw new IllegalArgumentException(PUtilities.getMessage("DocumentViewer.nullDocument")); //$NON-NLS-1$
                }
                // item type 2 is a folder
                if (documentArray[i].getItemType() == 2) {
                    throw new IllegalArgumentException(PUtilities.getMessage("DocumentViewer.notDocument")); //$NON-NLS-1$
                }
                newDocuments.addElement(documentArray[i]);
            }
        }
        // close old documents that are not in the new set
        for ( int i = 0; i < oldDocuments.size(); i++) {
            CMBItem item = (CMBItem) oldDocuments.elementAt(i);
            if ( !newDocuments.contains(item)) {
                closeDocument(item);
            }
        }
        // open new documents that were not previously open
        for ( int i = 0; i < newDocuments.size(); i++) {
            CMBItem item = (CMBItem) newDocuments.elementAt(i);
            if ( !oldDocuments.contains(item)) {
                showDocument(item);
            }
        }
    }

    /**
     * Gets the {@code Properties} object that is a mapping from the MIME types to
     * the viewer application for that type.
     *
     * <p>
     * Each MIME type maps to a string naming the viewer. The key "*" is a wildcard
     * used for any MIME type that has no mapping of its own.
     * <p>
     * The mapped string may name the application directly or use the parameters
     * "a=" (application), "x=" (file extension) and "args=" (if "y", the content
     * data is passed on the command line instead of a file name).
     * <p>
     * Otherwise the content of the document is saved to a file in the directory
     * given by the java system property "user.dir"; the name of the file is the
     * current time in milliseconds with the extension given by "x=".
     * <p>
     * If the application name ends with ".class", the named class is loaded
     * as a {@code CMBJavaDocumentViewer} which displays the document.
     *
     * @return {@code Properties} which is the mapping from the MIME types to the viewer application for that type.
     */

    public Properties getMime2App() {
        return mime2App;
    }

    /**
     * Sets the {@code Properties} object that is a mapping from the MIME types to
     * the viewer application for that type.
     *
     * @param mime2App refers to the {@code Properties} object that maps a MIME type to
     * the viewer that will display that type of document.
     *
     * @see #getMime2App()
     */

    public void setMime2App(Properties mime2App) {
        if (mime2App == null) {
            throw new RuntimeException(PUtilities.getMessage("DocumentViewer.nullProperties")); //$NON-NLS-1$
        }
        this.mime2App = mime2App;
    }

    /**
     * Refreshes this {@code CMBDocumentViewer}.
     */

    public void refresh() {
        if (connection == null) {
            throw new RuntimeException(PUtilities.getMessage("DocumentViewer.nullConnection")); //$NON-NLS-1$
        }
        CMBDataManagement dm = connection.getDataManagement();
        Vector copyOfDocuments = (Vector) documents.clone();
        for ( int i = 0; i < copyOfDocuments.size(); i++) {
            closeDocument( (CMBItem) copyOfDocuments.elementAt(i));
        }
        for ( int i = 0; i < copyOfDocuments.size(); i++) {
            CMBItem document = (CMBItem) copyOfDocuments.elementAt(i);
            dm.setDataObject(document);
            try {
                document.setRetrieved(false);
                dm.retrieveItem();
            }
            catch (CMBException exception) {
                PUtilities.displayException(this, "DocumentViewer.unexpectedError", exception); //$NON-NLS-1$
                documents.removeElement(document);
                copyOfDocuments.removeElementAt(i--);
            }
        }
        for ( int i = 0; i < copyOfDocuments.size(); i++) {
            showDocument( (CMBItem) copyOfDocuments.elementAt(i));
        }
    }

    /**
     * Displays a document in this {@code CMBDocumentViewer}. The content of the document will be displayed
     * in a viewer application determined by the document and by the {@code Properties}
     * mapping set by the {@code setMime2App} method.
     *
     * <p>
     * The document content will be saved to a file in a directory specified
     * by the java system property "user.dir". The name of the file
     * will be the current time in milliseconds and the extension of the file will
     * be the extension given in the mapping. If the mapping says so, the
     * content is passed on the command line instead.
     *
     * @param document the {@code CMBItem} to display
     *
     * @see #setMime2App(Properties)
     */

    public void showDocument(CMBItem document) {
        if (document == null) {
            return;
        }
        if (connection == null) {
            throw new RuntimeException(PUtilities.getMessage("DocumentViewer.nullConnection")); //$NON-NLS-1$
        }
        // item type 2 is a folder
        if (document.getItemType() == 2) {
            throw new IllegalArgumentException(PUtilities.getMessage("DocumentViewer.notDocument")); //$NON-NLS-1$
        }
        CMBDataManagement dm = connection.getDataManagement();
        dm.setDataObject(document);
        short auth;
        try {
            // 1: view privilege
            auth = dm.getPrivilege().checkAuthorization(1);
        }
        catch (CMBMethodNotSupportedException mnse) {
            // 2: authorized
            auth = 2;
        }
        catch (Exception exception) {
            PUtilities.displayException(this, "DocumentViewer.unexpectedError", exception); //$NON-NLS-1$
            fireDocumentOpenFailedEvent(document);
            return;
        }
        // 1: not authorized
        if (auth == 1) {
            PUtilities.displayErrorMessage(this, "DocumentViewer.viewNotAuthorized"); //$NON-NLS-1$
            fireDocumentOpenFailedEvent(document);
            return;
        }
        int contentCount;
        try {
            contentCount = dm.getContentCount();
        }
        catch (CMBException exception) {
            PUtilities.displayException(this, "DocumentViewer.unexpectedError", exception); //$NON-NLS-1$
            fireDocumentOpenFailedEvent(document);
            return;
        }
        if (contentCount == 0) {
            PUtilities.displayErrorMessage(this, "DocumentViewer.noContent"); //$NON-NLS-1$
            fireDocumentOpenFailedEvent(document);
            return;
        }
        String mimeType;
        try {
            mimeType = dm.getItemMimeType();
        }
        catch (CMBException e) {
            mimeType = ""; //$NON-NLS-1$
        }
        String application = null;
        if (mime2App != null) {
            application = mime2App.getProperty(mimeType);
            if (application == null) {
                application = mime2App.getProperty("*"); //$NON-NLS-1$
            }

        }
        try {
            Properties p = null;
            if (application == null) {
                try {
                    p = connection.getSchemaManagement().getDefaultMime2App();
                }
                catch (Exception sme) {
                    p = null;
                }
                if (p != null) {
                    application = p.getProperty(mimeType);
                    if (application == null) {
                        application = p.getProperty("*"); //$NON-NLS-1$
                    }
                }
            }
        }
        catch (Exception exception) {
            PUtilities.displayException(this, "DocumentViewer.unexpectedError", exception); //$NON-NLS-1$
            fireDocumentOpenFailedEvent(document);
            return;
        }
        if (application != null) {
            String path = parseApp(application);
            String extension = parseExt(application);
            boolean urlNeeded = parseArgs(application);
            if (path.endsWith(".class")) { //$NON-NLS-1$
                launchJavaViewer(loadJavaViewer(path.substring(0, path.length() - 6)), document);
                return;
            }
            byte[] data;
            try {
                data = dm.getContent(0).getData();
            }
            catch (Exception exception) {
                PUtilities.displayException(this, "DocumentViewer.unexpectedError", exception); //$NON-NLS-1$
                fireDocumentOpenFailedEvent(document);
                return;
            }
            if (urlNeeded) {
                String fname = new String(data, 0, Math.min(data.length, 1000));
                try {
                    Runtime.getRuntime().exec(new String[] {path, fname});
                }
                catch (IOException exception) {
                    PUtilities.displayException(this, "DocumentViewer.launchError", new String[] {path}, exception); //$NON-NLS-1$
                    fireDocumentOpenFailedEvent(document);
                    return;
                }
            }
            else {

                // If we have already retrieved this document,
                // then just launch the app with the name of the previously retrieved file.
                // If not, save it to a file and launch the app with filename as parameter.

                String fname = null;
                if (tempFiles.containsKey(document)) {
                    fname = (String) tempFiles.get(document);
                }
                else {
                    FileOutputStream fileOutputStream = null;
                    String currentPath = System.getProperty("user.dir"); //$NON-NLS-1$
                    String separator = System.getProperty("file.separator"); //$NON-NLS-1$
                    long stamp = System.currentTimeMillis();
                    do {
                        fname = currentPath + separator + stamp++;
                        if ( !extension.equals("")) { //$NON-NLS-1$
                            fname += "." + extension; //$NON-NLS-1$
                        }
                    } while (tempFiles.containsValue(fname) || new File(fname).exists());
                    try {
                        fileOutputStream = new FileOutputStream(fname);
                        fileOutputStream.write(data);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                    catch (IOException exception) {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            }
                            catch (IOException closeException) {
                                // ignore
                            }
                        }
                        PUtilities.displayErrorMessage(this, "DocumentViewer.temporaryFileSpaceError"); //$NON-NLS-1$
                        fireDocumentOpenFailedEvent(document);
                        return;
                    }
                    tempFiles.put(document, fname);
                }
                try {
                    Runtime.getRuntime().exec(new String[] {path, fname});
                }
                catch (IOException exception) {
                    PUtilities.displayException(this, "DocumentViewer.launchError", new String[] {path}, exception); //$NON-NLS-1$
                    new File(fname).delete(); // Remove temporary file
                    tempFiles.remove(document);
                    fireDocumentOpenFailedEvent(document);
                    return;
                }

            }
            documentOpened(document);
        }
        else
        {

            // Default handling of mime types based on type of server
            String serverType;
            try {
                serverType = document.getServerType();
            }
            catch (CMBException exception) {
                PUtilities.displayException(this, "DocumentViewer.unexpectedError", exception); //$NON-NLS-1$
                fireDocumentOpenFailedEvent(document);
                return;
            }

            if (serverType.equals("OD")) { //$NON-NLS-1$
                if (odDocumentViewer == null) {
                    odDocumentViewer = new PODDocumentViewer(this);
                }
                odDocumentViewer.display(document);
            }
            else {

                // No external application is mapped, so display the document in a Java viewer.
                CMBJavaDocumentViewer viewer = getViewerForDocument(document);
                launchJavaViewer(viewer, document);
            }
        }

    }

    /**
     * Closes a document and removes its temporary file, if any.
     *
     * @param document is the {@code CMBItem} to close
     *
     */

    public void closeDocument(CMBItem document) {
        // item type 2 is a folder
        if (document.getItemType() == 2) {
            throw new IllegalArgumentException(PUtilities.getMessage("DocumentViewer.notDocument")); //$NON-NLS-1$
        }
        if (tempFiles.containsKey(document)) {
            String fname = (String) tempFiles.get(document);
            new File(fname).delete(); // Remove temporary file
            tempFiles.remove(document);
            documentClosed(document);
        }
        else
        {
            String serverType;
            try {
                serverType = document.getServerType();
            }
            catch (CMBException exception) {
                PUtilities.displayException(this, "DocumentViewer.unexpectedError", exception); //$NON-NLS-1$
                return;
            }
            if (!serverType.equals("OD")) { //$NON-NLS-1$
                final CMBJavaDocumentViewer viewer = (CMBJavaDocumentViewer) viewerForDocument.get(document);
                if (viewer != null) {
                    viewer.close(document);
                }
                else {
                    documentClosed(document);
                }
            }
        }
    }

    /**
     * Prints a document with its Java viewer.
     *
     * @param document is the {@code CMBItem} to print
     *
     */

    public void printDocument(CMBItem document) {
        if (document == null) {
            return;
        }
        if (connection == null) {
            throw new RuntimeException(PUtilities.getMessage("DocumentViewer.nullConnection")); //$NON-NLS-1$
        }
        // item type 2 is a folder
        if (document.getItemType() == 2) {
            throw new IllegalArgumentException(PUtilities.getMessage("DocumentViewer.notDocument")); //$NON-NLS-1$
        }
        CMBDataManagement dm = connection.getDataManagement();
        dm.setDataObject(document);
        short auth;
        try {
            // 2: print privilege
            auth = dm.getPrivilege().checkAuthorization(2);
        }
        catch (CMBMethodNotSupportedException mnse) {
            // 2: authorized
            auth = 2;
        }
        catch (Exception exception) {
            PUtilities.displayException(this, "DocumentViewer.unexpectedError", exception); //$NON-NLS-1$
            return;
        }
        // 1: not authorized
        if (auth == 1) {
            PUtilities.displayErrorMessage(this, "DocumentViewer.printNotAuthorized"); //$NON-NLS-1$
            return;
        }
        int contentCount;
        try {
            contentCount = dm.getContentCount();
        }
        catch (CMBException exception) {
            PUtilities.displayException(this, "DocumentViewer.unexpectedError", exception); //$NON-NLS-1$
            return;
        }
        if (contentCount == 0) {
            PUtilities.displayErrorMessage(this, "DocumentViewer.noContent"); //$NON-NLS-1$
            return;
        }
        String mimeType;
        try {
            mimeType = dm.getItemMimeType();
        }
        catch (CMBException e) {
            mimeType = ""; //$NON-NLS-1$
        }
        String application = null;
        if (mime2App != null) {
            application = mime2App.getProperty(mimeType);
            if (application == null) {
                application = mime2App.getProperty("*"); //$NON-NLS-1$
            }
        }
        if (application != null) {
            PUtilities.displayErrorMessage(this, "DocumentViewer.cantPrint", new String[] {mimeType}); //$NON-NLS-1$
            return;
        }
        String serverType;
        try {
            serverType = document.getServerType();
        }
        catch (CMBException exception) {
            PUtilities.displayException(this, "DocumentViewer.unexpectedError", exception); //$NON-NLS-1$
            return;
        }
        if (serverType.equals("OD")) { //$NON-NLS-1$
            if (odDocumentViewer == null) {
                odDocumentViewer = new PODDocumentViewer(this);
            }
            PUtilities.displayErrorMessage(this, "DocumentViewer.cantPrintOD"); //$NON-NLS-1$
        }
        else {
            CMBJavaDocumentViewer viewer = getViewerForDocument(document);
            viewer.print(document);
        }
    }

    /* Parses the viewer from the MIME-type application name string. */

    private String parseApp(String mime2app) {
        int appIndex = mime2app.indexOf("a="); //$NON-NLS-1$
        if (appIndex < 0) {
            return mime2app;
        }

        int endIndex = mime2app.length();
        int appIndexX = mime2app.indexOf("x="); //$NON-NLS-1$
        if (appIndexX > 0 && appIndexX > appIndex) {
            endIndex = Math.min(endIndex, appIndexX);
        }

        // look for the end of the viewer, in case of trailing parameters
        appIndexX = mime2app.indexOf("args="); //$NON-NLS-1$
        if (appIndexX > 0 && appIndexX > appIndex) {
            endIndex = Math.min(endIndex, appIndexX);
        }
        String appName = mime2app.substring(appIndex + 2, endIndex).trim();
        if (appName.substring(appName.length() - 1).equals(",")) { // trailing comma after app name //$NON-NLS-1$
            appName = appName.substring(0, appName.length() - 1);
        }
        return appName;
    }

    /* Parses the file name extension from the MIME-type application name string. */

    private String parseExt(String mime2app) {
        int appIndex = mime2app.indexOf("x="); //$NON-NLS-1$
        if (appIndex < 0) {
            return ""; //$NON-NLS-1$
        }
        int endIndex = mime2app.length();
        int appIndexX = mime2app.indexOf("a="); //$NON-NLS-1$
        if (appIndexX > 0 && appIndexX > appIndex) {
            endIndex = Math.min(endIndex, appIndexX);
        }

        // look for the end of the extension, in case of trailing parameters
        appIndexX = mime2app.indexOf("args="); //$NON-NLS-1$
        if (appIndexX > 0 && appIndexX > appIndex) {
            endIndex = Math.min(endIndex, appIndexX);
        }

        String appName = mime2app.substring(appIndex + 2, endIndex).trim();

        if (appName.substring(appName.length() - 1).equals(",")) { // trailing comma after extension //$NON-NLS-1$
            appName = appName.substring(0, appName.length() - 1);
        }
        if (appName.substring(0, 1).equals(".")) { // extension without "." //$NON-NLS-1$
            appName = appName.substring(1);
        }
        return appName;
    }

    /* Parses whether the content is passed on the command line ("args=y") from the MIME-type application name string. */

    private boolean parseArgs(String mime2app) {
        boolean answer = false;
        int appIndex = mime2app.indexOf("args="); //$NON-NLS-1$
        if (appIndex < 0) {
            return answer; 
        }
       
        
        if(mime2app.substring(appIndex + 5, appIndex+6).equals("y")) //$NON-NLS-1$
        answer = true;     
        
        return answer;
    }

    /**
     * Checks if a document is Java viewable.
     *
     * @param document the {@code CMBItem} to check
     */

    public boolean isDocumentJavaViewable(CMBItem document) {
        if (document == null) {
            throw new IllegalArgumentException(PUtilities.getMessage("DocumentViewer.nullDocument")); //$NON-NLS-1$
        }
        // item type 2 is a folder
        if (document.getItemType() == 2) {
            throw new IllegalArgumentException(PUtilities.getMessage("DocumentViewer.notDocument")); //$NON-NLS-1$
        }
        return false;
    }

    /**
     * VIEW method for CMBViewDocumentListener.
     *
     * @param event the {@code CMBViewDocumentEvent} to be viewed.
     */

    public void onViewDocument(CMBViewDocumentEvent event) {
        showDocument(event.getDocument());
    }

    /**
     * Terminates this {@code CMBDocumentViewer}.
     */

    public void terminate() {
        if (odDocumentViewer != null) {
            odDocumentViewer.terminate();
            odDocumentViewer = null;
        }
        Enumeration enumm = javaViewers.elements();
        while (enumm.hasMoreElements()) {
            CMBJavaDocumentViewer viewer = (CMBJavaDocumentViewer) enumm.nextElement();
            viewer.terminate();
        }
        javaViewers.clear();
        viewerForDocument.clear();
        enumm = tempFiles.elements();
        while (enumm.hasMoreElements()) {
            // Remove temporary file
            String fname = (String) enumm.nextElement();
            new File(fname).delete();
        }
        tempFiles.clear();
        documents.removeAllElements();
    }

    /**
     * Adds a {@code CMBHelpListener} to this {@code CMBDocumentViewer}.
     *
     * @param listener is the {@code CMBHelpListener} to be added
     */

    public void addHelpListener(CMBHelpListener listener) {
        helpListeners.addElement(listener);
    }

    /**
     * Removes a {@code CMBHelpListener} from this {@code CMBDocumentViewer}.
     *
     * @param listener is the {@code CMBHelpListener} to be removed
     */

    public void removeHelpListener(CMBHelpListener listener) {
        helpListeners.removeElement(listener);
    }

    /**
     * Adds a {@code CMBDocumentOpenedListener} to this {@code CMBDocumentViewer}.
     *
     * @param listener is the {@code CMBDocumentOpenedListener} to be added
     */

    public void addDocumentOpenedListener(CMBDocumentOpenedListener listener) {
        documentOpenedListeners.addElement(listener);
    }

    /**
     * Removes a {@code CMBDocumentOpenedListener} from this {@code CMBDocumentViewer}.
     *
     * @param listener is the {@code CMBDocumentOpenedListener} to be removed
     */

    public void removeDocumentOpenedListener(CMBDocumentOpenedListener listener) {
        documentOpenedListeners.removeElement(listener);
    }

    /**
     * Adds a {@code CMBDocumentOpenFailedListener} to this {@code CMBDocumentViewer}.
     *
     * @param listener is the {@code CMBDocumentOpenFailedListener} to be added
     */

    public void addDocumentOpenFailedListener(CMBDocumentOpenFailedListener listener) {
        documentOpenFailedListeners.addElement(listener);
    }

    /**
     * Removes a {@code CMBDocumentOpenFailedListener} from this {@code CMBDocumentViewer}.
     *
     * @param listener is the {@code CMBDocumentOpenFailedListener} to be removed
     */

    public void removeDocumentOpenFailedListener(CMBDocumentOpenFailedListener listener) {
        documentOpenFailedListeners.removeElement(listener);
    }

    /**
     * Adds a {@code CMBDocumentSelectedListener} to this {@code CMBDocumentViewer}.
     *
     * @param listener is the {@code CMBDocumentSelectedListener} to be added
     */

    public void addDocumentSelectedListener(CMBDocumentSelectedListener listener) {
        documentSelectedListeners.addElement(listener);
    }

    /**
     * Removes a {@code CMBDocumentSelectedListener} from this {@code CMBDocumentViewer}.
     *
     * @param listener is the {@code CMBDocumentSelectedListener} to be removed
     */

    public void removeDocumentSelectedListener(CMBDocumentSelectedListener listener) {
        documentSelectedListeners.removeElement(listener);
    }

    /**
     * Adds a {@code CMBDocumentClosedListener} to this {@code CMBDocumentViewer}.
     *
     * @param listener is the {@code CMBDocumentClosedListener} to be added
     */

    public void addDocumentClosedListener(CMBDocumentClosedListener listener) {
        documentClosedListeners.addElement(listener);
    }

    /**
     * Removes a {@code CMBDocumentClosedListener} from this {@code CMBDocumentViewer}.
     *
     * @param listener is the {@code CMBDocumentClosedListener} to be removed
     */

    public void removeDocumentClosedListener(CMBDocumentClosedListener listener) {
        documentClosedListeners.removeElement(listener);
    }

    /**
     * Overridden, this is intentionally a no-op.  Layout is done by the frame containing this
     * {@code CMBDocumentViewer}.
     */

    public void setLayout(LayoutManager manager) {}

    /**
     * Returns true to indicate focus can transfer to this component.
     *
     * @return {@code true}
     */

    public boolean isFocusTraversable() {
        return true;
    }

    /**
     * Overridden to also pass the new foreground on through {@code PUtilities}.
     *
     * @param color the {@code Color} used as the foreground color.
     */

    public void setForeground(Color color) {
        if (color.equals(getForeground())) {
            return;
        }
        super.setForeground(color);
        PUtilities.setForeground(this, color);
    }

    /**
     * Overridden to also pass the new background on through {@code PUtilities}.
     *
     * @param color the {@code Color} used as the background color.
     */

    public void setBackground(Color color) {
        if (color != null && color.equals(getBackground())) {
            return;
        }
        super.setBackground(color);
        PUtilities.setBackground(this, color);
    }

    /**
     * Overridden to also pass the new font on through {@code PUtilities}.
     *
     * @param font the {@code Font} used as the font.
     */

    public void setFont(Font font) {
        if (font.equals(getFont())) {
            return;
        }
        super.setFont(font);
        PUtilities.setFont(this, font);
        invalidate();
    }

    /**
     * Overridden to also pass the new cursor on through {@code PUtilities}.
     *
     * @param cursor the {@code Cursor} used as the cursor.
     */

    public void setCursor(Cursor cursor) {
        if (cursor.equals(getCursor())) {
            return;
        }
        super.setCursor(cursor);
        PUtilities.setCursor(this, cursor);
    }

    /**
     * Sets whether or not this component is drawn with a background color,
     * and passes the value on through {@code PUtilities}.
     *
     * @param opaque the boolean value to set for this component.  If {@code true} then this {@code Component} will be opaque.
     */

    public void setOpaque(boolean opaque) {
        if (opaque == isOpaque()) {
            return;
        }
        super.setOpaque(opaque);
        PUtilities.setOpaque(this, opaque);
    }

    /**
     * Overridden to also pass the new tool tip text on through {@code PUtilities}.
     *
     * @param toolTipText the string to display
     */

    public void setToolTipText(String toolTipText) {
        if (toolTipText == null ? getToolTipText() == null : toolTipText.equals(getToolTipText())) {
            return;
        }
        super.setToolTipText(toolTipText);
        PUtilities.setToolTipText(this, toolTipText);
    }

    /**
     * Overridden to also pass the enabled state on through {@code PUtilities}.
     *
     * @param enabled If true, this component is enabled; otherwise this component is disabled
     */

    public void setEnabled(boolean enabled) {
        if (enabled == isEnabled()) {
            return;
        }
        super.setEnabled(enabled);
        PUtilities.setEnabled(this, enabled);
    }

    /**
     * Updates the UI of the external viewer frame and of all loaded Java viewers.
     */

    public void updateUI() {
        if (viewerFrame != null) {
            SwingUtilities.updateComponentTreeUI(viewerFrame);
        }
        Enumeration enumm = javaViewers.elements();
        while (enumm.hasMoreElements()) {
            CMBJavaDocumentViewer viewer = (CMBJavaDocumentViewer) enumm.nextElement();
            SwingUtilities.updateComponentTreeUI(viewer.getViewerComponent());
        }
    }

    /**
     * The {@code JavaViewerFrame} to display the java viewer when in external viewer frame mode.
     */

    private class JavaViewerFrame extends JFrame {

        CMBJavaDocumentViewer _viewer;

        JavaViewerFrame(CMBJavaDocumentViewer viewer) {
            _viewer = viewer;
            setTitle(viewer.getTitle());
            int x = getToolkit().getScreenSize().width;
            int y = getToolkit().getScreenSize().height;
            int px = x * 3 / 4;
            int py = y * 3 / 4;
            setSize(px, py);
            setLocation( (x - px) / 2, (y - py) / 2);
            getContentPane().add(viewer.getViewerComponent());
            setDefaultCloseOperation(HIDE_ON_CLOSE);
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent event) {
                    _viewer.closeAll();
                }
            });
        }
    }

    /**
     * The Java viewer callbacks.
     */

    private class JavaDocumentViewerCallbacks implements CMBJavaDocumentViewerCallbacks {

        /** {@code documentOpened} method. */
        public void documentOpened(CMBItem item) {
            if (viewerFrame != null) {
                viewerFrame.setTitle(viewerFrame._viewer.getTitle());
            }
            documents.addElement(item);
            fireDocumentOpenedEvent(item);
        }

        /** {@code documentOpenFailed} method. */
        public void documentOpenFailed(CMBItem item) {
            fireDocumentOpenFailedEvent(item);
        }

        /** {@code documentClosed} method. */
        public void documentClosed(CMBItem item) {
            if (viewerFrame != null) {
                viewerFrame.setTitle(viewerFrame._viewer.getTitle());
            }
            documents.removeElement(item);
            viewerForDocument.remove(item);
            fireDocumentClosedEvent(item);
        }

        /** {@code documentPrinted} method. */
        public void documentPrinted(CMBItem item) {}

        /** {@code documentPrintFailed} method. */
        public void documentPrintFailed(CMBItem item) {}

        /** {@code documentActivated} method. */
        public void documentActivated(CMBItem item) {
            if (viewerFrame != null) {
                viewerFrame.setTitle(viewerFrame._viewer.getTitle());
            }
            fireDocumentSelectedEvent(item);
        }

        /** {@code isViewerHelpNeeded} method. */
        public boolean isViewerHelpNeeded() {
            if (helpListeners.isEmpty()) {
                return false;
            }
            return true;
        }

        /** {@code onViewerHelp} method. */
        public void onViewerHelp(String topic) {
            fireHelpEvent();
        }
    }

    /* Get the JavaViewer for a specific type. */

    private CMBJavaDocumentViewer getViewerForDocument(CMBItem document) {
        String mimeType;
        try {
            mimeType = connection.getDataManagement().getItemMimeType();
        }
        catch (CMBException e) {
            mimeType = ""; //$NON-NLS-1$
        }
        String mime2app = null;
        if (mime2App != null) {
            mime2app = mime2App.getProperty(mimeType);
            if (mime2app == null) {
                mime2app = mime2App.getProperty("*"); //$NON-NLS-1$
            }
        }
        if (mime2app == null) {
            try {
                Properties p = null;
                try {
                    p = connection.getSchemaManagement().getDefaultMime2App();
                }
                catch (Exception sme) {
                    p = null;
                }
                if (p != null) {
                    mime2app = p.getProperty(mimeType);
                    if (mime2app == null) {
                        mime2app = p.getProperty("*"); //$NON-NLS-1$
                    }
                }
            }
            catch (Exception exception) {
                PUtilities.displayException(this, "DocumentViewer.unexpectedError", exception); //$NON-NLS-1$
                return null;
            }
        }
        if (mime2app != null) {
            String app = parseApp(mime2app);
            parseExt(mime2app);
            parseArgs(mime2app);
            if (app.lastIndexOf(".class") == app.length() - 6) { //$NON-NLS-1$
                CMBJavaDocumentViewer q = loadJavaViewer(app.substring(0, app.length() - 6));
                return q;
            }
            else
            {
                return null;
            }
        }
        else
        {
            CMBJavaDocumentViewer viewer = loadJavaViewer("com.ibm.mm.beans.gui.PJavaViewer"); //$NON-NLS-1$
            return viewer;
        }
    }

    /* Load (or reuse) a JavaViewer. */

    private CMBJavaDocumentViewer loadJavaViewer(String className) {
        Component component = null;
        CMBJavaDocumentViewer viewer = (CMBJavaDocumentViewer) javaViewers.get(className);
        if (viewer == null) {
            try {
                Class c = Class.forName(className);
                if (c == null) {
                    PUtilities.displayErrorMessage(this, "DocumentViewer.javaViewerNotFound", new String[] {className}); //$NON-NLS-1$
                    return null;
                }
                viewer = (CMBJavaDocumentViewer) c.newInstance();
                if (viewer == null) {
                    PUtilities.displayErrorMessage(this, "DocumentViewer.javaViewerCreateFailed", new String[] {className}); //$NON-NLS-1$
                    return null;
                }
                javaViewers.put(className, viewer);
                viewer.initialize(connection.getDataManagement(), viewerCallbacks);
            }
            catch (NullPointerException exception) {
                PUtilities.displayException(this, "DocumentViewer.unexpectedError", exception); //$NON-NLS-1$
                return null;
            }
            catch (ClassNotFoundException exception) {
                exception.printStackTrace();
                PUtilities.displayErrorMessage(this, "DocumentViewer.javaViewerNotFound", new String[] {className}); //$NON-NLS-1$
                return null;
            }
            catch (IllegalAccessException exception) {
                exception.printStackTrace();
                PUtilities.displayErrorMessage(this, "DocumentViewer.javaViewerCreateFailed", new String[] {className}); //$NON-NLS-1$
                return null;
            }
            catch (InstantiationException exception) {
                exception.printStackTrace();
                PUtilities.displayErrorMessage(this, "DocumentViewer.javaViewerCreateFailed", new String[] {className}); //$NON-NLS-1$
                return null;
            }
            catch (ClassCastException exception) {
                exception.printStackTrace();
                PUtilities.displayErrorMessage(this, "DocumentViewer.javaViewerCreateFailed", new String[] {className}); //$NON-NLS-1$
                return null;
            }

            component = viewer.getViewerComponent();
            if (component != null) {
                if ( !isVisible() ) {
                    viewerFrame = new JavaViewerFrame(viewer);
                    viewerFrame.setVisible(true);
                    updateUI();
                    return viewer;
                }
                removeAll();
                super.setLayout(new BorderLayout());
                add(component, BorderLayout.CENTER);
                setPreferredSize(new Dimension(500, 400));
                invalidate();
            }
            return viewer;
        }
        else
        {
            if ( !isVisible() ) {
                JFrame frame = null;
                Component c = viewer.getViewerComponent();
                while ( ! (c instanceof JFrame) && c != null ) {
                    c = c.getParent();
                }
                frame = (JFrame) c;
                if (frame == null) {
                    viewerFrame = new JavaViewerFrame(viewer);
                    updateUI();
                    frame = viewerFrame;
                }
                frame.show();
            }
            else
            {
                requestFocus();
            }
            return viewer;
        }
    }

    /**
     * Sets viewer complete.
     */

    void setViewerComplete(boolean b) {
    }

    /**
     * Records an opened document and notifies the listeners.
     */

    void documentOpened(CMBItem document) {
        documents.addElement(document);
        fireDocumentOpenedEvent(document);
    }

    /**
     * Notifies the listeners that a document failed to open.
     */

    void documentOpenFailed(CMBItem document) {
        fireDocumentOpenFailedEvent(document);
    }

    /**
     * Returns the JFrame containing the viewer if the viewer is displaying in an external JFrame.
     */

    public JFrame getExternalViewerFrame() {
        return viewerFrame;
    }

    /**
     * Returns the generic document viewer.
     */

    public CMBGenericDocViewer getGenericDocViewer() {
        return genericDocViewer;
    }

    /**
     * Removes a closed document and notifies the listeners.
     */

    void documentClosed(CMBItem document) {
        documents.removeElement(document);
        fireDocumentClosedEvent(document);
    }

    private void fireHelpEvent() {
        CMBHelpEvent event = new CMBHelpEvent(this);
        for ( int i = 0; i < helpListeners.size(); i++) {
            CMBHelpListener listener = (CMBHelpListener) helpListeners.elementAt(i);
            listener.onHelp(event);
        }
    }

    private void fireDocumentOpenedEvent(CMBItem item) {
        CMBDocumentOpenedEvent event = new CMBDocumentOpenedEvent(this, item);
        for ( int i = 0; i < documentOpenedListeners.size(); i++) {
            CMBDocumentOpenedListener listener = (CMBDocumentOpenedListener) documentOpenedListeners.elementAt(i);
            listener.onDocumentOpened(event);
        }
    }

    private void fireDocumentOpenFailedEvent(CMBItem item) {
        CMBDocumentOpenFailedEvent event = new CMBDocumentOpenFailedEvent(this, item);
        for ( int i = 0; i < documentOpenFailedListeners.size(); i++) {
            CMBDocumentOpenFailedListener listener = (CMBDocumentOpenFailedListener) documentOpenFailedListeners.elementAt(i);
            listener.onDocumentOpenFailed(event);
        }
    }

    private void fireDocumentSelectedEvent(CMBItem item) {
        CMBDocumentSelectedEvent event = new CMBDocumentSelectedEvent(this, item);
        for ( int i = 0; i < documentSelectedListeners.size(); i++) {
            CMBDocumentSelectedListener listener = (CMBDocumentSelectedListener) documentSelectedListeners.elementAt(i);
            listener.onDocumentSelected(event);
        }
    }

    private void fireDocumentClosedEvent(CMBItem item) {
        CMBDocumentClosedEvent event = new CMBDocumentClosedEvent(this, item);
        for ( int i = 0; i < documentClosedListeners.size(); i++) {
            CMBDocumentClosedListener listener = (CMBDocumentClosedListener) documentClosedListeners.elementAt(i);
            listener.onDocumentClosed(event);
        }
    }

    private void launchJavaViewer(CMBJavaDocumentViewer viewer, CMBItem document) {
        if (viewer != null) {
            viewerForDocument.put(document, viewer);
            viewer.display(document);
        }
        else
        {
            fireDocumentOpenFailedEvent(document);
        }
    }
}
