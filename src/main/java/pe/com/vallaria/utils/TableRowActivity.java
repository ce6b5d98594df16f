/*
 * Builds rows for a TableLayout given by the caller: header and data rows for a merit ranking, and
 * for per-subject scores of a mock exam. Each method inflates a layout, fills its TextViews and
 * appends the view to the table. Rows therefore appear in call order, and a header method should
 * run before its matching data rows. In subject rows, tapping the subject cell stores the score's
 * id in shared preferences and opens DetalleSimulacro with the exam id and the min and max values.
 */
package pe.com.vallaria.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import pe.com.vallaria.R;
import pe.com.vallaria.activity.detalle_activity.DetalleSimulacro;
import pe.com.vallaria.beans.Puestos;
import pe.com.vallaria.beans.Puntajeporarea;
import pe.com.vallaria.services.Constantes;

public class TableRowActivity {
    /**
     * Every row is appended to this table; the class never clears it.
     */
    private final TableLayout tabla;
    private final Constantes constantes;
    private final Resources rs;
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * The activity supplies the resources, the inflater and the color lookup through Constantes.
     * It is kept for the preferences and navigation used by click handlers.
     */
    public TableRowActivity(Activity actividad, TableLayout tabla){
        this.tabla=tabla;
        constantes = new Constantes(actividad);
        rs = actividad.getResources();
        this.activity = actividad;
        inflater = (LayoutInflater) actividad.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void agregarCabeceraMerito(){
        // The array needs at least three entries, used as name, career and score in that order.
        String[] arraycabecera = rs.getStringArray(R.array.cabecera_merito);
        /*Infla y añade una linea del tipo R.layout.item_merito*/
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.item_merito, null, true);
        TextView TextViewPuntajeArea = (TextView)view.findViewById(R.id.TextView_PuntajeArea);
        TextView TextViewCarrera = (TextView)view.findViewById(R.id.TextView_Carrera);
        TextView TextViewNombreCompleto = (TextView)view.findViewById(R.id.TextView_NombreCompleto);

        TextViewNombreCompleto.setText(arraycabecera[0]);
        TextViewNombreCompleto.setTextColor(Color.WHITE);
        TextViewNombreCompleto.setTypeface(null, Typeface.BOLD);
        TextViewNombreCompleto.setTextSize(14);

        TextViewCarrera.setText(arraycabecera[1]);
        TextViewCarrera.setTypeface(null, Typeface.BOLD);
        TextViewCarrera.setTextSize(14);
        TextViewCarrera.setTextColor(Color.WHITE);

        TextViewPuntajeArea.setText(arraycabecera[2]);
        TextViewPuntajeArea.setTypeface(null, Typeface.BOLD);
        TextViewPuntajeArea.setTextSize(14);
        TextViewPuntajeArea.setTextColor(Color.WHITE);

        // Only header rows get this background; data rows keep the layout's own.
        view.setBackgroundColor(constantes.getColorWrapper(R.color.colorAccent));
        /*Añade una fila a la lista de vistas*/
        tabla.addView(view);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void agregarMerito(Puestos puestos) {
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.item_merito, null, true);
        TextView TextViewPuntajeArea = (TextView) view.findViewById(R.id.TextView_PuntajeArea);
        TextView TextViewCarrera = (TextView) view.findViewById(R.id.TextView_Carrera);
        TextView TextViewNombreCompleto = (TextView) view.findViewById(R.id.TextView_NombreCompleto);

        // The score is text. parseDouble throws on null or non-numeric text, and then no row is
        // added.
        double puntaje = Double.parseDouble(puestos.getPuntaje());

        // Concatenating with "" turns a null value into the text "null" instead of throwing.
        TextViewNombreCompleto.setText(puestos.getNombrecompleto() + "");
        TextViewCarrera.setText(puestos.getNombespecialidad() + "");
        // Formatted with the default locale, so 15.5 shows as 15.500, or as 15,500 where the comma
        // is the decimal separator.
        TextViewPuntajeArea.setText(String.format("%.3f", puntaje));
        tabla.addView(view);
    }

    @SuppressLint("NewApi")
    public void agregarCabeceraPuntajearea() {
        // The array needs five entries. Index 0 labels the subject column and index 4 the score
        // column; they are assigned in reverse order below.
        String[] arraycabecera = rs.getStringArray(R.array.cabecera_detallesimulacro);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.item_puntajearea, null, true);
        TextView TextViewPuntajeArea = (TextView) view.findViewById(R.id.TextView_PuntajeArea);
        TextView TextViewPreguntaNoConntestada = (TextView) view.findViewById(R.id.TextView_PreguntaNoConntestada);
        TextView TextViewMalContestada = (TextView) view.findViewById(R.id.TextView_MalContestada);
        TextView TextViewPreguntaContestada = (TextView) view.findViewById(R.id.TextView_PreguntaContestada);
        TextView TextViewAsignatura = (TextView) view.findViewById(R.id.TextView_Asignatura);

