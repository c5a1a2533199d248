/*
 * Carries one service payment as twenty fields that ksoap2 serializes through KvmSerializable.
 * getPropertyCount gives 20, getPropertyInfo names and types each index, and getProperty and
 * setProperty read or write the field at that index. ksoap2 writes properties in index order, so
 * the case order is the order of the elements in the request. The same index must mean the same
 * field in all three switches. The three cost fields are doubles and the rest are strings.
 */
package com.belnebex.time.fragments.SellService.WsMethods;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * A service payment, sent whole as the parameter "t" of ventaServicio.
 */
public class TransaccionServicio implements KvmSerializable {

    private String accion;
    private String folio;
    private String referencia;
    private String idProducto;
    private String monto;
    private String estatus;
    private String terminal;
    private String tienda;
    private String cadena;
    /**
     * Stored as double, so getProperty returns a boxed Double that matches the Double.class type
     * given for indices 9 to 11.
     */
    private double comisionCliente;
    private double costoServicio;
    private double costoProveedor;
    private String numTarjeta;
    private String modeloAuto;
    private String serieAuto;
    private String fechaLlegada;
    private String fechaSeguro;
    private String correo;
    private String telBeneficiario;
    private String telefono;

    /**
     * None of the setters checks its input, so an empty or null string is sent as given.
     */
    public void setAccion(String accion) {
        this.accion = accion;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public void setIdProducto(String idProducto) {
        this.idProducto = idProducto;
    }

    public void setMonto(String monto) {
        this.monto = monto;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setTienda(String tienda) {
        this.tienda = tienda;
    }

    public void setCadena(String cadena) {
        this.cadena = cadena;
    }

    public void setComisionCliente(double comisionCliente) {
        this.comisionCliente = comisionCliente;
    }

    public void setCostoServicio(double costoServicio) {
        this.costoServicio = costoServicio;
    }

    public void setCostoProveedor(double costoProveedor) {
        this.costoProveedor = costoProveedor;
    }

    public void setNumTarjeta(String numTarjeta) {
        this.numTarjeta = numTarjeta;
    }

    public void setModeloAuto(String modeloAuto) {
        this.modeloAuto = modeloAuto;
    }

    public void setSerieAuto(String serieAuto) {
        this.serieAuto = serieAuto;
    }

    public void setFechaLlegada(String fechaLlegada) {
        this.fechaLlegada = fechaLlegada;
    }

    public void setFechaSeguro(String fechaSeguro) {
        this.fechaSeguro = fechaSeguro;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public void setTelBeneficiario(String telBeneficiario) {
        this.telBeneficiario = telBeneficiario;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    /*
     *  KvmSerializable
     */
    @Override
    public Object getProperty(int index) {
        // Indices 0 to 8 are transaction strings, 9 to 11 the doubles, and 12 to 19 the remaining
        // strings. Any index outside 0 to 19 gives null.
        switch (index) {
            case 0: return accion;
            case 1: return folio;
            case 2: return referencia;
            case 3: return idProducto;
            case 4: return monto;
            case 5: return estatus;
            case 6: return terminal;
            case 7: return tienda;
            case 8: return cadena;
            // Autoboxed to Double here. An unset field gives 0.0, not null.
            case 9: return comisionCliente;
            case 10: return costoServicio;
            case 11: return costoProveedor;
            case 12: return numTarjeta;
            case 13: return modeloAuto;
            case 14: return serieAuto;
            case 15: return fechaLlegada;
            case 16: return fechaSeguro;
            case 17: return correo;
            case 18: return telBeneficiario;
            case 19: return telefono;
            default: return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // Must match the cases in each switch, because ksoap2 asks for indices 0 to 19. Raising it
        // without adding cases would give unnamed null properties.
        return 20;
    }

    @Override
    public void setProperty(int index, Object value) {
        // Every value is reduced to its toString text first, so a ksoap2 SoapPrimitive and a
        // Number are handled the same way. Null stays null.
        String text = value == null ? null : value.toString();
        switch (index) {
            case 0: accion = text; break;
            case 1: folio = text; break;
            case 2: referencia = text; break;
            case 3: idProducto = text; break;
            case 4: monto = text; break;
            case 5: estatus = text; break;
            case 6: terminal = text; break;
            case 7: tienda = text; break;
            case 8: cadena = text; break;
            // A null value stores 0. Text that is not a number makes Double.parseDouble throw
            // NumberFormatException, which leaves the field unchanged. Example: "12.50" stores
            // 12.5.
            case 9: comisionCliente = text == null ? 0 : Double.parseDouble(text); break;
            case 10: costoServicio = text == null ? 0 : Double.parseDouble(text); break;
            case 11: costoProveedor = text == null ? 0 : Double.parseDouble(text); break;
            case 12: numTarjeta = text; break;
            case 13: modeloAuto = text; break;
            case 14: serieAuto = text; break;
            case 15: fechaLlegada = text; break;
            case 16: fechaSeguro = text; break;
            case 17: correo = text; break;
            case 18: telBeneficiario = text; break;
            case 19: telefono = text; break;
            // Unknown indices are ignored.
            default: break;
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // The name set here becomes the XML element name of the property, so each string must
        // match what the service expects inside parameter "t".
        switch (index) {
            case 0: info.setName("accion"); info.setType(String.class); break;
            case 1: info.setName("folio"); info.setType(String.class); break;
            case 2: info.setName("referencia"); info.setType(String.class); break;
            case 3: info.setName("idProducto"); info.setType(String.class); break;
            case 4: info.setName("monto"); info.setType(String.class); break;
            case 5: info.setName("estatus"); info.setType(String.class); break;
            case 6: info.setName("terminal"); info.setType(String.class); break;
            case 7: info.setName("tienda"); info.setType(String.class); break;
            case 8: info.setName("cadena"); info.setType(String.class); break;
            // Double.class pairs with the double fields held at indices 9 to 11.
            case 9: info.setName("comisionCliente"); info.setType(Double.class); break;
            case 10: info.setName("costoServicio"); info.setType(Double.class); break;
            case 11: info.setName("costoProveedor"); info.setType(Double.class); break;
            case 12: info.setName("numTarjeta"); info.setType(String.class); break;
            case 13: info.setName("modeloAuto"); info.setType(String.class); break;
            case 14: info.setName("serieAuto"); info.setType(String.class); break;
            case 15: info.setName("fechaLlegada"); info.setType(String.class); break;
            case 16: info.setName("fechaSeguro"); info.setType(String.class); break;
            case 17: info.setName("correo"); info.setType(String.class); break;
            case 18: info.setName("telBeneficiario"); info.setType(String.class); break;
            case 19: info.setName("telefono"); info.setType(String.class); break;
            // An index outside 0 to 19 leaves info unchanged.
            default: break;
        }
    }
}
