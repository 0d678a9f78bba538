/*
 * Tracks categorizer training per catalog name. startTraining creates a trainer when none is
 * active, stores it in trainerList, clears any earlier failure and runs the training on a
 * background thread. When that thread catches one of the listed exceptions, it stores a
 * MessageHolder in failedTrainings and logs it. isTrainingRunning polls the trainer's status and
 * drops a trainer that is no longer active, while removeCatalog and renameCatalog keep both tables
 * in step with catalog changes. Both Hashtables are shared between request threads and training
 * threads.
 */
package com.ibm.ikf.ist.server;

import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentProcessingException;
import com.ibm.mm.sdk.common.infomining.analysis.categorization.DKIKFCategorizerTrainer;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFNoSuchTrainingDocumentException;

import java.util.Hashtable;

class TrainingManager {
    /**
     * Maps each catalog name to the trainer last started for it. The entry is dropped when a
     * status poll finds the trainer inactive, or on stop or removal.
     */
    private final Hashtable trainerList = new Hashtable();

    /**
     * Maps each catalog name to the MessageHolder of its latest failed training run; training
     * threads write it and request threads read it.
     */
    private final Hashtable failedTrainings = new Hashtable();

    private static final String sccsid =
        "com/ibm/ikf/ist/server/TrainingManager.java, ikf_ist, ikf3, IkfR3Fp1-7 1.11 02/10/14 17:24:10 @(#)";
    private static final String copyright =
        "Licensed Materials - Property of IBM\n" +
        "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
        "(program number 5724-B43)\n" +
        "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with IBM Corporation\n";

    /**
     * Removes an existing catalog.
     * This method deletes any information concerning training processes
     * for a catalog that did already exist.
     * @param catalogName the name of the catalog to remove.
     */
    void removeCatalog(String catalogName) {
        // Both tables are cleared, so hasTrainingFailed returns false for this name afterwards.
        trainerList.remove(catalogName);
        failedTrainings.remove(catalogName);
    }

    /**
     * Renames an existing catalog.
     * This method moves all information concerning training processes
     * for a catalog that did already exist from the old name to 
     * the new name.
     * @param oldCatalogName the current name of the catalog to rename.
     * @param newCatalogName the new name for the catalog.
     */
    void renameCatalog(String oldCatalogName, String newCatalogName) {
        // Hashtable.remove returns the previous value, so a missing entry means nothing is moved
        // and no key is created under the new name.
        Object trainer = trainerList.remove(oldCatalogName);
        if (null != trainer) {
            trainerList.put(newCatalogName, trainer);
        }

        Object tFailure = failedTrainings.remove(oldCatalogName);
        if (null != tFailure) {
            failedTrainings.put(newCatalogName, tFailure);
        }
    }

    /*
     * Determines if a training process failed.
     * @param catalogName the name of the catalog for which the training is
     *                    of interest.
     */
    boolean hasTrainingFailed(String catalogName) {
        // A recorded failure stays until the catalog is removed, renamed or a new training is
        // started for it.
        return failedTrainings.containsKey(catalogName);
    }

    /**
     * Callers must check hasTrainingFailed first; if no failure is recorded, an
     * IllegalStateException is thrown.
     */
    MessageHolder getTrainingFailure(String catalogName) {
        if (!hasTrainingFailed(catalogName))
            throw new IllegalStateException("Training for " + catalogName + "did not fail");
        return (MessageHolder) failedTrainings.get(catalogName);
    }

    boolean isTrainingRunning(String catalogName) throws DKIKFNoSuchCatalogException {
        // A missing trainer means training was never started or was already cleaned up; both cases
        // count as not running.
        DKIKFCategorizerTrainer trainer = (DKIKFCategorizerTrainer) trainerList.get(catalogName);
        if (trainer == null)
            return false;
        boolean retVal = false;

        // Try to get status from trainer (status 1: training active).
        // If not possible because the DB is unavailable, the training is treated as not running.
        try {
            retVal = (trainer.getTrainingStatus() == 1);
        }
        catch (RuntimeException e) {
            // If the status call throws, the exception is rethrown only when the catalog's service
            // still reports a connection. If it is disconnected, or the connectivity check itself
            // fails, retVal stays false.
            boolean connected = false;
            try {
                // seems like DB has been reset or is stopped
                connected = trainer.getCatalog().getService().isConnected();
            }
            catch (Exception f) {
            }
            if (connected)
                throw e;
        }
        // An inactive trainer is dropped only if the table still holds this same instance. The
        // identity check under the monitor keeps a trainer that startTraining installed meanwhile
        // from being removed.
        if (!retVal) {
            synchronized (this) {
                if (trainerList.get(catalogName) == trainer)
                    trainerList.remove(catalogName);
            }
        }
        return retVal;
    }

