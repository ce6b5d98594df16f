package pe.com.vallaria;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import pe.com.vallaria.activity.activity.MenuPrincipal;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.services.ConexionBd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class IngresoTest extends PruebaApp {

    @Test
    public void ingresaConElServidorYMuestraLasNoticias() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        assertEquals("Noticias", menu.getTitle().toString());
        Persona persona = new ConexionBd(menu).UltimoIngreso();
        assertNotNull(persona);
        assertEquals(101, persona.getIdalum());
    }
}
