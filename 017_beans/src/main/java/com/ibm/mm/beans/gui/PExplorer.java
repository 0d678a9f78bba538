/*
 * Shows a tree of containers beside a table of the selected container's children, asking every
 * question about an object (name, icons, children, attributes, menus, actions) of the first added
 * PExplorerObjectModel whose isInClass accepts it. setRoot and refresh rebuild both views; picking
 * a tree node or double-clicking a container row goes through showContainer, which reloads the
 * rows and the shown columns. Tree nodes load their child containers on first getChildCount.
 * updatingSelection is raised while the code changes a selection itself, so the listeners don't
 * pass that on to the models.
 */
package com.ibm.mm.beans.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The explorer of the folder, search results and versions viewers: a tree of containers on the
 * left and a table of the objects of the selected container on the right. What an object is,
 * shows and does is asked of the first added object model whose isInClass accepts it.
 */
class PExplorer extends JPanel
{
    private Vector models = new Vector();
    private Object root;
    private Object selectedContainer;
    /**
     * The objects shown as table rows in display order; the table has no row sorter, so table row
     * i is rows[i], and sort replaces the array.
     */
    private Object[] rows = new Object[0];
    /**
     * The names given to setColumnNames, used when no row's model names attributes.
     */
    private String[] columnNames = new String[0];
    /**
     * The columns after the entity column: attribute names gathered by showNames, or columnNames.
     */
    private String[] shownNames = columnNames;
    /**
     * Column last sorted by a header click; clicking it again flips the order.
     */
    private String sortedBy;
    /**
     * 0 for ascending, 1 for descending.
     */
    private int sortOrder;
    private String entityColumnName = "";
    private String propertiesPrefix = "";
    private boolean popupsEnabled = true;
    private boolean exploreOnViewFolder = true;
    private boolean tableLineContrast = false;
    private Color lineContrastColor = new Color(230, 230, 230);
    private boolean treePaneVisible = true;
    private int treePaneWidth = 200;
    private int collationStrength = Collator.PRIMARY;
    private Boolean screenReader = Boolean.FALSE;
    /**
     * True while this class changes the tree or table selection itself, so the selection listeners
     * ignore those events.
     */
    private boolean updatingSelection = false;

