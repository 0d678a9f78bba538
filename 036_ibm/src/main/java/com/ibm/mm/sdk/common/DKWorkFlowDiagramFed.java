/*
 * Holds a workflow diagram's attributes, its diagram data and FDL text, and a table of
 * per-variable prompt entries, and forwards server work to a PWFMgmtFed extension taken from the
 * datastore. setDatastore must run first, directly or through a constructor, because it both
 * stores the datastore and looks up the extension that add, del, update, retrieve, checkin,
 * checkout, unlockCheckedOut and getCheckedOutUserid call. Each of those methods first requires a
 * datastore and a non-empty name, then passes this object or its name to the extension. retrieve
 * and checkout overwrite this object's fields from the diagram the extension returns.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PWFMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Serializable, but the datastore and extension fields are transient, so a deserialized instance
 * needs setDatastore again before any server call.
 */
public class DKWorkFlowDiagramFed implements dkWorkFlowDiagram, Serializable {

  public DKWorkFlowDiagramFed() {
    super();
  }

  public  DKWorkFlowDiagramFed(dkDatastore ds) {
    super();
    setDatastore(ds);
  }

  public  DKWorkFlowDiagramFed(dkDatastore ds, String name, String description) {
    super();
    setDatastore(ds);
    _name = name;
    _description = description;
  }

  public dkDatastore getDatastore() {
    return _ds;
  }

  /**
   * Stores the datastore and looks up the "PWFMgmtFed" extension that every server method
   * delegates to. A DKException from the lookup is ignored and any other exception is only logged,
   * so in both cases the extension field keeps its earlier value.
   */
  public void setDatastore(dkDatastore ds) {
    _ds = ds;

    try {
      _wfMgmt = (PWFMgmtFed) _ds.getExtension("PWFMgmtFed");
    } catch (DKException e) {
    } catch (Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    }
  }

  public String getName() {
    return _name;
  }

  public void setName(String name) {
    _name = name;
  }

  public String getDescription() {
    return _description;
  }

  public void setDescription(String des) {
    _description = des;
  }

  public long getID()  {
    return _id;
  }

  public void setID(long id)  { 
    _id = id;
  }

  public String getItemId() {
    return _item_id;
  }

  public void setItemId(String item_id) {
    _item_id = item_id;
  }

  public String getCompId() {
    return _comp_id;
  }

  public void setCompId(String comp_id) {
    _comp_id = comp_id;
  }

  public String getACLName() {
    return _aclName;
  }

  public void setACLName(String name) {
    _aclName = name;
  }

  public String getWorkFlowRelease() {
    return _wfRelease;
  }

  public void setWorkFlowRelease(String release) {
    _wfRelease = release;
  }

  public String getWorkFlowMQCodePage() {
    return _wfMQCodePage;
  }

  public void  setWorkFlowMQCodePage(String codePage) {
    _wfMQCodePage = codePage;
  }

  public String getWorkFlowMQRelease() {
    return _wfMQRelease;
  }

  public void setWorkFlowMQRelease(String release) {
    _wfMQRelease = release;
  }

  public String getWorkFlowActionListName() {
    return _actionListName;
  }

  public void setWorkFlowActionListName(String name) {
    _actionListName = name;
  }

  public String getWorkFlowPerformByGroup() {
    return _groupName;
  }

  public void setWorkFlowPerformByGroup(String groupName) {
    _groupName = groupName;
  }

  public void setWorkFlowPerformByUser(String userName) {
    _userName = userName;
  }

  public String getWorkFlowPerformByUser() {
    return _userName;
  }

  public void setWorkFlowNotifyEnabled(boolean isNotifyEnabled) {
    _isNotifyEnabled = isNotifyEnabled;
  }

  public boolean isWorkFlowNotifyEnabled() {
    return _isNotifyEnabled;
  }

  public void setWorkFlowNotifyTo(String notifyTo) {
    _notifyUserName = notifyTo;
  }

  public String getWorkFlowNotifyTo() {
    return _notifyUserName;
  }

  /**
   * Boxes the key so entries are stored under Short keys; the table matches keys with equals, so a
   * lookup with any other key type finds nothing.
   */
  public void setWorkFlowVariablePrompt(short key, String prompt) {
    setWorkFlowVariablePrompt(new Short(key), prompt);
  }

