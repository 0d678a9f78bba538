// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.utils): one shared QName instance per name, so generated code may compare QNames with ==.
package com.ibm.ws.webservices.engine.utils;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

public class QNameTable {
    private static final Map table = new HashMap();

    public static synchronized QName createQName(String namespaceURI, String localPart) {
        QName qName = new QName(namespaceURI, localPart);
        QName shared = (QName) table.get(qName);
        if (shared == null) {
            table.put(qName, qName);
            shared = qName;
        }
        return shared;
    }
}
