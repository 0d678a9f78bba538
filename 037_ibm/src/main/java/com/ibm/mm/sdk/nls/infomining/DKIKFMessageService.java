package com.ibm.mm.sdk.nls.infomining;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Defines an access interface to an underlying resource bundle DKIKFMessages.
 * @see ResourceBundle
 */
public class DKIKFMessageService
{
	// Common exceptions
		public static final int DOCUMENT_NAME_NOT_SET 			      = 9001;
		/**
		 * Each code is also the bundle key read by getMessage, so a new constant needs an entry
		 * under the same number in DKIKFMessages, and codes must stay unique across all groups.
		 */
		public static final int DOCUMENT_LANGUAGE_NOT_SET     		  = 9002;
		public static final int DOCUMENT_ALREADY_ANALYZED     		  = 9003;
		public static final int TRAINING_DOCUMENT_EMPTY_CATEGORY_ARRAY  = 9004;
		public static final int SCHEMA_NO_SUCH_KEY 				      = 9005;
		public static final int SCHEMA_INVALID_TYPE 			      = 9006;
		public static final int RECORD_NO_SUCH_KEY 				      = 9007;
		public static final int RECORD_EMPTY_CATEGORY_ARRAY	          = 9008;
		public static final int TAXONOMY_NO_SUCH_CATEGORY 		      = 9009;
		public static final int INVALID_LANGUAGE_CODE 		          = 9010;
		public static final int TAXONOMY_NOT_SET 				      = 9011;
		// DKIKFNoSuchCatalogException
		public static final int NO_SUCH_CATALOG 			          = 9100;
		// DKIKFCatalogAlreadyExistsException		
		public static final int CATALOG_ALREADY_EXISTS 		          = 9101;
		// DKIKFCategoryAlreadyExistsException		
		public static final int CATEGORY_ALREADY_EXISTS 		      = 9102;
		// DKIKFNoSuchCategoryException  			
		public static final int CATALOG_NO_SUCH_CATEGORY 		      = 9103;
		// DKIKFCategoryNotEmptyException		
		public static final int CATEGORY_NOT_EMPTY 			          = 9104;
		// DKIKFTrainingDocumentAlreadyExistsException		
		public static final int TRAINING_DOCUMENT_ALREADY_EXISTS 	  = 9105;
		// DKIKFNoSuchTrainingDocumentException		
		public static final int NO_SUCH_TRAINING_DOCUMENT 		      = 9106;
		// DKIKFCatalogNotTrainedException		
		public static final int CATALOG_NOT_TRAINED 			      = 9107;
		// DKIKFTrainingSetNotEvaluatedException			
		public static final int TRAINING_SET_NOT_EVALUATED 		      = 9108;
		// DKIKFRecordAlreadyExistsException 		
		public static final int RECORD_ALREADY_EXISTS 		          = 9109;
		// DKIKFNoSuchRecordException				
		public static final int NO_SUCH_RECORD 				          = 9110;
		// Invalid record type
		public static final int RECORD_INVALID_TYPE 			      = 9111;
		// DKIKFUnsupportedLanguageException			
		public static final int UNSUPPORTED_LANGUAGE 			      = 9112;
		// DKIKFServerTaskNotSetException		
		public static final int SERVER_TASK_NOT_SET 			      = 9113;

		// DKIKFSizeOutOfBoundsException
		public static final int COLUMN_SIZE_EXCEEDED 				  = 9114;
		/**
		 * The codes from 9114 to 9122 form the group listed under the
		 * DKIKFSizeOutOfBoundsException heading above.
		 */
		public static final int CATALOG_NAME_COLUMN_SIZE_EXCEEDED 	  = 9115;
		public static final int CATALOG_DESCRIPTION_COLUMN_SIZE_EXCEEDED = 9116;
		public static final int CATEGORY_NAME_COLUMN_SIZE_EXCEEDED 	  = 9117;
		public static final int TRAINDOC_CONTENT_COLUMN_SIZE_EXCEEDED   = 9118;
		public static final int TRAINDOC_LANGUAGE_COLUMN_SIZE_EXCEEDED  = 9119;
		public static final int TRAINRESULT_COLUMN_SIZE_EXCEEDED 	  = 9120;
		public static final int EVALRESULT_COLUMN_SIZE_EXCEEDED 	  = 9121;
		public static final int SCHEMA_ROW_SIZE_EXCEEDED 			  = 9122;
		
		// Insufficient logical privilege
		public static final int PRIVILEGE_REQUIRED 				  = 9123;
	
	/**
	 * The default <code>ResourceBundle</code> for the messages.
	 */
	private static ResourceBundle resources = ResourceBundle.getBundle("com.ibm.mm.sdk.nls.infomining.DKIKFMessages");
	
	/**
	 * The message text service's source code string. This string is for SCCS and other tools.
	 */
	private static final String sccsid = "com/ibm/mm/sdk/nls/infomining/DKIKFMessageService.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.9 02/03/21 18:45:01 @(#)";
	
	/**
	 * The copyright string. This string is for copyright tools.
	 */
	private static final String copyright = 
		"Licensed Materials - Property of Acme\n" +
		"Acme Enterprise Information Portal  for Multiplatforms V8.1" + 
		"(program number 5724-B43)\n" +
		"(c) Copyright Acme 1998, 2002." +
		"  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP" + 
		" Schedule\n" +
		"Contract with Acme\n";




	/**
	 * Retrieves the message associated with the specified key from the resource bundle. The key 
	 * will be prepended with the string <code>IKF</code> to facilitate message recognition and 
	 * number retrieval. The message will not have any text  substitutions performed.
	 *
	 * @param messageNumber the key of the desired message
	 */
	public static String getMessage(int messageNumber) 
	{
		// The cast selects the array overload explicitly. With a null array, MessageFormat leaves
		// each {n} placeholder as written, but single quotes in the bundle text are still treated
		// as quoting.
		return getMessage(messageNumber, (Object[])null);
	}

	/**
	 * Retrieves the message associated with the specified key from the resource bundle. The key 
	 * will be prepended with the string <code>IKF</code> to facilitate message recognition and 
	 * number retrieval.
	 *
	 * @param messageNumber the key of the desired message
	 * @param text the single object which must be inserted into the message text
	 */
	public static String getMessage(int messageNumber, Object text) 
	{
		// Wrapping fills only {0}. A null argument is formatted as the text null, and higher
		// placeholders stay literal.
		return getMessage(messageNumber, new Object[] { text });
	}

	/**
	 * Retrieves the message associated with the specified key from the resource bundle. The key 
	 * will be prepended with the string <code>IKF</code> to facilitate message recognition and 
	 * number retrieval.
	 *
	 * @param messageNumber the key of the desired message
	 * @param text the array of objects to be inserted into the message text
	 */
	public static String getMessage(int messageNumber, Object[] text) 
	{
		// The bundle key is the bare number and the prefix is added here. For example, 9105 reads
		// key "9105" and yields "IKF9105: " followed by the formatted text. An unknown number
		// makes getString throw MissingResourceException rather than return a default.
		return new StringBuffer().append("IKF").append(messageNumber).append(": ").append(MessageFormat.format(resources.getString(Integer.toString(messageNumber)), text)).toString();
	}
		

}
