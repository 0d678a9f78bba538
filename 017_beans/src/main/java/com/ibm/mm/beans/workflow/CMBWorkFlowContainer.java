package com.ibm.mm.beans.workflow;

import com.ibm.mm.beans.CMBException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * This class represents a container in a WorkFlow system. A container is a data area for activities
 * within a process model. This class contains semantic and business properties.
 */
@SuppressWarnings("nls")
public class CMBWorkFlowContainer implements Serializable
{
  /**
   * Gets the user assigned priority.
   * 
   * @return the user assigned priority as an integer
   */
  public int getPriority()
  {
    return priority;
  }

  /**
   * Gets the activity name.
   * 
   * @return the activity name for this container
   */
  public String getActivityName()
  {
    return activityName;
  }

  /**
   * Gets the activity node name.
   * 
   * @return the activity node name for this container
   */
  public String getActivityNode()
  {
    return activityNode;
  }

  /**
   * Sets the user assigned priority for this item.
   * 
   * @param newPriority The user assigned priority
   * @return void
   */
  public void setPriority(int newPriority)
  {
    this.priority = newPriority;
  }

  /**
   * Sets a string that represents a persistent ID for this container.
   * 
   * @param newIdentifier a string containg a persistent ID for this container
   * @return void
   */
  public void setPersistentID(String newIdentifier)
  {
    persistentID = newIdentifier;
  }

  /**
   * Gets the persistent ID for this container.
   * 
   * @return the persistent ID for the container as a String
   */
  public String getPersistentID()
  {
    return persistentID;
  }

  /**
   * Sets the semantic classification value for this container. The default value is 0.
   * 
   * @param newSemClass the semantic classification value
   * @return void
   */
  public void setSemanticClassification(int newSemClass)
  {
    this.semanticClassification = newSemClass;
  }

  /**
   * Gets the semantic classification value.
   * 
   * @return the semantic classification as an integer
   */
  public int getSemanticClassification()
  {
    return semanticClassification;
  }

  /**
   * Gets "TRUE" if a user variable prompt should be displayed.
   * 
   * @return "TRUE" if a user variable prompt should be displayed.
   */
  public String getShowUserVariableDialog()
  {
    return showUserVariableDialog;
  }

  /**
   * Sets a list of actions that should be displayed to the user. A comma must be used as a
   * delimeter for multiple actions.
   * 
   * @param newList A string containing the new list of actions
   * @return void
   */
  public void setActionList(String newList)
  {
    // The list is kept as given, with a comma between multiple actions. It is not split or checked
    // here.
    actionList = newList;
  }

  /**
   * Gets a list of actions that a user should be allowed to perform.
   * 
   * @return String that contains a list of actions that a user should be allowed to perform
   */
  public String getActionList()
  {
    return actionList;
  }

  /**
   * Sets the user variable prompt.
   * 
   * @param newVal the string containing the new user prompt
   * @param index the index of the user prompt to be set
   * @return void
   */
  public synchronized void setUserVariablePrompt(String newVal, int index)
  {
    // The prompt, name and value arrays start with five slots each. An index outside 0 to 4 on a
    // new container throws ArrayIndexOutOfBoundsException.
    userVariablePrompt[index] = newVal;
  }

  /**
   * Gets the user prompt for the user variable for this index.
   * 
   * @param index the index of the prompts to be retrieved
   * @return the user prompt at index
   */
  public String getUserVariablePrompt(int index)
  {
    // This is not range checked, so an index past the array length throws rather than returning
    // null.
    return userVariablePrompt[index];
  }

  /**
   * Sets the user variable value.
   * 
   * @param newVal the string containing the new user value
   * @param index the index of the uservalue to be set
   * @return void
   */
  public synchronized void setUserVariableValue(String newVal, int index)
  {
    userVariableValue[index] = newVal;
  }

