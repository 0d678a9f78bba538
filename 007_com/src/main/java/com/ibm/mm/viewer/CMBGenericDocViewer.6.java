package com.ibm.mm.viewer;
import com.ibm.mm.viewer.annotation.CMBAnnotationCreatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationDeletedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationMovedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesUpdatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationReorderedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationResizedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSelectedListener;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.datatransfer.ClipboardOwner;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeListener;

/**
 * <P>CMBGenericDocViewer is a Swing component derived from JPanel.  Its main
 * function is to display documents.  It builds the viewer's menus and actions
 * from its configuration and offers zooming, fitting, scaling and rotation of
 * the selected view. </P>
 *
 * @see     CMBDocument
 */
public class CMBGenericDocViewer
  extends JPanel
  implements ChangeListener,

/* =====  CMBAnnotationListeners =====  */

  CMBAnnotationCreatedListener,
  CMBAnnotationDeletedListener,
  CMBAnnotationPropertiesUpdatedListener,
  CMBAnnotationReorderedListener,
  CMBAnnotationMovedListener,
  CMBAnnotationResizedListener,
  CMBAnnotationSelectedListener,

/* =====  CMBViewerListeners =====  */

  CMBDocStateChangedListener,
  CMBGenericDocStateChangedListener,

/* =====  Other =====  */

  ClipboardOwner,
  CMBViewerConstants
{

  private Hashtable actions = null;

  // Properties containing viewer settings.
  private Properties configProperties = new Properties();

 private boolean setupPopupMenu(JPopupMenu popupMenu, String menuNameKey) {

    String submenuKeyString;
    String itemKeyString;
    StringTokenizer tokenizer;
    boolean submenusInMenu = false;
    boolean submenusfound = false;
    boolean itemsInMenu = false;

    // Gets the bidi orientation.
    boolean leftToRight = PViewerUtilities.isLeftToRight();

    // save menu's bidi orientation and make item's orientation affected by
    // menu's changing
    ComponentOrientation co =
    leftToRight ?
    ComponentOrientation.LEFT_TO_RIGHT :
    ComponentOrientation.RIGHT_TO_LEFT ;

    try {

      // Report and give up if configProperties are not set.
      if (configProperties == null) {
        System.out.println(PViewerUtilities.getMessage("DocumentViewer.configPropertiesNotSet"));
        return false;
      }

      popupMenu.setComponentOrientation(co);

      // Submenus listed under ".submenus" are always added before the entries listed under
      // ".items", whatever their order in the configuration.
      submenuKeyString = configProperties.getProperty(menuNameKey + ".submenus");

      if (submenuKeyString != null) {
        tokenizer = new StringTokenizer(submenuKeyString, ",");
        while (tokenizer.hasMoreTokens()) {
          popupMenu.add(setupSubMenu(tokenizer.nextToken()));
          submenusfound = true;
        }
        if (submenusfound == true) {
          submenusInMenu = true;
        }
        submenusfound = false;
      }

      itemKeyString = configProperties.getProperty(menuNameKey + ".items");

      if (itemKeyString != null) {
        tokenizer = new StringTokenizer(itemKeyString, ",");
        while (tokenizer.hasMoreTokens()) {
          String tempItemKeyString = tokenizer.nextToken();
          // "separator" is matched case-insensitively and becomes a menu separator rather than an
          // action name.
          if (tempItemKeyString.equalsIgnoreCase("separator")) {
            popupMenu.addSeparator();
          }
          else {
            // An item that has its own ".items" key becomes a submenu. setupSubMenu does not
            // repeat this check, so nesting stops one level down: inside a submenu every other
            // token is an action.
            if (configProperties.getProperty(tempItemKeyString + ".items") != null) {
              popupMenu.add(setupSubMenu(tempItemKeyString));
              submenusfound = true;
            }
            else {
              JMenuItem item=popupMenu.add(getAction(tempItemKeyString));
              // In right-to-left layouts the accelerator is removed from the menu item. The
              // shortcut stays registered on the panel through createAction.
              if(!leftToRight)
                  item.setAccelerator(null);
              item.setComponentOrientation(co);
            }
          }
        }
        itemsInMenu = true;
      }
    }
    catch (Exception ex) {
      System.err.println("Error in setting up PopupMenu" + menuNameKey);
    }

    // True if any submenu was added or an ".items" key exists, even one listing nothing. After an
    // exception, it reports whatever had been flagged before the failure.
    return submenusInMenu || itemsInMenu;

  }

  private JMenu setupSubMenu(String menuKey) {
    String labelKeyString = menuKey + ".label";

    // get label; if not in config, get from message string;
    // if not in either, make label empty
    String labelString = getConfigPropertyOrMessage(labelKeyString);
    if (labelString == null) {
      labelString = "";
    }

    JMenu subMenu = new JMenu(labelString);

    // Gets the bidi orientation.
    boolean leftToRight = PViewerUtilities.isLeftToRight();

    // save menu's bidi orientation and make item's orientation affected by
    // menu's changing
    ComponentOrientation co =
    leftToRight ?
    ComponentOrientation.LEFT_TO_RIGHT :
    ComponentOrientation.RIGHT_TO_LEFT ;

    subMenu.setComponentOrientation(co);

    String itemKeyString = configProperties.getProperty(menuKey + ".items");

    if (itemKeyString != null) {
      StringTokenizer tokenizer = new StringTokenizer(itemKeyString, ",");
      while (tokenizer.hasMoreTokens()) {
        String tempItemKeyString = tokenizer.nextToken();
        if (tempItemKeyString.equalsIgnoreCase("separator")) {
          subMenu.addSeparator();
        }
        else {
          // Every token here becomes an action through getAction, created and cached on first use.
          // A token with its own ".items" key does not turn into a nested submenu at this level.
          JMenuItem item=subMenu.add(getAction(tempItemKeyString));
          if(!leftToRight)
          item.setAccelerator(null);
          item.setComponentOrientation(co);
        }
      }
    }

    return subMenu;
  }

  /**
   * Create new action if action does not exist.
   */
  public Action createAction(String actionName) {
    Action action = null;
    // Actions are cached by name, so every later request for the same name returns this instance
    // with its label, tooltip and accelerator as first set up.
    if (actions.containsKey(actionName)) {
      return (Action) actions.get(actionName);
    }
    String actionClassName = getConfigPropertyOrMessage(actionName + ".className");

    if (actionClassName == null) {
      action = new CMBViewerAction(this, actionName);
    }
    else {
      try {
        // A configured ".className" must name a class with a public constructor taking
        // (CMBGenericDocViewer, String). Any failure to load or build it falls back to a plain
        // CMBViewerAction, so a bad class name still gives a working menu entry.
        Class actionClass = getClass().getClassLoader().loadClass(actionClassName);
        action = (Action) actionClass.getConstructor(new Class[]{CMBGenericDocViewer.class, String.class}).newInstance(new Object[]{this, actionName});
      }
      catch (Exception ex) {
        ex.printStackTrace();
        action = new CMBViewerAction(this, actionName);
      }
    }
    String actionLabelKeyString = actionName + ".label";

    // get label; if not in config, get from message string;
    // if not in either, make label empty
    String actionLabelString = getConfigPropertyOrMessage(actionLabelKeyString);
    if (actionLabelString == null) {
      actionLabelString = "";
    }
    try {
      // The raw label is kept under "UNFORMATTED_NAME" so it can be formatted again later. For
      // display, a "{0" placeholder is filled with an empty string, so "Page {0}" shows as "Page
      // ". If formatting throws, NAME is left unset.
      action.putValue("UNFORMATTED_NAME", actionLabelString);
      if (actionLabelString.indexOf("{0") >= 0) {
        action.putValue(Action.NAME, MessageFormat.format(actionLabelString, new Object[]{""}));
      }
      else {
        action.putValue(Action.NAME, actionLabelString);
      }
    }
    catch (Exception ex) {
    }

    String actionToolTipKeyString = actionName + ".tooltip";
    String actionToolTipString = getConfigPropertyOrMessage(actionToolTipKeyString);
    if (actionToolTipString == null) {
      actionToolTipString = "";
    }
    try {
      // Same scheme as the label: the raw tooltip is kept under "UNFORMATTED_DESCRIPTION" and any
      // "{0" placeholder is shown empty.
      action.putValue("UNFORMATTED_DESCRIPTION", actionToolTipString);
      if (actionToolTipString.indexOf("{0") >= 0) {
        action.putValue(Action.SHORT_DESCRIPTION, MessageFormat.format(actionToolTipString, new Object[]{""}));
      }
      else {
        action.putValue(Action.SHORT_DESCRIPTION, actionToolTipString);
      }
    }
    catch (Exception ex) {
    }

    // set keyboard accelerator if specified in config
    String actionAccelerationKey = getConfigPropertyOrMessage(actionName + ".key");
    if (actionAccelerationKey != null) {
      try {
        // The accelerator is registered on this panel for both focus conditions. The shortcut then
        // fires while focus is inside the viewer and anywhere in its window, not only through the
        // menu item.
        KeyStroke ks = KeyStroke.getKeyStroke(actionAccelerationKey);
        action.putValue(Action.ACCELERATOR_KEY, ks);
        registerKeyboardAction(action, ks, WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        registerKeyboardAction(action, ks, WHEN_IN_FOCUSED_WINDOW);
      }
      catch (Exception ex) {
      }
    }

    // set if its a toggle action
    String actionToggleString = getConfigPropertyOrMessage(actionName + ".toggle");
    if (actionToggleString != null) {
      // Only the exact, case-sensitive string "true" marks a toggle action. Any other value leaves
      // the "toggle" key unset.
      if (actionToggleString.equals("true")) {
        action.putValue("toggle", new Boolean(true));
      }
    }
    // save the new action in "actions" hashtable
    actions.put(actionName, action);
    return action;
  }

  /**
   * Method getConfigPropertyOrMessage. <br>
   * Gets configuration key and returns the <code>String</code> value either
   * from configuration table, from language defined message table, or returns
   * null, in that order if <code>key</code> is not found.
   *
   * @param key  The key of the configuration parameter
   * @return <code>String</code> Returns the value for a configuration
   * parameter as a String. If the key is not found, it returns null.
   */
  String getConfigPropertyOrMessage(String key) {

    // get the value from configration
    String value = configProperties.getProperty(key);

    // if not in the config, get from language specific messages.
    if (value == null) {
      // A value equal to its own key is treated as not found, whether it came from the
      // configuration or from the messages. So a config entry whose value is its own key name also
      // yields null.
      value = PViewerUtilities.getMessage(key);
    }

    // if not there either, make it equal null.
    if (value.equals(key)) {
      value = null;
    }
    return value;
  }

  /**
   * Returns an ImageIcon.
   * The file name is looked up as a class loader resource, first as given
   * and then inside the viewer's images folder.
   *
   * @param fileName  Name of the resource file.
   * @return An ImageIcon, or null if the resource cannot be found or read.
   */
  ImageIcon getImageIcon(String fileName) {

    URL imgURL = null;

    if (fileName == null) {
      return null;
    }

    else {


      // The name is tried first as given, then under the viewer's images folder.
      imgURL = getClass().getClassLoader().getResource(fileName);


      if (imgURL == null) {
        String str = "com/ibm/mm/viewer/images/" + fileName;
        imgURL = getClass().getClassLoader().getResource(str);
      }

      if (imgURL == null) {
        return null;
      }
    }

    ImageIcon imgIcon = null;

    // read the image bytes from the resource stream
    try {
      URLConnection connection = imgURL.openConnection();

      connection.setUseCaches(true);

      InputStream in = connection.getInputStream();

      // available() method will return the number of bytes you can read
      int size = in.available();
      // The buffer is sized from available(), and the whole resource is read into it before it is
      // decoded into an icon.
      byte[] buffer = new byte[size];

      int offset = 0;
      while (offset < size) {
        offset += in.read(buffer, offset, size - offset);
      }

      in.close();

      imgIcon = new ImageIcon(buffer);

    }
    catch (IOException ex) {
      System.err.println("Creating image icon for " + imgURL.toString() + " failed.");
      return null;
    }

    if (imgIcon == null) {
      return null;
    }
    return imgIcon;
  }



  /**
   * Returns an action. If the action with this name is not found
   * it is created.
   *
   * @param actionName Name of action.
   */
  public Action getAction(String actionName) {
    Action action = null;
    action = (Action) actions.get(actionName);

    if (action == null) {
      action = createAction(actionName);
    }
    return action;
  }

  /**
   * Method getAllActions. <br>
   * Gets all actions of this panel.
   *
   * @return <code>Action[]</code> Returns all actions
   */
  public Action[] getAllActions() {
    // A null or empty action table gives an empty array, never null.
    if (actions == null || actions.isEmpty()) {
      return new Action[0];
    }
    Action[] allActions = new Action[actions.size()];
    Enumeration enumeration = actions.elements();
    Object thisobj = null;
    int count = 0;
    while (enumeration.hasMoreElements()) {
      allActions[count] = (Action) enumeration.nextElement();
      count++;
    }
    return allActions;
  }

  /**
   * Method canScale. <br>
   *
   * @return <code>boolean</code> Returns true if scaling is possible
   */
  public boolean canScale() {
    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      return currentView.canScale();
    }
    return false;
  }

  /**
   * Method canFitHeight. <br>
   *
   * @return <code>boolean</code> Returns true if current page/document can be
   * fit to the height of the VDocViewer
   */
  public boolean canFitHeight() {
    boolean fitHeight = false;
    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      fitHeight = currentView.canFitHeight();
    }
    return fitHeight;
  }

  /**
   * Method fitHeight. <br>
   *
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public void fitHeight() throws UnsupportedOperationException {
    if (this.isScrollingLocked()) {
      // With scrolling locked, the other view gets the same fit first, while the selection is
      // switched to it. The selected view is then fitted below. Fit codes as used here: 1 width, 2
      // height, 3 window, 4 actual size. The other view is cast to PFullSizePageView.
      setSelectedViewTemporary(true);

      ((PFullSizePageView) this.getOtherView()).setViewFit(2);
      ((PFullSizePageView) this.getOtherView()).refit();
      ((PFullSizePageView) this.getOtherView()).display();

      setSelectedViewTemporary(false);
    }

    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      currentView.fitHeight();
    }
    else {
      // This is reached only after any locked other view has already been refitted.
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method canFitWidth. <br>
   *
   * @return <code>boolean</code> Returns true if current page/document can be
   * fit to the width of the VDocViewer
   */
  public boolean canFitWidth() {
    boolean fitWidth = false;
    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      fitWidth = currentView.canFitWidth();
    }
    return fitWidth;
  }

  /**
   * Method fitWidth. <br>
   *
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public void fitWidth() throws UnsupportedOperationException {
    if (this.isScrollingLocked()) {
      setSelectedViewTemporary(true);

      ((PFullSizePageView) this.getOtherView()).setViewFit(1);
      ((PFullSizePageView) this.getOtherView()).refit();
      ((PFullSizePageView) this.getOtherView()).display();

      setSelectedViewTemporary(false);
    }

    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      currentView.fitWidth();
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method canFitInWindow. <br>
   *
   * @return <code>boolean</code> Returns true if current page/document can be
   * fit to the height and width of the DocViewer
   */
  public boolean canFitInWindow() {
    boolean fitInWindow = false;
    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      fitInWindow = currentView.canFitInWindow();
    }
    return fitInWindow;
  }

  /**
   * Method fitInWindow. <br>
   *
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public void fitInWindow() throws UnsupportedOperationException {
    if (this.isScrollingLocked()) {
      setSelectedViewTemporary(true);

      ((PFullSizePageView) this.getOtherView()).setViewFit(3);
      ((PFullSizePageView) this.getOtherView()).refit();
      ((PFullSizePageView) this.getOtherView()).display();

      setSelectedViewTemporary(false);
    }

    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      currentView.fitInWindow();
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method canFitActualSize. <br>
   *
   * @return <code>boolean</code> Returns true if current page/document can be
   * shown at the actual size.
   */
  public boolean canFitActualSize() {
    boolean fitActualSize = false;

    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      fitActualSize = currentView.canFitActualSize();
    }
    return fitActualSize;
  }

  /**
   * Method fitActualSize. <br>
   *
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public void fitActualSize() throws UnsupportedOperationException {
    if (this.isScrollingLocked()) {
      setSelectedViewTemporary(true);

      ((PFullSizePageView) this.getOtherView()).setViewFit(4);
      ((PFullSizePageView) this.getOtherView()).refit();
      ((PFullSizePageView) this.getOtherView()).display();

      setSelectedViewTemporary(false);
    }

    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      currentView.fitActualSize();
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method canZoomIn. <br>
   *
   * @return <code>boolean</code> Returns true if current page/document can be
   * zoomed in.
   */
  public boolean canZoomIn() {
    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      return currentView.canZoomIn();
    }
    return false;
  }

  /**
   * Method zoomIn. <br>
   *
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public void zoomIn() throws UnsupportedOperationException {
    if (this.isScrollingLocked()) {
      setSelectedViewTemporary(true);

      ((PFullSizePageView) this.getOtherView()).zoomInOtherView();
      ((PFullSizePageView) this.getOtherView()).refit();
      ((PFullSizePageView) this.getOtherView()).display();

      setSelectedViewTemporary(false);
    }

    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      currentView.zoomIn();
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method canZoomOut. <br>
   *
   * @return <code>boolean</code> Returns true if current page/document can be
   * zoomed out.
   */
  public boolean canZoomOut() {
    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      return currentView.canZoomOut();
    }
    return false;
  }

  /**
   * Method zoomOut. <br>
   *
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public void zoomOut() throws UnsupportedOperationException {
    if (this.isScrollingLocked()) {
      setSelectedViewTemporary(true);

      ((PFullSizePageView) this.getOtherView()).zoomOutOtherView();
      ((PFullSizePageView) this.getOtherView()).refit();
      ((PFullSizePageView) this.getOtherView()).display();

      setSelectedViewTemporary(false);
    }

    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      currentView.zoomOut();
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method setZoomFactor. <br>
   *
   * @param zoomFactor double - takes a value between 0 and 1
   * @exception  IllegalArgumentException  if zoomFactor is an invalid value
   * @exception  UnsupportedOperationException  if no document is loaded
   */
  public void setZoomFactor(double zoomFactor) throws IllegalArgumentException, UnsupportedOperationException {

    PDocModel model = getSelectedModel();

    // Both bounds are inclusive: 0 and 1 are accepted. The range is checked before the model, so a
    // bad value throws IllegalArgumentException even with no document loaded.
    if (zoomFactor < 0 || zoomFactor > 1) {
      throw new IllegalArgumentException();
    }

    if (model != null) {
      model.setZoomFactor(zoomFactor);
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method getZoomFactor. <br>
   *
   * @return  double - typically between 0 and 1
   * @exception  UnsupportedOperationException  if no document is loaded
   */
  public double getZoomFactor() throws UnsupportedOperationException{
    PDocModel model = getSelectedModel();
    if (model != null) {
      return model.getZoomFactor();
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method zoom. <br>
   * Shows the custom zoom dialog for the selected view.
   */
  void zoom() {
    PFullSizeView view = getSelectedView();
    int height = (int) view.getVisibleRect().getHeight();
    int width = (int) view.getVisibleRect().getWidth();
    // Assumes the view sits in a viewport inside a JScrollPane. The scroll bar sizes are passed on
    // along with the visible area. A selected view is required here.
    JScrollPane scroller = (JScrollPane) view.getParent().getParent();
    int verticalScrollBarWidth = scroller.getVerticalScrollBar().getPreferredSize().width;
    int horizontalScrollBarHeight = scroller.getHorizontalScrollBar().getPreferredSize().height;
    zoomCustom(view, new Dimension(width, height), this, verticalScrollBarWidth, horizontalScrollBarHeight);
  }

  /**
   * Initial selection for the custom zoom dialog. It is replaced by each accepted choice.
   */
  private String currentZoomOption = PViewerUtilities.getMessage("DocumentViewer.ZoomCustomInitialValue");

  private void zoomCustom(PFullSizeView view, Dimension dim, CMBGenericDocViewer parent, int verticalScrollBarWidth, int horizontalScrollBarHeight) {
    String zoomOptionsString = PViewerUtilities.getMessage("DocumentViewer.ZoomCustomOptions");
    StringTokenizer tokenizer = new StringTokenizer(zoomOptionsString, ",");
    int countOfOptions = tokenizer.countTokens();
    ArrayList options = new ArrayList();
    while (tokenizer.hasMoreTokens()) {
      String nextToken = tokenizer.nextToken();
      if (nextToken.endsWith(PViewerUtilities.getMessage("DocumentViewer.ZoomPercentageSymbol"))) {
        String percent = nextToken.substring(0, nextToken.length() - 1);
        // The last character is taken to be the percentage symbol, and the rest must be a whole
        // number: "150%" gives 1.5. A token like "12.5%" throws NumberFormatException.
        double max = (double) new Integer(percent.trim()).intValue() / 100;
        if (getSelectedModel() instanceof PPageModel) {
          PPageModel model = (PPageModel) getSelectedModel();
          double docMaxScale = model.getPage(model.getCurrentPageNumber()).getMaxScale();
          // For page models, percentages above the current page's maximum scale are left out. With
          // a max scale of 2.0, "400%" is dropped and "200%" kept. Non-percentage options always
          // stay.
          if (docMaxScale >= max) {
            options.add(nextToken);
          }
        }
        else {
          options.add(nextToken);
        }
      }
      else {
        options.add(nextToken);
      }
    }

    // The last choice is the dialog's initial selection. A null result (dialog dismissed) changes
    // nothing.
    Object result = POptionPane.showInputDialog(parent,
     PViewerUtilities.getMessage("DocumentViewer.ZoomCustomMessage"),
      PViewerUtilities.getMessage("DocumentViewer.ZoomCustomTitle"),
      options.toArray(), currentZoomOption);

    if (result == null) {
      return;
    }

    String selectedOption = (String) result;
    // Remembered before it is acted on, so the next dialog opens on this choice even if applying
    // it throws.
    currentZoomOption = (String) result;

    // Options are recognised by comparing them with the localized message texts. An option
    // matching none of them does nothing.
    if (selectedOption.endsWith(PViewerUtilities.getMessage("DocumentViewer.ZoomPercentageSymbol"))) {
      String percent = selectedOption.substring(0, selectedOption.length() - 1);
      setScale((double) new Integer(percent.trim()).intValue() / 100);
    }
    else {
      if (selectedOption.equals(PViewerUtilities.getMessage("DocumentViewer.FitHeight"))) {
        fitHeight();
      }
      else {
        if (selectedOption.equals(PViewerUtilities.getMessage("DocumentViewer.FitWidth"))) {
          fitWidth();
        }
        else {
          if (selectedOption.equals(PViewerUtilities.getMessage("DocumentViewer.FitInWindow"))) {
            fitInWindow();
          }
          else {
            if (selectedOption.equals(PViewerUtilities.getMessage("DocumentViewer.ActualSize"))) {
              fitActualSize();
            }
          }
        }
      }
    }
  }

  /**
   * Method getRotation. <br>
   *
   * @return <code>int</code> Returns the rotation of the current in ROTATE_*
   * values
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public int getRotation() throws UnsupportedOperationException {
    PDocModel model = getSelectedModel();
    if (model != null) {
      return model.getRotation();
    }
    else
    {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Method canRotate. <br>
   *
   * @return <code>boolean</code> Returns true if document/page can be rotated.
   */
  public boolean canRotate() {
    PDocModel model = getSelectedModel();
    if (model != null) {
      // With page manipulation disabled, the model alone decides. Otherwise rotation is also
      // refused while the selected document is printing.
      if (!isPageManipulationEnabled())
          return model.canRotate();

      if (model.canRotate() && !isDocumentPrinting(getSelectedModel().getDocument()))
          return true;
    }
    return false;
  }

  /**
   * Method setRotation. <br>
   *
   * @param newRotationSetting new rotation setting
   * @exception IllegalArgumentException if the new rotation is invalid.
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public void setRotation(int newRotationSetting) throws IllegalArgumentException, UnsupportedOperationException {

    if (!isRotationValid(newRotationSetting))
        throw new IllegalArgumentException();

    // Only page models support rotation. Other models throw even when a document is loaded. After
    // a whole-document rotation, all thumbnails are refreshed.
    PDocModel model = getSelectedModel();
    if (model == null || !(model instanceof PPageModel))
        throw new UnsupportedOperationException();

    ((PPageModel) model).setRotation(newRotationSetting);

    // trigger the update of the thumbnail views
    updateThumbnailImages();
  }

  /**
   * Method getPageRotation. <br>
   * Gets the rotation of the specified page.
   *
   * @param page and int value that represents the page number for which you
   * want to retrieve the rotation
   * @return int  Returns the rotation of the current page
   * @exception ArrayIndexOutOfBoundsException if that page number is not
   * valid in the current document/
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public int getPageRotation(int page) throws ArrayIndexOutOfBoundsException,
    UnsupportedOperationException {
    PDocModel model = getSelectedModel();

    if (model == null || !(model instanceof PPageModel))
         throw new UnsupportedOperationException();

    if (!((PPageModel) model).isPageValid(page))
        throw new ArrayIndexOutOfBoundsException();

    return ((PPageModel) model).getPageRotation(page);
  }

  /**
   * Method setPageRotation. <br>
   * Sets the rotation of the specified page.
   *
   * @param newRotationSetting new rotation setting
   * @param pageNumber and int value that represents the page number for which you
   * want to set the rotation
   * @exception IllegalArgumentException if the new rotation setting is invalid.
   * @exception UnsupportedOperationException if the no document is loaded.
   * @exception ArrayIndexOutOfBoundsException if that page number is not
   * valid in the current document
   */
  public void setPageRotation(int newRotationSetting, int pageNumber) throws IllegalArgumentException,
    UnsupportedOperationException,
    ArrayIndexOutOfBoundsException {

    // Only the one thumbnail for this page is refreshed. It is addressed by its position from
    // getPagePosition, not by its page number, as a range of one.
    if (!isRotationValid(newRotationSetting))
        throw new IllegalArgumentException();

    PDocModel model = getSelectedModel();

    if (model == null || !(model instanceof PPageModel))
        throw new UnsupportedOperationException();

    if (!((PPageModel) model).isPageValid(pageNumber))
        throw new ArrayIndexOutOfBoundsException();

    ( (PPageModel) model).setPageRotation(newRotationSetting, pageNumber);
    // trigger the update of the thumbnail view for specific page
    updateThumbnailImages(((PPageModel)model).getPagePosition(pageNumber),
                         ((PPageModel)model).getPagePosition(pageNumber));
  }

  /**
   * Method rotatePages. <br>
   *
   * @param newRotationSetting new rotation setting
   * @param start the number of the first page to rotate
   * @param end the number of the last page to rotate
   * @exception IllegalArgumentException if the new rotation is invalid.
   * @exception UnsupportedOperationException if the no document is loaded.
   * @exception ArrayIndexOutOfBoundsException if that page number is not
   * valid in the current document
   */
  public void rotatePages(int newRotationSetting, int start, int end) throws IllegalArgumentException,
    UnsupportedOperationException,
    ArrayIndexOutOfBoundsException {

    if (!isRotationValid(newRotationSetting))
        throw new IllegalArgumentException();

    PDocModel model = getSelectedModel();
    PFullSizeView view = getSelectedView();

    if (model == null || !(model instanceof PPageModel))
        throw new UnsupportedOperationException();

    // The range is validated before the 0-to-0 check below, so 0,0 must also pass
    // isPageRangeValid.
    if (!((PPageModel) model).isPageRangeValid(start, end))
        throw new ArrayIndexOutOfBoundsException();

    // Sized for an explicit range: start 3, end 5 gives a length of 3, filled below as {3, 4, 5}.
    int[] pages = new int[end - start + 1];

    // a range of 0 to 0 means the currently selected pages
    if (start == 0 && end == 0) {
      // The preallocated array is replaced by the selected page numbers, whatever their count.
      pages = getSelectedPageNumbers();
    }
    else {
      for (int i = 0; i < end - start + 1; i++)
        pages[i] = start+i;
    }

    // The rotation work is handed to a PRotatePagesTask on the model's task manager. The task
    // object is not kept here.
    PRotatePagesTask rotateTask = new PRotatePagesTask(model.getTaskManager(), this, pages, newRotationSetting);
  }


  /**
   * Method isRotationValid. <br>
   * Makes sure the provided rotation aligns with the ROTATE_* values
   *
   * @param newRotationSetting new rotation setting
   */
  boolean isRotationValid(int newRotationSetting) {
    boolean validRotationSetting = false;

    // Only 0 to 3 are accepted. Any other int, including negatives, is rejected.
    switch (newRotationSetting) {

      case 0:

      case 1:

      case 2:

      case 3:
        validRotationSetting = true;
        break;
    }

    return validRotationSetting;
  }

  /**
   * Method getImageSize. <br>
   *
   * @return <code>Dimension</code> Returns the size of the image as it
   * appears on the screen.
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public Dimension getImageSize() {
    PFullSizeView currentView = getSelectedView();
    Dimension d = new Dimension();
    // Only page views report an image size. Any other view type throws like a missing document.
    if (currentView != null && currentView instanceof PFullSizePageView) {
      d.height = ((PFullSizePageView) currentView).getImageHeight();
      d.width = ((PFullSizePageView) currentView).getImageWidth();
      return d;
    }
    else
      throw new UnsupportedOperationException();
  }

  /**
   * Method getScale. <br>
   *
   * @return <code>double</code> Returns the scale of the current page.
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public double getScale() {
    PDocModel model = getSelectedModel();
    if (model != null) {
      return model.getScale();
    }
    else
        throw new UnsupportedOperationException();
  }

  /**
   * Method setScale. <br>
   *
   * @param newScaleFactor  the positive scale factor for the image,
   * affects both x and y equally
   * @exception IllegalArgumentException if the new scale factor is not positive.
   * @exception UnsupportedOperationException if the no document is loaded.
   */
  public void setScale(double newScaleFactor) throws IllegalArgumentException, UnsupportedOperationException {
    // Must be strictly positive. Unlike setZoomFactor, no upper bound is checked here.
    if (newScaleFactor <= 0) {
      throw new IllegalArgumentException();
    }

    // As with the fit methods, a locked other view is scaled and redisplayed first. The selected
    // view is scaled afterwards.
    if (this.isScrollingLocked()) {
      setSelectedViewTemporary(true);

      ((PFullSizePageView) this.getOtherView()).setViewScale(newScaleFactor);
      ((PFullSizePageView) this.getOtherView()).refit();
      ((PFullSizePageView) this.getOtherView()).display();

      setSelectedViewTemporary(false);
    }

    PFullSizeView currentView = getSelectedView();
    if (currentView != null) {
      currentView.setScale(newScaleFactor);
    }
    else {
      throw new UnsupportedOperationException();
    }
  }

}
