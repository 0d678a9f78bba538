package com.ibm.mm.taglib;

import com.ibm.mm.beans.workflow.CMBWorkFlowQueryService;
import com.ibm.mm.beans.workflow.CMBWorkNotification;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * WorkNotificationsTag reads the available worknotifications from
 * a CMBWorkFlowQueryService object and sets each entry in a PageContext.
 * The notification object is available as a set of bean properties,
 * i.e. use the NotificationId property to the ID associated with each entry.
 *
 * <WorkNotificationsTag
 * 	worknotification="worknotification"
 *	wfQueryServiceBean="wfQueryServiceBean"
 * >
 * </WorkNotificationsTag>
 *
 * The tag requires a client session with a CMBWorkFlowQueryService.
 */
 public class WorkNotificationsTag extends BodyTagSupport {

	// tag attributes
	private String worknotification = "worknotification";
	
	// tag variables
	private CMBWorkFlowQueryService wfQueryServiceBean;
	
	// DoStartTag variables
	private Collection notifications;
	private Iterator notificationsiterator;
	/**
	 * i counts the notifications already placed in the page; while the collection is unchanged, i
	 * < size holds exactly when the iterator has another element.
	 */
	private int i;

	/**
	 * Sets the PageContext name where the WorkNotifications element will be
	 * temporarily stored inside a CMBWorkNotification structure.
	 * @param   ws the PageContext name.
	 */
	public void setWorkNotification(String ws) {
		worknotification = ws;
	}

	/**
 	 * This sets the CMBWorkFlowQueryService object created by the client.
	 * The object can be set dynamically using EL expression or
	 * left empty to be set by TagSupport attribute lookup.
	 *
	 * @param   wfqs the CMBWorkFlowQueryService object.
	 */
	public void setWorkFlowQueryService(CMBWorkFlowQueryService wfqs) {
		wfQueryServiceBean = wfqs;
	}
	
	/**
	 * This method reads the work notifications and sets the first
	 * CMBWorkNotification in the PageContext.
	 *
	 * @return		int SKIP_BODY if there are no notifications in the collection or EVAL_BODY_BUFFERED
	 * @exception JspException
	 */
	public int doStartTag() throws JspException {
		Object tmpBean;
		CMBWorkFlowQueryService queryService = wfQueryServiceBean;

		// Find the CMBWorkFlowQueryServiceBean for this page or session
		if (queryService == null) {
			// Reached only when no value came through the tag attribute. Page scope wins over the
			// session, and an object of another type leaves it null.
			tmpBean = pageContext.getAttribute("wfQueryServiceBean");
			if(tmpBean == null)
				tmpBean = pageContext.getSession().getAttribute("wfQueryServiceBean");
			if(tmpBean instanceof CMBWorkFlowQueryService)
				queryService = (CMBWorkFlowQueryService)tmpBean;
		}

		// CMBWorkFlowQueryService is required. Halt with a JspException if can't be found.
		if (queryService == null) {
			throw new JspException(TaglibUtilities.getMessage("Taglib.MissingAttribute",
					new String[] { "WorkNotificationsTag: ", "wfQueryServiceBean" }));
		}

		// Extract all the workitem notifications available
		try {
			notifications = queryService.getWorkNotificationList();
		} catch (Exception e) {
			throw new JspException("WorkNotificationsTag: CMBWorkFlowQueryService.getWorkNotificationList(): " + e.getMessage());
		}

		// If no notifications available just return
		if( notifications.size() == 0) {
			return SKIP_BODY;
		}

		// Initialize and set the PageContext notification
		i = 0;
		notificationsiterator = notifications.iterator();

		if (i < notifications.size()) {
			// Stored in page scope under the configured name, replacing any page attribute already
			// there. Each element must be a CMBWorkNotification or the cast fails.
			pageContext.setAttribute(worknotification, (CMBWorkNotification) notificationsiterator.next());

			// Iterate for the next notification
			i++;
			
			return EVAL_BODY_BUFFERED;
		} else {
			return SKIP_BODY;
		}
	}

	/**
	 * This method writes out the accumulated body and sets the PageContext notification
	 * to the next item in the notifications collection. If no more notifications are available
	 * it returns SKIP_BODY.
	 *
	 * @return		int SKIP_BODY if there are no notifications otherwise EVAL_BODY_AGAIN
	 * @exception JspException
	 */
	public int doAfterBody() throws JspException {
		// Get the current body content for this bodyTag
		BodyContent body = getBodyContent();

		// Each pass's output goes to the enclosing writer before clearBody; in the other order it
		// would be lost.
		try {
			// Write it out to the previous/parent stream
			body.writeOut(getPreviousOut());
		} catch(IOException e) {
			throw new JspTagException("WorkNotificationsTag: " + e.getMessage());
		}
	
		// Clean up so can append the next one
		body.clearBody();

		if (i < notifications.size()) {
			pageContext.setAttribute(worknotification, (CMBWorkNotification) notificationsiterator.next());

			// Iterate for the next notification
			i++;
			// The container repeats the body, since EVAL_BODY_BUFFERED has the same value, 2, as
			// EVAL_BODY_AGAIN.
			return EVAL_BODY_BUFFERED;
		} else {
			// The last notification is left in the page attribute after the loop ends.
			return SKIP_BODY;
		}
	}
}
