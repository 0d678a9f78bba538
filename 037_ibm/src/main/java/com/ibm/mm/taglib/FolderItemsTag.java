package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBItem;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This tag handler causes the body to be output once for each item in the
 * CMBItem folder bean.
 */
public class FolderItemsTag extends BodyTagSupport {

  /** key of item object in pagecontext */
  private static final String item = "item";

  /** folder the items are to come from */
  private CMBItem folder;

  /** list of items in the folder */
  private Vector folderItems;

  /** current item index in loop */
  private int index=0;

  /**
   * Set the Folder bean to use. Where the folder is not set explicitly, it
   * is assumed to be available as an implicit variable in one of the
   * pagecontext hashmaps. The tag handler searches for the variable in these
   * maps in progressively wider scopes: page, request, session then application.
   *
   * @param folder Property value of type CMBItem.
   */
  public void setFolder( CMBItem folder )
  {
    // When this is left null, doStartTag looks the folder up under the "item" key.
    this.folder = folder;
  }

  /**
   * Process start tag. Fetches/initialises data.
   */
  public int doStartTag() throws CMBJspException
  {
     // Scopes are tried page, request, session, then application. The first non-null value ends
     // the search, and one that is not a CMBItem leaves folder null.
     index = 0;
     CMBItem current = folder;
     if ( current == null )
     {
       Object obj = pageContext.getAttribute( item );
       if ( obj == null )
         obj = pageContext.getRequest().getAttribute( item );
       
       if ( obj == null )
         obj = pageContext.getSession().getAttribute( item );
       
       if ( obj == null )
         obj = pageContext.getServletContext().getAttribute( item );
       
       if ( ( obj != null ) && ( obj instanceof CMBItem ) )
         current = ( CMBItem )obj;
     }

     // did folder get set?
     if ( current == null )
     {
       throw new CMBJspException( TaglibUtilities.getMessage(
         "Taglib.MissingAttribute", new String[] {"FolderItemsTag: ", "folder"} ) );
     }

     try
     {
       folderItems = current.listFolderItems();
     }
     catch (Exception e)
     {
       throw new CMBJspException( "FolderItemsTag: CMBItem.listFolderItems: " +
                                  e.getMessage() );
     }
     
     if ( folderItems == null )
       return SKIP_BODY;
     
     // A null or empty folder skips the body, so doInitBody and doAfterBody only run with at least
     // one element.
     return ( folderItems.size() > 0 ? EVAL_BODY_TAG : SKIP_BODY );
  }

  /**
   * Initialise the body. Sets the item attribute.
   */
  public void doInitBody() throws CMBJspException
  {
    try
    {
      // Items are fetched by position. After the increment, index always names the next item to
      // expose.
      pageContext.setAttribute( item, folderItems.elementAt( index ) );
    }
    catch (Exception e)
    {
      throw new CMBJspException( "FolderItemsTag: " + e.getMessage() );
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
      // Each pass appends to the same body content, which is written to the enclosing writer once,
      // after the last item.
      if ( index < folderItems.size() )
      {
        // update the item attribute and go around again
        pageContext.setAttribute( item, folderItems.elementAt( index ) );
        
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
      throw new CMBJspException( "FolderItemsTag: " + e.getMessage() );
    }
  }
	
} // class FolderItemsTag
