/*
 * Runs one volume's storage housekeeping on its own thread. In normal mode it deletes candidates,
 * then migrates them locally, then migrates them to each library server, in that order. In
 * threshold mode it does the same three kinds of work only while the database reports the volume
 * over its threshold. run creates the database manager and the schedule that every phase method
 * then uses, so those methods need run to have set them up first. Each phase reads the batch size,
 * builds a candidate list, pulls batches from it and handles candidates one at a time. Between
 * steps it checks whether the controlling process still allows work.
 */
package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Migrator thread for a single volume.  In normal mode it deletes,
 * migrates and remote migrates the volume's candidates; in threshold
 * mode it does the same only while the volume is over its threshold.
 */
class RMMigrator extends Thread implements ICMRMConstant
{

    /**
     * 	The controlling process, consulted for stop requests and sleeps.
     */
    RMProcess process;

    /**
     * 	Migrator caches a batch size that it prefers to work with.
     */
    short batchSize = 0;

    /**
     * 	Batch size used when the configured one is invalid.
     */
    short DEFAULT_BATCH_SIZE = 50;

    /**
     * 	Common db stuff...
     */
    ICMRMDBManager dbMan = null;

    /**
     * 	Standard initialization of the logging interface.
     */
    private static final ICMRMCategory log =
        (ICMRMCategory) ICMRMCategory.getInstance(RMMigrator.class.getName());

    static final String copyright =
        "Licensed Materials-Property of Examplesoft \n"
            + "Examplesoft Content Manager for Multiplatforms V8.1  (program number 5724-B19)"
            + " \n"
            + "(c ) Copyright Examplesoft Corp. 1994, 2002. All Rights Reserved. \n"
            + "US Government Users Restricted Rights - \n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
            + "Contract with Examplesoft Corporation\n";

    /**
     * Volume this thread works on; run passes it to each phase method, whose own volId parameter
     * shadows it.
     */
    private int volId;

    /**
     * Picks the path in run and, when true, makes the private continueProcessing skip the migrator
     * schedule, so phases end only on a process stop or the threshold.
     */
    private boolean bThreshold = false;

    /**
     * Built in run over the same database manager as the phases; it is consulted only outside
     * threshold mode, through inCycle("MIGRATOR").
     */
    RMSchedule schedule = null;

    /**
     * 	Creates a migrator for the given process and volume.
     */
    RMMigrator(RMProcess p, int volId)
    {
        this.process = p;
        this.volId = volId;
    }

