package com.ibm.mm.beans.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * This class is the base class for creating a user-defined panel, where
 * descend panel components are arranged into up to five areas: top, bottom, 
 * left, right and center area.
 * 
 * <BR>The layout: 
 *  <PRE>
 *   -------------------------------------------------------------
 *   |                           top                             |
 *   -------------------------------------------------------------
 *   |            |                             |                |
 *   |    left    |           center            |     right      |
 *   |            |                             |                |
 *   -------------------------------------------------------------
 *   |                          bottom                           |
 *   -------------------------------------------------------------
 *  </PRE>
 */
public class CMBBasePanel extends JPanel implements Serializable,CMBUtilConstant
{
   
    /**
     * Constructor. It creates a panel
     */
     public CMBBasePanel()
     {
         // Field initializers run before this body, so the border fields are already set here. The
         // panel gets a raised bevel and each area wrapper a lowered one.
         setBorder(new CompoundBorder(raisedBorder, emptyBorder));
         // No horizontal gap between left, center and right; a 4-pixel vertical gap between the
         // top, middle and bottom rows.
         setLayout(new BorderLayout(0,4));        
     }
     
     /**
      * Add a Component to the CENTER area of this Panel
      *
      * @param c specifies the Component to add at the center area.
      */
     public void addCenterPanel(Component c) 
     {
        // The wrapper is created and added only on the first call. Later calls swap only its
        // content, so the area always holds exactly one component and wrappers never pile up.
        if(centerWrapper == null)
        {
            centerWrapper = new JPanel(new BorderLayout());
            centerWrapper.setBorder(new CompoundBorder(loweredBorder, emptyBorder));
            // Only the center wrapper is center aligned; the other four areas use left alignment.
            centerWrapper.setAlignmentX(Component.CENTER_ALIGNMENT);
            centerWrapper.add(c,BorderLayout.CENTER);
            add(centerWrapper,BorderLayout.CENTER);
        }
        else
        {
            // Replacing discards the previous component rather than keeping both.
            centerWrapper.removeAll();
            centerWrapper.add(c,BorderLayout.CENTER);
        }
     }      
     
     /**
      * Add a Component to the TOP area of this Panel
      *
      * @param c specifies the Component to add at the top area.
      */
     public void addTopPanel(Component c) 
     {
        // Same create-once, replace-later rule as the center area; only the region and alignment
        // differ.
        if(topWrapper == null)
        {
            topWrapper = new JPanel(new BorderLayout());
            topWrapper.setBorder(new CompoundBorder(loweredBorder, emptyBorder));
            topWrapper.setAlignmentX(Component.LEFT_ALIGNMENT);
            topWrapper.add(c,BorderLayout.CENTER);
            add(topWrapper,BorderLayout.NORTH);
        }
        else
        {
            topWrapper.removeAll();
            topWrapper.add(c,BorderLayout.CENTER);
        }
     }

     /**
      * Add a Component to the BOTTOM area of this Panel
      *
      * @param c specifies the Component to add at the bottom area.
      */
     public void addBottomPanel(Component c) 
     {
        if(bottomWrapper == null)
        {
            bottomWrapper = new JPanel(new BorderLayout());
            bottomWrapper.setBorder(new CompoundBorder(loweredBorder, emptyBorder));
            bottomWrapper.setAlignmentX(Component.LEFT_ALIGNMENT);
            bottomWrapper.add(c,BorderLayout.CENTER);
            add(bottomWrapper,BorderLayout.SOUTH);
        }
        else
        {
            bottomWrapper.removeAll();
            bottomWrapper.add(c,BorderLayout.CENTER);
        }
     } 

     /**
      * Add a Component to the LEFT area of this Panel
      *
      * @param c specifies the Component to add at the left area.
      */
     public void addLeftPanel(Component c) 
     {
        if(leftWrapper == null)
        {
            leftWrapper = new JPanel(new BorderLayout());
            leftWrapper.setBorder(new CompoundBorder(loweredBorder, emptyBorder));
            leftWrapper.setAlignmentX(Component.LEFT_ALIGNMENT);
            leftWrapper.add(c,BorderLayout.CENTER);
            add(leftWrapper,BorderLayout.WEST);
        }
        else
        {
            leftWrapper.removeAll();
            leftWrapper.add(c,BorderLayout.CENTER);
        }
     }

     /**
      * Add a Component to the RIGHT area of this Panel
      *
      * @param c specifies the Component to add at the right area.
      */
     public void addRightPanel(Component c) 
     {
        if(rightWrapper == null)
        {
            rightWrapper = new JPanel(new BorderLayout());
            rightWrapper.setBorder(new CompoundBorder(loweredBorder, emptyBorder));
            rightWrapper.setAlignmentX(Component.LEFT_ALIGNMENT);
            rightWrapper.add(c,BorderLayout.CENTER);
            add(rightWrapper,BorderLayout.EAST);
        }
        else
        {
            rightWrapper.removeAll();
            rightWrapper.add(c,BorderLayout.CENTER);
        }
     }
    

   ///////////////////////////////////////////////////////////////////////////
   //                          PRIVATE  VARIABLES 
   ///////////////////////////////////////////////////////////////////////////
   private Border emptyBorder  = new EmptyBorder(2,2,2,2);
   /**
    * These border instances are shared by the panel and every wrapper.
    */
   private Border raisedBorder = new SoftBevelBorder(SoftBevelBorder.RAISED);
   private Border loweredBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED);

   /**
    * Each wrapper stays null until its area is first filled; the add methods test for null to
    * decide whether to create and attach it.
    */
   private JPanel centerWrapper = null;
   private JPanel topWrapper    = null;
   private JPanel bottomWrapper = null;
   private JPanel leftWrapper   = null;
   private JPanel rightWrapper  = null; 

   private static final String copyright = 
         "Acme Confidential\n" + 
         "OCO Source Materials\n" + 
         "\n" + 
         "Acme Enterprise Information Portal  " + 
         "for Multiplatforms V8.1  (program number 5724-B43)\n" + 
         "(c ) Copyright Acme Corp. 1998,2002.\n" + 
         "\n" + 
         "The source code for this program is not published or otherwise divested " + 
         "of its trade secrets, \n" + 
         "irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
