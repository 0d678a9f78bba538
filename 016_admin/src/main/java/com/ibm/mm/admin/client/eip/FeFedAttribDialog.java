/*
 * Builds the shared form for defining a federated attribute, either as a new attribute or by
 * picking an entity and one of its attributes that already exist in the federated datastore. The
 * constructor creates the widgets, lays them out, fills the type combo from FeAttribTypeMap,
 * attaches the subclass and base listeners and applies defaults, in that order, because each step
 * uses fields the earlier ones set. Choosing the existing-attribute radio button creates an
 * FeEntityAttribListModel and registers the dialog as its Observer, and update() then fills the
 * combos and input fields from the model's numbered notifications. Choosing a type enables only
 * the length, precision/scale or min/max fields that type uses. The protected getters read those
 * fields back and return -1 for blank or disabled ones, while subclasses supply addEvents,
 * _updateModel and _reInitAttrState.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

//
//
//*****************************************************************************
//
// Module:			Field Editor Federated Attribute Definition Dialog Base Class
//
// Description:		displays and accepts data entry for a clicked on federated
//					attribute or the creation of a new federated attribute
//
//---------------------------------------------------------------------------
abstract class FeFedAttribDialog extends CsaDialogBaseEIP
                                  implements Observer, DKConstant, FeConstants
{
   //<editor-fold defaultstate="collapsed" desc=" copyright ">
   private static final String copyright =
   "Acme Enterprise Information Portal for Multiplatforms V7.1 " +
   "(program number 5648-D03)" + "\n" +
   "(c) Copyright Acme Corp. 1998, 1999, 2000." + "\n" +
   "Licensed Materials - Property of Acme" + "\n" +
   "All Rights Reserved."  + "\n" +
   "US Government Users Restricted Rights -"               + "\n" +
   "Use, duplication or disclosure restricted by GSA ADP " +
   "Schedule"                                              + "\n" +
   "Contract with Acme Corporation";
   //</editor-fold>

   //---------------
   // Command types
   //---------------
   protected ButtonGroup    buttonGroup     = null;
   /**
    * Selected by setState, so a freshly built dialog starts in new-attribute mode; its listener in
    * addBaseEvents acts only when bNewAttr is false, so clicking it while already selected does
    * nothing.
    */
   protected JRadioButton   newRadioButton = null; // Add New
   /**
    * Disabled in layoutComponents when _getFedEntCount returns zero, which includes the case where
    * listing the entities throws, so existing mode is reachable only when the datastore reports
    * entities.
    */
   protected JRadioButton   existingRadioButton   = null; // Select Existing
   protected JLabel         fedEntityLabel  = null; // Federated Entity
   protected JLabel         fedAttribLabel  = null; // Federated Attribute
   /**
    * Filled by update() on notification 0; its item listener reloads fedAttribComboBox with the
    * attributes of whichever entity becomes selected.
    */
   protected JComboBox      fedEntityComboBox     = null; // Combo Box for Fed Entity
   /**
    * Filled by the entity listener or by update() on notification 1; a change of selection here
    * loads that attribute into the input fields through AttrCBItemListener.
    */
   protected JComboBox      fedAttribComboBox     = null; // Combo Box for Fed Attr

   //---------------------
   // Attribute Input Info
   //---------------------
   private JLabel           nameLabel         = null; // Name
   /**
    * Plain labels kept private because only this class enables, disables and repaints them
    * alongside their fields.
    */
   private JLabel           descLabel         = null; // Description
   private JLabel           typeLabel         = null; // Type
   private JLabel           lengthLabel       = null; // Length
   private JLabel           precisionLabel    = null; // Dec Precision
   private JLabel           minLabel          = null; // Numerical Min
   private JLabel           scaleLabel        = null; // Dec Scale
   private JLabel           maxLabel          = null; // Numerical Max
   /**
    * Limited to 251 characters in createComponents; pressing Enter in this field clicks OK through
    * the Click listener.
    */
   protected SajCmnVerifyTextField nameTF            = null;
   protected SajCmnVerifyTextField descTF            = null;
   /**
    * Takes non-negative numbers only; its character limit starts at 10 and the type listener
    * changes it per type, for example to 4 for type constant 1 and 3 for type constant 2.
    */
   protected SajCmnVerifyTextField lengthTF          = null; // Length
   protected SajCmnVerifyTextField precisionTF       = null; // Dec Prec
   /**
    * Unlike length, precision and scale, setAllowNegNumbers(false) is not applied here, and getMin
    * handles a leading minus sign itself, rewriting out-of-range text in place.
    */
   protected SajCmnVerifyTextField minTF             = null; // Min
   protected SajCmnVerifyTextField scaleTF           = null; // Dec Scale
   protected SajCmnVerifyTextField maxTF             = null; // Max
   /**
    * Its mnemonic is the fixed character '1', shown in the label as " ( 1 )", instead of the key
    * from the resource pair used by the other boxes.
    */
   protected JCheckBox      nullCheckBox = null; // nullable check box
   protected JCheckBox      queryCheckBox = null; // queryable check box
   protected JCheckBox      updateCheckBox = null; // updatable check box
   /**
    * Enabled and disabled with the other three flag boxes by every enableComponentsFor... method.
    */
   protected JCheckBox      tsearchCheckBox      = null; // text search check box
   protected JComboBox      typeComboBox        = null; // types combo box

   /**
    * Null until the user first switches to existing-attribute mode; each such switch replaces it
    * with a fresh model that this dialog observes, and the entity listener, update() and
    * _refreshAttribInfo all read it.
    */
   protected FeEntityAttribListModel entAttrListModel = null;
   /**
    * Set as the last constructor step; the anonymous listeners pass it to the model as observer,
    * to setState, and to the exception handler as the parent dialog.
    */
   private FeFedAttribDialog thisDialog = null;
   /**
    * Kept in a field so the entity listener can add it to fedAttribComboBox again in its finally
    * block.
    */
   private AttrCBItemListener attrCBItemListener = null;
   /**
    * True while in new-attribute mode; each radio listener compares it first, so only a real
    * change of mode clears fields or builds a model.
    */
   private boolean bNewAttr = true;
   /**
    * Held so it stays attached to fedEntityComboBox through the dialog's life; it is installed
    * once in addBaseEvents.
    */
   private ItemListener entityCBItemListener = null;
   /**
    * Kept in a field so resetTypeComboBox can detach it while removeAllItems runs, so clearing the
    * combo does not run the type rules once per removed item.
    */
   private ItemListener typeCBItemListener = null;
   /**
    * Type keys from FeAttribTypeMap.getFedTypes in combo order; getType_2 and the type listener
    * turn a combo index into a key through it.
    */
   private Vector typeList = new Vector();
   /**
    * Display names parallel to typeList, index for index; setType and the type listener use it to
    * find an index from a shown name.
    */
   private Vector typeNameList = new Vector();
   /**
    * Owner window handed to CsaDKExceptionHandler.handle so datastore errors are shown over it.
    */
   private JFrame frame = null;

   //*************************************************************************
   //
   //---------------------------------------------------------------
   // abstract base constructor used by add/modify attribute dialogs
   //---------------------------------------------------------------
   //
   public FeFedAttribDialog(JFrame owner, CsaDialogBaseEIP parent, String title)
   {
      // The base dialog is constructed first, so getUserPanel and okButton are available to the
      // layout and listener steps below.
      super(owner, parent, title);

      this.frame = owner;

      // layoutComponents places the widgets createComponents builds, so these two must stay first
      // and in this order.
      createComponents();
      layoutComponents();
      // Runs before any listener is attached, so the first added type becomes selected without the
      // type listener running and the type-specific fields keep their initial enabled state until
      // a later type change.
      setTypeComboBox();
      addEvents();
      // addEvents, the subclass hook, runs just before this; because both are called from this
      // constructor, a subclass implementation of addEvents runs before the subclass's own field
      // initializers.
      addBaseEvents();
      // Defaults go in after the listeners exist; setSelected and setText here do not fire the
      // action or item listeners, so no mode switch or model update happens.
      setState();

      // Sizes the dialog once layout and default texts are in place.
      pack();
      // Set last; the listeners that read it only run after construction has finished.
      thisDialog = this;
   }

   //*************************************************************************
   //
   // getter functions for components in the extension class used for
   // attribute definition and modification
   //
   //*************************************************************************
   protected String getAttrName()
   {
      // Trimmed, so leading or trailing blanks never reach the model; an empty field yields an
      // empty string.
      return nameTF.getText().trim();
   }
   //*************************************************************************
   protected String getDescription()
   {
      // Trimmed the same way as the name.
      return descTF.getText().trim();
   }
   //*************************************************************************
   protected int getLength()
   {
      // -1 stands for no value: it is returned for a blank field, for a negative number, and
      // whenever the field is disabled because the selected type has no length.
      int theLength = -1;

      if (lengthTF.getText().trim().length() != 0)
      {
         // Integer.parseInt throws NumberFormatException for text beyond the int range, such as
         // 9999999999 within the 10-character limit; this method lets that exception reach the
         // caller.
         theLength = Integer.parseInt(lengthTF.getText().trim());
      }

      // The enabled check comes after parsing, so text left in a disabled field is still parsed
      // and then ignored.
      if ((theLength < 0) || (!lengthTF.isEnabled()))
      {
         return -1;
      }
      else
      {
         // Reached only for an enabled field holding a number from 0 upward, e.g. text " 32 "
         // returns 32.
         return theLength;
      }
   }
   //*************************************************************************
   protected int getPrecision()
   {
      // Same rules as getLength: blank, negative or disabled all give -1.
      int precision = -1;

      if (precisionTF.getText().trim().length() != 0)
      {
         precision = Integer.parseInt(precisionTF.getText().trim());
      }

      // Disabled applies to every type except the decimal-style case that
      // enableComponentsForDecimalType turns on.
      if ((precision < 0) || (!precisionTF.isEnabled()))
      {
         return -1;
      }
      else
      {
         // A precision of 0 is a valid result here, distinct from the -1 used for no value.
         return precision;
      }
   }
   //*************************************************************************
   protected int getMin()
   {
      // Starts at -1 so a blank field or a lone minus sign, which the user may be partway through
      // typing, yields -1; unlike getLength, a parsed negative bound is returned as is.
      int min = -1;

      // The check for a bare "-" avoids passing it to parseInt, which would otherwise land in the
      // overflow handling below.
      if ((minTF.getText().trim().length() != 0) &&
          (!minTF.getText().trim().equals("-"))
         )
      {
         try
         {
            // A successful parse keeps the typed value unless the clamp below applies.
            min = Integer.parseInt(minTF.getText().trim());

            // For type constant 3 the bound is clamped to -32768..32767 and the field text
            // rewritten to match, e.g. 40000 becomes 32767 and -40000 becomes -32768.
            if ((getType_2() == 3)
                && (
                    (min > 32767) ||
                    (min < -32768)
                   )
               )
            {
               // The sign of the typed text decides which end of the range to clamp to.
               if (minTF.getText().trim().startsWith("-"))
               {
                  if (getType_2() == 4)
                  {
                     minTF.setText(
                     Integer.toString(Integer.MIN_VALUE));

                     min = Integer.MIN_VALUE;
                  }
                  else
                  {
                     minTF.setText(
                     Integer.toString(-32768));

                     min = -32768;
                  }
               }
               else
               {
                  if (getType_2() == 4)
                  {
                     minTF.setText(
                     Integer.toString(Integer.MAX_VALUE));

                     min = Integer.MAX_VALUE;
                  }
                  else
                  {
                     minTF.setText(
                     Integer.toString(32767));

                     min = 32767;
                  }
               }
            }
         }
         catch(java.lang.NumberFormatException mine)
         {
            // Text that does not parse, such as a number beyond the int range, is replaced by
            // Integer.MIN_VALUE or MAX_VALUE according to its sign whatever the type, e.g.
            // -9999999999 becomes -2147483648 in both the field and the result.
            if (minTF.getText().trim().startsWith("-"))
            {
               minTF.setText(Integer.toString(Integer.MIN_VALUE));
               min = Integer.MIN_VALUE;
            }
            else
            {
               minTF.setText(Integer.toString(Integer.MAX_VALUE));
               min = Integer.MAX_VALUE;
            }
         }
      }

      // Disabled means the selected type takes no bounds, so -1 is returned even though the text
      // may already have been rewritten above.
      if (!minTF.isEnabled())
      {
         return -1;
      }
      else
      {
          // May be any int, including -1 typed by the user, which callers cannot tell apart from
          // no value.
          return min;
      }
   }
   //*************************************************************************
   protected int getMax()
   {
      // Same blank and lone-minus handling as getMin, giving -1.
      int max = -1;

      if ((maxTF.getText().trim().length() != 0) &&
          (!maxTF.getText().trim().equals("-"))
         )
      {
         try
         {
            max = Integer.parseInt(maxTF.getText().trim());

            // Same clamp as getMin for type constant 3, e.g. 70000 becomes 32767.
            if ((getType_2() == 3)
                && (
                    (max > 32767) ||
                    (max < -32768)
                   )
               )
            {
               // The sign of the typed text picks the end of the range.
               if (maxTF.getText().trim().startsWith("-"))
               {
                  if (getType_2() == 4)
                  {
                     maxTF.setText(
                     Integer.toString(Integer.MIN_VALUE));

                     max = Integer.MIN_VALUE;
                  }
                  else
                  {
                     maxTF.setText(
                     Integer.toString(-32768));

                     max = -32768;
                  }
               }
               else
               {

                  if (getType_2() == 4)
                  {
                     maxTF.setText(
                     Integer.toString(Integer.MAX_VALUE));

                     max = Integer.MAX_VALUE;
                  }
                  else
                  {
                     maxTF.setText(
                     Integer.toString(32767));

                     max = 32767;
                  }
               }
            }
         }
         catch(java.lang.NumberFormatException mine)
         {
            // Unlike getMin, the fallback for unparseable text depends on the type: type constant
            // 4 gets the int extremes and any other type -32768 or 32767, e.g. 9999999999 under
            // type 4 becomes 2147483647.
            if (maxTF.getText().trim().startsWith("-"))
            {
               if (getType_2() == 4)
               {
                  maxTF.setText(Integer.toString(
                  Integer.MIN_VALUE));

                  max = Integer.MIN_VALUE;
               }
               else
               {
                  maxTF.setText(Integer.toString(
                  -32768));

                  max = -32768;
               }
            }
            else
            {
               if (getType_2() == 4)
               {
                  maxTF.setText(Integer.toString(
                  Integer.MAX_VALUE));

                  max = Integer.MAX_VALUE;
               }
               else
               {
                  maxTF.setText(Integer.toString(
                  32767));

                  max = 32767;
               }
            }
         }
      }

      // As in getMin, disabled wins over any value, including one just written back into the
      // field.
      if (!maxTF.isEnabled())
      {
         return -1;
      }
      else
      {
         // Any int, possibly a clamped value written back to maxTF above.
         return max;
      }
   }
   //*************************************************************************
   protected int getScale()
   {
      // Same rules as getLength and getPrecision: blank, negative or disabled gives -1.
      int scale = -1;

      if (scaleTF.getText().trim().length() != 0)
      {
         scale = Integer.parseInt(scaleTF.getText().trim());
      }

      // Enabled only together with precision, by enableComponentsForDecimalType.
      if ((scale < 0) || (!scaleTF.isEnabled()))
      {
         return -1;
      }
      else
      {
         // 0 is a valid scale and is also the default setState writes.
         return scale;
      }
   }
   //*************************************************************************
   protected boolean isNullable()
   {
      // The flag getters read the box regardless of whether it is enabled, unlike the numeric
      // getters.
      return nullCheckBox.isSelected();
   }
   //*************************************************************************
   protected boolean isUpdatable()
   {
      // Read as is; no type disables only this box.
      return updateCheckBox.isSelected();
   }
   //*************************************************************************
   protected boolean isQueryable()
   {
      return queryCheckBox.isSelected();
   }
   //*************************************************************************
   protected boolean isTextSearchable()
   {
      return tsearchCheckBox.isSelected();
   }
   //*************************************************************************
   protected short getType_2()
   {
      int index;
      String typeStr;

      if (typeComboBox.getSelectedItem() != null)
      {
         index   = typeComboBox.getSelectedIndex();
         // Relies on typeList being in combo order; resetTypeComboBox rebuilds the items from the
         // same getFedTypes order without touching typeList, which keeps the indices aligned.
         typeStr = (String)typeList.elementAt(index);

         // Maps the selected combo position back to its FeAttribTypeMap key through typeList and
         // then to the type constant used by the clamp logic and the type listener.
         return FeAttribTypeMap.getConstant(typeStr);
      }
      else
      {
         // return a default type
         return 2;
      }
   }

   //*************************************************************************
   //
   // setter functions for components in the extension class used for
   // attribute definition and modification
   //
   //*************************************************************************
   protected void setAttrName(String name)
   {
      // The setters write raw text with no checks; the getters do all parsing and clamping when
      // the values are read.
      nameTF.setText(name);
   }
   //*************************************************************************
   protected void setDesc(String desc)
   {
      descTF.setText(desc);
   }
   //*************************************************************************
   protected void setLength(String length)
   {
      // Receives numbers from update() and _refreshAttribInfo as strings, and an empty string from
      // _clearInputFields.
      lengthTF.setText(length);
   }
   //*************************************************************************
   protected void setPrecision(String precision)
   {
      precisionTF.setText(precision);
   }
   //*************************************************************************
   protected void setMin(String min)
   {
      // Writing "" here makes getMin return -1 until the user types a bound.
      minTF.setText(min);
   }
   //*************************************************************************
   protected void setMax(String max)
   {
      maxTF.setText(max);
   }
   //*************************************************************************
   protected void setScale(String scale)
   {
      scaleTF.setText(scale);
   }
   //*************************************************************************
   protected void setNullable(boolean nullable)
   {
      nullCheckBox.setSelected(nullable);
   }
   //*************************************************************************
   protected void setUpdatable(boolean updatable)
   {
      updateCheckBox.setSelected(updatable);
   }
   //*************************************************************************
   protected void setQueryable(boolean queryable)
   {
      queryCheckBox.setSelected(queryable);
   }
   //*************************************************************************
   protected void setTextSearchable(boolean tsearchable)
   {
      tsearchCheckBox.setSelected(tsearchable);
   }
   //*************************************************************************
   protected void setType(String type)
   {
      // get index of the type name
      int index = typeNameList.indexOf(type);

      // based on index set type combo box
      typeComboBox.setSelectedIndex(index);
   }
   //*************************************************************************
   abstract protected void addEvents();
   //*************************************************************************
   protected void setState()
   {
      // Puts the dialog into new-attribute defaults; setSelected does not fire the radio's
      // ActionListener, so calling this from that listener does not re-enter it.
      newRadioButton.setSelected(true);

      // The selection combos stay locked in new mode; enableComponentsForExistingAttrib unlocks
      // them.
      fedEntityComboBox.setEnabled(false);
      fedAttribComboBox.setEnabled(false);

      // set the default values
      setMin("0");
      // Defaults are min 0, max 0, scale 0, precision 5 and length 10; they stay in the fields
      // even for types that disable them, where the getters return -1.
      setMax("0");
      setScale("0");
      setPrecision("5");
      setLength("10");

      // Only queryable is forced on; the other flags keep their state, which after
      // _clearInputFields means unchecked.
      setQueryable(true);
   }
   //*************************************************************************
   protected void setTypeComboBox()
   {
      // Adds one entry per federated type to typeComboBox, typeList and typeNameList in the same
      // order, so index i means the same type in all three; a second call would append a second
      // copy to each.
      String[] fedTypes = FeAttribTypeMap.getFedTypes();
      String szName = null;

      // create list of types
      for (int i = 0; i < fedTypes.length; ++i)
      {
         // get type string
         szName = (String)FeResourceManager.getString(fedTypes[i]);
         // Adding the first item to the empty combo also selects it.
         typeComboBox.addItem(szName);
         typeList.addElement(fedTypes[i]);
         typeNameList.addElement(szName);
      }
   }
   //*************************************************************************
   protected void resetTypeComboBox()
   {
      // rebuild typeComboBox with the federated types
      typeComboBox.removeItemListener(typeCBItemListener);
      // Only the combo items are rebuilt here; typeList and typeNameList keep the entries from
      // setTypeComboBox.
      typeComboBox.removeAllItems();
      // The listener is back before the new items go in, so adding the first item, which selects
      // it, runs the type rules and calls _updateModel.
      typeComboBox.addItemListener(typeCBItemListener);

      // get fed only types
      String[] fedTypes = FeAttribTypeMap.getFedTypes();

      // create list of types
      for (int i = 0; i < fedTypes.length; ++i)
      {
         // get type string
         typeComboBox.addItem((String)FeResourceManager.getString(fedTypes[i]));
      }
   }
   //*************************************************************************
   //
   // private helper functions
   //
   //*************************************************************************
   private void createComponents()
   {
      // create components
      buttonGroup = new ButtonGroup();

      // new field
      SajCmnStringKeyPair skp = (SajCmnStringKeyPair)FeResourceManager.getString("ADD_FED_ATTRIB");
      // Every label and mnemonic comes from a SajCmnStringKeyPair resource; the radio buttons take
      // the key directly, while the labels below skip setDisplayedMnemonic when the key is
      // VK_SPACE.
      newRadioButton =
            new JRadioButton(skp.string);

      // Mnemonic for switching to new-attribute mode from the keyboard.
      newRadioButton.setMnemonic(skp.key);

      // select an existing field
      skp = (SajCmnStringKeyPair)FeResourceManager.getString("SEL_FED_ATTRIB");
      existingRadioButton =
            new JRadioButton(skp.string);

      existingRadioButton.setMnemonic(skp.key);

      // Grouping makes the two modes mutually exclusive, so selecting one deselects the other.
      buttonGroup.add(newRadioButton);
      buttonGroup.add(existingRadioButton);

      // Fed Entity
      skp = (SajCmnStringKeyPair)FeResourceManager.getString("FED_ENT_LABEL");
      // Label text for the entity selector; its mnemonic moves focus to the combo through
      // setLabelFor.
      fedEntityLabel = new JLabel(skp.string);
      fedEntityComboBox = new JComboBox();

      if (skp.key != KeyEvent.VK_SPACE)
      {
         fedEntityLabel.setDisplayedMnemonic(skp.key);
      }

      // Lets the label's mnemonic move keyboard focus to the combo it names.
      fedEntityLabel.setLabelFor(fedEntityComboBox);

      // Fed Attribute
      skp = (SajCmnStringKeyPair)FeResourceManager.getString("FED_ATTR_LABEL");
      fedAttribLabel = new JLabel(skp.string);
      fedAttribComboBox = new JComboBox();

      if (skp.key != KeyEvent.VK_SPACE)
      {
         fedAttribLabel.setDisplayedMnemonic(skp.key);
      }

      fedAttribLabel.setLabelFor(fedAttribComboBox);

     //-------------------------------
     // Attribute Name Label/TextField
     //-------------------------------
      skp = (SajCmnStringKeyPair)FeResourceManager.getString("NAME");
      // The name and description pairs follow the same label, field, mnemonic and setLabelFor
      // pattern.
      nameLabel  = new JLabel( skp.string );
      nameTF      = new SajCmnVerifyTextField( 15 );
      // 251 characters is the cap for both name and description.
      nameTF.setMaxChars( 251 );

      if ( skp.key != KeyEvent.VK_SPACE )
      {
         nameLabel.setDisplayedMnemonic( skp.key );
      }

      nameLabel.setLabelFor( nameTF );

     //---------------------------------
     // Attribute Desc Label/TextField
     //---------------------------------
      skp = (SajCmnStringKeyPair)FeResourceManager.getString("DESC");
      // Description field, capped like the name at 251 characters.
      descLabel = new JLabel( skp.string );
      descTF     = new SajCmnVerifyTextField( 15 );
      descTF.setMaxChars( 251 );

      if ( skp.key != KeyEvent.VK_SPACE )
      {
         descLabel.setDisplayedMnemonic( skp.key );
      }

      descLabel.setLabelFor( descTF );

     //---------------------
     // Attribute Type ComboBox
     //---------------------
      skp = (SajCmnStringKeyPair)FeResourceManager.getString("TYPE");
      // The type combo is empty here; setTypeComboBox fills it after layout.
      typeLabel = new JLabel( skp.string );
      typeComboBox = new JComboBox();

      if ( skp.key != KeyEvent.VK_SPACE )
      {
         typeLabel.setDisplayedMnemonic( skp.key );
      }

      typeLabel.setLabelFor( typeComboBox );

     //--------------------------------------
     // Attribute Length Label/TextField
     //--------------------------------------
      skp = (SajCmnStringKeyPair)FeResourceManager.getString("LENGTH");
      // Length, precision and scale accept non-negative numbers only.
      lengthLabel = new JLabel( skp.string );
      lengthTF    = new SajCmnVerifyTextField( 15 );
      lengthTF.setAllowNumbersOnly( true );
      lengthTF.setAllowNegNumbers( false );
      // 10 characters until the type listener narrows it, e.g. to 4 or 3.
      lengthTF.setMaxChars( 10 );

      if ( skp.key != KeyEvent.VK_SPACE )
      {
         lengthLabel.setDisplayedMnemonic( skp.key );
      }

      lengthLabel.setLabelFor( lengthTF );

     //------------------------------------
     // Attribute Precision Label/TextField
     //------------------------------------
      skp = (SajCmnStringKeyPair)FeResourceManager.getString("PRECISION");
      precisionLabel = new JLabel( skp.string );
      precisionTF     = new SajCmnVerifyTextField( 15 );
      precisionTF.setAllowNumbersOnly( true );
      precisionTF.setAllowNegNumbers( false );
      // Precision and scale take at most 2 digits, so 99 is the largest value they can hold.
      precisionTF.setMaxChars( 2 );

      if ( skp.key != KeyEvent.VK_SPACE )
      {
         precisionLabel.setDisplayedMnemonic( skp.key );
      }

      precisionLabel.setLabelFor( precisionTF );

     //------------------------------------
     // Attribute Scale Label/TextField
     //------------------------------------
      skp = (SajCmnStringKeyPair)FeResourceManager.getString("SCALE");
      scaleLabel   = new JLabel( skp.string );
      scaleTF      = new SajCmnVerifyTextField( 15 );
      scaleTF.setAllowNumbersOnly( true );
      scaleTF.setAllowNegNumbers( false );
      scaleTF.setMaxChars( 2 );

      if ( skp.key != KeyEvent.VK_SPACE )
      {
         scaleLabel.setDisplayedMnemonic( skp.key );
      }

      scaleLabel.setLabelFor( scaleTF );

     //------------------------------------
     // Attribute Min Label/TextField
     //------------------------------------
      skp = (SajCmnStringKeyPair)FeResourceManager.getString("MIN");
      // Min and max start at 10 characters; the type listener changes them to 6 or to 11 and 10.
      minLabel = new JLabel( skp.string );
      minTF     = new SajCmnVerifyTextField( 15 );
      minTF.setAllowNumbersOnly( true );
      minTF.setMaxChars( 10 );

      if ( skp.key != KeyEvent.VK_SPACE )
      {
         minLabel.setDisplayedMnemonic( skp.key );
      }

      minLabel.setLabelFor( minTF );

     //------------------------------------
     // Attribute Max Label/TextField
     //------------------------------------
      skp = (SajCmnStringKeyPair)FeResourceManager.getString("MAX");
      maxLabel   = new JLabel( skp.string );
      maxTF      = new SajCmnVerifyTextField( 15 );
      maxTF.setAllowNumbersOnly( true );
      maxTF.setMaxChars( 10 );

      if ( skp.key != KeyEvent.VK_SPACE )
      {
         maxLabel.setDisplayedMnemonic( skp.key );
      }

      maxLabel.setLabelFor( maxTF );

     //-----------------------
     // Nullable Checkbox
     //-----------------------
     skp = (SajCmnStringKeyPair)FeResourceManager.getString("NULLABLE");
     // The suffix " ( 1 )" shows the fixed mnemonic in the label, since this box does not use the
     // resource key.
     nullCheckBox = new JCheckBox( skp.getString() + " ( 1 )" );
     nullCheckBox.setMnemonic( '1' );

     //-----------------------
     // Updateable Checkbox
     //-----------------------
     skp = (SajCmnStringKeyPair)FeResourceManager.getString("UPDATEABLE");
     // The updatable, queryable and text-search boxes use the resource key as mnemonic without the
     // VK_SPACE check the labels apply.
     updateCheckBox = new JCheckBox( skp.string );
     updateCheckBox.setMnemonic( skp.key );

     //-----------------------
     // Queryable Checkbox
     //-----------------------
     skp = (SajCmnStringKeyPair)FeResourceManager.getString("QUERYABLE");
     queryCheckBox = new JCheckBox( skp.string );
     queryCheckBox.setMnemonic( skp.key );

     //-----------------------
     // Text Searchable Checkbox
     //-----------------------
     skp = (SajCmnStringKeyPair)FeResourceManager.getString("SEARCHABLE");
     tsearchCheckBox = new JCheckBox( skp.string );
     tsearchCheckBox.setMnemonic( skp.key );
   }
   //*************************************************************************
   private void layoutComponents()
   {
      // layout components
      Container fedAttrPanel = new JPanel();
      // Three stacked sections go into the user panel: the mode and selection grid, the name,
      // description and type grid, and a titled box with type parameters on the left and the flag
      // boxes on the right.
      fedAttrPanel.setLayout(new GridBagLayout());

      // Add/Edit button panel
      SajCmnUtilities.gridBagLayoutHelper
                    (    fedAttrPanel,
                         newRadioButton,
                         0, 0,    // gridx,  gridy
                         1, 1,   // gwidth, gheight
                         GridBagConstraints.HORIZONTAL,
                         GridBagConstraints.CENTER,
                         new Insets(10, 10, 20, 0),
                         0, 0,    // padX,   padY
                         0.5, 1.0 // wx,     wy
                       );
      // Radio buttons share row 0 with equal weights so each takes half the width.
      SajCmnUtilities.gridBagLayoutHelper
                    (   fedAttrPanel,
                        existingRadioButton,
                        1, 0,
                        1, 1,
                        GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.CENTER,
                        new Insets(10, 10, 20, 0),
                        0, 0,
                        0.5, 1.0
                    );
      // Fed Entity
      SajCmnUtilities.gridBagLayoutHelper
                    (    fedAttrPanel,
                         fedEntityLabel,
                         0, 1,    // gridx,  gridy
                         1, 1,   // gwidth, gheight
                         GridBagConstraints.HORIZONTAL,
                         GridBagConstraints.WEST,
                         new Insets(10, 30, 0, 0),
                         0, 0,    // padX,   padY
                         0.5, 1.0 // wx,     wy
                       );
      SajCmnUtilities.gridBagLayoutHelper
                    (   fedAttrPanel,
                        fedEntityComboBox,
                        1, 1,
                        1, 1,
                        GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.WEST,
                        new Insets(10, 10, 0, 30),
                        0, 0,
                        0.5, 1.0
                    );
      // Fed Attribute
      SajCmnUtilities.gridBagLayoutHelper
                    (    fedAttrPanel,
                         fedAttribLabel,
                         0, 2,    // gridx,  gridy
                         1, 1,   // gwidth, gheight
                         GridBagConstraints.HORIZONTAL,
                         GridBagConstraints.WEST,
                         new Insets(10, 30, 20, 0),
                         0, 0,    // padX,   padY
                         0.5, 1.0 // wx,     wy
                       );
      SajCmnUtilities.gridBagLayoutHelper
                    (   fedAttrPanel,
                        fedAttribComboBox,
                        1, 2,
                        1, 1,
                        GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.WEST,
                        new Insets(10, 10, 20, 30),
                        0, 0,
                        0.5, 1.0
                    );

      // Calls the datastore while building the layout; a count of zero leaves existing mode
      // unavailable for the life of the dialog.
      if (_getFedEntCount() == 0)
      {
         existingRadioButton.setEnabled(false);
      }
      else
      {
         existingRadioButton.setEnabled(true);
      }

     //---------------------------------------------------
     // Add the Attribute Label/TextField components to the panel
     //---------------------------------------------------
     Container attrComponentPanel = new JPanel();
     // Second section: name, description and type in label and field columns.
     attrComponentPanel.setLayout(new GridBagLayout());

     SajCmnUtilities.gridBagLayoutHelper( attrComponentPanel, nameLabel,  0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, 15, 0, 0),  0, 0, .5, 1);
     SajCmnUtilities.gridBagLayoutHelper( attrComponentPanel, nameTF,      1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, 10, 0, 15), 0, 0, .5, 1);
     SajCmnUtilities.gridBagLayoutHelper( attrComponentPanel, descLabel,  0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, 15, 0, 0),  0, 0, .5, 1);
     SajCmnUtilities.gridBagLayoutHelper( attrComponentPanel, descTF,      1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, 10, 0, 15), 0, 0, .5, 1);
     SajCmnUtilities.gridBagLayoutHelper( attrComponentPanel, typeLabel,  0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, 15, 0, 0),  0, 0, .5, 1);
     SajCmnUtilities.gridBagLayoutHelper( attrComponentPanel, typeComboBox,1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, 10, 0, 15), 0, 0, .5, 1);



    //---------------------------------------------------------------------
    // Add the type specific param Label/TextField/CheckBoxcomponents to the
    // panel
    //---------------------------------------------------------------------
    JPanel typePropertiesPanel  = new JPanel(new BorderLayout());
    // Titled etched border around the type-specific parameters.
    typePropertiesPanel.setBorder(new TitledBorder(new EtchedBorder(),(String)FeResourceManager.getString("TYPE_PARAMS")));
    JPanel typeParamsPanel      = new JPanel(new GridBagLayout());

    // Labels sit in column 0 anchored west and fields in column 1 anchored east, one row per
    // parameter.
    SajCmnUtilities.gridBagLayoutHelper( typeParamsPanel, lengthLabel,   0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10,  10, 0, 0),  0, 0, .5, 1);
    SajCmnUtilities.gridBagLayoutHelper( typeParamsPanel, lengthTF,       1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, new Insets(10,  10, 0, 0),  0, 0, .5, 1);
    SajCmnUtilities.gridBagLayoutHelper( typeParamsPanel, precisionLabel,0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(15,  10, 0, 0), 0, 0, .5, 1);
    SajCmnUtilities.gridBagLayoutHelper( typeParamsPanel, precisionTF,    1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, new Insets(15,  10, 0, 0), 0, 0, .5, 1);
    SajCmnUtilities.gridBagLayoutHelper( typeParamsPanel, scaleLabel,    0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5,  10, 0, 0),  0, 0, .5, 1);
    SajCmnUtilities.gridBagLayoutHelper( typeParamsPanel, scaleTF,        1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, new Insets(5,  10, 0, 0),  0, 0, .5, 1);
    SajCmnUtilities.gridBagLayoutHelper( typeParamsPanel, minLabel,      0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(15,  10, 0, 0), 0, 0, .5, 1);
    SajCmnUtilities.gridBagLayoutHelper( typeParamsPanel, minTF,          1, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, new Insets(15,  10, 0, 0), 0, 0, .5, 1);
    SajCmnUtilities.gridBagLayoutHelper( typeParamsPanel, maxLabel,      0, 4, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5,  10, 10, 0),  0, 0, .5, 1);
    SajCmnUtilities.gridBagLayoutHelper( typeParamsPanel, maxTF,          1, 4, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, new Insets(5,  10, 10, 0),  0, 0, .5, 1);

    // Four flag boxes stacked in one column.
    JPanel attributeCheckboxPanel = new JPanel(new GridBagLayout());

    SajCmnUtilities.gridBagLayoutHelper( attributeCheckboxPanel, nullCheckBox,     0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10,10,0,0), 0, 0, 1, 1);
    SajCmnUtilities.gridBagLayoutHelper( attributeCheckboxPanel, queryCheckBox,    0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10,10,0,0), 0, 0, 1, 1);
    SajCmnUtilities.gridBagLayoutHelper( attributeCheckboxPanel, updateCheckBox,   0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10,10,10,0), 0, 0, 1, 1);
    SajCmnUtilities.gridBagLayoutHelper( attributeCheckboxPanel, tsearchCheckBox,  0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10,10,10,0), 0, 0, 1, 1);

     //---------------------------------------------------
     // add type panel to the main user panel
     //---------------------------------------------------
     typePropertiesPanel.add(typeParamsPanel,BorderLayout.WEST);
     // Parameters on the west and flags on the east of the titled box.
     typePropertiesPanel.add(attributeCheckboxPanel,BorderLayout.EAST);

     // add the various components to the the userPanel
     Container userPanel = this.getUserPanel();

     // getUserPanel comes from CsaDialogBaseEIP; the sections occupy rows 1 to 3 of it.
     userPanel.setLayout( new GridBagLayout());

     // BOTH fill lets each section stretch with the dialog.
     SajCmnUtilities.gridBagLayoutHelper( userPanel, fedAttrPanel,    0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets( 10, 10, 0, 10), 0, 0, .5, 1);
     SajCmnUtilities.gridBagLayoutHelper( userPanel, attrComponentPanel,  0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets( 10, 10, 0, 10), 0, 0, .5, 1);
     SajCmnUtilities.gridBagLayoutHelper( userPanel, typePropertiesPanel,    0, 3, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets( 10, 10, 0, 10), 0, 0, .5, 1);
   }
   //*************************************************************************
   abstract protected void _updateModel();
   //*************************************************************************
   abstract protected void _reInitAttrState();
   //*************************************************************************
   private void addBaseEvents()
   {
      // radio button listener for adding a new federated attribute
      newRadioButton.addActionListener(new ActionListener()
      {
         // Leaving existing mode: make the fields editable, lock the selection combos, blank
         // everything and apply defaults before the subclass resets its own state.
         public void actionPerformed(ActionEvent ae)
         {
            if (bNewAttr == false)
            {
               bNewAttr = true;
               enableComponentsForNewAttrib(true);
               enableComponentsForExistingAttrib(false);
               // _clearInputFields runs before setState so the defaults overwrite the blanks; in
               // the reverse order the fields would end up empty.
               _clearInputFields();
               thisDialog.setState();
               // Subclass hook, called last so it sees the cleared and defaulted fields.
               _reInitAttrState();
            }
         }
      });

      // radio button listener for editing an existing federated attribute
      existingRadioButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            // Switching to existing mode builds a new model each time, replacing any earlier one.
            if (bNewAttr == true)
            {
               bNewAttr = false;
               enableComponentsForExistingAttrib(true);
               // The input fields stay editable in existing mode as well, so a loaded attribute's
               // values can be changed.
               enableComponentsForNewAttrib(true);
               entAttrListModel = new FeEntityAttribListModel();
               // Registering before any list is requested means the model's notifications reach
               // update() for this load.
               entAttrListModel.addObserver(thisDialog);

               try
               {
                  // update() with notification 0 only appends, so the entity combo is emptied
                  // first.
                  fedEntityComboBox.removeAllItems();

                  // make sure there are fed entities
                  if (entAttrListModel.getEntityList().length != 0)
                  {
                     // Only when the model reports entities: the type combo is rebuilt, which runs
                     // the type listener, and the control buttons are enabled.
                     resetTypeComboBox();
                     setControlButtonsEnabled(true);
                     // Subclass hook to pull the dialog state into its own model.
                     _updateModel();
                  }
               }
               catch(DKException dke)
               {
                  // DKException goes to the GUI handler with the owner frame; any other exception
                  // is handled without a dialog.
                  CsaDKExceptionHandler.handle(frame, thisDialog, dke);
               }
               catch(Exception e)
               {
                  CsaDKExceptionHandler.handleWithoutGUI(e);
               }
            }
         }
      });

      // item listener for accepting changes to a item in fedAttribComboBox
      attrCBItemListener = new AttrCBItemListener();
      // Attached once here; the entity listener adds it again in its finally block.
      fedAttribComboBox.addItemListener(attrCBItemListener);

      // item listener for populating the fedAttribComboBox
      // based on the selected item from fedEntityComboBox
      entityCBItemListener = new ItemListener()
      {
         public void itemStateChanged(ItemEvent ie)
         {
            // Only SELECTED is handled, skipping the DESELECTED event that each change also fires,
            // so the attribute list loads once per change.
            if(ie.getStateChange() == ItemEvent.SELECTED)
            {
               // Buttons stay off until _refreshAttribInfo loads an attribute and turns them back
               // on.
               setControlButtonsEnabled(false);

               String attrList[] = null;
               // The newly selected entity name, as added by update() from the model.
               String fedEntName = (String)ie.getItem();

               if (fedEntName != null)
               {
                  try
                  {
                     // remove all elements from the combo box
                     fedAttribComboBox.removeAllItems();

                     // clear input fields
                     _clearInputFields();

                     // take the name of the fed entity selected and
                     // use it for getting the current fed entity attribs
                     attrList = entAttrListModel.getAttribList(fedEntName);

                     // populate the attrib combo box with this list
                     for (int i = 0; i < attrList.length; ++i)
                     {
                        // Adding the first item selects it, which fires AttrCBItemListener and
                        // loads that attribute, so the fields blanked just above end up showing
                        // the first attribute of the entity.
                        fedAttribComboBox.addItem(attrList[i]);
                     }

                     // Lets the subclass read the now-populated fields.
                     _updateModel();
                  }
                  catch(DKException dke)
                  {
                     // Errors from the model go through the same two handlers as elsewhere in this
                     // class.
                     CsaDKExceptionHandler.handle(frame, thisDialog, dke);
                  }
                  catch(Exception e)
                  {
                     CsaDKExceptionHandler.handleWithoutGUI(e);
                  }
                  finally
                  {
                     // re-add the attrib combo item listener
                     fedAttribComboBox.addItemListener(
                     attrCBItemListener);
                  }
               }
            }
         }
      };
      // Installed after the combo is empty, so it first runs when update() adds entities.
      fedEntityComboBox.addItemListener(entityCBItemListener);

      // item listener for the type combo box
      typeCBItemListener = new ItemListener()
      {
         public void itemStateChanged(ItemEvent ie)
         {
            // Runs for both DESELECTED and SELECTED events, so each change passes through twice,
            // the second time with the new type name.
            String typeName = (String)ie.getItem();
            int index       = 0;

            // get index
            for (int i = 0; i < typeNameList.size(); ++i)
            {
               // Matches the display name case-insensitively; if nothing matches, index stays 0
               // and the first type's rules apply.
               if(((String)typeNameList.elementAt(i)).equalsIgnoreCase(typeName))
               {
                  index = i;
                  break;
               }
            }

            // enable/disable components based on selected type
            short sel = FeAttribTypeMap.getConstant(
                    (String)typeList.elementAt(index));

            // Enables the fields the type uses and disables the rest, adjusting character limits
            // for some types; types without a case here leave the enabled state as it was.
            switch ( sel )
            {
               case 1:
                  lengthTF.setMaxChars(4);
                  enableComponentsForStringType(true);
                  break;
               case 2:
                  lengthTF.setMaxChars(3);
                  enableComponentsForStringType(true);
                  break;
               case 3:
                  // Six characters fit -32768, the lowest bound getMin and getMax clamp to for
                  // this type.
                  minTF.setMaxChars(6);
                  maxTF.setMaxChars(6);
                  enableComponentsForNumericalType(true);
                  break;
               case 4:
                  // Eleven characters for min fit -2147483648 with its sign, while max gets ten,
                  // enough for 2147483647.
                  minTF.setMaxChars(11);
                  maxTF.setMaxChars(10);
                  enableComponentsForNumericalType(true);
                  break;
               case 6:
                  enableComponentsForDecimalType(true);
                  break;
               case 7:
               case 8:
               case 9:
                  enableComponentsForDateTimeType(true);
                  break;
               case 10:
                  enableComponentsForDateTimeType(true);
                  break;
               case 18:
               case 19:
               case 25:
                  // These types allow lengths of up to ten digits.
                  lengthTF.setMaxChars(10);
                  enableComponentsForStringType(true);
                  break;
               default:
                  break;
            } // end switch
            // Called after every event, including the DESELECTED one for the outgoing type.
            _updateModel(); // notify the model of the dialog GUI changes
         }
      };

      // Also detached and re-attached by resetTypeComboBox around its removeAllItems call.
      typeComboBox.addItemListener(typeCBItemListener);

     //----------------------------------------------
     // Individual window listener for all AttribDialogs
     // used to set focus to name textfield
     //----------------------------------------------
     this.addWindowListener(new WindowAdapter()
     {
        public void windowOpened(WindowEvent e)
        {
          // Puts the cursor in the name field once the window first opens.
          nameTF.grabFocus();
        }
     });

     //---------------------------------------------------
     // single action listener for the textfields
     // pretends the ok button was clicked when return is pressed
     //---------------------------------------------------
     final JButton _okButton = this.okButton;

     // Local listener that makes Enter in a text field act like the OK button, using the button
     // captured in the final local above.
     class Click implements ActionListener
     {
         public void actionPerformed(ActionEvent  e)
         {
            _okButton.doClick();
         }
     };

     // One shared instance serves all seven text fields.
     Click click = new Click();

     // Each text field fires an ActionEvent on Enter, which this listener turns into an OK click.
     nameTF.addActionListener(click);
     descTF.addActionListener(click);
     lengthTF.addActionListener(click);
     precisionTF.addActionListener(click);
     minTF.addActionListener(click);
     scaleTF.addActionListener(click);
     maxTF.addActionListener(click);

     // Clears the status bar on every focus change, so text shown there disappears once the user
     // moves to another control.
     class FocusHandler implements FocusListener
     {
        public void focusGained(FocusEvent  e)
        {
           setStatusBarText(null);
        }
        public void focusLost(FocusEvent  e)
        {
           setStatusBarText(null);
        }
     };

     // One shared instance for the fields, flag boxes, combos, radio buttons and entity and
     // attribute labels registered below.
     FocusHandler focusHandler = new FocusHandler();

     nameTF.addFocusListener(focusHandler);
     descTF.addFocusListener(focusHandler);
     lengthTF.addFocusListener(focusHandler);
     precisionTF.addFocusListener(focusHandler);
     minTF.addFocusListener(focusHandler);
     scaleTF.addFocusListener(focusHandler);
     maxTF.addFocusListener(focusHandler);

     nullCheckBox.addFocusListener(focusHandler);
     queryCheckBox.addFocusListener(focusHandler);
     updateCheckBox.addFocusListener(focusHandler);
     typeComboBox.addFocusListener(focusHandler);
     newRadioButton.addFocusListener(focusHandler);
     existingRadioButton.addFocusListener(focusHandler);
     fedEntityLabel.addFocusListener(focusHandler);
     fedAttribLabel.addFocusListener(focusHandler);
     fedEntityComboBox.addFocusListener(focusHandler);
     fedAttribComboBox.addFocusListener(focusHandler);
   }
   //*************************************************************************
   protected void enableComponentsForStringType(boolean enabled)
   {
     // Called with true by the type listener: length and the four flags on, precision, scale, min
     // and max off; passing false inverts both groups, disabling the flags as well.
     lengthTF.setEnabled(enabled);
     lengthLabel.setEnabled(enabled);

     nullCheckBox.setEnabled(enabled);
     queryCheckBox.setEnabled(enabled);
     updateCheckBox.setEnabled(enabled);
     tsearchCheckBox.setEnabled(enabled);

     precisionTF.setEnabled(!enabled);
     minTF.setEnabled(!enabled);
     scaleTF.setEnabled(!enabled);
     maxTF.setEnabled(!enabled);

     precisionLabel.setEnabled(!enabled);
     minLabel.setEnabled(!enabled);
     scaleLabel.setEnabled(!enabled);
     maxLabel.setEnabled(!enabled);

     // Forces the new enabled state to be drawn at once, while the listener is still running.
     repaintComponents();
   }
   //*************************************************************************
   protected void enableComponentsForNumericalType(boolean enabled)
   {
     // Min and max plus the flags on; length, precision and scale off.
     minTF.setEnabled(enabled);
     maxTF.setEnabled(enabled);
     minLabel.setEnabled(enabled);
     maxLabel.setEnabled(enabled);

     nullCheckBox.setEnabled(enabled);
     queryCheckBox.setEnabled(enabled);
     updateCheckBox.setEnabled(enabled);
     tsearchCheckBox.setEnabled(enabled);

     lengthTF.setEnabled(!enabled);
     precisionTF.setEnabled(!enabled);
     scaleTF.setEnabled(!enabled);

     lengthLabel.setEnabled(!enabled);
     precisionLabel.setEnabled(!enabled);
     scaleLabel.setEnabled(!enabled);

     // Same immediate repaint as the other type methods.
     repaintComponents();
   }
   //*************************************************************************
   protected void enableComponentsForDateTimeType(boolean enabled)
   {
     // Only the flags stay on; every numeric field is off, so all the numeric getters return -1.
     nullCheckBox.setEnabled(enabled);
     queryCheckBox.setEnabled(enabled);
     updateCheckBox.setEnabled(enabled);
     tsearchCheckBox.setEnabled(enabled);

     lengthTF.setEnabled(!enabled);
     precisionTF.setEnabled(!enabled);
     minTF.setEnabled(!enabled);
     scaleTF.setEnabled(!enabled);
     maxTF.setEnabled(!enabled);

     lengthLabel.setEnabled(!enabled);
     precisionLabel.setEnabled(!enabled);
     minLabel.setEnabled(!enabled);
     scaleLabel.setEnabled(!enabled);
     maxLabel.setEnabled(!enabled);

     repaintComponents();
   }
   //*************************************************************************
   protected void enableComponentsForDecimalType(boolean enabled)
   {
     // Precision, scale and the flags on; length, min and max off.
     precisionTF.setEnabled(enabled);
     scaleTF.setEnabled(enabled);
     scaleLabel.setEnabled(enabled);

     nullCheckBox.setEnabled(enabled);
     precisionLabel.setEnabled(enabled);

     queryCheckBox.setEnabled(enabled);
     updateCheckBox.setEnabled(enabled);
     tsearchCheckBox.setEnabled(enabled);

     lengthTF.setEnabled(!enabled);
     lengthLabel.setEnabled(!enabled);
     minTF.setEnabled(!enabled);
     maxTF.setEnabled(!enabled);
     minLabel.setEnabled(!enabled);
     maxLabel.setEnabled(!enabled);

     repaintComponents();
   }
   //*************************************************************************
   protected void repaintComponents()
   {
     // paintImmediately redraws each component's visible area synchronously instead of queueing a
     // repaint.
     lengthTF.paintImmediately(lengthTF.getVisibleRect());
     precisionTF.paintImmediately(precisionTF.getVisibleRect());
     minTF.paintImmediately(minTF.getVisibleRect());
     scaleTF.paintImmediately(scaleTF.getVisibleRect());
     maxTF.paintImmediately(maxTF.getVisibleRect());

     nullCheckBox.paintImmediately(nullCheckBox.getVisibleRect());

     lengthLabel.paintImmediately(lengthLabel.getVisibleRect());
     precisionLabel.paintImmediately(precisionLabel.getVisibleRect());
     minLabel.paintImmediately(minLabel.getVisibleRect());
     scaleLabel.paintImmediately(scaleLabel.getVisibleRect());
     maxLabel.paintImmediately(maxLabel.getVisibleRect());

     // The name, description and type labels are repainted too, as enableComponentsForNewAttrib
     // toggles them.
     nameLabel.paintImmediately(nameLabel.getVisibleRect());
     descLabel.paintImmediately(descLabel.getVisibleRect());
     typeLabel.paintImmediately(typeLabel.getVisibleRect());

     queryCheckBox.paintImmediately(queryCheckBox.getVisibleRect());
     updateCheckBox.paintImmediately(updateCheckBox.getVisibleRect());
     tsearchCheckBox.paintImmediately(tsearchCheckBox.getVisibleRect());
   }
   //*************************************************************************
   protected void enableComponentsForExistingAttrib(boolean enabled)
   {
     // Locks or unlocks both selection combos together.
     fedEntityComboBox.setEnabled(enabled);
     fedAttribComboBox.setEnabled(enabled);
   }
   //*************************************************************************
   protected void enableComponentsForNewAttrib(boolean enabled)
   {
     // Turns every input field, label and flag on or off together regardless of type; a later type
     // change narrows which fields apply.
     nameTF.setEnabled(enabled);
     descTF.setEnabled(enabled);
     lengthTF.setEnabled(enabled);
     precisionTF.setEnabled(enabled);
     minTF.setEnabled(enabled);
     scaleTF.setEnabled(enabled);
     maxTF.setEnabled(enabled);

     nullCheckBox.setEnabled(enabled);
     typeComboBox.setEnabled(enabled);

     nameLabel.setEnabled(enabled);
     descLabel.setEnabled(enabled);
     typeLabel.setEnabled(enabled);

     lengthLabel.setEnabled(enabled);
     precisionLabel.setEnabled(enabled);
     minLabel.setEnabled(enabled);
     scaleLabel.setEnabled(enabled);
     maxLabel.setEnabled(enabled);

     queryCheckBox.setEnabled(enabled);
     updateCheckBox.setEnabled(enabled);
     tsearchCheckBox.setEnabled(enabled);

     // Immediate repaint so the switch of mode shows at once.
     repaintComponents();
   }
   //*************************************************************************
   //
   // attribute combo box item listener
   //
   //*************************************************************************
   class AttrCBItemListener implements ItemListener
   {
     /**
      * Handles every event, DESELECTED as well as SELECTED: it reloads the fields from the current
      * combo selections and then calls the subclass hook.
      */
     public void itemStateChanged(ItemEvent ie)
     {
        // Runs before _updateModel so the subclass sees the freshly loaded values.
        _refreshAttribInfo();
        _updateModel();
      }
   }
   //*************************************************************************
   //
   // update dialog based on model
   //
   //*************************************************************************
   public void update(Observable o, Object arg)
   {
      // arg must be an Integer notification code: 0 appends the model's entities, 1 replaces the
      // attribute list, 2 copies the model's current attribute into the fields, and any other code
      // does nothing.
      int notificationType = ((Integer)arg).intValue();
      FeFedAttribModel newAttrib = null;

      if (notificationType == 0) // entity list changed
      {
         // get entities from model
         String[] entities = entAttrListModel.getEntities();

         // populate the fed Entity combo box with the list of fed Entities
         for (int i = 0; i < entities.length; ++i)
         {
            // Appends without clearing; the existing-mode handler empties the combo first, and the
            // first append selects an entity and fires the entity listener.
            fedEntityComboBox.addItem(entities[i]);
         }
      }
      else if (notificationType == 1) // attrib list changed
      {
         // remove all elements from combo box
         fedAttribComboBox.removeAllItems();

         // get attributes from model
         String[] attributes = entAttrListModel.getAttributes();

         // populate the entity attribute combo box with the list attributes
         for (int i = 0; i < attributes.length; ++i)
         {
            // Adding the first attribute selects it and fires AttrCBItemListener, which loads it
            // into the fields.
            fedAttribComboBox.addItem(attributes[i]);
         }
      }
      else
      {
         if (notificationType == 2)  // attribute information changed
         {
            // Numbers reach the text fields as strings through concatenation, e.g. a size of 32
            // becomes "32".
            newAttrib = entAttrListModel.getAttribute();

            // set the attrib name
            setAttrName(newAttrib.getName());

            // set the attrib description
            setDesc(newAttrib.getDescription());

            // set the attrib length
            setLength(newAttrib.getSize() + "");

            // set the attrib precision
            setPrecision(newAttrib.getPrecision() + "");

            // set the attrib min
            setMin(newAttrib.getMin() + "");

            // set the attrib max
            setMax(newAttrib.getMax() + "");

            // set the attrib scale
            setScale(newAttrib.getScale() + "");

            // set the attrib checkboxes
            setNullable(newAttrib.isNullable());
            // The flags are copied directly from the model's attribute.
            setQueryable(newAttrib.isQueryable());
            setUpdatable(newAttrib.isUpdatable());
            setTextSearchable(newAttrib.isTextSearchable());

            // set the attrib type
            // map the DK type into the corresp String type for the dialog
            setType(FeAttribTypeMap.getName(newAttrib.getType()));
         }
      }
   }
   //*************************************************************************
   //
   // internal helper functions
   //
   //*************************************************************************
   private void _refreshAttribInfo()
   {
      try
      {
      // Reads both combos; while either is empty, as during removeAllItems, only name and
      // description are blanked and the buttons turned off.
      String selectedEntity = (String)fedEntityComboBox.getSelectedItem();
      String selectedAttrib = (String)fedAttribComboBox.getSelectedItem();

      if ( (selectedEntity != null) && (selectedAttrib != null))
      {
         // Asks the model to load the attribute and reads it back with getAttribute; a null result
         // changes nothing, so the buttons keep their previous state.
         entAttrListModel.retrieveAttribute(selectedEntity, selectedAttrib);

         FeFedAttribModel attrib =
            entAttrListModel.getAttribute();

         if (attrib != null)
         {
            // set the attrib name
            setAttrName(attrib.getName());

            // set the attrib description
            setDesc(attrib.getDescription());

            // set the attrib length
            setLength(attrib.getSize() + "");

            // set the attrib precision
            setPrecision(attrib.getPrecision() + "");

            // set the attrib min
            setMin(attrib.getMin() + "");

            // set the attrib max
            setMax(attrib.getMax() + "");

            // set the attrib scale
            setScale(attrib.getScale() + "");

            // set the attrib checkboxes
            setNullable(attrib.isNullable());
            // Same field-by-field copy as update() notification 2, with each number turned into a
            // string.
            setQueryable(attrib.isQueryable());
            setUpdatable(attrib.isUpdatable());
            setTextSearchable(attrib.isTextSearchable());

            // set the attrib type
            // map the DK type into the corresp String type for the dialog
            setType(FeAttribTypeMap.getName(attrib.getType()));
            // Buttons come on only after a complete attribute has been loaded.
            setControlButtonsEnabled(true);
         }
      }
      else
      {
         setAttrName("");
         setDesc("");
         setControlButtonsEnabled(false);
      }
      }
      catch (DKException dke)
      {
         // A DKException shows through the GUI handler; anything else is handled without a dialog.
         CsaDKExceptionHandler.handle(frame, thisDialog, dke);
      }
      catch (Exception e)
      {
         CsaDKExceptionHandler.handleWithoutGUI(e);
      }
   }
   //*************************************************************************
   private void _clearInputFields()
   {
      // set the attrib name
      setAttrName("");

      // set the attrib description
      setDesc("");

      // set the attrib length
      setLength("");

      // set the attrib precision
      setPrecision("");

      // set the attrib min
      setMin("");

      // set the attrib max
      setMax("");

      // set the attrib scale
      setScale("");

      // set the attrib checkboxes
      setNullable(false);
      // All flags unchecked; setState checks queryable again when it follows this call.
      setQueryable(false);
      setUpdatable(false);
      setTextSearchable(false);

      // set the attrib type
      // map the DK type into the corresp String type for the dialog
      setType(FeAttribTypeMap.getName(2));
   }
   //*************************************************************************
   private int _getFedEntCount()
   {
      // Counts entities directly from the federated datastore held by CsaConnectionManager; a null
      // list or any exception counts as zero.
      int count = 0;

      try
      {
         // list all of the fed entity names
         String[] sFedEntNames = ((DKDatastoreFed)CsaConnectionManager.
                                 getDatastore()).listEntityNames();

         if (sFedEntNames != null)
         {
            // The count is the length of the returned name array, e.g. three names give 3.
            count = sFedEntNames.length;
         }

      }
      catch (Exception e)
      {
         CsaDKExceptionHandler.handleWithoutGUI(e);
      }

      // Zero also covers the failure path, after the error has been handled without a dialog.
      return count;
   }
  //*************************************************************************
} // end abstract class FeFedAttribDialog
