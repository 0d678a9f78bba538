package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.infomining.util.CatalogAccess;
import com.ibm.mm.sdk.common.infomining.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.DKIKFCatalogNotTrainedException;
import com.ibm.mm.sdk.common.infomining.DKIKFInvalidLanguageCodeException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.DKIKFUnsupportedLanguageException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFCategorizationResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFCategorizer;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentProcessingException;

import java.util.Vector;

/**
 * Class that provides access to Categorization-related functionality.
 * IKF Categorization uses Taxonomies.  A Taxonomy is a set of
 * hierarchial categories.  One categorizes one or more documents using
 * a subset of the categories in a Taxonomy.  A trained Categorization
 * Catalog contains:
 * <ul>
 * <li>A trained index for searching based on text features
 * <li>A Taxonomy
 * <li>Description of how documents should be categorized
 * </ul>
 * The CMBCategorizationService uses a list of documents (records), accessed
 * by a CMBContentProvider to produce tentative categories for the given documents.
 * The service will only suggest categories contained in the trained
 * Categorization Catalog.	 A given document may be assigned multiple categories.
 * The category information returned for each document consists of a list of
 * 'category path names'.  A category path name is a string that contains all
 * leading category names, seperated by a given string, called the category
 * separator.  For example, in the taxonomy
 * ROOT
 *    A
 *       B
 *       C
 * You could have a category path name of "A/B".
 * The category separator is retrieved and set through the getCategorySeparator()
 * and setCategorySeparator() methods and it defaults to '/'.
 * The catgegory path names associated with a document are stored in the record
 * as a string, seperated by a stated character, called the result list
 * separator (getResultListSeparator()/setResultListSeparator() methods).
 * The result list separator defaults to ','.  The value of the categoryKey
 * property is used as the name of the key in the record in which to store result
 * list associated with each document.
 * It is possible to apply multiple categories to a single document.
 * A user provided confidence value property instructs the service to only
 * suggest categories for a given document where the confidence factor ranks
 * above that value.	A related property defines the maximum number of
 * categories that should be applied to a given document.
 * For additional information on Categorization and Taxonomies, see the
 * documentation for the "ikfcatalog" and "ikftaxo" command-line utilities.
 */

public class CMBCategorizationService extends CMBTextAnalysisBean {

  /**
   * Created on first use by getCatalogAccess(); every read in this class goes through that
   * accessor, so the field is never read directly.
   */
  private CatalogAccess catalogAccess = null;
  /**
   * Defaults: a confidence floor of 0 and one category per document. Both are copied into a new
   * categorizer at the start of each analyze call.
   */
  private float         minConfidence    = 0;
  private int           maxResults       = 1;

  /**
   * Record key that analyze overwrites with the joined result list for each processed record.
   */
  private String categoryKey = "IKF_CATEGORIES";
  private char categorySeparator = '/';
  private char resultListSeparator = ',';

  /**
   * Initializes a CMBCategorizationService. 
   */

  public CMBCategorizationService() {
    super();
  }

  /**
   * Lazy creation lets setCatalogName and getCatalogName work before any connection exists.
   */
  private CatalogAccess getCatalogAccess(){
    if ( catalogAccess == null )
      catalogAccess = new CatalogAccess();
    return catalogAccess;
  }

  /**
   * Sets the name of the catalog to use.
   * 
   * @param catalogName name of the catalog.
   */

  public void setCatalogName(String catalogName){
    getCatalogAccess().setCatalogName( catalogName );
  }

  /**
   * Returns the name of the catalog to use.
   * 
   * @return name of the catalog.
   */

  public String getCatalogName(){
    return getCatalogAccess().getCatalogName();
  }

  /**
   * Returns the categorizer object to use.
   * 
   * @return a categorizer object.
   */

