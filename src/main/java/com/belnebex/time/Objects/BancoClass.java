package com.belnebex.time.Objects;

/**
 * One bank of the deposit spinner (getBancos). toString() is the spinner text.
 */
public class BancoClass {

    private String idBanco;
    private String nomBanco;

    public String getIdBanco() {
        return idBanco;
    }

    public void setIdBanco(String idBanco) {
        this.idBanco = idBanco;
    }

    public void setNomBanco(String nomBanco) {
        this.nomBanco = nomBanco;
    }

    @Override
    public String toString() {
        return nomBanco;
    }
}
