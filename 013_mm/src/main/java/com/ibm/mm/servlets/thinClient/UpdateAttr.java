/*
 * Prepares an item for attribute editing. After the connection check it retrieves the item named
 * by the "pidString" request parameter, converts it to its unmapped form, and stores in the
 * session the unmapped item, its entity name, a schema-management object bound to the item's
 * server, and an edit-privilege flag. Each failing step sends an error page through
 * ServletUtils.handleError and returns without forwarding, so update.jsp is reached only when
 * every step succeeds. UpdateAttrViewer later reads the session's item, entity and editAttrPriv
 * values.
 */
package com.ibm.mm.servlets.thinClient;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBItemNotExistException;
import com.ibm.mm.beans.CMBItemNotSetException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBPrivilege;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBServerAccessErrorException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class UpdateAttr extends HttpServlet implements CMBServletConstants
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
      throws java.io.IOException, ServletException
   {
      // GET is handled exactly like POST, so the pid can come from a query string as well as a
      // form body.
      doPost(req,res);
   }

   /******************************************************************/
   /*                                                                */
   /* Method   : doPost                                              */
   /*                                                                */
   /* Function : To get values of the item to be updated and go to   */
   /*            update JSP. The item is retrieved, its unmapped     */
   /*            form, entity, schema and edit privilege are stored  */
   /*            in the session.                                     */
   /*                                                                */
   /******************************************************************/

   public void doPost(HttpServletRequest req, HttpServletResponse res)
      throws java.io.IOException, ServletException
   {
      // When the connection check fails, this method returns without writing anything further
      // itself.
      if ( ! ServletUtils.isConnected(getServletContext(), req, res) ) return;

      ServletRequest    request   = req;
      // getSession(false) returns null instead of creating a session, so the lines below depend on
      // a session that already holds "connection".
      HttpSession       session   = req.getSession(false);
      CMBConnection     con       = (CMBConnection)       session.getValue("connection");
      CMBSchemaManagement cmb = con.getSchemaManagement();
      // The object returned by getSchemaManagement is replaced by a new instance; that instance is
      // given the connection before it is used.
      cmb = new CMBSchemaManagement();
      CMBDataManagement dm        = con.getDataManagement();

      String   pidString;      // get the pid from the request
      CMBItem  item;
      CMBItem  un;
      pidString = request.getParameter("pidString");
      // The item starts out holding only the pid; retrieveItem fills in its attributes from the
      // datastore.
      item = new CMBItem(pidString);

      dm.setDataObject(item);  // set data object in CMBDataManagement
      try {
         // The specific exception catches must come before CMBException, which they extend, or the
         // compiler would reject them; each one gives its own message.
         dm.retrieveItem();  // retrieve it from the datastore, to make sure
      }                      // we have the updated items pid and structure
      catch (CMBItemNotSetException e) {      // set in the object
         ServletUtils.handleError(getServletContext(),req, res, "Item not retrieved because " +
            "it is not set");
         e.printStackTrace();
         return;
      }
      catch (CMBItemNotExistException e) {
         ServletUtils.handleError(getServletContext(),req, res, "Item not retrieved because " +
            "it does not exist");
         e.printStackTrace();
         return;
      }
      catch (CMBNoConnectionException e) {
         ServletUtils.handleError(getServletContext(),req, res, "Item not retrieved because " +
            "there is no connection ");
         e.printStackTrace();
         return;
      }
      catch (CMBException e) {
         ServletUtils.handleError(getServletContext(),req, res, "Item not retrieved");
         e.printStackTrace();
         return;
      }
      try
      {
         // The unmapped item replaces the retrieved one as the data object because getPrivilege
         // below reads the privilege from whatever object dm currently holds.
         un =  dm.getUnMappedItem(item);
         dm.setDataObject(un);    //  need to do this for authorization
         session.putValue("item",un);
      /******************************************************************/
      /* Put the unmapped item in the session and store its entity as a */
      /* separate session attribute for setting the index class         */
      /******************************************************************/
         session.putValue("entity",un.getEntityName());
         cmb.setConnection(con);
         try {
            // This nested try gives a server failure its own message instead of the outer "Unable
            // to get native item" one.
            cmb.setCurrentServer(un.getServerName(), un.getServerType());
         }
         catch (CMBException e) {
            ServletUtils.handleError(getServletContext(),req, res, "Could not set server");
            return;
         }
         // The schema object is stored only after its current server has been set successfully.
         session.putValue("schema",cmb);
         session.putValue("entity",un.getEntityName());
      }
      catch (CMBNoConnectionException e)
      {
         ServletUtils.handleError(getServletContext(),req, res, "Unable to get native " +
            "item because there is no connection " + e.toString() );
         return;
      }
      catch(CMBException e)
      {
         ServletUtils.handleError(getServletContext(),req, res, "Unable to get native item " +
            e.toString());
         return;
      }
      try {
         CMBPrivilege priv  = dm.getPrivilege();
         try {
           // A result of 1 from this check refuses the request with an error page, so update.jsp
           // is never shown.
           if (priv.checkAuthorization(31) ==
                 1) {
              ServletUtils.handleError(getServletContext(),req, res, "You are not authorized " +
                           "to perform update");
              return;
            }
            // The flag comes from a second call with the same argument and is true unless that
            // call returns 1.
            boolean editAttrPriv = (priv.checkAuthorization(31)
                                    == 1)
                                    ?false:true;
            session.putValue("editAttrPriv",new Boolean(editAttrPriv));
         }
         catch (Exception e) {
            ServletUtils.handleError(getServletContext(),req, res, "Privilege checking " +
                        "failed " + e.toString());
            return;
         }
      }
      catch (CMBNoConnectionException e) {
         ServletUtils.handleError(getServletContext(),req, res, "Getting privilege failed " +
                     "because there is no connection " + e.toString());
         return;
      }
      catch (CMBItemNotSetException e) {
         ServletUtils.handleError(getServletContext(),req, res, "Getting privilege failed " +
                     "because item is not set " + e.toString() );
         return;
      }
      catch (CMBServerAccessErrorException e) {
         ServletUtils.handleError(getServletContext(),req, res, "Getting privilege failed " +
                     "because the server could not be accessed " + e.toString() );
         return;
      }
      catch (CMBException e) {
         ServletUtils.handleError(getServletContext(),req, res, "Getting privilege failed " +
                     e.toString());
         return;
      }
      // The request is forwarded only after the item, entity, schema and privilege flag are all in
      // the session.
      RequestDispatcher simpleView =
      getServletContext().getRequestDispatcher("/com/ibm/mm/servlets/thinClient/update.jsp");
      simpleView.forward(req,res);

   }

}
