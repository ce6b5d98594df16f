/*
 * Lists simulation-exam scores, one itemcard_simulacroscima row per Puntaje. Binding fills the
 * date, merit positions, score and percentage through formatted string resources, then splits on
 * the exam's reason text. When the reason is exactly "Rindio Examen", the row shows a detail area;
 * tapping it stores the score id in shared preferences and opens DetallePunatjeArea. Any other
 * reason shows a not-taken message and hides that area. Constantes supplies the date formatting
 * and the color lookup.
 */
package pe.com.vallaria.utils.Card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.activity.detalle_activity.DetallePunatjeArea;
import pe.com.vallaria.beans.Puntaje;
import pe.com.vallaria.services.Constantes;

public class CardPuntaje_Preu extends RecyclerView.Adapter<CardPuntaje_Preu.PuntajeViewHolder> {
    private List<Puntaje> puntajeList;
    private Activity activity;
    private Constantes constantes;

    public CardPuntaje_Preu(List<Puntaje> puntajeList, Activity activity) {
        this.puntajeList = puntajeList;
        this.activity = activity;
        constantes = new Constantes(activity);
        notifyDataSetChanged();
    }

    @Override
    public PuntajeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.itemcard_simulacroscima, parent, false);

        return new PuntajeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PuntajeViewHolder holder, final int position) {
        final Puntaje puntaje = puntajeList.get(position);

        // formatoFecha from Constantes turns the stored date into the text shown.
        holder.tvFecha.setText(constantes.formatoFecha(puntaje.getFecha()));
        // Each getString call fills the resource's format placeholder with the value, so the
        // value's type must suit that format.
        holder.tvMCarrera.setText(activity.getString(R.string.TextView_PuestoCarrera, puntaje.getMerito1()));
        holder.tvMGeneral.setText(activity.getString(R.string.TextView_PuestoGeneral, puntaje.getMeritogeneral()));
        holder.tvPuntaje.setText(activity.getString(R.string.TextView_Puntaje, puntaje.getPuntaje()));
        holder.tvPorcentaje.setText(activity.getString(R.string.TextView_Porcentaje, puntaje.getPorcentaje()));
        holder.tvSimulacro.setText(puntaje.getDescripcion());

        // compareTo returning 0 is an exact, case-sensitive match; "rindio examen" or text with a
        // trailing space takes the else branch.
        if (puntaje.getMotivoexam().compareTo("Rindio Examen") == 0) {
            holder.tvMensaje.setText("DETALLE DEL SIMULACRO");
            holder.llDetalle.setVisibility(View.VISIBLE);
            holder.llSimulacro.setBackground(null);
            // A new listener is attached on every bind, so it captures the puntaje of the row
            // being bound and not one from an earlier bind of this view.
            holder.llDetalle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preferences file is named by the app_name string. apply writes the id
                    // under Item_Simulacro without blocking, and the same id also travels in the
                    // Intent under EnviarPuntaje.
                    SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name),
                            Context.MODE_PRIVATE);

                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong(activity.getString(R.string.Item_Simulacro), puntaje.getId());
                        editor.apply();
                    }

                    Intent intent = new Intent(activity, DetallePunatjeArea.class);
                    intent.putExtra(activity.getString(R.string.EnviarPuntaje), puntaje.getId());
                    // min and max are sent as the string "0"; Card_Control_Preu sends its prmin
                    // and prmax under the same keys, also as strings.
                    intent.putExtra("min", "0");
                    intent.putExtra("max", "0");
                    activity.startActivity(intent);
                }
            });
        } else {
            // The detail area hides below, so this message is the only hint the row gives.
            holder.tvMensaje.setText("USTED NO RINDIO EL SIMULACRO");
            // The white background is set only in this branch; the taken branch clears it for
            // recycled rows. The old click listener stays on the hidden llDetalle.
            holder.llSimulacro.setBackgroundColor(constantes.getColorWrapper(R.color.Blanco));
            holder.llDetalle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return puntajeList.size();
    }

    public class PuntajeViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llDetalle, llSimulacro;
        private TextView tvSimulacro, tvFecha, tvMGeneral, tvMCarrera, tvPuntaje, tvPorcentaje, tvMensaje;

        public PuntajeViewHolder(View itemView) {
            super(itemView);

            llDetalle = (LinearLayout) itemView.findViewById(R.id.llDetalle);
            llSimulacro = (LinearLayout) itemView.findViewById(R.id.llSimulacro);
            tvSimulacro = (TextView) itemView.findViewById(R.id.tvSimulacro);
            tvFecha = (TextView) itemView.findViewById(R.id.tvFecha);
            tvMGeneral = (TextView) itemView.findViewById(R.id.tvMGeneral);
            tvMCarrera = (TextView) itemView.findViewById(R.id.tvMCarrera);
            tvPuntaje = (TextView) itemView.findViewById(R.id.tvPuntaje);
            tvPorcentaje = (TextView) itemView.findViewById(R.id.tvPorcentaje);
            tvMensaje = (TextView) itemView.findViewById(R.id.tvMensaje);
        }
    }
}
