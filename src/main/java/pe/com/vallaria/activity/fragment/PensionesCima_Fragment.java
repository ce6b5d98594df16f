/*
 * Shows one Persona's installment records as colored cards in a RecyclerView, with the amount
 * still owed shown beneath them. onCreate picks the Persona, either from the Long id in the host
 * activity's intent or from conexionBd.UltimoIngreso(), and sets up conexionBd and constantes.
 * onCreateView then uses these to load the list through conexionBd.ListarPensiones.
 * ListarPensiones attaches a CardPensiones adapter and writes the total that SacarDeuda sums from
 * rows in state "3" or "4". The adapter maps each state code from "1" to "5" to a background color
 * and an icon.
 */
package pe.com.vallaria.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Pensiones;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;

/**
 * Relies on lifecycle order: onCreate must fill activity, conexionBd, constantes and persona
 * before onCreateView reads them.
 */
public class PensionesCima_Fragment extends Fragment {

    /* INSTANCIAR CLASES */
    private Constantes constantes;
    /**
     * Host activity captured in onCreate and used as the context for the database helper, the
     * layout manager and the adapter.
     */
    private Activity activity;
    /**
     * Supplies the Persona fallback, the installment list and the constantes instance.
     */
    private ConexionBd conexionBd;
    /* --------------------------------------------------------- */

    private RecyclerView RecyclerViewPensiones;
    private FloatingActionButton floatingActionButtonReset;
    /**
     * Shows either the "S/" total from SacarDeuda or the no-debt message.
     */
    private TextView TextViewDeudaAcumulada;

    /**
     * Set once in onCreate and reused by every ListarPensiones query.
     */
    private Persona persona ;

    public PensionesCima_Fragment() {
        // Required empty public constructor
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment take part in the host activity's options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Built before constantes, which is taken from this helper rather than created separately.
        conexionBd = new ConexionBd(activity);
        constantes = conexionBd.getConstantes();
        Intent intent = getActivity().getIntent();
        if (intent.getSerializableExtra(getString(R.string.EnviarPersona)) != null) {
            // The extra must have been put as a Long; any other Serializable type throws
            // ClassCastException here.
            Long idpersona = (Long) intent.getSerializableExtra(getString(R.string.EnviarPersona));
            persona = Persona.findById(Persona.class, idpersona);
        } else {
            // Without the extra, the Persona is whatever conexionBd.UltimoIngreso() returns.
            persona = conexionBd.UltimoIngreso();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_pensionescima, container, false);
        RecyclerViewPensiones = (RecyclerView) view.findViewById(R.id.RecyclerView_Pensiones);
        TextViewDeudaAcumulada = (TextView) view.findViewById(R.id.TextView_DeudaAcumulada);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout on updates.
        RecyclerViewPensiones.setHasFixedSize(true);
        RecyclerView.LayoutManager llm = new LinearLayoutManager(activity);
        RecyclerViewPensiones.setLayoutManager(llm);

        constantes.CurrentFirebase(getString(R.string.Item_Pensiones));
        List<Pensiones> listaPensiones = conexionBd.ListarPensiones(persona);
        // This list is fetched only to decide whether to build the cards, and ListarPensiones
        // queries it again. If VerificarLista rejects it, no adapter is set here and the debt text
        // keeps its value from the layout.
        if(constantes.VerificarLista(listaPensiones)) ListarPensiones();
        return view;
    }
    @SuppressLint("SetTextI18n")
    private void ListarPensiones(){
        List<Pensiones> listaPensiones = conexionBd.ListarPensiones(persona);
        if(constantes.VerificarLista(listaPensiones)){
            RecyclerViewPensiones.setHasFixedSize(true);
            CardPensiones cardPensiones = new CardPensiones(listaPensiones, activity);
            RecyclerViewPensiones.setAdapter(cardPensiones);
            RecyclerViewPensiones.setItemAnimator(new DefaultItemAnimator());
        }else {
            CardPensiones cardPensiones = new CardPensiones(new ArrayList<Pensiones>(), activity);
            RecyclerViewPensiones.setAdapter(cardPensiones);
        }
        double m = SacarDeuda(listaPensiones);
        // Only a positive total is shown as an amount, and Double.toString renders 300 as
        // "S/300.0". A total of zero or below shows the no-debt text.
        String deuda = m > 0 ? "S/"+Double.toString(m) : "No tienes deuda.";
        TextViewDeudaAcumulada.setText(deuda);
    }
    /**
     * Sums what is still owed. State "3" adds the whole montoletra, state "4" adds montoletra
     * minus montopagado, and other states add nothing. Example: a state 3 row of "150" and a state
     * 4 row of "200" with "50" paid give 150 + 150 = 300. Amounts are strings, and
     * Double.parseDouble throws NumberFormatException on non-numeric text.
     */
    private double SacarDeuda(List<Pensiones> listaPensiones){
        double m = 0;
        for (Pensiones listapensiones : listaPensiones) {
            // compareTo(...) == 0 is exact string equality, so values such as " 3" or "03" do not
            // match.
            if (listapensiones.getIdestado().compareTo("3") == 0) {
                m = m + Double.parseDouble(listapensiones.getMontoletra());
            }
            if (listapensiones.getIdestado().compareTo("4") == 0) {
                m = m + (Double.parseDouble(listapensiones.getMontoletra()) - Double.parseDouble(listapensiones.getMontopagado()));
            }
        }
        return m;
    }

