package com.ibm.mm.taglib;

import com.ibm.mm.beans.CMBSchemaManagement;

import java.io.IOException;

import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This tag handler causes the body to be output once for each entity name
 * returned by the CMBSchemaManagement bean.
 * Where an attributre is not explicitly set, the tag handler looks for that
 * implicit variable in progressively wider scopes: page, session then
 * application.
 */
public class EntitiesTag extends BodyTagSupport {

  /** key of entity object in pagecontext */
  private static final String entity = "entity";

  /** schema management bean */
  private CMBSchemaManagement schema;

  /** array of entity names from the schema */
  private String[] entities;

  /** current entity index in loop */
  private int index=0;

  /**
   * Set the schema management bean to use.
   *
   * @param schema Property of type CMBSchemaManagement.
   */
  public void setSchema( CMBSchemaManagement schema )
  {
    this.schema = schema;
  }

  /**
   * Process start tag. Fetches/initialises data.
   */
  public int doStartTag() throws CMBJspException
  {
     // An explicitly set bean takes precedence. Otherwise the "schema" key is tried in page,
     // session, then application scope, and request scope is not searched.
     index = 0;
     CMBSchemaManagement bean = schema;
     if ( bean == null )
     {
       Object obj = pageContext.getAttribute( "schema" );
       if ( obj == null )
         obj = pageContext.getSession().getAttribute( "schema" );
       
       if ( obj == null )
         obj = pageContext.getServletContext().getAttribute( "schema" );
       
       // A non-null object of another type ends the search with bean still null, so the
       // missing-attribute error below follows.
       if ( ( obj != null ) && ( obj instanceof CMBSchemaManagement ) )
         bean = ( CMBSchemaManagement )obj;
     }

     // did object get set?
     if ( bean == null )
     {
       throw new CMBJspException( TaglibUtilities.getMessage(
         "Taglib.MissingAttribute", new String[] {"EntitiesTag: ", "schema"} ) );
     }

     try
     {
       entities = bean.getEntityNames();
     }
     catch (Exception e)
     {
       // Only the message of the underlying exception is kept in the tag exception.
       throw new CMBJspException( "EntitiesTag: CMBSchemaManagement.getEntityNames(): " +
                                  e.getMessage() );
     }
     
     if ( entities == null )
       return SKIP_BODY;
     
     // A null or empty list skips the body, so doInitBody and doAfterBody only run with at least
     // one name, and entities[index] is valid on the first pass.
     return ( entities.length > 0 ? EVAL_BODY_TAG : SKIP_BODY );
  }

  /**
   * Initialise the body. Sets the entity attribute.
   */
  public void doInitBody() throws CMBJspException
  {
    try
    {
      // Exposes the first name to the first body pass. The increment below leaves index naming the
      // next one.
      pageContext.setAttribute( entity, entities[index] );
    }
    catch (Exception e)
    {
      throw new CMBJspException( "EntitiesTag: " + e.getMessage() );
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
      // The body content is not cleared between passes, so every pass accumulates and is written
      // to the enclosing writer once, after the last name.
      if ( index < entities.length )
      {
        // update the entity attribute and go around again
        pageContext.setAttribute( entity, entities[index] );
        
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
      throw new CMBJspException( "EntitiesTag: " + e.getMessage() );
    }
  }

} // class EntitiesTag