  /**
   * Writes slot 1 of the key's entry. A missing entry is created as {"F", prompt, "", ""} only for
   * a non-empty prompt. For an existing entry, a null or empty prompt removes the whole entry when
   * the name and value slots are also empty, whatever the flag slot holds: e.g. {"T", "p", "", ""}
   * set to "" is removed, so the flag then reads false.
   */
  public void setWorkFlowVariablePrompt(Short key, String prompt) {
    String s[] = (String[])_hPrompt.get(key);

    if (s == null) {
      if (prompt == null || prompt.length() == 0)
        return;

      s = new String[4];
      s[0] = "F";
      s[1] = prompt;
      s[2] = "";
      s[3] = "";
      _hPrompt.put(key, s);
    } else {
      if ((prompt == null || prompt.length() == 0) &&
          ( s[2] == null || s[2].length() == 0) &&
          ( s[3] == null || s[3].length() == 0)) {
        _hPrompt.remove(key);
      } else {
        s[1] = prompt;
      }
    }
  }

  /**
   * Returns null when the key has no entry; an entry created by the name or value setter returns
   * "" here.
   */
  public String getWorkFlowVariablePrompt(short key) {
    Short s = new Short(key);
    String[] ss = (String[])_hPrompt.get(s); 

    if (ss == null)
      return null;
    else
      return ss[1];
  }

  public void setWorkFlowVariableName(short key, String name) {
    setWorkFlowVariableName(new Short(key), name);
  }

  /**
   * Same rule as the prompt setter, for slot 2: setting name "x" on an unused key 3 stores {"F",
   * "", "x", ""}; setting "" afterwards removes the entry because the prompt and value slots are
   * empty.
   */
  public void setWorkFlowVariableName(Short key, String name) {
    String s[] = (String[])_hPrompt.get(key);

    if (s == null) {
      if (name == null || name.length() == 0)
        return;

      s = new String[4];
      s[0] = "F";
      s[1] = "";
      s[2] = name;
      s[3] = "";
      _hPrompt.put(key, s);
    } else {
      if ((name == null || name.length() == 0) &&
          ( s[1] == null || s[1].length() == 0) &&
          ( s[3] == null || s[3].length() == 0)) { 
        _hPrompt.remove(key);
      } else {
        s[2] = name;
      }
    }
  }

  public String getWorkFlowVariableName(short key)  {
    Short s = new Short(key);
    String[] ss = (String[])_hPrompt.get(s);

    if (ss == null)
      return null;
    else
      return ss[2];
  }

  public void setWorkFlowVariableValue(short key, String value) {
    setWorkFlowVariableValue(new Short(key), value);
  }

  /**
   * Same rule for slot 3; removal is checked against the name and prompt slots.
   */
  public void setWorkFlowVariableValue(Short key, String value) {
    String s[] = (String[])_hPrompt.get(key);

    if (s == null) {
      if (value == null || value.length() == 0)
        return;

      s = new String[4];
      s[0] = "F";
      s[1] = "";
      s[2] = "";
      s[3] = value;
      _hPrompt.put(key, s);
    } else {
      if ((value == null || value.length() == 0) &&
          ( s[2] == null || s[2].length() == 0) &&
          ( s[1] == null || s[1].length() == 0)) {
        _hPrompt.remove(key);
      } else {
        s[3] = value;
      }
    }
  }

  public String getWorkFlowVariableValue(short key)  {
    Short s = new Short(key);
    String[] ss = (String[])_hPrompt.get(s);

    if (ss == null)
      return null;
    else
      return ss[3];
  }

  public void setWorkFlowVariablePromptFlag(short key, boolean prompt) {
    setWorkFlowVariablePromptFlag(new Short(key), prompt);
  }

  /**
   * Unlike the text setters, this always creates an entry, even for false, so a key can exist with
   * all three text slots empty and still count in getPromptCount. The last assignment repeats the
   * new entry's flag and updates an existing one.
   */
  public void setWorkFlowVariablePromptFlag(Short key, boolean prompt) {
    String p;

    if (prompt)
      p = "T";
    else
      p = "F";

    String s[] = (String[])_hPrompt.get(key);
    if (s == null) {
      s = new String[4];
      s[0] = p;
      s[1] = "";
      s[2] = "";
      s[3] = "";
      _hPrompt.put(key, s);
    }
    s[0] = p;
  }

