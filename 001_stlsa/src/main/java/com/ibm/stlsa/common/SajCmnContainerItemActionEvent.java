/*
 * Carries a container action as a standard ACTION_PERFORMED ActionEvent with command
 * "ContainerItemEvent". It adds an action code, either the affected item or a column index, and an
 * optional popup location.
 */
package com.ibm.stlsa.common;

import java.awt.Point;
import java.awt.event.ActionEvent;

class SajCmnContainerItemActionEvent extends ActionEvent
{

 	private static final String copyright =
	"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
	"(c ) Copyright IBM Corp. 1998, 1999.\n" +
	"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
	"(c ) Copyright IBM Corp. 1994, 1999.\n" +
	"\n" +
	"Licensed Materials - Property of IBM\n" +
	"All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with IBM Corporation";
   	
   	
   public static String IBM_Copyright() {
   	return	copyright;
   }
   
   
    /**
     * Action codes 1 to 5, returned by getItemAction; the constructors do not check that an action
     * is one of them.
     */
    public static final int Collapse_Tree = 1;

    public static final int Expand_Tree = 2;

    public static final int Popup_Menu = 3;

    public static final int Item_Action = 4;

    public static final int Column_Title = 5;

    private SajCmnContainerItem object;
    private int action;
    private int column;
    private Point popupLocation;

    /**
     * Item form: column is set to -1.
     */
    SajCmnContainerItemActionEvent (Object source, int action, SajCmnContainerItem object)
    {
        super(source, ActionEvent.ACTION_PERFORMED, "ContainerItemEvent");

        this.action = action;
        this.object = object;
        this.column = -1;
    }

    /**
     * Column form: the item is null, and a null Integer throws NullPointerException when it is
     * unboxed.
     */
    SajCmnContainerItemActionEvent (Object source, int action, Integer column)
    {
        super(source, ActionEvent.ACTION_PERFORMED, "ContainerItemEvent");

        this.action = action;
        this.column = column.intValue();
        this.object = null;
    }

    public int getItemAction ()
    {
        return action;
    }

    public SajCmnContainerItem getContainerItem ()
    {
        return object;
    }

    public int getColumn ()
    {
        return column;
    }

    /**
     * popupLocation stays null unless this is called after construction.
     */
    public void setPopupLocation (Point where)
    {
        popupLocation = where;
    }

    public Point getPopupLocation ()
    {
        return popupLocation;
    }
}
