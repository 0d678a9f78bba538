/*
 * Keeps the list of search-template names read from the federated datastore and notifies its
 * observers when a new list arrives. serverAction does nothing here; getTemplateList is the call
 * that loads. deleteTemplate only edits the local array and does not notify observers.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

public class FeSearchTemplateListModel
        extends FeModelBase implements FeConstants {

    private final static String copyright = "Acme Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
											"(c) Copyright Acme Corp. 1998, 1999.\n" +
											"Licensed Materials - Property of Acme\n" +
											"All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
											"Contract with Acme Corporation";

    String[] templates;
    String[] attribs;

    public void serverAction() {
    }

    public String[] getTemplates() {
        return templates;
    }

    /**
     * Copies every other name into an array one shorter. If the name is absent, the copy would
     * overflow, so the old array is put back. For example, deleting "x" from {a, b, c} fills {a,
     * b}, then finds no room for c and restores {a, b, c}. templates must already be loaded and
     * non-empty, because an empty array gives a negative length.
     */
    public void deleteTemplate(String name) {
        int count = 0;
        String[] tmpTmpltName = templates;
        templates = new String[tmpTmpltName.length - 1];
        for (int i=0; i<tmpTmpltName.length; i++) {
            if (!name.equals(tmpTmpltName[i])) {
                if (count < templates.length) {
                    templates[count++] = tmpTmpltName[i];
                } else {
                    System.out.println("ERROR-deleted template not found in list");
                    templates = tmpTmpltName;
                }
            }
        }
    }

    /**
     * Observers are notified only after a successful fetch. On an exception, the handler runs and
     * templates keeps its previous value.
     */
    public void getTemplateList() {
        try {
            DKDatastoreFed ds = FeConnectionManager.getDatastore();
            templates = ds.listSearchTemplateNames();
            setChanged();
            notifyObservers();
        } catch (DKException ex) {
            CsaDKExceptionHandler.handle(ex);
        } catch (Exception ex) {
            CsaDKExceptionHandler.handle(ex);
        }
    }
}
