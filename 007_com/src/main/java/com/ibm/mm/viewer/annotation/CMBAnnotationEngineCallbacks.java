package com.ibm.mm.viewer.annotation;

import java.io.InputStream;

/**
 * Hooks an annotation engine calls into to read, add, update and remove the annotation parts of a
 * document, check privileges and trace.
 */
public abstract class CMBAnnotationEngineCallbacks {

  public abstract InputStream getAnnotationPart(Object handle, int partNumber) throws CMBAnnotationEngineException;

  public abstract boolean getPrivilege(Object handle, int privilege) throws CMBAnnotationEngineException;

  /** Returns the number of the new part. */
  public abstract int addAnnotationPart(Object handle, byte[] partStream) throws CMBAnnotationEngineException;

  public abstract void updateAnnotationPart(Object handle, byte[] partStream, int partNumber) throws CMBAnnotationEngineException;

  public abstract void removeAnnotationPart(Object handle, int partNumber) throws CMBAnnotationEngineException;

  public abstract boolean traceEnabled();

  public abstract void trace(String message);

}