  /**
   * Gets the user variable value.
   * 
   * @param index the index of the uservalue to be retrieved
   * @return the user value at index
   */
  public String getUserVariableValue(int index)
  {
    return userVariableValue[index];
  }

  /**
   * Sets the user variable name.
   * 
   * @param newVal the string containing the new user name
   * @param index the index of the username to be set
   * @return void
   */
  public synchronized void setUserVariableName(String newVal, int index)
  {
    userVariableName[index] = newVal;
  }

  /**
   * Gets the user variable name array size.
   * 
   * @return the user variable name array size
   */
  public int getUserVariableNameSize()
  {
    // This is 5 for a newly built container. The array is never replaced in this class, so only a
    // deserialized container can report another size.
    return userVariableName.length;
  }

  /**
   * Gets the user variable prompt array size.
   * 
   * @return the user variable prompt array size
   */
  public int getUserVariablePromptSize()
  {
    return userVariablePrompt.length;
  }

  /**
   * Gets the user variable value array size.
   * 
   * @return the user variable value array size
   */
  public int getUserVariableValueSize()
  {
    return userVariableValue.length;
  }

  /**
   * Gets the user variable name at the given index.
   * 
   * @param index the index of the username to be retrieved
   * @return the user variable name at index
   */
  public String getUserVariableName(int index)
  {
    return userVariableName[index];
  }

  /**
   * Gets the user defined flag (should be "TRUE" or "FALSE" indicating if user variable should
   * be displayed).
   * 
   * @param index the index of the flag to be retrieved
   * @return the user defined string at index
   */
  public String getUserVariableShowUser(int index)
  {
    // This array has no setter here and is filled only from this package. Until then each slot
    // holds "", not "TRUE" or "FALSE".
    return userVariableShowUser[index];
  }

  /**
   * Sets the action performed by the user.
   * 
   * @param newAction a string containing the new action
   * @return void
   */
  public void setActionPerformed(String newAction)
  {
    actionPerformed = newAction;
  }

  /**
   * Gets the action last performed.
   * 
   * @return the action last performed
   */
  public String getActionPerformed()
  {
    return actionPerformed;
  }

  // **********************************************************************
  // For serialization/deserialzation
  // **********************************************************************
  private void writeObject(ObjectOutputStream out) throws IOException
  {
    out.defaultWriteObject();
    // This null is part of the stream form of the container and is written after the default
    // fields. readObject does not read it back, and serialization skips unread trailing data of a
    // class. Any change here must keep existing serialized containers readable.
    out.writeObject(null); // trailing null after the default fields
  }

  private void readObject(ObjectInputStream in) throws IOException, CMBException,
      ClassNotFoundException
  {
    // This restores every field as it was written, including the user variable arrays. A
    // deserialized container therefore has arrays of whatever length was stored.
    in.defaultReadObject();
  }

  // **********************************************************************
  // Private members
  // **********************************************************************
  String showUserVariableDialog = "FALSE";

  /**
   * Priority and semanticClassification both default to 0, as the setter documentation states.
   */
  private int priority = 0;

  private int semanticClassification = 0;

  /**
   * activityName and activityNode have no setters and are assigned only by classes in this
   * package. They stay null otherwise.
   */
  String activityName = null;

  String activityNode = null;

  private String persistentID = null;

  private String actionList = null;

  private String actionPerformed = null;

  /**
   * Each slot starts as an empty string rather than null, so callers reading unset slots get "".
   */
  private String[] userVariablePrompt = { "", "", "", "", "" };

  private String[] userVariableName = { "", "", "", "", "" };

  private String[] userVariableValue = { "", "", "", "", "" };

  String[] userVariableShowUser = { "", "", "", "", "" };

  private static final String ibmid = "Licensed Materials - Property of Example Vendor\nExample Vendor Content Portal  for Multiplatforms V8.1 (program number 0000-X00)\n(c ) Copyright Example Vendor Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor Corporation";
}
