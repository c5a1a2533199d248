/*
 * Holds sixteen store strings and hands them to the ksoap2 serializer by index. The serializer
 * reads the count, then the name and value at each index 0 to 15, and writes child elements in
 * that order. getProperty, setProperty, getPropertyInfo and the count must stay aligned index by
 * index, or a value goes out under another name or is dropped. The class offers setters only, so
 * values leave only through getProperty.
 */
package com.belnebex.time.Objects;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Store data sent whole as the "nuevaTienda" property of nuevaTiendaLight.
 */
public class ObjNuevaTienda implements KvmSerializable {

    /**
     * Declaration order follows the indexes, from nombreTienda at 0 to idActividadComercial at 15,
     * and each element name equals its field name.
     */
    private String nombreTienda;
    private String idTienda;
    private String comercio;
    private String colonia;
    private String municipio;
    /**
     * codigoPostal is text, so a postal code like 01000 keeps its leading zero.
     */
    private String codigoPostal;
    private String ciudad;
    private String estado;
    private String calle;
    private String numExterior;
    /**
     * diaInicio and diaFin are free text; nothing here checks that the start comes before the end.
     */
    private String diaInicio;
    private String diaFin;
    private String telefono;
    private String razonSocial;
    /**
     * cadena and idActividadComercial come last, at indexes 14 and 15, so any new field added
     * after them takes index 16 onward.
     */
    private String cadena;
    private String idActividadComercial;

    public void setNombreTienda(String nombreTienda) {
        this.nombreTienda = nombreTienda;
    }

    public void setIdTienda(String idTienda) {
        this.idTienda = idTienda;
    }

    public void setComercio(String comercio) {
        this.comercio = comercio;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public void setCodigoPostal(String codigoPostal) {
        this.codigoPostal = codigoPostal;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public void setNumExterior(String numExterior) {
        this.numExterior = numExterior;
    }

    public void setDiaInicio(String diaInicio) {
        this.diaInicio = diaInicio;
    }

    public void setDiaFin(String diaFin) {
        this.diaFin = diaFin;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public void setCadena(String cadena) {
        this.cadena = cadena;
    }

    public void setIdActividadComercial(String idActividadComercial) {
        this.idActividadComercial = idActividadComercial;
    }

    /**
     * Returns null for any index outside 0 to 15.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0: return nombreTienda;
            case 1: return idTienda;
            case 2: return comercio;
            case 3: return colonia;
            case 4: return municipio;
            case 5: return codigoPostal;
            case 6: return ciudad;
            case 7: return estado;
            case 8: return calle;
            case 9: return numExterior;
            case 10: return diaInicio;
            case 11: return diaFin;
            case 12: return telefono;
            case 13: return razonSocial;
            case 14: return cadena;
            case 15: return idActividadComercial;
            default: return null;
        }
    }

    /**
     * Must equal the case count in each switch; a seventeenth field needs this count raised and a
     * case added in all three switches.
     */
    @Override
    public int getPropertyCount() {
        return 16;
    }

    @Override
    public void setProperty(int index, Object value) {
        // Non-null values are stored as their toString text, so an Integer 5 becomes "5"; null
        // stays null.
        String valor = value == null ? null : value.toString();
        // An index above 15 is ignored, and every field stays as it was.
        switch (index) {
            case 0: nombreTienda = valor; break;
            case 1: idTienda = valor; break;
            case 2: comercio = valor; break;
            case 3: colonia = valor; break;
            case 4: municipio = valor; break;
            case 5: codigoPostal = valor; break;
            case 6: ciudad = valor; break;
            case 7: estado = valor; break;
            case 8: calle = valor; break;
            case 9: numExterior = valor; break;
            case 10: diaInicio = valor; break;
            case 11: diaFin = valor; break;
            case 12: telefono = valor; break;
            case 13: razonSocial = valor; break;
            case 14: cadena = valor; break;
            case 15: idActividadComercial = valor; break;
            default: break;
        }
    }

    /**
     * The properties table is neither read nor filled.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // The String type is set before the switch, so an unknown index still gets a type but
        // keeps no name.
        info.type = String.class;
        switch (index) {
            case 0: info.name = "nombreTienda"; break;
            case 1: info.name = "idTienda"; break;
            case 2: info.name = "comercio"; break;
            case 3: info.name = "colonia"; break;
            case 4: info.name = "municipio"; break;
            case 5: info.name = "codigoPostal"; break;
            case 6: info.name = "ciudad"; break;
            case 7: info.name = "estado"; break;
            case 8: info.name = "calle"; break;
            case 9: info.name = "numExterior"; break;
            case 10: info.name = "diaInicio"; break;
            case 11: info.name = "diaFin"; break;
            case 12: info.name = "telefono"; break;
            case 13: info.name = "razonSocial"; break;
            case 14: info.name = "cadena"; break;
            case 15: info.name = "idActividadComercial"; break;
            default: break;
        }
    }
}