    /**
     * Binds one Pensiones to each card. It keeps a reference to the list it is given and does not
     * modify it.
     */
    private class CardPensiones extends RecyclerView.Adapter<CardPensiones.PensionesViewHolder> {
        private final List<Pensiones> pensionesList;
        private final Activity activity;
        private final Constantes constantes;

        public CardPensiones(List<Pensiones> pensionesList, Activity activity){
            this.pensionesList = pensionesList;
            this.activity = activity;
            // Its own Constantes, built from the activity and used only to resolve card colors in
            // onBindViewHolder.
            this.constantes = new Constantes(activity);
            notifyDataSetChanged();
        }

        @Override
        public PensionesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent's context and attachToRoot false, because the RecyclerView
            // attaches item views itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_pensiones, parent, false);
            return new PensionesViewHolder(v);
        }

        /**
         * Looks up the card's views once per inflated item, so each rebind reuses them without
         * calling findViewById again.
         */
        public class PensionesViewHolder extends RecyclerView.ViewHolder {
            final LinearLayout LinearLayoutCardPagos;
            final TextView TextViewFechaPago;
            final TextView TextViewMontoPago;
            final TextView TextViewMontoPagar;
            final TextView TextViewDescripcionPago;
            final ImageView ImageViewEstadoPago;
            public PensionesViewHolder(View itemView) {
                super(itemView);
                LinearLayoutCardPagos = (LinearLayout) itemView.findViewById(R.id.LinearLayout_CardPagos);
                TextViewFechaPago = (TextView) itemView.findViewById(R.id.TextView_FechaPago);
                TextViewMontoPago = (TextView) itemView.findViewById(R.id.TextView_MontoPago);
                TextViewMontoPagar = (TextView) itemView.findViewById(R.id.TextView_MontoPagar);
                TextViewDescripcionPago = (TextView) itemView.findViewById(R.id.TextView_DescripcionPago);
                ImageViewEstadoPago = (ImageView) itemView.findViewById(R.id.ImageView_EstadoPago);
            }
        }

        @Override
        public void onBindViewHolder(PensionesViewHolder pensionesViewHolder, int i) {
            // The amounts and the date are inserted into format strings from resources, so those
            // resources decide how each line reads.
            final Pensiones pensiones = pensionesList.get(i);
            pensionesViewHolder.TextViewDescripcionPago.setText(pensiones.getDescripcionconcepto());
            pensionesViewHolder.TextViewMontoPagar.setText(activity.getString(R.string.TextView_MontoPagar, pensiones.getMontoletra()));
            pensionesViewHolder.TextViewMontoPago.setText(activity.getString(R.string.TextView_MontoPago, pensiones.getMontopagado()));
            pensionesViewHolder.TextViewFechaPago.setText(activity.getString(R.string.TextView_FechaPago, pensiones.getFecha()));
            // Color de fondo e icono según el estado del pago
            switch (pensiones.getIdestado()) {
                // A state code outside "1" to "5" matches no case, so the card keeps the color and
                // icon the recycled holder last showed.
                case "1":
                    pensionesViewHolder.LinearLayoutCardPagos.setBackgroundColor(constantes.getColorWrapper(R.color.md_blue_600));
                    pensionesViewHolder.ImageViewEstadoPago.setImageResource(R.drawable.ic_visibility_orange_800_24dp);
                    break;
                case "2":
                    pensionesViewHolder.LinearLayoutCardPagos.setBackgroundColor(constantes.getColorWrapper(R.color.md_green_600));
                    pensionesViewHolder.ImageViewEstadoPago.setImageResource(R.drawable.ic_check_circle_green_700_24dp);
                    break;
                case "3":
                    pensionesViewHolder.LinearLayoutCardPagos.setBackgroundColor(constantes.getColorWrapper(R.color.md_red_600));
                    pensionesViewHolder.ImageViewEstadoPago.setImageResource(R.drawable.ic_new_releases_blue_900_24dp);
                    break;
                case "4":
                    pensionesViewHolder.LinearLayoutCardPagos.setBackgroundColor(constantes.getColorWrapper(R.color.md_purpe_600));
                    pensionesViewHolder.ImageViewEstadoPago.setImageResource(R.drawable.ic_feedback_yellow_700_24dp);
                    break;
                case "5":
                    pensionesViewHolder.LinearLayoutCardPagos.setBackgroundColor(constantes.getColorWrapper(R.color.md_yellow_600));
                    pensionesViewHolder.ImageViewEstadoPago.setImageResource(R.drawable.ic_thumb_up_green_800_24dp);
                    break;
            }
        }
        @Override
        public int getItemCount() {
            // Sized from the list passed at construction, so an empty list shows no cards.
            return pensionesList.size();
        }
    }
}
