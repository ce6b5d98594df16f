/*
 * Shows a list of multiple-choice questions, each row holding a RadioGroup of five options. The
 * answers live in the adapter, not in the views: the listener set in onBindViewHolder writes each
 * change into marcadas, and the next bind of the same question reads it back, so scrolling and
 * recycling neither lose nor move a choice. Answers last only as long as this adapter instance.
 */
package pe.com.vallaria.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.util.SparseIntArray;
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
 * Adapter that lists questions by number; the option checked for each question is kept here by
 * question id and shown again when its row is bound.
 */
public class CardPregunta extends RecyclerView.Adapter<CardPregunta.PuntajeViewHolder> {
    private List<Pregunta> preguntaList;
    private Activity activity;
    private Constantes constantes;
    private ConexionBd conexionBd;
    /**
     * Maps question id to the view id of the checked RadioButton; a question never answered has no
     * key.
     */
    private final SparseIntArray marcadas = new SparseIntArray();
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
        // The number shown is the question's id, not its position in the list.
        holder.numeroPregunta.setText(String.valueOf(pregunta.getId()));
        // The listener is dropped while the row takes its own question's option (-1: none).
        holder.rg.setOnCheckedChangeListener(null);
        // RadioGroup.check fires the attached listener, and the previous bind's listener captured
        // the old question, so without the removal above this call would overwrite that old
        // question's stored answer with this one's (or with -1).
        holder.rg.check(marcadas.get(pregunta.getId(), -1));
        // The new listener captures this row's pregunta, so a change is stored under the question
        // bound now. Example: if the row that showed question 4 is reused for question 9, tapping
        // rptB stores R.id.rptB under key 9 and leaves key 4 unchanged.
        holder.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                marcadas.put(pregunta.getId(), checkedId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return preguntaList.size();
    }

    public class PuntajeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lm;
        public TextView numeroPregunta, idPreguntas;
        public RadioGroup rg;
        public RadioButton a, b, c, d, e;

        public PuntajeViewHolder(View itemView) {
            super(itemView);

            numeroPregunta = (TextView) itemView.findViewById(R.id.numeroPregunta);
            // The checked option is kept by the adapter, so a recycled view shows its own question's.
            rg = (RadioGroup) itemView.findViewById(R.id.group1);
            a = (RadioButton) itemView.findViewById(R.id.rptA);
            b = (RadioButton) itemView.findViewById(R.id.rptB);
            c = (RadioButton) itemView.findViewById(R.id.rptC);
            d = (RadioButton) itemView.findViewById(R.id.rptD);
            e = (RadioButton) itemView.findViewById(R.id.rptE);
        }
    }
}
