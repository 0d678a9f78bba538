/*
 * SAX input source that carries what a configuration feed reader needs: the servlet request and
 * the parsed feed options, set after reset. It also lists the property set names to expose. It
 * loads one property set's values into a read-only map, preferring a blob config service and
 * falling back to the plain config service.
 */
package com.ibm.mm.framework.rest.next.config;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.services.IBlobConfigService;
import com.ibm.mm.framework.services.IConfigService;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.InputSource;

public class ConfigInputSource extends InputSource {
    private HttpServletRequest _servletRequest = null;
    private ConfigFeedOptions _configFeedOptions = null;

    /**
     * Clears both fields so the instance can be reused for a new request before the setters are
     * called.
     */
    public void reset() {
      _servletRequest = null;
      _configFeedOptions = null;
    }

    public void setRequest(HttpServletRequest req) {
        _servletRequest = req;
    }

    public HttpServletRequest getRequest() {
        return _servletRequest;
    }

    public ConfigFeedOptions getConfigFeedOptions() {
      return _configFeedOptions;
    }
    
    public void setConfigFeedOptions(ConfigFeedOptions _configFeedOptions) {
      this._configFeedOptions = _configFeedOptions;
    }
    
    /**
     * 
     * @return The configuration's property set names
     */
    public String[] getPropertySetNames() {
      // The list is fixed; a new array is built on each call, so callers cannot alter a shared
      // copy.
      return new String[]{
          "Endpoints","ContextMenu_Provider"
      };
    }

    /**
     * @return map of the property set's entries keyed by property name
     */
    public Map<String, String> getPreferences(String propertySetID){
        Map<String, String> propertySet = new HashMap<String, String>();

        //the config service, used only if no blob config service is available
        IConfigService configService = Platform.getInstance().getConfigService(propertySetID);
        
        //the blob config service for this property set
        IBlobConfigService blobConfigService = (IBlobConfigService)Platform.getInstance().getPlatformService("com.ibm.mashups.service.blobconfig", propertySetID);
        
        //property set backed by the blob config service
        if(IBlobConfigService.class.isInstance(blobConfigService)){
          
          // This branch runs only when a blob service exists, because isInstance is false for
          // null; otherwise the config service branch is tried, and if neither exists the map
          // stays empty.
          Iterator<String> propertyNames = blobConfigService.names();
          while(propertyNames.hasNext()){
            String propertyName = propertyNames.next();
            String property = null;
            // A name with no stream is skipped, because property stays null and is never put into
            // the map.
            InputStream propertyStream = blobConfigService.getResourceAsStream(propertyName);
            if(propertyStream!=null){
                BufferedInputStream buf = new BufferedInputStream(propertyStream);
                int readbyte;
        
                ByteArrayOutputStream bytearray = new ByteArrayOutputStream();
                
                try {
                  // Copies the stream into memory byte by byte; the buffered wrapper keeps these
                  // single-byte reads from reaching the underlying stream each time.
                  while(((readbyte = buf.read()) > 0)){
                    bytearray.write(readbyte);
                  } 
                } catch (IOException e) {
                  // A read failure is only printed; the bytes read up to that point are still
                  // decoded below.
                  e.printStackTrace();
                } finally {
                  // Closing the buffered stream also closes the service's stream, and close errors
                  // are ignored so the bytes already read are kept.
                  try
                  {
                    //can ignore exception in closing
                    buf.close();
                    bytearray.flush();
                    bytearray.close();
                  }
                  catch (IOException e)
                  {
                    //ignore
                  } 
                }
                
                try{
                  // If UTF-8 decoding were unsupported, property would stay null and the entry
                  // would be dropped.
                  property = bytearray.toString("UTF-8");
                }
                catch(UnsupportedEncodingException e)
                {
                 //ignore
                }
                
                
            }
            if(property!=null){
              propertySet.put(propertyName, property);
            }
          }
          
          
        //otherwise fall back to the config service
        }else if(IConfigService.class.isInstance(configService)){
          
          // In the fallback branch, values are stored as returned, without the null check used in
          // the blob branch.
          Iterator<String> propertyNames = configService.names();
          while(propertyNames.hasNext()){
            String propertyName = propertyNames.next();
            String property = configService.getString(propertyName);
            propertySet.put(propertyName, property);
          }
          
        }
        
        // Callers get a read-only view; any attempt to modify it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(propertySet);
    }
    
  }
