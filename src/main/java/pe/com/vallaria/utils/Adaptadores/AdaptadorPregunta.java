/*
 * Shows each Pregunta of a simulacro as a row with its number and up to five radio-button
 * alternatives, and keeps the chosen letter in storage through ConexionBd. On every getView the
 * stored RespuestaSimulacro for the pair of simulacro id and question id is read back to decide
 * which button is checked. The simulacro's total of alternatives hides the unused buttons.
 * Clicking an alternative updates the stored answer if one exists or saves a new one, then
 * notifies the adapter so rows redraw from storage. The field rp is shared by getView and every
 * click listener, and each one overwrites it with its latest lookup.
 */
package pe.com.vallaria.utils.Adaptadores;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.beans.Pregunta;
import pe.com.vallaria.beans.RespuestaSimulacro;
import pe.com.vallaria.beans.Simulacro;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;

public class AdaptadorPregunta extends  BaseAdapter {

    private final Context context;
    List<Pregunta> itemPregunta;
    Simulacro simulacro;
    private LayoutInflater layoutInflater=null;
    LinearLayout ln;
    RespuestaSimulacro rp=null;
    private Constantes constantes;
    private ConexionBd conexionBd;
    Persona persona;

    /**
     * Takes an Activity because both ConexionBd and Constantes are built from it; persona supplies
     * the student id that goes into every answer written from the listeners.
     */
    public AdaptadorPregunta(Activity context, List<Pregunta> lista, Simulacro simulacro, Persona persona) {
        super();
        this.context = context;
        this.itemPregunta = lista;
        this.simulacro=simulacro;
        this.constantes = new Constantes(context);
        this.conexionBd=new ConexionBd(context);
        this.persona=persona;
        layoutInflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        notifyDataSetChanged();
    }
    public int getCount() {
        return itemPregunta.size();
    }

    public Object getItem(int position) {
        return itemPregunta.get(position);
    }

    public long getItemId(int position) {
        // Row ids are the question ids, the same ids used as keys when answers are looked up and
        // stored.
        return itemPregunta.get(position).getId();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return -1;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final CompleteListViewHolder viewHolder;
        // The CompleteListViewHolder is kept in the view's tag, so the findViewById lookups run
        // only once for each inflated view and are skipped when a row is recycled.
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.item_pregunta, null);

