/*
 * Lays out a container like BorderLayout but lets several components share each edge. It keeps its
 * own ordered list of constraint and component pairs beside the superclass state, and
 * layoutContainer walks that list once per region. North components flow left to right in rows
 * growing downward, and south ones in rows growing upward. West ones fill columns top to bottom
 * that grow rightward, east ones fill columns that grow leftward, and the centre takes what is
 * left. Viewer toolbars are kept sorted by their order value, so they are placed in that sequence
 * along each edge.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

class PToolbarsBorderLayout extends BorderLayout
{
    ArrayList components = new ArrayList();

    public void addLayoutComponent(Component comp, Object constraints)
    {
        // The superclass call comes first, so a non-String constraint throws before the pair is
        // recorded here.
        super.addLayoutComponent(comp, constraints);
        if (constraints == null)
        {
            // Like the superclass, no constraints means the center.
            constraints = BorderLayout.CENTER;
        }
        if (comp instanceof CMBViewerToolbar)
        {
            // A toolbar goes in front of the first stored toolbar with a strictly larger order, so
            // equal orders keep insertion order; e.g. adding order 2 to toolbars ordered 1 and 3
            // gives 1, 2, 3. Non-toolbars and toolbars with the largest order are appended.
            int newOrder = ((CMBViewerToolbar) comp).getOrder();
            for (int i=0; i<components.size(); i++)
            {
                Component c = (Component)(((Object[])components.get(i))[1]);
                if (c instanceof CMBViewerToolbar)
                {
                    int order = ((CMBViewerToolbar) c).getOrder();
                    if (newOrder < order)
                    {
                        components.add(i, new Object[]{constraints, comp});
                        return;
                    }
                }
            }
        }
        components.add(new Object[]{constraints, comp});
    }

    public void removeLayoutComponent(Component comp)
    {
        super.removeLayoutComponent(comp);
        for (int i=0; i<components.size(); i++)
        {
            Component c = (Component)(((Object[])components.get(i))[1]);
            if (c == comp)
            {
                components.remove(i);
                // Steps back after a removal so the entry that slid into this slot is checked too,
                // which drops every pair for the component.
                i--;
            }
        }
    }

    public void layoutContainer(Container target)
    {
        Insets insets = target.getInsets();
        int top = insets.top;
        int bottom = target.getHeight() - insets.bottom;
        int left = insets.left;
        int right = target.getWidth() - insets.right;
        boolean ltr = target.getComponentOrientation().isLeftToRight();

        int northx, northy, southx, southy, westx, westy, eastx, easty,
            centerx, centery;
        northx = left;
        northy = top;
        for (int i=0; i<components.size(); i++)
        {
            // Stored constraints are non-null BorderLayout position strings.
            String position = (String)(((Object[])components.get(i))[0]);
            Component c = (Component)(((Object[])components.get(i))[1]);
            if (position.equals(BorderLayout.NORTH))
            {
                // Each component is first given the full inner width, so its preferred size is
                // read against a whole row.
                c.setSize(right - left, c.getHeight());
                Dimension d = c.getPreferredSize();
                // Wrapping resets to the left edge, starts the next row below the lowest edge
                // placed so far, and retries the same component. E.g. with inner width 500 and
                // north toolbars 300x30 then 250x25, the first goes at (0,0); the second no longer
                // fits in the remaining 200, so it lands at (0,30) and the centre starts at y 55.
                if (northx != left && d.width > (right - northx))
                {
                    // move to a new line
                    northx = left;
                    top = northy;
                    i--;
                }
                else if (d.width > (right - northx))
                {
                    // A component wider than an empty row is clipped to the row, which then counts
                    // as full so the next one wraps.
                    c.setBounds(northx, top, right - northx, d.height);
                    northx += (right - northx);
                    northy = Math.max(northy, top + d.height);
                }
                else
                {
                    c.setBounds(northx, top, d.width, d.height);
                    northx += d.width;
                    northy = Math.max(northy, top + d.height);
                }
            }
        }
        centery = northy;

        southx = left;
        southy = bottom;
        for (int i=0; i<components.size(); i++)
        {
            String position = (String)(((Object[])components.get(i))[0]);
            Component c = (Component)(((Object[])components.get(i))[1]);
            if (position.equals(BorderLayout.SOUTH))
            {
                c.setSize(right - left, c.getHeight());
                Dimension d = c.getPreferredSize();
                // South rows mirror the north ones: each item sits on the current bottom line,
                // southy tracks the highest top edge, and wrapping raises the bottom line to it.
                if (southx != left && d.width > (right - southx))
                {
                    // move to a new line
                    southx = left;
                    bottom = southy;
                    i--;
                }
                else if (d.width > (right - southx))
                {
                    c.setBounds(southx, bottom - d.height, right - southx,
                                    d.height);
                    southx += (right - southx);
                    southy = Math.min(southy, bottom - d.height);
                }
                else
                {
                    c.setBounds(southx, bottom - d.height, d.width, d.height);
                    southx += d.width;
                    southy = Math.min(southy, bottom - d.height);
                }
            }
        }
        bottom = southy;

        westx = left;
        westy = centery;
        for (int i=0; i<components.size(); i++)
        {
            String position = (String)(((Object[])components.get(i))[0]);
            Component c = (Component)(((Object[])components.get(i))[1]);
            if (position.equals(BorderLayout.WEST))
            {
                c.setSize(right - left, c.getHeight());
                Dimension d = c.getPreferredSize();
                // West columns stack from the centre's top down to the south rows; a component
                // that overflows a started column moves to a new column at the right edge of the
                // widest item so far.
                if (westy != centery && d.height > (bottom - westy))
                {
                    // move to a new line
                    left = westx;
                    westy = centery;
                    i--;
                }
                else if (d.height > (bottom - westy))
                {
                    c.setBounds(left, westy, d.width, bottom - westy);
                    westy += (bottom - westy);
                    westx = Math.max(westx, left + d.width);
                }
                else
                {
                    c.setBounds(left, westy, d.width, d.height);
                    westy += d.height;
                    westx = Math.max(westx, left + d.width);
                }
            }
        }
        centerx = westx;

        eastx = right;
        easty = centery;
        for (int i=0; i<components.size(); i++)
        {
            String position = (String)(((Object[])components.get(i))[0]);
            Component c = (Component)(((Object[])components.get(i))[1]);
            if (position.equals(BorderLayout.EAST))
            {
                c.setSize(right - centerx, c.getHeight());
                Dimension d = c.getPreferredSize();
                // East columns work leftward from the right inset, with eastx tracking the
                // leftmost edge used, which becomes the centre's right side.
                if (easty != centery && d.height > (bottom - easty))
                {
                    // move to a new line
                    right = eastx;
                    easty = centery;
                    i--;
                }
                else if (d.height > (bottom - easty))
                {
                    c.setBounds(right - d.width, easty, d.width, bottom - easty);
                    easty += (bottom - easty);
                    eastx = Math.min(eastx, right - d.width);
                }
                else
                {
                    c.setBounds(right - d.width, easty, d.width, d.height);
                    easty += d.height;
                    eastx = Math.min(eastx, right - d.width);
                }
            }
        }

        for (int i=0; i<components.size(); i++)
        {
            String position = (String)(((Object[])components.get(i))[0]);
            Component c = (Component)(((Object[])components.get(i))[1]);
            // Every CENTER entry gets the same remaining rectangle; constraints matching none of
            // the five names are never positioned by this method.
            if (position.equals(BorderLayout.CENTER))
            {
                c.setBounds(centerx, centery, eastx - centerx, bottom - centery);
            }
        }
    }

    public String getPosition(Component component)
    {
        // Returns the stored constraint of the first matching entry, or null for a component this
        // layout never recorded.
        for (int i=0; i<components.size(); i++)
        {
            String position = (String)(((Object[])components.get(i))[0]);
            Component c = (Component)(((Object[])components.get(i))[1]);
            if (c == component)
            {
                return position;
            }
        }
        return null;
    }
}
