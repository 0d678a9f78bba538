package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.util.ICMRMCategory;

/**
 * RMMigrateFailureException - Exception signalling that RM failed to process migrated assets.
 */
public class RMMigrateFailureException extends java.lang.Exception
{
	static final String copyright = 
		"Licensed Materials-Property of Acme \n" +
		"Acme Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
		"(c ) Copyright Acme 1994, 2002. All Rights Reserved. \n" +
		"US Government Users Restricted Rights - \n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
		"Contract with Acme\n";
		
   /**
    * The logger category is keyed to this class's fully qualified name.
    */
   private static final
   		ICMRMCategory cat = (ICMRMCategory) ICMRMCategory.getInstance((com.ibm.mm.icmrm.process.RMMigrateFailureException.class).getName());

   /**
    * RMMigrateFailureException constructor.
    */
   public RMMigrateFailureException()
   {
   	super( );
   }

   /**
    * RMMigrateFailureException constructor with a message.
    */
   public RMMigrateFailureException( String s )
   {
   	super( s );
   }
}