    /**
     * 	Runs delete, migrate and remote migrate for the volume, or the
     * 	threshold migration in threshold mode, then closes the database
     * 	connections.
     */
    public void run()
    {
        // dbMan and schedule are set only here, so the public phase methods rely on run having
        // reached this point before they touch the database.
        dbMan = new ICMRMDBManager();

        // This value is provisional: each phase method reads the batch size again and falls back
        // to the default when it is below one.
        batchSize = dbMan.getMigratorBatchSize();
        schedule = new RMSchedule(dbMan);
        try
        {
            if (!bThreshold)
            {
                // Each phase is preceded by a stop check so that a stop request, or leaving the
                // migrator schedule cycle, ends the thread before the next phase starts. Each
                // early exit releases the database connections before returning.
                if (!continueProcessing())
                {
                    log.trace("processing stopping");
                    log.trace(
                        "migration thread for volume "
                            + volId
                            + " disconnecting from database");
                    dbMan.disconnect();
                    dbMan.disconnectLS();
                    return;
                }

                log.trace("migrator run: processing delete volume " + volId);

                //delete...
                deleteByVolume(volId);

                if (!continueProcessing())
                {
                    log.trace("processing stopping");
                    log.trace(
                        "migration thread for volume "
                            + volId
                            + " disconnecting from database");
                    dbMan.disconnect();
                    dbMan.disconnectLS();
                    return;
                }

                process.mySleep(1);

                log.trace(
                    "migrator run: processing migrate volume " + volId);

                //migrate...
                migrateByVolume(volId);

                if (!continueProcessing())
                {
                    log.trace("processing stopping");
                    log.trace(
                        "migration thread for volume "
                            + volId
                            + " disconnecting from database");
                    dbMan.disconnect();
                    dbMan.disconnectLS();
                    return;
                }

                process.mySleep(1);

                // The check is repeated after the pause so that a stop arriving during mySleep is
                // seen before the remote phase begins.
                if (!continueProcessing())
                {
                    log.trace("processing stopping");
                    log.trace(
                        "migration thread for volume "
                            + volId
                            + " disconnecting from database");
                    dbMan.disconnect();
                    dbMan.disconnectLS();
                    return;
                }

                log.trace(
                    "migrator run: processing remote migrate volume "
                        + volId);

                //migrate remote...
                remoteMigrateByVolume(volId);

                process.mySleep(1);
            }
            else
            {
                // Here the private continueProcessing asks only the process, because the schedule
                // is skipped in threshold mode; a refusal just logs and falls through to the
                // shared disconnect below.
                if (!continueProcessing())
                {
                    log.trace("processing stopping");
                }
                else
                {
                    log.trace(
                        "migrator run: processing threshold migrate volume "
                            + volId);

                    //migrate...
                    migrateByThreshold();
                }
            }
            log.trace(
                "migration thread for volume " + volId + " ending");
        }
        catch (Throwable e)
        {
            // Anything thrown by a phase, including an uncaught error from a delete, is logged
            // here so the disconnects below still run and the thread ends normally instead of
            // dying with the exception.
            log.error(e.getMessage(), e);
        }

        //release any persistent resources
        log.trace(
            "migration thread for volume "
                + volId
                + " disconnecting from database");
        // Both the main and the library-server connections are closed; each early return above
        // repeats these two calls so no stop path leaves them open.
        dbMan.disconnect();
        dbMan.disconnectLS();
    }

    /**
     * run reads the flag once when choosing its path, so it must be set before the thread starts;
     * a later change only alters what continueProcessing returns.
     */
    public void setThreshold(boolean bTh)
    {
        bThreshold = bTh;
    }

    /**
     * Each phase is entered only while the volume is over its threshold, and each phase method
     * repeats that check itself. If deletion alone brings the volume under its threshold, the
     * checks before the second and third phases return false and neither migration runs.
     */
    public void migrateByThreshold()
    {
        log.trace(
            "migrateByThreshold: processing volume " + volId);

        if (overThreshold(volId))
        {
            deleteByVolumeAndThreshold(volId);
            process.mySleep(1);
        }

        if (overThreshold(volId))
        {
            migrateByVolumeAndThreshold(volId);
            process.mySleep(1);
        }

        if (overThreshold(volId))
        {
            remoteMigrateByVolumeAndThreshold(volId);
            process.mySleep(1);
        }
    }

