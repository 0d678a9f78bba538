package com.ibm.gcs.netutil.http;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * A database of cookies received from HTTP servers.
 */
public class GCSHttpCookieDB {

    /**
     * Encapsulates all of the information about a cookie
     */
    private static class Cookie{
        public String name=null;
        public String value=null;
        public HashMap attributes=null;
        public boolean expires=false;
        long timeToExpire;
        
        public Cookie(){}
        public Cookie(String theName, String theValue, HashMap theAttributes, String maxAge){
            name=theName;
            value=theValue;
            attributes=theAttributes;
            if (maxAge!=null){
                try{
                    timeToExpire=System.currentTimeMillis()+Long.parseLong(maxAge.trim())*1000L;
                    expires=true;
                }catch(NumberFormatException e){
                    expires=false;
                }
            }else if (theAttributes!=null && theAttributes.get("expires")!=null){
                long t=parseExpires((String)theAttributes.get("expires"));
                if (t!=-1){
                    timeToExpire=t;
                    expires=true;
                }
            }
        }        
    }

    
    /**
     * Get a new cookie-header-value for the given domain name and path
     * @param url The URL to find a cookie for
     * @return String containing 'Cookie:' header value, or null if no cookie matches
     */
    public static String getCookieHeaderValue(URL url) {
       
        String hostname=null; 
        String path=null;
        
        if (url==null) return null;
        
        hostname=url.getHost();
        path=url.getFile();
        if (hostname==null || path==null) return null;
     
        if (logger.debug) logger.debug("GCSHttpCookieDB: Getting cookies for "+url.toExternalForm());
        
        //an empty path becomes the minimal '/' path
       if (path.equals("")){
            path="/";
        }
        
        //removing query part
        int qindex = path.indexOf("?");
        if (qindex != -1) {
        	path = path.substring(0,qindex);
        }
        
        //removing trailing slash
        if (path.endsWith("/")) {
        	path = path.substring(0,path.length()-1);
        }
        
        //search all domains that are suffixes of hostname.
        StringBuffer cvbuf=new StringBuffer();
        int badVersion=0;
        String version=null;
        while (hostname!=null){
            //for each possible suffix
            ArrayList path_vector;
            HashMap path_mapping=null;
            synchronized(domainMapping){
                path_mapping=(HashMap)domainMapping.get(hostname);
            }
            //next suffix: strip a leading '.', then keep everything from the next '.' on
            String unprefixed = hostname.startsWith(".") ? hostname.substring(1, hostname.length()) : hostname;
            if (isFQDN(unprefixed)){
                int index=unprefixed.indexOf(".");
                if (index==-1)
                    hostname=null;
                else
                    hostname=unprefixed.substring(index, unprefixed.length());
            }else
                hostname=null;
    
            //no cookies stored for this domain
            if (path_mapping==null) continue;
            
            //search all paths from full path to root
            final String original_path=path;
            while(path!=null){
                
                //get the ArrayList of cookies for this path
                synchronized(path_mapping){
                    path_vector=(ArrayList)path_mapping.get(path);
                }
                
                //strip one part of the path to create the next search string,
                //setting to null to end after the empty (root) path
                if (path.equals("")){
                        path=null;
				}
				else{
					int index=path.lastIndexOf("/");
                    if (index==-1)
                            path="";
                    else
                        path=path.substring(0,index);
                }
                
                if (path_vector==null) continue;
                
                //for each cookie in this path match
                synchronized(path_vector){
                    final int cookc=path_vector.size();
                    for (int cooki=0; cooki<cookc; cooki++){
                        final Cookie cook=(Cookie)path_vector.get(cooki);
                        if (cook.expires && System.currentTimeMillis()>=cook.timeToExpire) continue;
                        if (cook.attributes.get("secure")!=null && !"https".equalsIgnoreCase(url.getProtocol())) continue;
                        cvbuf.append("; ");
                        cvbuf.append(cook.name);
                        cvbuf.append('=');
                        cvbuf.append(cook.value);
                        String p=(String)cook.attributes.get("path");
                        if (p!=null){
                            cvbuf.append("; $Path=");
                            cvbuf.append(p);                            
                        }
                        p=(String)cook.attributes.get("domain");
                        if (p!=null){
                            cvbuf.append("; $Domain=");
                            cvbuf.append(p);                            
                        }
                        //a single common version is sent; conflicting versions fall back to "0"
                        if (badVersion==0){
                            String otherversion=(String)cook.attributes.get("version");
                            if (version==null)
                                version=otherversion;
                            else if (otherversion!=null && !version.equals(otherversion)){
                                version=null;
                                badVersion=1;
                            }
                        }
                    }
                }
            }
            
            path=original_path;
        }
        
        if (cvbuf.toString().equals("")){
            if (logger.debug) logger.debug("GCSHttpCookieDB: No cookies found for "+url.toExternalForm());
            return null;
        }
        else{
            StringBuffer buf=new StringBuffer();
            buf.append("$Version=");
            if (version==null) version="0";
            buf.append(version);
            buf.append(cvbuf.toString());
            if (logger.debug) logger.debug("GCSHttpCookieDB: Found cookies for "+url.toExternalForm());
            return buf.toString();
        }
        
    }
    
