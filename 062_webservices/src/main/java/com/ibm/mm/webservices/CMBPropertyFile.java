package com.ibm.mm.webservices;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * A properties file edited line by line: comments, blank lines and the order of the entries are
 * kept when it is stored again. Values are written as given, so callers escape backslashes.
 */
class CMBPropertyFile
{
  private ArrayList lines = new ArrayList();

  void loadFromFile(String fileName) throws IOException
  {
    lines.clear();
    BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "ISO-8859-1"));
    try
    {
      String line;
      while ((line = reader.readLine()) != null)
        lines.add(line);
    }
    finally
    {
      reader.close();
    }
  }

  void storeToFile(String fileName) throws IOException
  {
    PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName), "ISO-8859-1"));
    for (int i = 0; i < lines.size(); i++)
      writer.println((String) lines.get(i));
    writer.close();
    if (writer.checkError())
      throw new IOException("Error in writing " + fileName);
  }

  /**
   * Returns the value of the key, or null when no entry has it.
   */
  String getProperty(String key)
  {
    int i = indexOf(key);
    if (i == -1)
      return null;
    String line = ((String) lines.get(i)).trim();
    return line.substring(key.length()).trim().substring(1).trim();
  }

  /**
   * Replaces the value of the key's entry, or adds an entry at the end when there is none.
   */
  void setProperty(String key, String value)
  {
    int i = indexOf(key);
    if (i == -1)
      addProperty(key, value);
    else
      lines.set(i, key + "=" + value);
  }

  void addProperty(String key, String value)
  {
    lines.add(key + "=" + value);
  }

  void addCommentLine(String comment)
  {
    lines.add("# " + comment);
  }

  void addBlankLine()
  {
    lines.add("");
  }

  private int indexOf(String key)
  {
    for (int i = 0; i < lines.size(); i++)
    {
      String line = ((String) lines.get(i)).trim();
      String rest = line.startsWith(key) ? line.substring(key.length()).trim() : "";
      if (rest.startsWith("=") || rest.startsWith(":"))
        return i;
    }
    return -1;
  }
}
