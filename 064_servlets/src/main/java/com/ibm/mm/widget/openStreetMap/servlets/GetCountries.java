/*
 * Answers GET and POST alike with a JSON-style array that pairs each ISO country code with that
 * country's name in a locale the caller asks for. The locale comes from the "locale" request
 * parameter. It is split on hyphens into language, country and variant, and a Locale is built from
 * them. The array is then written to the response piece by piece as text/plain in UTF-8.
 */
package com.ibm.mm.widget.openStreetMap.servlets;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@SuppressWarnings("serial")
public class GetCountries extends HttpServlet {
    /** The copyright. */
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Acme Ltd., 5724-U69, (C) Copyright Acme Ltd. 2008"
            + " - All Rights reserved. US Government Users Restricted Rights - Use,"
            + " duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

    /* (non-Javadoc)
     * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // GET goes to POST, so both methods give the same output.
        doPost(req, resp);
    }
    
    /* (non-Javadoc)
     * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        String localeStr = req.getParameter( "locale" );
        // A missing or empty parameter falls back to English.
        if ( localeStr == null || localeStr.length() == 0 ) {
            localeStr = "en";
        }

        String language = null, country = null, variant = null;
        // For example, "pt-br-x" gives language "pt", country "BR" (uppercased below) and variant
        // "x". Any tokens after the third are ignored.
        StringTokenizer st = new StringTokenizer( localeStr, "-" );
        if ( st.hasMoreTokens() ) {
            language = st.nextToken();
        } else {
            // This is reached when the value holds only hyphens, such as "--", because the
            // tokenizer then yields no tokens.
            language = "en";
        }
        if ( st.hasMoreTokens() ) {
            country = st.nextToken().toUpperCase();
        }
        if ( st.hasMoreTokens() ) {
            variant = st.nextToken();
        }
        Locale _locale = null;
        // Tokens are taken in order, so a non-null variant means the country is also set.
        if (variant != null) {
        	_locale = new Locale( language, country, variant );
        } else if (country != null) {
        	_locale = new Locale( language, country );
        } else {
        	_locale = new Locale( language );
        }
        String countries[] = Locale.getISOCountries();
        resp.setContentType( "text/plain;charset=UTF-8" );
        resp.getWriter().print( "[ " );
        for ( int i = 0; i < countries.length; i++ ) {
        	resp.getWriter().print( "{ \"code\" : \"" );
        	resp.getWriter().print( countries[ i ] );
        	resp.getWriter().print( "\", \"name\" : \"" );
        	// The "en" language only carries the country code, since getDisplayCountry renders
        	// just the country in the requested locale; "DE" with locale "de" gives "Deutschland".
        	resp.getWriter().print( new Locale( "en", countries[ i ] ).getDisplayCountry( _locale ) );
        	resp.getWriter().print("\" }");
            // No separator follows the last entry, so an empty country list prints "[  ]".
            if ( i != countries.length - 1 ) {
            	resp.getWriter().print(", ");
            }
        }
        resp.getWriter().print( " ]" );

    }

}
