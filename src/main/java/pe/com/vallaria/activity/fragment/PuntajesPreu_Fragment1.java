/*
 * Hosts the score screen as a tabbed pager with one tab for each modality that ConexionBd lists
 * for a single person. onCreate picks that person, either by the id passed in the activity's
 * intent or, without one, by ConexionBd.UltimoIngreso. onCreateView only finds the pager and the
 * tab strip; onActivityCreated then builds the adapter, which must come later because it uses
 * those views. The inner adapter makes a PuntajesPreu_Control page for modality 10 and a
 * PuntajesPreu_Simulacro page for any other id, passing each the same person. A static nested
 * fragment offers a further score-list page built from the general score query.
 */
package pe.com.vallaria.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Modalidad;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.beans.Puntaje;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;
import pe.com.vallaria.utils.Card.CardPuntaje_Preu;
import pe.com.vallaria.utils.Card.CardPuntaje_Preu_Control;
import pe.com.vallaria.utils.ViewCima;

public class PuntajesPreu_Fragment1 extends Fragment {

    private PagerSlidingTabStrip pagerSlidingTabStripPuntaje;
    private Constantes constantes;
    private ViewCima viewPagerPuntaje;
    private ConexionBd conexionBd;
    private Persona persona;
    /**
     * Index of the selected tab. It is reset to 0 when the adapter is built and updated by the
     * page listener.
     */
    private Integer paginaActual;

