package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.HashMap;
import java.util.Stack;

import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class implements the interface for callback methods that the SAX parser
 * calls when it reaches various parts of the XML document which are relevant to
 * content management.
 */
class PXMLInstanceSAXHandlerICM extends DefaultHandler implements ContentHandler,
                                                                  DTDHandler
{
  /**
   * Constructor
   * @param dsICM     ICM instance
   * @param il        all instance level external elements
   * @param ddo       optional DDO to update
   * @param item      XML item
   * @param option    option flag
   * @exception DKXMLException
   */
  public PXMLInstanceSAXHandlerICM(dkDatastoreIntICM dsICM, PXMLInstLevelElementsICM il,
                                   DKDDO ddo, DKXMLItem item, int option) throws DKXMLException
  {
    // The stack holds one DDO per open non-CM element below the root, on top of the item DDO.
    _elementStack = new Stack();
    _dsICM = dsICM;
    _instLevelElems = il;
    _inputDDO = ddo;
    _xmlItem = item;
    _option = option;
  }

  /**
   * Return the DDO that has been updated.
   */
  public DKDDO getTransformDDO()
  {
    return _transformedDDO;
  }

//--------------------------------------------------------
// Receive notification of the beginning of a document.
//--------------------------------------------------------
  public void startDocument() throws SAXException
  {
    PXMLLogUtility.debugLog(logger,getPrintIndent());
    PXMLLogUtility.debugLog(logger,"Start Document");
  }

//--------------------------
//Receive notification of the end of a document
//--------------------------
  public void endDocument() throws SAXException
  {
    PXMLLogUtility.debugLog(logger,getPrintIndent());
    PXMLLogUtility.debugLog(logger,"End Document");
  }

//---------------------------------
// Receive notification of the beginning of an element
//---------------------------------
  public void startElement(String uri,
      String localName,
      String qName,
      Attributes attributes) throws SAXException
  {
    PXMLLogUtility.traceEntryExitLog(logger," entering startElement()");

    PXMLLogUtility.debugLog(logger,getPrintIndent());
    PXMLLogUtility.debugLog(logger,"Start Element (" +qName +")");
    DKDDO currentDDO = null;

    try
    {
      // retrieve the current item from the stack
      if (!_elementStack.empty())
      {
        currentDDO = (DKDDO)_elementStack.peek();
      }

      // NORMAL and PART share one handler. In PROPERTIES, LINKS and RESOURCEOBJ, every nested CM
      // element is passed to that section's setter, and any other namespace gives 625.
      switch(_parsingState)
      {
        case DK_SAX_STATE_NORMAL :
        case DK_SAX_STATE_PART :
          // element in the CM namespace is an instance level element
          if ( uri.equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION) )
          {
            // This flag is set after the root starts and after a part element starts, cleared
            // after an ordinary child starts, and recomputed in endElement. A CM element anywhere
            // else is rejected with 615.
            if ( _expectCMInstObj )
            {
              // 1: properties element
              if ( PXMLUtilICM.isCMInstLevelElementByName(PXMLEncoderDecoder.decodeName(localName),null,
                   1))
              {
                _parsingState = DK_SAX_STATE_PROPERTIES;
                DKDDO propertyDDO =
                   processPropertyElement(currentDDO,
                              PXMLEncoderDecoder.decodeName(qName),
                              attributes);

                // A null current DDO means the root had neither an input DDO nor an external
                // property element. The DDO built here becomes the item DDO, and the external
                // resource and links are applied to it with the root attributes deferred in
                // _itemAttrs.
                if ( currentDDO == null )
                {
                  // need to use the current DDO to retrieve the information
                  // from the inst-level element
                  _elementStack.push(propertyDDO);

                  processExternalResourceObjElement(propertyDDO,_itemAttrs,false);

                  // next, grab and process any links that refer to this cmobj
                  processExternalLinksElement(propertyDDO);
                }
              }
              // 0: links element
              else if ( PXMLUtilICM.isCMInstLevelElementByName(PXMLEncoderDecoder.decodeName(localName),null,
                        0) &&
                        _level == 1 )
              {
                // need to create a DDO to represent this item (if necessary)
                // before handling the DK_CLK_ELEMENT_LINKS entity.
                _parsingState = DK_SAX_STATE_LINKS;

                // Links need an item DDO to attach to. If none exists yet, a default DDO is built
                // from the deferred root attributes.
                if ( currentDDO == null )
                {
                  PXMLLogUtility.debugLog(logger,"No property info. Create a default DDO");
                  currentDDO = createDefaultDDO(_itemTypeName, _classification, _itemAttrs);
                  _elementStack.push(currentDDO);
                }
              }
              // 14: resource object element
              else if ( PXMLUtilICM.isCMInstLevelElementByName(PXMLEncoderDecoder.decodeName(localName),null,
                        14) )
              {
                _parsingState = DK_SAX_STATE_RESOURCEOBJ;

                if ( currentDDO == null )
                {
                  PXMLLogUtility.debugLog(logger,"No property info. Create a default DDO");

                  // create default DDO
                  currentDDO = createDefaultDDO(_itemTypeName, _classification, _itemAttrs);
                  _elementStack.push(currentDDO);
                }
                processResourceObjElement(currentDDO,PXMLEncoderDecoder.decodeName(localName),attributes);
              }
              else
              {
                DKLogMessageInserts ins = new DKLogMessageInserts();
                ins.insert(qName);
                throw new DKXMLException(DKMessage.getMessage(
                    625),
                    625,ins);
              }
              PXMLLogUtility.debugLog(logger,"Properties " +qName +" with current state " +_parsingState);
            }
            else
            {
              // element was not expected here
              DKLogMessageInserts ins = new DKLogMessageInserts();
              ins.insert(qName);
              throw new DKXMLException(DKMessage.getMessage(
                  615),
                  615,ins);
            }
          }
          else if ( uri.equals("") )
          {
            // element belongs to no namespace
            // check the level the element is at
            if ( _level == 0 )
            {
              // root element: its name is the item type
              DKDatastoreDefICM dsDefCM = null;

              try
              {
                // A failure to read the datastore definition is rethrown as a DKXMLException with
                // its cause.
                dsDefCM = (DKDatastoreDefICM)_dsICM.datastoreDef();
              }
              catch(Exception e)
              {
                // re-throw as XML exception
                throw (DKXMLException)(new DKXMLException(e.getMessage())).initCause(e);
              }

              // get itemtype to use from the datastore definition
              try
              {
                // The decoded root element name must name an item type defined in the datastore.
                // An undefined name gives 617.
                _itDefICM = (DKItemTypeDefICM)dsDefCM.retrieveEntity(PXMLEncoderDecoder.decodeName(localName));
              }
              catch (Exception e)
              {
                // re-throw as XML exception
                throw (DKXMLException)(new DKXMLException(e.getMessage())).initCause(e);
              }

              if ( _itDefICM == null )
              {
                // the specified item type to use is not defined in CM
                DKLogMessageInserts ins = new DKLogMessageInserts();
                ins.insert(PXMLEncoderDecoder.decodeName(localName));
                throw new DKXMLException(DKMessage.getMessage(
                    617),
                    617
                        ,ins);
              }
              _itemTypeName = new String(PXMLEncoderDecoder.decodeName(localName));

              // determine the classification type of itemtype
              _classification = _itDefICM.getClassification();
              // The classification decides how the document is read. Value 3 is rejected with 618,
              // and only value 2 loads part names. While _partNames stays null, no element is
              // treated as a part.
              switch(_classification)
              {
                case 3:
                  // this classification is not supported
                  DKLogMessageInserts ins = new DKLogMessageInserts();
                  ins.insert(PXMLEncoderDecoder.decodeName(localName));
                  throw new DKXMLException(DKMessage.getMessage(
                      618
                          ),
                          618,
                          ins );
                case 2:
                  // The partnames will be null if this is not a parts item.
                  // Extract the names of the parts and store it in a hashmap
                  _partNames = PXMLUtilICM.extractPartElementNames(_itDefICM);
                  break;
                default:
                  break;
              }

              if ( _inputDDO != null )
              {
                // need to check to make sure the input DDO is of the same
                // item type
                PXMLUtilICM.checkItemTypeName(_inputDDO,_itemTypeName);
              }

              // extract the namespace mapping from the attributes
              // which would be used if URIs need to be turned into
              // prefixes
              _nsPrefixMap = PXMLUtilICM.extraceNamespaceMapping(attributes);

              // look for an external property element for the item
              DKDDO ddo = null;
              // With an input DDO and no external property element, the input DDO is returned
              // unchanged. So a non-null input DDO always ends up pushed here and becomes the
              // result.
              ddo = processExternalPropertyElement(_inputDDO,
                  PXMLEncoderDecoder.decodeName(localName), attributes,false);

              // The parser may reuse its Attributes object after this callback returns, so the
              // root attributes are copied. They are applied later by processPropertyElement or
              // createDefaultDDO.
              if ( ddo == null )
              {
                // copy the attributes because the property element
                // will be processed later
                _itemAttrs = new AttributesImpl(attributes);
              }
              else
              {
                // otherwise, the property element was found;
                // copy the attributes into the ddo
                addDDOAttributes(ddo, attributes);

                // next, grab the resource object information
                processExternalResourceObjElement(ddo,attributes,false);

                // next, grab and process any links that refer to this cmobj
                processExternalLinksElement(ddo);

                _elementStack.push(ddo);
              }
              // the next tag is expected to be a CM instance level element
              _expectCMInstObj = true;
            }
            else
            {
              // create the child DDO

              // currentDDO may be null if there are no instance level elements
              // with DK_CLK_ELEMENT_PROPERTIES
              if ( currentDDO == null )
              {
                PXMLLogUtility.debugLog(logger,"No property info. Create a default DDO");
                // create default DDO
                currentDDO = createDefaultDDO(_itemTypeName, _classification, _itemAttrs);
                _elementStack.push(currentDDO);
              }

              DKDDO childDDO = null;

              // a part element becomes a part DDO of the current item
              if ( ( _partNames != null) &&
                   (_partNames.get(PXMLEncoderDecoder.decodeName(localName)) != null) )
              {
                // this is a document that has parts and this new DDO
                // should be treated as a part
                _parsingState = DK_SAX_STATE_PART;
                // A part DDO is created with classification 3, the same value that is rejected for
                // the root item type.
                childDDO = PXMLUtilICM.createDefaultDDO(PXMLEncoderDecoder.decodeName(localName),
                    (short) 3,_dsICM);
                PXMLUtilICM.addPartDDO(currentDDO,PXMLEncoderDecoder.decodeName(localName),childDDO);

                // look for the property and resource elements
                // of the document
                processExternalPropertyElement(childDDO,
                    PXMLEncoderDecoder.decodeName(localName),attributes,true);
                processExternalResourceObjElement(childDDO, attributes,true);
                _expectCMInstObj = true;
              }
              else
              {
                // this is a normal item, need to create a child DDO
                childDDO = createOrRetrieveChildDDO(currentDDO,PXMLEncoderDecoder.decodeName(localName),
                    attributes);
                _expectCMInstObj = false;
              }

              // Attributes in system-defined namespaces are skipped. All other attributes become
              // values on the child or part DDO, with no item type name passed.
              for (int i = 0; i < attributes.getLength(); i++)
              {
                // check if the attribute is not from the system defined namespace
                if ( !PXMLUtilICM.isSystemDefinedNS(attributes.getURI(i)) )
                {
                  // set the attribute value on the child DDO
                  PXMLAttributeTransformerICM.toCMDataInstance(childDDO,attributes,i,
                      null,null,_dsICM);
                }
              }
              // Every non-CM element below the root pushes exactly one DDO. The pop in endElement
              // for elements outside the CM namespace matches this push.
              _elementStack.push(childDDO);
            }
          }
          else
          {
            // reject the element of an unsupported namespace
            PXMLLogUtility.errorLog(logger, "The element " +qName +
                " contains a target namespace, " +uri +", which is unsupported.");

            // Only the CM namespace and no namespace are accepted. Elements of any other namespace
            // give 616.
            throw new DKXMLException(DKMessage.getMessage(
                616),
                616);
          }
          break;

        // Nested elements do not change the state. Only the matching end tag of the properties,
        // links or resource element returns it to NORMAL.
        case DK_SAX_STATE_PROPERTIES :
          if ( uri.equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION) )
          {
            PXMLElementTransformerICM.setInstProperty(currentDDO,
                                                      PXMLEncoderDecoder.decodeName(localName),
                                                      attributes);
          }
          else
          {
            // element was not one of the acceptable values
            DKLogMessageInserts ins = new DKLogMessageInserts();
            ins.insert(qName);
            throw new DKXMLException(DKMessage.getMessage(
                    625),
                    625,ins);
          }
          break;
        case DK_SAX_STATE_LINKS :
          if ( uri.equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION) )
          {
            processLinksElement(currentDDO,PXMLEncoderDecoder.decodeName(localName),attributes);
          }
          else
          {
            // element was not one of the acceptable values
            DKLogMessageInserts ins = new DKLogMessageInserts();
            ins.insert(qName);
            throw new DKXMLException(DKMessage.getMessage(
                    625),
                    625,ins);
          }
          break;
        case DK_SAX_STATE_RESOURCEOBJ :
          if ( uri.equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION) )
          {
            processResourceObjElement(currentDDO,PXMLEncoderDecoder.decodeName(localName),attributes);
          }
          else
          {
            // element was not one of the acceptable values
            DKLogMessageInserts ins = new DKLogMessageInserts();
            ins.insert(qName);
            throw new DKXMLException(DKMessage.getMessage(
                    625),
                    625,ins);
          }
          break;
      }
      // The level is raised only after the element was handled without an exception. endElement
      // lowers it again, so it counts the open elements. At the root's start it is 0.
      _level++;
    }
    catch (DKXMLException e)
    {
      // turn DKException into SAXException so sax parser can handle it
      throw (SAXException)(new SAXException(e.getMessage())).initCause(e);
    }
    catch (DKException e)
    {
      throw (SAXException)(new SAXException(e.getMessage())).initCause(e);
    }

    PXMLLogUtility.traceEntryExitLog(logger," exiting startElement()");
  }

