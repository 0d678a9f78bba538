package com.ibm.mm.beans.wcm;

/**
 * Key for the WorklistHandlerAccessBean
 */
public class WorklistHandlerKey
{

}