    private DefaultTreeModel treeModel = new DefaultTreeModel(null);
    private JTree tree = new JTree(treeModel);
    private RowsModel tableModel = new RowsModel();
    private JTable table = new JTable(tableModel);
    private JScrollPane treePane = new JScrollPane(tree);
    private JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePane, new JScrollPane(table));

    PExplorer()
    {
        super(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);
        // The divider position is the tree pane's width in pixels.
        splitPane.setDividerLocation(treePaneWidth);
        // The root object has no node of its own; its child containers are the top nodes.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new TreeRenderer());
        table.setDefaultRenderer(Object.class, new RowRenderer());
        table.setAutoCreateColumnsFromModel(true);
        // The table starts with multiple interval selection.
        setMultiSelectEnabled(true);

        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                // A cleared selection has no lead path and is ignored.
                if (updatingSelection || e.getNewLeadSelectionPath() == null)
                    return;
                Object container = ((Node) e.getNewLeadSelectionPath().getLastPathComponent()).getUserObject();
                // The table switches first, so the model's containerSelected runs with the new
                // rows already shown.
                showContainer(container);
                PExplorerObjectModel model = modelFor(container);
                if (model != null)
                    model.containerSelected(container);
            }
        });
        tree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (path == null)
                    return;
                Object container = ((Node) path.getLastPathComponent()).getUserObject();
                PExplorerObjectModel model = modelFor(container);
                // A double-click that isn't a popup gesture runs the container's action.
                if (model != null && e.getClickCount() == 2 && !e.isPopupTrigger())
                    model.containerAction(container);
            }
            public void mousePressed(MouseEvent e) { treePopup(e); }
            public void mouseReleased(MouseEvent e) { treePopup(e); }
        });
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Waits until the selection settles; getSelectedItem reports the first selected
                // row.
                if (updatingSelection || e.getValueIsAdjusting())
                    return;
                Object item = getSelectedItem();
                PExplorerObjectModel model = modelFor(item);
                if (item != null && model != null)
                    model.objectSelected(item);
            }
        });
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                if (row < 0 || e.getClickCount() != 2 || e.isPopupTrigger())
                    return;
                Object item = rows[row];
                PExplorerObjectModel model = modelFor(item);
                if (model == null)
                    return;
                // A double-clicked container row opens in the explorer when exploreOnViewFolder is
                // on; other objects, or any row with it off, go to the model's objectAction.
                if (model.isContainer(item) && exploreOnViewFolder)
                    setSelectedContainer(item);
                else
                    model.objectAction(item);
            }
            public void mousePressed(MouseEvent e) { tablePopup(e); }
            public void mouseReleased(MouseEvent e) { tablePopup(e); }
        });
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int column = table.columnAtPoint(e.getPoint());
                if (column < 0)
                    return;
                // Clicking the entity column passes its name, which sort maps to column 0 unless
                // an attribute name is the same.
                String name = table.getColumnName(column);
                // A second click on the column sorted ascending sorts it descending; any other
                // click sorts ascending, e.g. click A gives 0, A again 1, A again 0, then B 0.
                sortOrder = name.equals(sortedBy) && sortOrder == 0 ? 1 : 0;
                sortedBy = name;
                sort(name, sortOrder);
            }
        });
    }

    /** Adds a model; the first added model that accepts an object describes it. */
    void addModel(PExplorerObjectModel model)
    {
        models.addElement(model);
    }

    /** Shows the children of the root as the top containers and selects the root. */
    void setRoot(Object root)
    {
        this.root = root;
        selectedContainer = root;
        refresh();
    }

    /** Rebuilds the tree and the table from the models, keeping the selected container. */
    void refresh()
    {
        updatingSelection = true;
        try {
            // A new root node drops all loaded children, so the tree reloads from the models.
            treeModel.setRoot(root == null ? null : new Node(root));
            // The rows come from the kept selectedContainer, which setRoot has just set to the
            // root.
            rows = root == null ? new Object[0] : childrenOf(selectedContainer);
            sortedBy = null;   // the rows come unsorted: the next header click sorts up
            showNames();
            // findPath walks the tree, loading nodes as it goes; if the container has no node,
            // nothing is selected but the rows still show its children.
            TreePath path = findPath(selectedContainer);
            if (path != null)
                tree.setSelectionPath(path);
        } finally {
            updatingSelection = false;
        }
    }

    /**
     * Rebuilds the whole explorer; the object itself is not used.
     */
    void refreshObject(Object object)
    {
        refresh();
    }

    void ObjectsAppended(Object container)
    {
        refresh();
    }

    /** Redisplays the data of one object that changed. */
    void updateObjectData(Object object)
    {
        // Only the cells are redrawn; the rows and columns stay as they are.
        tableModel.fireTableDataChanged();
        tree.repaint();
    }

    void setColumnNames(String entityName, String[] names)
    {
        // Null arguments become empty values, so the column getters never see null.
        entityColumnName = entityName == null ? "" : entityName;
        columnNames = names == null ? new String[0] : names;
        showNames();
    }

    Object getSelectedContainer()
    {
        return selectedContainer;
    }

    void setSelectedContainer(Object container)
    {
        // The table changes even when the container has no tree node; the tree selection is then
        // left as it was.
        showContainer(container);
        TreePath path = findPath(container);
        if (path != null) {
            // Guarded so the tree listener doesn't show the container again or call
            // containerSelected for this change made in code.
            updatingSelection = true;
            try {
                tree.setSelectionPath(path);
                tree.scrollPathToVisible(path);
            } finally {
                updatingSelection = false;
            }
        }
    }

    Object getSelectedItem()
    {
        int row = table.getSelectedRow();
        // -1 means nothing is selected; the range check also covers a table not yet updated after
        // rows shrank.
        return row < 0 || row >= rows.length ? null : rows[row];
    }

    Object[] getSelectedItems()
    {
        int[] selected = table.getSelectedRows();
        Object[] items = new Object[selected.length];
        for (int i = 0; i < selected.length; i++)
            items[i] = rows[selected[i]];
        return items;
    }

    void setSelectedItem(Object item)
    {
        // A null item clears the selection.
        setSelectedItems(item == null ? new Object[0] : new Object[] { item });
    }

    void setSelectedItems(Object[] items)
    {
        table.clearSelection();
        // Items match rows by identity or equals, and every matching row is added to the
        // selection.
        for (int i = 0; i < rows.length; i++)
            for (int j = 0; j < items.length; j++)
                if (rows[i] == items[j] || rows[i].equals(items[j]))
                    table.addRowSelectionInterval(i, i);
    }

    int getRowCount()
    {
        return rows.length;
    }

    /**
     * Sorts the rows by the column with this name (the entity column for the entity name), in
     * order 0 ascending or 1 descending, comparing the shown text with the collation strength.
     */
    void sort(String columnName, int order)
    {
        // Column 0, the entity column, is the default; otherwise the last shown name equal to
        // columnName wins, and its index plus one is the table column.
        int column = 0;
        for (int i = 0; i < shownNames.length; i++)
            if (shownNames[i].equals(columnName))
                column = i + 1;
        final int sortColumn = column;
        final boolean descending = order == 1;
        final Collator collator = Collator.getInstance(getLocale());
        collator.setStrength(collationStrength);
        // Sorts a copy and then swaps it in; Arrays.sort on objects is stable, so equal rows keep
        // their current order.
        Object[] sorted = rows.clone();
        Arrays.sort(sorted, new Comparator() {
            public int compare(Object a, Object b) {
                // Values go through String.valueOf, so a null value sorts as the text "null".
                String x = String.valueOf(valueAt(a, sortColumn)), y = String.valueOf(valueAt(b, sortColumn));
                int result;
                boolean xNumber = true, yNumber = true;
                double dx = 0, dy = 0;
                try {
                    dx = Double.parseDouble(x);
                } catch (NumberFormatException e) {
                    xNumber = false;
                }
                try {
                    dy = Double.parseDouble(y);
                } catch (NumberFormatException e) {
                    yNumber = false;
                }
                // Numbers compare by value and come before text, e.g. "9" < "10" < "apple"; two
                // texts compare with the collator at the set strength.
                if (xNumber && yNumber)
                    result = Double.compare(dx, dy);
                else if (xNumber || yNumber)
                    result = xNumber ? -1 : 1;
                else
                    result = collator.compare(x, y);
                // Descending negates every result, so the text then comes before the numbers too.
                return descending ? -result : result;
            }
        });
        rows = sorted;
        tableModel.fireTableDataChanged();
    }

    String getPropertiesPrefix() { return propertiesPrefix; }
    void setPropertiesPrefix(String prefix) { propertiesPrefix = prefix; }
    boolean isPopupsEnabled() { return popupsEnabled; }
    void setPopupsEnabled(boolean enabled) { popupsEnabled = enabled; }
    boolean isExploreOnViewFolder() { return exploreOnViewFolder; }
    void setExploreOnViewFolder(boolean explore) { exploreOnViewFolder = explore; }
    int getCollationStrength() { return collationStrength; }
    void setCollationStrength(int strength) { collationStrength = strength; }
    void setScreenReader(Boolean on) { screenReader = on; }

    boolean isMultiSelectEnabled()
    {
        // Any mode other than SINGLE_SELECTION counts as multi-select.
        return table.getSelectionModel().getSelectionMode() != ListSelectionModel.SINGLE_SELECTION;
    }

    void setMultiSelectEnabled(boolean enabled)
    {
        table.setSelectionMode(enabled ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
    }

    boolean isTableLineContrast() { return tableLineContrast; }
    void setTableLineContrast(boolean contrast) { tableLineContrast = contrast; table.repaint(); }
    Color getLineContrastColor() { return lineContrastColor; }
    void setLineContrastColor(Color color) { lineContrastColor = color; table.repaint(); }
    boolean isDetailsHorizontalLinesVisible() { return table.getShowHorizontalLines(); }
    void setDetailsHorizontalLinesVisible(boolean visible) { table.setShowHorizontalLines(visible); }
    boolean isDetailsVerticalLinesVisible() { return table.getShowVerticalLines(); }
    void setDetailsVerticalLinesVisible(boolean visible) { table.setShowVerticalLines(visible); }
    int getAutoResizeMode() { return table.getAutoResizeMode(); }
    void setAutoResizeMode(int mode) { table.setAutoResizeMode(mode); }

    boolean isTreePaneVisible() { return treePaneVisible; }

    void setTreePaneVisible(boolean visible)
    {
        // Hiding remembers the current divider position, so showing the pane again restores it.
        if (!visible && treePaneVisible)
            treePaneWidth = splitPane.getDividerLocation();
        treePaneVisible = visible;
        treePane.setVisible(visible);
        // Shown, the divider returns to the remembered width; hidden, it goes to 0.
        splitPane.setDividerLocation(visible ? treePaneWidth : 0);
    }

    int getTreePaneWidth()
    {
        // While the pane is hidden the divider sits at 0, so the remembered width is reported
        // instead.
        return treePaneVisible ? splitPane.getDividerLocation() : treePaneWidth;
    }

    void setTreePaneWidth(int width)
    {
        treePaneWidth = width;
        // While the pane is hidden only the remembered width changes, for use when it is shown
        // again.
        if (treePaneVisible)
            splitPane.setDividerLocation(width);
    }

    /** Saves the layout settings under the properties prefix. */
    void saveConfiguration(Properties properties)
    {
        // Keys are the prefix, a dot and the setting name, e.g. prefix "folder" gives
        // "folder.treePaneWidth".
        properties.setProperty(propertiesPrefix + ".treePaneVisible", String.valueOf(isTreePaneVisible()));
        properties.setProperty(propertiesPrefix + ".treePaneWidth", String.valueOf(getTreePaneWidth()));
        properties.setProperty(propertiesPrefix + ".tableLineContrast", String.valueOf(isTableLineContrast()));
        properties.setProperty(propertiesPrefix + ".horizontalLines", String.valueOf(isDetailsHorizontalLinesVisible()));
        properties.setProperty(propertiesPrefix + ".verticalLines", String.valueOf(isDetailsVerticalLinesVisible()));
    }

    /** Restores the layout settings saved by saveConfiguration; missing ones stay as they are. */
    void restoreConfiguration(Properties properties)
    {
        // Integer.parseInt throws NumberFormatException for a saved width that isn't a whole
        // number.
        String value = properties.getProperty(propertiesPrefix + ".treePaneWidth");
        if (value != null)
            setTreePaneWidth(Integer.parseInt(value));
        // Boolean.valueOf reads any text other than "true", in any case, as false.
        value = properties.getProperty(propertiesPrefix + ".treePaneVisible");
        if (value != null)
            setTreePaneVisible(Boolean.valueOf(value).booleanValue());
        value = properties.getProperty(propertiesPrefix + ".tableLineContrast");
        if (value != null)
            setTableLineContrast(Boolean.valueOf(value).booleanValue());
        value = properties.getProperty(propertiesPrefix + ".horizontalLines");
        if (value != null)
            setDetailsHorizontalLinesVisible(Boolean.valueOf(value).booleanValue());
        value = properties.getProperty(propertiesPrefix + ".verticalLines");
        if (value != null)
            setDetailsVerticalLinesVisible(Boolean.valueOf(value).booleanValue());
    }

    private PExplorerObjectModel modelFor(Object object)
    {
        if (object == null)
            return null;
        // Models are asked in the order added, so a model added earlier that accepts an object
        // hides any later one that would.
        for (int i = 0; i < models.size(); i++) {
            PExplorerObjectModel model = (PExplorerObjectModel) models.elementAt(i);
            if (model.isInClass(object))
                return model;
        }
        return null;
    }

    private Object[] childrenOf(Object container)
    {
        PExplorerObjectModel model = modelFor(container);
        // Non-containers and objects no model accepts have no children, and a null from
        // getChildren also counts as none.
        Object[] children = model == null || !model.isContainer(container) ? null : model.getChildren(container);
        return children == null ? new Object[0] : children;
    }

    private void showContainer(Object container)
    {
        selectedContainer = container;
        rows = childrenOf(container);
        showNames();
    }

    /**
     * The columns shown: the names set, or in a container below the root (a folder) the
     * attribute names of the objects in it, as their models name them.
     */
    private void showNames()
    {
        java.util.LinkedHashSet names = new java.util.LinkedHashSet();
        // At the root the loop doesn't run, so the top level always shows columnNames; elsewhere
        // names are united in first-seen order, e.g. [size, date] and [date, owner] give size,
        // date, owner.
        for (int i = 0; selectedContainer != root && i < rows.length; i++) {
            PExplorerObjectModel model = modelFor(rows[i]);
            if (model != null && model.getAttributeNames(rows[i]) != null)
                names.addAll(Arrays.asList(model.getAttributeNames(rows[i])));
        }
        // If no row's model names any attribute, the names given to setColumnNames are used.
        shownNames = names.isEmpty() ? columnNames : (String[]) names.toArray(new String[0]);
        // With autoCreateColumnsFromModel on, a structure change makes the JTable build its
        // columns again.
        tableModel.fireTableStructureChanged();
    }

    private Object valueAt(Object object, int column)
    {
        PExplorerObjectModel model = modelFor(object);
        if (model == null)
            return "";
        // Column 0 shows the object's name.
        if (column == 0)
            return model.getName(object);
        String[] names = model.getAttributeNames(object);
        // Attributes are found by name, not position, because the rows of one folder may name
        // their attributes in different orders; a row without that attribute shows "".
        for (int i = 0; names != null && i < names.length; i++)
            if (names[i].equals(shownNames[column - 1]))
                return model.getAttributeValue(object, i);
        return "";
    }

    /** Finds the tree path of a container, loading the tree along the way. */
    private TreePath findPath(Object container)
    {
        Node start = (Node) treeModel.getRoot();
        return start == null || container == null ? null : findPath(start, container);
    }

    private TreePath findPath(Node node, Object container)
    {
        // Depth first, matching by identity or equals; getChildCount loads each node visited, so a
        // search can load the whole tree.
        if (node.getUserObject() == container || node.getUserObject().equals(container))
            return new TreePath(node.getPath());
        for (int i = 0; i < node.getChildCount(); i++) {
            TreePath path = findPath((Node) node.getChildAt(i), container);
            if (path != null)
                return path;
        }
        return null;
    }

    private void treePopup(MouseEvent e)
    {
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (!e.isPopupTrigger() || path == null)
            return;
        table.clearSelection();   // the menu's items act on the explorer's selection: this node, not a row of it
        tree.setSelectionPath(path);
        Object container = ((Node) path.getLastPathComponent()).getUserObject();
        PExplorerObjectModel model = modelFor(container);
        if (model == null)
            return;
        // containerPopup is called even when popups are disabled; only the menu depends on
        // popupsEnabled.
        model.containerPopup(container, e.getX(), e.getY());
        if (popupsEnabled)
            showMenu(model.getMenuItems(container), tree, e);
    }

    private void tablePopup(MouseEvent e)
    {
        if (!e.isPopupTrigger())
            return;
        int row = table.rowAtPoint(e.getPoint());
        // Popup on an unselected row selects just that row; on a selected row the whole selection
        // is kept.
        if (row >= 0 && !table.isRowSelected(row))
            table.setRowSelectionInterval(row, row);
        Object[] items = getSelectedItems();
        if (items.length == 0)
            return;
        PExplorerObjectModel model = modelFor(items[0]);
        if (model == null)
            return;
        // Several selected items get a menu only if the first item's model accepts all of them.
        for (int i = 1; i < items.length; i++)
            if (!model.isInClass(items[i]))
                return;
        // objectPopup is called for a single item only; several items get getMultiMenuItems
        // instead.
        if (items.length == 1)
            model.objectPopup(items[0], e.getX(), e.getY());
        if (popupsEnabled)
            showMenu(items.length == 1 ? model.getMenuItems(items[0]) : model.getMultiMenuItems(items), table, e);
    }

    private void showMenu(JMenuItem[] menuItems, Component invoker, MouseEvent e)
    {
        // Without items no menu is shown.
        if (menuItems == null || menuItems.length == 0)
            return;
        JPopupMenu menu = new JPopupMenu();
        for (int i = 0; i < menuItems.length; i++)
            menu.add(menuItems[i]);
        menu.show(invoker, e.getX(), e.getY());
    }

    /** A tree node that asks its model for its child containers when first opened. */
    private class Node extends DefaultMutableTreeNode
    {
        private boolean loaded = false;

        Node(Object object)
        {
            super(object);
        }

        public boolean isLeaf()
        {
            PExplorerObjectModel model = modelFor(getUserObject());
            // A node is a leaf unless its model says it holds containers, so the expand handle
            // appears before any children load.
            return model == null || !model.isContainerContainer(getUserObject());
        }

        public int getChildCount()
        {
            // Children load once; later changes appear only after refresh builds new nodes.
            if (!loaded) {
                loaded = true;
                Object[] children = childrenOf(getUserObject());
                for (int i = 0; i < children.length; i++) {
                    PExplorerObjectModel model = modelFor(children[i]);
                    // Only containers become tree nodes; other children appear only as table rows.
                    if (model != null && model.isContainer(children[i]))
                        add(new Node(children[i]));
                }
            }
            return super.getChildCount();
        }
    }

    private class TreeRenderer extends DefaultTreeCellRenderer
    {
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
            boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            Object object = ((Node) value).getUserObject();
            PExplorerObjectModel model = modelFor(object);
            if (model != null) {
                setText(model.getName(object));
                // The open icon is used while the node is expanded, the closed one otherwise.
                setIcon(expanded ? model.getOpenIcon(object) : model.getClosedIcon(object));
            }
            return this;
        }
    }

    private class RowRenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
            boolean hasFocus, int row, int column)
        {
            super.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
            // Renderers are reused between cells, so the icon is cleared first and only column 0
            // gets the object's icon.
            setIcon(null);
            if (column == 0 && row < rows.length) {
                PExplorerObjectModel model = modelFor(rows[row]);
                if (model != null)
                    setIcon(model.getIcon(rows[row]));
            }
            // With line contrast on, odd rows (the 2nd, 4th and so on) get the contrast colour;
            // selected rows keep the selection colour set by the superclass.
            if (!selected)
                setBackground(tableLineContrast && row % 2 == 1 ? lineContrastColor : table.getBackground());
            setHorizontalAlignment(JLabel.LEADING);
            return this;
        }
    }

    private class RowsModel extends AbstractTableModel
    {
        public int getRowCount()
        {
            return rows.length;
        }

        public int getColumnCount()
        {
            // One more than the shown names, for the entity column at 0.
            return shownNames.length + 1;
        }

        public String getColumnName(int column)
        {
            return column == 0 ? entityColumnName : shownNames[column - 1];
        }

        public Object getValueAt(int row, int column)
        {
            return valueAt(rows[row], column);
        }
    }
}