    /**
     * 	Migrates the volume's migration candidates to their target,
     * 	batch by batch, while processing is allowed.
     */
    public void migrateByVolume(int volId)
    {
        // Counts only assets whose migrateToTarget returned without throwing; the total is logged
        // once when the phase ends.
        long moveCount = 0;

        log.trace(
            "migrateByVolume: migrating for volume id " + volId);

        // Re-read on each call so that a changed setting applies to the next phase; a configured
        // value of 0 or less becomes 50.
        batchSize = dbMan.getMigratorBatchSize();
        if (batchSize < 1)
        {
            log.warn(
                "migrateByVolume: invalid batch size, using default");
            batchSize = DEFAULT_BATCH_SIZE;
        }

        RMCandidateList cl =
            new RMCandidateList(
                dbMan,
                batchSize,
                (short) 2,
                volId);
        // Holds the item id of the last candidate taken; the first getBatch call receives the
        // empty string, and later calls receive the id of the last candidate handled.
        String startId = "";

        // One asset object is reused for every candidate; setAssetId repoints it before each use.
        RMMigrateableAsset asset =
            new RMMigrateableAsset(dbMan, null);

        RMAssetId assetId = new RMAssetId();

        log.trace(
            "migrateByVolume: begin while loop on batches... for volume "
                + volId);
        log.beginEnd("beginning migration loop");

        // The batch loop runs until getBatch returns false; the stop checks inside can end it
        // earlier.
        while (cl.getBatch(startId))
        {
            log.beginEnd("got candidates for migration");
            if (!process.continueProcessing(true))
            {
                log.trace("processing stopping");
                break;
            }

            log.trace(
                "migrateByVolume: continue?"
                    + continueProcessing()
                    + " more candidates? "
                    + cl.hasMoreCandidates());

            //for each asset in candidate list
            while (continueProcessing() && cl.hasMoreCandidates())
            {
                assetId = cl.getNextCandidate();
                startId = assetId.getItemId();

                asset.setAssetId(assetId);

                // Candidates rejected by prepareForMigration are skipped without counting, but the
                // pause and stop check below still run for them.
                if (asset.prepareForMigration(volId) == true)
                {
                    process.mySleep(1);
                    InputStream docData = null;
                    try
                    {
                        // The steps keep this order: open the source stream, pick the target,
                        // reserve space there, then copy. If any step throws, the rest of them are
                        // skipped for this asset.
                        docData = asset.getStreamForMove();

                        asset.setMigratorTarget();

                        asset.reserveSpace();

                        // pass data to the target
                        process.mySleep(1);
                        asset.migrateToTarget(docData);
                        moveCount++;
                    }
                    catch (Exception e)
                    {
                        log.error(
                            "migrateByVolume: " + e.getMessage(),
                            e);
                        // On failure the stream is closed here if it was opened, and the loop goes
                        // on to the next candidate rather than ending the phase.
                        if (docData != null)
                        {
                            try
                            {
                                docData.close();
                            }
                            catch (IOException ioe)
                            {
                                log.error(ioe.getMessage(), ioe);
                            }
                        }
                    }
                }
                process.mySleep(1);
                // A stop is honoured after any single asset, without waiting for the batch to end.
                if (!process.continueProcessing(true))
                {
                    log.trace("processing stopping");
                    break;
                }
            }

            // A break in the inner loop leaves only that loop, so the same check is repeated here
            // to leave the batch loop as well.
            if (!process.continueProcessing(true))
            {
                log.trace("processing stopping");
                break;
            }

        }

        log.beginEnd(
            "migrated " + moveCount + " objects from volume " + volId);
        log.trace(
            "migrateByVolume: finished migration for volume " + volId);
    }

