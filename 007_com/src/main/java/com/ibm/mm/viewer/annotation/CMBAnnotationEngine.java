/*
 * Defines the contract an annotation engine implements. It is initialized with callbacks and
 * configuration, reports which formats and annotation classes it supports, and loads annotation
 * sets from a stream. It then reads, adds, removes, reorders, updates and saves annotations within
 * those sets before being terminated. Set handles are typed only as Object, so each engine chooses
 * their runtime type and casts them itself.
 */
package com.ibm.mm.viewer.annotation;

import java.io.InputStream;
import java.util.Properties;

public abstract class CMBAnnotationEngine
{
	public abstract void initialize(CMBAnnotationEngineCallbacks client, Properties configProps);
	public abstract void terminate();

	public abstract boolean canLoadAnnotationFormat(String formatString);
	public abstract boolean canSaveAnnotationFormat(String formatString, String mimeType);
	public abstract Class[] getSupportedAnnotations();

	public abstract Object loadAnnotationSet(InputStream stream, String mimeType, int page, int width, int height)
		throws CMBAnnotationEngineException;
	/**
	 * The only concrete method; its body is empty, so engines that need no positioning can leave
	 * it as is.
	 */
	public void setAnnotationPosition(Object annoSet, int position){};
	public abstract void saveAnnotationSet(Object annoSet, CMBPageAnnotation[] annotations)
		throws CMBAnnotationEngineException;
	public abstract void removeAnnotationSet(Object annoSet)
		throws CMBAnnotationEngineException;
	public abstract void dropAnnotationSet(Object annoSet);

	public abstract CMBPageAnnotation[] getAnnotations(Object objAntSd)
		throws CMBAnnotationEngineException;

	public abstract boolean getPrivilege(Object objAntSd, int privilege)
		throws CMBAnnotationEngineException;
	public abstract void addAnnotation(Object objAntSd, CMBPageAnnotation pageAnnotation, int partNumber)
		throws CMBAnnotationEngineException;
	public abstract void removeAnnotation(Object objAntSd, CMBPageAnnotation pageAnnotation)
		throws CMBAnnotationEngineException;
	public abstract void reorderAnnotation(Object objAntSd, CMBPageAnnotation pageAnnotation, int newPosition)
		throws CMBAnnotationEngineException;
	public abstract void updateAnnotation(Object objAntSd, CMBPageAnnotation pageAnnotation, int partNumber)
		throws CMBAnnotationEngineException;

}
