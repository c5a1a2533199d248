// Stand-in for ksoap2's org.ksoap2.serialization.SoapObject: a named complex value, the request
// body built by the app and each complex element of a reply, holding its properties in order.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    String getNamespace() {
        return namespace;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        return addProperty(info);
    }

    public SoapObject addProperty(PropertyInfo info) {
        properties.add(info);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    /** The value of the first property with this name; a missing name throws. */
    public Object getProperty(String name) {
        PropertyInfo info = find(name);
        if (info == null) {
            throw new RuntimeException("illegal property: " + name);
        }
        return info.getValue();
    }

    public String getPropertyAsString(String name) {
        return getProperty(name).toString();
    }

    /** The property as text, or "" when it is missing. */
    public String getPropertySafelyAsString(String name) {
        return getPropertySafelyAsString(name, "");
    }

    /** The property as text, or defaultThing's text when it is missing. */
    public String getPropertySafelyAsString(String name, Object defaultThing) {
        PropertyInfo info = find(name);
        return (info == null ? defaultThing : info.getValue()).toString();
    }

    /** Copies the name and value of the property at index into info. */
    public void getPropertyInfo(int index, PropertyInfo info) {
        PropertyInfo p = properties.get(index);
        info.name = p.name;
        info.setValue(p.getValue());
    }

    private PropertyInfo find(String name) {
        for (PropertyInfo p : properties) {
            if (name.equals(p.name)) {
                return p;
            }
        }
        return null;
    }

    /** name{prop=value; prop=value; } */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(name).append('{');
        for (PropertyInfo p : properties) {
            sb.append(p.name).append('=').append(p.getValue()).append("; ");
        }
        sb.append('}');
        return sb.toString();
    }
}
