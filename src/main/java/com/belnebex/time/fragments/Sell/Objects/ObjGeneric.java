package com.belnebex.time.fragments.Sell.Objects;

/**
 * A spinner entry: the value behind it (index) and the text shown (label).
 */
public class ObjGeneric {

    private String index;
    private String label;

    public ObjGeneric(String index, String label) {
        this.index = index;
        this.label = label;
    }

    public String getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return label;
    }
}
