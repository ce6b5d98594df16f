/*
 * Robolectric tests of the physical evaluation section. Timed runs are stopped after the main
 * looper's clock is advanced by a fixed amount, and the typed values and height are checked
 * against the expected grades and ideal weight. The help screen is also opened, and the test
 * checks that it stores one size-weight row and one effort row for each account.
 */
package pe.com.vallaria;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import pe.com.vallaria.activity.activity.MenuPrincipal;
import pe.com.vallaria.activity.detalle_activity.AyudaEvaluacionFisica;
import pe.com.vallaria.beans.Actitudfisica;
import pe.com.vallaria.beans.Tallapeso;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EvaluacionFisicaTest extends PruebaApp {

    /**
     * Reads a TextView's current text by id from the menu.
     */
    private static String texto(MenuPrincipal menu, int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    @Test
    public void elCronometroCalificaYLaTallaDaSuPesoIdeal() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        abrir(menu, R.string.Item_EvaluacionFisica);
        // The buttons are checked only once the section's views exist.
        esperar(() -> menu.findViewById(R.id.Button_Iniciar) != null && menu.findViewById(R.id.Button_Calcular) != null);

        menu.findViewById(R.id.RadioButton_1000metros).performClick();
        menu.findViewById(R.id.Button_Iniciar).performClick();
        // idleFor moves the looper's clock ahead, so the chronometer reads 208500 ms, that is
        // 20850 hundredths or "03:28:50". That time for 1000 m is expected to grade 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(208500));
        menu.findViewById(R.id.Button_Parar).performClick();
        assertEquals("20", texto(menu, R.id.TextView_Resultado));

        menu.findViewById(R.id.RadioButton_25metos).performClick();
        menu.findViewById(R.id.Button_Iniciar).performClick();
        // A time of 26.5 s ("00:26:50") for 25 m is expected to grade 17.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(26500));
        menu.findViewById(R.id.Button_Parar).performClick();
        assertEquals("17", texto(menu, R.id.TextView_Resultado));

        menu.findViewById(R.id.RadioButton_PruebaAdicional).performClick();
        // The additional test takes a typed time instead of the chronometer: 12 grades 18.
        escribir(menu, R.id.EditText_Tiempo, "12");
        menu.findViewById(R.id.Button_Calular).performClick();
        assertEquals("18", texto(menu, R.id.TextView_Resultado));

        // A height of 1.7 is expected to give an ideal weight of 60 to 75 kg.
        escribir(menu, R.id.EditText_Talla_Peso, "1.7");
        menu.findViewById(R.id.Button_Calcular).performClick();
        assertEquals("Peso ideal: de 60 a 75 kg", texto(menu, R.id.TextView_ResultadoTalla));
    }

    @Test
    public void laAyudaDescargaYGuardaSusImagenes() throws Exception {
        MenuPrincipal menu = ingresar("alumno1", "clave1");
        abrir(menu, R.string.Item_EvaluacionFisica);
        shadowOf(menu).clickMenuItem(R.string.Menu_Ayuda);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // The first opening of the help runs inside sinServidor and waits until its download
        // dialog is closed.
        sinServidor(() -> {
            Robolectric.buildActivity(AyudaEvaluacionFisica.class, intent).setup();
            Dialog descarga = ShadowDialog.getLatestDialog();
            esperar(() -> !descarga.isShowing());
        });
        abrirAyuda(menu);
        // After the help is opened again, one row of each table is expected.
        assertEquals(1, Tallapeso.count(Tallapeso.class));
        assertEquals(1, Actitudfisica.count(Actitudfisica.class));

        shadowOf(menu).clickMenuItem(R.string.Menu_CerrarSesion);
        // After logging out and in with the second account, one row with sexo 0 is expected in
        // each table.
        abrirAyuda(ingresar("alumno2", "clave2"));
        assertEquals(1, Tallapeso.find(Tallapeso.class, "sexo=?", "0").size());
        assertEquals(1, Actitudfisica.find(Actitudfisica.class, "sexo=?", "0").size());
    }

    /**
     * Opens the help from the menu's intent and waits until both images have a drawable.
     */
    private static void abrirAyuda(MenuPrincipal menu) throws Exception {
        abrir(menu, R.string.Item_EvaluacionFisica);
        shadowOf(menu).clickMenuItem(R.string.Menu_Ayuda);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        AyudaEvaluacionFisica ayuda = Robolectric.buildActivity(AyudaEvaluacionFisica.class, intent).setup().get();
        ImageView esfuerzo = (ImageView) ayuda.findViewById(R.id.ImageView_Esfuerzo);
        ImageView peso = (ImageView) ayuda.findViewById(R.id.ImageView_Peso);
        esperar(() -> esfuerzo.getDrawable() != null && peso.getDrawable() != null);
    }
}
