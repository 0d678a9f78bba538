package com.ibm.mm.viewer.annotation;

import java.io.InputStream;
import java.util.Properties;

/**
 * This class is an annotation engine.
 * <br>
 * An Annotation Engine knows the details of how to load and save 
 * the annotation data in a document.
 * <br>
 * 
 */

public abstract class CMBAnnotationEngine
{
	/**
	 * loadAnnotationSet returns an Object whose type the engine chooses. The annoSetObj parameters
	 * of the other methods take such a value back, so callers do not look inside it.
	 */
	public abstract void initialize(CMBAnnotationEngineCallbacks eventHandler,
			Properties props);

	public abstract void terminate();

	// Methods that govern the importing of data

	public abstract boolean canLoadAnnotationFormat(String formatName);

	// Methods that govern the exporting of data

	public abstract boolean canSaveAnnotationFormat(String formatName,
	String path);

	// Methods that govern the serialization of annotations

	public abstract Class[] getSupportedAnnotations();

	public abstract Object loadAnnotationSet(InputStream in,
	String formatName,
	int pageNumber,
	int pageWidth,
	int pageHeight)
	throws CMBAnnotationEngineException;

	/**
	 * The whole annotation array is handed over in one call, not one annotation at a time.
	 */
	public abstract void saveAnnotationSet(Object annoSetObj,
	CMBPageAnnotation[] annotations)
	throws CMBAnnotationEngineException;

	public abstract void removeAnnotationSet(Object annoSetObj)
	throws CMBAnnotationEngineException;

	public abstract void dropAnnotationSet(Object annoSetObj);

	// Methods that govern the manipulation of annotations

	public abstract CMBPageAnnotation[] getAnnotations(Object annoSetObj)
	throws CMBAnnotationEngineException;

	public abstract boolean getPrivilege(Object annoSetObj, int privilege)
	throws CMBAnnotationEngineException;

	public abstract void addAnnotation(Object annoSetObj,
	CMBPageAnnotation annotation,
	int zorder)
	throws CMBAnnotationEngineException;

	public abstract void removeAnnotation(Object annoSetObj,
	CMBPageAnnotation annotation)
	throws CMBAnnotationEngineException;

	public abstract void reorderAnnotation(Object annoSetObj,
	CMBPageAnnotation annotation,
	int zorder)
	throws CMBAnnotationEngineException;

	public abstract void updateAnnotation(Object annoSetObj,
	CMBPageAnnotation ann,
	int updateType)
	throws CMBAnnotationEngineException;
	
}           // public class CMBAnnotationEngine
