package com.ibm.mm.sdk.common.infomining.analysis.extraction;

import com.ibm.mm.sdk.common.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentLanguageNotSetException;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.DKIKFUnsupportedLanguageException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentProcessingException;

/**
 * An Information Extractor is used to extract information (features and relations)
 * from a document.
 * 
 * The feature types to extract are taken from the feature type list of the extractor.
 * Whether features and relations are created can be switched on and off.
 *
 * To initialize the information extractor appropriately, an IKF service needs
 * to start up first (refer to {@link DKIKFService DKIKFService}).
 */
 
 
public class DKIKFInformationExtractor extends com.ibm.mm.sdk.common.infomining.analysis.DKIKFInformationExtractor
{
	/**
	 * Both flags default to true and are passed to the service on every analyze call. Turning both
	 * off still makes the service call.
	 */
	private boolean createRelationsEnabled = true;
	private boolean createFeaturesEnabled = true;

	private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/extraction/DKIKFInformationExtractor.java" + ", ikf_serviceapi, ikf3, IkfR3Fp1-7 1.6 02/03/07 13:12:36 @(" + "#)";
	private final static String copyright = "Licensed Materials - Property of Examplesoft\n" +
	"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
	"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Examplesoft\n";

  /**
   * Creates a new Information Extractor using the given IKF service object.
   *
   * @param service The IKF service which we use for all calls.
   */
	public DKIKFInformationExtractor(DKIKFService service)
	{
		// The superclass stores the service; this class reads it back through getService.
		super(service);
	}
	
 	/**
   * Sets or resets createRelationsEnabled.
   * Default value of this parameter is true.
   * 
   * If false, no relations will be created.
   * 
   * @param createRelationsEnabled whether relations are created
   * 
   */
   
  public void setCreateRelationsEnabled(boolean createRelationsEnabled) {
    this.createRelationsEnabled = createRelationsEnabled;
  }
  
    
 	/**
   * returns createRelationsEnabled 
   * 
   * True means that the extractor result will have relations created, if available
   * 
   * @return createRelationsEnabled
   * 
   */

  public boolean getCreateRelationsEnabled() {
    return this.createRelationsEnabled;
  }
    
 	/**
   * Sets or resets createFeaturesEnabled.
   * default value is true.
   * 
   * If false, no features will be created.
   * 
   * @param createFeaturesEnabled whether features are created
   * 
   */
  
  public void setCreateFeaturesEnabled(boolean createFeaturesEnabled) {
    this.createFeaturesEnabled = createFeaturesEnabled;
  }
  
 	/**
   * returns createFeaturesEnabled
   * 
   * @return createFeaturesEnabled
   */

  public boolean getCreateFeaturesEnabled() {
    return this.createFeaturesEnabled;
  }


/**
 * With this method the application can extract information (features and relations) from
 * the document
 *
 * @param document DKIKFTextDocument including the informations.
 *
 * @return DKIKFInformationExtractionResult containing the extracted information
 */
 
public com.ibm.mm.sdk.common.infomining.analysis.DKIKFInformationExtractionResult
	analyze(DKIKFTextDocument document)
		throws DKIKFUnsupportedLanguageException,
			DKIKFDocumentProcessingException
{
    // ensure that the language of the document is set.
    if (document.getLanguage() == null) {
        // A null document fails with a NullPointerException first. The exception is not in the
        // throws clause, so it must be unchecked or a subclass of a declared type.
        throw new DKIKFDocumentLanguageNotSetException(9002, document.getName());
    }	

	// The return type and the superclass share this class's simple name, so both are fully
	// qualified. The service is cast to its implementation class, so a service of any other class
	// fails here. The feature types and both flags are read on every call.
	return ((com.ibm.mm.sdk.common.impl.DKIKFService)this.getService()).extractInformation(document, this.getFeatureTypes(),
					createFeaturesEnabled, createRelationsEnabled);
}
}