    /**
     * Add a new entry into the database - does nothing if a cookie header value is ill-formatted.
     * @param setCookie The value of the set-cookie response header.
     * @param url The URL that was used to get this cookie.
     */
    public static void update(String setCookie, URL url){
        int index;
        String field=null;
        String header=null;
        
        try{
            if (setCookie==null || setCookie.equals("") || url==null) return;
            
            if (logger.debug) logger.debug("GCSHttpCookieDB: Updating cookies for "+url.toExternalForm());
            
            //cookies are separated by commas; a trailing comma ends the last one
            header=setCookie+",";
            
            while (header.length()>0){
            
                String arg;
                
                index=header.indexOf(",");
                //a comma inside an expires date does not end the cookie
                while (index>=0 && header.substring(0,index).toLowerCase().matches("(?s).*;\\s*expires\\s*=\\s*[a-z]+\\s*")){
                    index=header.indexOf(",",index+1);
                }
                if (index<0){
                    if (logger.debug) logger.debug("GCSHttpCookieDB: Oops, could not find next cookie: "+header);
                    break;
                }else{
                    arg= header.substring(0,index);
                    header=header.substring(index+1);
                }
                //the first field is name=value, followed by any number of attribute=value fields
                String cookie_name=null;
                String cookie_value=null;
                HashMap key_list = new HashMap(11);
    
                arg = arg + "; ";
                while (arg.length()>0){
                    index=arg.indexOf(";");
                    if (index<0){
                        if (logger.debug) logger.debug("GCSHttpCookieDB: Oops, could not find next attribute: "+arg);
                        break;
                    }
                    else{
                        field=arg.substring(0,index);
                        arg=arg.substring(index+1);
                        
                        String unspacedField = field.trim();
                        String unspacedFieldValue = "";
                        int indexOfEquals = field.indexOf("=");
                        if (indexOfEquals == 0) {
                            // field must start with name of field
                            if (logger.debug) logger.debug("GCSHttpCookieDB: Oops, empty attribute name: "+field);
                            continue;
                        }
                        if (indexOfEquals > 0) {
                            unspacedField = field.substring(0,indexOfEquals).trim();  
                            unspacedFieldValue = field.substring(indexOfEquals+1).trim();                          
                        }
                        
                        // a domain without a leading dot gets one
                        if (unspacedField.equalsIgnoreCase("domain") && !unspacedFieldValue.startsWith(".")) {
                            if (logger.debug) logger.debug("GCSHttpCookieDB: Adding missing dot to domain: "+unspacedFieldValue);
                            unspacedFieldValue = "." + unspacedFieldValue; 
                        }
                        
                        if (cookie_name==null){
                            cookie_name=unspacedField;
                            cookie_value=unspacedFieldValue;
                        }else{
                            key_list.put(unspacedField.toLowerCase(),unspacedFieldValue);
                        }
                    }
                }
                //default domain and path come from the URL; quotes are stripped for validation
                boolean domainquoted=false;
                if (key_list.get("domain")==null){
                    field=url.getHost();//port is ignored
                    key_list.put("domain",field);
                } else {
                    field=(String)key_list.get("domain");
                    if (field.startsWith("\"") && field.endsWith("\"")){
                        key_list.put("domain",field.substring(1, field.length()-1));
                        domainquoted=true;
                    }
                }
                boolean pathquoted=false;
                if (key_list.get("path")==null){
                    field=url.getFile();
                    if (field==null || field.equals(""))
                        field="/";
                    //file strip query part
                    int qindex = field.indexOf("?");
                    if (qindex != -1) {
                        field = field.substring(0,qindex); 
                    }
                    //file strip last path part
                    int lindex=field.lastIndexOf("/");
                    if (lindex==-1)
                        field="";
                    else
                        field=field.substring(0,lindex);
                    key_list.put("path",field);
                } else {
                    field=(String)key_list.get("path");
                    if (field.startsWith("\"") && field.endsWith("\"")){
                        key_list.put("path",field.substring(1, field.length()-1));
                        pathquoted=true;
                    }
                }
            
                if (isValidCookie(cookie_name,cookie_value,key_list,url)){
                
            
                    if (domainquoted){
                        key_list.put("domain","\""+(String)key_list.get("domain")+"\"");
                    }
                    if (pathquoted){
                        key_list.put("path","\""+(String)key_list.get("path")+"\"");
                    }
                    addCookie(cookie_name,cookie_value,key_list);
                }
            }
        }catch(Exception e){
            if (logger.debug) {logger.debug("GCSHttpCookieDB: Exception while updating CookieDB "+e.getMessage());}
            if (logger.debug) {logger.debug(e);}
            //the rest of the header is ignored
        }
                    
        if (logger.debug) {logger.debug("GCSHttpCookieDB: Done updating cookies for "+url.toExternalForm());}
       
    }
    
