/*
 * A mutable record for one service and its transaction. It holds catalog fields such as
 * nombreServicio, claveServicio and precioServicio, commission and cost fields, customer inputs
 * like referencia, numTarjeta, correo and telefono, and result fields such as folio, fecha and
 * totalServicio. Amounts and commissions are kept as text, and only totalServicio is numeric. An
 * instance can also carry a list of other ObjServices and an ArrayAdapter for them.
 */
package com.belnebex.time.Objects;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class ObjServices {
	
	/**
	 * Fields initialised to "" return an empty string rather than null until they are set.
	 * claveProveedor, claveServicio, comisionCliente, cteID and idCodigoServicio have no
	 * initialiser, so they start null.
	 */
	private String cadena 				= "";
	private String categoriaServicio 	= "";
	private String claveDestino 		= "";
	private String claveProveedor;
	private String claveServicio;
	private String comisionCliente;
	/**
	 * The commission and cost fields start as the text "0" rather than empty, so a caller that
	 * parses them as numbers gets zero before any value is set.
	 */
	private String comisionDefault 		= "0";
	private String comisionDetallista 	= "0";
	private String comisionProveedor 	= "0";
	private String costoProveedor 		= "0";
	private String cteID;
	private String idCodigoServicio;
	private String monto				= "";
	private String nombreServicio		= "";
	private String precioServicio		= "";
	private String folio				= "";
	private String folioProveedor		= "";
	private String referencia			= "";
	private String numTarjeta			= "";
	private String modeloAuto			= "";
	private String serieAuto			= "";
	private String fecha				= "";
	private String correo				= "";
	private String correoAviso			= "";
	private String telefono				= "";
	private String telefonoBenef		= "";
	/**
	 * This is the only numeric field. It stays null until setTotalServicio is called, so unboxing
	 * getTotalServicio before then throws NullPointerException.
	 */
	private Double totalServicio;

	private String fechaTransaccion		= "";

	/**
	 * Starts as an empty list. setArrayServices stores the caller's reference without copying it,
	 * so later changes to that list show through getArrayServices.
	 */
	private ArrayList<ObjServices> arrayServices = new ArrayList<ObjServices>();
	/**
	 * Stays null until setArrayAdapterServices is called. Nothing in this class keeps it in step
	 * with arrayServices.
	 */
	private ArrayAdapter<ObjServices> arrayAdapterServices;
	
	
	public String getFolio() {
		return folio;
	}

	public void setFolio(String folio) {
		this.folio = folio;
	}

	public String getTelefonoBenef() {
		return telefonoBenef;
	}

	public void setTelefonoBenef(String telefonoBenef) {
		this.telefonoBenef = telefonoBenef;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getCorreo() {
		return correo;
	}

	public void setCorreo(String correo) {
		this.correo = correo;
	}

	/**
	 * Returns nombreServicio, which ArrayAdapter displays for each item by default. It is empty
	 * until a name is set, and null if null is set.
	 */
	@Override
	public String toString() {
		return getNombreServicio();
	}

	public String getCadena() {
		return cadena;
	}
	
	public void setCadena(String cadena) {
		this.cadena = cadena;
	}
	
	public String getCategoriaServicio() {
		return categoriaServicio;
	}
	
	public void setCategoriaServicio(String categoriaServicio) {
		this.categoriaServicio = categoriaServicio;
	}
	
	public String getClaveDestino() {
		return claveDestino;
	}
	
	public void setClaveDestino(String claveDestino) {
		this.claveDestino = claveDestino;
	}
	
	public String getClaveProveedor() {
		return claveProveedor;
	}
	
	public void setClaveProveedor(String claveProveedor) {
		this.claveProveedor = claveProveedor;
	}
	
	public String getClaveServicio() {
		return claveServicio;
	}
	
	public void setClaveServicio(String claveServicio) {
		this.claveServicio = claveServicio;
	}
	
	public String getComisionCliente() {
		return comisionCliente;
	}
	
	public void setComisionCliente(String comisionCliente) {
		this.comisionCliente = comisionCliente;
	}
	
	public String getComisionDefault() {
		return comisionDefault;
	}
	
	public void setComisionDefault(String comisionDefault) {
		this.comisionDefault = comisionDefault;
	}
	
	public String getComisionDetallista() {
		return comisionDetallista;
	}
	
	public void setComisionDetallista(String comisionDetallista) {
		this.comisionDetallista = comisionDetallista;
	}
	
	public String getComisionProveedor() {
		return comisionProveedor;
	}
	
	public void setComisionProveedor(String comisionProveedor) {
		this.comisionProveedor = comisionProveedor;
	}
	
	public String getCostoProveedor() {
		return costoProveedor;
	}
	
	public void setCostoProveedor(String costoProveedor) {
		this.costoProveedor = costoProveedor;
	}
	
	public String getCteID() {
		return cteID;
	}
	
	public void setCteID(String cteID) {
		this.cteID = cteID;
	}
	
	public String getIdCodigoServicio() {
		return idCodigoServicio;
	}
	
	public void setIdCodigoServicio(String idCodigoServicio) {
		this.idCodigoServicio = idCodigoServicio;
	}
	
	public String getMonto() {
		return monto;
	}
	
	public void setMonto(String monto) {
		this.monto = monto;
	}
	
	public String getNombreServicio() {
		return nombreServicio;
	}
	
	public void setNombreServicio(String nombreServicio) {
		this.nombreServicio = nombreServicio;
	}
	
	public String getPrecioServicio() {
		return precioServicio;
	}
	
	public void setPrecioServicio(String precioServicio) {
		this.precioServicio = precioServicio;
	}

	/**
	 * Returns the live list, not a copy, so callers that add or remove items change this object's
	 * state.
	 */
	public ArrayList<ObjServices> getArrayServices() {
		return arrayServices;
	}

	public void setArrayServices(ArrayList<ObjServices> arrayServices) {
		this.arrayServices = arrayServices;
	}
	
	public ArrayAdapter<ObjServices> getArrayAdapterServices() {
		return arrayAdapterServices;
	}
	
	public void setArrayAdapterServices(ArrayAdapter<ObjServices> arrayAdapterServices) {
		this.arrayAdapterServices = arrayAdapterServices;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getNumTarjeta() {
		return numTarjeta;
	}

	public void setNumTarjeta(String numTarjeta) {
		this.numTarjeta = numTarjeta;
	}

	public String getModeloAuto() {
		return modeloAuto;
	}

	public void setModeloAuto(String modeloAuto) {
		this.modeloAuto = modeloAuto;
	}

	public String getSerieAuto() {
		return serieAuto;
	}

	public void setSerieAuto(String serieAuto) {
		this.serieAuto = serieAuto;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public Double getTotalServicio() {
		return totalServicio;
	}

	/**
	 * A null argument is accepted and makes getTotalServicio return null again.
	 */
	public void setTotalServicio(Double totalServicio) {
		this.totalServicio = totalServicio;
	}

	public String getCorreoAviso() {
		return correoAviso;
	}

	public void setCorreoAviso(String correoAviso) {
		this.correoAviso = correoAviso;
	}

	public String getFolioProveedor() {
		return folioProveedor;
	}

	public void setFolioProveedor(String folioProveedor) {
		this.folioProveedor = folioProveedor;
	}

	public String getFechaTransaccion() {
		return fechaTransaccion;
	}

	public void setFechaTransaccion(String fechaTransaccion) {
		this.fechaTransaccion = fechaTransaccion;
	}
}
