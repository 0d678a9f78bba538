package com.ibm.mm.framework.rest.next.ac;

import com.ibm.mashups.atom.Constants;

/**
 * This is a TEMPORARY interface for defining constants specific to the
 *  SP Representation ..
 */
public interface TempConstants extends Constants
{
     /**
      * Interface fields are implicitly public static final. Every implementer inherits these
      * alongside the fields of Constants.
      */
     String COPYRIGHT = "Licensed Materials - Property of Example, , (C) 5724-U69 " + //$NON-NLS-1$
                        "Copyright Example Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
                        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
     
     
     /** Mime type for zip file */
     String APPLICATION_ZIP =                 "application/zip"; //$NON-NLS-1$
    
     
     /** Work around for Template Deployment are Virtual Entries*/
     String VITUAL_TEMPLATE_ID				 ="wps.TEMPLATE_DEPLOYMENT";
     /**
      * Further virtual entry ids in the wps. namespace, alongside the template deployment id
      * above.
      */
     String VITUAL_ROOT_ID					 ="wps.PORTAL"; //$NON-NLS-1$
     String VITUAL_SPACE_ID					 ="wps.APPLICATION_ENTITIES"; //$NON-NLS-1$
     
     /**
      *Contstants for Access Request 
      */
     String ACCESS_REQUEST					="access";
    
}