  private DKIKFCategorizer getCategorizer() throws CMBNoSuchCatalogException, CMBNoConnectionException{
    String methodName =  getClass().getName() +".getCategorizer()";
    if ( traceEnabled ) traceEntry(methodName);

    // Uses the inherited connection field as it is at this call. A later connection change affects
    // only the next analyze call.
    DKIKFCatalog ikfcat = getCatalogAccess().getCatalog( connection );
    // A new categorizer is built on every call, so the current maxResults and minConfidence apply.
    // Changing them during an analyze run has no effect on that run.
    DKIKFCategorizer ikfcat2 = new DKIKFCategorizer( ikfcat );
    ikfcat2.setMaxResults( maxResults );
    ikfcat2.setMinConfidence( minConfidence );

    if ( traceEnabled ) traceExit(methodName);
    return ikfcat2;
  }


  /**
   * Sets the minumum confidence factor that must be reached 
   * to be assigned a given category.
   * 
   * @param minConfidence
   */

  public void setMinConfidence(float minConfidence){
    // Stored unchecked; the range is whatever the categorizer accepts.
    this.minConfidence = minConfidence;
  }

  /**
   * Returns the minimum confidence factor that must be reached 
   * to be assigned a given category.
   * 
   * @return minimum confidence
   */

  public float getMinConfidence(){
    return minConfidence;
  }

  /**
   * Sets the maximum number of categories to apply to a given document.
   * 
   * @param maxResults maximum number of categories to apply.
   */

  public void setMaxResults(int maxResults){
    // Stored unchecked and passed to the categorizer on the next analyze call.
    this.maxResults = maxResults;
  }

  /**
   * Returns the maximum number of categories to apply to a given document.
   * 
   * @return maxResults maximum number of categories to apply.
   */

  public int getMaxResults(){
    return maxResults;
  }


  /**
   * Sets the separator character to place between results in the result list.
   * The result list is the string that represents all categories that have been
   * associated with a document.  For example, the categories "A/B/C" and "A/B/D"
   * would produce a result list of "A/B/C,A/B/D" when using the default separators.
   *
   * The separator defaults to ','.
   * 
   * @param resultListSeparator separator used to seperate category path names.
   */

  public void setResultListSeparator(char resultListSeparator){
    // Category names are appended unchanged, so choose a character that does not occur in any
    // name, or the stored list cannot be split back apart.
    this.resultListSeparator = resultListSeparator;
  }

  /**
   * Returns the separator string used to separate category names in the result
   * list.  For example, the result list "A/B/C, A/B/D" has a resultListSeparator
   * of ','.
   *
   * Default is ','.
   * 
   * @return result list separator.
   */

  public char getResultListSeparator(){
    return resultListSeparator;
  }


  /**
   * Sets the separator used to separate the leading categories in a 
   * category path name, from its final category name.
   * 
   * @param categorySeparator
   */

  public void setCategorySeparator(char categorySeparator){
    // Category names are appended unchanged, so a name containing this character cannot be told
    // apart from a path boundary.
    this.categorySeparator = categorySeparator;
  }

  /**
   * Returns the separator used to separate the leading categories in a 
   * category path name, from its final category name.
   * 
   * @return category separator.
   */

  public char getCategorySeparator(){
    return categorySeparator;
  }



  /** 
   * Modifies each record in v by analyzing the document suggested by the
   * record and add the suggested categories to the record.
   * Each modified record has a key, named by the categoryKey property, added
   * which contains a result list indicating the categories suggested for
   * the document associated with the record.	A result list is a string
   * containing all category path names, seperated by the separator
   * specified by the getResultListSeparator()/setResultListSeparator()
   * methods.
   */

