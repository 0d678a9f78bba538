package dalsafen.client;

/**
 * Implemented by handlers that pass data between a search template field dialog and its
 * FeSearchTemplateFieldModel.
 */
public interface FeSearchTemplateFieldDialogHandler {
    /**
     * Interface fields are implicitly public, static and final, so every implementer inherits this
     * string.
     */
    public static final String copyright = "Acme Enterprise Information Portal for Multiplatforms V6.1 " +
                                           "(program number 5648-D03)\n" +
                                           "(c) Copyright Acme Corp. 1998, 1999.\n" +
                                           "Licensed Materials - Property of Acme\n" +
                                           "All Rights Reserved.\n" +
                                           "US Government Users Restricted Rights -\n" +
                                           "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                           "Contract with Acme Corporation";

    public boolean getDataFromFieldDialog(FeSearchTemplateFieldModel ftfModel);
}
