/*
 * Top-level message object that holds an order string, a return code, a return message and two
 * ordered lists, one of Resource and one of Sms entries. toString renders them as an icmrm XML
 * block. The getters return the live Vectors, so changes made by callers show up in later output.
 */
package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.util.XMLencoder;

import java.util.Vector;

/**
  * Description:  ICMRM TOP SMS Object
  */
public class Icmrm {

    static final String copyright = "Licensed Materials-Property of Examplesoft \n" +
    "Examplesoft Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
    "(c ) Copyright Examplesoft Corp. 1994, 2002. All Rights Reserved. \n" +
    "US Government Users Restricted Rights - \n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
    "Contract with Examplesoft Corporation\n";

    private String order = null;
    private String returncode = null;
    private String returnmsg = null;
    private Vector resources = null;
    private Vector smss = null;

	/**
	 * Constructor
	 */
	public Icmrm() {
		resources = new Vector();
		smss = new Vector();
	}
    
	public Vector getResources() {
		return this.resources;
	}

	/**
	 * This overload and the one taking Sms are chosen by the argument's static type, so each
	 * element goes into the list that matches its type.
	 */
	public void addElement(Resource resource) {
		this.resources.addElement(resource);
	}
    
	public Vector getSmss() {
		return this.smss;
	}
    
	public void addElement(Sms sms) {
		this.smss.addElement(sms);
	}
    
	public String getOrder() {
		return this.order;
	}

	public void setOrder(String string) {
		this.order = string;
	}
    
	public String getReturncode() {
		return this.returncode;
	}

	public void setReturncode(String string) {
		this.returncode = string;
	}

	public String getReturnmsg() {
		return this.returnmsg;
	}

	public void setReturnmsg(String string) {
		this.returnmsg = string;
	}
    
    /**
     * The order and returncode are written without encoding, and only returnmsg goes through
     * XMLencoder.encode. All resources are written, in insertion order, before any Sms entry.
     */
    public String toString() {
		StringBuffer temp = new StringBuffer("<icmrm>\n");
		temp.append("  <order>" + this.order + "</order>\n");
		temp.append("  <returncode>" + this.returncode + "</returncode>\n");
		temp.append("  <returnmsg>" + XMLencoder.encode(this.returnmsg) + "</returnmsg>\n");
		for (int i=0; i < this.resources.size(); i++) {
			Object resource_ = this.resources.get(i);
			temp.append(resource_.toString());
		}
		for (int i=0; i < this.smss.size(); i++) {
			Object smss_ = this.smss.get(i);
			temp.append(smss_.toString());
		}
		temp.append("</icmrm>\n");
		return temp.toString();
	}  
}
