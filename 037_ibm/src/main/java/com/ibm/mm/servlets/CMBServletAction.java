package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBException;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Base class of the actions run by CMBControlServlet. CMBActionTable loads the
 * class named by the property "action.<i>name</i>.class" of the servlet properties
 * and the servlet calls perform for each request whose action parameter is <i>name</i>.
 */
public abstract class CMBServletAction implements CMBServletConstants
{
    /**
     * Runs the action.
     * @param ctx -
     *            ServletContext object.
     * @param session -
     *            HttpSession object.
     * @param req -
     *            HttpServletRequest object.
     * @param res -
     *            HttpServletResponse object.
     * @param parameters -
     *            the request parameters (and the uploaded object under "filename").
     */
    public abstract void perform(
            ServletContext ctx,
            HttpSession session,
            HttpServletRequest req,
            HttpServletResponse res,
            Hashtable parameters) throws IOException, ServletException, CMBException, Exception;
}