    public PuntajesPreu_Fragment1() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Runs here rather than in onCreate because it needs viewPagerPuntaje and the tab strip,
        // which only exist after onCreateView.
        ListarModalidad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        this.conexionBd = new ConexionBd(activity);
        this.constantes = conexionBd.getConstantes();
        Intent intent = getActivity().getIntent();
        // The extra is read twice, once to test it for null and once to cast it. It must hold a
        // Long id for Persona.findById.
        if (intent.getSerializableExtra(getString(R.string.EnviarPersona)) != null) {
            Long idpersona = (Long) intent.getSerializableExtra(getString(R.string.EnviarPersona));
            this.persona = Persona.findById(Persona.class, idpersona);
        } else {
            // Without an id in the intent, the person falls back to the last entry reported by
            // ConexionBd.
            this.persona = this.conexionBd.UltimoIngreso();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_puntajescima, container, false);
        viewPagerPuntaje = (ViewCima) view.findViewById(R.id.ViewPager_Puntaje);
        pagerSlidingTabStripPuntaje = (PagerSlidingTabStrip) view.findViewById(R.id.PagerSlidingTabStrip_Puntaje);
        return view;
    }

    private void ListarModalidad() {
        paginaActual = 0;
        final List<Modalidad> modalidads = conexionBd.ListarModalidad();
        // The adapter takes the activity's support FragmentManager because this class extends the
        // framework Fragment, whose own managers are not the support type
        // FragmentStatePagerAdapter requires.
        TabsPagerAdapter_Puntaje adapter = new TabsPagerAdapter_Puntaje(((AppCompatActivity) getActivity()).getSupportFragmentManager(), modalidads, persona);
        viewPagerPuntaje.setAdapter(adapter);
        // setViewPager must follow setAdapter, since the strip reads tab titles from the pager's
        // adapter and fails if the pager has none.
        pagerSlidingTabStripPuntaje.setViewPager(viewPagerPuntaje);
        MostarView();
    }

    private void MostarView() {
        // getItemPosition returns POSITION_NONE, so this notify makes the pager drop and recreate
        // its pages. Each page then queries the database again.
        viewPagerPuntaje.getAdapter().notifyDataSetChanged();
        viewPagerPuntaje.setCurrentItem(paginaActual);
        // The listener is set on the strip, not on the pager. The strip installs its own listener
        // on the pager in setViewPager and forwards page events to this one.
        pagerSlidingTabStripPuntaje.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Remembered so that a later MostarView call returns to this tab instead of the
                // first.
                paginaActual = position;
                viewPagerPuntaje.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Holds only the modality list and the person handed in at construction; tab order follows the
     * list order.
     */
    private class TabsPagerAdapter_Puntaje extends FragmentStatePagerAdapter {
        final List<Modalidad> modalidades;
        final Persona persona;

        public TabsPagerAdapter_Puntaje(FragmentManager fm, List<Modalidad> modalidades, Persona persona) {
            super(fm);
            this.modalidades = modalidades;
            this.persona = persona;
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone forces new fragments on each notifyDataSetChanged
            // instead of reusing the existing ones.
            return POSITION_NONE;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            android.support.v4.app.Fragment fragment;
            // Chooses the page type by modality id. For example, id 10 at position 0 becomes a
            // PuntajesPreu_Control with position "1". Id 11 and any unknown id go to
            // PuntajesPreu_Simulacro.
            switch (modalidades.get(position).getIdmodalidad()) {
                case 10:
                    fragment = PuntajesPreu_Control.getEnvioParameter(String.valueOf(position + 1), persona, modalidades.get(position));
                    break;
                case 11:
                default:
                    fragment = PuntajesPreu_Simulacro.getEnvioParameter(String.valueOf(position + 1), persona, modalidades.get(position));
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return modalidades.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come straight from the modality names, in the order
            // ConexionBd.ListarModalidad returned them.
            return modalidades.get(position).getNombremodalidad();
        }
    }


    /**
     * Uses the same three argument keys as the page fragments, created through newInstance. It
     * lists the general scores from ListarPuntaje_preu rather than the per-area ones.
     */
    public static class PuntajeCima_Fragment extends android.support.v4.app.Fragment {

        private Constantes constantes;
        private ConexionBd conexionBD;
        private Persona persona;
        private Modalidad modalidad;
        private String position;

        public static PuntajeCima_Fragment newInstance(String position, Persona persona, Modalidad modalidad) {
            PuntajeCima_Fragment f = new PuntajeCima_Fragment();
            Bundle args = new Bundle();
            args.putSerializable("position", position);
            args.putSerializable("persona", persona);
            args.putSerializable("modalidad", modalidad);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.constantes = new Constantes(getActivity());
            this.conexionBD = new ConexionBd(getActivity());
            this.position = (String) getArguments().getSerializable("position");
            this.persona = (Persona) getArguments().getSerializable("persona");
            this.modalidad = (Modalidad) getArguments().getSerializable("modalidad");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_simulacroscima, container, false);
            Simulacro(view);
            return view;
        }

        private void Simulacro(View view) {
            TextView TextViewMensaje = (TextView) view.findViewById(R.id.TextView_Mensaje);
            TextView textViewPuntajeMinimo = (TextView) view.findViewById(R.id.TextView_PuntajeMinimo);
            TextView textViewPuntajeMaximo = (TextView) view.findViewById(R.id.TextView_PuntajeMaximo);
            TextView textViewCarrera = (TextView) view.findViewById(R.id.TextView_Carrera);
            constantes.CurrentFirebase(getString(R.string.Item_Simulacro));
            RecyclerView RecyclerViewListaPuntaje = (RecyclerView) view.findViewById(R.id.RecyclerView_ListaPuntaje);
            textViewCarrera.setText(getString(R.string.TextView_Carrera) + "    " + persona.getNombespecialidad());
            // Same scale rule as the other pages: 0 to 20 for modalities 10 and 12, otherwise 0 to
            // 100.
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
            List<Puntaje> puntajeList = conexionBD.ListarPuntaje_preu(persona, modalidad);
            if (constantes.VerificarLista(puntajeList)) {
                TextViewMensaje.setVisibility(View.GONE);
                RecyclerViewListaPuntaje.setVisibility(View.VISIBLE);
                CargarLista(RecyclerViewListaPuntaje);
            } else {
                RecyclerViewListaPuntaje.setVisibility(View.GONE);
                TextViewMensaje.setVisibility(View.VISIBLE);
            }
        }

        private void CargarLista(RecyclerView RecyclerViewListaPuntaje) {
            // Queries again instead of receiving the list from Simulacro, so this result comes
            // from a second read of the database.
            List<Puntaje> puntajeList = conexionBD.ListarPuntaje_preu(persona, modalidad);
            if (constantes.VerificarLista(puntajeList)) {
                // Modalities 10 and 12 get the control card adapter, and every other modality gets
                // the standard score card.
                if (modalidad.getIdmodalidad() == 10 || modalidad.getIdmodalidad() == 12) {
                    RecyclerViewListaPuntaje.setAdapter(new CardPuntaje_Preu_Control(puntajeList, getActivity()));
                } else {
                    RecyclerViewListaPuntaje.setAdapter(new CardPuntaje_Preu(puntajeList, getActivity()));
                }
                RecyclerViewListaPuntaje.setItemAnimator(new DefaultItemAnimator());
            } else {
                // If the second query is not accepted by VerificarLista, an adapter over an empty
                // list is still attached.
                RecyclerViewListaPuntaje.setAdapter(new CardPuntaje_Preu(new ArrayList<Puntaje>(), getActivity()));
            }
        }

    }

}
