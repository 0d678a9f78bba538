/*
 * Carries the connection and location details of one resource manager entry as plain state: codes,
 * host, HTTP and SSL access settings, credentials, collection, token, transaction id and
 * per-object metadata. Values arrive through the single setters, the bulk setRMInfo overloads or
 * the six-argument constructor. They are read back as stored, with three exceptions: the two
 * timestamp setters pass their input through PLobUtilICM, and setResourceLength truncates. Several
 * numeric fields start at -1 when unset, so populateRMInfo in DKReplicaInfoICM can test rmcode and
 * collectionId against -1 before it looks anything up.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLobUtilICM;

import java.util.Vector;

public class DKRMInfoICM implements java.io.Serializable {
  /**
   * -1 marks an unset code; DKReplicaInfoICM skips its configuration lookup while this or
   * collectionId is still -1.
   */
  private int rmcode = -1;

  private String hostname = null;

  private String rmUserId = null;

  private String rmPassword = null;

  private short rmPlatform = 0;

  private int port = -1;

  private String protocol = null;

  private String servlet = null;

  private int sslPort = -1;

  private String sslProtocol = null;

  private String sslServlet = null;

  private String token = null;

  private String collection = null;

  private int collectionId = -1;

  private String txId = null;

  private String prefetchCollName = null;

  private int partNumber = -1;

  /**
   * Backs getHost and setHost, and is filled from the resource manager's INET address when
   * DKReplicaInfoICM populates the entry.
   */
  private String hostName = null;

  private String rmName = null;

  private short rmFlag = -1;

  private int resourceFlag = 2;

  private int priority = 0;

  // Pass the String value of Timestamp
  private String updatedTimestamp = null;

  private String createdTimestamp = null;

  private String rmTuple = null;

  private Vector replicaURLs = null;

  /**
   * Stays -1 until setResourceLength is called.
   */
  private long resourceLength = -1;

  private String createDate = null;
  
  private String updateDate = null;

  private String extObjectName = null;
  
  private String itemId = null;
  
  private String componentId = null;
  
  private String versionId = null;

  private static final String copyright = ("\n\n" + "Licensed Materials - Property of Examplecorp\n" + "Examplecorp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(C) Copyright Examplecorp Corp. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Examplecorp Corp.\n\n");

  public DKRMInfoICM() {
  }
  
  /**
   * Stores updatedTs exactly as given, without the PLobUtilICM conversion that setUpdatedTimestamp
   * applies; fields not passed keep their defaults.
   */
  public DKRMInfoICM(int rmCode, int collId, short rmFlag, int resourceFlag, int priority, String updatedTs){
  	rmcode = rmCode;
  	collectionId = collId;
  	this.rmFlag = rmFlag;
  	this.resourceFlag = resourceFlag;
  	this.priority = priority;
  	updatedTimestamp = updatedTs;
  }

  public void getRMInfo() {
  }

  public int getRMCode() {
    return rmcode;
  }

  public void setRMCode(int rc) {
    rmcode = rc;
  }

  /**
   * Returns the value set by setRMName, which populateRMInfo fills from the resource manager
   * definition's name.
   */
  public String getRMname() {
    return rmName;
  }

  public void setRMName(String rn) {
    rmName = rn;
  }

  public String getRMUserId() {
    return rmUserId;
  }

  public void setRMUserId(String userId) {
    rmUserId = userId;
  }

  public String getRMPassword() {
    return rmPassword;
  }

  public void setRMPassword(String password) {
    rmPassword = password;
  }

  public short getRMPlatform() {
    return rmPlatform;
  }

  public void setRMPlatform(short platform) {
    rmPlatform = platform;
  }
  
  public void setRMTuple(String tuple){
  	rmTuple = tuple;
  }
  
  public String getRMTuple(){
  	return rmTuple;
  }

  public String getProtocol() {
    return protocol;
  }

  public void setProtocol(String prot) {
    protocol = prot;
  }

  public int getPort() {
    return port;
  }

  public void setPort(int p) {
    port = p;
  }

  public String getServlet() {
    return servlet;
  }

  public void setServlet(String serv) {
    servlet = serv;
  }

  public String getSSLProtocol() {
    return sslProtocol;
  }

  public void setSSLProtocol(String prot) {
    sslProtocol = prot;
  }

  public int getSSLPort() {
    return sslPort;
  }

  public void setSSLPort(int p) {
    sslPort = p;
  }

  public String getSSLServlet() {
    return sslServlet;
  }

  public void setSSLServlet(String serv) {
    sslServlet = serv;
  }

  public String getCollection() {
    return collection;
  }

  public void setCollection(String coll) {
    collection = coll;
  }

  public String getPrefetchCollection() {
    return prefetchCollName;
  }

  public void setPrefetchCollection(String coll) {
    prefetchCollName = coll;
  }

  public int getCollectionId() {
    return collectionId;
  }

  public void setCollectionId(int collectionId) {
    this.collectionId = collectionId;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getTxId() {
    return txId;
  }

  public void setTxId(String txId) {
    this.txId = txId;
  }

  public String getHost() {
    return hostName;
  }

  public void setHost(String host) {
    hostName = host;
  }

  public int getPartNumber() {
    return partNumber;
  }

  public void setPartNumber(int partNumber) {
    this.partNumber = partNumber;
  }

  public void setRMFlag(short flag) {
    rmFlag = flag;
  }

  public short getRMFlag() {
    return rmFlag;
  }

  public void setResourceFlag(int flag) {
    resourceFlag = flag;
  }

  public int getResourceFlag() {
    return resourceFlag;
  }

  /**
   * Overwrites all nine fields it names, null arguments included; partNumber, the prefetch
   * collection name and the SSL settings are left as they were.
   */
  public void setRMInfo(String txId, int rmCode, String host, String protocol, int port, String servlet, String collection, int collId, String resToken) {
    this.txId = txId;
    rmcode = rmCode;
    hostName = host;
    this.protocol = protocol;
    this.port = port;
    this.servlet = servlet;
    this.collection = collection;
    collectionId = collId;
    token = resToken;
  }

  /**
   * Delegates with rmCode and collectionId forced to 0, so earlier values of both are replaced
   * rather than kept.
   */
  public void setRMInfo(String txId, String host, String protocol, int port, String servlet, String collection, String resToken) {
    setRMInfo(txId, 0, host, protocol, port, servlet, collection, 0, resToken);
  }

  /**
   * Passes null for the host, which clears any host set earlier, and 0 for collectionId.
   */
  public void setRMInfo(String txId, int rmCode, String protocol, int port, String servlet, String collection, String resToken) {
    setRMInfo(txId, rmCode, null, protocol, port, servlet, collection, 0, resToken);
  }

  /**
   * Passes null for both host and collection name, so of the location fields only the numeric
   * collection id comes from the arguments.
   */
  public void setRMInfo(String txId, int rmCode, String protocol, int port, String servlet, int collId, String resToken) {
    setRMInfo(txId, rmCode, null, protocol, port, servlet, null, collId, resToken);
  }

  /**
   * Unlike the other overloads this one leaves host, protocol, port, servlet and collection name
   * untouched, and it also sets partNumber and the prefetch collection name.
   */
  public void setRMInfo(String txId, String token, int idNum, int rmCode, int collId, String prefCollName) {
    setTxId(txId);
    setToken(token);
    setPartNumber(idNum);
    setRMCode(rmCode);
    setCollectionId(collId);
    setPrefetchCollection(prefCollName);
  }

  /**
   * Arguments are stored by position, not by their names: collName becomes the RM name,
   * prefCollName the collection name and prefCollName2 the prefetch collection name.
   */
  public void setRMInfo(String txId, String token, int idNum, int rmCode, String collName, int collId, String prefCollName, String prefCollName2, String hostname, String protocol, int port,
      String servlet) {
    setTxId(txId);
    setToken(token);
    setPartNumber(idNum);
    setRMCode(rmCode);
    setRMName(collName);
    setCollectionId(collId);
    setCollection(prefCollName);
    setPrefetchCollection(prefCollName2);
    setHost(hostname);
    setProtocol(protocol);
    setPort(port);
    setServlet(servlet);
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public int getPriority() {
    return priority;
  }

  public void setUpdatedTimestamp(String updatedTime) {
  	// The stored value is whatever PLobUtilICM.convertToJavaSqlTimestamp returns for the input, so
  	// a later get may not equal the string passed in.
  	updatedTimestamp = PLobUtilICM.convertToJavaSqlTimestamp(updatedTime);
  }

  public String getUpdatedTimestamp() {
    return updatedTimestamp;
  }

  public void setCreatedTimestamp(String createdTime) {
  	createdTimestamp = PLobUtilICM.convertToJavaSqlTimestamp(createdTime);
  }

  public String getCreatedTimestamp() {
    return createdTimestamp;
  }

  public long getResourceLength() {
    return resourceLength;
  }

  /**
   * The cast truncates toward zero, so 1024.9 becomes 1024. NaN becomes 0, and values beyond the
   * long range clamp to Long.MIN_VALUE or Long.MAX_VALUE.
   */
  public void setResourceLength(double length) {
    resourceLength = (long) length;
  }
  
  public String getCreateDate() {
    return createDate;
  }

  /**
   * Plain string kept apart from createdTimestamp and stored without conversion; updateDate works
   * the same way.
   */
  public void setCreateDate(String date) {
    createDate = date;
  }
  
  public String getUpdateDate() {
    return updateDate;
  }

  public void setUpdateDate(String date) {
    updateDate = date;
  }
  public void setItemId(String itemId){
  	this.itemId = itemId;
  }
  
  public String getItemId(){
  	return this.itemId;
  }

	public void setComponentId(String componentId){
	  this.componentId = componentId;
	}
	
	public String getComponentId(){
	  return this.componentId;
	}
	
	public void setVersionId(String versionId){
	  this.versionId = versionId;
	}
	
	public String getVersionId(){
	  return this.versionId;
	}
}
