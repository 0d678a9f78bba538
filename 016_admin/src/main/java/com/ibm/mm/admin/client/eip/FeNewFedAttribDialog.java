package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnCommonDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

// ---------------------------------------------------------------------------

/**
 * <p>
 * FeNewFedAttribDialog : Dialog contains GUI to define new Federated 
 * Attribute Definition.
 */
public class FeNewFedAttribDialog extends FeFedAttribDialog
{
  private static final String  copyright = "Northwind Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Northwind Systems 1998, 1999, 2000.\nLicensed Materials - Property of Northwind Systems\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Northwind Systems";
  
  private FeFedEntityModel          model        = null;
  
  /**
   * Listeners read this field each time they run, so they act on the instance that replaced it
   * after Apply or re-init.
   */
  FeNewFedAttribModel               attrModel    = new FeNewFedAttribModel();
    
  private JFrame                       _frame          = null;
  private String                       _entityName     = "";

  /**
   * Recomputed on every key release in the length field. It is true only while type 1 or 2 has a
   * length of zero or less.
   */
  boolean invLength = false;    
  
  

    
  
  /**
   * Creates the dialog for the given entity model.
   * Makes the ok,apply buttons disabled and enables the GUI elements
   * used by the string type.
   * 
   * @param owner Frame within which the new attribute definition would be defined.
   * @param parentDlg Parent Dialog.
   * @param title Title of the dialog
   * @param model Federated Entity Model associated with attribute.
   */
  public FeNewFedAttribDialog( JFrame owner, CsaDialogBaseEIP parentDlg, String title, FeFedEntityModel model) 
  {
      // The caller must pass a non-null entity model, because its name is read right after this
      // call. The new attribute model is tagged with that entity name.
      super( owner, parentDlg, title);
      _frame = owner;
      this.model = model; 
      _entityName = model.getName();
      ((FeFedAttribModel)attrModel).setEntityName( _entityName );
        
      // The name field starts empty, so OK and Apply stay disabled until the name listener accepts
      // a name.
      setControlButtonsEnabled (false);    
      enableComponentsForStringType(true);  

      setHelpPanelID(0);
  }


    
  //------------------------------------------------------------------------
  //    Protected methods.
  //------------------------------------------------------------------------
    
  /**
   * Called after creating federated attribute definition.
   * Copies the parameters from GUI components to the attribute definiton model.
   * Resets the state of GUI components.
   */
  protected void setPostApplyState()
  {
    ((FeFedAttribModel)attrModel).setDescription(getDescription());
    ((FeFedAttribModel)attrModel).setNullable( isNullable() );
    ((FeFedAttribModel)attrModel).setQueryable( isQueryable());         
    ((FeFedAttribModel)attrModel).setUpdatable( isUpdatable());
    ((FeFedAttribModel)attrModel).setTextSearchable( isTextSearchable());
    ((FeFedAttribModel)attrModel).setType( getType_2());
    ((FeFedAttribModel)attrModel).setScale( getScale() );               
    ((FeFedAttribModel)attrModel).setMax( getMax() );  
    ((FeFedAttribModel)attrModel).setMin( getMin() );  
    ((FeFedAttribModel)attrModel).setPrecision( getPrecision() );  
    ((FeFedAttribModel)attrModel).setSize( getLength() );

    
    // The name is not copied into the fresh model. The old name stays selected so the user can
    // type over it, and the buttons stay disabled until the name listener accepts a new name.
    nameTF.setSelectionStart(0);    //Set field highlighted
    nameTF.setSelectionEnd( nameTF.getText().length() );
    nameTF.grabFocus();
    setControlButtonsEnabled (false);
  }

  //----------------------------------------------------------------------------

