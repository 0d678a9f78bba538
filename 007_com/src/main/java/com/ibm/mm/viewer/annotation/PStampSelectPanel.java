/*
 * Lets the user pick, create, edit and delete stamp presets (StampObject) for one
 * CMBStampAnnotation, and shows a scaled preview of the chosen preset. Selecting a list entry
 * passes theStamp to the preset's updateAnnotation and refreshes the preview, and annotation
 * property events flow back the other way through handleAnnPropChangedEvent into the selected
 * preset. The updatingAnnotationValues flag is true only while this panel itself calls
 * updateAnnotation, and it stops that back-flow from re-reading the annotation during those calls.
 * When CMBStampAnnotation.defaultAvailableStamps is set, the panel works on that same static
 * Vector, so adds and deletes here change it too. The new and edit dialogs are kept in fields
 * while open so that dispose can close them.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registered elsewhere as a CMBAnnotationPropertiesListener, it receives the will-change and
 * changed callbacks at the end of the class.
 */
class PStampSelectPanel extends JPanel implements CMBAnnotationPropertiesListener
{
   private final static String copyright =
        "Licensed Materials - Property of IBM\n"
       +"IBM DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n"
       +"(c ) Copyright IBM Corp.  1998, 2004.  All Rights Reserved.\n"
       +"US Government Users Restricted Rights -\n"
       +"Use, duplication or disclosure restricted by GSA ADP Schedule\n"
       +"Contract with IBM Corporation\n";
   /**
    * The components in the dialog.
    */
   private JList      stampList;
   private JButton newStamp;
   private JButton editStamp;
   private JButton deleteStamp;
   private JPanel previewPanel;
   private StampPreviewLabel previewLabel;
   

   /**
    * The list of available stamps
    */
   private Vector availableStamps;

   /**
    * Either icon stays null when its image resource is not found, and the cell renderer then shows
    * that row with no icon.
    */
   private Icon normalStampIcon;
   private Icon imageStampIcon;

   /**
    * The annotation that selections and edits are applied to; setDummyStamp can rebind it and
    * deleteStamp can set it to null.
    */
   private CMBStampAnnotation theStamp;
   /**
    * Checked in handleAnnPropChangedEvent so a property change caused by this panel's own
    * updateAnnotation call does not copy values back into the preset.
    */
   private boolean updatingAnnotationValues;

   /**
    * Non-null only while its dialog is in use, so dispose knows whether there is a dialog to
    * close.
    */
   private PNewStampDialog newStampDialog;
   private PEditStampDialog editStampDialog;
   private CMBAnnotationServices annotationServices;

