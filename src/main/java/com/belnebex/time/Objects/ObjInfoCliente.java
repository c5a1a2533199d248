/*
 * Holds fourteen client strings and hands them to the ksoap2 serializer by index. The serializer
 * reads the count, then the name and value at each index 0 to 13, and writes them as child
 * elements in that order. The three switches and the count must agree index by index, or a value
 * is sent under another name or dropped. There are no getters, so values leave only through
 * getProperty.
 */
package com.belnebex.time.Objects;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Client data sent whole as the "cliente" property of altaClienteLight.
 */
public class ObjInfoCliente implements KvmSerializable {

    /**
     * Declaration order matches the indexes: cteId is index 0 and validaMacAddress is index 13,
     * and each element name is the field name.
     */
    private String cteId;
    private String cteNombre;
    private String cteSucursalId;
    private String cteRutaId;
    private String cadena;
    private String cteAcceso;
    private String ctePadre;
    private String macAdd;
    private String cteTipo;
    private String nivel;
    /**
     * nivel and raiz are strings like every other field, so numeric values must be turned into
     * text before they are set.
     */
    private String raiz;
    private String ipAutorizado;
    /**
     * validaNip and validaMacAddress are text flags, not booleans; whatever string is set is sent
     * as it is.
     */
    private String validaNip;
    private String validaMacAddress;

    public void setCteId(String cteId) {
        this.cteId = cteId;
    }

    public void setCteNombre(String cteNombre) {
        this.cteNombre = cteNombre;
    }

    public void setCteSucursalId(String cteSucursalId) {
        this.cteSucursalId = cteSucursalId;
    }

    public void setCteRutaId(String cteRutaId) {
        this.cteRutaId = cteRutaId;
    }

    public void setCadena(String cadena) {
        this.cadena = cadena;
    }

    public void setCteAcceso(String cteAcceso) {
        this.cteAcceso = cteAcceso;
    }

    public void setCtePadre(String ctePadre) {
        this.ctePadre = ctePadre;
    }

    public void setMacAdd(String macAdd) {
        this.macAdd = macAdd;
    }

    public void setCteTipo(String cteTipo) {
        this.cteTipo = cteTipo;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    public void setRaiz(String raiz) {
        this.raiz = raiz;
    }

    public void setIpAutorizado(String ipAutorizado) {
        this.ipAutorizado = ipAutorizado;
    }

    public void setValidaNip(String validaNip) {
        this.validaNip = validaNip;
    }

    public void setValidaMacAddress(String validaMacAddress) {
        this.validaMacAddress = validaMacAddress;
    }

    /**
     * Out-of-range indexes return null instead of throwing.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0: return cteId;
            case 1: return cteNombre;
            case 2: return cteSucursalId;
            case 3: return cteRutaId;
            case 4: return cadena;
            case 5: return cteAcceso;
            case 6: return ctePadre;
            case 7: return macAdd;
            case 8: return cteTipo;
            case 9: return nivel;
            case 10: return raiz;
            case 11: return ipAutorizado;
            case 12: return validaNip;
            case 13: return validaMacAddress;
            default: return null;
        }
    }

    /**
     * Equal to the number of cases in each switch; adding a field means raising this count and
     * adding a case to all three switches.
     */
    @Override
    public int getPropertyCount() {
        return 14;
    }

    @Override
    public void setProperty(int index, Object value) {
        // Non-null values are kept as their toString text, so Boolean.TRUE becomes "true"; null
        // stays null.
        String valor = value == null ? null : value.toString();
        // An index above 13 is ignored, and no field changes.
        switch (index) {
            case 0: cteId = valor; break;
            case 1: cteNombre = valor; break;
            case 2: cteSucursalId = valor; break;
            case 3: cteRutaId = valor; break;
            case 4: cadena = valor; break;
            case 5: cteAcceso = valor; break;
            case 6: ctePadre = valor; break;
            case 7: macAdd = valor; break;
            case 8: cteTipo = valor; break;
            case 9: nivel = valor; break;
            case 10: raiz = valor; break;
            case 11: ipAutorizado = valor; break;
            case 12: validaNip = valor; break;
            case 13: validaMacAddress = valor; break;
            default: break;
        }
    }

    /**
     * The properties table is neither read nor written.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // The String type is set for every index before the switch, so even an unknown index gets
        // a type but no name.
        info.type = String.class;
        switch (index) {
            case 0: info.name = "cteId"; break;
            case 1: info.name = "cteNombre"; break;
            case 2: info.name = "cteSucursalId"; break;
            case 3: info.name = "cteRutaId"; break;
            case 4: info.name = "cadena"; break;
            case 5: info.name = "cteAcceso"; break;
            case 6: info.name = "ctePadre"; break;
            case 7: info.name = "macAdd"; break;
            case 8: info.name = "cteTipo"; break;
            case 9: info.name = "nivel"; break;
            case 10: info.name = "raiz"; break;
            case 11: info.name = "ipAutorizado"; break;
            case 12: info.name = "validaNip"; break;
            case 13: info.name = "validaMacAddress"; break;
            default: break;
        }
    }
}
