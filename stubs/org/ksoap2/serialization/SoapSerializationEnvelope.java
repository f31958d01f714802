// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (library not
// served by any registry): writes a SoapObject request in the .NET style (SOAP 1.1 encoding) and
// reads the reply into SoapObject / SoapPrimitive values.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** When true, no xsi type is written for properties whose type was declared. */
    public boolean implicitTypes;
    /** When true, the body element carries the default namespace, as a .NET service expects. */
    public boolean dotNet;

    private int prefixes;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    protected void writeBody(StringBuilder sb) {
        SoapObject request = (SoapObject) bodyOut;
        prefixes = 0;
        sb.append('<').append(request.getName());
        if (dotNet) {
            sb.append(" xmlns=\"").append(escape(request.getNamespace(), true)).append('"');
        }
        sb.append(" id=\"o0\" c:root=\"1\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            writeProperty(sb, request.getPropertyInfo(i));
        }
        sb.append("</").append(request.getName()).append('>');
    }

    private void writeProperty(StringBuilder sb, PropertyInfo info) {
        String tag = info.name;
        String xmlns = "";
        if (info.namespace != null) {
            String prefix = "n" + prefixes++;
            tag = prefix + ":" + info.name;
            xmlns = " xmlns:" + prefix + "=\"" + escape(info.namespace, true) + "\"";
        }
        Object value = info.value;
        if (value == null) {
            sb.append('<').append(tag).append(" i:null=\"true\"").append(xmlns).append(" />");
            return;
        }
        String xsdType;
        if (value instanceof String) {
            xsdType = "string";
        } else if (value instanceof Integer) {
            xsdType = "int";
        } else if (value instanceof Long) {
            xsdType = "long";
        } else if (value instanceof Boolean) {
            xsdType = "boolean";
        } else {
            // Any other value, such as a nested SoapObject or a KvmSerializable, ends here,
            // whereas ksoap2 writes those through its mappings.
            throw new RuntimeException("Cannot serialize: " + value);
        }
        sb.append('<').append(tag);
        if (!implicitTypes || info.type == PropertyInfo.OBJECT_CLASS) {
            sb.append(" i:type=\"d:").append(xsdType).append('"');
        }
        sb.append(xmlns).append('>').append(escape(value.toString(), false)).append("</").append(tag).append('>');
    }

    /** An element with child elements becomes a SoapObject, a leaf a SoapPrimitive, a nil one null. */
    @Override
    protected Object readBody(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element child = (Element) n;
            PropertyInfo info = new PropertyInfo();
            info.name = child.getLocalName();
            info.namespace = child.getNamespaceURI();
            if ("true".equals(child.getAttributeNS(XSI, "nil")) || "true".equals(child.getAttributeNS(XSI, "null"))) {
                info.value = null;
            } else if (firstChild(child, null) != null) {
                info.value = readBody(child);
            } else {
                info.value = new SoapPrimitive(child.getNamespaceURI(), child.getLocalName(), child.getTextContent());
            }
            object.addProperty(info);
        }
        return object;
    }
}
