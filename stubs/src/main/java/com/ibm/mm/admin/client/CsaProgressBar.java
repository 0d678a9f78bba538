// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaProgressBar (the host program is not part of this project).
package com.ibm.mm.admin.client;

import java.util.Observable;

/**
 * FeProgressBar showing a CsaProgressModel.
 */
public class CsaProgressBar extends dalsafen.client.FeProgressBar
{
  private CsaProgressModel progModel;

  public CsaProgressModel getProgressModel()
  {
    if (progModel == null)
    {
      progModel = new CsaProgressModel();
      progModel.addObserver(this);
    }
    return progModel;
  }

  /** 0: the text changed; 1: the value changed. */
  public void update(Observable o, Object arg)
  {
    if (arg == null)
      return;
    if (((Integer)arg).intValue() == 0)
      setLabel(progModel.getString());
    else if (((Integer)arg).intValue() == 1)
    {
      setMaxValue(progModel.getMaxValue());
      setCurrentValue(progModel.getValue());
    }
  }
}
