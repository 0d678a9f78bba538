/*
 * Answers GET with a plain-text page encoded as UTF-8: a banner, then one section for each of ten
 * locales. Each section prints a heading, a fixed message, and the current date and time formatted
 * in the LONG date and LONG time styles for that locale. The messages for zh_TW, zh, ko and ja are
 * written as Unicode escapes, so the page exercises non-Latin output end to end. The sections run
 * in a fixed order and share the locale and full variables, each reassigned before use.
 */
package com.ibm.mm.icmrm;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UTFTestServlet  extends HttpServlet {
    public void doGet (HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException {
      // Reused by every section below; each block reassigns both before formatting.
      Locale locale;
      DateFormat full;

      // The declared charset must match the writer's encoding below, or clients would decode the
      // non-ASCII text wrongly.
      resp.setContentType("text/plain; charset=UTF-8");
      // "UTF8" is Java's name for UTF-8; autoflush is true, so each println pushes its text to the
      // response stream.
      PrintWriter out = new PrintWriter( new OutputStreamWriter(resp.getOutputStream(), "UTF8"), true);
      out.println("IBM Content Manager V8");
      out.println();
      out.println("Note: This servlet is designed for IBM Service Team to collect Resource Manager diagnostic data.");
      out.println();

      out.println("In zh_TW:");
      locale = new Locale("zh", "TW");
      // A fresh formatter per locale; the exact output depends on the JVM's locale data.
      full = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
      // print, not println, so the date formatted next lands on the same line as the message.
      out.print("\uff1a\u4ea4\u6613\u9806\u5229\u5b8c\u6210\u3002");
      // new Date() is taken per section, so the times may differ slightly between sections.
      out.println(full.format(new Date()));
      out.println();

      out.println("In zh:");
      // An empty country gives a language-only locale, unlike the zh_TW section above.
      locale = new Locale("zh", "");
      full = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
      out.print("\u4e8b\u52a1\u6210\u529f\u3002");
      out.println(full.format(new Date()));
      out.println();

      out.println("In ko:");
      locale = new Locale("ko", "");
      full = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
      out.print("\ud2b8\ub79c\uc7ad\uc158 \uc644\ub8cc.");
      out.println(full.format(new Date()));
      out.println();

      out.println("In ja:");
      locale = new Locale("ja", "");
      full = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
      out.print("\u30c8\u30e9\u30f3\u30b6\u30af\u30b7\u30e7\u30f3\u304c\u6b63\u5e38\u306b\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002");
      out.println(full.format(new Date()));
      out.println();
      
      out.println("In pt_BR:");
      locale = new Locale("pt", "BR");
      full = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
      out.print("Transa\u00e7\u00e3o bem sucedida.");
      out.println(full.format(new Date()));
      out.println();
      
      out.println("In it:");
      locale = new Locale("it", "");
      full = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
      out.print("Transazione riuscita.");
      out.println(full.format(new Date()));
      out.println();
      
      out.println("In fr:");
      locale = new Locale("fr", "");
      full = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
      out.print("Transaction r\u00e9ussie.");
      out.println(full.format(new Date()));
      out.println();
      
      out.println("In es:");
      locale = new Locale("es", "");
      full = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
      out.print("Transacci\u00f3n satisfactoria.");
      out.println(full.format(new Date()));
      out.println();
      
      out.println("In de:");
      locale = new Locale("de", "");
      full = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
      out.print("Transaktion erfolgreich.");
      out.println(full.format(new Date()));
      out.println();
      
      out.println("In en_US:");
      locale = new Locale("en", "US");
      full = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
      out.print("Transaction successful.");
      out.println(full.format(new Date()));
      out.println();
      
      // Closing flushes any buffered text and closes the response output stream, so nothing
      // further can be written to this response.
      out.close();
    }
}
