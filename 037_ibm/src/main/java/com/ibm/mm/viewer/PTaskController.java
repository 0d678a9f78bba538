package com.ibm.mm.viewer;

import java.util.Hashtable;

/**
 * This an internal class that controls the intersection between tasks
 * & document and viewer. 
 */
class PTaskController {
/*
 * Variables
 */
	private PDocModel				docModel;
	/**
	 * The table is static and keyed by doc model, so every call for the same model returns the
	 * same manager and therefore the same undo history.
	 */
	private static Hashtable 		taskManagerTable = new Hashtable();
	private final static PTaskController	INSTANCE = new PTaskController();



/*
 * constructor
 */
	private PTaskController()  { }


/**
 * Returns the singleton task controller
 */
	static PTaskController getInstance() {
		return INSTANCE;
	}



/**
 * It ensures the singlton for the associated taskManager 
 * It gets first the attached DocModel then it return the
 * associated taskManager
 */
	PTaskManager getTaskManager() {

		// Hashtable rejects null keys by throwing. With no model set, each call lands in the catch
		// and gets a fresh manager whose history is not kept.
		try {
			PTaskManager newTaskManager;
			// See if the taskManager already exists for this model
			if (!taskManagerTable.containsKey(docModel)) {
				// Create a TaskManager object	
				newTaskManager = new PTaskManager();
				taskManagerTable.put(docModel, (Object) newTaskManager);	
				return newTaskManager;
			}
			else {
				// Get the taskManager that exists
				return (PTaskManager)taskManagerTable.get(docModel);
			}
		} catch (Exception e) { 
			return new PTaskManager();
		}
	}


/**
 * set the current attached DocModel 
 */
	void setCurrentDocModel( PDocModel model ) {
		// getTaskManager picks its manager by whichever model is set at the time of that call.
		docModel = model;
	}

/**
 * Get the current attached DocModel 
 */
	PDocModel getCurrentDocModel() {
		return( docModel );
	}
}
