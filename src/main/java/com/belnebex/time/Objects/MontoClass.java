package com.belnebex.time.Objects;

/**
 * One top-up amount of an operator, as split from the operator list by SplitOperador.
 */
public class MontoClass {

    private String monto;

    public MontoClass(String monto) {
        this.monto = monto;
    }

    public String getMonto() {
        return monto;
    }
}
