/*
 * Builds the bean descriptors that a visual builder tool uses for the package's GUI beans. Each
 * static method creates a fresh SymantecBeanDescriptor for the given class, disallows child
 * components, and places the bean in the same localized folder and toolbar with its own help
 * entry. Most methods also attach input connection descriptors whose expression calls an on...
 * handler on the bean. The methods share no state, and any can be called in any order.
 */
package com.ibm.mm.beans.gui;

import java.beans.BeanDescriptor;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.SymantecBeanDescriptor;

/**
 * Package-private holder of static factory methods only, with no fields or instances needed.
 */
class PSymantecSupport
{
  /**
   * Returns a descriptor whose one input connection forwards an event to the bean's onViewDocument
   * method.
   */
  public static BeanDescriptor getDocumentViewerBeanDescriptor(Class beanClass)
  {
    SymantecBeanDescriptor bd;
    bd = new SymantecBeanDescriptor(beanClass);

    // Every descriptor here is built with this set to false, so none of these beans is offered as
    // a container for child components.
    bd.setCanAddChild(false);

    ((SymantecBeanDescriptor) bd).setFolder(PUtilities.getMessage("Builder.ComponentSet"));
    ((SymantecBeanDescriptor) bd).setToolbar(PUtilities.getMessage("Builder.ToolbarName"));
    ((SymantecBeanDescriptor) bd).setWinHelp("6,cmbsymhlp.hlp");

    // One connection descriptor per handler; form "input" and type "void" mark a call into the
    // bean that returns nothing.
    ConnectionDescriptor cd = new ConnectionDescriptor();

    cd.setShortDescription(PUtilities.getMessage("Builder.HandleViewDocumentEvent"));
    cd.setForm("input");
    cd.setType("void");
    // The literal %name% is left for the builder to fill in, and the expression passes the
    // connected event straight to the handler.
    cd.setExpr("%name%.onViewDocument(event);");
    bd.addConnectionDescriptor(cd);

    // SymantecBeanDescriptor is assignable to java.beans.BeanDescriptor, so callers see only the
    // standard type.
    return(bd);
  }

  /**
   * Same layout as the document viewer, with help entry "5,cmbsymhlp.hlp" and an onViewFolder
   * connection.
   */
  public static BeanDescriptor getFolderViewerBeanDescriptor(Class beanClass)
  {
    SymantecBeanDescriptor bd;
    bd = new SymantecBeanDescriptor(beanClass);

    bd.setCanAddChild(false);

    ((SymantecBeanDescriptor) bd).setFolder(PUtilities.getMessage("Builder.ComponentSet"));
    ((SymantecBeanDescriptor) bd).setToolbar(PUtilities.getMessage("Builder.ToolbarName"));
    ((SymantecBeanDescriptor) bd).setWinHelp("5,cmbsymhlp.hlp");

    ConnectionDescriptor cd = new ConnectionDescriptor();

    cd.setShortDescription(PUtilities.getMessage("Builder.HandleViewFolderEvent"));
    cd.setForm("input");
    cd.setType("void");
    cd.setExpr("%name%.onViewFolder(event);");
    bd.addConnectionDescriptor(cd);

    return(bd);
  }

  /**
   * Same pattern, with one onEditItemAttributes connection.
   */
  public static BeanDescriptor getItemAttributesEditorBeanDescriptor(Class beanClass)
  {
    SymantecBeanDescriptor bd;
    bd = new SymantecBeanDescriptor(beanClass);

    bd.setCanAddChild(false);

    ((SymantecBeanDescriptor) bd).setFolder(PUtilities.getMessage("Builder.ComponentSet"));
    ((SymantecBeanDescriptor) bd).setToolbar(PUtilities.getMessage("Builder.ToolbarName"));
    ((SymantecBeanDescriptor) bd).setWinHelp("7,cmbsymhlp.hlp");

    ConnectionDescriptor cd = new ConnectionDescriptor();

    cd.setShortDescription(PUtilities.getMessage("Builder.HandleEditItemAttributesEvent"));
    cd.setForm("input");
    cd.setType("void");
    cd.setExpr("%name%.onEditItemAttributes(event);");
    bd.addConnectionDescriptor(cd);

    return(bd);
  }

