package com.ibm.mm.viewer.annotation;

import java.io.InputStream;

/**
 * This class object must be implemented by the calling program. The
 * object of this class handles the callbacks from the annotation 
 * services object to store and retrieve the annotation sets from 
 * an external source.
 * 
 */
public abstract class CMBAnnotationServicesCallbacks {

	/**
	 * Get the annotation part indicated in a different source, such 
	 * as a java input stream read from the database. Note that the
	 * source must be available and open for read when this call is
	 * made.
	 * 
	 * @param anset the annotation set that is associated with this call
	 * @param partNum The part number of the part to retrieve
	 *
	 * @return An input stream that has been opened for reading, at 
	 * 			the start of the part.
	 *
	 * @throws CMBAnnotationEngineException, the caller must indicate
	 * 			an error on the part and throw an exception to prevent
	 * 			the engine from reading the incorrect data.
	 */
	public abstract InputStream getAnnotationPart(
									CMBAnnotationSet anset, 
									int partNum)  
								throws CMBAnnotationEngineException;
									
	/*
	 * Get the privileges for the current annotation set. 
	 *
	 *
	 * @param anset The callback annotation set object.
	 * @param accessType The action permissions for the annotation set
	 * 									(add, create, etc..)
	 *
	 * @return true to allow action of (accessType) 
	 *			false to prevent the action on the annotation set
	 *
	 * @throws CMBAnnotationEngineException if an error occurs from the engine.
	 */
	public abstract boolean getPrivilege(CMBAnnotationSet anset, int accessType) throws CMBAnnotationEngineException;


	/*
	 * Add a new part to the annotation set. The caller must write the 
	 * data in the buffer to an external source- this could be a 
	 * temporary file or a database.
	 *
	 * @param anSet The annotation set that is to be updated
	 * @param partData The data buffer that contains the new part data to 
	 * 			be added to the existing annotation data.
	 *
	 * @return The zero based part number of the new part that has been added.
	 *			This part number will be assigned to this annotation set
	 *			until it is updated or removed using the other callback 
	 *			methods. 
	 *
	 * @throws CMBAnnotationEngineException if an error occurs from the engine.
	 *
	 */
	public abstract int addAnnotationPart( CMBAnnotationSet anSet, 
									byte[] partData) throws CMBAnnotationEngineException;


	/**
	 * Update an existing part of the annotation data with the new buffer 
	 * supplied. If this part already exists, this part has to be fully
	 * rewritten (reallocated).
	 * Note that this part number to be updated was assigned to this annotation
	 * set when it was read, or originally when a part was added using the
	 * addAnnotationPart method.
	 *
	 * @param anSet The annotation set that is to be updated
	 * @param partData The data buffer that contains the new part data to be
	 * 				written to the old part, replacing the old data.
	 * @param partNum zero based part number to update. If the part number
	 * 				indicated does not exist, the caller must ignore the write
	 * 				request.
	 *
	 * @throws CMBAnnotationEngineException if an error occurs from the engine.
	 */
	public abstract void updateAnnotationPart(CMBAnnotationSet anSet, 
									byte[] partData, int partNum) throws CMBAnnotationEngineException;


	/**
	 * Remove an existing part of the annotation data.
	 * Note that this part number to be removed was assigned to this annotation
	 * set when it was read, or originally when a part was added using the
	 * addAnnotationPart method.
	 *
	 * @param anSet The annotation set that current part is associated with.
	 * @param partNum zero based part number to remove. If the part number
	 * 				indicated does not exist, the caller must ignore the request.
	 *
	 * @throws CMBAnnotationEngineException if an error occurs from the engine.
	 */
	public abstract void removeAnnotationPart(CMBAnnotationSet anSet, 
									int partNum) throws CMBAnnotationEngineException;


	/** 
	 * Check if the calling program has tracing enabled. This can be used
	 * by the developers of the engine plug-ins to trigger the plug-ins to
	 * generate the correct trace messages
	 * 
	 * @return true- if tracing is enabled, false-otherwise.
	 */
	public abstract boolean traceEnabled();

	/** 
	 * Trace the specified messages 
	 * 
	 * @param msg the message string to trace
	 */
	public abstract void trace(String msg);
	
}
