// Stand-in for ksoap2's org.ksoap2.serialization.KvmSerializable: an object sent whole as a SOAP
// parameter. Its properties are written in index order, each named by getPropertyInfo and valued
// by getProperty.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