  void analyze(Vector v) throws CMBNoSuchCatalogException, CMBInvalidTypeException,
                                CMBNoSuchKeyException, CMBCatalogNotTrainedException, 
                                CMBInvalidLanguageCodeException, CMBNoConnectionException {
    String methodName = getClass().getName()+".analyze(Vector)";


    try {

      if ( traceEnabled ) traceEntry(methodName);

      if ( traceEnabled ){
        traceProperties(methodName);
      }

      // Categorizer and taxonomy are fetched once, before any record is touched. A catalog or
      // connection failure here leaves every record unchanged.
      DKIKFCategorizer categorizer = getCategorizer();

      DKIKFTaxonomy taxonomy = getCatalogAccess().getTaxonomy( connection );

      String [] pathAsArray = null;

      for( int i=0; i<v.size(); i++){

        // Every element must be a CMBItem; any other type fails with ClassCastException.
        CMBItem item = (CMBItem)(v.elementAt(i));
        CMBRecord crec = item.getInfoMiningRecord();

        // Items without an info-mining record are skipped, and nothing is stored for them.
        if ( crec != null ){

          DKIKFTextDocument doc = getTextDocument( crec );
          // The languageKey value must be a String. An invalid language code raised here is not
          // caught per record and ends the whole loop.
          doc.setLanguage( (String)crec.getValue( languageKey ) );

          try {

            // An empty result array still writes an empty string under categoryKey.
            DKIKFCategorizationResult[] results = categorizer.analyze( doc );

            StringBuffer categoryList = new StringBuffer();

            for ( int j=0; j<results.length; j++){

              // The category ID is resolved through the taxonomy. An unknown category is not
              // caught per record, so it aborts the remaining records, while earlier records keep
              // their new values.
              pathAsArray = taxonomy.getCategory( results[j].getCategory() ).getPathAsArray();

              // Joins the path elements with categorySeparator, e.g. {"A","B"} becomes "A/B", with
              // no trailing separator.
              for ( int k=0; k<pathAsArray.length; k++ ){

                categoryList.append( pathAsArray[k] );

                if ( k+1 < pathAsArray.length )
                  categoryList.append( categorySeparator );
              }

              // Joins the paths with resultListSeparator and no trailing separator, e.g. two
              // results give "A/B,A/C".
              if ( j+1 < results.length )
                categoryList.append( resultListSeparator );
            }

            // Replaces any earlier value under categoryKey.
            crec.setValue( categoryKey, categoryList.toString() );

          }
          catch (DKIKFUnsupportedLanguageException ule) {
            // Unsupported-language and document-processing failures are handled per record.
            // Listeners get the bean exception, the record keeps its previous value, and the loop
            // goes on to the next item.
            CMBUnsupportedLanguageException cmbEx = new CMBUnsupportedLanguageException( ule.getMessage() );
            exceptionSupport.fireCMBException(cmbEx);
            if ( traceEnabled ){
              // The PID identifies which record failed, since the exception alone does not.
              traceError( methodName, crec.getPID() );
            }
            if ( traceEnabled ){
              traceError( methodName, cmbEx );
            }
          }

          catch (DKIKFDocumentProcessingException dpe) {
            CMBDocumentProcessingException cmbEx = new CMBDocumentProcessingException(dpe);
            exceptionSupport.fireCMBException(cmbEx);
            if ( traceEnabled ){
              traceError( methodName, crec.getPID() );
            }
            if ( traceEnabled ){
              traceError( methodName, cmbEx );
            }
          }

        }
      } // for

      if ( traceEnabled ) traceExit( methodName );
    }
    catch( DKIKFNoSuchCatalogException x ){
      throw new CMBNoSuchCatalogException( x.getMessage() );
    }
    catch( DKIKFCatalogNotTrainedException y ){
      throw new CMBCatalogNotTrainedException( y.getMessage() );
    }
    catch( DKIKFInvalidLanguageCodeException z ){
      throw new CMBInvalidLanguageCodeException( z.getMessage() );
    }
    catch( DKIKFNoSuchCategoryException q ){
      // Becomes an unchecked exception because analyze declares no category-related exception.
      throw new CMBInfoMiningRuntimeException(q);
    }
  }


  /** 
   * traces the current property values.
   */

  private void traceProperties(String methodName){

    StringBuffer trace = new StringBuffer();
    trace.append("properties: ");
    trace.append("catalogName = ");
    trace.append(getCatalogAccess().getCatalogName());
    trace.append(",maxResults = ");
    trace.append(Integer.toString(maxResults));
    trace.append(",minConfidence = ");
    trace.append(Float.toString(minConfidence));
    trace.append(",categorySeparator = '");
    trace.append(categorySeparator);
    trace.append("'");
    trace.append(",resultListSeparator = '");
    trace.append(resultListSeparator);
    trace.append("'");
    trace.append(",").append("languageKey = ");
    trace.append(languageKey);
    trace.append(",contentKey = ");
    trace.append(contentKey);
    trace.append(",categoryKey = ");
    trace.append(categoryKey);
    traceDebug(methodName,trace.toString());
  }


}
