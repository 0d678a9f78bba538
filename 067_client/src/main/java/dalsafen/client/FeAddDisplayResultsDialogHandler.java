package dalsafen.client;

/**
 * Interface that defines what a class has to do to handle the
 * actions of AddDisplayResultsDialog
 */
public interface FeAddDisplayResultsDialogHandler {
    final static String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"
        + "(c) Copyright IBM Corp. 1998, 1999.\n"
        + "Licensed Materials - Property of IBM\n"
        + "All Rights Reserved.\n"
        + "US Government Users Restricted Rights -\n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
        + "Contract with IBM Corporation";

    /**
     * Receives the model after the dialog has filled it in; implementers read the column settings
     * from it.
     */
    void getDataFromDisplayResultsDialog(FeAddDisplayResultsModel m);
}
