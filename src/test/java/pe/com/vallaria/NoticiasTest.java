/*
 * Signs in and waits for the news list downloaded on opening. It checks that the screen and the
 * local store both hold three items, then builds the detail screen from the intent that a row
 * click starts.
 */
package pe.com.vallaria;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import pe.com.vallaria.activity.activity.MenuPrincipal;
import pe.com.vallaria.activity.detalle_activity.DetalleNoticia;
import pe.com.vallaria.services.ConexionBd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticiasTest extends PruebaApp {

    @Test
    public void lasNoticiasSeDescarganAlAbrirYSuDetalleSeMuestra() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        RecyclerView lista = (RecyclerView) menu.findViewById(R.id.RecyclerView_Llamada);
        // The adapter can be in place before the download has filled it, so the wait checks both
        // that it is set and that it holds three items.
        esperar(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 3);
        assertTrue(lista.isShown());
        assertFalse(menu.findViewById(R.id.textView_MensajeLlamada).isShown());
        assertEquals(3, new ConexionBd(menu).ListarNoticias().size());
        // Binding position 1 into a holder first used for position 0 shows that the card body
        // keeps no background from the earlier row.
        assertNull(reciclada(lista, 0, 1).findViewById(R.id.LinearLayout_CuerpoCard).getBackground());

        fila(lista, 0).findViewById(R.id.LinearLayout_CuerpoCard).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(DetalleNoticia.class.getName(), intent.getComponent().getClassName());
        DetalleNoticia detalle = Robolectric.buildActivity(DetalleNoticia.class, intent).setup().get();
        assertEquals("Inicio del ciclo de verano", ((TextView) detalle.findViewById(R.id.TextView_Descripcion)).getText().toString());
        // The detail screen writes the stored date out as a Spanish sentence.
        assertEquals("Publicado el 1 de diciembre de 2026", ((TextView) detalle.findViewById(R.id.TextView_Fecha)).getText().toString());
    }
}
