/*
 * Declares a workflow action: a dkCheckableObject with name, description and icon bytes, plus four
 * user exit settings, an int flag and class, function and DLL names. Icon data can also be written
 * to or read from a file by name, and those two calls alone declare Exception.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkWorkFlowAction extends dkCheckableObject
{
  public abstract String getName();

  public abstract void setName(String name);

  public abstract String getDescription();

  public abstract void setDescription(String description);

  public abstract byte[] getIconData();

  public abstract void setIconData(byte[] iconData);

  public abstract void getIconDataToFile(String fileName)
    throws Exception;

  public abstract void setIconDataFromFile(String fileName)
    throws Exception;

  public abstract int getWFUserExitFlag();

  public abstract void setWFUserExitFlag(int flag);

  public abstract String getWFUserExitClassName();

  public abstract void setWFUserExitClassName(String className);

  public abstract String getWFUserExitFunction();

  public abstract void setWFUserExitFunction(String function);

  public abstract String getWFUserExitDLL();

  public abstract void setWFUserExitDLL(String dll);
}
