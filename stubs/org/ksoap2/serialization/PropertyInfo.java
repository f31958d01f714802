// Stand-in for ksoap2-android's org.ksoap2.serialization.PropertyInfo (library not served by any
// registry): name, namespace, value and declared type of one SOAP parameter.
package org.ksoap2.serialization;

public class PropertyInfo {
    public static final Class OBJECT_CLASS = Object.class;
    public static final Class STRING_CLASS = String.class;
    public static final Class INTEGER_CLASS = Integer.class;
    public static final Class LONG_CLASS = Long.class;
    public static final Class BOOLEAN_CLASS = Boolean.class;

    public String name;
    public String namespace;
    public Object value;
    /** The declared type; OBJECT_CLASS means "take it from the value". */
    public Object type = OBJECT_CLASS;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + " : " + value;
    }
}