  /**
   * True only when an entry exists and its flag slot is exactly "T".
   */
  public boolean getWorkFlowVariablePromptFlag(short key) {
    Short s = new Short(key);
    String[] ss = (String[])_hPrompt.get(s);

    if (ss == null)
      return false;
    else if ( ss[0].equals("T") )
      return true;
    else 
      return false;
  }

  /**
   * Counts entries: keys holding a non-empty text slot or given a flag through the flag setter.
   */
  public int getPromptCount() {
    return _hPrompt.size();
  }

  /**
   * Keys are the Short objects the setters stored.
   */
  public Enumeration getPromptKeys() {
    return _hPrompt.keys();
  }

  public void setWorkFlowShowDialog(boolean isShown)  {
    _isShowDialog = isShown;
  }

  public boolean isWorkFlowShowDialog() {
    return _isShowDialog;
  }

  public void setWorkFlowInternalTimeStamp(DKTimestamp ts) {
    _ts = ts;
  }

  public DKTimestamp getWorkFlowInternalTimeStamp() {
    return _ts;
  }

  public void setWorkFlowIconSize(long iconSize)  {
    _iconSize = iconSize;
  }

  public long getWorkFlowIconSize() {
    return _iconSize;
  }

  public short getWorkFlowIconType() {
    return _iconType;
  }

  public void setWorkFlowIconType(short iconType) {
    _iconType = iconType;
  }

  public void setWorkFlowFont(String font)  {
    _font = font;
  }

  public String getWorkFlowFont() {
    return _font;
  }

  public void setWorkFlowLastUserExitDirectoryShown(String dir)  {
    _dir = dir;
  }

  public String getWorkFlowLastUserExitDirectoryShown() {
    return _dir;
  }

  public String getData() {
    return _data;
  }

  public void setData(String data) {
    _data = data;
  }

  /**
   * Writes the data as bytes in the platform default charset, replacing the file's contents. Does
   * nothing when no data is set, so an existing file stays as it was.
   */
  public void getDataToFile(String file) throws Exception {
    if (_data == null) 
      return;

    byte[] data = _data.getBytes();
    DataOutputStream dos = new DataOutputStream(new FileOutputStream(file));
    try {
      dos.write( data, 0, data.length );
    } finally {
      dos.close();
    }
  }

  /**
   * Sizes the buffer from the file length and decodes the bytes with the platform default charset,
   * the same charset getDataToFile encodes with.
   */
  public void setDataFromFile(String file) throws Exception
  {
    File f = new File( file );
    byte[] data = new byte[(int)f.length()]; 
    DataInputStream dis = new DataInputStream(new FileInputStream(file));
    try {
      dis.read( data );
    } finally {
      dis.close();
    }
    _data = new String(data);
  }

  /**
   * Reads the URL line by line; readLine strips line terminators and the lines are joined with
   * nothing between them, so a resource "a\nb" is stored as "ab", while the file variant keeps the
   * bytes as read.
   */
  public void setDataFromFile(URL url) throws Exception
  {
    String str = null;
    StringBuffer sb = new StringBuffer();
    BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

    try {
      while ((str = in.readLine()) != null)
         sb.append(str);
    } finally {
      in.close();
    }

    _data = sb.toString();
  }

  public String getWorkFlowFDL() {
    return _workflowFDL;
  }

  public void setWorkFlowFDL(String fdl) {
    _workflowFDL = fdl;
  }

  /**
   * Same as getDataToFile, for the FDL text.
   */
  public void getWorkFlowFDLToFile(String file) throws Exception {
    if (_workflowFDL == null) 
      return;

    byte[] data = _workflowFDL.getBytes();
    DataOutputStream dos = new DataOutputStream(new FileOutputStream(file));
    try {
      dos.write( data, 0, data.length );
    } finally {
      dos.close();
    }
  }

  /**
   * Same as the file-based setDataFromFile, for the FDL text.
   */
  public void setWorkFlowFDLFromFile(String file) throws Exception {
    File f = new File( file );
    byte[] data = new byte[(int)f.length()]; 
    DataInputStream dis = new DataInputStream(new FileInputStream(file));
    try {
      dis.read( data );
    } finally {
      dis.close();
    }
    _workflowFDL = new String(data);
  }