    /**
     * 	Migrates the volume's threshold candidates to their target,
     * 	batch by batch, while the volume stays over its threshold.
     */
    public void migrateByVolumeAndThreshold(int volId)
    {
        long moveCount = 0;

        log.trace(
            "migrateByVolumeAndThreshold: migrating for volume id "
                + volId);

        batchSize = dbMan.getMigratorBatchSize();
        if (batchSize < 1)
        {
            log.warn(
                "migrateByVolumeAndThreshold: invalid batch size, using default");
            batchSize = DEFAULT_BATCH_SIZE;
        }

        RMCandidateList cl =
            new RMCandidateList(
                dbMan,
                batchSize,
                (short) 5,
                volId);
        // Starts as null rather than the empty string used by the normal-mode phases.
        String startId = null;

        RMMigrateableAsset asset =
            new RMMigrateableAsset(dbMan, null);

        RMAssetId assetId = new RMAssetId();
        boolean bStopMig = false;
        // If the volume is already under its threshold, no batch is read and the phase returns at
        // once without its summary log lines.
        bStopMig = !overThreshold(volId);

        // if no move needed, leave
        if (bStopMig)
            return;

        log.trace(
            "migrateByVolumeAndThreshold: begin while loop on batches... for volume "
                + volId);
        log.beginEnd("beginning threshold migration loop");
        // getBatch is evaluated before bStopMig, so after the inner loop ends on the threshold,
        // one more getBatch call is made and its result is ignored.
        while (cl.getBatch(startId) && !bStopMig)
        {
            log.beginEnd("got candidates for threshold migration");

            if (!process.continueProcessing())
            {
                log.trace("processing stopping");
                break;
            }
            process.mySleep(1);
            log.trace(
                "migrateByVolumeAndThreshold: continue?"
                    + continueProcessing()
                    + " more candidates? "
                    + cl.hasMoreCandidates());

            //for each asset in candidate list
            while (continueProcessing()
                && cl.hasMoreCandidates()
                && !bStopMig)
            {
                assetId = cl.getNextCandidate();
                startId = assetId.getItemId();

                asset.setAssetId(assetId);

                if (asset.prepareForMigration(volId) == true)
                {
                    InputStream docData = null;
                    try
                    {
                        docData = asset.getStreamForMove();

                        asset.setMigratorTarget();

                        process.mySleep(1);

                        asset.reserveSpace();
                        // pass data to the target
                        process.mySleep(1);
                        asset.migrateToTarget(docData);
                        moveCount++;
                    }
                    catch (Exception e)
                    {
                        log.error(
                            "migrateByVolumeAndThreshold: " + e.getMessage(),
                            e);
                        if (docData != null)
                        {
                            try
                            {
                                docData.close();
                            }
                            catch (IOException ioe)
                            {
                                log.error(ioe.getMessage(), ioe);
                            }
                        }
                    }
                }

                process.mySleep(1);
                if (!process.continueProcessing(true))
                {
                    log.trace("processing stopping");
                    break;
                }

                // Queried after every candidate, moved or not, so the phase ends at the first
                // candidate after which the database no longer reports the volume over its
                // threshold.
                bStopMig = !overThreshold(volId);
                process.mySleep(1);

            }

            if (!process.continueProcessing(true))
            {
                log.trace("processing stopping");
                break;
            }

        }

        log.beginEnd(
            "threshold migrated "
                + moveCount
                + " objects from volume "
                + volId);
        log.trace(
            "migrateByVolumeAndThreshold: finished migration for volume "
                + volId);
    }

    /**
     * 	Deletes the volume's delete candidates, batch by batch, while
     * 	processing is allowed.
     */
    public void deleteByVolume(int volId)
    {
        long deleteCount = 0;

        log.trace(
            "deleteByVolume: deleting for volume id " + volId);

        batchSize = dbMan.getMigratorBatchSize();
        if (batchSize < 1)
        {
            log.warn(
                "deleteByVolume: invalid batch size, using default");
            batchSize = DEFAULT_BATCH_SIZE;
        }

        RMCandidateList cl =
            new RMCandidateList(
                dbMan,
                batchSize,
                (short) 1,
                volId);
        String startId = "";

        RMMigrateableAsset asset =
            new RMMigrateableAsset(dbMan, null);

        RMAssetId assetId = new RMAssetId();

        log.trace(
            "deleteByVolume: begin while loop on batches for volume "
                + volId);
        process.mySleep(1);
        log.beginEnd("beginning deletion loop");
        while (cl.getBatch(startId))
        {
            log.beginEnd("got candidates for deletion");

            if (!process.continueProcessing())
            {
                log.trace("processing stopping");
                break;
            }
            log.trace(
                "deleteByVolume: "
                    + volId
                    + " continue?"
                    + continueProcessing()
                    + " more candidates? "
                    + cl.hasMoreCandidates());

            //for each asset in candidate list
            while (continueProcessing() && cl.hasMoreCandidates())
            {
                process.mySleep(1);
                log.debug(
                    "delete continuing volume " + volId);

                assetId = cl.getNextCandidate();
                startId = assetId.getItemId();

                asset.setAssetId(assetId);

                log.debug(
                    "preparing to delete : " + assetId);
                process.mySleep(1);
                // Only candidates accepted by prepareForDelete are counted. For volume -1 the
                // count also includes entries whose delete was only completed in the database.
                if (asset.prepareForDelete() == true)
                {
                    // for volume -1 only the database entry is completed
                    if (volId == -1)
                        dbMan.completeDelete(asset);
                    else
                    {
                        log.debug(
                            "deleteByVolume: deleting "
                                + assetId.toString());
                        // Anything thrown by delete is not caught in this method; it ends the
                        // phase and reaches the handler in run, which skips the remaining phases.
                        asset.delete();
                    }
                    deleteCount++;
                }

                process.mySleep(1);

                if (!process.continueProcessing(true))
                {
                    log.trace("processing stopping");
                    break;
                }

            }
            process.mySleep(1);

            if (!process.continueProcessing(true))
            {
                log.trace("processing stopping");
                break;
            }

        }

        log.beginEnd(
            "deleted " + deleteCount + " objects from volume " + volId);
        log.trace(
            "deleteByVolume: finished delete for volume " + volId);
    }

