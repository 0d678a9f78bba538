/*
 * Static helpers that read facts out of an Eclipse XSD element declaration for item-type
 * comparison: its local and reference attributes, attribute groups, child elements, relations,
 * cardinalities and values from its CM annotation. Callers pass an XSDElementDeclarationImpl or an
 * XSDAttributeUseImpl and get back strings or lists, with flags and numbers given as strings such
 * as "true" or "1". The four list getters for attributes, attribute groups and child components
 * return null when the declaration's type is not complex. The annotation-based checks read the
 * appinfo through PXMLRecord.loadAnnoteApplication or PXMLCMAnnotation.extractCMAppinfoElement. No
 * state is kept between calls.
 */
package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.xml.PXMLCMAnnotation;
import com.ibm.mm.sdk.xml.PXMLConstant;
import com.ibm.mm.sdk.xml.PXMLUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.xerces.dom.ElementImpl;
import org.eclipse.emf.common.util.EList;
import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDAttributeGroupContent;
import org.eclipse.xsd.XSDAttributeGroupDefinition;
import org.eclipse.xsd.XSDAttributeUse;
import org.eclipse.xsd.XSDAttributeUseCategory;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDMaxInclusiveFacet;
import org.eclipse.xsd.XSDMinInclusiveFacet;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTerm;
import org.eclipse.xsd.XSDTypeDefinition;
import org.eclipse.xsd.impl.XSDAttributeUseImpl;
import org.eclipse.xsd.impl.XSDElementDeclarationImpl;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PXMLItemTypeComparisonFiller
{
   /**
    * Returned when the declaration is not held in a particle, and also for an unbounded maxOccurs,
    * so callers cannot tell those two cases apart from the result alone.
    */
   public final static String DEFAULT_CARDINALITY = "0";

   /**
    * Gathers the itemEventFlag elements from the annotation appinfo and returns the value
    * attribute of the only match; zero matches or more than one give null.
    */
   public static String getLog(XSDElementDeclarationImpl element)
   {
      ElementImpl elem = PXMLRecord.loadAnnoteApplication(element);
      List list = new Vector();
      PXMLRecord.getEndElements((Vector) list, elem, new String[]{"itemEventFlag"}, 0);

      if (list.size() != 1)
         return null;
      ElementImpl element_ = (ElementImpl) list.get(0);
      return element_.getAttribute("value");

   }

   /**
    * Keeps attribute uses of the complex type whose declaration passes isValidAttribute and whose
    * name contains no dot; for example "title" is kept and "a.b" is dropped. The result is empty
    * when nothing matches and null when the type is simple.
    */
   public static ArrayList getLocalAttribute(XSDElementDeclarationImpl element)
   {

      ArrayList localAttribute = new ArrayList();
      XSDTypeDefinition type = element.getTypeDefinition();
      if (type instanceof XSDComplexTypeDefinition)
      {
         XSDComplexTypeDefinition complexTypeDefinition = (XSDComplexTypeDefinition) type;
         EList attributeUses = complexTypeDefinition.getAttributeUses();
         XSDAttributeUse attributeUse;
         XSDAttributeDeclaration attributeDecl;
         for (int i = 0; i < attributeUses.size(); i++)
         {
            attributeUse = (XSDAttributeUse) attributeUses.get(i);
            attributeDecl = attributeUse.getAttributeDeclaration();
            if (PXMLXSDComparison.isValidAttribute(attributeDecl))
            {

               if (attributeDecl.getName().indexOf('.') == -1)
               {
                  localAttribute.add(attributeUse);
               }

            }
         }

         return localAttribute;
      }
      return null;
   }

   /**
    * Like getLocalAttribute, but filters with isValidReferenceAttribute and applies no dot check
    * on the name.
    */
   public static ArrayList getLocalReferenceAttribute(XSDElementDeclarationImpl element)
   {
      ArrayList referenceAttribute = new ArrayList();
      XSDTypeDefinition type = element.getTypeDefinition();
      if (type instanceof XSDComplexTypeDefinition)
      {
         XSDComplexTypeDefinition complexTypeDefinition = (XSDComplexTypeDefinition) type;
         EList attributeUses = complexTypeDefinition.getAttributeUses();
         XSDAttributeUse attributeUse;
         for (int i = 0; i < attributeUses.size(); i++)
         {
            attributeUse = (XSDAttributeUse) attributeUses.get(i);

            if (PXMLXSDComparison.isValidReferenceAttribute(attributeUse.getAttributeDeclaration()))
               referenceAttribute.add(attributeUse);
         }

         return referenceAttribute;
      }

      return null;
   }

   /**
    * Reports minOccurs of the enclosing particle, so minOccurs 1 gives "1"; a declaration whose
    * container is not a particle gives "0".
    */
   public static String getMinCardinality(XSDElementDeclarationImpl element)
   {
      XSDConcreteComponent temp = element.getContainer();

      if (temp instanceof XSDParticle)
      {
         return String.valueOf(((XSDParticle) temp).getMinOccurs());
      }

      return DEFAULT_CARDINALITY;
   }

   /*
    * An unbounded maxOccurs is reported as the default cardinality.
    */

   public static String getMaxCardinality(XSDElementDeclarationImpl element)
   {
      XSDConcreteComponent temp = element.getContainer();

      if (temp instanceof XSDParticle)
      {
         // With maxOccurs 5 the result is "5"; with maxOccurs unbounded it is DEFAULT_CARDINALITY,
         // "0".
         int max = ((XSDParticle) temp).getMaxOccurs();
         if (max == XSDParticle.UNBOUNDED)
            return PXMLItemTypeComparisonFiller.DEFAULT_CARDINALITY;
         else
            return String.valueOf(max);
      }
      return PXMLItemTypeComparisonFiller.DEFAULT_CARDINALITY;
   }

   /**
    * Scans only the type's direct attribute contents and skips plain attribute uses. Each
    * attribute group reference is replaced by its resolved definition, so callers see the
    * referenced group's content rather than the reference.
    */
   public static ArrayList getLocalAttributeGroup(XSDElementDeclarationImpl element)
   {

      ArrayList localAttributeGroup = new ArrayList();
      XSDTypeDefinition type = element.getTypeDefinition();
      if (type instanceof XSDComplexTypeDefinition)
      {
         XSDComplexTypeDefinition complexTypeDefinition = (XSDComplexTypeDefinition) type;
         EList attributeContents = complexTypeDefinition.getAttributeContents();
         XSDAttributeGroupContent attributeTerm;
         for (int i = 0; i < attributeContents.size(); i++)
         {
            attributeTerm = (XSDAttributeGroupContent) attributeContents.get(i);

            if (attributeTerm instanceof XSDAttributeGroupDefinition)
               localAttributeGroup.add(((XSDAttributeGroupDefinition) attributeTerm).getResolvedAttributeGroupDefinition());
         }

         return localAttributeGroup;
      }
      return null;
   }

   /**
    * Lists element declarations directly in the top model group of the type's content particle.
    * Names in the disregard list and declarations marked referencedOnly are left out. The result
    * is null when the type is not complex, has no content particle, or its content term is not a
    * model group.
    */
   public static ArrayList getChildComponents(XSDElementDeclarationImpl element)
   {
      ArrayList components = new ArrayList();
      XSDTypeDefinition type = element.getTypeDefinition();

      // child elements with these names are skipped.
      List disregard = Arrays.asList(new String[] { "links", "properties", "resourceObject" });
      if (type instanceof XSDComplexTypeDefinition)
      {

         XSDParticle complexType = ((XSDComplexTypeDefinition) type).getComplexType();
         XSDTerm term = null;
         if (complexType != null)
            term = complexType.getTerm();

         if (term instanceof XSDModelGroup)
         {

            EList objList = ((XSDModelGroup) term).getParticles();
            XSDTerm xsdTerm;

            for (int i = 0; i < objList.size(); i++)
            {
               xsdTerm = ((XSDParticle) objList.get(i)).getTerm();

               // Particles whose term is a nested model group or a wildcard are skipped, not
               // walked into.
               if (xsdTerm instanceof XSDElementDeclaration)
               {
                  if (!disregard.contains(((XSDElementDeclaration) xsdTerm).getName()) && !isReferenced((XSDElementDeclaration) xsdTerm))
                     components.add(xsdTerm);
               }

            }
            return components;
         }

         return null;
      }
      return null;
   }

   /**
    * Relations exist only for the DOCUMENT entity type; any other type, or a missing annotation,
    * gives null.
    */
   public static ArrayList getRelations(XSDElementDeclarationImpl element) throws DKXMLException
   {
      if (!isItemTypeDesire(element, "DOCUMENT"))
         return null;
      return getDesiredItemType(element);
   }

   /**
    * Requires exactly one entityType element in the CM appinfo and compares its value attribute
    * case-sensitively with desiredType; a missing annotation, zero matches or several matches give
    * false.
    */
   public static boolean isItemTypeDesire(XSDElementDeclarationImpl element, String desiredType)
   {
      String theType;

      ElementImpl elem = PXMLRecord.loadAnnoteApplication(element);
      if (elem == null)
         return false;
      NodeList temp;
      temp = elem.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, "entityType");
      if (temp.getLength() != 1)
         return false;
      elem = (ElementImpl) temp.item(0);
      theType = elem.getAttribute("value");
      return desiredType.equals(theType);

   }

   /**
    * Keeps only particles whose element is a reference to another declaration; local declarations
    * resolve to themselves and are skipped, as are references to links or properties.
    */
   private static ArrayList getDesiredItemType(XSDElementDeclaration item) throws DKXMLException
   {
      ArrayList relationList = new ArrayList();
      XSDParticle complexPart = item.getTypeDefinition().getComplexType();

      XSDElementDeclaration aEle, resolvedEle;
      // elements with these names are skipped.
      List disregard = Arrays.asList(new String[] { "links", "properties" });

      XSDTerm part = complexPart.getTerm();
      if (!(part instanceof XSDModelGroup))
      {
         return null;
      }

      EList particleList = ((XSDModelGroup) part).getParticles();
      for (int i = 0; i < particleList.size(); i++)
      {
         aEle = PXMLUtil.extractElemFromParticle((XSDParticle) particleList.get(i));
         resolvedEle = aEle.getResolvedElementDeclaration();

         if (aEle == resolvedEle) continue;
         if (disregard.contains(resolvedEle.getName())) continue;

         // Writes the resolved name onto the reference declaration itself, so the schema model
         // passed in is changed as well as the returned list.
         aEle.setName(resolvedEle.getName());
         relationList.add(aEle);

      }

      return relationList;
   }

   /**
    * True for any of the four entity types ITEM, RESOURCEITEM, DOCUMENT or PART; each
    * isItemTypeDesire call loads the annotation again.
    */
   public static boolean isItemType(final XSDElementDeclarationImpl element)
   {
      return isItemTypeDesire(element, "ITEM") || isItemTypeDesire(element, "RESOURCEITEM") || isItemTypeDesire(element, "DOCUMENT") || isItemTypeDesire(element, "PART");
   }

   /**
    * Any referencedOnly element in the CM appinfo marks the declaration, whatever its content; no
    * appinfo means false.
    */
   public static boolean isReferenced(XSDElementDeclaration element)
   {
      Element elem = PXMLCMAnnotation.extractCMAppinfoElement(element.getAnnotation());
      if (elem == null) return false;
      NodeList nodeList = elem.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, "referencedOnly");
      if (nodeList.getLength() == 0)
         return false;
      return true;
   }

   /**
    * Returns a string flag: "true" for a required use, and also for an optional use that carries a
    * lexical value such as a default. Every other use gives "false", for example an optional use
    * with no value.
    */
   public static String isRequired(XSDAttributeUseImpl attributeUse)
   {
      XSDAttributeUseCategory usage = attributeUse.getUse();

      if (usage == XSDAttributeUseCategory.REQUIRED_LITERAL)
         return "true";

      if (usage == XSDAttributeUseCategory.OPTIONAL_LITERAL && attributeUse.getLexicalValue() != null)
         return "true";
      return "false";
   }

   /**
    * Null when the attribute use carries no default or fixed lexical value.
    */
   public static String getDefaultValue(XSDAttributeUseImpl attributeUse)
   {

      return attributeUse.getLexicalValue();
   }

   /**
    * Reads the maxInclusive facet of the attribute's simple type and returns its lexical form, or
    * null when the type has no such facet; getLocalAttributeMinValue does the same with
    * minInclusive.
    */
   public static String getLocalAttributeMaxValue(XSDAttributeUseImpl attributeUse)
   {

      XSDAttributeDeclaration attributeDecl = attributeUse.getAttributeDeclaration();
      XSDSimpleTypeDefinition typeDefinition = attributeDecl.getTypeDefinition();

      XSDMaxInclusiveFacet maxInclusive = typeDefinition.getMaxInclusiveFacet();
      return maxInclusive == null ? null : maxInclusive.getLexicalValue();

   }

   public static String getLocalAttributeMinValue(XSDAttributeUseImpl attributeUse)
   {
      XSDAttributeDeclaration attributeDecl = attributeUse.getAttributeDeclaration();
      XSDSimpleTypeDefinition typeDefinition = attributeDecl.getTypeDefinition();

      XSDMinInclusiveFacet minInclusive = typeDefinition.getMinInclusiveFacet();
      return minInclusive == null ? null : minInclusive.getLexicalValue();
   }
}
