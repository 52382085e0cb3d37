/*
 * Pulls one named value from a SOAP reply string. It parses the XML, takes the first element
 * inside the first soap:Body, and returns the text of the last matching child, with names compared
 * ignoring case. It returns null if nothing matches or parsing fails.
 */
package com.vellanex.learnkannada.parser;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlParser {
    public String getResult(String xmlData, String elementName){
        String result = null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setExpandEntityReferences(false);
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignored) {
                // the platform parser may not support this feature
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            StringReader reader = new StringReader(xmlData);
            InputSource is = new InputSource(reader);
            Document doc = db.parse(is);
            // The factory is not namespace-aware, so the tag must be spelled exactly soap:Body;
            // any other prefix leaves item(0) null and ends in the catch.
            Node subelement=doc.getElementsByTagName("soap:Body").item(0);
            // The first element child is taken as the response element; whitespace text nodes
            // before it are skipped.
            Node childnode=subelement.getFirstChild();
            while (childnode != null && childnode.getNodeType() != Node.ELEMENT_NODE) {
                childnode = childnode.getNextSibling();
            }
            NodeList property=childnode.getChildNodes();
            for (int i = 0; i < property.getLength(); i++) {
                Node subchildnode = property.item(i);
                String elemName=subchildnode.getNodeName();
                if(elemName.equalsIgnoreCase(elementName)){
                    // A later match overwrites an earlier one, and a match with no child throws,
                    // so the catch returns whatever was found before it.
                    result=subchildnode.getFirstChild().getNodeValue().toString();
                }
            }
        } catch (Exception e) {

        }
        return result;
    }
}