  /**
   * Same as the URL-based setDataFromFile, so line terminators are dropped here too.
   */
  public void setWorkFlowFDLFromFile(URL url) throws Exception {
    String str = null;
    StringBuffer sb = new StringBuffer();
    BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

    try {
      while ((str = in.readLine()) != null)
         sb.append(str);
    } finally {
      in.close();
    }

    _workflowFDL = sb.toString();
  }

  public void setNotifyAfter(String notifyAfter) {
    _notifyAfter = notifyAfter;
  }

  public String getNotifyAfter() {
    return _notifyAfter;
  }

  public void setDetailACL(String detailACL) {
    _detailACL = detailACL;
  }

  public String getDetailACL() {
    return _detailACL;
  }

  /**
   * After the datastore and name checks, the extension adds this diagram and returns its new id,
   * which replaces the -1 default. DKException and its subclasses pass through unchanged; any
   * other exception is logged and rethrown as a DKException carrying only its message.
   */
  public void add() throws DKAlreadyExistException, DKException {

    if (_ds == null)
      throw new DKException(DKMessage.getMessage(458), 458);

    if (_name == null || _name.length() == 0) 
      throw new DKException(DKMessageFed.getMessage(2499), 2499);

    try {
      _id = _wfMgmt.addWorkFlowDiagram(this);

    } catch (DKAlreadyExistException ae1) {
      throw ae1;
    } catch (DKException dke) {
      throw dke;
    } catch (Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

  /**
   * Deletes by name. The item and component ids are cleared only after the extension call returns
   * normally, so a failed delete leaves them in place.
   */
  public void del() throws DKNotExistException, DKNotCheckedOutException, DKException {

    if (_ds == null)
      throw new DKException(DKMessage.getMessage(458), 458);

    if (_name == null || _name.length() == 0) 
      throw new DKException(DKMessageFed.getMessage(2499), 2499);

    try {
      _wfMgmt.delWorkFlowDiagram(this.getName());
      setItemId(null);
      setCompId(null);

    } catch (DKNotCheckedOutException ce1) {
      throw ce1;
    } catch (DKNotExistException ne1) {
      throw ne1;
    } catch (DKException dke) {
      throw dke;
    } catch (Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

  /**
   * Passes the whole object rather than just the name, unlike del.
   */
  public void update() throws DKNotExistException, DKNotCheckedOutException, DKException {

    if (_ds == null)
      throw new DKException(DKMessage.getMessage(458), 458);

    if (_name == null || _name.length() == 0) 
      throw new DKException(DKMessageFed.getMessage(2499), 2499);

    try {
      _wfMgmt.updateWorkFlowDiagram(this);

    } catch (DKNotCheckedOutException ce1) {
      throw ce1;
    } catch (DKNotExistException ne1) {
      throw ne1;
    } catch (DKException dke) {
      throw dke;
    } catch (Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

  /**
   * A null result raises DKNotExistException with message 2500; otherwise the returned diagram's
   * fields replace this object's.
   */
  public void retrieve() throws DKNotExistException, DKException {

    if (_ds == null)
      throw new DKException(DKMessage.getMessage(458), 458);

    if (_name == null || _name.length() == 0) 
      throw new DKException(DKMessageFed.getMessage(2499), 2499);

    try {
      DKWorkFlowDiagramFed d = _wfMgmt.retrieveWorkFlowDiagram(_name);

      if ( d == null) {
        String msg = DKMessageFed.getMessage(2500);
        throw new DKNotExistException(msg, 2500);
      }
      
      _copyWorkFlowDiagramData(d);

    } catch (DKException dke) {
      throw dke;
    } catch (Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

  /**
   * Field-by-field copy; a null source or this object itself is ignored. The prompt table is
   * shared by reference, so later prompt edits through either object show in both. Fields not
   * assigned here, such as _notifyAfter, _detailACL, the datastore and the extension, keep their
   * current values.
   */
  private void _copyWorkFlowDiagramData(DKWorkFlowDiagramFed d) {

    if ( d == null || (this == d)) {
      return;
    }

    _name = d._name;
    _description = d._description;
    _data = d._data;
    _id = d._id;
    _item_id = d._item_id;
    _comp_id = d._comp_id;
    _aclName  = d._aclName;
    _wfRelease = d._wfRelease;
    _wfMQCodePage = d._wfMQCodePage;
    _wfMQRelease = d._wfMQRelease;
    _actionListName = d._actionListName;
    _groupName = d._groupName;
    _userName = d._userName;
    _isNotifyEnabled = d._isNotifyEnabled;
    _notifyUserName= d._notifyUserName;
    _isShowDialog = d._isShowDialog;
    _ts = d._ts;
    _iconSize = d._iconSize;
    _iconType = d._iconType;
    _font = d._font;
    _dir = d._dir;
    _workflowFDL = d._workflowFDL;
    _hPrompt = d._hPrompt;
  }

  public void checkin() throws DKNotCheckedOutException, DKException  {

    if (_ds == null)
      throw new DKException(DKMessage.getMessage(458), 458);

    if (_name == null || _name.length() == 0) 
      throw new DKException(DKMessageFed.getMessage(2499), 2499);

    try {
      _wfMgmt.checkin(this);

    } catch (DKNotCheckedOutException ce1) {
      throw ce1;
    } catch (DKException dke) {
      throw dke;
    } catch (Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

  /**
   * The checked-out diagram from the extension overwrites this object's fields; if the extension
   * returns null, the copy step ignores it and the fields stay unchanged.
   */
  public void checkout() throws DKNotExistException, DKAlreadyCheckedOutException, DKException {

    if (_ds == null)
      throw new DKException(DKMessage.getMessage(458), 458);

    if (_name == null || _name.length() == 0) 
      throw new DKException(DKMessageFed.getMessage(2499), 2499);

    try {
      DKWorkFlowDiagramFed d = _wfMgmt.checkout(_name);
      _copyWorkFlowDiagramData(d);

    } catch (DKNotCheckedOutException ce1) {
      throw ce1;
    } catch (DKAlreadyCheckedOutException ce2) {
      throw ce2;
    } catch (DKException dke) {
      throw dke;
    } catch (Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

  /**
   * Releases the checkout by name only; no local field is changed.
   */
  public void unlockCheckedOut() throws DKNotCheckedOutException, DKException {

    if (_ds == null)
      throw new DKException(DKMessage.getMessage(458), 458);

    if (_name == null || _name.length() == 0) 
      throw new DKException(DKMessageFed.getMessage(2499), 2499);

    try {
      _wfMgmt.unlockCheckedout(_name);

    } catch (DKNotCheckedOutException ce1) {
      throw ce1;
    } catch (DKException dke) {
      throw dke;
    } catch (Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

  /**
   * Returns whatever the extension reports for the name, which may be null.
   */
  public String getCheckedOutUserid() throws DKNotCheckedOutException, DKException {
    String cuid = null;

    if (_ds == null)
      throw new DKException(DKMessage.getMessage(458), 458);

    if (_name == null || _name.length() == 0) 
      throw new DKException(DKMessageFed.getMessage(2499), 2499);

    try {
      cuid = _wfMgmt.getCheckedOutUserid(_name);

    } catch (DKException dke) {
      throw dke;
    } catch (Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }

    return cuid;
  }

  /**
   * Defaults to empty, so every server method fails the name check until a name is set.
   */
  private String _name = "";
  private String _description = "";
  /**
   * Transient, so both are null after deserialization and server methods then fail the datastore
   * check.
   */
  private transient dkDatastore _ds = null;
  private transient PWFMgmtFed _wfMgmt = null;
  /**
   * Stays -1 until add, or a copy during retrieve or checkout, sets it.
   */
  private long _id = -1;
  private String _item_id = null;
  private java.lang.String _comp_id = null;
  /**
   * Null means no data; getDataToFile then writes nothing.
   */
  private String _data = null; 
  private String _aclName = "";
  private String _wfRelease;
  private String _wfMQCodePage;
  private String _wfMQRelease;
  private String _actionListName;
  private String _groupName;
  private String _userName;
  private boolean  _isNotifyEnabled; 
  private String _notifyUserName;
  private boolean _isShowDialog; 
  private DKTimestamp _ts;
  private long _iconSize;
  private short _iconType;
  private String _font;
  private String _dir;
  private String _workflowFDL;
  private String _checkedOutUid;
  // variable key -> { prompt flag ("T"/"F"), prompt, name, value }
  private Hashtable _hPrompt = new Hashtable();
  private String _notifyAfter = "";
  private String _detailACL = "";

  private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
