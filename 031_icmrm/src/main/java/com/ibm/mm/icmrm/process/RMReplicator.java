/*
 * Runs one replication pass on its own thread: it first copies pending objects to local targets,
 * then pushes objects to remote targets, in both cases once for each library server id the
 * database manager returns. Each pass fetches candidates in batches from RMRepCandidateList and
 * hands each one to an RMReplicatableAsset. Each new batch resumes after the last item id, remote
 * server id and remote collection seen. Before every candidate it asks the owning process,
 * together with the replicator schedule window, whether work may go on.
 */
package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.io.InputStream;
import java.util.Vector;

class RMReplicator extends Thread implements ICMRMConstant {
	static final String copyright =
		"Licensed Materials-Property of Acme \n"
			+ "Acme Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
			+ "(c ) Copyright Acme Ltd. 1994, 2002. All Rights Reserved. \n"
			+ "US Government Users Restricted Rights - \n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
			+ "Contract with Acme Ltd.\n";

	/**
	 * Owning process; continueProcessing gives it the schedule result and it makes the final
	 * stop-or-continue decision.
	 */
	RMProcess process;
	/**
	 * Rewritten at the start of each pass, to 1 for local and DEFAULT_BATCH_SIZE (50) for remote,
	 * so the value set in the constructor only lasts until run starts a pass.
	 */
	short batchSize = (short) 0;
	short DEFAULT_BATCH_SIZE = (short) 50;
	ICMRMDBManager dbMan = null;
	private static final ICMRMCategory log =
		(ICMRMCategory) ICMRMCategory.getInstance(RMReplicator.class.getName());
	private int volId;
	RMSchedule schedule = null;

	RMReplicator(RMProcess process, ICMRMDBManager dbMan) {
		super();

		this.process = process;

		batchSize = (short) 1;

		this.dbMan = dbMan;

		// The schedule uses the same database manager, so every schedule check opens and releases
		// its own connection through it.
		schedule = new RMSchedule(this.dbMan);
	}

	// ********************************** RUN REPLICATION THREAD ***********************************
	public void run() {
		// The local pass always runs before the remote pass, and an exception escaping the local
		// pass skips the remote one; catching Throwable ends the thread with a logged error.
		try {

			log.trace("replicator run: processing replicate objects ");
			replicateToLocal();
			replicateToRemote();
			log.trace("replication thread ending");
		} catch (Throwable t) {
			log.error(t.getMessage(), t);
		}
	}

	//- ----------------------- Replicate to Local -----------------------

