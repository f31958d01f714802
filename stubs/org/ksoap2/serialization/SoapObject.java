// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject (library not served by any
// registry): a SOAP element with named properties, used for requests and for parsed replies.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike ksoap2's SoapObject, this class implements no KvmSerializable and offers no
 * getProperty(int) or attributes.
 */
public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    /** A property without namespace whose type is that of its value (no type is written). */
    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.value = value;
        info.type = value == null ? PropertyInfo.OBJECT_CLASS : value.getClass();
        return addProperty(info);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public PropertyInfo getPropertyInfo(int index) {
        return properties.get(index);
    }

    public boolean hasProperty(String name) {
        return find(name) != null;
    }

    /** The value of the first property of that name. */
    public Object getProperty(String name) {
        PropertyInfo info = find(name);
        if (info == null) {
            throw new RuntimeException("illegal property: " + name);
        }
        return info.value;
    }

    private PropertyInfo find(String name) {
        for (PropertyInfo info : properties) {
            if (name.equals(info.name)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (PropertyInfo info : properties) {
            sb.append(info.name).append('=').append(info.value).append("; ");
        }
        return sb.append('}').toString();
    }
}