    /**
     * 	Deletes the volume's threshold delete candidates, batch by batch,
     * 	while the volume stays over its threshold.
     */
    public void deleteByVolumeAndThreshold(int volId)
    {
        long deleteCount = 0;

        log.trace(
            "deleteByVolume: deleting for volume id " + volId);

        batchSize = dbMan.getMigratorBatchSize();
        if (batchSize < 1)
        {
            log.warn(
                "deleteByVolume: invalid batch size, using default");
            batchSize = DEFAULT_BATCH_SIZE;
        }

        RMCandidateList cl =
            new RMCandidateList(
                dbMan,
                batchSize,
                (short) 4,
                volId);
        String startId = null;

        RMMigrateableAsset asset =
            new RMMigrateableAsset(dbMan, null);

        RMAssetId assetId = new RMAssetId();

        boolean bStopDeletes = false;

        // As in the threshold migration, a volume already under its threshold returns at once with
        // no batch read and no summary logged.
        bStopDeletes = !overThreshold(volId);

        if (bStopDeletes)
            return;

        log.trace(
            "deleteByVolumeAndThreshold: begin while loop on batches for volume "
                + volId);
        process.mySleep(1);
        log.beginEnd("beginning threshold deletion loop");
        // Unlike the normal delete loop, there is no process stop break after each asset. A stop
        // is seen only through the inner loop condition, which also rechecks the threshold.
        while (cl.getBatch(startId) && !bStopDeletes)
        {
            log.beginEnd("got candidates for threshold deletion");
            process.mySleep(1);
            if (!continueProcessing())
            {
                log.trace("processing stopping");
                break;
            }
            log.trace(
                "deleteByVolumeAndThreshold: continue?"
                    + continueProcessing()
                    + " more candidates? "
                    + cl.hasMoreCandidates());

            //for each asset in candidate list
            while (continueProcessing()
                && cl.hasMoreCandidates()
                && !bStopDeletes)
            {
                process.mySleep(1);

                assetId = cl.getNextCandidate();
                startId = assetId.getItemId();

                asset.setAssetId(assetId);

                // There is no volume -1 branch here: every accepted candidate goes through
                // asset.delete, and its exceptions reach run as in deleteByVolume.
                if (asset.prepareForDelete() == true)
                {
                    log.debug(
                        "deleteByVolumeAndThreshold: deleting "
                            + assetId.toString());
                    asset.delete();
                    deleteCount++;
                }

                // Rechecked after every candidate, so deletion ends with the first candidate after
                // which the volume is no longer over its threshold.
                bStopDeletes = !overThreshold(volId);
                process.mySleep(1);

            }
        }

        log.beginEnd(
            "deleted " + deleteCount + " objects from volume " + volId);
        log.trace(
            "deleteByVolumeAndThreshold: finished delete for volume "
                + volId);
    }