  /**
   * Gets folder, toolbar and help only, with no connection descriptors.
   */
  public static BeanDescriptor getLogonPanelBeanDescriptor(Class beanClass)
  {
    SymantecBeanDescriptor bd;
    bd = new SymantecBeanDescriptor(beanClass);

    bd.setCanAddChild(false);

    ((SymantecBeanDescriptor) bd).setFolder(PUtilities.getMessage("Builder.ComponentSet"));
    ((SymantecBeanDescriptor) bd).setToolbar(PUtilities.getMessage("Builder.ToolbarName"));
    ((SymantecBeanDescriptor) bd).setWinHelp("1,cmbsymhlp.hlp");

    return(bd);
  }

  /**
   * The only method that registers more than one connection: three, in the order template
   * selected, search started, search results.
   */
  public static BeanDescriptor getSearchResultsViewerBeanDescriptor(Class beanClass)
  {
    SymantecBeanDescriptor bd;
    bd = new SymantecBeanDescriptor(beanClass);

    bd.setCanAddChild(false);

    ((SymantecBeanDescriptor) bd).setFolder(PUtilities.getMessage("Builder.ComponentSet"));
    ((SymantecBeanDescriptor) bd).setToolbar(PUtilities.getMessage("Builder.ToolbarName"));
    ((SymantecBeanDescriptor) bd).setWinHelp("4,cmbsymhlp.hlp");

    ConnectionDescriptor cd = new ConnectionDescriptor();

    cd.setShortDescription(PUtilities.getMessage("Builder.HandleTemplateSelectedEvent"));
    cd.setForm("input");
    cd.setType("void");
    cd.setExpr("%name%.onTemplateSelected(event);");
    bd.addConnectionDescriptor(cd);

    // A new object is needed here because the previous one is already added to bd, and changing it
    // would alter that registered connection.
    cd = new ConnectionDescriptor();

    cd.setShortDescription(PUtilities.getMessage("Builder.HandleSearchStartedEvent"));
    cd.setForm("input");
    cd.setType("void");
    cd.setExpr("%name%.onSearchStarted(event);");
    bd.addConnectionDescriptor(cd);

    cd = new ConnectionDescriptor();

    cd.setShortDescription(PUtilities.getMessage("Builder.HandleSearchResultsEvent"));
    cd.setForm("input");
    cd.setType("void");
    cd.setExpr("%name%.onSearchResults(event);");
    bd.addConnectionDescriptor(cd);

    return(bd);
  }

  /**
   * Like the logon panel, this descriptor has no connections.
   */
  public static BeanDescriptor getSearchTemplateListBeanDescriptor(Class beanClass)
  {
    SymantecBeanDescriptor bd;
    bd = new SymantecBeanDescriptor(beanClass);

    bd.setCanAddChild(false);

    ((SymantecBeanDescriptor) bd).setFolder(PUtilities.getMessage("Builder.ComponentSet"));
    ((SymantecBeanDescriptor) bd).setToolbar(PUtilities.getMessage("Builder.ToolbarName"));
    ((SymantecBeanDescriptor) bd).setWinHelp("2,cmbsymhlp.hlp");

    return(bd);
  }

  /**
   * Shares the onTemplateSelected connection with the search results viewer but registers only
   * that one.
   */
  public static BeanDescriptor getSearchTemplateViewerBeanDescriptor(Class beanClass)
  {
    SymantecBeanDescriptor bd;
    bd = new SymantecBeanDescriptor(beanClass);

    bd.setCanAddChild(false);

    ((SymantecBeanDescriptor) bd).setFolder(PUtilities.getMessage("Builder.ComponentSet"));
    ((SymantecBeanDescriptor) bd).setToolbar(PUtilities.getMessage("Builder.ToolbarName"));
    ((SymantecBeanDescriptor) bd).setWinHelp("3,cmbsymhlp.hlp");

    ConnectionDescriptor cd = new ConnectionDescriptor();

    cd.setShortDescription(PUtilities.getMessage("Builder.HandleTemplateSelectedEvent"));
    cd.setForm("input");
    cd.setType("void");
    cd.setExpr("%name%.onTemplateSelected(event);");
    bd.addConnectionDescriptor(cd);

    return(bd);
  }
}