  /*
   * Updates the Attribute Definition model with values from GUI components.
   * These parameters are used for creating attribute definition on server.
   */
  protected void _updateModel( )
  {
    // A null or empty name leaves the model untouched and only disables the buttons.
    if ( getAttrName()== null || getAttrName().length() <= 0 )
    {
      setControlButtonsEnabled (false);
    }
    else
    {
      ((FeFedAttribModel)attrModel).setName(getAttrName());
      ((FeFedAttribModel)attrModel).setDescription(getDescription());
      ((FeFedAttribModel)attrModel).setNullable( isNullable() );
      ((FeFedAttribModel)attrModel).setQueryable( isQueryable());         
      ((FeFedAttribModel)attrModel).setUpdatable( isUpdatable());
      ((FeFedAttribModel)attrModel).setTextSearchable( isTextSearchable());
      ((FeFedAttribModel)attrModel).setType( getType_2());
      ((FeFedAttribModel)attrModel).setScale( getScale() );               
      ((FeFedAttribModel)attrModel).setMax( getMax() );  
      ((FeFedAttribModel)attrModel).setMin( getMin() );  
      ((FeFedAttribModel)attrModel).setPrecision( getPrecision() );  
      ((FeFedAttribModel)attrModel).setSize( getLength() );
    }
  }

  //------------------------------------------------------------------------

  protected void _reInitAttrState( )
  {
    // The no-argument model constructor sets no entity name, so it has to be set again here.
    attrModel = new FeNewFedAttribModel();
    ((FeFedAttribModel)attrModel).setEntityName( _entityName );
    setControlButtonsEnabled (false);
    enableComponentsForStringType(true);
  }
    
  //------------------------------------------------------------------------

  protected void displayAddedMessage(boolean onThisDialog)
  {
    String   message = FeResourceManager.getMessage("ATTR_ADD_ENT", new String[]{nameTF.getText()});
    
    // Apply keeps this dialog open and passes true. OK disposes it and passes false, so the text
    // goes to the parent dialog, which must then exist and be a SajCmnCommonDialog.
    if( onThisDialog == true )
      setStatusBarText(message);
    else
      ((SajCmnCommonDialog)getParentDialog()).setStatusBarText(message);
  }

  //------------------------------------------------------------------------

  protected void displayNotCreatedMessage( )
  {
      SajCmnMessageDialog dlg = new SajCmnMessageDialog(
                      _frame, this, (String)FeResourceManager.getString("ERROR"), true, 
                      1,
                      8,
                      0, 
                      FeResourceManager.getMessage("ATTRIB_EXISTS"),
                      null );
      
      dlg.setLocationRelativeTo(this);

      dlg.showMessageDialog( );
      
      // The name is selected and focused after the message so a duplicate can be overwritten
      // directly.
      nameTF.selectAll();
      nameTF.grabFocus();
  }
  
  //------------------------------------------------------------------------

  /**
   * Adds events listener to ok, apply and cancel button. Also adds the key listener
   * to all GUI components. Adds the item listener to combo box.
   */
  protected void addEvents( )
  {

    setOkAction(new ActionListener() {
        public void actionPerformed(ActionEvent e) 
        {
            // A false result from create() is always reported as an existing attribute.
            if( create() )
            {
              displayAddedMessage(false);
              dispose();
            }
            else
            {
              displayNotCreatedMessage();
            }
        }
    });

    setApplyAction(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {             
            if( create() )
            {
              /*
               * The attribute definition model needs to be reinitialized
               * since the state of this model has changed after 
               * attribute definition is created.
               */
              attrModel = new FeNewFedAttribModel();
              ((FeFedAttribModel)attrModel).setEntityName( _entityName );
              // This must run after the model is replaced above. Otherwise the field values would
              // be copied into the model just added to the entity.
              setPostApplyState();
              displayAddedMessage(true);                  
            }
            else
            {
                displayNotCreatedMessage();
            }         

        }
    });
        
