package pe.com.vallaria;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import pe.com.vallaria.activity.activity.MenuPrincipal;
import servidor.ServidorColegio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the school server stand-in of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaApp {
    /**
     * Shared by every test of a class and replaced on each restart, so read it anew rather than
     * keeping a copy.
     */
    protected static ServidorColegio servidor;

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        servidor = new ServidorColegio().iniciar();
    }

    @AfterClass
    public static void detenerServidor() {
        servidor.detener();
    }

    /** Runs the main thread until the condition holds, while Volley's threads talk to the server. */
    protected static void esperar(Callable<Boolean> condicion) throws Exception {
        // Gives up after 15 s with "tiempo agotado".
        long limite = System.currentTimeMillis() + 15000;
        while (true) {
            // Volley delivers replies as main-looper tasks, which only run when the looper is
            // idled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.call()) return;
            assertTrue("tiempo agotado", System.currentTimeMillis() < limite);
            // Lets the background threads progress between checks.
            Thread.sleep(20);
        }
    }

    /** Leaves the shown section for another, then lets the replies to the one left arrive. */
    protected static void salir(MenuPrincipal menu) throws Exception {
        // Any other section works; Pensiones is only a destination to leave to.
        shadowOf(menu).clickMenuItem(R.string.Item_Pensiones);
        menu.getFragmentManager().executePendingTransactions();
        // Late replies to the section left must arrive here, so that tests can check they do no
        // harm.
        dejarPasar();
    }

    /** Runs the main thread for a while, so that the replies and loads under way arrive. */
    protected static void dejarPasar() throws Exception {
        // A fixed 1.5 s with no condition, for checks that something does not change.
        long fin = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Opens a section and leaves it before its download has answered. */
    protected static void salirAntesDeLaRespuesta(MenuPrincipal menu, int seccion) throws Exception {
        shadowOf(menu).clickMenuItem(seccion);
        // Commits the section so its request has started before leaving it.
        menu.getFragmentManager().executePendingTransactions();
        salir(menu);
    }

    protected interface Paso {
        void dar() throws Exception;
    }

    /** Takes a step with the school server down, as with a lost connection, then starts it again. */
    protected static void sinServidor(Paso paso) throws Exception {
        servidor.detener();
        try {
            paso.dar();
        } finally {
            // A new instance, since the stopped one is not started again.
            servidor = new ServidorColegio().iniciar();
        }
    }

    protected static void escribir(Activity activity, int id, String texto) {
        ((EditText) activity.findViewById(id)).setText(texto);
    }

    /** Starts the app and signs in on its sign-in screen; returns once the news section is shown. */
    protected static MenuPrincipal ingresar(String login, String pass) throws Exception {
        final MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
        escribir(menu, R.id.EditText_Usuario, login);
        escribir(menu, R.id.EditText_Password, pass);
        menu.findViewById(R.id.Button_Ingresar).performClick();
        // The content frame only exists after a successful sign-in.
        esperar(() -> menu.findViewById(R.id.FrameLayout_Contenedor) != null);
        return menu;
    }

    /** Opens a section from the main menu and waits for its screen to settle. */
    protected static void abrir(MenuPrincipal menu, int seccion) throws Exception {
        shadowOf(menu).clickMenuItem(seccion);
        // executePendingTransactions returns false once nothing was pending, so the screen has
        // settled.
        esperar(() -> menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Contenedor) != null
                && !menu.getFragmentManager().executePendingTransactions());
    }

    /** The row of a list at a position, bound by the list's own adapter. */
    protected static View fila(RecyclerView lista, int posicion) {
        RecyclerView.Adapter adapter = lista.getAdapter();
        // A fresh holder, not one the list laid out, so this works on lists Robolectric never
        // measured.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(lista, adapter.getItemViewType(posicion));
        adapter.bindViewHolder(holder, posicion);
        return holder.itemView;
    }

    /** The row of a list at a position, bound to a holder that first showed another position. */
    protected static View reciclada(RecyclerView lista, int anterior, int posicion) {
        RecyclerView.Adapter adapter = lista.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(lista, adapter.getItemViewType(anterior));
        // Binding twice checks that a bind resets whatever the earlier position left on the row.
        adapter.bindViewHolder(holder, anterior);
        adapter.bindViewHolder(holder, posicion);
        return holder.itemView;
    }

    /** The text of the last toast shown. */
    protected static String aviso() {
        return ShadowToast.getTextOfLatestToast();
    }
}
