package pe.com.vallaria.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Pregunta;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;

/**
 * Adapter that lists questions by number; the radio buttons are looked up but never bound or read
 * here.
 */
public class CardPregunta extends RecyclerView.Adapter<CardPregunta.PuntajeViewHolder> {
    private List<Pregunta> preguntaList;
    private Activity activity;
    private Constantes constantes;
    private ConexionBd conexionBd;
    public CardPregunta(List<Pregunta> preguntaList, Activity activity) {
        this.preguntaList = preguntaList;
        this.activity = activity;
        constantes = new Constantes(activity);
        conexionBd = new ConexionBd(activity);
        notifyDataSetChanged();
    }

    @Override
    public PuntajeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_pregunta, parent, false);

        return new PuntajeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PuntajeViewHolder holder, final int position) {
        final Pregunta pregunta = preguntaList.get(position);
        // String.valueOf keeps setText from treating an int id as a string resource id.
        holder.numeroPregunta.setText(String.valueOf(pregunta.getId()));
    }

    @Override
    public int getItemCount() {
        return preguntaList.size();
    }

    public class PuntajeViewHolder extends RecyclerView.ViewHolder {
        /**
         * lm and idPreguntas are never assigned, so they stay null.
         */
        public LinearLayout lm;
        public TextView numeroPregunta, idPreguntas;
        public RadioGroup rg;
        public RadioButton a, b, c, d, e;

        public PuntajeViewHolder(View itemView) {
            super(itemView);

            numeroPregunta = (TextView) itemView.findViewById(R.id.numeroPregunta);
            // Selected answers live only in the recycled views, so a checked option can show up on
            // another question after scrolling.
            rg = (RadioGroup) itemView.findViewById(R.id.group1);
            a = (RadioButton) itemView.findViewById(R.id.rptA);
            b = (RadioButton) itemView.findViewById(R.id.rptB);
            c = (RadioButton) itemView.findViewById(R.id.rptC);
            d = (RadioButton) itemView.findViewById(R.id.rptD);
            e = (RadioButton) itemView.findViewById(R.id.rptE);
        }
    }
}
