package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBItem;

import java.io.IOException;

import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This tag handler causes the body to be output once for each attribute
 * of the CMBItem bean.
 */
public class ItemAttributesTag extends BodyTagSupport {

  /** key of attribute name in pagecontext */
  private static final String attrname = "attrname";

  /** key of attribute type in pagecontext */
  private static final String attrtype = "attrtype";

  /** key of attribute value in pagecontext */
  private static final String attrvalue = "attrvalue";

  /** the item whose attributes are enumerated */
  private CMBItem item;

  /** attribute names array */
  private String[] attrNames;

  /** attribute types array */
  private short[] attrTypes;

  /** attribute values array */
  private String[] attrValues;

  /** current attribute index in loop */
  private int index=0;

  /**
   * Set the CMBItem bean to use. Where the item is not set explicitly, it
   * is assumed to be available as an implicit variable in one of the
   * pagecontext hashmaps. The tag handler searches for the variable in these
   * maps in progressively wider scopes: page, request, session then application.
   *
   * @param item Property value of type CMBItem.
   */
  public void setItem( CMBItem item )
  {
    // When this is left null, doStartTag searches page, request, session, then application scope
    // under "item".
    this.item = item;
  }

  /**
   * Process start tag. Fetches/initialises data.
   */
  public int doStartTag() throws CMBJspException
  {
     // The search stops at the first non-null value. An object of another type there ends it with
     // the item still null.
     CMBItem item = this.item;
     index = 0;
     if ( item == null )
     {
       Object obj = pageContext.getAttribute( "item" );
       if ( obj == null )
         obj = pageContext.getRequest().getAttribute( "item" );
       
       if ( obj == null )
         obj = pageContext.getSession().getAttribute( "item" );
       
       if ( obj == null )
         obj = pageContext.getServletContext().getAttribute( "item" );
       
       if ( ( obj != null ) && ( obj instanceof CMBItem ) )
         item = ( CMBItem )obj;
     }

     // did item get set?
     if ( item == null )
     {
       throw new CMBJspException( TaglibUtilities.getMessage(
         "Taglib.MissingAttribute", new String[] {"ItemAttributesTag: ", "item"} ) );
     }

     try
     {
       // The three arrays are read as parallel lists: one index addresses the name, type and value
       // of the same attribute.
       attrNames = item.getAttrNames();
       attrTypes = item.getAttrTypes();
       attrValues = item.getAttrValues();
     }
     catch (Exception e)
     {
       throw new CMBJspException( "ItemAttributesTag: CMBItem.getAttrNames: " + e.getMessage() );
     }
     
     if ( ( attrNames==null ) || ( attrTypes==null ) || ( attrValues==null ) )
       return SKIP_BODY;
     
     // The body runs only if all three arrays are non-empty. The loop below stops at the shortest
     // of them.
     return ( attrNames.length > 0 &&
              attrTypes.length > 0 &&
              attrValues.length > 0 ? EVAL_BODY_TAG : SKIP_BODY );
  }

  /**
   * Initialise the body. Sets the name, type and value attributes.
   */
  public void doInitBody() throws CMBJspException
  {
    try
    {
      pageContext.setAttribute( attrname, attrNames[index] );
      // The type is stored as text; for example, a short 3 becomes "3", since the TEI declares all
      // three variables as String.
      pageContext.setAttribute( attrtype, Integer.toString( attrTypes[index] ) );
      pageContext.setAttribute( attrvalue, attrValues[index] );
    }
    catch (Exception e)
    {
      throw new CMBJspException( "ItemAttributesTag: " + e.getMessage() );
    }
    
    ++index;
  }

  /**
   * After body, writes out body if appropriate and forces a repeat.
   */
  public int doAfterBody() throws CMBJspException
  {
    try
    {
      // Passes accumulate in the body content, which is written out once after the last attribute.
      if ( ( index < attrNames.length ) &&
           ( index < attrTypes.length ) &&
           ( index < attrValues.length ) )
      {
        // update the attributes and go around again
        pageContext.setAttribute( attrname, attrNames[index] );
        pageContext.setAttribute( attrtype, Integer.toString( attrTypes[index] ) );
        pageContext.setAttribute( attrvalue, attrValues[index] );
        
        ++index;
        
        return EVAL_BODY_TAG;
      }
      else
      {
        // write out the result and return to outer scope
        getBodyContent().writeOut( getPreviousOut() );
    
        return SKIP_BODY;
      }
    }
    catch (IOException e)
    {
      throw new CMBJspException( "ItemAttributesTag: " + e.getMessage() );
    }
  }

} // class ItemAttributesTag