    /**
     * Repeats the batch loop once per library server id, each with its own candidate list and an
     * asset bound to that server; moveCount totals all servers. With ids 1 and 2, server 1's
     * batches are worked through first, then server 2's, unless a stop ends the loop over servers.
     */
    public void remoteMigrateByVolume(int volId)
    {
        long moveCount = 0;

        log.trace(
            "remoteMigrateByVolume: migrating for volume id " + volId);

        batchSize = dbMan.getMigratorBatchSize();
        if (batchSize < 1)
        {
            log.warn(
                "remoteMigrateByVolume: invalid batch size, using default");
            batchSize = DEFAULT_BATCH_SIZE;
        }

        Vector vLSIds = dbMan.getLibraryServerIds();

        // An empty id list ends the phase with an error and without the summary log lines.
        if (vLSIds.size() == 0)
        {
            log.error("Could not get library server id's");
            return;
        }

        process.mySleep(1);

        for (int i = 0; i < vLSIds.size(); i++)
        {

            RMCandidateList cl =
                new RMCandidateList(
                    dbMan,
                    batchSize,
                    (short) 3,
                    volId,
                    ((Short) vLSIds.elementAt(i)).shortValue());
            String startId = "";

            RMMigrateableAsset asset =
                new RMMigrateableAsset(dbMan, null);

            asset.setLibraryServerId((Short) vLSIds.elementAt(i));

            process.mySleep(1);
            // This break leaves the loop over servers, so a stop skips every server not yet
            // started. Breaks in the batch loops below only lead back here, where this check then
            // ends the rest.
            if (!process.continueProcessing())
            {
                log.trace("processing stopping");
                break;
            }

            // The server's lists must be prepared before any of its candidates is handled. If that
            // fails, this server is skipped with an error and the next one is tried.
            if (asset.prepareLSLists() == true)
            {
                if (!process.continueProcessing())
                {
                    log.trace("processing stopping");
                    break;
                }
                process.mySleep(1);

                RMAssetId assetId = new RMAssetId();

                log.trace(
                    "remoteMigrateByVolume: begin while loop on batches... for volume "
                        + volId);
                log.beginEnd("beginning remote migration loop");
                while (cl.getBatch(startId))
                {

                    log.beginEnd("got candidates for remote migration");

                    process.mySleep(1);

                    if (!process.continueProcessing())
                    {
                        log.trace("processing stopping");
                        break;
                    }

                    log.trace(
                        "remoteMigrateByVolume: continue?"
                            + continueProcessing()
                            + " more candidates? "
                            + cl.hasMoreCandidates());

                    //for each asset in candidate list
                    while (continueProcessing() && cl.hasMoreCandidates())
                    {
                        assetId = cl.getNextCandidate();
                        startId = assetId.getItemId();

                        asset.setAssetId(assetId);

                        process.mySleep(1);
                        // migrateToRemote does the whole move for the candidate; an exception from
                        // it is logged and the next candidate is still tried.
                        if (asset.prepareForMigration(volId) == true)
                        {
                            try
                            {
                                process.mySleep(1);
                                asset.migrateToRemote();
                                moveCount++;
                            }
                            catch (Exception e)
                            {
                                log.error(
                                    "remoteMigrateByVolume: "
                                        + e.getMessage(),
                                    e);
                            }
                        }
                        process.mySleep(1);

                        if (!process.continueProcessing(true))
                        {
                            log.trace("processing stopping");
                            break;
                        }

                    }

                    if (!process.continueProcessing(true))
                    {
                        log.trace("processing stopping");
                        break;
                    }

                }

            }
            else
                log.error(
                    "Could not get library server rm and collection codes.");

        }

        log.beginEnd(
            "remote migrated "
                + moveCount
                + " objects from volume "
                + volId);
        log.trace(
            "remoteMigrateByVolume: finished migration for volume "
                + volId);
    }

