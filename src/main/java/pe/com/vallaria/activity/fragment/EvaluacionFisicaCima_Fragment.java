/*
 * Shows a two-tab physical evaluation screen for one person. One tab times or counts an exercise
 * and turns the reading into a grade from "20" to "0"; the other looks up a weight range for an
 * entered height. The host fragment loads the person, either from an id in the activity's intent
 * or as the latest stored entry, and hands it to a pager adapter. The adapter builds one
 * EsfuerzoFisco_Fragment per tab and passes it the page number and the person through the
 * arguments bundle. Each page inflates its own layout, fills its lookup tables in memory, and
 * scores input by exact match, with fallbacks for values beyond the table.
 */
package pe.com.vallaria.activity.fragment;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Actitudfisica;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.beans.Tallapeso;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;
import pe.com.vallaria.utils.Chronometer;
import pe.com.vallaria.utils.ViewCima;

/**
 * Host screen that holds no scoring logic; it only resolves the person and wires the tabs.
 */
public class EvaluacionFisicaCima_Fragment extends Fragment {
    /**
     * Set in onCreate, which runs before onCreateView passes it to the adapter.
     */
    private Persona persona;
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }
    /**
     * Resolves the person once per fragment creation. An id stored under the EnviarPersona key in
     * the launching intent takes precedence; it is cast to Long, so the extra must have been put
     * as a Long. Without that extra, ConexionBd supplies the most recent entry.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        ConexionBd conexionBd=new ConexionBd(getActivity());
        Intent intent=getActivity().getIntent();
        if(intent.getSerializableExtra(getString(R.string.EnviarPersona))!=null){
            Long idpersona=(Long) intent.getSerializableExtra(getString(R.string.EnviarPersona));
            persona=Persona.findById(Persona.class,idpersona);
        }else{
            persona=conexionBd.UltimoIngreso();
        }

    }
    /**
     * Builds the pager with two fixed tab titles. The size of the title list sets the page count,
     * so adding a title adds a page whose number must also be handled in
     * EsfuerzoFisco_Fragment.onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.fragment_evaluacionfisica, container, false);
        final ViewCima ViewPagerEsfuerzoFisico=(ViewCima)view.findViewById(R.id.ViewPager_EsfuerzoFisico);
        PagerSlidingTabStrip PagerSlidingTabStripEsfuerzoFisico=(PagerSlidingTabStrip)view.findViewById(R.id.PagerSlidingTabStrip_EsfuerzoFisico);
        List<String> strings=new ArrayList<>();
        strings.add("Esfuerzo Físico");
        strings.add("Peso Físico");
        // The pages are support-library fragments, so the adapter needs the activity's support
        // fragment manager. The cast requires the host activity to be an AppCompatActivity.
        TabsPagerAdapter_Esfuerzo adapter = new TabsPagerAdapter_Esfuerzo(((AppCompatActivity)getActivity()).getSupportFragmentManager(),strings,persona);
        ViewPagerEsfuerzoFisico.setAdapter(adapter);
        // The strip is bound after the adapter is set so that it can read the page count and
        // titles.
        PagerSlidingTabStripEsfuerzoFisico.setViewPager(ViewPagerEsfuerzoFisico);
        ViewPagerEsfuerzoFisico.setCurrentItem(0);
        // The listener is registered on the strip rather than on the pager. Selecting a page moves
        // the pager to that position, and the scroll callbacks do nothing.
        PagerSlidingTabStripEsfuerzoFisico.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ViewPagerEsfuerzoFisico.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The tab strip gets a green background only when the FLAVORPrecadete string resource
        // equals this literal; otherwise it keeps the color from the layout.
        if("CIMAPRECADETE".compareTo(getString(R.string.FLAVORPrecadete))==0){
            PagerSlidingTabStripEsfuerzoFisico.setBackgroundColor(Color.parseColor("#66BB6A"));
        }
        return view;
    }

    /**
     * Supplies the two pages. FragmentStatePagerAdapter can destroy pages and build them again,
     * which is why each page receives everything it needs through newInstance arguments rather
     * than through shared fields.
     */
    private class TabsPagerAdapter_Esfuerzo extends FragmentStatePagerAdapter {
        final List<String> strings;
        final Persona persona;
        TabsPagerAdapter_Esfuerzo(FragmentManager fm, List<String> strings,Persona persona) {
            super(fm);
            this.strings=strings;
            this.persona=persona;
        }

        /**
         * Adapter indexes start at zero but pages are numbered from 1, so index 0 builds page "1"
         * (effort) and index 1 builds page "2" (height).
         */
        @Override
        public android.support.v4.app.Fragment getItem(int index) {
            return EsfuerzoFisco_Fragment.newInstance(index+1,persona);

        }

        /**
         * One page per title, so the count is 2 with the list built in onCreateView.
         */
        @Override
        public int getCount() {
            return strings.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return strings.get(position);
        }
    }
    /**
     * One page of the pager. The position argument selects which of two separate UIs it inflates,
     * and only that UI's fields are assigned. The other page's fields stay null, so methods of one
     * branch cannot be reached from the other.
     */
    public static class EsfuerzoFisco_Fragment extends android.support.v4.app.Fragment{
        private TextView TextView_Descripcion,TxtEntidad,TextViewResultado,TextViewResultadoTalla;
        private Button ButtonLimpiar,ButtonParar,ButtonIniciar,ButtonCalcular,Button_Calular;
        private EditText EditTextTiempo,EditTextTallaPeso;
        private TextView TextVIewTitulo;
        /**
         * Page number kept as a string, "1" or "2", and matched by the switch in onCreateView.
         */
        private String position;
        private Constantes constantes;
        private Chronometer cronometro;
        /**
         * Selected test on the effort page: 1, 2 or 3 for the timed tests and 4 for the typed
         * additional test. It is set to 1 when the page is built and then updated by the radio
         * group.
         */
        private Integer Estado;
        /**
         * Score tables for men and women, rebuilt each time the effort view is created.
         */
        private List<Actitudfisica> ListaAptitudH;
        private List<Actitudfisica> ListaAptitudM;
        /**
         * Height-to-weight tables, filled by AgregandoValores1 when the height view is created.
         */
        private List<Tallapeso> ListaTallaH;
        private List<Tallapeso> ListaTallaM;
        private Persona persona;
        /**
         * Packs the page number and the person into the arguments bundle. The number is stored as
         * a string, which is why onCreate reads it back with a String cast. putSerializable only
         * accepts Persona because it is Serializable.
         */
        public static EsfuerzoFisco_Fragment newInstance(int position,Persona persona){
            EsfuerzoFisco_Fragment f = new EsfuerzoFisco_Fragment();
            Bundle args = new Bundle();
            args.putSerializable("position",""+position);
            args.putSerializable("persona",persona);
            f.setArguments(args);
            return f;
        }
        /**
         * Reads back the values that newInstance wrote. The framework keeps a fragment's arguments
         * when it recreates the fragment, so these reads also work after a configuration change.
         */
        @Override
        public void onCreate(Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            constantes=new Constantes(getActivity());
            position =(String)getArguments().getSerializable("position");
            persona=(Persona)getArguments().getSerializable("persona");
        }
        /**
         * A position other than "1" or "2" leaves view null, and the page then has no UI.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view=null;

            switch (position){
                case "1":
                    view=inflater.inflate(R.layout.fragment_esfuerzo, container, false);
                    Esfuerzo(view);
                    break;
                case "2":
                    view=inflater.inflate(R.layout.fragment_peso, container, false);
                    Peso(view);
                    break;
            }

            return view;
        }

        /**
         * Wires the height page. The tables are filled before any listener is attached, so
         * Calcular and the send key always find them ready. Both paths hide the keyboard and then
         * call CalcularPeso.
         */
        private void Peso(View view) {
            TextViewResultadoTalla=(TextView) view.findViewById(R.id.TextView_ResultadoTalla);
            ButtonCalcular=(Button) view.findViewById(R.id.Button_Calcular);
            EditTextTallaPeso=(EditText) view.findViewById(R.id.EditText_Talla_Peso);

            AgregandoValores1();

            EditTextTallaPeso.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                    boolean handled = false;
                    // Only the send action is consumed; other editor actions return false and keep
                    // their default handling.
                    if (id == EditorInfo.IME_ACTION_SEND ) {
                        constantes.closeSoftKeyBoard();
                        CalcularPeso();
                        handled = true;
                    }
                    return handled;
                }
            });

            ButtonCalcular.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    constantes.closeSoftKeyBoard();
                    CalcularPeso();
                }
            });
        }

        /**
         * Reads the trimmed height text. Empty input shows a message, and a positive number is
         * looked up for the person's sex. Zero or a negative number does nothing and leaves the
         * previous result on screen.
         */
        private void CalcularPeso() {
            String resultado=EditTextTallaPeso.getText().toString().trim();
            double resp;
            if(resultado.compareTo("")!=0){
                resp=Double.parseDouble(resultado);
                if(resp>0){
                    EnviarDatos(persona.getSexo(),resp);
                }
            }else{
                constantes.Mensaje(getString(R.string.TextView_MensajeCalcularPeso));
            }
        }

        /**
         * Picks the table by sex, with true selecting ListaTallaH, and scans it for the row whose
         * height equals the input. Every row of ListaTallaH is flagged true and every row of
         * ListaTallaM false, so the sex check inside the loop passes for each row of the chosen
         * table. When several rows match, the scan keeps the last one.
         */
        private void EnviarDatos(boolean sexo, double dato){
            List<Tallapeso> ListaTalla;
            int indice=-1;
            int a;
            String resp="";
            if(sexo){
                ListaTalla=ListaTallaH;
            }else{
                ListaTalla=ListaTallaM;
            }
            for (a=0;a<ListaTalla.size();a++){
                if(ListaTalla.get(a).isSexo()==sexo){
                    // The input goes through Rendondear before the exact double comparison, so a
                    // typed 1.750 still matches a 1.75 row.
                    if(ListaTalla.get(a).getTalla()==constantes.Rendondear(dato)) {
                        indice=a;
                    }
                }
            }
            // There are three outcomes. An exact row shows its minimum and maximum weight. A
            // height at or above the last row's reuses the last row, so for men anything from 2.00
            // up gets the 2.00 row. Anything else, including heights below the first row, opens a
            // dialog and leaves resp empty.
            if(indice!=-1){
                resp=getString(R.string.TextView_Peso_Talla,ListaTalla.get(indice).getPesoMin(),ListaTalla.get(indice).getPesoMax());
            }else if(ListaTalla.get(ListaTalla.size()-1).getTalla()<=constantes.Rendondear(dato)){
                resp=getString(R.string.TextView_Peso_Talla,ListaTalla.get(ListaTalla.size()-1).getPesoMin(),ListaTalla.get(ListaTalla.size()-1).getPesoMax());
            }else {
                Mensajeria1(getString(R.string.TextView_VerificarTalla));
            }
            // Runs on every path, so after a dialog the result is set to "" and the input is
            // emptied for the next entry.
            TextViewResultadoTalla.setText(resp);

            EditTextTallaPeso.setText("");
        }

        /**
         * Alert with a single OK button; confirming clears the height input and the weight result.
         */
        public void Mensajeria1(String mensaje){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setMessage(mensaje);
            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    EditTextTallaPeso.setText("");
                    TextViewResultadoTalla.setText("");
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        /**
         * Rows are added in ascending height, one per centimetre: men from 1.63 to 2.00 and women
         * from 1.56 to 1.93, 38 rows each. EnviarDatos relies on the last row being the tallest
         * for its above-range fallback.
         */
        private void AgregandoValores1(){

            ListaTallaH =new ArrayList<>();
            ListaTallaM =new ArrayList<>();

            //talla Hombre

            ListaTallaH.add(new Tallapeso(1.63,"53","68",true));
            ListaTallaH.add(new Tallapeso(1.64,"54","69",true));
            ListaTallaH.add(new Tallapeso(1.65,"55","70",true));
            ListaTallaH.add(new Tallapeso(1.66,"56","71",true));
            ListaTallaH.add(new Tallapeso(1.67,"57","72",true));
            ListaTallaH.add(new Tallapeso(1.68,"58","73",true));
            ListaTallaH.add(new Tallapeso(1.69,"59","74",true));
            ListaTallaH.add(new Tallapeso(1.70,"60","75",true));
            ListaTallaH.add(new Tallapeso(1.71,"61","76",true));
            ListaTallaH.add(new Tallapeso(1.72,"62","77",true));
            ListaTallaH.add(new Tallapeso(1.73,"63","78",true));
            ListaTallaH.add(new Tallapeso(1.74,"64","79",true));
            ListaTallaH.add(new Tallapeso(1.75,"65","80",true));
            ListaTallaH.add(new Tallapeso(1.76,"66","81",true));
            ListaTallaH.add(new Tallapeso(1.77,"67","81",true));
            ListaTallaH.add(new Tallapeso(1.78,"68","82",true));
            ListaTallaH.add(new Tallapeso(1.79,"69","83",true));
            ListaTallaH.add(new Tallapeso(1.80,"70","84",true));
            ListaTallaH.add(new Tallapeso(1.81,"71","85",true));
            ListaTallaH.add(new Tallapeso(1.82,"72","85",true));
            ListaTallaH.add(new Tallapeso(1.83,"73","86",true));
            ListaTallaH.add(new Tallapeso(1.84,"74","87",true));
            ListaTallaH.add(new Tallapeso(1.85,"75","88",true));
            ListaTallaH.add(new Tallapeso(1.86,"76","89",true));
            ListaTallaH.add(new Tallapeso(1.87,"77","90",true));
            ListaTallaH.add(new Tallapeso(1.88,"78","91",true));
            ListaTallaH.add(new Tallapeso(1.89,"79","92",true));
            ListaTallaH.add(new Tallapeso(1.90,"80","93",true));
            ListaTallaH.add(new Tallapeso(1.91,"81","94",true));
            ListaTallaH.add(new Tallapeso(1.92,"82","95",true));
            ListaTallaH.add(new Tallapeso(1.93,"83","96",true));
            ListaTallaH.add(new Tallapeso(1.94,"84","97",true));
            ListaTallaH.add(new Tallapeso(1.95,"85","98",true));
            ListaTallaH.add(new Tallapeso(1.96,"86","100",true));
            ListaTallaH.add(new Tallapeso(1.97,"87","100",true));
            ListaTallaH.add(new Tallapeso(1.98,"88","100",true));
            ListaTallaH.add(new Tallapeso(1.99,"89","100",true));
            ListaTallaH.add(new Tallapeso(2.00,"90","100",true));


            //talla Mujer
            ListaTallaM.add(new Tallapeso(1.56,"38","52",false));
            ListaTallaM.add(new Tallapeso(1.57,"39","53",false));
            ListaTallaM.add(new Tallapeso(1.58,"40","54",false));
            ListaTallaM.add(new Tallapeso(1.59,"41","55",false));
            ListaTallaM.add(new Tallapeso(1.60,"42","56",false));
            ListaTallaM.add(new Tallapeso(1.61,"43","57",false));
            ListaTallaM.add(new Tallapeso(1.62,"44","58",false));
            ListaTallaM.add(new Tallapeso(1.63,"45","59",false));
            ListaTallaM.add(new Tallapeso(1.64,"46","60",false));
            ListaTallaM.add(new Tallapeso(1.65,"47","61",false));
            ListaTallaM.add(new Tallapeso(1.66,"48","62",false));
            ListaTallaM.add(new Tallapeso(1.67,"49","63",false));
            ListaTallaM.add(new Tallapeso(1.68,"50","64",false));
            ListaTallaM.add(new Tallapeso(1.69,"51","65",false));
            ListaTallaM.add(new Tallapeso(1.70,"52","66",false));
            ListaTallaM.add(new Tallapeso(1.71,"53","67",false));
            ListaTallaM.add(new Tallapeso(1.72,"54","68",false));
            ListaTallaM.add(new Tallapeso(1.73,"55","69",false));
            ListaTallaM.add(new Tallapeso(1.74,"56","70",false));
            ListaTallaM.add(new Tallapeso(1.75,"57","71",false));
            ListaTallaM.add(new Tallapeso(1.76,"58","72",false));
            ListaTallaM.add(new Tallapeso(1.77,"59","73",false));
            ListaTallaM.add(new Tallapeso(1.78,"60","74",false));
            ListaTallaM.add(new Tallapeso(1.79,"61","75",false));
            ListaTallaM.add(new Tallapeso(1.80,"62","76",false));
            ListaTallaM.add(new Tallapeso(1.81,"63","77",false));
            ListaTallaM.add(new Tallapeso(1.82,"64","78",false));
            ListaTallaM.add(new Tallapeso(1.83,"65","79",false));
            ListaTallaM.add(new Tallapeso(1.84,"66","80",false));
            ListaTallaM.add(new Tallapeso(1.85,"67","81",false));
            ListaTallaM.add(new Tallapeso(1.86,"68","82",false));
            ListaTallaM.add(new Tallapeso(1.87,"69","83",false));
            ListaTallaM.add(new Tallapeso(1.88,"70","84",false));
            ListaTallaM.add(new Tallapeso(1.89,"71","85",false));
            ListaTallaM.add(new Tallapeso(1.90,"72","86",false));
            ListaTallaM.add(new Tallapeso(1.91,"73","87",false));
            ListaTallaM.add(new Tallapeso(1.92,"74","88",false));
            ListaTallaM.add(new Tallapeso(1.93,"75","89",false));

        }

        /**
         * Wires the effort page: a chronometer for the three timed tests and a text field for the
         * additional test, switched by the radio group. The chronometer is created before the
         * first SlecionarOpcion call because that method sets its visibility.
         */
        private void Esfuerzo(View view) {
            TextViewResultado=(TextView) view.findViewById(R.id.TextView_Resultado);
            TextView_Descripcion=(TextView) view.findViewById(R.id.TextView_Descripcion);
            ButtonLimpiar=(Button) view.findViewById(R.id.Button_Limpiar);
            ButtonParar=(Button) view.findViewById(R.id.Button_Parar);
            ButtonIniciar=(Button)view.findViewById(R.id.Button_Iniciar);
            LinearLayout LinearLayoutCronometro=(LinearLayout) view.findViewById(R.id.LinearLayout_Cronometro);
            EditTextTiempo=(EditText) view.findViewById(R.id.EditText_Tiempo);
            TxtEntidad=(TextView) view.findViewById(R.id.Txt_Entidad);
            TextVIewTitulo=(TextView) view.findViewById(R.id.TextVIew_Titulo);
            RadioGroup GrupoEva=(RadioGroup) view.findViewById(R.id.GrupoEva);
            Button_Calular=(Button) view.findViewById(R.id.Button_Calular);
            RadioButton RadioButton_PruebaAdicional=(RadioButton) view.findViewById(R.id.RadioButton_PruebaAdicional);
            // Calcular belongs only to the additional test, so it starts hidden while the 100 m
            // test is shown.
            Button_Calular.setVisibility(View.GONE);

            cronometro=new Chronometer(getActivity());
            LinearLayoutCronometro.addView(cronometro);

            // Gives the chronometer a top margin of 10. setMargins takes raw pixels, so the gap
            // does not scale with screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 10, 0,0);
            cronometro.setLayoutParams(params);
            // Starts in the same layout as choosing the 100 m option; Estado is set to match at
            // the end of this method.
            SlecionarOpcion(getString(R.string.RadioButton_prueba_de_100_metros));
            ButtonLimpiar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextViewResultado.setText("");
                    // Clear moves the chronometer's base to the current elapsed time and empties
                    // the result, but it does not call stop.
                    cronometro.setBase(SystemClock.elapsedRealtime());
                }
            });
            // The label of the additional test depends on the person's sex.
            if(persona.getSexo()){
                RadioButton_PruebaAdicional.setText(getString(R.string.PruebaAdicionalHombre));
            }else{
                RadioButton_PruebaAdicional.setText(getString(R.string.PruebaAdicionalMujer));
            }

            // The send key scores the typed value first and hides the keyboard after.
            EditTextTiempo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                    boolean handled = false;
                    if (id == EditorInfo.IME_ACTION_SEND ) {
                        CalcularAdicionales();
                        constantes.closeSoftKeyBoard();
                        handled = true;
                    }
                    return handled;
                }
            });
            // Stop is ignored while the chronometer text is empty. Otherwise it clears the old
            // result, stops the chronometer and scores its displayed text against the table for
            // the person's sex, with the current Estado choosing which value is compared.
            ButtonParar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(cronometro.getText().toString().trim().compareTo("")!=0){
                        TextViewResultado.setText("");
                        cronometro.stop();
                        if(persona.getSexo()){
                            BuscarPuntaje(Estado, cronometro.getText().toString(), ListaAptitudH);
                        }else{
                            BuscarPuntaje(Estado, cronometro.getText().toString(), ListaAptitudM);
                        }
                    }
                }
            });
            Button_Calular.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    constantes.closeSoftKeyBoard();
                    CalcularAdicionales();
                }
            });
            ButtonIniciar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The base is reset before start so that each run counts from zero.
                    cronometro.setBase(SystemClock.elapsedRealtime());
                    cronometro.start();
                    TextViewResultado.setText("");
                }
            });
            // Each timed option restores the chronometer layout through SlecionarOpcion and hides
            // Calcular, which that method does not touch. The additional option does the reverse
            // by hand: it shows the text field and Calcular, and hides the chronometer, its three
            // buttons and the description.
            GrupoEva.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i){
                        case R.id.RadioButton_100metros:
                            Estado=1;
                            Button_Calular.setVisibility(View.GONE);
                            SlecionarOpcion(getString(R.string.RadioButton_prueba_de_100_metros));
                            break;
                        case R.id.RadioButton_1000metros:
                            Estado=2;
                            Button_Calular.setVisibility(View.GONE);
                            SlecionarOpcion(getString(R.string.RadioButton_1000metros));

                            break;
                        case R.id.RadioButton_25metos:
                            Estado=3;
                            Button_Calular.setVisibility(View.GONE);
                            SlecionarOpcion(getString(R.string.RadioButton_25Metros));
                            break;
                        case R.id.RadioButton_PruebaAdicional:
                            Estado=4;
                            Button_Calular.setVisibility(View.VISIBLE);
                            EditTextTiempo.setVisibility(View.VISIBLE);
                            cronometro.setVisibility(View.GONE);
                            TxtEntidad.setText(getString(R.string.TextView_Entidad1));
                            ButtonIniciar.setVisibility(View.GONE);
                            ButtonLimpiar.setVisibility(View.GONE);
                            ButtonParar.setVisibility(View.GONE);
                            if(persona.getSexo()){
                                TextVIewTitulo.setText(getString(R.string.PruebaAdicionalHombre));
                            }else{
                                TextVIewTitulo.setText(getString(R.string.PruebaAdicionalMujer));
                            }
                            TextView_Descripcion.setVisibility(View.GONE);
                            break;
                    }
                }
            });

            // Both steps come last. Estado then matches the initial 100 m layout, and the tables
            // exist before any listener can fire, because listeners only run after this method
            // returns.
            Estado=1;
            AgregandoValores();
        }

        /**
         * Scores the typed value. The text field and Calcular are visible only while Estado is 4,
         * so this call normally reaches case 4. Empty input clears the result and shows a message
         * instead.
         */
        private void CalcularAdicionales() {
            if(EditTextTiempo.getText().toString().trim().compareTo("")!=0){
                TextViewResultado.setText("");
                if(persona.getSexo()){
                    BuscarPuntaje(Estado, EditTextTiempo.getText().toString(), ListaAptitudH);
                }else{
                    BuscarPuntaje(Estado, EditTextTiempo.getText().toString(), ListaAptitudM);
                }
            }else{
                TextViewResultado.setText("");
                constantes.Mensaje(getString(R.string.TextView_MensajeVacioPruebaAdicionales));
            }
        }

        /**
         * Restores the chronometer layout shared by the three timed tests and sets the given
         * title. Estado and the Calcular button are left to the caller.
         */
        private void SlecionarOpcion(String titulo) {
            cronometro.setVisibility(View.VISIBLE);
            TextView_Descripcion.setVisibility(View.VISIBLE);
            TextVIewTitulo.setText(titulo);
            TxtEntidad.setText(getString(R.string.TextView_Entidad));
            ButtonParar.setText(getString(R.string.TextView_Parar));
            EditTextTiempo.setVisibility(View.GONE);
            ButtonParar.setVisibility(View.VISIBLE);
            ButtonLimpiar.setVisibility(View.VISIBLE);
            ButtonIniciar.setVisibility(View.VISIBLE);
        }

        /**
         * Scores a reading for the test chosen by estado against the given table and shows the
         * grade in TextViewResultado. Estado 1 to 3 read a colon-separated clock text and estado 4
         * reads a count from EditTextTiempo. A row counts only if its value equals the reading
         * exactly as a double and its sex matches persona. When several rows match, the last one
         * wins because indice is overwritten.
         */
        private void BuscarPuntaje(int estado, String tiempo, List<Actitudfisica> actitud_fisicas) {
            // Splits on colons. Each case below reads fixed fields of this array, so the text must
            // contain enough fields for the chosen case.
            String[] dato=tiempo.split(":");
            String resultado;
            String resp;
            int indice=-1;
            int a;
            double cantidad;
            double lectura;
            switch (estado){
                case 1:
                    // Field 0 is ignored, and the next two fields form the whole part and the
                    // hundredths. For example, fields "x", "14" and "30" give 14 + 30/100 = 14.30,
                    // which is rounded before the exact comparison.
                    lectura=constantes.Rendondear(Double.parseDouble(dato[1])+(Double.parseDouble(dato[2])/100));
                    for(int i=0;i<actitud_fisicas.size();i++){
                        if(actitud_fisicas.get(i).getTiempo100()==lectura){
                            if(actitud_fisicas.get(i).isSexo()==persona.getSexo()){
                                indice=i;
                            }
                        }
                    }
                    if(indice!=-1){
                        resultado=actitud_fisicas.get(indice).getNota();
                    }else{
                        // When no row matches exactly, Resultado compares the reading with the
                        // first and last rows' values. A reading below the first gives "20", a
                        // reading above the last gives "0", and one between them that matches no
                        // row gives "", which blanks the result.
                        resultado=Resultado(actitud_fisicas.get(0).getTiempo100(), actitud_fisicas.get(actitud_fisicas.size()-1).getTiempo100(),lectura);
                    }
                    TextViewResultado.setText(resultado);
                    break;
                case 2:
                    // For the 1000 m test the first two fields are used, so "3:28" becomes 3 +
                    // 28/100 = 3.28. The part after the point is read as hundredths, not as a
                    // fraction of a minute. Both readings are rounded to two decimals so that they
                    // equal the table's values exactly.
                    lectura=constantes.Rendondear(Double.parseDouble(dato[0])+(Double.parseDouble(dato[1])/100));
                    for(int i=0;i<actitud_fisicas.size();i++){
                        if(actitud_fisicas.get(i).getTiempo1000()==lectura){
                            if(actitud_fisicas.get(i).isSexo()==persona.getSexo()){
                                indice=i;
                            }
                        }
                    }
                    if(indice!=-1){
                        resultado=actitud_fisicas.get(indice).getNota();
                    }else{
                        resultado=Resultado(actitud_fisicas.get(0).getTiempo1000(), actitud_fisicas.get(actitud_fisicas.size()-1).getTiempo1000(), lectura);
                    }
                    TextViewResultado.setText(resultado);
                    break;
                case 3:
                    // The swim reading is field 1 alone and is not rounded; for example, fields
                    // "x" and "25" give 25.0.
                    lectura=Double.parseDouble(dato[1]);
                    for(int i=0;i<actitud_fisicas.size();i++){
                        if(actitud_fisicas.get(i).getNatacion()==lectura){
                            if(actitud_fisicas.get(i).isSexo()==persona.getSexo()){
                                indice=i;
                            }
                        }
                    }
                    if(indice!=-1){
                        resultado=actitud_fisicas.get(indice).getNota();
                    }else{
                        resultado=Resultado(actitud_fisicas.get(0).getNatacion(), actitud_fisicas.get(actitud_fisicas.size()-1).getNatacion(), lectura);
                    }
                    TextViewResultado.setText(resultado);
                    break;
                case 4:
                    // Reads the text field directly and ignores the tiempo parameter. A count with
                    // a fractional part is rejected with a dialog before any lookup.
                    cantidad=Double.parseDouble(EditTextTiempo.getText().toString());
                    Log.e("json",""+cantidad);
                    if(entero(cantidad)==1){
                        // The sex check comes first and the count check second. Several rows may
                        // share a count, and the last match wins.
                        for(a=0; a<actitud_fisicas.size();a++){
                            if(actitud_fisicas.get(a).isSexo()==persona.getSexo()){
                                if(actitud_fisicas.get(a).getTipo()==cantidad){
                                    indice=a;
                                }
                            }
                        }
                        if(indice!=-1){
                            resp=""+actitud_fisicas.get(indice).getNota();
                        }else{
                            // For counts, a larger value is better, so Resultado1 gives "20" above
                            // the first row's value and "0" below the last row's. Any other
                            // unmatched count gives "".
                            resp=Resultado1(actitud_fisicas.get(0).getTipo(),actitud_fisicas.get(actitud_fisicas.size()-1).getTipo(),cantidad);
                        }
                        TextViewResultado.setText(resp);
                    }else{
                        Mensajeria(getString(R.string.TextView_MensajeErrorEntero));
                    }
                    break;
            }
        }

        /**
         * Alert for a count with a fractional part; confirming clears the typed count and the
         * result.
         */
        public void Mensajeria(String mensaje){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setMessage(mensaje);
            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    EditTextTiempo.setText("");
                    TextViewResultado.setText("");
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        /**
         * Returns 1 when x has no fractional part and 0 otherwise. For example, 12.0 % 1 is 0, so
         * 12 gives 1, while 12.5 % 1 is 0.5, so it gives 0.
         */
        public int entero(double x) {
            int respuesta = 0;
            if (((x % 1) == 0)) {
                respuesta = 1;
            } else {
                respuesta = 0;
            }

            return respuesta;
        }

        /**
         * Fallback grade where larger values are better. With inicio 14 and finali 5, a dato of 16
         * gives "20", a dato of 3 gives "0", and a dato of 10 gives "" because neither test holds.
         */
        private String Resultado1(double inicio,double finali,double dato) {
            String res="";
            if(inicio<dato){
                res="20";
            }else if(finali>dato){
                res="0";
            }
            return res;
        }

        /**
         * Fallback grade where smaller values are better, as with times. With datoinicial 14.00
         * and datofinal 16.00, a dato of 13.90 gives "20", 16.20 gives "0", and 15.05 gives "".
         */
        private String Resultado(double datoinicial,double datofinal, double dato) {
            String res="";
            if(datoinicial>dato){
                res="20";
            }else if(datofinal<dato){
                res="0";
            }
            return res;
        }

        /**
         * Fills both score tables with 21 rows each, ordered from grade "20" down to "0". The
         * fallbacks in BuscarPuntaje treat the first row as the best bound and the last row as the
         * worst, so this order must be kept. Each row's sex flag matches its list: true in
         * ListaAptitudH and false in ListaAptitudM.
         */
        private void AgregandoValores(){
            ListaAptitudH=new ArrayList<>();
            ListaAptitudM=new ArrayList<>();
            //Datos Hombres
            ListaAptitudH.add(new Actitudfisica(14.00,14,3.28,23.00,"20",true));
            ListaAptitudH.add(new Actitudfisica(14.10,13,3.31,24.00,"19",true));
            ListaAptitudH.add(new Actitudfisica(14.20,12,3.34,25.00,"18",true));
            ListaAptitudH.add(new Actitudfisica(14.30,11,3.37,26.00,"17",true));
            ListaAptitudH.add(new Actitudfisica(14.40,10,3.40,27.00,"16",true));
            ListaAptitudH.add(new Actitudfisica(14.50,9,3.43,28.00,"15",true));
            ListaAptitudH.add(new Actitudfisica(14.60,8,3.46,29.00,"14",true));
            ListaAptitudH.add(new Actitudfisica(14.70,7,3.49,30.00,"13",true));
            ListaAptitudH.add(new Actitudfisica(14.80,6,3.52,31.00,"12",true));
            ListaAptitudH.add(new Actitudfisica(14.90,5,3.55,32.00,"11",true));
            ListaAptitudH.add(new Actitudfisica(15.00,0,3.58,33.00,"10",true));

            ListaAptitudH.add(new Actitudfisica(15.10,4,4.01,34.00,"9",true));
            ListaAptitudH.add(new Actitudfisica(15.20,0,4.04,35.00,"8",true));
            ListaAptitudH.add(new Actitudfisica(15.30,3,4.07,36.00,"7",true));
            ListaAptitudH.add(new Actitudfisica(15.40,0,4.10,37.00,"6",true));
            ListaAptitudH.add(new Actitudfisica(15.50,2,4.13,38.00,"5",true));
            ListaAptitudH.add(new Actitudfisica(15.60,0,4.16,39.00,"4",true));
            ListaAptitudH.add(new Actitudfisica(15.70,1,4.19,40.00,"3",true));
            ListaAptitudH.add(new Actitudfisica(15.80,0,4.22,41.00,"2",true));
            ListaAptitudH.add(new Actitudfisica(15.90,0,4.25,42.00,"1",true));
            ListaAptitudH.add(new Actitudfisica(16.00,0,4.26,43.00,"0",true));

            //Datos mujeres
            ListaAptitudM.add(new Actitudfisica(17.00,44,4.06,28.00,"20",false));
            ListaAptitudM.add(new Actitudfisica(17.10,43,4.09,29.00,"19",false));
            ListaAptitudM.add(new Actitudfisica(17.20,42,4.12,30.00,"18",false));
            ListaAptitudM.add(new Actitudfisica(17.30,41,4.15,31.00,"17",false));
            ListaAptitudM.add(new Actitudfisica(17.40,40,4.18,32.00,"16",false));
            ListaAptitudM.add(new Actitudfisica(17.50,39,4.21,33.00,"15",false));
            ListaAptitudM.add(new Actitudfisica(17.60,38,4.24,34.00,"14",false));
            ListaAptitudM.add(new Actitudfisica(17.70,37,4.27,35.00,"13",false));
            ListaAptitudM.add(new Actitudfisica(17.80,36,4.30,36.00,"12",false));
            ListaAptitudM.add(new Actitudfisica(17.90,35,4.33,37.00,"11",false));
            ListaAptitudM.add(new Actitudfisica(18.00,34,4.36,38.00,"10",false));

            ListaAptitudM.add(new Actitudfisica(18.10,33,4.39,39.00,"9",false));
            ListaAptitudM.add(new Actitudfisica(18.20,32,4.42,40.00,"8",false));
            ListaAptitudM.add(new Actitudfisica(18.30,31,4.45,41.00,"7",false));
            ListaAptitudM.add(new Actitudfisica(18.40,30,4.48,42.00,"6",false));
            ListaAptitudM.add(new Actitudfisica(18.50,29,4.51,43.00,"5",false));
            ListaAptitudM.add(new Actitudfisica(18.60,28,4.54,44.00,"4",false));
            ListaAptitudM.add(new Actitudfisica(18.70,27,4.57,45.00,"3",false));
            ListaAptitudM.add(new Actitudfisica(18.80,26,5.00,46.00,"2",false));
            ListaAptitudM.add(new Actitudfisica(18.90,25,5.03,47.00,"1",false));
            ListaAptitudM.add(new Actitudfisica(19.00,24,5.04,48.00,"0",false));
        }
    }
}
