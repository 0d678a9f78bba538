package com.ibm.mm.beans.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * This is an extension to GridBagLayout that automatically adjusts the grid column
 * specified in GridBagConstraints based on whether or not the direction of
 * the current locale is "right to left".  If the current locale is "left to
 * right" then that app's GridBagConstraints stays exactly the same.
 */
class PGridBagLayout extends GridBagLayout 
{
    /**
     * This holds the highest column index (0-based), not the column count.
     */
    private int width = 0;

    /**
     * Sets the number of columns for this application's use of GridBagLayout.
     */
    public void setWidth( int w )
    {
        // For example, setWidth(3) stores 2. A value of zero or below stores 0.
        if ( w > 0 )
        {
            // Width is 1-based, but we need 0-based
            width = w - 1;
        }
        else
        {
            width = 0;
        }
    }

    /**
     * This method mirrors the grid X coordinate within the specified
     * GridBagConstraints if the current locale is "right to left", and swaps
     * EAST and WEST anchors.  GridBagLayout internally uses a "left to right"
     * data structure to hold its constraints, so the X coordinate has to be
     * mirrored relative to the other components in the layout.
     */
    public void setConstraints( Component c,
                                GridBagConstraints constraints )
    {
        if ( !PUtilities.isLeftToRight() )
        {
            // The caller's constraints object is changed in place, so passing the same object
            // twice mirrors it back. For example, with width 2, column 0 becomes 2 and column 1
            // stays 1.
            if ( constraints.gridx != GridBagConstraints.RELATIVE )
            {
                constraints.gridx = width - constraints.gridx
                    - ( constraints.gridwidth > 1 ? constraints.gridwidth - 1 : 0 );
            }
            if (constraints.anchor == GridBagConstraints.EAST)
            {
               constraints.anchor = GridBagConstraints.WEST;
            }
            else if (constraints.anchor == GridBagConstraints.WEST)
            {
               constraints.anchor = GridBagConstraints.EAST;
            }
        }

        super.setConstraints( c, constraints );
    }
 }
