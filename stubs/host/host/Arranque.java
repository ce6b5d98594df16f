/*
 * Host stand-in: Robolectric is the app's host here, so this starts the school server stand-in and
 * the launcher activity under Robolectric and prints what the screen shows. With -Dusuario and
 * -Dclave it signs in first. Run it as the README says (mvn -q test -Dtest=Arranque ...).
 */
package host;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pe.com.vallaria.R;
import pe.com.vallaria.activity.activity.MenuPrincipal;
import servidor.ServidorColegio;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        ServidorColegio servidor = new ServidorColegio().iniciar();
        try {
            MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
            String usuario = System.getProperty("usuario");
            if (usuario != null) {
                ((EditText) menu.findViewById(R.id.EditText_Usuario)).setText(usuario);
                ((EditText) menu.findViewById(R.id.EditText_Password)).setText(System.getProperty("clave", ""));
                menu.findViewById(R.id.Button_Ingresar).performClick();
                for (int i = 0; i < 300 && menu.findViewById(R.id.FrameLayout_Contenedor) == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
                for (int i = 0; i < 100; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
            }
            System.out.println("== " + menu.getTitle());
            imprimir(menu.getWindow().getDecorView());
        } finally {
            servidor.detener();
        }
    }

    private static void imprimir(View vista) {
        if (vista.getVisibility() != View.VISIBLE) return;
        if (vista instanceof TextView) {
            TextView texto = (TextView) vista;
            String valor = texto.getText().length() > 0 ? texto.getText().toString() : "[" + texto.getHint() + "]";
            if (!valor.equals("[null]")) System.out.println(valor);
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) imprimir(((ViewGroup) vista).getChildAt(i));
        }
    }
}
