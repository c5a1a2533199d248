package com.belnebex.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.belnebex.time.Objects.ObjIdentificador;
import com.belnebex.time.fragments.Registro.RegistroFragment;
import com.belnebex.time.fragments.Singleton.SingletonSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Backend;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class RegistroTest {

    private View root;

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void openingFillsCatalogsAndStateAndMunicipalityChoicesFillTheNextLists() {
        abrirRegistro();
        assertEquals(Arrays.asList("Ciudad de México", "Jalisco"), items(R.id.spnEstado));
        assertEquals(Arrays.asList("Abarrotes", "Papelería", "Farmacia"), items(R.id.spnComercio));
        assertEquals(7, items(R.id.spnInicio).size());
        assertEquals("Domingo", items(R.id.spnFin).get(6));
        assertEquals(Arrays.asList("Calle", "Avenida", "Privada"), items(R.id.spnTipoCalle));

        elegirJaliscoZapopan();

        // A municipality with a single colonia.
        elegir(R.id.spnEstado, 0);
        esperarLista(R.id.spnMunicipio, Arrays.asList("Cuauhtémoc", "Benito Juárez", "Coyoacán"));
        esperarLista(R.id.spnColonia, Arrays.asList("Centro", "Roma Norte"));
        elegir(R.id.spnMunicipio, 2);
        esperarLista(R.id.spnColonia, Arrays.asList("Del Carmen"));
    }

    @Test
    public void aSessionWithoutClientIdStillOpensTheForm() {
        NavigationMain main = TestSupport.loginToHome("011001", "1234");
        SingletonSession.getInstance().saveClientId("", main);
        root = TestSupport.open(main, R.id.mainFragmentButtonsContainerFiveRowLocationsBankButton, RegistroFragment.class);
        esperarLista(R.id.spnTipoCalle, Arrays.asList("Calle", "Avenida", "Privada"));
    }

    @Test
    public void registerRecordsTheClientAndItsStore() {
        abrirRegistro();
        llenar("Mi Tiendita", "5512345678", "Hidalgo", "42");
        TestSupport.click(root, R.id.btnEnviar);

        TestSupport.expectDialog("Tienda Mi Tiendita registrada para el cliente 01");
        State.Client c = cliente("Mi Tiendita");
        assertEquals("011001", c.get("parent", ""));
        assertEquals("5512345678", c.get("telefono", ""));
        assertEquals("Hidalgo", c.get("calle", ""));
        assertEquals("42", c.get("numExterior", ""));
        assertEquals("203", c.get("colonia", ""));
        assertEquals("45010", c.get("codigoPostal", ""));
        assertEquals("3", c.get("idActividadComercial", ""));
        assertEquals("Farmacia", c.get("comercio", ""));
        assertEquals("1", c.get("diaInicio", ""));
        assertEquals("6", c.get("diaFin", ""));
        assertEquals("S", c.tipo);
    }

    @Test
    public void withoutRoutesTheBackendChecksTheStoreAndLinksItToTheClientJustGivenAlta() {
        Backend.state().client("011001").data.put("tipoRutas", "false");
        abrirRegistro();
        llenar("Sin Ruta", "5587654321", "", "7");
        TestSupport.click(root, R.id.btnEnviar);
        TestSupport.expectDialog("Dirección incompleta. Error al dar de alta");

        TestSupport.type(root, R.id.etCalle, "Juárez");
        TestSupport.click(root, R.id.btnEnviar);
        TestSupport.expectDialog("Tienda Sin Ruta registrada para el cliente 01");
        State.Client c = cliente("Sin Ruta");
        assertEquals("011001", c.get("parent", ""));
        assertEquals("Juárez", c.get("calle", ""));
    }

    @Test
    public void anEmptyRequiredFieldGivesTheScreensMessageAndRegistersNothing() {
        abrirRegistro();
        int antes = Backend.state().clients().size();
        String[][] casos = {
                {"", "5512345678", "Hidalgo", "42", "Ingresar nombre"},
                {"Mi Tiendita", "55123", "Hidalgo", "42", "Formato del teléfono incorrecto."},
                {"Mi Tiendita", "5512345678", "", "42", "Ingresar calle"},
                {"Mi Tiendita", "5512345678", "Hidalgo", "", "Ingresar núm. exterior"}};
        elegirOpciones();
        for (String[] caso : casos) {
            escribir(caso[0], caso[1], caso[2], caso[3]);
            TestSupport.click(root, R.id.btnEnviar);
            TestSupport.expectDialog(caso[4]);
        }
        assertEquals(antes, Backend.state().clients().size());
    }

    /** Login 011001, Home, second menu page, Registro; waits for every catalog (and the first state's colonias). */
    private void abrirRegistro() {
        root = TestSupport.open(TestSupport.loginToHome("011001", "1234"),
                R.id.mainFragmentButtonsContainerFiveRowLocationsBankButton, RegistroFragment.class);
        TestSupport.waitUntil("the catalogs", () -> !items(R.id.spnEstado).isEmpty() && !items(R.id.spnComercio).isEmpty()
                && !items(R.id.spnFin).isEmpty() && !items(R.id.spnTipoCalle).isEmpty() && !items(R.id.spnColonia).isEmpty());
        TestSupport.dismissDialogs();
    }

    /** Picks Servicios, Farmacia, Lunes to Sábado, Jalisco, Zapopan, Ciudad Granja and types the text boxes. */
    private void llenar(String nombre, String telefono, String calle, String numero) {
        elegirOpciones();
        escribir(nombre, telefono, calle, numero);
    }

    private void escribir(String nombre, String telefono, String calle, String numero) {
        TestSupport.type(root, R.id.etNom, nombre);
        TestSupport.type(root, R.id.etPhone, telefono);
        TestSupport.type(root, R.id.etCalle, calle);
        TestSupport.type(root, R.id.etNumExt, numero);
    }

    private void elegirOpciones() {
        elegir(R.id.spnProd, 1);
        elegir(R.id.spnComercio, 2);
        elegir(R.id.spnInicio, 0);
        elegir(R.id.spnFin, 5);
        elegirJaliscoZapopan();
        elegir(R.id.spnColonia, 0);
    }

    /** Each list is awaited before the next choice: a new list selects its first item and asks for the next list. */
    private void elegirJaliscoZapopan() {
        elegir(R.id.spnEstado, 1);
        esperarLista(R.id.spnMunicipio, Arrays.asList("Guadalajara", "Zapopan"));
        esperarLista(R.id.spnColonia, Arrays.asList("Americana", "Santa Tere"));
        elegir(R.id.spnMunicipio, 1);
        esperarLista(R.id.spnColonia, Arrays.asList("Ciudad Granja", "Tabachines"));
    }

    /** A pick in the spinner (Robolectric's setSelection(int) would also call the listener itself, a second time). */
    private void elegir(int id, int position) {
        ((Spinner) root.findViewById(id)).setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void esperarLista(int id, List<String> expected) {
        TestSupport.waitUntil(expected.toString(), () -> items(id).equals(expected));
    }

    private List<String> items(int id) {
        Spinner spinner = (Spinner) root.findViewById(id);
        List<String> list = new ArrayList<>();
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            Object item = spinner.getAdapter().getItem(i);
            list.add(item instanceof ObjIdentificador ? ((ObjIdentificador) item).getDescripcion() : String.valueOf(item));
        }
        return list;
    }

    /** The client registered last under this name. */
    private static State.Client cliente(String nombre) {
        State.Client last = null;
        for (State.Client c : Backend.state().clients()) {
            last = nombre.equals(c.name) ? c : last;
        }
        assertNotNull("client " + nombre, last);
        return last;
    }
}