        TextViewPuntajeArea.setText(arraycabecera[4]);
        TextViewPuntajeArea.setBackgroundResource(R.drawable.bordes2);
        TextViewPuntajeArea.setGravity(Gravity.CENTER);
        TextViewPuntajeArea.setTypeface(null, Typeface.BOLD);
        TextViewPuntajeArea.setTextSize(16);
        TextViewPuntajeArea.setTextColor(Color.WHITE);

        TextViewPreguntaNoConntestada.setText(arraycabecera[3]);
        TextViewPreguntaNoConntestada.setBackgroundResource(R.drawable.bordes2);
        TextViewPreguntaNoConntestada.setGravity(Gravity.CENTER);
        TextViewPreguntaNoConntestada.setTypeface(null, Typeface.BOLD);
        TextViewPreguntaNoConntestada.setTextSize(16);
        TextViewPreguntaNoConntestada.setTextColor(Color.WHITE);

        TextViewMalContestada.setText(arraycabecera[2]);
        TextViewMalContestada.setBackgroundResource(R.drawable.bordes2);
        TextViewMalContestada.setGravity(Gravity.CENTER);
        TextViewMalContestada.setTypeface(null, Typeface.BOLD);
        TextViewMalContestada.setTextSize(16);
        TextViewMalContestada.setTextColor(Color.WHITE);

        TextViewPreguntaContestada.setText(arraycabecera[1]);
        TextViewPreguntaContestada.setBackgroundResource(R.drawable.bordes2);
        TextViewPreguntaContestada.setGravity(Gravity.CENTER);
        TextViewPreguntaContestada.setTypeface(null, Typeface.BOLD);
        TextViewPreguntaContestada.setTextSize(16);
        TextViewPreguntaContestada.setTextColor(Color.WHITE);

        TextViewAsignatura.setText(arraycabecera[0]);
        TextViewAsignatura.setBackgroundResource(R.drawable.bordes2);
        TextViewAsignatura.setGravity(Gravity.CENTER);
        TextViewAsignatura.setTypeface(null, Typeface.BOLD);
        TextViewAsignatura.setTextSize(16);
        TextViewAsignatura.setTextColor(Color.WHITE);

        view.setBackgroundResource(R.drawable.bordes2);
        tabla.addView(view);
    }

    @SuppressLint("SetTextI18n")
    public void agregarPunatjeArea(final Puntajeporarea puntajeporarea){
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.item_puntajearea, null, true);

        final TextView TextViewPuntajeArea = (TextView)view.findViewById(R.id.TextView_PuntajeArea);
        TextView TextViewPreguntaNoConntestada = (TextView)view.findViewById(R.id.TextView_PreguntaNoConntestada);
        TextView TextViewMalContestada = (TextView)view.findViewById(R.id.TextView_MalContestada);
        TextView TextViewPreguntaContestada = (TextView)view.findViewById(R.id.TextView_PreguntaContestada);
        TextView TextViewAsignatura = (TextView)view.findViewById(R.id.TextView_Asignatura);

        // A negative score gets a red cell: "-2.5" turns red, while "0" or "3.75" keep the
        // default. The raw string is shown unformatted, unlike agregarMerito.
        if(Double.parseDouble(puntajeporarea.getPuntaje())<0){
            TextViewPuntajeArea.setBackgroundColor(constantes.getColorWrapper(R.color.md_red_600));
        }
        TextViewPuntajeArea.setText(puntajeporarea.getPuntaje());
        TextViewPreguntaNoConntestada.setText(String.valueOf(puntajeporarea.getSincontestar()));
        TextViewMalContestada.setText(String.valueOf(puntajeporarea.getMalas()));
        TextViewPreguntaContestada.setText(String.valueOf(puntajeporarea.getBuenas()));

        // Correct and wrong counts are always green and red, whatever their values.
        TextViewPreguntaContestada.setBackgroundColor(constantes.getColorWrapper(R.color.md_green_600));
        TextViewMalContestada.setBackgroundColor(constantes.getColorWrapper(R.color.md_red_600));

        TextViewAsignatura.setText(puntajeporarea.getDescripcion());
        // Only the subject cell responds to taps; the rest of the row does nothing.
        TextViewAsignatura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preferences file is named after the app_name string, so other screens
                // reading it must use the same name.
                SharedPreferences pref = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE);
                if (pref != null) {
                    SharedPreferences.Editor editor = pref.edit();
                    // The EnviarPuntaje key holds the row id here but the exam id in the intent
                    // extra below.
                    editor.putLong(activity.getString(R.string.EnviarPuntaje), puntajeporarea.getId());
                    editor.apply();
                }

                Intent intent = new Intent(activity, DetalleSimulacro.class);
                intent.putExtra(activity.getString(R.string.EnviarPuntaje), puntajeporarea.getIdsimulacro());
                // The min and max values are sent as strings, so the receiver must read string
                // extras and parse them.
                intent.putExtra("min", String.valueOf(puntajeporarea.getPrmin()));
                intent.putExtra("max", String.valueOf(puntajeporarea.getPrmax()));
                intent.putExtra(activity.getString(R.string.EnviarAdicionales),activity.getString(R.string.MensajeDD));
                activity.startActivity(intent);
            }
        });
        tabla.addView(view);
    }
}
