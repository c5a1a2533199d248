/*
 * Holds the seventeen string fields of a new client and hands them to the ksoap2 serializer by
 * index. The serializer reads the count, then the name and value at each index 0 to 16, and writes
 * them as child elements in that order. getProperty, setProperty, getPropertyInfo and the count
 * must stay aligned index by index, or a value goes out under the wrong name or is dropped.
 * getNum_Cliente_Emp is the only getter; every other value is read through getProperty.
 */
package com.belnebex.time.Objects;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * New client sent whole as the "cliente" property of guardaClienteMobiltime.
 */
public class Cliente implements KvmSerializable {

    /**
     * Field order here matches the index order of the three switches below: id_Ruta is index 0 and
     * num_Cliente is index 16.
     */
    private String id_Ruta;
    private String nombre_Cliente;
    private String padre;
    private String acceso;
    private String id_Usuario;
    private String nivel;
    private String raiz;
    private String num_Cliente_Emp;
    private String comision_Plata;
    private String comision_Monto;
    /**
     * Sent under the element name MAC_Adress (index 10), not the field's own spelling, and filled
     * through setMAC_Adress.
     */
    private String mac_Adress;
    private String producto_Plata;
    private String dueno;
    private String telefono;
    private String rfc;
    private String activo;
    private String num_Cliente;

    public void setId_Ruta(String id_Ruta) {
        this.id_Ruta = id_Ruta;
    }

    public void setNombre_Cliente(String nombre_Cliente) {
        this.nombre_Cliente = nombre_Cliente;
    }

    public void setPadre(String padre) {
        this.padre = padre;
    }

    public void setAcceso(String acceso) {
        this.acceso = acceso;
    }

    public void setId_Usuario(String id_Usuario) {
        this.id_Usuario = id_Usuario;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    public void setRaiz(String raiz) {
        this.raiz = raiz;
    }

    public String getNum_Cliente_Emp() {
        return num_Cliente_Emp;
    }

    public void setNum_Cliente_Emp(String num_Cliente_Emp) {
        this.num_Cliente_Emp = num_Cliente_Emp;
    }

    public void setComision_Plata(String comision_Plata) {
        this.comision_Plata = comision_Plata;
    }

    public void setComision_Monto(String comision_Monto) {
        this.comision_Monto = comision_Monto;
    }

    public void setMAC_Adress(String mac_Adress) {
        this.mac_Adress = mac_Adress;
    }

    public void setProducto_Plata(String producto_Plata) {
        this.producto_Plata = producto_Plata;
    }

    public void setDueno(String dueno) {
        this.dueno = dueno;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public void setActivo(String activo) {
        this.activo = activo;
    }

    public void setNum_Cliente(String num_Cliente) {
        this.num_Cliente = num_Cliente;
    }

    /**
     * Any index outside 0 to 16 returns null rather than throwing.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0: return id_Ruta;
            case 1: return nombre_Cliente;
            case 2: return padre;
            case 3: return acceso;
            case 4: return id_Usuario;
            case 5: return nivel;
            case 6: return raiz;
            case 7: return num_Cliente_Emp;
            case 8: return comision_Plata;
            case 9: return comision_Monto;
            case 10: return mac_Adress;
            case 11: return producto_Plata;
            case 12: return dueno;
            case 13: return telefono;
            case 14: return rfc;
            case 15: return activo;
            case 16: return num_Cliente;
            default: return null;
        }
    }

    /**
     * Raising this without adding cases makes the serializer ask for indexes that return null and
     * carry no name.
     */
    @Override
    public int getPropertyCount() {
        return 17;
    }

    @Override
    public void setProperty(int index, Object value) {
        // Non-null values are stored through toString, so the number 42 becomes the text "42";
        // null stays null.
        String valor = value == null ? null : value.toString();
        // An index past 16 is ignored, and every field stays unchanged.
        switch (index) {
            case 0: id_Ruta = valor; break;
            case 1: nombre_Cliente = valor; break;
            case 2: padre = valor; break;
            case 3: acceso = valor; break;
            case 4: id_Usuario = valor; break;
            case 5: nivel = valor; break;
            case 6: raiz = valor; break;
            case 7: num_Cliente_Emp = valor; break;
            case 8: comision_Plata = valor; break;
            case 9: comision_Monto = valor; break;
            case 10: mac_Adress = valor; break;
            case 11: producto_Plata = valor; break;
            case 12: dueno = valor; break;
            case 13: telefono = valor; break;
            case 14: rfc = valor; break;
            case 15: activo = valor; break;
            case 16: num_Cliente = valor; break;
            default: break;
        }
    }

    /**
     * The properties table is not used; every index, even one out of range, is typed as String,
     * and only indexes 0 to 16 get a name.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.type = String.class;
        switch (index) {
            case 0: info.name = "id_Ruta"; break;
            case 1: info.name = "nombre_Cliente"; break;
            case 2: info.name = "padre"; break;
            case 3: info.name = "acceso"; break;
            case 4: info.name = "id_Usuario"; break;
            case 5: info.name = "nivel"; break;
            case 6: info.name = "raiz"; break;
            case 7: info.name = "num_Cliente_Emp"; break;
            case 8: info.name = "comision_Plata"; break;
            case 9: info.name = "comision_Monto"; break;
            case 10: info.name = "MAC_Adress"; break;
            case 11: info.name = "producto_Plata"; break;
            case 12: info.name = "dueno"; break;
            case 13: info.name = "telefono"; break;
            case 14: info.name = "rfc"; break;
            case 15: info.name = "activo"; break;
            case 16: info.name = "num_Cliente"; break;
            default: break;
        }
    }
}
