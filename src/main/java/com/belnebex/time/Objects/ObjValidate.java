package com.belnebex.time.Objects;

/**
 * Result of checking one value: its type, its text and whether it passed.
 */
public class ObjValidate {

    private String type;
    private String value;
    private boolean valid;

    public ObjValidate(String type, String value, boolean valid) {
        this.type = type;
        this.value = value;
        this.valid = valid;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean getValid() {
        return valid;
    }
}