   /**
    * ctor
    */
   public PStampSelectPanel(CMBStampAnnotation theStamp, CMBAnnotationServices annotationServices)
   {
      this.annotationServices = annotationServices;

      boolean leftToRight = PAnnotationUtilities.isLeftToRight();
      ComponentOrientation orientation = ComponentOrientation.LEFT_TO_RIGHT;
      // Horizontal alignment for the buttons: 0.0 aligns left for left-to-right locales, 1.0
      // aligns right otherwise.
      float alignment = (float) 0.0;

      if (!leftToRight)
      {
         orientation = ComponentOrientation.RIGHT_TO_LEFT;
         alignment = (float) 1.0;
      }

      setLayout(new BorderLayout());
      setSize(200,200);

      this.theStamp = theStamp;

      // The preset built from the annotation's current values is the one pre-selected in the list;
      // with a shared default list it is not added, so it is selected only if the list already
      // holds an element equal to it.
      StampObject defaultStamp = new StampObject();
      defaultStamp.updateValuesFromAnnotation(this.theStamp);

      if ( CMBStampAnnotation.defaultAvailableStamps == null )
      {
         availableStamps = new Vector();
         availableStamps.addElement(defaultStamp);
      } else
      {  
         availableStamps = CMBStampAnnotation.defaultAvailableStamps;
      }
      

      // The image paths are resolved through the class loader, so they are relative to the
      // classpath root and not to this package.
      URL url = this.getClass().getClassLoader().getResource("com/ibm/mm/viewer/images/Stamp_normal.gif");
      if (url != null)
         normalStampIcon = new ImageIcon(url);

      url = this.getClass().getClassLoader().getResource("com/ibm/mm/viewer/images/ImageStamp.gif");
      if (url != null)
         imageStampIcon = new ImageIcon(url);


      /*
       * list of available stamps
       */
      stampList = new StampList(orientation, availableStamps, defaultStamp);

      JScrollPane listPane = new JScrollPane(stampList);

      JPanel listSet = new JPanel(new BorderLayout());
      int align = (leftToRight) ? TitledBorder.LEFT : TitledBorder.RIGHT;
      listSet.setBorder(PAnnotationUtilities.getTitledBorder(
          PAnnotationUtilities.getMessage("Stamp.listName"),
          align,
          TitledBorder.TOP));

      // Three rows with 5 pixel gaps, one for each of the new, edit and delete buttons.
      JPanel buttonSet = new JPanel(new GridLayout(3, 1, 5, 5));

      newStamp = new JButton(PAnnotationUtilities.getMessage("Stamp.newStamp"));
      // The mnemonic is the first character of the localized message, so each mnemonic message
      // must be non-empty or charAt(0) throws.
      newStamp.setMnemonic(PAnnotationUtilities.getMessage("Stamp.newStamp.mnemonic").charAt(0));
      newStamp.setAlignmentX(alignment);

      editStamp = new JButton(PAnnotationUtilities.getMessage("Stamp.edit"));
      editStamp.setMnemonic(PAnnotationUtilities.getMessage("Stamp.edit.mnemonic").charAt(0));
      editStamp.setAlignmentX(alignment);

      deleteStamp = new JButton(PAnnotationUtilities.getMessage("Stamp.delete"));
      deleteStamp.setMnemonic(PAnnotationUtilities.getMessage("Stamp.delete.mnemonic").charAt(0));
      deleteStamp.setAlignmentX(alignment);

      buttonSet.setComponentOrientation(orientation);
      buttonSet.add(newStamp);
      buttonSet.add(editStamp);
      buttonSet.add(deleteStamp);

      JPanel buttonPanel = new JPanel(new BorderLayout());
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));

      // Putting the button grid in NORTH keeps the buttons at their natural height instead of
      // stretching them to the height of the list.
      buttonPanel.add(buttonSet, BorderLayout.NORTH);

      listSet.add(listPane, BorderLayout.CENTER);
      // LINE_END follows component orientation, so the buttons sit right of the list left-to-right
      // and left of it right-to-left.
      listSet.add(buttonPanel, BorderLayout.LINE_END);

      Box previewBox = Box.createHorizontalBox();
      previewPanel = new JPanel();
      previewPanel.setBorder(PAnnotationUtilities.getTitledBorder(
          PAnnotationUtilities.getMessage("Stamp.preview"),
          align,
          TitledBorder.TOP));

      previewLabel = new StampPreviewLabel();

      previewPanel.setLayout(new BorderLayout());
      // "Center" is the same constraint as BorderLayout.CENTER, so the preview fills the titled
      // panel.
      previewPanel.add("Center", previewLabel);

      previewBox.add(previewPanel);
      /*
       * Place content
       */
      add(listSet, BorderLayout.CENTER);
      add(previewBox, BorderLayout.SOUTH);

      /*
       * Selecting a stamp updates the preview and the annotation
       */
      stampList.addListSelectionListener(new ListSelectionListener()
      {
         public void valueChanged(ListSelectionEvent e)
         {
            // Skipping adjusting events applies the preset once per completed selection, not on
            // each intermediate drag step.
            if (!e.getValueIsAdjusting())
            {
               JList source = (JList) e.getSource();
               StampObject selectedStamp = (StampObject) source.getSelectedValue();
             
               previewLabel.setStampObject(selectedStamp);

               if (selectedStamp != null)
               {
                  // The flag is raised only around updateAnnotation, so any property-change
                  // callback it triggers does not overwrite the preset with annotation values.
                  updatingAnnotationValues = true;
                  selectedStamp.updateAnnotation(PStampSelectPanel.this.theStamp);
                  updatingAnnotationValues = false;
                  editStamp.setEnabled(true);
                  deleteStamp.setEnabled(true);
               } else
               {
                  // An empty selection (for example while setListData clears the old selection)
                  // disables edit and delete so they never act on no entry.
                  editStamp.setEnabled(false);
                  deleteStamp.setEnabled(false);
               }
            }
         }
      });

      newStamp.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            addNewStamp();
         }
      });

      editStamp.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            editStamp();
         }
      });

      // Only delete starts disabled; edit stays enabled even though the preview is still empty.
      deleteStamp.setEnabled(false);
      deleteStamp.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            deleteStamp();
         }
      });
   }

   /**
    * Rebinds the panel to another annotation and applies the current selection to it, without
    * raising updatingAnnotationValues.
    */
   void setDummyStamp(CMBStampAnnotation theStamp)
   {
      this.theStamp = theStamp;
      StampObject selectedStamp = (StampObject) stampList.getSelectedValue();
      previewLabel.setStampObject(selectedStamp);
      if (selectedStamp != null)
      {
         selectedStamp.updateAnnotation(this.theStamp);
      }
   }

   private void addNewStamp()
   {
      // The dialog's stamp object and OK state are read right after show(), and the preset is kept
      // only when OK was pressed.
      newStampDialog = new PNewStampDialog(this, annotationServices);
      newStampDialog.show();
      StampObject newStamp = newStampDialog.getStampObject();
      if (newStampDialog.isOkPressed())
      {
         availableStamps.addElement(newStamp);
         // setListData installs a new model, which clears the selection and fires the listener
         // with null before the new preset is selected and applied to the annotation.
         stampList.setListData(availableStamps);

         stampList.setSelectedValue(newStamp, true);
         previewLabel.setStampObject(newStamp);
         if (availableStamps.size() > 1)
            deleteStamp.setEnabled(true);
      }

      // Clearing the field means a later dispose call skips this dialog.
      newStampDialog = null;
   }

   private void editStamp()
   {
      StampObject selectedStamp = (StampObject) stampList.getSelectedValue();
      if (selectedStamp == null)
         return;
      // The edit dialog is loaded from the selected preset and, on OK, writes its values back into
      // that same object, so the list entry changes in place without being replaced.
      editStampDialog = new PEditStampDialog(this, annotationServices);
      editStampDialog.editStampObject(selectedStamp);
      editStampDialog.show();

      if (editStampDialog.isOkPressed())
      {
         StampObject updatedStamp = selectedStamp;
         editStampDialog.updateStampObject(updatedStamp);
         // The edited preset is applied to the annotation under the flag, as in the selection
         // listener, because no selection event fires for an in-place edit.
         updatingAnnotationValues = true;
         updatedStamp.updateAnnotation(theStamp);
         updatingAnnotationValues = false;
         previewLabel.setStampObject(updatedStamp);
      }

      editStampDialog = null;
   }

   private void deleteStamp()
   {
      StampObject selectedStamp = (StampObject) stampList.getSelectedValue();
      int selectedIndex = stampList.getSelectedIndex();
      int numberOfEntries = availableStamps.size();

      // The list never drops below one entry; deleting from a one-element list does nothing.
      if (numberOfEntries == 1)
         return;

      //delete entry
      availableStamps.remove(selectedStamp);

      stampList.setListData(availableStamps);
      // The entry before the deleted one is selected when there is one: deleting index 2 of three
      // selects index 1. Deleting index 0 selects index 0 again, which is now the former second
      // entry. Each new selection passes through the listener, which applies it to the annotation.
      if ((selectedIndex - 1) >= 0)
         stampList.setSelectedIndex(selectedIndex - 1);
      else if (selectedIndex == 0 && numberOfEntries > 1)
         stampList.setSelectedIndex(selectedIndex);
      else
         theStamp = null;
      // Once one entry is left, delete is disabled to match the early return above.
      if (availableStamps.size() <= 1)
         deleteStamp.setEnabled(false);
      StampObject selectedValue = (StampObject) stampList.getSelectedValue();
      if (selectedValue != null)
         previewLabel.setStampObject(selectedValue);
      // Repaints the list at once so the shortened list shows without waiting for the repaint
      // queue.
      stampList.paintImmediately(stampList.getBounds());
   }

   /**
    * Draws a throwaway CMBStampAnnotation built from the preset values, so the preview never draws
    * or changes theStamp itself.
    */
   class StampPreviewLabel extends JComponent
   {
      static final int PREVIEW_WIDTH = 250;
      static final int PREVIEW_HEIGHT = 100;
      CMBStampAnnotation stamp = null;

      public void setStampObject(StampObject stampObject)
      {
         if (stampObject != null)
         {
            // The preview stamp gets an empty rectangle and its own CMBAnnotationSet made from
            // annotationServices, with no link to the annotation being edited.
            stamp = new CMBStampAnnotation(new Rectangle(0, 0, 0, 0));
            CMBAnnotationSet set = new CMBAnnotationSet(annotationServices, null, null, 0);
            stamp.setAnnotationSet(set);
            stamp.setTransparent(false);
            stamp.setFillColor(stampObject.fillColor);
            stamp.setFont(stampObject.stampFont);
            stamp.setStampAngle(stampObject.stampAngle);
            stamp.setBorderColor(stampObject.borderColor);
            stamp.setBorderWidth(stampObject.borderWidth);
            // A preset for which retrieveImageData returns true is previewed as an image stamp,
            // resized to imageSize when that is known; any other preset is previewed as text.
            if (stampObject.retrieveImageData())
            {
               stamp.setImageStamp(true);
               stamp.setImageData(stampObject.imageData);
               if (stampObject.imageSize != null)
                  stamp.resizeDrawRect(stampObject.imageSize.width, stampObject.imageSize.height);
            }
            else
            {
               stamp.setImageStamp(false);
               stamp.setStampText(stampObject.stampText);
            }
         }
         else
         {
            stamp = null;
         }
         // Runs for a null preset as well, so paint clears the area once the selection is gone.
         invalidate();
         repaint();
      }

      public void paint(Graphics g)
      {
         super.paint(g);
         Graphics2D g2D = (Graphics2D) g;
         if (stamp != null)
         {
            Rectangle refreshRect = stamp.getRefreshRect();
            // The stamp is only ever scaled down, never up, to fit 250 by 100. A 500x80 refresh
            // rectangle gives 250/500 = 0.5; a 500x400 one gives min(0.5, 100/400) = 0.25.
            double scale = 1;
            if (refreshRect.width > PREVIEW_WIDTH)
            {
               scale = (double) PREVIEW_WIDTH / refreshRect.width;
            }
            if (refreshRect.height > PREVIEW_HEIGHT)
            {
               scale = Math.min(scale, (double) PREVIEW_HEIGHT / refreshRect.height);
            }
            // The first translate moves the origin to the middle of the component, the scale then
            // applies around that point, and the last translate moves the middle of the refresh
            // rectangle onto the origin, so the stamp is centred whatever its position.
            g2D.translate(getInsets().left + (getWidth() / 2), getInsets().top + (getHeight() / 2));
            g2D.scale(scale, scale);
            g2D.translate(-refreshRect.width / 2 - refreshRect.x, -refreshRect.height / 2 - refreshRect.y);
            stamp.draw(g2D);
         }
         else
         {
            //paint with background color
            Graphics parentGraphics = getParent().getGraphics();
            g2D.setBackground(((Graphics2D) parentGraphics).getBackground());
            parentGraphics.dispose();
            g2D.clearRect(0, 0, (int) getSize().getWidth(), (int) getSize().getHeight());
         }

      }

      public Dimension getPreferredSize()
      {
         // The fixed preferred size matches the PREVIEW_WIDTH and PREVIEW_HEIGHT limits used for
         // scaling in paint.
         return new Dimension(PREVIEW_WIDTH, PREVIEW_HEIGHT);
      }
   }

   /**
    * JList reuses one instance to paint every row, so each call resets the icon, text, colours,
    * border and orientation instead of relying on values left from an earlier row.
    */
   protected class StampCellRenderer extends JPanel implements ListCellRenderer
   {
      JLabel iconLabel = new JLabel();
      JTextField textField = new JTextField();

      protected javax.swing.border.Border noFocusBorder;

      StampCellRenderer()
      {
         setLayout(new BorderLayout());
         add(iconLabel, BorderLayout.LINE_START);
         add(textField, BorderLayout.CENTER);
         applyComponentOrientation(PAnnotationUtilities.getComponentOrientation());
         // No value is assigned to the field before this point, so the constructor always creates
         // the one-pixel empty border.
         if (noFocusBorder == null)
         {
            noFocusBorder = new EmptyBorder(1, 1, 1, 1);
         }
         setOpaque(true);
         setBorder(noFocusBorder);
         textField.setBorder(noFocusBorder);
      }

      public Component getListCellRendererComponent(
         JList list,
         Object value,
         int index,
         boolean isSelected,
         boolean cellHasFocus)
      {
         StampObject stamp = (StampObject) value;

         setOpaque(true);
         // Image presets show only the file name. With '/' as separator, "dir/a.gif" has its last
         // separator at 3 and shows "a.gif"; a separator only at index 0 is not trimmed.
         if (stamp.imageStamp == true) //Display image instead of text
         {
            iconLabel.setIcon(imageStampIcon);
            //trim path from start of stamp string so that only filename is displayed
            String stampString = stamp.getText();
            int lastSlashIndex = -1;
            if (stampString != null)
               lastSlashIndex = stampString.lastIndexOf(File.separatorChar);
            //trim only if path name contains path separator
            if(lastSlashIndex > 0)
               textField.setText(stampString.substring(lastSlashIndex+1));
            else 
               textField.setText(stampString);
         }
         else
         {
            iconLabel.setIcon(normalStampIcon);
            textField.setText(stamp.getText());
         }
         
         //limit displayed stamp text to the width of a 16 character sample, adding an ellipsis
         int stampWidth = getFontMetrics(getFont()).stringWidth(textField.getText());
         int maxWidth = getFontMetrics(getFont()).stringWidth("ABCDEFGHIJKLMNOP");
         if(stampWidth > maxWidth)
         {
             int ellipsisWidth = getFontMetrics(getFont()).stringWidth(
                     PAnnotationUtilities.getMessage("Annotation.ellipsis"));
        
	     // Drops one character at a time from the end until the prefix plus the ellipsis is
	     // narrower than the cap; if no prefix fits, the text is left as it was.
	     for (int cnt = textField.getText().length(); cnt > 0; cnt--)
	     {
	         String currentString = textField.getText().substring(0, cnt);
	         
	         if ((getFontMetrics(getFont()).stringWidth(currentString) + ellipsisWidth) < maxWidth)
	         {
	             textField.setText(currentString + PAnnotationUtilities.getMessage("Annotation.ellipsis"));
	             break;
                  }
	     }
         }

         // The accessible name uses the full untrimmed text, so screen readers get the name
         // without the ellipsis or path trimming.
         getAccessibleContext().setAccessibleName(stamp.getText());

         if (isSelected)
         {
            setBackground(SystemColor.textHighlight);
            setForeground(SystemColor.textHighlightText);
            iconLabel.setBackground(SystemColor.textHighlight);
            iconLabel.setForeground(SystemColor.textHighlightText);
            textField.setBackground(SystemColor.textHighlight);
            textField.setForeground(SystemColor.textHighlightText);
            
         } else
         {
            setBackground(SystemColor.text);
            setForeground(SystemColor.textText);
            iconLabel.setBackground(SystemColor.text);
            iconLabel.setForeground(SystemColor.textText);
            textField.setBackground(SystemColor.text);
            textField.setForeground(SystemColor.textText);
         }

         // Only the cell that has focus gets a one-pixel highlight-text line border; the others
         // keep an empty border of the same width, so the text does not shift.
         Border selectedBorder = new LineBorder(SystemColor.textHighlightText, 1);
         Border emptyBorder = new EmptyBorder(1, 1, 1, 1);

         if (cellHasFocus)
         {
             setBorder(selectedBorder);
         } else
             {
                 setBorder(emptyBorder);
             }

         if (PAnnotationUtilities.isLeftToRight())
         {
            setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
         } else
         {
            setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
         }
         return this;
      }
   }

   class StampList extends JList
   {
      /**
       * setSelectedValue matches defaultStamp by equals and scrolls to it; when no element
       * matches, the list starts with no selection.
       */
      StampList(ComponentOrientation orientation, Vector stamps, StampObject defaultStamp)
      {
         super(stamps);
         setComponentOrientation(orientation);
         //allocate vertical space of 5 rows minimum
         setVisibleRowCount(5);
         setCellRenderer(new StampCellRenderer());
         // Single selection is needed because edit, delete and the listener all work on one
         // getSelectedValue.
         this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         this.setSelectedValue(defaultStamp, true);
      }

      // preferred width is the width of a 16 character sample string
      public Dimension getPreferredSize()
      {
         // Keeps the height worked out from the five visible rows and replaces only the width.
         Dimension dim = super.getPreferredSize();
         dim.width = getFontMetrics(getFont()).stringWidth("ABCDEFGHIJKLMNOP");
         return dim;
      }

   }

   /**
    * Returns the live Vector, which may be the shared static default list, so callers' changes
    * show up in the list and in the panel's own operations.
    */
   public Vector getAvailableStamps()
   {
      return availableStamps;
   }

   /**
    * Sets the available stamps selection list
    * @param <code>stamps</code> Stamps to be added to the stamp selection list.
    */
   public void setAvailableStamps(Vector stamps)
   {
      if (stamps == null)
      {
         return;
      }

      // The given Vector is used as is, so later adds and deletes change the caller's Vector too.
      this.availableStamps = stamps;

      // Clearing the selection here fires the listener with null; setDefaultStamp then selects an
      // entry again, and that entry is applied to the annotation.
      stampList.setListData(this.availableStamps);

      setDefaultStamp(
              CMBStampAnnotation.defaultText,
              CMBStampAnnotation.defaultBorderColor,
              CMBStampAnnotation.defaultBorderWidth,
              CMBStampAnnotation.defaultFillColor,
              CMBStampAnnotation.defaultAngle,
              CMBStampAnnotation.defaultFont);

      if ( availableStamps.size()>1 )
      {
         deleteStamp.setEnabled(true);
      } else
      {
         deleteStamp.setEnabled(false);
      }
   }

   /**
    * Sets the default stamp selection for this panel.
    * The default stamp selection will be highlighted
    * in the stamp selection list, and used to fire
    * a preview window of the selected default stamp.
    *
    * @param <code>stampText</code>    Default stamp text.
    * @param <code>borderColor</code>  Default stamp border color.
    * @param <code>borderWidth</code>  Default stamp border width.
    * @param <code>fillColor</code>    Default stamp fill color.
    * @param <code>stampAngle</code>   Default stamp angle in degrees.
    * @param <code>stampFont</code>    Default stamp font.
    */
   public void setDefaultStamp(
           String stampText,
           Color borderColor,
           int borderWidth,
           Color fillColor,
           int stampAngle,
           Font stampFont)
   {
      Object compareStamp = null; // StampObject
      // The loop condition stops at the first match, so with duplicate presets the earliest one is
      // selected.
      for (int i=0; (i<availableStamps.size()) && (compareStamp==null); i++)
      {
         StampObject availableStamp = (StampObject) availableStamps.elementAt(i);
         // Check each object in the availableStamps vector against the given default stamp
         boolean foundDefault = true; // Assume the default stamp
         // Check all properties of the availableStamp for a match
         // against the default stamp properties
         if (!availableStamp.stampText.equals(stampText))
         {
            foundDefault = false;
         } else if (!availableStamp.borderColor.equals(borderColor))
         {
            foundDefault = false;
         } else if (availableStamp.borderWidth!=borderWidth)
         {
            foundDefault = false;
         } else if (!availableStamp.fillColor.equals(fillColor))
         {
            foundDefault = false;
         } else if (availableStamp.stampAngle!=stampAngle)
         {
            foundDefault = false;
         } else if (!availableStamp.stampFont.equals(stampFont))
         {
            foundDefault = false;
         }

         if (foundDefault)
         {
            compareStamp = availableStamps.elementAt(i);
         }
      }

      if (compareStamp!=null)
      {
         stampList.setSelectedValue(compareStamp, true);
      } else
      {
         stampList.setSelectedIndex(0);
      }
   }

    /**
     * Copies the annotation's values into the selected preset unless this panel caused the change,
     * then refreshes the preview and repaints the list so its row shows the new text.
     */
    public void handleAnnPropChangedEvent(CMBPageAnnotation anno)
    {
        StampObject selectedStamp = (StampObject) stampList.getSelectedValue();
        if(selectedStamp == null) return;

        if (!updatingAnnotationValues)
            selectedStamp.updateValuesFromAnnotation(theStamp);

        previewLabel.setStampObject(selectedStamp);
        stampList.paintImmediately(stampList.getVisibleRect());

    }

    public void handleAnnPropWillChangeEvent(CMBPageAnnotation currentAnn)
    {
        // The annotation is told to apply changes immediately only while this panel's window
        // exists and is visible.
        if (javax.swing.SwingUtilities.getWindowAncestor(this) != null && javax.swing.SwingUtilities.getWindowAncestor(this).isVisible())
            currentAnn.setApplyNow(true);
    }


    /**
     * Closes only the dialogs still held in the fields; the add and edit methods clear those
     * fields once their dialog returns.
     */
    public void dispose()
    {
       if (newStampDialog==null)
       {
          // Keep going
       } else
       {
          newStampDialog.dispose();
       }

       if (editStampDialog==null)
       {
          // Keep going
       } else
       {
          editStampDialog.dispose();
       }
    }

}
