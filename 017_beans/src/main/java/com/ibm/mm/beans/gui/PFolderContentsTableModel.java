package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;

import java.awt.Component;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Represents the "PFolderContentsTableModel" class.
 * 
 * <p>Holds information about the contents of a folder and
 * helps drive the GUI table.
 */
final class PFolderContentsTableModel extends AbstractTableModel implements Serializable
{
    private final static String copyright = "Licensed Materials - Property of Example Vendor\n" +
        "Example Vendor Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
        "(c ) Copyright Example Vendor Corp.  1998, 2004.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Example Vendor Corporation\n";

    /**
     * Constructor for <code>PFolderContentsTableModel</code>.
     */
    public PFolderContentsTableModel()
    {
        super();
    }

    /**
     * Set the current folder.
     * 
     * @param folder The folder to display
     */
    public void setFolder(CMBItem folder)
    {
        this.folder = folder;
        // Rows stay empty until setIndexClass fills them from this folder.
        contents.removeAllElements();
        fireTableStructureChanged();
    }

    /**
     * Set the index class.
     * 
     * @param indexClass The name of the index class to filter on
     * @param serverName The name of the server
     * @exception CMBException If error occurs during processing
     */
    public void setIndexClass(String indexClass, String serverName)
        throws CMBException
    {
        this.indexClass = indexClass;
        this.serverName = serverName;

        // With no folder, only the filter is stored and the existing rows are left unchanged.
        if (folder != null)
        {
            contents.removeAllElements();
            // A CMBException from here propagates after contents has already been cleared.
            Vector items = folder.listFolderItems();

            //keep only the items of the given entity name and server
            if (items != null)
            {
                for (int i = 0; i < items.size(); i++)
                {
                    CMBItem item = (CMBItem) items.elementAt(i);
                    // A null indexClass or serverName matches no item, so the table stays empty.
                    if (item != null &&
                        (item.getEntityName()).equals(this.indexClass) &&
                        (item.getServerName()).equals(this.serverName))
                    {
                        contents.addElement(item);
                    }
                }
            }
        }
        // Structure rather than data changed, because the column count is derived from the first
        // row.
        fireTableStructureChanged();
    }

    /**
     * Set the parent component.
     * 
     * @param parentComponent The parent component
     */
    public void setParentComponent(Component parentComponent)
    {
        this.parentComponent = parentComponent;
    }

    /**
     * Process a change notification.
     */
    public void contentsChanged()
    {
        fireTableStructureChanged();
    }

    /**
     * Return the item at the specified index.
     * 
     * @param rowIndex The zero relative index of the item to return
     */
    public CMBItem getItemAt(int rowIndex)
    {
        return (CMBItem) contents.elementAt(rowIndex);
    }

    /**
     * Return the index of the specified item.
     * 
     * @param item A reference to the object that contains the item to find
     * @return The index of the item
     */
    public int getIndexOf(CMBItem item)
    {
        // Returns -1 when the item is absent. Matching uses equals.
        return contents.indexOf(item);
    }

    /**
     * Return the number of rows.
     */
    public int getRowCount()
    {
        return contents.size();
    }

    /**
     * Return the number of columns.
     */
    public int getColumnCount()
    {
        try
        {
            // Columns come from the first row only, so all rows are expected to carry the same
            // attributes. For example, a first item with 4 attribute values gives 4 columns. Any
            // failure reports 0 columns.
            if (contents.size() == 0)
                return 0;
            CMBItem item = (CMBItem) contents.elementAt(0);
            if (item != null && item.getAttrValue() != null)
                return item.getAttrValue().length;
            else
                return 0;
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * Return the data value for the specified cell.
     * 
     * @param rowIndex The zero relative row of the data to display
     * @param colIndex The zero relative column of the data to display
     */
    public Object getValueAt(int rowIndex, int colIndex)
    {
        try
        {
            CMBItem item = (CMBItem) contents.elementAt(rowIndex);
            // Any failure while reading or converting the value shows a single space instead of
            // throwing into the table.
            return PUtilities.attributeValueAsObject
                (item.getAttrValue(colIndex),
                 item.getAttrType(item.getAttrName(colIndex)),
                 null);
        }
        catch (Exception e)
        {
            return " ";
        }
    }

    /**
     * Return the name of a column.
     * 
     * @param colIndex The zero relative column number
     */
    public String getColumnName(int colIndex)
    {
        try
        {
            // Names also come from row 0. An empty model throws here, and the catch turns that
            // into " ".
            return ((CMBItem) contents.elementAt(0)).getAttrName(colIndex);
        }
        catch (Exception e)
        {
            return " ";
        }
    }

    /**
     * Return the java class for entries in a column.
     * 
     * @param colIndex The zero relative column number
     */
    public Class getColumnClass(int colIndex)
    {
        // Always handle data elements as strings.
        return String.class;
    }

    private CMBItem folder = null;
    private String indexClass = null;
    private String serverName = null;
    private Vector contents = new Vector();
    private transient boolean errorShown = false;
    private Component parentComponent = null;
}