	public void replicateToLocal() {

		log.trace("replicateToLocal: replicating ");

		batchSize = (short) 1;

		// With no ids the pass logs an error and returns having done nothing.
		Vector libServIds = dbMan.getLibraryServerIds();

		// get the candidate list for local replication
		// to get all of the candidates for replication, do not pass
		//  a remote server id.

		if (libServIds.size() == 0) {

			log.error("Could not get library server id's");
			return;

		}

		for (int i = 0; i < libServIds.size(); i++) {

			RMRepCandidateList candidateList =
				new RMRepCandidateList(
					dbMan,
					batchSize,
					RMRepCandidateList.LOCAL);
			// Resume key for getBatch: empty and zero start at the beginning, and every candidate
			// taken moves the key forward so the next batch continues after it.
			String lastId = "";
			String lastRmc = "";
			short lastRsi = 0;

			RMReplicatableAsset asset = new RMReplicatableAsset(dbMan, null);

			asset.setLibraryServerId((Short) libServIds.elementAt(i));
			// If the rm and collection codes cannot be loaded, every candidate of this library
			// server is skipped and the loop moves to the next server.
			boolean gotLsCodes = asset.prepareLSLists();
			if (!gotLsCodes) {

				log.error("Could not get library server rm and collection codes.");
				// process the next library server
				continue;
			}

			RMAssetId assetId = new RMAssetId();
			log.trace("replicate: begin while loop on batches");
			while (candidateList.getBatch(lastId, lastRsi, lastRmc.trim())) {
				log.trace(
					"replicateToLocal: continue?"
						+ continueProcessing()
						+ " more candidates? "
						+ candidateList.hasMoreCandidates());
				// continueProcessing is evaluated before each candidate, and each evaluation
				// reloads the schedule from the database.
				while (continueProcessing() && candidateList.hasMoreCandidates()) {
					assetId = candidateList.getNextCandidate();
					lastId = assetId.getItemId();
					lastRmc = assetId.getRemoteCollection();
					lastRsi = assetId.getRemoteServerId();
					asset.setAssetId(assetId);
					// Candidates that fail preparation are skipped without a log entry, and a
					// failed copy is logged, so one bad object does not stop the batch.
					boolean prepared = asset.prepareForReplication();
					if (prepared) {

						try {

							// The source stream is obtained first; then the target is chosen,
							// space is reserved on it and the stream is written there.
							InputStream is = asset.getStreamForMove();
							asset.setReplicatorTarget();
							asset.reserveSpace();
							asset.replicateToTarget(is);

						} catch (Exception ex) {
							log.error("replicateToLocal: " + ex.getMessage(), ex);
						}

					} // end if

				} // end while inner
				// Candidates left here mean the inner loop stopped because continueProcessing
				// returned false, so work for this server ends; an emptied batch instead falls
				// through to fetch the next one.
				if (candidateList.hasMoreCandidates()) {
					break;
				}

			} // end while outer

		} // end for loop

		log.trace("replicateToLocal: finished replicateToLocal ");
	}

	public void replicateToRemote() {

		log.trace("replicateToRemote: replicating ");
		batchSize = DEFAULT_BATCH_SIZE;

		Vector libServIds = dbMan.getLibraryServerIds();

		if (libServIds.size() == 0) {

			log.error("Could not get library server id's");
			return;

		}

		for (int i = 0; i < libServIds.size(); i++) {

			// Unlike the local list, the remote list is limited to the current library server id.
			RMRepCandidateList candidateList =
				new RMRepCandidateList(
					dbMan,
					batchSize,
					RMRepCandidateList.REMOTE,
					((Short) libServIds.elementAt(i)).shortValue());

			String lastId = "";
			String lastRmc = "";
			short lastRsi = 0;

			RMReplicatableAsset asset = new RMReplicatableAsset(dbMan, null);

			asset.setLibraryServerId((Short) libServIds.elementAt(i));
			boolean gotLsCodes = asset.prepareLSLists();

			if (!gotLsCodes) {

				log.error("Could not get library server rm and collection codes.");
				// can't do anything. go to next library server
				continue;
			}

			RMAssetId assetId = new RMAssetId();
			log.trace("replicaToRemote: begin while loop on batches...");
			while (candidateList.getBatch(lastId, lastRsi, lastRmc.trim())) {
				log.trace(
					"replicateToRemote: continue?"
						+ continueProcessing()
						+ " more candidates? "
						+ candidateList.hasMoreCandidates());
				while (continueProcessing() && candidateList.hasMoreCandidates()) {
					assetId = candidateList.getNextCandidate();
					lastId = assetId.getItemId();
					lastRmc = assetId.getRemoteCollection();
					lastRsi = assetId.getRemoteServerId();
					asset.setAssetId(assetId);
					boolean prepared = asset.prepareForReplication();
					if (prepared) {
						try {


							asset.replicateToRemoteTarget();

						} catch (Exception ex) {
							log.error("replicateToRemote: " + ex.getMessage(), ex);
						}

					} // end if

				} // end while
				if (candidateList.hasMoreCandidates()) {
					break;
				}

			} // end while outer

		} // end for loop

		log.trace("replicateToRemote: finished replication  for remote ");
	}
	/////////////////////////////////////////////////////////////////////////////
	private boolean continueProcessing() {

		// Tells the process whether the current time is inside the REPLICATOR window read from
		// RMCNTL.
		return process.continueProcessing(schedule.inCycle("REPLICATOR"));
	}

}
