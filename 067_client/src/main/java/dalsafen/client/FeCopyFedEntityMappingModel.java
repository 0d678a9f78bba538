package dalsafen.client;

/** 
 * <p>
 * This is the model class for the Copy Federated Entity MappingDialog.
 * </p>
 *
 */
public class FeCopyFedEntityMappingModel
{
    /** Copyright message. */
   private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
                                "(c) Copyright IBM Corp. 1998, 1999.\n" +
                                "Licensed Materials - Property of IBM\n" +
                                "All Rights Reserved.\n" +
                                "US Government Users Restricted Rights -\n" +
                                "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                "Contract with IBM Corporation";

}
