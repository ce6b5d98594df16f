/*
 * Shows a person's merit rankings from the local database as a table. onCreate works out the
 * person from the launching intent, or from UltimoIngreso when the intent has no id. onCreateView
 * inflates the layout, wraps its TableLayout in a TableRowActivity helper and calls CargarLista
 * once to fill it. Depending on the list, either the score block or the message is visible.
 */
package pe.com.vallaria.activity.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.beans.Puestos;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;
import pe.com.vallaria.utils.TableRowActivity;

public class MeritoGenerlaCima_Fragment extends Fragment {


    private Persona persona;
    private TextView TextViewMensaje;
    private LinearLayout LinearLayoutPuntaje;
    private TextView TextViewResultadoExam;
    private TableRowActivity TableLayout_cuerpo;
    private ConexionBd conexionBd;
    private Constantes constantes;

    public MeritoGenerlaCima_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conexionBd = new ConexionBd(getActivity());
        constantes = conexionBd.getConstantes();
        Intent intent = getActivity().getIntent();
        // An id sent under EnviarPersona is used first; it must be a Long or the cast throws.
        if (intent.getSerializableExtra(getString(R.string.EnviarPersona)) != null) {
            Long idpersona = (Long) intent.getSerializableExtra(getString(R.string.EnviarPersona));
            persona = Persona.findById(Persona.class, idpersona);
        } else persona = conexionBd.UltimoIngreso();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater
                .inflate(R.layout.fragment_puntajegeneral, container, false);
        TextViewMensaje = (TextView) view.findViewById(R.id.TextView_Mensaje);
        LinearLayoutPuntaje = (LinearLayout) view.findViewById(R.id.LinearLayout_Puntaje);
        // The helper wraps the table that was just inflated, so it has to be built after inflate
        // and before CargarLista adds rows.
        TableLayout_cuerpo = new TableRowActivity(getActivity(), (TableLayout) view.findViewById(R.id.TableLayout_Cliente));
        TextViewResultadoExam = (TextView) view.findViewById(R.id.TextView_ResultadoExam);
        CargarLista();
        return view;
    }

    /**
     * When VerificarLista accepts the list, the heading shows the date of entry 0, one header row
     * is added, then one row per Puestos in list order. For example, three entries give a header
     * plus three rows, all under the first entry's date. Otherwise the score block is hidden and
     * the message is shown.
     */
    private void CargarLista() {
        List<Puestos> puestosList = conexionBd.ListarPuestos(persona);
        if (constantes.VerificarLista(puestosList)) {
            LinearLayoutPuntaje.setVisibility(View.VISIBLE);
            TextViewMensaje.setVisibility(View.GONE);
            TextViewResultadoExam.setText(getString(R.string.TextView_MostarMerito, puestosList.get(0).getFecha()));
            TableLayout_cuerpo.agregarCabeceraMerito();
            for (Puestos puestos : puestosList) {
                TableLayout_cuerpo.agregarMerito(puestos);
            }
        } else {
            TextViewMensaje.setVisibility(View.VISIBLE);
            LinearLayoutPuntaje.setVisibility(View.GONE);
        }
    }


}