    /**
     * Decide whether a cookie received from a host is valid.
     * <OL>
     * <LI>If the URL's path does not start with PATH, reject.
     * <LI>If D contains no dots, reject.
     * <LI>If H does not domain-match D, reject.
     * <LI>If D is not the same as H and does not start with a dot, reject.
     * <LI>If D is not the same as H and does not contain an
     * embedded dot other than the leading one, reject.
     * <LI>If D is not the same as H and H contains a dot to the left
     * of the suffix matching D, reject.
     * </OL>
     * @return true if accepted, false if non-valid.
     */
    public static boolean isValidCookie(String field, String fieldvalue, HashMap key_list, URL url){
        
        //the cookie path must be a prefix of the URL path
        final String thepath=(String)key_list.get("path");
        String pathName = url.getFile();
        if (pathName==null || pathName.equals(""))
            pathName = "/";
        
        if (!pathName.startsWith(thepath)){ 
            if (logger.debug) {logger.debug("GCSHttpCookieDB: Cookie rejected - path names different and "+pathName + " does not start with " + thepath);}
            return false;
        }
        
        String d=(String)key_list.get("domain");
        if ( d.indexOf(".") == -1) {
            if (logger.debug) {logger.debug("GCSHttpCookieDB: Cookie rejected - domain contains no .");}
            return false;
        }
        
        String host=url.getHost();
        if (!domainMatches(host,d)){
            if (logger.debug) {logger.debug("GCSHttpCookieDB: Cookie rejected - does not domain match" + host + " != " + d);}
            return false;
        }
        
        //skip the remaining tests for direct domain name matches
        if (!host.equals(d)){
        
            if (!d.startsWith(".")){
                if (logger.debug) {logger.debug("GCSHttpCookieDB: Cookie rejected - domain does not start with a .");}
                return false;
            }
            else if (d.lastIndexOf(".")<=0){
                    if (logger.debug) {logger.debug("GCSHttpCookieDB: Cookie rejected - domain does not contain embedded .");}
                    return false;
            }
            else if (isFQDN(host) && host.endsWith(d)){
                int pre=host.indexOf(d);
                if (pre>0 && host.substring(0,pre).indexOf(".")!=-1){
                    if (logger.debug) {logger.debug("GCSHttpCookieDB: Cookie rejected - H in HD contains a . ; H=" + host + " D=" + d);}
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Add a new cookie to the database
     */
    public static void addCookie(String field, String fieldvalue, HashMap key_list){
            
        String domain=(String)key_list.get("domain");
        String path=(String)key_list.get("path");
        String maxage=(String)key_list.get("max-age");
        if (domain==null || path==null) return;
        if (domain.startsWith("\"") && domain.endsWith("\"")){
            domain=domain.substring(1,domain.length()-1);
        }
        if (path.startsWith("\"") && path.endsWith("\"")){
            path=path.substring(1,path.length()-1);
        }
        if (path.endsWith("/")){
        		path=path.substring(0, path.length()-1);
        }
        if (logger.debug) {logger.debug("GCSHttpCookieDB: Adding cookie " + field + ", path=" + path + ", domain=" + domain);}
        
        ArrayList path_vector;
        HashMap path_mapping;
        synchronized(domainMapping){
            path_mapping=(HashMap)domainMapping.get(domain);
            if (path_mapping==null){
                path_mapping=new HashMap(11);
                domainMapping.put(domain, path_mapping);
            }
        }

        synchronized(path_mapping){
            path_vector=(ArrayList)path_mapping.get(path);
            if (path_vector==null){
                path_vector=new ArrayList();
                path_mapping.put(path, path_vector);
            }
        }
        
        synchronized(path_vector){
            //a cookie with the same name is replaced, or removed when max-age is 0
            int vsize=path_vector.size();
            boolean found=false;
            for (int vindex=0; vindex<vsize; vindex++){
                Cookie oldcook=(Cookie)path_vector.get(vindex);
                if (field.equals(oldcook.name)){
                    found=true;
                    if (maxage!=null && maxage.equals("0")){
                        path_vector.remove(vindex);
                    }
                    else{
                        path_vector.set(vindex, new Cookie(field, fieldvalue, key_list, maxage));
                    }
                    break;
                }
            }
            
            if (!found && (maxage==null || !maxage.equals("0"))) {
                path_vector.add(new Cookie(field, fieldvalue, key_list, maxage));
            }
        }
    }

    /**
     * Test if a host name matches a domain.
     * It matches if both are equal, or if the domain starts with a dot,
     * is a suffix of the host and leaves a non-empty prefix of the host.
     * @param host The host name, or IP address.
     * @param domain Domain name, or IP address.
     */
    public static boolean domainMatches(String host, String domain){
        if (host==null || domain==null)
            return false;
        if (host.equals(domain)){
            if (isFQDN(host)||isIP(host))
                return true;
        }
        if (isFQDN(host) && 
            host.endsWith(domain) && 
            (domain.startsWith(".") && isFQDN(domain.substring(1)))
            && host.indexOf(domain)>0)
            return true;
        
        return false;
    }
    
    //parses an expires date, returning -1 when it cannot be read
    private static long parseExpires(String s){
        String[] patterns={"EEE, dd-MMM-yyyy HH:mm:ss zzz","EEE, dd MMM yyyy HH:mm:ss zzz"};
        for (int i=0; i<patterns.length; i++){
            try{
                SimpleDateFormat f=new SimpleDateFormat(patterns[i], Locale.US);
                return f.parse(s.trim()).getTime();
            }catch(ParseException e){
                //try the next pattern
            }
        }
        return -1;
    }

    //a name is treated as a domain name unless it is an IP address literal
    public static boolean isFQDN(String s){ return s!=null && !isIP(s); }
    public static boolean isIP(String s){
        if (s==null || s.length()==0) return false;
        if (s.indexOf(':')!=-1) return true;
        String[] parts=s.split("\\.", -1);
        if (parts.length!=4) return false;
        for (int i=0; i<parts.length; i++){
            String part=parts[i];
            if (part.length()==0 || part.length()>3) return false;
            for (int j=0; j<part.length(); j++){
                if (!Character.isDigit(part.charAt(j))) return false;
            }
            if (Integer.parseInt(part)>255) return false;
        }
        return true;
    }
    public static boolean isFQHN(String s){
        if (isFQDN(s) || isIP(s)) return true;
        return false;
    }
  

    //hash of hash of list of cookies:
    //first keyed by domain (host name or domain with leading dot),
    //second by path
    private static HashMap domainMapping=new HashMap();
    private static final Logger logger = LoggerTree.getLogger("gcs.netutil.http");
    private final static String copyright = 
        "Licensed Materials - Property of Northwind Systems\n" +
        "Northwind Systems Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
        "(c ) Copyright Northwind Systems 1998,2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Northwind Systems";    
}
