/*
 * Collects image-info results into a caller-supplied collection: each addImageInfo call wraps the
 * anchor, description and score strings in a DKImageInfoQBIC and appends it. It also keeps an int
 * return code, which starts at 0.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKImageInfoQBIC;
import com.ibm.mm.sdk.common.DKSequentialCollection;

public class PImageInfoListQBIC
{

  public int _rc = 0;
  public DKSequentialCollection _col;

  public PImageInfoListQBIC(DKSequentialCollection col)
  {
    _col = col;
  }

  public int getRC()
  {
    return _rc;
  }

  public void setRC(int rc)
  {
    _rc = rc;
  }

  public void addImageInfo(String anchor, String desc, String score)
    throws DKException
  {
    DKImageInfoQBIC tmp_result = new DKImageInfoQBIC(anchor,desc,score);
    _col.addElement(tmp_result);
  }

}
