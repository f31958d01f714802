// Stand-in for XML.toJSONObject of the JSON-java library (org.json:json), written against Android's
// own org.json, which has no XML class (the served jar's JSONObject would clash with Android's).
// Converts the way the callers read it: element and attribute names kept with their prefixes,
// repeated elements become arrays, text becomes the value (or "content" beside attributes or
// children), and true/false, null and numbers without leading zeros become typed values.
package org.json;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public class XML {

    public static JSONObject toJSONObject(String string) throws JSONException {
        JSONObject json = new JSONObject();
        if (string.trim().isEmpty()) {
            return json;
        }
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(string))).getDocumentElement();
        } catch (Exception e) {
            throw new JSONException("Malformed XML: " + e.getMessage());
        }
        root.normalize();
        convert(root, json);
        return json;
    }

    private static void convert(Element element, JSONObject parent) throws JSONException {
        JSONObject object = new JSONObject();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            object.accumulate(attribute.getNodeName(), stringToValue(attribute.getNodeValue()));
        }
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                convert((Element) n, object);
            } else if (n instanceof CDATASection) {
                if (n.getNodeValue().length() > 0) {
                    object.accumulate("content", n.getNodeValue());
                }
            } else if (n instanceof Text) {
                String text = n.getNodeValue().trim();
                if (text.length() > 0) {
                    object.accumulate("content", stringToValue(text));
                }
            }
        }
        String name = element.getTagName();
        if (object.length() == 0) {
            parent.accumulate(name, "");
        } else if (object.length() == 1 && object.has("content")) {
            parent.accumulate(name, object.get("content"));
        } else {
            parent.accumulate(name, object);
        }
    }

    private static Object stringToValue(String string) {
        if (string.equalsIgnoreCase("true")) {
            return Boolean.TRUE;
        }
        if (string.equalsIgnoreCase("false")) {
            return Boolean.FALSE;
        }
        if (string.equalsIgnoreCase("null")) {
            return JSONObject.NULL;
        }
        if (string.isEmpty()) {
            return string;
        }
        char initial = string.charAt(0);
        if ((initial < '0' || initial > '9') && initial != '-'
                || !Character.isDigit(string.charAt(string.length() - 1))) {
            return string;
        }
        // "007" or "-01" stay text, as codes and phone numbers do
        String digits = initial == '-' ? string.substring(1) : string;
        if (digits.length() > 1 && digits.charAt(0) == '0' && Character.isDigit(digits.charAt(1))) {
            return string;
        }
        try {
            if (string.indexOf('.') >= 0 || string.indexOf('e') >= 0 || string.indexOf('E') >= 0) {
                Double d = Double.valueOf(string);
                return d.isInfinite() || d.isNaN() ? string : d;
            }
            long value = Long.parseLong(string);
            if (value == (int) value) {
                return (int) value;
            }
            return value;
        } catch (NumberFormatException e) {
            return string;
        }
    }
}