//----------------------------------
// Receive notification of the end of an element.
//----------------------------------
  public void endElement(String uri,
      String localName,
      String qName) throws SAXException
  {
      PXMLLogUtility.traceEntryExitLog(logger," entering endElement()");

    DKDDO ddo = null;
    try
    {
      // Elements in the CM namespace pop nothing. The only DDO pushed while handling them is the
      // item DDO, pushed when the stack was empty. It must stay on the stack until the root
      // element ends.
      if ( uri.equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION) )
      {
        // 1: properties element
        if (PXMLUtilICM.isCMInstLevelElementByName(PXMLEncoderDecoder.decodeName(localName),null,
                1))
        {
          // The end tag must close the section that opened the current state. A stray or
          // mismatched end tag gives 621.
          if (_parsingState != DK_SAX_STATE_PROPERTIES)
          {
            throw new DKXMLException(DKMessage.getMessage(621),621);
          }
          _parsingState = DK_SAX_STATE_NORMAL;
        }
        // 14: resource object element
        else if (PXMLUtilICM.isCMInstLevelElementByName(PXMLEncoderDecoder.decodeName(localName),null,
                14))
        {
          if ( _parsingState != DK_SAX_STATE_RESOURCEOBJ)
          {
            throw new DKXMLException(DKMessage.getMessage(621),621);
          }
          _parsingState = DK_SAX_STATE_NORMAL;
        }
        // 0: links element
        else if (PXMLUtilICM.isCMInstLevelElementByName(PXMLEncoderDecoder.decodeName(localName),null,
                0))
        {
          if ( _parsingState != DK_SAX_STATE_LINKS )
          {
            throw new DKXMLException(DKMessage.getMessage(621),621);
          }
          _parsingState = DK_SAX_STATE_NORMAL;
        }
      }
      else
      {
        // element outside the CM namespace: pop the DDO pushed for it
        if (!_elementStack.empty())
        {
          ddo = (DKDDO)_elementStack.pop();
        }

        // leaving a part element returns to the normal state
        if ( ddo instanceof DKLobICM )
        {
          try
          {
            if (((DKLobICM)ddo).getLobUtil().isPart((DKLobICM)ddo))
            {
              _parsingState = DK_SAX_STATE_NORMAL;
            }
          }
          catch (Exception e)
          {
            // re-throw as XML exception
            throw (DKXMLException)(new DKXMLException(e.getMessage())).initCause(e);
          }
        }
      }
      _level--;

      // determine whether the _expectCMInstObj flag should be set depending
      // on the new level and the type of the current DDO
      DKDDO currentDDO = null;
      if (!_elementStack.empty())
      {
        currentDDO = (DKDDO)_elementStack.peek();
      }

      // CM instance level elements are allowed directly under the root (level 1) or directly
      // inside a part element (level 2, with the current DDO's object type among the part names).
      // Inside ordinary child elements they are rejected with 615.
      if (_level == 1 ||
          (_level == 2 && currentDDO != null &&
           _partNames != null && _partNames.get(currentDDO.getObjectType()) != null) )
      {
        _expectCMInstObj = true;
      }
      else
      {
        _expectCMInstObj = false;
      }

      // The root has just closed, so the DDO popped above is the bottom of the stack, which is the
      // item DDO. It is null only if nothing was ever pushed, for example a root with no input
      // DDO, no external properties and no child elements.
      if (_level == 0)
      {
        // This is the end of the document.  Need to check to make
        // sure that a ddo is created in case there are no instance level
        // elements with DK_CLK_ELEMENT_PROPERTIES
        if ( ddo == null && _itemTypeName != null)
        {
          PXMLLogUtility.debugLog(logger,"No property info and no child element. Create a default DDO");
          ddo = createDefaultDDO(_itemTypeName, _classification, _itemAttrs);
        }
        _transformedDDO = ddo;
      }
    }
    catch (DKXMLException e)
    {
      // turn DKException into SAXException so sax parser can handle it
      throw (SAXException)(new SAXException(e.getMessage())).initCause(e);
    }
    catch (DKException e)
    {
      // turn DKException into SAXException so sax parser can handle it
      throw (SAXException)(new SAXException(e.getMessage())).initCause(e);
    }

    PXMLLogUtility.debugLog(logger,getPrintIndent());
    PXMLLogUtility.debugLog(logger,"End Element (" +qName +")");

    PXMLLogUtility.traceEntryExitLog(logger," exiting endElement()");
  }

  /** This method is a helper method to add attributes to the CM DDO.  The
   * memberattribute _itemAttrs is used to store the attributes found at
   * the itemtype level so that they can be set when the DK_CLK_ELEMENT_PROPERTIES
   * element is processed.
   *
   * @param ddo
   * @param attributes
   * @throws DKXMLException
   * @throws DKException
   */
  private void addDDOAttributes(DKDDO ddo, Attributes attributes ) throws DKXMLException, DKException
  {
    PXMLLogUtility.traceEntryExitLog(logger," entering addDDOAttributes()");

    // Attributes with no namespace become attribute values of the item type. CM namespace
    // attributes are read only in the PART state. Attributes in any other namespace are skipped.
    for (int i = 0; i < attributes.getLength(); i++)
    {
      if ( attributes.getURI(i).equals("") )
      {
        PXMLAttributeTransformerICM.toCMDataInstance(ddo,attributes,i,_itemTypeName,
                                                     null,_dsICM);
      }
      else if ( attributes.getURI(i).equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION) &&
                _parsingState == DK_SAX_STATE_PART )
      {
        processCMInstanceLevelAttribute(ddo,attributes,i);
      }
    }
    PXMLLogUtility.traceEntryExitLog(logger," exiting addDDOAttributes()");
  }


  /** This method will create child ddo if the child element for the given parent
   * ddo does not already exist.  If the child element does exist, then the
   * existing child element will be retrieved and returned.
   *
   * @param parentDDO DDO representing the parent object.
   * @param elementName Type of the child.
   * @param attributes Attributes for the child element. This information is
   *                   needed to identify the correct child to retrieve since
   *                   there may be multiple children of the same ItemType.
   */
  private DKDDO createOrRetrieveChildDDO(DKDDO parentDDO,String elementName,Attributes attributes)
   throws DKXMLException
  {
    PXMLLogUtility.traceEntryExitLog(logger," entering createOrRetrieveChildDDO()");

    DKDDO childDDO = null;
    String childPID = null;

    try
    {
      // check to see if the child element already exists,
      // only if option flag 0x80 is set
      if ( (_option & 0x80) != 0 )
      {
        // 40: PID attribute
        childPID = attributes.getValue(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,
                PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
                40));

        if (childPID != null && !childPID.equals(""))
        {
          // Children are looked up in the parent's CHILD data item named after the element. If
          // that collection is null or no child has the PID, a new child is created.
          DKChildCollection children =
              (DKChildCollection)parentDDO.getData(parentDDO.dataId("CHILD",elementName));
          if ( children != null )
          {
            childDDO = PXMLElementTransformerICM.getChildWithGivenPID(children,childPID);
          }
        }
      }

      if (childDDO == null )
      {
        // need to create the child DDO
        childDDO = _dsICM.createChildDDO(_itemTypeName, elementName);

        // add the new DDO as child of the relevant reference attribute
        PXMLUtilICM.addChildDDO(parentDDO,elementName,childDDO);
      }
    }
    catch (Exception e)
    {
      // re-throw as CM Exception
      throw (DKXMLException)(new DKXMLException(e.getMessage())).initCause(e);
    }

    PXMLLogUtility.traceEntryExitLog(logger," exiting createOrRetrieveChildDDO()");
    return childDDO;
  }


  /** This method sets the resource object property given by the element
   * on the DDO.
   *
   * @param parentDDO DDO to set the resource object information on
   * @param localName name of the element
   * @param attributes Attributes of the element
   */
  private void processResourceObjElement(DKDDO parentDDO, String localName, Attributes attributes)
  throws DKXMLException, DKException
  {
    PXMLResourceElementTransformerICM.setResourceObjProperty(parentDDO,localName,attributes,
                                                             _xmlItem);
  }


  private void processLinksElement(DKDDO parentDDO, String localName, Attributes attributes)
  throws DKXMLException, DKException
  {
    PXMLElementTransformerICM.addLinkToDDO(parentDDO,localName,attributes,_dsICM);
  }


  /** This method handles the instance level element DK_CLK_ELEMENT_PROPERTIES
   * found in the main document.
   *
   * @param currentDDO
   * @param localName
   * @param attributes
   * @return DKDDO the input DDO if it is not null, otherwise the DDO
   *               created from the property element (null if the element
   *               has no attributes)
   * @throws DKException
   * @throws DKXMLException
   */
  private DKDDO processPropertyElement(DKDDO currentDDO, String localName, Attributes attributes )
  throws DKException, DKXMLException
  {
    PXMLLogUtility.traceEntryExitLog(logger," entering processPropertyElement()");

    // When a DDO already exists, this element's attributes are not read. Its nested elements still
    // set properties through setInstProperty in the PROPERTIES state.
    if ( currentDDO != null )
    {
      PXMLLogUtility.traceEntryExitLog(logger," exiting processPropertyElement()");
      return currentDDO;
    }

    // should only be processing this property element once
    DKDDO newDDO = null;
    int itJIndex = 0;
    // With no attributes, no DDO is created and null is returned.
    for (int i = 0; i < attributes.getLength(); i++)
    {
      // any attribute other than xsi:type must be the justification attribute (14);
      // for xsi:type the last justification index found is used
      if (!attributes.getURI(i).equals("http://www.w3.org/2001/XMLSchema-instance") ||
          !attributes.getLocalName(i).equals("type"))
      {
        if ( attributes.getLocalName(i).equals(
            PXMLArrayNode.getNodeName(
            PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME, 14)) )
        {
          itJIndex = i;
        }
        else
        {
          DKLogMessageInserts ins = new DKLogMessageInserts();
          ins.insert(localName);
          throw new DKXMLException(DKMessage.getMessage(
            619),
            619,ins);
        }
      }
    }

    if ( attributes.getLength() > 0 )
    {
      // need to extract the type, number, or class type from the attribute
      short type = PXMLUtilICM.castToItemProperty(attributes.getValue(itJIndex));

      // A negative cast result means the justification value is not a recognised item property,
      // which gives 622.
      if ( type < 0 )
      {
        DKLogMessageInserts ins = new DKLogMessageInserts();
        ins.insert(attributes.getQName(itJIndex));
        ins.insert(localName);
        throw new DKXMLException(DKMessage.getMessage(
            622),
            622,ins );
      }
      else
      {
        try
        {
          newDDO = _dsICM.createDDO(_itemTypeName, type);
        }
        catch(Exception e)
        {
          // re-throw as CM exception
          throw (DKXMLException)(new DKXMLException(e.getMessage())).initCause(e);
        }

        if ( newDDO == null )
        {
          DKLogMessageInserts ins = new DKLogMessageInserts();
          ins.insert(_itemTypeName);
          throw new DKXMLException(DKMessage.getMessage(
              617),
              617
                  ,ins);
        }
        // The root attributes deferred into _itemAttrs are applied now that a DDO exists.
        addDDOAttributes(newDDO,_itemAttrs);
      }
    }

    PXMLLogUtility.traceEntryExitLog(logger," exiting processPropertyElement()");
    return newDDO;
  }


  /** This method retrieves an external inst-level element by its type.
   * For parts the part id of the element is used to identify it.
   *
   * @param elementIndex types of external document.
   * @param attributes
   * @param isPart whether the element is a part element
   * @return Element the external element, or null if none is found
   */

  private Element findExternalInstLevelElement(int elementIndex, Attributes attributes,
                                                        boolean isPart) throws DKXMLException
  {
    Element docElem = null;
    // extract information from the element
    PXMLLogUtility.traceEntryExitLog(logger," entering findExternalInstLevelElement()");

    // Without external instance level elements there is nothing to find, so the method returns
    // null and callers fall back to the main document.
    if ( _instLevelElems == null )
    {
      PXMLLogUtility.traceEntryExitLog(logger," exiting findExternalInstLevelElement()");
      return null;
    }

    // For parts, the lookup key is the element name followed by the part ID. For example, part ID
    // "2" gives that name with "2" appended. A part without a part ID finds nothing.
    if ( isPart )
    {
      // retrieve the part id which is used to identify the links
      String partID = extractPartIDFromElement(attributes);
      if ( partID != null )
      {
        docElem = (Element)_instLevelElems.getElemMap().get(
          new StringBuffer().append( PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME, elementIndex)).append(partID).toString());
      }
    }
    else
    {
      docElem = (Element)_instLevelElems.getElemMap().get(
                             PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME, elementIndex));
    }

    PXMLLogUtility.traceEntryExitLog(logger," exiting findExternalInstLevelElement()");
    return docElem;
  }


  /** This method will check to see if the inst-level element DK_CLK_ELEMENT_PROPERTIES
   * exists in an external document.  This method will be called when attempting to
   * retrieve external inst-level elements.
   *
   * @param currentDDO
   * @param localName the name of the element in the main document
   * @param attributes
   * @param isPart whether the element is a part element
   * @return DKDDO the DDO set from the external element, or the input DDO
   *               if there is no external element
   * @exception DKXMLException
   */
  private DKDDO processExternalPropertyElement(DKDDO currentDDO,String localName,
                                               Attributes attributes, boolean isPart)
  throws DKException, DKXMLException
  {
    PXMLLogUtility.traceEntryExitLog(logger," entering processExternalPropertyElement()");

    DKDDO newDDO = null;
    Element entryElem = null;

    // try to retrieve the property element (1)
    // from the external inst-level document
    if ((entryElem =
          findExternalInstLevelElement(1,attributes,isPart)
        )!= null)
    {

      newDDO = PXMLElementTransformerICM.createDDOAndSetProperty(entryElem,
                                       currentDDO,localName,_dsICM);


      // Error 617 is raised only when there is neither an input DDO nor a DDO built from the
      // external element.
      if (currentDDO == null && newDDO == null)
      {
        DKLogMessageInserts ins = new DKLogMessageInserts();
        ins.insert(localName);
        throw new DKXMLException(DKMessage.getMessage(
            617),
            617
                ,ins);
      }
    }
    else
    {
      newDDO = currentDDO;
    }

    PXMLLogUtility.traceEntryExitLog(logger," exiting processExternalPropertyElement()");
    return newDDO;
  }


  /** This method will check to see if the inst-level element DK_CLK_ELEMENT_RESOURCE
   * exists in an external document.  This method will be called when attempting to
   * retrieve external inst-level elements.
   *
   * @param currentDDO DDO to set the resource object information on
   * @param attributes Attribute belonging to the current element
   * @param isPart whether the element is a part element
   */
  private void processExternalResourceObjElement(DKDDO currentDDO, Attributes attributes, boolean isPart)
    throws DKXMLException, DKException
  {
    PXMLLogUtility.traceEntryExitLog(logger," entering processExternalResourceObjElement()");

    if ( _instLevelElems == null )
    {
      PXMLLogUtility.traceEntryExitLog(logger," exiting processExternalResourceObjElement()");
      return;
    }

    PXMLLogUtility.debugLog(logger,"Processing resourceObj");

    // retrieve the NS prefix of CM namespace used for inst-lev file
    String nsPrefix = (String)_instLevelElems.getNSPrefixMap()
                 .get(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION);

    // Non-part items use the empty string as their part ID. A part without a part ID attribute
    // gets no external resource data.
    if ( isPart )
    {
      // retrieve the part id assigned to the part element in document

      String partID = extractPartIDFromElement(attributes);
      if ( partID != null )
      {
        PXMLResourceElementTransformerICM.setResourceObjectInfoFromExternalFile(
                 currentDDO,_instLevelElems, _xmlItem, nsPrefix,partID,_dsICM);
      }
    }
    else
    {
      PXMLResourceElementTransformerICM.setResourceObjectInfoFromExternalFile(
        currentDDO,_instLevelElems, _xmlItem, nsPrefix,"",_dsICM);
    }

    PXMLLogUtility.traceEntryExitLog(logger," exiting processExternalResourceObjElement()");
  }


  /** This method will check to see if the inst-level element DK_CLK_ELEMENT_LINKS
   * exists in an external document.  This method will be called when attempting to
   * retrieve external inst-level elements.
   *
   * @param currentDDO DDO to add the links to
   */
  private void processExternalLinksElement(DKDDO currentDDO)
  throws DKXMLException, DKException
  {
    PXMLLogUtility.traceEntryExitLog(logger," entering processExternalLinksElement()");

    if ( _instLevelElems == null )
    {
      PXMLLogUtility.traceEntryExitLog(logger," exiting processExternalLinksElement()");
      return;
    }

    PXMLLogUtility.debugLog(logger,"Processing links");

    PXMLElementTransformerICM.createLinksFromExternalFile(currentDDO,
                                    _instLevelElems,null,_dsICM);

    PXMLLogUtility.traceEntryExitLog(logger," exiting processExternalLinksElement()");
  }


  /** This method will retrieve the value of the dk:partID
   * found as an attribute on the part element
   *
   * @param attributes Attribute list
   * @return String the value of the partID
   */
  private String extractPartIDFromElement(Attributes attributes) throws DKXMLException
  {
    PXMLLogUtility.traceEntryExitLog(logger," entering extractPartIDFromElement()");

    String partID = null;
    // The first CM namespace attribute whose decoded name matches wins. If there is none, null is
    // returned.
    for (int i = 0; i < attributes.getLength(); i++)
    {
      // 2: part id attribute
      if ( attributes.getURI(i).equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION) &&
           PXMLEncoderDecoder.decodeName(attributes.getLocalName(i)).equals(
              PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME, 2)))
      {
        partID = attributes.getValue(i);
        break;
      }
    }

    PXMLLogUtility.traceEntryExitLog(logger," exiting extractPartIDFromElement()");
    return partID;
  }


  /** This method will create a default DDO that
   * includes links and resourceobjinfo.  This method is called when there is
   * no properties element in the main document or in the inst-level document.
   *
   * @param itemTypeName Item type reported if the ddo cannot be created
   * @param classification Classification of the ddo
   * @param attributes Attribute list used to set values on the ddo
   * @exception DKXMLException
   */
  private DKDDO createDefaultDDO(String itemTypeName, short classification,
      Attributes attributes) throws DKXMLException, DKException
  {
    PXMLLogUtility.traceEntryExitLog(logger," entering createDefaultDDO()");

    DKDDO ddo = PXMLUtilICM.createDefaultDDO(_itemTypeName, classification,_dsICM);

    // The error reports the caller's item type name. External resource info, then links, then the
    // attributes follow the same order as the root path.
    if ( ddo == null )
    {
      DKLogMessageInserts ins = new DKLogMessageInserts();
      ins.insert(itemTypeName);
      throw new DKXMLException(DKMessage.getMessage(
          617),
          617
              ,ins);
    }
    // next, grab the resource object information
    processExternalResourceObjElement(ddo,attributes,false);

    // next, grab and process any links that refer to this cmobj
    processExternalLinksElement(ddo);

    // next, we retrieve any attributes that are CM instance level
    // elements and add them to the ddo
    addDDOAttributes(ddo, attributes);

    PXMLLogUtility.traceEntryExitLog(logger," exiting createDefaultDDO()");
    return ddo;
  }

  /** This method will set the value of a CM instance level attribute
   * on the given DDO.
   *
   * @param currentDDO DDO to use to set the attributes (if necessary)
   * @param attributes List of attributes belonging to the current element.
   * @param index Index into the list of attributes
   */
  private void processCMInstanceLevelAttribute(DKDDO currentDDO, Attributes attributes,
                                               int index) throws DKXMLException
  {
    PXMLLogUtility.traceEntryExitLog(logger," entering processCMInstanceLevelAttribute()");

    // The decoded local name must be a known instance attribute name. Otherwise it gives 626.
    int instIndex =
        PXMLArrayNode.getNodeIdx(PXMLDataInstanceConstantICM.DK_XML_INST_ATTR_NAME,
                                 PXMLEncoderDecoder.decodeName(attributes.getLocalName(index)));

    if ( instIndex < 0 )
    {
      DKLogMessageInserts ins = new DKLogMessageInserts();
      ins.insert(attributes.getQName(index));
      throw new DKXMLException(DKMessage.getMessage(
          626),
          626
              ,ins);
    }

    String value = attributes.getValue(index);
    // Only the part number attribute (41) has an effect. It needs a DKLobICM DDO and a decimal
    // value, and Integer.valueOf throws NumberFormatException on any other text. Other known
    // attributes are ignored.
    switch(instIndex)
    {
      // 41: part number attribute
      case  41:
        ((DKLobICM)currentDDO).setPartNumber(Integer.valueOf(value).intValue());
        break;
      default :
        break;
    }

    PXMLLogUtility.traceEntryExitLog(logger," exiting processCMInstanceLevelAttribute()");
  }

  /** This method will return a string of indent symbols used to indentify the
   * level of nesting of the element.
   */
  private String getPrintIndent( )
  {
    // One '+' per open element. For example, _level 3 gives "+++".
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < _level; i++)
    {
      sb.append( '+' );
    }
    return sb.toString();
  }

  // constants to represent the various layers of parsing in the XML document
  private static final short DK_SAX_STATE_NORMAL        = 0x00;
  private static final short DK_SAX_STATE_PROPERTIES    = 0x01;
  private static final short DK_SAX_STATE_LINKS         = 0x02;
  private static final short DK_SAX_STATE_RESOURCEOBJ   = 0x03;
  private static final short DK_SAX_STATE_PART          = 0x04;

  /**
   * This is the number of currently open elements. It is 0 before the root starts and again after
   * the root ends.
   */
  private int _level                                      = 0;
  private Stack _elementStack                             = null;
  private String _itemTypeName                            = null;
  /**
   * This holds the copied root attributes. It is set only when no DDO existed when the root
   * started.
   */
  private Attributes _itemAttrs                           = null;
  /**
   * This is non-null only for classification 2, and its keys are decoded part element names.
   */
  private HashMap _partNames                              = null;
  private DKItemTypeDefICM _itDefICM                      = null;
  private dkDatastoreIntICM _dsICM                        = null;
  private boolean _expectCMInstObj                        = false;
  private short _parsingState                             = DK_SAX_STATE_NORMAL;
  /**
   * This stays null until the root element ends.
   */
  private DKDDO _transformedDDO                           = null;
  private DKDDO _inputDDO                                 = null;
  private PXMLInstLevelElementsICM _instLevelElems        = null;
  private short _classification                           = 0;
  private DKXMLItem _xmlItem                              = null;
  private HashMap _nsPrefixMap                            = null;
  private int _option                                     = 0;

  private static dkLog logger = DKLogAccessor.getInstance(PXMLInstanceSAXHandlerICM.class.getName());
} // end class PXMLInstanceSAXHandlerICM
