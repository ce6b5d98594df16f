/*
 * Shows a timetable read through ConexionBd as an expandable list or as a simple grid. onCreate
 * opens the database helper, onCreateView binds the views and resets the grid flag, and
 * onActivityCreated loads each day with its entries into nuevoDia. It then shows either the
 * content or the empty message and hands nuevoDia to AdaptadorHorariosExpandible. The radio group
 * swaps the two panels. fillCountryTable fills the grid from the same nuevoDia the first time the
 * simple option is picked for a given view.
 */
package pe.com.vallaria.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Dia;
import pe.com.vallaria.beans.Horario;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;
import pe.com.vallaria.utils.Adaptadores.AdaptadorHorariosExpandible;

public class HorariosAcademia_Fragment extends Fragment {

    ExpandableListView elvHorarios;
    TableLayout country_table;
    LinearLayout llHorarioSimple;
    LinearLayout llHorarioDetallado;
    LinearLayout llContenido;
    LinearLayout llMensaje;
    RadioGroup rgTipo;
    LinearLayoutCompat llHorario;
    private Activity context;

    private ConexionBd conexionBd;
    private Constantes constantes;
    /**
     * Days in display order, each carrying its own timetable entries. The list adapter and
     * fillCountryTable both read this one list, so it must be filled before either of them uses
     * it.
     */
    ArrayList<Dia> nuevoDia=new ArrayList<>();
    ArrayList<Horario> horarios=new ArrayList<>();
    private List<Dia> diaList;
    /**
     * Set to 1 once fillCountryTable has filled country_table for the current view. Picking the
     * simple option again then only swaps visibility instead of appending a second copy of the
     * grid.
     */
    int simple=0;
    public HorariosAcademia_Fragment() {
    }


