/*
 * Applies edited attribute values to the item that UpdateAttr stored in the session. It binds a
 * new schema object to the item's server, reads the target entity's attribute names and types from
 * it, and takes one request value per attribute. Those values replace all of the item's
 * attributes. The item is then either reindexed into a different entity or updated in place,
 * depending on the session entity and the editAttrPriv flag. Failures send an error page through
 * ServletUtils.handleError and return, and success forwards back to update.jsp.
 */
package com.ibm.mm.servlets.thinClient;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBItemNotExistException;
import com.ibm.mm.beans.CMBItemNotSetException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.sdk.common.DKException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class UpdateAttrViewer extends HttpServlet implements CMBServletConstants
{
    private static final String COPYRIGHT =
        "Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
        "(c) Copyright Acme Inc. 1998, 1999.\n" +
        "Acme Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
        "(c) Copyright Acme Inc. 1994, 1999.\n" +
        "\n" +
        "Licensed Materials - Property of Acme\n" +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Acme Inc.";


   /******************************************************************/
   /*                                                                */
   /* Method   : doGet                                               */
   /*                                                                */
   /* Call   doPost                                                */
   /*                                                                */
   /******************************************************************/

   public void doGet(HttpServletRequest req, HttpServletResponse res)
      throws java.io.IOException, ServletException {
      // GET is routed through the same update logic as POST.
      doPost(req, res);
   }

   /******************************************************************/
   /*                                                                */
   /* Method   : doPost                                              */
   /*                                                                */
   /* Function : To update the values of the item.                   */
   /*            This is accomplished by calling removeAllAttrs() on */
   /*            the item and then calling setAttr() on the item.    */
   /*            The calls reindexItem() and  updateItem() then      */
   /*            correct the item in the database.                   */
   /*            1) If the entity differs from the item's entity     */
   /*               then reindexItem is called.                      */
   /*            2) Otherwise updateItem() is called.                */
   /******************************************************************/

   public void doPost(HttpServletRequest req, HttpServletResponse res)
      throws java.io.IOException, ServletException
   {
      if ( ! ServletUtils.isConnected(getServletContext(), req, res) ) return;

      ServletRequest    request   = req;
      HttpSession       session   = req.getSession(false);
      CMBConnection     con       = (CMBConnection)session.getValue("connection");
      // A new schema object is built for each request and later overwrites the session "schema"
      // value that UpdateAttr stored.
      CMBSchemaManagement cmb     = new CMBSchemaManagement();
      cmb.setConnection(con);
      CMBDataManagement dm        = con.getDataManagement();
      CMBItem           item      = (CMBItem) session.getValue("item");
      // The session item must be the data object so that reindexItem and updateItem below act on
      // it.
      dm.setDataObject(item);

      String[] attrNames;
      String[] attrValues;
      short[]  attrTypes;
      String   entity            = (String) session.getValue("entity");
      // The entity is captured before the attributes change so it can later be compared with the
      // target entity.
      String   originalEntity    =  item.getEntityName();

      // When the session has no entity, the item's own entity is used, so the comparison below
      // finds them equal and no reindex happens.
      if (entity == null )
         entity = item.getEntityName();

      try {
         cmb.setCurrentServer(item.getServerName(), item.getServerType());
         session.putValue("schema",cmb);
      }
      catch (CMBException e) {
         ServletUtils.handleError(getServletContext(),req, res, "Could not set server");
         return;
      }

      try {
         // Names come from the target entity, not the original one, so values and types are
         // collected for the attributes of the entity being saved into.
         attrNames = cmb.getEntityAttrName(entity);
         attrValues = new String[attrNames.length];
         attrTypes  = new short [attrNames.length];
         for (int j=0; j<attrNames.length; j++)
         {
            String attrValue = "";
            String [] aValues = request.getParameterValues(attrNames[j]);
            // Only the first submitted value of each parameter is kept.
            attrValue = aValues[0];
            if (attrValue == null) {
               ServletUtils.handleError(getServletContext(),req, res, "No attribute values");
            }
            else {
               attrValues[j] = attrValue;
            }
            // The name, value and type arrays are parallel: index j describes the same attribute
            // in all three.
            attrTypes[j] = cmb.getEntityAttrType(entity,attrNames[j]);
         }
         // Clearing first means that after this call the item holds only the attributes set from
         // the three arrays.
         item.removeAllAttrs();
         item.setAttr(attrNames);
         item.setAttrValues(attrValues);
         item.setAttrTypes(attrTypes);

         Boolean editAttrPriv = (Boolean)session.getValue("editAttrPriv");
         try {
            // Example: if the flag is true and the entity changes from A to B, the item is
            // reindexed into B and updateItem is skipped. If the flag is true and the entity stays
            // A, nothing happens here and updateItem runs below. If the flag is false, neither
            // runs and the unauthorized error is sent.
            if (editAttrPriv.booleanValue() && !entity.equals(originalEntity))
               dm.reindexItem(entity);
         }
         catch (CMBItemNotSetException e) {
            ServletUtils.handleError(getServletContext(),req, res, "Unable to reindex because " +
                        "item not set");
            e.printStackTrace();
            return;
         }
         catch (CMBNoConnectionException e) {
               ServletUtils.handleError(getServletContext(),req, res, "Unable to reindex because " +
                           "there is no connection ");
               e.printStackTrace();
               return;
         }
         catch(CMBException e) {
            String extendedMsg= "";
            // The error data can carry a DKException, whose message is added to the error text
            // shown to the user.
            Object obj= e.getErrorData();
            if (obj instanceof DKException)
               extendedMsg = ((DKException)obj).getMessage();

            if (obj instanceof Exception)
               ((Exception)obj).printStackTrace();
            else
               e.printStackTrace();

            ServletUtils.handleError(getServletContext(),req, res, "Unable to update values "
                         +extendedMsg);
            return;
         }

         // This is reached only if the reindex succeeded or was skipped.
         try {
            if (editAttrPriv.booleanValue()) {
                if (entity.equals(originalEntity))
                   dm.updateItem();
            }
            else {
               ServletUtils.handleError(getServletContext(),req, res, "You are not authorized to " +
                           "perform update");
               return;
            }
         }
         catch (CMBItemNotSetException e) {
            ServletUtils.handleError(getServletContext(),req, res, "Unable to update values " +
                        "because item not set");
            e.printStackTrace();
            return;
         }
         catch (CMBItemNotExistException e) {
            ServletUtils.handleError(getServletContext(),req, res, "Unable to update values " +
                        "because item does not exist");
            e.printStackTrace();
            return;
         }
         catch (CMBNoConnectionException e) {
            ServletUtils.handleError(getServletContext(),req, res, "Unable to update values " +
                        "because there is no connection ");
            e.printStackTrace();
            return;
         }
         catch(CMBException e) {
            String extendedMsg= "";
            Object obj= e.getErrorData();
            if (obj instanceof DKException)
               extendedMsg = ((DKException)obj).getMessage();

            if (obj instanceof Exception)
               ((Exception)obj).printStackTrace();
            else
               e.printStackTrace();

            ServletUtils.handleError(getServletContext(),req, res, "Unable to update values " +
                        extendedMsg);
            return;
         }
      }
      catch (Exception e) {
         // Any other failure, including a missing request parameter, prints the stack trace and
         // sends an error page.
         e.printStackTrace();
         ServletUtils.handleError(getServletContext(),req, res, "Unable to update values");
         return;
      }
      // The request returns to update.jsp only after the update or reindex has completed without
      // an exception.
      RequestDispatcher simpleView =
      getServletContext().getRequestDispatcher("/com/ibm/mm/servlets/thinClient/update.jsp");
      simpleView.forward(req,res);
   }

}
