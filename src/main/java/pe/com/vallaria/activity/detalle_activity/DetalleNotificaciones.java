/*
 * Lists every notification stored for a person, who comes from the intent or else from the last
 * login. On opening, it clears the notifications this app has posted, logs a Firebase event
 * through Constantes, and fills a RecyclerView through the inner adapter CardNotificaciones.
 * onPause reloads the list and either refreshes the existing adapter or creates one. Tapping a
 * card opens MenuPrincipal with the person id, the notification and its platform, then finishes.
 * Back and Up also return to MenuPrincipal with the person id.
 */
package pe.com.vallaria.activity.detalle_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.activity.activity.MenuPrincipal;
import pe.com.vallaria.beans.Notificaciones;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;

public class DetalleNotificaciones extends AppCompatActivity{

    private Constantes constantes;
    private String palabra;
    private ConexionBd conexionBd;
    private Persona persona;
    /**
     * Stays null until a loaded list passes VerificarLista; onPause relies on this null to decide
     * whether to create the adapter.
     */
    private CardNotificaciones cardNotificaciones;
    private RecyclerView recyclerViewNotificaciones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificaciones);

        recyclerViewNotificaciones = (RecyclerView) findViewById(R.id.RecyclerView_Notificaciones);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        conexionBd = new ConexionBd(this);
        constantes = conexionBd.getConstantes();

        Bundle extras = getIntent().getExtras();

        // Extras must be present; a missing EnviarPersona entry falls back to UltimoIngreso.
        if (extras.getSerializable(getString(R.string.EnviarPersona)) != null) {
            Long idpersona = (Long) extras.getSerializable(getString(R.string.EnviarPersona));
            persona = Persona.findById(Persona.class, idpersona);
        } else {
            persona = conexionBd.UltimoIngreso();
        }

        // When no EnviarEvento entry is sent, the Item_DatosPersonales string is used.
        palabra = (extras.getSerializable(getString(R.string.EnviarEvento)) != null) ?
                (String) extras.getSerializable(getString(R.string.EnviarEvento)) : getString(R.string.Item_DatosPersonales);

        constantes.RegistarEventoFirebase("123", "Detalle Notificación", "Notificaciones");

        // Declares that the RecyclerView's own size does not depend on how many items the adapter
        // holds, which lets it skip some layout passes.
        recyclerViewNotificaciones.setHasFixedSize(true);

        // esto borara todas las notificaciones del centro de notificaciones del celular mientras
        // este abierto  la lista de notificaciones del aplicativo.
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // NotificationManager.cancelAll removes every notification this app has posted, while the
        // list is open.
        mNotificationManager.cancelAll();

        RecyclerView.LayoutManager llm = new LinearLayoutManager(this);
        recyclerViewNotificaciones.setLayoutManager(llm);

        // The adapter keeps this list object and later clears and refills it in updateData, so the
        // returned list must be mutable.
        List<Notificaciones> notificaciones = conexionBd.ListarNotificacionesTotales(persona);

        if (constantes.VerificarLista(notificaciones)) {
            cardNotificaciones = new CardNotificaciones(notificaciones, this);
            recyclerViewNotificaciones.setAdapter(cardNotificaciones);
            recyclerViewNotificaciones.setItemAnimator(new DefaultItemAnimator());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // If the list was rejected in onCreate but passes here, the adapter is created now.
        List<Notificaciones> notificaciones = conexionBd.ListarNotificacionesTotales(persona);

        if (constantes.VerificarLista(notificaciones)) {
            if (cardNotificaciones == null) {
                cardNotificaciones = new CardNotificaciones(notificaciones, this);
                recyclerViewNotificaciones.setAdapter(cardNotificaciones);
            } else {
                // Replaces the adapter's contents in place instead of setting a new adapter, so
                // the scroll position and item animator stay in place.
                cardNotificaciones.updateData(notificaciones);
            }
        }

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MenuPrincipal.class);
        // persona must be non-null here, which holds only if onCreate resolved a person.
        intent.putExtra(getString(R.string.EnviarPersona), persona.getId());
        startActivity(intent);
        finish();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, MenuPrincipal.class);
                intent.putExtra(getString(R.string.EnviarPersona), persona.getId());
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Binds Notificaciones rows to cards and owns the list it was given; updateData and removeItem
     * change that list and notify the RecyclerView so the rows stay in sync.
     */
    private class CardNotificaciones extends RecyclerView.Adapter<CardNotificaciones.NotificacionesViewHolder> {

        private final List<Notificaciones> notificacionesList;
        private final Activity activity;

        public CardNotificaciones(List<Notificaciones> notificacionesList, Activity activity) {
            this.notificacionesList = notificacionesList;
            this.activity = activity;
        }

        @Override
        public NotificacionesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemcard_notificaciones, parent, false);
            return new NotificacionesViewHolder(v);
        }

        /**
         * Changes rows in place through the list the adapter was given; notifyDataSetChanged then
         * rebinds every visible row.
         */
        public void updateData(List<Notificaciones> notificacionesList) {
            this.notificacionesList.clear();
            this.notificacionesList.addAll(notificacionesList);
            notifyDataSetChanged();
        }

        public void removeItem(int position) {
            notificacionesList.remove(position);
            // notifyItemRemoved lets later rows shift down with an animation instead of redrawing
            // the whole list.
            notifyItemRemoved(position);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(NotificacionesViewHolder holder, int position) {
            final Notificaciones notificaciones = notificacionesList.get(position);

            // Each bind runs an update that has no WHERE clause, so binding any single row sets
            // estadonotificacion to 0 on every Notificaciones row; a failure is printed and
            // binding continues.
            try {
                String query = "update Notificaciones set estadonotificacion=0 ";
                Notificaciones.executeQuery(query);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.TextViewTitulo.setText("Título : " + notificaciones.getTitulo());
            holder.TextViewDescripcion.setText("Detalle Mensaje: \n" + notificaciones.getDescripcion());
            // Style 3 of SacarFechaEstilo formats the notification date.
            holder.TextViewFecha.setText("Fecha :  " + constantes.SacarFechaEstilo(notificaciones.getFecha(), 3));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(DetalleNotificaciones.this, MenuPrincipal.class);
                    intent.putExtra(getString(R.string.EnviarPersona), persona.getId());
                    // Putting the object itself as an extra requires Notificaciones to be
                    // Serializable or Parcelable.
                    intent.putExtra(getString(R.string.EnviarNoti), notificaciones);
                    // The notification's platform is sent as the EnviarEvento value that
                    // MenuPrincipal receives.
                    intent.putExtra(getString(R.string.EnviarEvento),notificaciones.getPlataforma());
                    startActivity(intent);
                    finish();

                }
            });

        }

        @Override
        public int getItemCount() {
            return notificacionesList.size();
        }


        /**
         * Looks up the three text views once per inflated card, so rebinding a recycled card does
         * not call findViewById again.
         */
        public class NotificacionesViewHolder extends RecyclerView.ViewHolder {
            private final TextView TextViewDescripcion;
            private final TextView TextViewTitulo;
            private final TextView TextViewFecha;

            public NotificacionesViewHolder(View v) {
                super(v);
                TextViewDescripcion = (TextView) v.findViewById(R.id.TextView_Descripcion);
                TextViewTitulo = (TextView) v.findViewById(R.id.TextView_Titulo);
                TextViewFecha = (TextView) v.findViewById(R.id.TextView_Fecha);
            }
        }
    }
}
