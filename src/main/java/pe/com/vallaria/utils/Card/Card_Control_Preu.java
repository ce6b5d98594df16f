/*
 * Lists per-area control-exam scores (Puntajeporarea) in item_puntajearea_preu rows that show
 * subject, date, right, wrong and blank counts and the grade. A grade that parses to exactly
 * 100000 hides the grade area, shows the not-taken message and removes the row's click. Any other
 * grade makes the row tappable: the tap stores the score id in shared preferences and opens
 * DetalleSimulacro. The Intent carries the simulation id, prmin and prmax as strings, and an extra
 * message string.
 */
package pe.com.vallaria.utils.Card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.activity.detalle_activity.DetalleSimulacro;
import pe.com.vallaria.beans.Puntajeporarea;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;

public class Card_Control_Preu extends RecyclerView.Adapter<Card_Control_Preu.PuntajeViewHolder> {
    private List<Puntajeporarea> puntajeList;
    private Activity activity;
    private ConexionBd conexionBd;
    private Constantes constantes;

    public Card_Control_Preu(List<Puntajeporarea> puntajeList, Activity activity) {
        this.puntajeList = puntajeList;
        this.activity = activity;
        conexionBd = new ConexionBd(activity);
        constantes = conexionBd.getConstantes();
        notifyDataSetChanged();
    }

    @Override
    public PuntajeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_puntajearea_preu, parent, false);

        return new PuntajeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PuntajeViewHolder holder, final int position) {
        final Puntajeporarea puntaje = puntajeList.get(position);

        holder.tvAsignatura.setText(puntaje.getDescripcion());
        holder.tvFecha.setText(constantes.formatoFecha(puntaje.getFecha()));
        holder.tvBuenas.setText(String.valueOf(puntaje.getBuenas()));
        holder.tvMalas.setText(String.valueOf(puntaje.getMalas()));
        holder.tvBlanco.setText(String.valueOf(puntaje.getSincontestar()));
        // getNota is shown as text here and parsed with Double.parseDouble below, so it must hold
        // numeric text. "100000", "100000.0" and "1e5" all compare equal to 100000.
        holder.tvNota.setText(String.valueOf(puntaje.getNota()));

        // Example: a grade of "15.5" parses to 15.5, which differs from 100000, so the grade area
        // shows and the row gets a click listener.
        if (Double.parseDouble(puntaje.getNota()) != 100000) {
            holder.llNota.setVisibility(View.VISIBLE);
            holder.tvMensaje.setText("Su nota obtenida es:  ");
            // The listener is set only for taken rows; the else branch clears it for recycled rows.
            holder.llSimulacro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name),
                            Context.MODE_PRIVATE);

                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        // The preference key here is EnviarPuntaje, holding the score id. The
                        // Intent's EnviarPuntaje extra below carries the simulation id instead,
                        // and the other two score adapters store under Item_Simulacro.
                        editor.putLong(activity.getString(R.string.EnviarPuntaje), puntaje.getId());
                        editor.apply();
                    }

                    Intent intent = new Intent(activity, DetalleSimulacro.class);
                    // The min and max bounds travel as strings, matching the string "0" values
                    // CardPuntaje_Preu sends under the same keys.
                    intent.putExtra("min", String.valueOf(puntaje.getPrmin()));
                    intent.putExtra("max", String.valueOf(puntaje.getPrmax()));
                    intent.putExtra(activity.getString(R.string.EnviarPuntaje), puntaje.getIdsimulacro());
                    // EnviarAdicionales carries the text of the MensajeDD string resource, not its
                    // id.
                    intent.putExtra(activity.getString(R.string.EnviarAdicionales), activity.getString(R.string.MensajeDD));
                    activity.startActivity(intent);
                }
            });
        } else {
            holder.llNota.setVisibility(View.GONE);
            holder.tvMensaje.setText("Usted no ha rendido este control");
            holder.llSimulacro.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return puntajeList.size();
    }

    public class PuntajeViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llNota, llRespuestas;
        private LinearLayoutCompat llSimulacro;
        private TextView tvAsignatura, tvFecha, tvBuenas, tvMalas, tvBlanco, tvNota, tvMensaje;

        public PuntajeViewHolder(View itemView) {
            super(itemView);

            llNota = (LinearLayout) itemView.findViewById(R.id.llNota);
            llRespuestas = (LinearLayout) itemView.findViewById(R.id.llRespuestas);
            llSimulacro = (LinearLayoutCompat) itemView.findViewById(R.id.llSimulacro);
            tvAsignatura = (TextView) itemView.findViewById(R.id.tvAsignatura);
            tvFecha = (TextView) itemView.findViewById(R.id.tvFecha);
            tvBuenas = (TextView) itemView.findViewById(R.id.tvBuenas);
            tvMalas = (TextView) itemView.findViewById(R.id.tvMalas);
            tvBlanco = (TextView) itemView.findViewById(R.id.tvBlanco);
            tvNota = (TextView) itemView.findViewById(R.id.tvNota);
            tvMensaje = (TextView) itemView.findViewById(R.id.tvMensaje);
        }
    }
}
