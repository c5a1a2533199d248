// Stand-in for ksoap2's org.ksoap2.serialization.PropertyInfo: the name, type and value of one
// property of a SoapObject or a KvmSerializable.
package org.ksoap2.serialization;

public class PropertyInfo {
    public String name;
    public Object type;
    private Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
