/*
 * Model for the copy entity dialog: it is the property entity model built with the given name and
 * a true flag, with no fields or methods of its own.
 */
package dalsafen.client;

/** 
 * <p>
 * This is the model class for the Copy Federated Entity Dialog.
 * </p>
 *
 */
public class FeCopyFedEntityModel extends FePropertyFedEntityModel
{
    /** Copyright message. */
   private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
                                "(c) Copyright IBM Corp. 1998, 1999.\n" +
                                "Licensed Materials - Property of IBM\n" +
                                "All Rights Reserved.\n" +
                                "US Government Users Restricted Rights -\n" +
                                "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                "Contract with IBM Corporation";

    /**
     * The name goes to the superclass together with a fixed true as the second argument.
     */
    public FeCopyFedEntityModel(String name) {
        super(name, true);
    }
}
