package com.belnebex.time.Objects;

/**
 * One SOAP request parameter for WsCall: its name, its value and the class given as its type.
 */
public class ObjDictionary {

    private String name;
    private Object value;
    private Class<?> classType;

    public ObjDictionary(String name, Object value, Class<?> classType) {
        this.name = name;
        this.value = value;
        this.classType = classType;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public Class<?> getClassType() {
        return classType;
    }
}
