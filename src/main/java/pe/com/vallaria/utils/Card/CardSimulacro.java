/*
 * Lists simulations that can be sat, one item_simulacro_rendir card per Simulacro. For each bound
 * row it asks ConexionBd for the simulation's question count and subject text, so every bind runs
 * those calls on the UI thread. Tapping the card opens rendir_simulacro with the simulation id
 * passed as a string extra.
 */
package pe.com.vallaria.utils.Card;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.activity.detalle_activity.rendir_simulacro;
import pe.com.vallaria.beans.Simulacro;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;

public class CardSimulacro extends RecyclerView.Adapter<CardSimulacro.PuntajeViewHolder> {
    private List<Simulacro> simulacroList;
    private Activity activity;
    private Constantes constantes;
/**
 * Used at bind time to fetch each row's question total and subject text.
 */
private ConexionBd conexionBd;
    public CardSimulacro(List<Simulacro> simulacroList, Activity activity) {
        this.simulacroList = simulacroList;
        this.activity = activity;
        constantes = new Constantes(activity);
        conexionBd=new ConexionBd(activity);
        notifyDataSetChanged();
    }

    @Override
    public PuntajeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_simulacro_rendir, parent, false);

        return new PuntajeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PuntajeViewHolder holder, final int position) {
        final Simulacro simulacro = simulacroList.get(position);

        holder.TextView_DetalleSimulacro.setText(simulacro.getDescripcion());
        // The date is shown as stored, with no formatting step.
        holder.TextView_Fecha.setText(simulacro.getFecha());
        // totalPreguntasSimulacro gets the id as a String, while Asignaturas below takes it
        // unconverted.
        int total=conexionBd.totalPreguntasSimulacro(String.valueOf(simulacro.getIdsimulacro()));
        String asignatura=conexionBd.Asignaturas(simulacro.getIdsimulacro());
        holder.TextView_Asignaturas.setText(asignatura);
        holder.TextView_TotalPreguntas.setText(String.valueOf(total));

        // The listener is replaced on every bind and captures the simulacro bound now, so a
        // recycled card opens its current simulation.
        holder.cvSimulacro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, rendir_simulacro.class);
                // The id goes in as a String under "idSimulacro", so the receiving activity must
                // read it with getStringExtra, not as an int.
                intent.putExtra("idSimulacro",String.valueOf(simulacro.getIdsimulacro()));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return simulacroList.size();
    }

    public class PuntajeViewHolder extends RecyclerView.ViewHolder {
        private CardView cvSimulacro;
        private TextView TextView_DetalleSimulacro, TextView_Fecha, TextView_TotalPreguntas, TextView_Asignaturas;

        public PuntajeViewHolder(View itemView) {
            super(itemView);
            cvSimulacro = (CardView) itemView.findViewById(R.id.cvSimulacro);
            TextView_DetalleSimulacro = (TextView) itemView.findViewById(R.id.TextView_DetalleSimulacro);
            TextView_Fecha = (TextView) itemView.findViewById(R.id.TextView_Fecha);
            TextView_TotalPreguntas = (TextView) itemView.findViewById(R.id.TextView_TotalPreguntas);
            TextView_Asignaturas = (TextView) itemView.findViewById(R.id.TextView_Asignaturas);
        }
    }
}