    setCancelAction(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
              // Cancel only returns focus to the parent. Nothing in the model is undone here.
              Component parentDlg = getParentDialog();    // If a parent dialog exists...
              if (parentDlg != null)
              {
                  parentDlg.requestFocus();               // ...give the parent dialog focus
              }

          }
    });
            
    /**
     * Add key listener to the name field. The OK, Apply buttons are enabled
     * only while the model accepts the entered name.
     */
    nameTF.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        // setName reports whether the model accepts the name, and the buttons follow that result.
        if(attrModel.setName(getAttrName()))
        {                               
          setStatusBarText(null);
          setControlButtonsEnabled (true);                               
        }
        else
        {
          setControlButtonsEnabled (false);
        }
      }
    });

    /**
     * Add key listener to the description field. The OK, Apply buttons are
     * enabled only while the model parameters are valid.
     */
    descTF.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        // The setter's result is ignored. The buttons depend on all parameters being valid, not
        // just the description.
        attrModel.setDescription(getDescription());
        if(attrModel.isParamsValid())
        {                               
          setStatusBarText(null);
          setControlButtonsEnabled (true);                               
        }
        else
        {
          setControlButtonsEnabled (false);
        }
      }
    });
    
    /**
     * Add key listener to the length field, which validates the entered length
     * and shows the allowed range in the status bar when it is invalid.
     */
    lengthTF.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
          short  type =  getType_2();                 
          // Reset on each key release so an earlier bad length cannot block a corrected one.
          invLength = false;
          
          if( type == 2 ||
              type == 1 ) 
          {  
              // Make sure the length of these types is > 0
              if( getLength() <= 0 )
                  invLength = true;                      
          }
          
          if(invLength == false)
          {
            if(attrModel.setSize( getLength() ))
            {                               
              setStatusBarText(null);
              setControlButtonsEnabled (true);                               
            }
            else
            {
              // The size was rejected but the rest of the model is valid. The status is cleared
              // without a range message and the buttons are disabled.
              if(attrModel.isParamsValid())
              {
                setStatusBarText(null);
                setControlButtonsEnabled (false);                  }
              else
              {
                  String message = null;
                  String[] args = new String[2];
                  
                  // The range shown depends on the type code; for example, type 1 shows 0 to 4000
                  // and type 2 shows 0 to 254.
                  switch( getType_2() )
                  {
                  case 1:
                      args[0] = Integer.toString(0);
                      args[1] = Integer.toString(4000);
                      break;
                  case 2:
                      args[0] = Integer.toString(0);
                      args[1] = Integer.toString(254);
                      break;
                  case 18:
                  case 19:
                  case 25:
                      args[0] = Integer.toString(0);
                      args[1] = Integer.toString(2048000000);  
                      break;  
                  }
                  message = FeResourceManager.getMessage("INVALID_NUM", args );
                  setStatusBarText(message,true);
              }
            }
          }
          else
          {
              // Reached only when type 1 or 2 has a length of zero or less. The message carries 0
              // as its single argument.
              String message = null;
              String[] args = new String[1];
              
              args[0] = Integer.toString( 0);

              setControlButtonsEnabled (false);      
              
              message = FeResourceManager.getMessage("INVALID_LENGTH", args );
              setStatusBarText(message,true);
          }
      }
    });

    /**
     * Add key listener to the precision field, which validates the entered
     * precision and shows the allowed range in the status bar when it is invalid.
     */
    precisionTF.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        if(attrModel.setPrecision( getPrecision() ))
        {                               
          setStatusBarText(null);
          setControlButtonsEnabled (true);                               
        }
        else
        {
          // The precision was rejected but the parameters are still valid. Only the status is
          // cleared, and the buttons keep their current state.
          if(attrModel.isParamsValid())
          {
            setStatusBarText(null);
          }
          else
          {
              String message = null;
              String[] args = new String[2];
              
              // The range shown for precision is fixed at 1 to 31.
              args[0] = Integer.toString( 1);
              args[1] = Integer.toString( 31);              
              
              message = FeResourceManager.getMessage("INVALID_NUM", args );
              setStatusBarText(message,true);
              setControlButtonsEnabled (false);              
          }
        }
      }
    });
    
    /**
     * Add key listener to the scale field, which validates the entered scale
     * and shows the allowed range in the status bar when it is invalid.
     */
    scaleTF.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        if(attrModel.setScale( getScale() ))
        {                               
          setStatusBarText(null);
          setControlButtonsEnabled (true);                               
        }
        else
        {
          if(attrModel.isParamsValid())
          {
            setStatusBarText(null);
          }
          else
          {
              String message = null;
              String[] args = new String[2];
              
              args[0] = Integer.toString( 0);
              // The upper bound follows the current precision; for example, precision 5 shows a
              // scale range of 0 to 5.
              args[1] = Integer.toString( getPrecision());              
              
              message = FeResourceManager.getMessage("INVALID_NUM", args );
              setStatusBarText(message,true);
              setControlButtonsEnabled (false);
          }
        }
      }
    });

    /**
     * Add key listener to the minimum field, which validates the entered value
     * and shows the allowed range in the status bar when it is invalid.
     */
    minTF.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        if(attrModel.setMin( getMin() ))
        {                               
          setStatusBarText(null);
          setControlButtonsEnabled (true);                               
        }
        else
        {                    
            if(attrModel.isParamsValid())
            {
              setStatusBarText(null);
            }
            else
            {
              String message = null;
              String[] args = new String[2];
              
              // The upper bound is the current maximum; for example, type 3 with a maximum of 100
              // shows -32768 to 100.
              switch( getType_2() )
              {
              case 3:
                  args[0] = Integer.toString( -32768);
                  args[1] = Integer.toString( getMax());
                  break;
              case 4:
                  args[0] = Integer.toString( -2147483648);
                  args[1] = Integer.toString( getMax());              
                  break;
              case 10:
                  args[0] = (String)FeResourceManager.getString("MIN_DOUBLE");
                  args[1] = Integer.toString( getMax());              
                  break;
              }
              message = FeResourceManager.getMessage("INVALID_NUM", args );
              setStatusBarText(message,true);
            }
        }
      }
    });
    
    /**
     * Add key listener to the maximum field, which validates the entered value
     * and shows the allowed range in the status bar when it is invalid.
     */
    maxTF.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        if(attrModel.setMax( getMax() ))
        {                               
          setStatusBarText(null);
          setControlButtonsEnabled (true);                               
        }
        else
        {                    
            if(attrModel.isParamsValid())
            {
              setStatusBarText(null);
            }
            else
            {
              String message = null;
              String[] args = new String[2];
              
              // The lower bound is the current minimum; for example, type 4 with a minimum of -5
              // shows -5 to 2147483647.
              switch( getType_2() )
              {
              case 3:
                  args[0] = Integer.toString( getMin());
                  args[1] = Integer.toString( 32767 );
                  break;
              case 4:
                  args[0] = Integer.toString( getMin());
                  args[1] = Integer.toString( 2147483647 );              
                  break;
              case 10:
                  args[0] = Integer.toString(  getMin());
                  args[1] = (String)FeResourceManager.getString("MAX_DOUBLE");
                  break;
              }
              message = FeResourceManager.getMessage("INVALID_NUM", args );
              setStatusBarText(message,true);
            }
        }
      }
    });    

   /**
     * Add Item Listener to combo box, which enables the OK, Apply buttons
     * when the model accepts the selected type and disables them otherwise.
     */
    typeComboBox.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {       
          // Swing sends a DESELECTED and a SELECTED event for each change, so this runs twice. The
          // later call decides the button state.
          if( attrModel.setType( getType_2() ) )
          {
            setControlButtonsEnabled (true);                               
          }
          else
          {
            setControlButtonsEnabled (false);     
          }
      }
    });
  }

  /**
   * Copies the dialog flags into the attribute definition model and adds it
   * to the entity model.
   * @return true if creation is successful.
   */
  private boolean create()
  {
      ((FeFedAttribModel)attrModel).setDescription(getDescription());
      ((FeFedAttribModel)attrModel).setNullable( isNullable() );
      ((FeFedAttribModel)attrModel).setQueryable( isQueryable() ); 
      ((FeFedAttribModel)attrModel).setUpdatable( isUpdatable());
      ((FeFedAttribModel)attrModel).setTextSearchable( isTextSearchable());
    
      ((CsaModelBase)attrModel).setModified( true );
    
      // Only the description and flags are copied here. Name, type, size, precision, scale,
      // minimum and maximum were already pushed into the model by the field listeners. The model
      // is marked modified before it is handed to the entity.
      return( model.addAttribute( attrModel ) );      
  }
    
}
