/*
 * Writes a JSON document to the caller's Writer, built from the "Endpoints" config service. In
 * endpoint mode, it lists each id in the semicolon-separated endpointIDs value with its optional
 * name, description, type, version and url. In the fallback mode, it lists every name/value pair
 * the service returns. The whole string is built in memory first and then copied character by
 * character to the writer. getMaxAgeConfigKey supplies the property name used for the cache
 * max-age.
 */
package com.ibm.mm.framework.rest.next.endpoint;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.services.IConfigService;
import com.ibm.portal.resolver.data.CharDataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;

import org.xml.sax.SAXException;

/**
 * This class implements a character data source that generates a JSON
 * description of endpoints or of the endpoint configuration.
 */
public class EndpointJSONDataSource extends AbstractCacheControlDataSource implements CharDataSource {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Returned by getMaxAgeConfigKey as the property name for the max-age setting of this data
	 * source.
	 */
	private static final String ENDPOINT_MAX_AGE_CONFIG_KEY = "http.endpoint.max-age";

	private final boolean endpoints;
	private final boolean widgetsAll;
	/**
	 * write does not read this flag; the configuration list is written whenever neither endpoints
	 * nor widgetsAll is set.
	 */
	private final boolean config;

	public EndpointJSONDataSource(boolean isFeed, boolean isGetAll, boolean isConfig) throws SAXException {
		super();
		this.endpoints = isFeed;
		this.config = isConfig;
		this.widgetsAll = isGetAll;
	}

	public String getContentType() {
		return "application/json";
	}

	/**
	 * Generates the JSON list of endpoints or of the configuration entries
	 *
	 * @param writer		character data generation object
	 */
	public Writer write(Writer writer ) throws IOException {
		
		// The same "Endpoints" service supplies both the endpoint properties and the configuration
		// name/value pairs.
		IConfigService configService = Platform.getInstance().getConfigService("Endpoints");
		String json;
		if(endpoints){
			// All entries share one timestamp, written as a quoted string of milliseconds in
			// lastChange.
			long date = System.currentTimeMillis();
	            
	            json = "{\"EndpointArray\":[";
			
	            String endpoints = configService.getString("endpointIDs");
	            if (endpoints != null) {
	            // For example, "a;b" yields the ids a and b, and a's name is read from the key
	            // a.name. split drops trailing empty strings, so "a;b;" also yields two ids.
	            String[] endpointsArray = endpoints.split(";");
	            String id = null;
	            boolean first = true;
	            for(String endpoint : endpointsArray){
	                
	                id = endpoint;
	                String name = configService.getString(id+".name");
	                String description = configService.getString(id+".description");
	                String type = configService.getString(id+".type");
	                String version = configService.getString(id+".version");
	                String url = configService.getString(id+".url");

	                // A comma goes before every object except the first, so the array never has a
	                // leading or trailing comma.
	                if(!first){
	                    json +=",";
	                } else {
	                    first = false;
	                }
	                
	                json += "{\"lastChange\":\""+date+"\"";
	                // Properties that are missing are left out of the object entirely; lastChange
	                // comes first and id always comes last.
	                if(version !=null){
	                    json += ",\"version\":\""+escapeJson(version)+"\"";
	                }
	                if(url !=null){
	                    json += ",\"url\":\""+escapeJson(url)+"\""; 
	                }
	                if(type !=null){
	                    json += ",\"type\":\""+escapeJson(type)+"\""; 
	                }
	                if(name !=null){
	                    json += ",\"name\":\""+escapeJson(name)+"\""; 
	                }
	                if(description !=null){
	                    json += ",\"description\":\""+escapeJson(description)+"\""; 
	                }
	                json +=",\"id\":\""+escapeJson(id)+"\"}";
	            }
	            }
	            
	            json += "]}";
	        
		}else {
		if(widgetsAll){
			
		    json = "WRONG";
		    
		}else {
			
			json = "{\"ConfigData\":[";
			
            Iterator<?> it = configService.names();
            boolean first = true;
            // A null iterator skips the loop and gives an empty ConfigData array; otherwise the
            // loop ends when hasNext is false.
            while (null != it) {
                if(!it.hasNext()){
                    break;
                }
                
                String id = (String) it.next();
                String value = configService.getString(id);
                
                
                if(!first){
                    json +=",";
                } else {
                    first = false;
                }
                
                json += "{\"name\":\""+escapeJson(id)+"\"";
                // A null value makes escapeJson return null, and string concatenation writes the
                // four letters null inside the quotes.
                json += ",\"value\":\""+escapeJson(value)+"\"}"; 
                
            }
            
            json += "]}";
			
			}
		}
		// The JSON is encoded to UTF-8 bytes and decoded back, so the writer receives the same
		// characters one at a time; the finally block closes the reader even if a write throws.
		Reader json_in = new InputStreamReader(new ByteArrayInputStream(json.getBytes("UTF-8")), "UTF-8");
		try{
			int a = json_in.read();
			while (-1 != a){
				writer.write(a);
				a = json_in.read();
			}
		}finally{
			json_in.close();
		    }
		
		return writer;
	    }
	    /**
	     * Retrieves the max-age configuration property name for this cache control datasource.
	     */
	    public String getMaxAgeConfigKey() {
		return ENDPOINT_MAX_AGE_CONFIG_KEY;
	    }

	    private static String escapeJson(String s) {
		if (s == null) {
		    return null;
		}
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
		    switch (c) {
		    case '"': sb.append("\\\""); break;
		    case '\\': sb.append("\\\\"); break;
		    case '\n': sb.append("\\n"); break;
		    case '\r': sb.append("\\r"); break;
		    case '\t': sb.append("\\t"); break;
		    default:
			if (c < 0x20) {
			    sb.append(String.format("\\u%04x", (int) c));
			} else {
			    sb.append(c);
			}
		    }
		}
		return sb.toString();
	    }

}