    /**
     * Same per-server loop as remoteMigrateByVolume, but each server is entered only while the
     * volume is over its threshold, and the volume is rechecked after each candidate.
     */
    public void remoteMigrateByVolumeAndThreshold(int volId)
    {
        long moveCount = 0;

        log.trace(
            "remoteMigrateByVolumeAndThreshold: migrating for volume id "
                + volId);

        batchSize = dbMan.getMigratorBatchSize();
        if (batchSize < 1)
        {
            log.warn(
                "remoteMigrateByVolumeAndThreshold: invalid batch size, using default");
            batchSize = DEFAULT_BATCH_SIZE;
        }

        Vector vLSIds =
            dbMan.getLibraryServerIds();
        if (vLSIds.size() == 0)
        {
            log.error("Could not get library server id's");
            return;
        }
        for (int i = 0; i < vLSIds.size(); i++)
        {
            RMCandidateList cl =
                new RMCandidateList(
                    dbMan,
                    batchSize,
                    (short) 6,
                    volId,
                    ((Short) vLSIds.elementAt(i)).shortValue());
            String startId = null;

            RMMigrateableAsset asset =
                new RMMigrateableAsset(dbMan, null);

            RMAssetId assetId = new RMAssetId();
            boolean bStopMig = false;
            // Checked before each server: once the volume is under its threshold the method
            // returns at once, so remaining servers are skipped and no summary is logged.
            bStopMig = !overThreshold(volId);

            // if no move needed, leave
            if (bStopMig)
                return;

            asset.setLibraryServerId((Short) vLSIds.elementAt(i));

            if (asset.prepareLSLists() == true)
            {
                log.beginEnd(
                    "beginning threshold remote migration loop");
                log.trace(
                    "remoteMigrateByVolumeAndThreshold: begin while loop on batches... for volume "
                        + volId);
                while (cl.getBatch(startId) && !bStopMig)
                {
                    log.beginEnd(
                        "got candidates for threshold remote migration");

                    // In threshold mode this asks only the process. There is no stop break per
                    // asset, so a stop is seen through the inner loop condition and then here on
                    // the next batch.
                    if (!continueProcessing())
                    {
                        log.trace("processing stopping");
                        break;
                    }

                    log.trace(
                        "remoteMigrateByVolumeAndThreshold: continue?"
                            + continueProcessing()
                            + " more candidates? "
                            + cl.hasMoreCandidates());

                    //for each asset in candidate list
                    while (continueProcessing()
                        && cl.hasMoreCandidates()
                        && !bStopMig)
                    {
                        assetId = cl.getNextCandidate();
                        startId = assetId.getItemId();

                        asset.setAssetId(assetId);
                        if (asset.prepareForMigration(volId) == true)
                        {
                            try
                            {
                                asset.migrateToRemote();
                                moveCount++;
                            }
                            catch (Exception e)
                            {
                                log.error(
                                    "remoteMigrateByVolumeAndThreshold: "
                                        + e.getMessage(),
                                    e);
                            }
                        }

                        // A false threshold result ends only this server's loops; the check at the
                        // top of the next iteration then returns from the method.
                        bStopMig = !overThreshold(volId);
                        process.mySleep(1);

                    }

                    process.mySleep(1);

                }
            }
            else
            {
                log.error(
                    "Could not get library server rm and collection codes.");
            }
        }

        log.beginEnd(
            "remote migrated "
                + moveCount
                + " objects from volume "
                + volId);
        log.trace(
            "remoteMigrateByVolumeAndThreshold: finished migration for volume "
                + volId);
    }

    /**
     * Asks the database whether the volume is over its threshold.
     */
    private boolean overThreshold(int volId)
    {
        // One database query per call; the threshold loops make one after every candidate.
        return dbMan.overThreshold(volId);
    }

    /**
     * Processing continues while the process allows it and, outside
     * threshold mode, while the migrator schedule is in its cycle.
     */
    private boolean continueProcessing()
    {
        // The process is asked first, so a stop request ends work in both modes.
        if (!process.continueProcessing(true))
        {
            return false;
        }
        if (bThreshold)
            return true;
        // Outside threshold mode, work also ends whenever inCycle returns false, which can stop a
        // normal-mode phase in the middle of a batch.
        return schedule.inCycle("MIGRATOR");
    }

}
