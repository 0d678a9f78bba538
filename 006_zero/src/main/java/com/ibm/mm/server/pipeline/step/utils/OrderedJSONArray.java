package com.ibm.mm.server.pipeline.step.utils;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.json.java.OrderedJSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

/**
 * An ordered JSON Array. Arrays are parsed through an {@link OrderedJSONObject} so that the order of the values is kept.
 */
public class OrderedJSONArray extends JSONArray {

   /**
    * @param reader
    * @return a jsonArray object.
    * @throws IOException
    */
   static public JSONArray parse(Reader reader) throws IOException {
      // The input is wrapped as an object member so OrderedJSONObject does the parsing and keeps
      // value order, e.g. "[1,2]" becomes {"jsonArray":[1,2]}.
      StringBuffer temp = new StringBuffer(""); //$NON-NLS-1$
      temp.append("{\"jsonArray\":"); //$NON-NLS-1$

      char[] cbuf = new char[8196];
      for (int len = reader.read(cbuf, 0, 8196); len != -1; len = reader.read(cbuf, 0, 8196)) {
         temp.append(cbuf, 0, len);
      }
      temp.append("}"); //$NON-NLS-1$
      JSONObject jsonObject = OrderedJSONObject.parse(temp.toString());
      // A top-level value that is not an array, such as an object, fails this cast with
      // ClassCastException.
      JSONArray object = (JSONArray) jsonObject.get("jsonArray"); //$NON-NLS-1$
      return object;
   }

   /**
    * @param input
    * @return jsonArray
    * @throws IOException
    */
   static public JSONArray parse(InputStream input) throws IOException {
      InputStreamReader reader = null;
      try {
         // Decodes as UTF-8, falling back to the platform default charset if that cannot be used.
         reader = new InputStreamReader(input, "UTF-8"); //$NON-NLS-1$
      }
      catch (Exception e) {
         reader = new InputStreamReader(input);
      }
      return parse(reader);
   }

   /**
    * @param string
    * @return jsonArray
    * @throws IOException
    */
   static public JSONArray parse(String string) throws IOException {
      return parse(new StringReader(string));
   }
}
