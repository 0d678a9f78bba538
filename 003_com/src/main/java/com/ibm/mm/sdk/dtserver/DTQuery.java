/*
 * Holds four pages in a CardLayout (parametric, text, image and options), each named by its
 * localized label. The three search pages hold a Choice filled from DTDbCache.getTables, so
 * configure must supply the cache before any set...Tables or syncUI call. The Cancel button is the
 * only action source and hides the frame.
 */
package com.ibm.mm.sdk.dtserver;

import com.ibm.mm.sdk.dtcommon.DTMsgBox;
import com.ibm.mm.sdk.dtcommon.DTUtil;
import com.ibm.mm.sdk.dtcommon.DTWinAdapter;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Query window with one page for each kind of search and one for the options
 */
public class DTQuery
  extends Frame
  implements ActionListener
{
  private DTDbCache dbCache;
  private CardLayout cards = new CardLayout();
  private Panel pages = new Panel();
  private Choice tables = new Choice();
  private Choice tmTables = new Choice();
  private Choice qbTables = new Choice();

  public DTQuery()
  {
    super(DTUtil.getString("QUERY"));
    pages.setLayout(cards);
    addPage("PARAMETRIC", tables);
    addPage("TEXT", tmTables);
    addPage("IMAGE", qbTables);
    addPage("OPTIONS", null);
    Button closeB = new Button(DTUtil.getString("CANCEL"));
    closeB.addActionListener(this);
    Panel south = new Panel();
    south.add(closeB);
    setLayout(new BorderLayout());
    add("Center", pages);
    add("South", south);
    addWindowListener(new DTWinAdapter(null, false));
    DTUtil.makeIcon(this);
    DTUtil.setCenterLocation(this, null, 400, 200);
  }

  private void addPage(String key, Choice c)
  {
    Panel p = new Panel();
    p.add(new Label(DTUtil.getString(key)));
    if (c != null) p.add(c);
    // The card name is the same localized text as the page label, so showPage must be given that
    // text, not the key.
    pages.add(DTUtil.getString(key), p);
  }

  public void configure(DTDbCache cache, DTMsgBox m)
  {
    dbCache = cache;
  }

  // whichPage is the menu label of the page
  public void showPage(String whichPage)
  {
    cards.show(pages, whichPage);
  }

  public void setTables()
  {
    fill(tables);
  }

  public void setTMTables()
  {
    fill(tmTables);
  }

  public void setQBTables()
  {
    fill(qbTables);
  }

  private void fill(Choice c)
  {
    // All three choices are filled from the same list, the tables of the latest connection.
    String[] names = dbCache.getTables();
    c.removeAll();
    for (int i = 0; i < names.length; i++) c.add(names[i]);
  }

  public void syncUI()
  {
    // Refreshes only the parametric page's choice; the text and image choices change only through
    // their own setters.
    setTables();
  }

  public void disposeAll()
  {
    dispose();
  }

  public void actionPerformed(ActionEvent e)
  {
    setVisible(false);
  }
}