    /**
     * Runs after onCreate and onCreateView in the fragment lifecycle, so conexionBd and every view
     * field are already set when it loads the days and wires the listeners.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



        // The order listaDias returns becomes both the list order handed to the adapter and the
        // left-to-right column order of the grid.
        diaList=conexionBd.listaDias();
        // A view rebuilt from the back stack starts the days again instead of appending them.
        nuevoDia.clear();
        // Makes one listaHorario query per day. Each Dia object is updated in place with its
        // entries before it is added, so diaList and nuevoDia hold the same objects.
        for (Dia dia:diaList){
                List<Horario> horarios=conexionBd.listaHorario(dia);
              dia.setHorarios(horarios);
                nuevoDia.add(dia);
        }

        //filtro  para ver si lo itens llegaron y poder mostrar el mensaje
        if(nuevoDia.size()>0){
            llContenido.setVisibility(View.VISIBLE);
            llMensaje.setVisibility(View.GONE);
        }else{
            llContenido.setVisibility(View.GONE);
            llMensaje.setVisibility(View.VISIBLE);
        }


        rgTipo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The detailed panel only needs a visibility swap, because its list was filled
                // once in onActivityCreated.
                if (checkedId == R.id.rbDetallado) {
                    llHorarioSimple.setVisibility(View.GONE);
                    llHorarioDetallado.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rbSimple) {
                    if(simple==0){
                        fillCountryTable();
                        simple=1;
                    }
                    llHorarioSimple.setVisibility(View.VISIBLE);
                    llHorarioDetallado.setVisibility(View.GONE);
                }
            }
        });


        // The adapter receives the same nuevoDia list that the grid reads.
        AdaptadorHorariosExpandible adaptadorHorariosExpandible = new AdaptadorHorariosExpandible(getActivity(), nuevoDia);
        elvHorarios.setAdapter(adaptadorHorariosExpandible);


    }

    /**
     * Opens the database helper before any view exists; onActivityCreated relies on conexionBd
     * being set here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        conexionBd = new ConexionBd(getActivity());
        constantes = conexionBd.getConstantes();




    }

    /**
     * Inflates the timetable layout and binds every view field; the grid and the list stay empty
     * until onActivityCreated and the radio listener fill them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
       View view=inflater.inflate(R.layout.activity_academia_horario,container,false);
        // A new view has an empty table, so the simple grid is built again for it.
        simple=0;
        elvHorarios = (ExpandableListView)view. findViewById(R.id.elvHorarios);

        //Probar para cuadrar la expansion; the width is known only once the list is laid out.
        elvHorarios.post(new Runnable() {
            @Override
            public void run() {
                // Places the group indicator in a band from 80 to 40 pixels left of the right
                // edge; for a width of 1000 the bounds are 920 and 960.
                elvHorarios.setIndicatorBounds(elvHorarios.getWidth() -80 , elvHorarios.getWidth() -40);
            }
        });

        //Para que no se pueda cliquear la letra
        elvHorarios.setFocusable(false);
        country_table = (TableLayout)view. findViewById(R.id.country_table);
        rgTipo = (RadioGroup) view.findViewById(R.id.rgTipo);
        llHorarioSimple = (LinearLayout) view.findViewById(R.id.llHorarioSimple);
        llHorarioDetallado = (LinearLayout) view.findViewById(R.id.llHorarioDetallado);
        llContenido=(LinearLayout)view.findViewById(R.id.llContenido);
        llMensaje=(LinearLayout)view.findViewById(R.id.llMensaje);
        llHorario=(LinearLayoutCompat)view.findViewById(R.id.llHorario);

       return view;
    }

    /**
     * Appends a header row and six timetable rows to country_table, so it must run only once per
     * view. nuevoDia must be filled first, and its time column reads nuevoDia.get(0).
     */
    void fillCountryTable() {

        TableRow row1 = new TableRow(getActivity());
        row1.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        TextView tv = new TextView(getActivity());
        tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        tv.setPadding(15, 15, 15, 15);
        tv.setText("HORARIO");
        tv.setBackgroundResource(R.drawable.bordes2);
        tv.setGravity(Gravity.CENTER);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextSize(16);
        tv.setTextColor(Color.WHITE);
        row1.addView(tv);

        // Header cells are "HORARIO" over the time column, then each day's name upper-cased. That
        // gives nuevoDia.size() + 1 cells, the same count as every later row.
        for (int k = 0; k < nuevoDia.size(); k++) {
            TextView tv1 = new TextView(getActivity());
            tv1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            tv1.setBackgroundResource(R.drawable.bordes2);
            tv1.setPadding(15, 15, 15, 15);
            tv1.setText(nuevoDia.get(k).getDescripcion().toUpperCase());
            tv1.setGravity(Gravity.CENTER);
            tv1.setTypeface(null, Typeface.BOLD);
            tv1.setTextSize(16);
            tv1.setTextColor(Color.WHITE);
            row1.addView(tv1);
        }
        country_table.addView(row1);


        // Row i shows the i-th timetable entry of each day. Example: if a day has 4 entries, rows
        // 4 and 5 of its column stay blank.
        for (int i = 0; i< 6; i++) {
            TableRow row = new TableRow(getActivity());
            row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

            // One time column plus one column per day; with five days, j runs from 0 to 5.
            for (int j = 0; j <nuevoDia.size()+1; j++) {
                TextView tv1 = new TextView(getActivity());
                tv1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                tv1.setPadding(5,5,5,5);
                tv1.setGravity(Gravity.CENTER);
                tv1.setTextSize(15);
                // A cell the switch does not overwrite stays blank.
                tv1.setText("");

                switch (j) {
                    case 0:
                        // The time column takes its slots from the first day only. If that day has
                        // 3 entries, rows 3 to 5 show no times even where later days have entries
                        // in those rows.
                        if(nuevoDia.get(j).getHorarios().size()>i) {
                            tv1.setBackgroundResource(R.drawable.bordes2);
                            tv1.setTypeface(null, Typeface.BOLD);
                            tv1.setTextColor(Color.WHITE);
                            // Keeps the first five characters of the start and end times, so
                            // "08:00:00" shows as "08:00"; both strings need at least five
                            // characters or substring throws.
                            tv1.setText(nuevoDia.get(j).getHorarios().get(i).getHrinicio().substring(0, 5)
                                    + "\n" + nuevoDia.get(j).getHorarios().get(i).getHrfin().substring(0, 5));
                        }
                        break;
                    // Column j shows entry i of day j - 1, as subject over surname; cases 1 to 6
                    // differ only in j.
                    case 1:
                        if(nuevoDia.get(j-1).getHorarios().size()>i){
                            tv1.setBackgroundResource(R.drawable.bordes);
                            tv1.setTextColor(Color.BLACK);
                            tv1.setText(nuevoDia.get(j-1).getHorarios().get(i).getAsignatura() + "\n" + nuevoDia.get(j-1).getHorarios().get(i).getApellido());
                        }

                        break;

                    case 2:
                        if(nuevoDia.get(j-1).getHorarios().size()>i){
                            tv1.setBackgroundResource(R.drawable.bordes);
                            tv1.setTextColor(Color.BLACK);
                            tv1.setText(nuevoDia.get(j-1).getHorarios().get(i).getAsignatura() + "\n" + nuevoDia.get(j-1).getHorarios().get(i).getApellido());
                        }
                        break;
                    case 3:
                        if(nuevoDia.get(j-1).getHorarios().size()>i){
                            tv1.setBackgroundResource(R.drawable.bordes);
                            tv1.setTextColor(Color.BLACK);
                            tv1.setText(nuevoDia.get(j-1).getHorarios().get(i).getAsignatura() + "\n" + nuevoDia.get(j-1).getHorarios().get(i).getApellido());
                        }
                        break;
                    case 4:
                        if(nuevoDia.get(j-1).getHorarios().size()>i){
                            tv1.setBackgroundResource(R.drawable.bordes);
                            tv1.setTextColor(Color.BLACK);
                            tv1.setText(nuevoDia.get(j-1).getHorarios().get(i).getAsignatura() + "\n" + nuevoDia.get(j-1).getHorarios().get(i).getApellido());
                        }
                        break;
                    case 5:
                        if(nuevoDia.get(j-1).getHorarios().size()>i){
                            tv1.setBackgroundResource(R.drawable.bordes);
                            tv1.setTextColor(Color.BLACK);
                            tv1.setText(nuevoDia.get(j-1).getHorarios().get(i).getAsignatura() + "\n" + nuevoDia.get(j-1).getHorarios().get(i).getApellido());
                        }

                        break;
                    case 6:
                        if(nuevoDia.get(j-1).getHorarios().size()>i){
                            tv1.setBackgroundResource(R.drawable.bordes);
                            tv1.setTextColor(Color.BLACK);
                            tv1.setText(nuevoDia.get(j-1).getHorarios().get(i).getAsignatura() + "\n" + nuevoDia.get(j-1).getHorarios().get(i).getApellido());
                        }else{
                            tv1.setText("");
                        }


                        break;
                    // Columns past 6 land here, so a seventh or later day gets a header cell but
                    // blank cells in every row.
                    default:
                        tv1.setText("");
                        break;
                }
                row.addView(tv1);
            }
            country_table.addView(row);
        }
    }
}