    /**
     * This shares the monitor with the cleanup in isTrainingRunning, so a check and a replacement
     * cannot interleave. When the stored trainer is still active the call does nothing, so
     * repeated requests never start a second run.
     */
    synchronized void startTraining(String catalogName, DKIKFCatalog catalog) throws DKIKFNoSuchCatalogException {
        DKIKFCategorizerTrainer trainer = (DKIKFCategorizerTrainer) trainerList.get(catalogName);
        // status 1: training active
        if (trainer == null || trainer.getTrainingStatus() != 1) {
            DKIKFCategorizerTrainer newTrainer = new DKIKFCategorizerTrainer(catalog);
            trainerList.put(catalogName, newTrainer);
            // The old failure is cleared before the new thread starts, so a failure report
            // describes only this run.
            failedTrainings.remove(catalogName);
            new StartCategorizerTrainingThread(this, newTrainer, catalogName).start();
        }
    }

    /**
     * The trainer is told to stop, then both tables are cleared, including any recorded failure.
     * If stopTraining throws, the entries remain.
     */
    void stopTraining(String catalogName) throws DKIKFNoSuchCatalogException {
        DKIKFCategorizerTrainer trainer = (DKIKFCategorizerTrainer) trainerList.get(catalogName);
        if (trainer != null)
            trainer.stopTraining();
        removeCatalog(catalogName);
    }

    /**
     * Runs the blocking startTraining call off the request thread and records any handled failure
     * in the owner's failedTrainings table.
     */
    private static class StartCategorizerTrainingThread extends Thread {
        private final DKIKFCategorizerTrainer trainer;
        private final String catalogName;
        private final TrainingManager owner;

        StartCategorizerTrainingThread(TrainingManager owner, DKIKFCategorizerTrainer trainer, String catalogName) {
            this.owner = owner;
            this.trainer = trainer;
            this.catalogName = catalogName;
        }

        public void run() {
            try {
                // A normal return records nothing; isTrainingRunning learns of completion only
                // through the trainer's status.
                trainer.startTraining();
            }
            catch (DKIKFNoSuchCatalogException e) {
                // Each handled exception type stores its own message key for the client and is
                // logged with the exception.
                owner.failedTrainings.put(catalogName, new MessageHolder("9650"));
                ISTContext.getISTContext().log(9650, "9650", e);
            }
            catch (DKIKFNoSuchCategoryException e) {
                owner.failedTrainings.put(catalogName, new MessageHolder("9652"));
                ISTContext.getISTContext().log(9652, "9652", e);
            }
            catch (DKIKFNoSuchTrainingDocumentException e) {
                owner.failedTrainings.put(catalogName, new MessageHolder("9654"));
                ISTContext.getISTContext().log(9654, "9654", e);
            }
            catch (DKIKFDocumentProcessingException e) {
                try {
                    // When a document cannot be processed, the message carries the document name
                    // and a comma-joined list of its categories; categories A and B give "A,B".
                    DKIKFCategory[] categories =
                        ((DKIKFCatalog) trainer.getCatalog()).getCategoriesForTrainingDocument(e.getDocumentName());
                    StringBuffer categoryList = new StringBuffer();
                    categoryList.append(categories[0].getName());
                    for (int i = 1; i < categories.length; i++) {
                        categoryList.append(",");
                        categoryList.append(categories[i].getName());
                    }

                    owner.failedTrainings.put(
                        catalogName,
                        new MessageHolder("9656", new String[] { e.getDocumentName(), categoryList.toString()}));
                    ISTContext.getISTContext().log(9656, "9656", e); 

                }
                catch (DKIKFNoSuchCatalogException f) {
                    // If looking up those categories fails, the catalog or document message is
                    // recorded instead of the processing message.
                    owner.failedTrainings.put(catalogName, new MessageHolder("9650"));
                    ISTContext.getISTContext().log(9650, "9650", f);
                }
                catch (DKIKFNoSuchTrainingDocumentException f) {
                    owner.failedTrainings.put(catalogName, new MessageHolder("9654"));
                    ISTContext.getISTContext().log(9654, "9654", f);
                }
            }
            catch (DKIKFSizeOutOfBoundsException e) {
                owner.failedTrainings.put(catalogName, new MessageHolder("9744"));
                ISTContext.getISTContext().log(9743, "9743", e);
            }
        }
    }
}