            viewHolder = new CompleteListViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CompleteListViewHolder) convertView.getTag();
        }

        // The number shown is the question id plus a dot, not the list position; for example, id
        // 12 shows "12." even in the first row.
        int idpregunta=itemPregunta.get(position).getId();
            String alternativaa = itemPregunta.get(position).alternativa1;
            String alternativab = itemPregunta.get(position).alternativa2;
            String alternativac = itemPregunta.get(position).alternativa3;
            String alternativad = itemPregunta.get(position).alternativa4;
            String alternativae = itemPregunta.get(position).alternativa5;
            viewHolder.numeroPregunta.setText(idpregunta+".");
            viewHolder.a.setText(alternativaa);
            viewHolder.b.setText(alternativab);
            viewHolder.c.setText(alternativac);
            viewHolder.d.setText(alternativad);
            viewHolder.e.setText(alternativae);
            // One storage lookup is made for each drawn row, and its result decides the checked
            // state set below.
            rp=conexionBd.respuestaSimulacro(simulacro.getIdsimulacro(),itemPregunta.get(position).getId());

        // With no stored answer all five buttons are cleared, because a recycled row may still
        // show the choice made on another question.
        if(rp==null){
            viewHolder.a.setChecked(false);
            viewHolder.b.setChecked(false);
            viewHolder.c.setChecked(false);
            viewHolder.d.setChecked(false);
            viewHolder.e.setChecked(false);
        } else{
            // Stored answers are the letters A to E; any other value matches no case and leaves
            // the buttons as they are.
            switch (rp.getRespuesta()){
                case "A":
                    viewHolder.a.setChecked(true);
                    break;
                case "B":
                    viewHolder.b.setChecked(true);
                    break;
                case "C":
                    viewHolder.c.setChecked(true);
                    break;
                case "D":
                    viewHolder.d.setChecked(true);
                    break;
                case "E":
                    viewHolder.e.setChecked(true);
                    break;
            }
        }

        // The total says how many buttons, counted from a, stay visible. With 3, d and e are
        // hidden; with 5 or any value outside 1 to 4, nothing is hidden here.
        switch (simulacro.getTotalAlternativa()){
                case 1:
                    viewHolder.b.setVisibility(View.GONE);
                    viewHolder.c.setVisibility(View.GONE);
                    viewHolder.d.setVisibility(View.GONE);
                    viewHolder.e.setVisibility(View.GONE);
                    break;
                case 2:
                    viewHolder.c.setVisibility(View.GONE);
                    viewHolder.d.setVisibility(View.GONE);
                    viewHolder.e.setVisibility(View.GONE);
                    break;
                case 3:
                    viewHolder.d.setVisibility(View.GONE);
                    viewHolder.e.setVisibility(View.GONE);
                    break;
                case 4:
                    viewHolder.e.setVisibility(View.GONE);
                    break;
            }

        // Tapping the question number clears its stored answer
        viewHolder.numeroPregunta.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons are unchecked directly, so the row changes at once without waiting
                // for a redraw from storage.
                viewHolder.a.setChecked(false);
                viewHolder.b.setChecked(false);
                viewHolder.c.setChecked(false);
                viewHolder.d.setChecked(false);
                viewHolder.e.setChecked(false);
                RespuestaSimulacro respuestaSimulacro =new RespuestaSimulacro(simulacro.getIdsimulacro(),persona.getIdalum(),itemPregunta.get(position).getId(),"A");
                conexionBd.eliminarRespuesta(respuestaSimulacro);
            }
        }));

        // Each alternative builds an answer with its own letter, then checks storage for this
        // simulacro and question. If an answer is stored it is replaced through
        // modificarRespuesta, otherwise save() adds a new one. For example, tapping C after A was
        // stored calls modificarRespuesta with "C", while tapping C on an unanswered question
        // calls save().
        viewHolder.a.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RespuestaSimulacro respuestaSimulacro =new RespuestaSimulacro(simulacro.getIdsimulacro(),persona.getIdalum(),itemPregunta.get(position).getId(),"A");
                rp=conexionBd.respuestaSimulacro(simulacro.getIdsimulacro(),itemPregunta.get(position).getId());

                if (rp!= null) {
                    conexionBd.modificarRespuesta(respuestaSimulacro);
                }
                else
                    respuestaSimulacro.save();
                // The redraw makes getView read the answer back from storage, so the checked
                // button reflects what was written rather than only the tap.
                notifyDataSetChanged();
            }
        }));
        // Same update-or-save flow as button a, with the letter "B".
        viewHolder.b.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                RespuestaSimulacro respuestaSimulacro =new RespuestaSimulacro(simulacro.getIdsimulacro(),persona.getIdalum(),itemPregunta.get(position).getId(),"B");
                rp=conexionBd.respuestaSimulacro(simulacro.getIdsimulacro(),itemPregunta.get(position).getId());

                    if (rp != null) {

                        conexionBd.modificarRespuesta(respuestaSimulacro);
                    }
                    else
                    respuestaSimulacro.save();

                    notifyDataSetChanged();


            }
        }));
        // Same update-or-save flow as button a, with the letter "C".
        viewHolder.c.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RespuestaSimulacro respuestaSimulacro =new RespuestaSimulacro(simulacro.getIdsimulacro(),persona.getIdalum(),itemPregunta.get(position).getId(),"C");
                rp=conexionBd.respuestaSimulacro(simulacro.getIdsimulacro(),itemPregunta.get(position).getId());


                if (rp != null) {
                    conexionBd.modificarRespuesta(respuestaSimulacro);
                }
                else
                    respuestaSimulacro.save();

                notifyDataSetChanged();
            }
        }));
        // Same update-or-save flow as button a, with the letter "D".
        viewHolder.d.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                RespuestaSimulacro respuestaSimulacro =new RespuestaSimulacro(simulacro.getIdsimulacro(),persona.getIdalum(),itemPregunta.get(position).getId(),"D");
                rp=conexionBd.respuestaSimulacro(simulacro.getIdsimulacro(),itemPregunta.get(position).getId());

                    if (rp != null) {
                        conexionBd.modificarRespuesta(respuestaSimulacro);
                    }

                    else
                        respuestaSimulacro.save();

                notifyDataSetChanged();
            }
        }));
        // Same update-or-save flow as button a, with the letter "E".
        viewHolder.e.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                RespuestaSimulacro respuestaSimulacro =new RespuestaSimulacro(simulacro.getIdsimulacro(),persona.getIdalum(),itemPregunta.get(position).getId(),"E");
                rp=conexionBd.respuestaSimulacro(simulacro.getIdsimulacro(),itemPregunta.get(position).getId());

                if (rp != null) {
                    conexionBd.modificarRespuesta(respuestaSimulacro);
                }
                else
                    respuestaSimulacro.save();
                notifyDataSetChanged();
            }
        }));

        return convertView;
    }
    /**
     * Holds the number label, radio group and five answer buttons of one inflated item_pregunta
     * row, found once by id in the constructor.
     */
    class  CompleteListViewHolder {
        public TextView idPreguntas;
        public TextView numeroPregunta;
        public RadioGroup rg;
        public RadioButton a;
        public RadioButton b;
        public RadioButton c;
        public RadioButton d;
        public RadioButton e;
        public LinearLayout lm;

        public CompleteListViewHolder(View base) {
            this.numeroPregunta = (TextView) base.findViewById(R.id.numeroPregunta);
            this.rg = (RadioGroup) base.findViewById(R.id.group1);
            this.a = (RadioButton) base.findViewById(R.id.rptA);
            this.b = (RadioButton) base.findViewById(R.id.rptB);
            this.c = (RadioButton) base.findViewById(R.id.rptC);
            this.d = (RadioButton) base.findViewById(R.id.rptD);
            this.e = (RadioButton) base.findViewById(R.id.rptE);
        }


    }




}
