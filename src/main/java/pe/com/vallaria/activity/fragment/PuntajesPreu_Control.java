/*
 * Shows one modality's per-area score list for a person inside a pager tab. onCreate reads the
 * person and modality from the arguments that getEnvioParameter writes, and onCreateView relies on
 * the fields onCreate sets. Simulacro fills the career heading and the score-scale labels and
 * queries ConexionBd for the per-area scores. If Constantes.VerificarLista accepts that list it is
 * shown in a RecyclerView; otherwise the message view is shown instead.
 */
package pe.com.vallaria.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Modalidad;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.beans.Puntajeporarea;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;
import pe.com.vallaria.utils.Card.Card_Control_Preu;

public class PuntajesPreu_Control extends Fragment {

    private Constantes constantes;
    private ConexionBd conexionBD;
    private Persona persona;
    private Modalidad modalidad;
    private String position;
    /**
     * Filled by Simulacro and read again by CargarLista, so CargarLista only sees data after
     * Simulacro's query has run.
     */
    List<Puntajeporarea> puntajeAreaList;

    public PuntajesPreu_Control() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.constantes = new Constantes(getActivity());
        this.conexionBD = new ConexionBd(getActivity());
        // getArguments() is only non-null when the fragment was built through getEnvioParameter,
        // and these keys must stay identical to the ones written there.
        this.position = (String) getArguments().getSerializable("position");
        this.persona = (Persona) getArguments().getSerializable("persona");
        this.modalidad = (Modalidad) getArguments().getSerializable("modalidad");
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simulacroscima, container, false);
        Simulacro(view);
        return view;
    }

    /**
     * Runs from onCreateView, so views are looked up on the freshly inflated layout; getView()
     * would still return null at that point.
     */
    private void Simulacro(View view) {
        TextView TextViewMensaje = (TextView) view.findViewById(R.id.TextView_Mensaje);
        TextView textViewPuntajeMinimo = (TextView) view.findViewById(R.id.TextView_PuntajeMinimo);
        TextView textViewPuntajeMaximo = (TextView) view.findViewById(R.id.TextView_PuntajeMaximo);
        TextView textViewCarrera = (TextView) view.findViewById(R.id.TextView_Carrera);
        constantes.CurrentFirebase(getString(R.string.Item_Simulacro));
        RecyclerView RecyclerViewListaPuntaje = (RecyclerView) view.findViewById(R.id.RecyclerView_ListaPuntaje);
        textViewCarrera.setText(getString(R.string.TextView_Carrera) + "    " + persona.getNombespecialidad());
        // Only the scale labels depend on the modality: ids 10 and 12 show 0 to 20, and every
        // other id shows 0 to 100.
        if (modalidad.getIdmodalidad() == 10 || modalidad.getIdmodalidad() == 12) {
            textViewPuntajeMinimo.setText("0");
            textViewPuntajeMaximo.setText("20");
        } else {
            textViewPuntajeMinimo.setText("0");
            textViewPuntajeMaximo.setText("100");
        }
        RecyclerViewListaPuntaje.setHasFixedSize(true);
        RecyclerView.LayoutManager llm = new LinearLayoutManager(getActivity());
        RecyclerViewListaPuntaje.setLayoutManager(llm);
        // The query runs again each time the view is recreated, for example when the pager in
        // PuntajesPreu_Fragment1 rebuilds its pages.
        puntajeAreaList = conexionBD.ListarPuntajeArea_preu(persona, modalidad);
        if (constantes.VerificarLista(puntajeAreaList)) {
            TextViewMensaje.setVisibility(View.GONE);
            RecyclerViewListaPuntaje.setVisibility(View.VISIBLE);
            CargarLista(RecyclerViewListaPuntaje);
        } else {
            RecyclerViewListaPuntaje.setVisibility(View.GONE);
            TextViewMensaje.setVisibility(View.VISIBLE);
        }
    }

    private void CargarLista(RecyclerView RecyclerViewListaPuntaje) {
        if (constantes.VerificarLista(puntajeAreaList)) {
            // The pager in PuntajesPreu_Fragment1 creates this fragment only for modality 10, so
            // an instance made there always gets the Card_Control_Preu adapter here. The item
            // animator is set in either case.
            if (modalidad.getIdmodalidad() == 10) {
                RecyclerViewListaPuntaje.setAdapter(new Card_Control_Preu(puntajeAreaList, getActivity()));
            }
            RecyclerViewListaPuntaje.setItemAnimator(new DefaultItemAnimator());
        }
    }


    /**
     * Packs exactly the three arguments onCreate reads. position is passed as a String, for
     * example "1" for the first tab.
     */
    public static PuntajesPreu_Control getEnvioParameter(String position, Persona persona, Modalidad modalidad) {
        PuntajesPreu_Control f = new PuntajesPreu_Control();
        Bundle args = new Bundle();
        args.putSerializable("position", position);
        args.putSerializable("persona", persona);
        args.putSerializable("modalidad", modalidad);
        f.setArguments(args);
        return f;
    }
}
