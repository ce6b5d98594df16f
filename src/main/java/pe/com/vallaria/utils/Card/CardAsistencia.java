/*
 * Fills a RecyclerView with attendance records, one item_asistencia row per Asistencia.
 * onCreateViewHolder inflates the row and the holder looks up its three text views once;
 * onBindViewHolder then writes the upper-cased reason and shows either the time or the
 * justification, depending on the record's state code. The list given to the constructor is kept
 * by reference, so getItemCount follows later changes to that same list.
 */
package pe.com.vallaria.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Asistencia;
import pe.com.vallaria.services.Constantes;

public class CardAsistencia extends RecyclerView.Adapter<CardAsistencia.AsistenciaViewHolder> {
    private List<Asistencia> asistenciaList;
    private Activity activity;
    private Constantes constantes;

    public CardAsistencia(List<Asistencia> asistenciaList, Activity activity) {
        this.asistenciaList = asistenciaList;
        this.activity = activity;
        constantes = new Constantes(activity);
        notifyDataSetChanged();
    }

    @Override
    public AsistenciaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_asistencia, parent, false);

        return new AsistenciaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AsistenciaViewHolder holder, final int position) {
        final Asistencia asistencia = asistenciaList.get(position);

        holder.tvMensaje.setText(asistencia.getMotivoasistencia().toUpperCase());

        // The state string is parsed as an integer, so it must hold digits, or
        // NumberFormatException is thrown. State 3 hides the time and shows the justification; any
        // other state, e.g. 1, shows the time instead. Both branches set the visibility of both
        // views, so a recycled row never keeps the previous record's layout.
        if (Integer.parseInt(asistencia.getEstadoasistencia()) != 3) {
            holder.tvHora.setVisibility(View.VISIBLE);
            holder.tvHora.setText(asistencia.getHoram());
            holder.tvJustificacion.setVisibility(View.GONE);
        } else {
            holder.tvHora.setVisibility(View.GONE);
            holder.tvJustificacion.setVisibility(View.VISIBLE);
            if (asistencia.getJustificacion() != null) {
                holder.tvJustificacion.setText(asistencia.getJustificacion().toUpperCase());
            } else {
                holder.tvJustificacion.setText("NO JUSTIFICO SU INASISTENCIA");
            }
        }
    }

    @Override
    public int getItemCount() {
        return asistenciaList.size();
    }

    public class AsistenciaViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHora, tvMensaje, tvJustificacion;

        public AsistenciaViewHolder(View itemView) {
            super(itemView);

            tvHora = (TextView) itemView.findViewById(R.id.tvHora);
            tvMensaje = (TextView) itemView.findViewById(R.id.tvMensaje);
            tvJustificacion = (TextView) itemView.findViewById(R.id.tvJustificacion);
        }
    }
}
