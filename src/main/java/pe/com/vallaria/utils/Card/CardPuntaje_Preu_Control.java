/*
 * Lists control-exam scores in itemcard_simulacroscima_control rows, with Constantes obtained from
 * the ConexionBd it builds. Binding sets the date, score and description, blanks the course name,
 * then splits on the exam's reason text. A taken exam shows a detail link and colors the card by
 * exam modality; any other reason shows the reason view on a white background. Tapping the link
 * stores the score id in shared preferences and opens DetallePunatjeArea with that id.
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
import android.widget.TextView;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.activity.detalle_activity.DetallePunatjeArea;
import pe.com.vallaria.beans.Puntaje;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;

public class CardPuntaje_Preu_Control extends RecyclerView.Adapter<CardPuntaje_Preu_Control.PuntajeViewHolder> {
    private List<Puntaje> puntajeList;
    private Activity activity;
    private Constantes constantes;
    private ConexionBd conexionBd;

    public CardPuntaje_Preu_Control(List<Puntaje> puntajeList, Activity activity) {
        this.puntajeList = puntajeList;
        this.activity = activity;
        conexionBd = new ConexionBd(activity);
        constantes = conexionBd.getConstantes();
        notifyDataSetChanged();
    }

    @Override
    public PuntajeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.itemcard_simulacroscima_control, parent, false);

        return new PuntajeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PuntajeViewHolder holder, final int position) {
        final Puntaje puntaje = puntajeList.get(position);
        // The raw date is placed into the TextView_Fecha format as is, without the formatoFecha
        // step CardPuntaje_Preu uses.
        holder.TextViewFecha.setText(activity.getString(R.string.TextView_Fecha,puntaje.getFecha()));
        holder.TextViewPuntaje.setText(activity.getString(R.string.TextView_Puntaje, puntaje.getPuntaje()));
        holder.TextViewDetalleSimulacro.setText(puntaje.getDescripcion());
        // The course name is blanked on every bind, so no text from the layout or a previous row
        // shows.
        holder.TextViewNombreCurso.setText("");
        // This is the same exact, case-sensitive match on "Rindio Examen" as in CardPuntaje_Preu.
        if (puntaje.getMotivoexam().compareTo("Rindio Examen") == 0) {
            holder.TextViewDetalle.setVisibility(View.VISIBLE);
            // Each branch sets the visibility of both views, so the detail link and the reason
            // view never show at the same time.
            holder.TextViewMotivoExam.setVisibility(View.GONE);
            // The listener captures this bind's puntaje. Unlike CardPuntaje_Preu, it sends no min
            // or max extras.
            holder.TextViewDetalle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences preferences = activity.getSharedPreferences(activity.getString(R.string.app_name),
                            Context.MODE_PRIVATE);

                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong(activity.getString(R.string.Item_Simulacro), puntaje.getId());
                        editor.apply();
                    }

                    Intent intent = new Intent(activity, DetallePunatjeArea.class);
                    intent.putExtra(activity.getString(R.string.EnviarPuntaje), puntaje.getId());
                    activity.startActivity(intent);
                }
            });


            // Modality ids 10 and 12 share a fixed cyan background and the label "Detalles". Any
            // other modality, e.g. 11, uses the color stored on the score and the
            // TextView_DetalleSimulacro label.
            switch (puntaje.getIdmodalidadexamen()){
                case 10:
                case 12:
                    holder.LinearLayoutCompatsimulacros.setBackgroundColor(constantes.getColorWrapper(R.color.md_cyan_500));
                    holder.TextViewDetalle.setText("Detalles");
                    break;
                default:
                    // setBackgroundColor takes a packed ARGB int, so getIdcolor must already be a
                    // color value, not a color resource id.
                    holder.LinearLayoutCompatsimulacros.setBackgroundColor(puntaje.getIdcolor());
                    holder.TextViewDetalle.setText(activity.getString(R.string.TextView_DetalleSimulacro));
                    break;
            }

        } else {
            // A GONE view receives no clicks, so the listener left by an earlier taken-exam bind
            // cannot fire on this row.
            holder.TextViewDetalle.setVisibility(View.GONE);
            holder.TextViewMotivoExam.setVisibility(View.VISIBLE);
            // The white background also replaces the modality color when a recycled row moves from
            // a taken exam to one not taken.
            holder.LinearLayoutCompatsimulacros.setBackgroundColor(constantes.getColorWrapper(R.color.Blanco));
        }
    }

    @Override
    public int getItemCount() {
        return puntajeList.size();
    }

    public class PuntajeViewHolder extends RecyclerView.ViewHolder {
        private LinearLayoutCompat LinearLayoutCompatsimulacros;
        private TextView TextViewMotivoExam, TextViewDetalle, TextViewNombreCurso, TextViewPuntaje, TextViewFecha, TextViewDetalleSimulacro;

        public PuntajeViewHolder(View itemView) {
            super(itemView);
            LinearLayoutCompatsimulacros = (LinearLayoutCompat) itemView.findViewById(R.id.LinearLayoutCompat_simulacros);
            TextViewMotivoExam = (TextView) itemView.findViewById(R.id.TextView_MotivoExam);
            TextViewDetalle = (TextView) itemView.findViewById(R.id.TextView_Detalle);
            TextViewNombreCurso = (TextView) itemView.findViewById(R.id.TextView_NombreCurso);
            TextViewPuntaje = (TextView) itemView.findViewById(R.id.TextView_Puntaje);
            TextViewFecha = (TextView) itemView.findViewById(R.id.TextView_Fecha);
            TextViewDetalleSimulacro = (TextView) itemView.findViewById(R.id.TextView_DetalleSimulacro);
        }
    }
}
