/*
 * Shows a modal table of the viewer's bookmarks in which names can be changed and rows deleted,
 * then gives the result back to the viewer. initialize copies the viewer's bookmarks into
 * editedBookmarks. BookmarksTableModel reads and writes that list, and the delete actions shrink
 * it. Each change sets bookmarksEdited and fires a table event that drives updateEnablement. show
 * fires the viewer's begin-editing event first and opens only if it is not canceled; OK commits
 * any open cell edit, fires the end-editing event with the edited array and installs it unless
 * canceled.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

final class PManageBookmarksDialog extends JDialog
{
    private static final long     serialVersionUID = 1L;
    /**
     * Source of the bookmarks, the delete icon and the begin and end editing events; also the
     * component the dialog is centered on.
     */
    private CMBGenericDocViewer   gdv;
    /**
     * Working list of bookmark clones; table row i is element i, so renames and removals made here
     * are exactly what OK later sends.
     */
    private ArrayList             editedBookmarks;
    private JLabel                instructions;
    private JButton               deleteButton;
    private BookmarksTableModel   bookmarksTableModel;
    private JTable                bookmarksTable;
    private JButton               okButton;
    private JButton               cancelButton;
    private JButton               deleteAllButton;

    /**
     * Set by any rename or delete and never cleared; it is the only condition that enables OK.
     */
    private boolean               bookmarksEdited;

    public PManageBookmarksDialog(Frame parent, CMBGenericDocViewer gdv) throws HeadlessException
    {
        super(parent, PViewerUtilities.getMessage("manageBookmarksDialog.title"), true);

        this.gdv = gdv;
        initialize();

        setSize(500, 300);
        setLocationRelativeTo(gdv);
    }

    private void initialize()
    {
        CMBBookmark[] bookmarks = gdv.getBookmarks();

        // The dialog edits the objects returned by clone rather than the viewer's array elements;
        // the viewer only sees the result through setBookmarks in updateBookmarks.
        editedBookmarks = new ArrayList();
        for (int i = 0; i < bookmarks.length; i++)
        {
            editedBookmarks.add(bookmarks[i].clone());
        }

        instructions = new JLabel("<html>" + PViewerUtilities.getMessage("manageBookmarksDialog.instructions") + "</html>");
        deleteButton = new JButton(gdv.getImageIcon("DeleteBookmark_normal.gif"));
        deleteButton.setEnabled(false);
        deleteButton.setToolTipText(PViewerUtilities.getMessage("manageBookmarksDialog.deleteTooltip"));
        bookmarksTableModel = new BookmarksTableModel();
        bookmarksTable = new JTable(bookmarksTableModel);
        // Editor for the name column: after the editor loads the cell text, selectAll is queued
        // with invokeLater so it runs after the current event, leaving the whole old name selected
        // so typing replaces it.
        JTextField textEdit = new JTextField()
        {
            public void setText(String text)
            {
                super.setText(text);
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        selectAll();
                    }
                });
            }
        };
        textEdit.setBorder(null);
        DefaultCellEditor stringCellEditor = new DefaultCellEditor(textEdit);
        // Every column reports String.class, so this editor serves all cells, though
        // isCellEditable limits editing to the name column.
        bookmarksTable.setDefaultEditor(String.class, stringCellEditor);
        okButton = new JButton(PViewerUtilities.getMessage("DocumentViewer.ok"));
        // Starts disabled; only a rename or delete turns it on, through updateEnablement.
        okButton.setEnabled(false);
        cancelButton = new JButton(PViewerUtilities.getMessage("DocumentViewer.cancel"));
        deleteAllButton = new JButton(PViewerUtilities.getMessage("manageBookmarksDialog.deleteAll"));

        Container c = getContentPane();
        c.setLayout(new BorderLayout());
        JPanel toolbarsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(false);
        toolbar.add(deleteButton);
        toolbarsPanel.add(toolbar);

        JPanel northPanel = new JPanel(new BorderLayout());
        instructions.setBorder(new EmptyBorder(5, 5, 0, 5));
        northPanel.add(instructions, BorderLayout.NORTH);
        northPanel.add(toolbarsPanel, BorderLayout.CENTER);
        c.add(northPanel, BorderLayout.NORTH);

        JScrollPane scrollPane = new JScrollPane(bookmarksTable);
        JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.add(scrollPane, BorderLayout.CENTER);
        centerPanel.setBorder(new EmptyBorder(0, 5, 0, 5));
        c.add(centerPanel, BorderLayout.CENTER);

        JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        southPanel.add(okButton);
        southPanel.add(cancelButton);
        southPanel.add(deleteAllButton);
        c.add(southPanel, BorderLayout.SOUTH);

        deleteButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                deleteSelectedBookmarks();
            }
        });
        // Model changes fired by renames and deletes, and selection changes, both recompute the
        // three button states.
        bookmarksTableModel.addTableModelListener(new TableModelListener()
        {
            public void tableChanged(TableModelEvent e)
            {
                updateEnablement();
            }
        });
        bookmarksTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                updateEnablement();
            }
        });
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                updateBookmarks();
            }
        });
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });
        deleteAllButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                deleteAllBookmarks();
            }
        });

        AbstractAction escapeAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        };
        KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().getInputMap().get(escapeStroke);
        // WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog even while focus is inside the table
        // or a cell editor.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeStroke, "escape");
        getRootPane().getActionMap().put("escape", escapeAction);
        // As the root pane's default button, OK is triggered by Enter.
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Presents editedBookmarks as three string columns: page number, name, and timestamp.
     */
    private class BookmarksTableModel extends AbstractTableModel
    {
        private static final long serialVersionUID = 1L;
        /**
         * Date-time formatter in the default locale's style; column 2 renders each bookmark's
         * millisecond timestamp through it.
         */
        DateFormat  dateFormat = DateFormat.getDateTimeInstance();

        public int getColumnCount()
        {
            return 3;
        }

        public int getRowCount()
        {
            return editedBookmarks.size();
        }

        public Object getValueAt(int rowIndex, int columnIndex)
        {
            CMBBookmark bookmark = (CMBBookmark)editedBookmarks.get(rowIndex);
            if (columnIndex == 0)
            {
                return String.valueOf(bookmark.getPageNumber());
            }
            else if (columnIndex == 1)
            {
                return bookmark.getName();
            }
            else
            {
                return dateFormat.format(new Date(bookmark.getTimestamp()));
            }
        }

        public String getColumnName(int columnIndex)
        {
            if (columnIndex == 0)
            {
                return PViewerUtilities.getMessage("manageBookmarksDialog.pageNumber");
            }
            else if (columnIndex == 1)
            {
                return PViewerUtilities.getMessage("manageBookmarksDialog.bookmarkName");
            }
            else
            {
                return PViewerUtilities.getMessage("manageBookmarksDialog.date");
            }
        }

        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            // Only column 1 is editable, so setValueAt treats every incoming value as a new name
            // without checking the column.
            return columnIndex == 1;
        }

        /**
         * A rename also restamps the bookmark with the current time, so the date column shows when
         * it was last renamed; the data-changed event reaches updateEnablement and enables OK.
         */
        public void setValueAt(Object value, int rowIndex, int columnIndex)
        {
            CMBBookmark bookmark = (CMBBookmark)editedBookmarks.get(rowIndex);
            bookmark.setName((String)value);
            bookmark.setTimestamp(System.currentTimeMillis());
            bookmarksEdited = true;
            fireTableDataChanged();
        }

        public Class getColumnClass(int columnIndex)
        {
            return String.class;
        }
    }

    /**
     * Delete needs at least one selected row, OK needs an edit, and Delete All needs a non-empty
     * list.
     */
    private void updateEnablement()
    {
        deleteButton.setEnabled(bookmarksTable.getSelectedRowCount() > 0);
        okButton.setEnabled(bookmarksEdited);
        deleteAllButton.setEnabled(editedBookmarks.size() > 0);
    }

    private void deleteSelectedBookmarks()
    {
        int[] numbers = bookmarksTable.getSelectedRows();
        int removeCount = 0;
        // getSelectedRows returns ascending indexes, and each removal shifts later elements down
        // by one, hence the offset: selected rows 1 and 3 remove index 1, then index 3 - 1 = 2,
        // which was originally row 3.
        for (int i = 0; i < numbers.length; i++)
        {
            editedBookmarks.remove(numbers[i] - removeCount);
            removeCount++;
        }
        bookmarksEdited = true;
        bookmarksTableModel.fireTableDataChanged();
    }

    private void deleteAllBookmarks()
    {
        // Only the working list is emptied; the viewer keeps its bookmarks until OK succeeds.
        editedBookmarks.clear();
        bookmarksEdited = true;
        bookmarksTableModel.fireTableDataChanged();
    }

    /**
     * Fires the viewer's begin-editing event under a wait cursor. A true result means canceled,
     * and then the dialog is never shown at all.
     */
    public void show()
    {
        gdv.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        boolean canceled = gdv.fireBookmarksBeginEditingEvent(gdv.getSelectedDocument());
        gdv.setCursor(Cursor.getDefaultCursor());
        if (!canceled)
        {
            super.show();
        }
    }

    private void updateBookmarks()
    {
        // A name still being typed exists only in the cell editor; stopping the edit pushes it
        // through setValueAt before the list is copied.
        if (bookmarksTable.isEditing())
        {
            bookmarksTable.getCellEditor().stopCellEditing();
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Copies the working list into an array in table order, the form that both the event and
        // setBookmarks take.
        CMBBookmark[] bookmarks = new CMBBookmark[editedBookmarks.size()];
        for (int i = 0; i < bookmarks.length; i++)
        {
            bookmarks[i] = (CMBBookmark)editedBookmarks.get(i);
        }
        boolean canceled = gdv.fireBookmarksEndEditingEvent(gdv.getSelectedDocument(), bookmarks);
        setCursor(Cursor.getDefaultCursor());
        // If canceled, the dialog stays open with the edits intact; otherwise it closes and the
        // viewer receives the new array.
        if (!canceled)
        {
            dispose();
            gdv.setBookmarks(bookmarks);
        }
    }
}
