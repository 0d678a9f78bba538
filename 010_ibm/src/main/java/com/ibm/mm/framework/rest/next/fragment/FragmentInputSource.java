package com.ibm.mm.framework.rest.next.fragment;

import com.ibm.mashups.fragment.FragmentNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.InputSource;

/**
 * Data class to hold all input parameters to the REST services.
 */
public class FragmentInputSource extends InputSource {
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Examplesoft, " + //$NON-NLS-1$
			", " + //$NON-NLS-1$
			"(C) 5724-U69 Copyright Examplesoft Ltd." + //$NON-NLS-1$
			" 2008, 2010 - All Rights reserved. US Government Users Restricted Rights" + //$NON-NLS-1$
			" - Use, duplication or disclosure restricted by GSA ADP Schedule Contract" + //$NON-NLS-1$
			" with Examplesoft Ltd."; //$NON-NLS-1$

   /**
    * Every field starts as null or false and is filled only through the setters.
    */
   private HttpServletRequest _request = null;
   private FragmentNode _fragment = null;
   /**
    * media and mediaXml are independent flags, and both may be set at once.
    */
   private boolean media = false;
   private boolean mediaXml = false;
   private Map<String,String[]> _params = null;


	/**
	 * Indicates if this input is a media entry.
	 * 
	 * @return <code>true</code> if this is a media entry
	 */
	protected boolean isMedia() {
		return media;
	}

	/**
	 * Sets if this input is a media entry.
	 * 
	 * @param media
	 *            Indicator for media entries
	 */
	protected void setMedia(boolean media) {
		this.media = media;
	}
	
	protected boolean isMediaXml() {
		return mediaXml;
	}

	/**
	 * Sets if this input is a media.xml entry.
	 * 
	 * @param mediaXml
	 *            Indicator for media.xml entries
	 */
	protected void setMediaXml(boolean mediaXml) {
		this.mediaXml = mediaXml;
	}

   /**
    * Reset this data source to process a new request.
    *
    */
   public void reset() {
	  
   }


   /**
    * Sets the HttpServletRequest for this source.
    *
    * @param request HTTP request.
    */
   public void setHttpRequest(HttpServletRequest request){
      _request = request;
   }

   /**
    * Returns the HttpServletRequest for this source.
    *
    * @return HttpServletRequest instance for this source.
    */
   public HttpServletRequest getHttpRequest(){
      return _request;
   }


   /**
    * A fragment must be set before getFragmentMedia is called.
    */
   public void setFragment(FragmentNode fragment){
	   _fragment = fragment;
   }

   public FragmentNode getFragment(){
	   return _fragment;
   }

	public InputStream getFragmentMedia()throws IOException {
		// Throws NullPointerException if no fragment has been set. The caller closes the returned
		// stream, as FragmentMediaCharDataSource does.
		return _fragment.getInputStream();
	}
	  
   public Map<String,String[]> getParameters(){
      // Returns the stored map itself, so changes made by the caller are seen here.
      return _params;
   }

   public void setParameters(Map<String,String[]> params){
      _params = params;
   }

}
