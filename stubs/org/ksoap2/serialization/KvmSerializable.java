// Stand-in for ksoap2-android's org.ksoap2.serialization.KvmSerializable (library not served by
// any registry): an object that exposes its fields as indexed SOAP properties.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
