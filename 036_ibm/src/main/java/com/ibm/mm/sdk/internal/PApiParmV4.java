/*
 * Holds one item's parameters: content class, affiliated type, MIME type, timestamps, retrieval
 * action, delete option, and optional annotation and storage-management objects. The getters and
 * setters for the nested objects create them on first use. The setters copy the caller's data into
 * the held instance with copyData instead of keeping the caller's reference. getAffiliatedData and
 * setAffiliatedData translate between a DKAnnotation and the held DKAnnotationV4 through part,
 * page number, x and y. The copy constructor and copyData build separate nested instances, so a
 * copy never shares them with its source.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAnnotation;
import com.ibm.mm.sdk.common.DKAnnotationV4;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKStorageManageInfoV4;

import java.io.Serializable;

public class PApiParmV4 implements DKConstant, DKMessageId, Serializable
{
  /**
   * Changing this through setContentClass clears _mimeType.
   */
  private int _contentClass;

  /**
   * Starts at 128; equals compares annotation data only when this is 8.
   */
  private int _affiliatedType;

  /** Legacy view of the annotation data, refreshed from _annotation on each get */
  private DKAnnotation _affiliatedData;

  /** MIME type, reset whenever the content class changes */
  private String _mimeType = new String("");

  /** Creation timestamp */
  private String _createdTimestamp;

  /** Update timestamp */
  private String _updatedTimestamp;

  /** Define the retrieve item behavior */
  private int _retrievalAction;


  /** Define the delete item behavior */
  private int _deleteOption;

  /** Annotation data */
  private DKAnnotationV4 _annotation;

  /** Storage management data */
  private DKStorageManageInfoV4 _SMS;

  /**
   * Default constructor
   */
  public PApiParmV4()
  {
    // Same defaults as setDefault; keep the two in step.
    _contentClass = 0;
    _affiliatedType = 128;
    _affiliatedData = null;
    _annotation = null;
    _SMS = null;
    _createdTimestamp = "";
    _updatedTimestamp = "";
    _retrievalAction = 1;
    _deleteOption = 2;
  }

  /**
   * Copy constructor
   */
  public PApiParmV4(PApiParmV4 source)
  {
    // _mimeType keeps its empty initializer and _affiliatedData stays null here, because neither
    // field is copied.
    _contentClass = source._contentClass;
    _affiliatedType = source._affiliatedType;
    _createdTimestamp = source._createdTimestamp;
    _updatedTimestamp = source._updatedTimestamp;
    _retrievalAction = source._retrievalAction;
    _deleteOption = source._deleteOption;
    if (source._annotation != null)
    {
      // A new instance filled by copyData means later edits made through getAnnotationData on one
      // object do not appear in the other.
      _annotation = new DKAnnotationV4();
      _annotation.copyData(source._annotation);
    }
    else
      _annotation = null;

    if (source._SMS != null)
    {
      _SMS = new DKStorageManageInfoV4();
      _SMS.copyData(source._SMS);
    }
    else
      _SMS = null;
  }

  public void copyData(PApiParmV4 source)
  {
    // A null source or the object itself leaves everything unchanged.
    if ((source == null) || (this == source))
    {
      return;
    }
    _contentClass = source._contentClass;
    _affiliatedType = source._affiliatedType;
    _createdTimestamp = source._createdTimestamp;
    _updatedTimestamp = source._updatedTimestamp;
    _retrievalAction = source._retrievalAction;
    _deleteOption = source._deleteOption;
    if (source._annotation != null)
    {
      // An existing instance is reused, so references already returned by getAnnotationData see
      // the copied values.
      if (_annotation == null)
      {
        _annotation = new DKAnnotationV4();
      }
      _annotation.copyData(source._annotation);
    }
    else
      _annotation = null;

    if (source._SMS != null)
    {
      if (_SMS == null)
      {
        _SMS = new DKStorageManageInfoV4();
      }
      _SMS.copyData(source._SMS);
    }
    else
      _SMS = null;
  }

  public int getContentClass()
  {
    return _contentClass;
  }

  public void setContentClass(int value)
  {
    // The MIME type is cleared only on a real change; calling setContentClass(5) twice in a row
    // keeps a MIME type set in between.
    if (_contentClass != value)
    {
      _contentClass = value;
      _mimeType = "";
    }
  }

  public int getAffiliatedType()
  {
    return _affiliatedType;
  }

  public void setAffiliatedType(int value)
  {
    _affiliatedType = value;
  }

  /**
   * Each call overwrites the same cached DKAnnotation with part, page, x and y from _annotation,
   * creating an empty _annotation if there is none. Edits to the returned object are lost on the
   * next call unless they are passed back through setAffiliatedData.
   */
  public DKAnnotation getAffiliatedData()
  {
    if (_affiliatedData == null)
    {
      _affiliatedData = new DKAnnotation();
    }
    if (_annotation == null)
    {
      _annotation = new DKAnnotationV4();
    }
    _affiliatedData.setPart(_annotation.getPart());
    _affiliatedData.setPageNumber(_annotation.getPageNumber());
    _affiliatedData.setX(_annotation.getX());
    _affiliatedData.setY(_annotation.getY());
    return _affiliatedData;
  }
  
  /**
   * value must be non-null; only part, page, x and y are copied, and any other state in
   * _annotation is kept.
   */
  public void setAffiliatedData(DKAnnotation value)
  {
    if (_annotation == null)
    {
      _annotation = new DKAnnotationV4();
    }
    _annotation.setPart(value.getPart());
    _annotation.setPageNumber(value.getPageNumber());
    _annotation.setX(value.getX());
    _annotation.setY(value.getY());
  }

  /**
   * Restores the constructor defaults; _mimeType is left as it is.
   */
  public void setDefault()
  {
    _contentClass = 0;
    _affiliatedType = 128;
    _affiliatedData = null;
    _annotation = null;
    _createdTimestamp = "";
    _updatedTimestamp = "";
    _retrievalAction = 1;
    _deleteOption = 2;
    _SMS = null;
  }

  /**
   * Equals
   */
  public boolean equals(PApiParmV4 rhs)
  {
    // An identical reference is equal. Otherwise the fields are checked in order and the first
    // mismatch returns false; rhs and both timestamps must be non-null. Retrieval action, delete
    // option, MIME type and storage data do not take part.
    if (this != rhs)
    {
      // content class
      if (_contentClass != rhs._contentClass)
      {
        return false;
      }
      // create timestamp
      if (!_createdTimestamp.equals(rhs._createdTimestamp))
      {
        return false;
      }
      // update timestamp
      if (!_updatedTimestamp.equals(rhs._updatedTimestamp))
      {
        return false;
      }
      // affiliated data type
      if (_affiliatedType != rhs._affiliatedType)
      {
        return false;
      }
      // compare annotation data
      if (_affiliatedType == 8)
      {
        if (_annotation == null)
        {
          return (rhs._annotation == null) ? true : false;
        }
        else
        {
          return _annotation.equals(rhs._annotation);
        }
      }
    }
    return true;
  }

  public String getMimeType()
  {
    return _mimeType;
  }

  public void setMimeType(String value)
  {
    _mimeType = value;
  }

  public String getCreatedTimestamp()
  {
    return _createdTimestamp;
  }

  public void setCreatedTimestamp(String value)
  {
    _createdTimestamp = value;
  }

  public String getUpdatedTimestamp()
  {
    return _updatedTimestamp;
  }

  public void setUpdatedTimestamp(String value)
  {
    _updatedTimestamp = value;
  }

  public int getRetrievalAction()
  {
    return _retrievalAction;
  }

  public void setRetrievalAction(int value)
  {
    _retrievalAction = value;
  }

  public int getDeleteOption()
  {
    return _deleteOption;
  }

  public void setDeleteOption(int value)
  {
    _deleteOption = value;
  }

  /**
   * Copies into the held instance, so later changes to value do not reach this object.
   */
  public void setAnnotationData(DKAnnotationV4 value)
  {
    if (_annotation == null)
    {
      _annotation = new DKAnnotationV4();
    }
    _annotation.copyData(value);
  }

  /**
   * Returns the live instance, so edits apply to this object directly.
   */
  public DKAnnotationV4 getAnnotationData()
  {
    if (_annotation == null)
    {
      _annotation = new DKAnnotationV4();
    }
    return _annotation;
  }

  public void setStorageManageData(DKStorageManageInfoV4 value)
  {
    if (_SMS == null)
    {
      _SMS = new DKStorageManageInfoV4();
    }
    _SMS.copyData(value);
  }

  public DKStorageManageInfoV4 getStorageManageData()
  {
    if (_SMS == null)
    {
      _SMS = new DKStorageManageInfoV4();
    }
    return _SMS;
  }

  /**
   * The next annotation getter or setter creates a fresh, empty instance.
   */
  public void delAnnotationData()
  {
    _annotation = null;
  }

  public void delStorageManageData()
  {
    _SMS = null;
  }

  private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\n" +
      "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
