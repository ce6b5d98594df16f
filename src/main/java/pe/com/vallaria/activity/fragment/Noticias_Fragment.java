/*
 * Shows the news list from the local database and refreshes it from a web service. onCreateView
 * lists what is stored right away in mode 1. If a connection exists, it then downloads and lists
 * again in mode 0 once the request finishes; offline, it shows a dialog whose button retries. The
 * CardNoticias adapter draws each item's date, text and image background. Tapping a card saves the
 * item id in shared preferences and opens DetalleNoticia with that id.
 */
package pe.com.vallaria.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.activity.detalle_activity.DetalleNoticia;
import pe.com.vallaria.beans.Noticias;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;
import pe.com.vallaria.services.WebService;

public class Noticias_Fragment extends Fragment {

    private Persona persona;
    private TextView textViewMensajeLlamada;
    private RecyclerView RecyclerViewLlamada;
    private ConexionBd conexionBd;
    private WebService webService;
    private Constantes constantes;

    public Noticias_Fragment() {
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
        // The database and helper objects are obtained through the WebService, so webService must
        // be created first.
        webService = new WebService(getActivity());
        conexionBd = webService.getconexionBD();
        constantes = conexionBd.getConstantes();
        Intent intent = getActivity().getIntent();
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
                .inflate(R.layout.fragment_recyclerview, container, false);
        textViewMensajeLlamada = (TextView) view.findViewById(R.id.textView_MensajeLlamada);
        RecyclerViewLlamada = (RecyclerView) view.findViewById(R.id.RecyclerView_Llamada);
        constantes.RecycleyView(RecyclerViewLlamada);
        // Listing before the download shows stored news at once; mode 1 means an empty store gets
        // the text prompt rather than a Snackbar.
        ListarNoticias(1);
        DescargarInformaciónNoticia();
        return view;
    }

    private void DescargarInformaciónNoticia() {
        if (constantes.EstadoConexionWifioDatos()) {

            WebServicesNoticias();

        } else {
            // No dialog is shown while the host activity is finishing.
            if (!getActivity().isFinishing()) {
                Mensaje1(getString(R.string.InternetDesabilitado));
            }

        }
    }

    private void Mensaje1(String mensaje) {
        LayoutInflater vistas = getActivity().getLayoutInflater();
        View dialog = vistas.inflate(R.layout.dialog_avisos, null);
        TextView TextViewMensaje = (TextView) dialog.findViewById(R.id.TextView_Mensaje);
        TextView TextViewTitulo = (TextView) dialog.findViewById(R.id.TextView_Titulo);
        TextViewTitulo.setText(getString(R.string.app_name));
        TextViewMensaje.setText(mensaje);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The retry button calls DescargarInformaciónNoticia again, so while offline the user can
        // loop through this dialog until a connection appears or the dialog is dismissed.
        builder.setView(dialog)
                .setPositiveButton(getString(R.string.Button_VolverItentar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DescargarInformaciónNoticia();
                    }
                }).show();

    }

    private void WebServicesNoticias() {
        RequestQueue requestQueue = constantes.ColaDeUnPedido();
        // The progress text names the flavor: when FLAVORPrecadete equals "CIMAPRECADETE" it reads
        // "CIMA PRECADETE", otherwise "PREU CIMA".
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Noticias,
                "CIMAPRECADETE".compareTo(getString(R.string.FLAVORPrecadete)) == 0 ? "CIMA PRECADETE" : "PREU CIMA"));
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest_noticias = webService.DescargarNoticias(persona);
        // 90 s timeout, one retry
        jsonObjectRequest_noticias.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                1,
                1.0F));
        requestQueue.add(jsonObjectRequest_noticias);

        // The listener fires for every request that finishes on this queue, whether it succeeded,
        // failed or was cancelled. The isShowing check means only the first finish closes the
        // dialog and lists again, and the activity checks skip this once the fragment has lost its
        // host.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                if (getActivity() != null && !getActivity().isFinishing() && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    ListarNoticias(0);
                }
            }
        });

    }

    /**
     * Any non-empty list gets a new adapter and becomes visible. For an empty store, tipo 1 (the
     * initial listing) hides the list and sets the prompt text. Any other value, used after a
     * download, leaves the views as they are and shows a Snackbar whose Actualizar action
     * downloads again.
     */
    private void ListarNoticias(int tipo) {
        List<Noticias> noticiases = conexionBd.ListarNoticias();
        if (constantes.VerificarLista(noticiases)) {
            CardNoticias cardNoticias = new CardNoticias(noticiases, getActivity());
            RecyclerViewLlamada.setAdapter(cardNoticias);
            RecyclerViewLlamada.setVisibility(View.VISIBLE);
            textViewMensajeLlamada.setVisibility(View.GONE);
        } else {
            if (tipo == 1) {
                RecyclerViewLlamada.setVisibility(View.GONE);
                textViewMensajeLlamada.setText(getString(R.string.ActualizarNoticias));
            } else {
                // getView() is null once the fragment's view is gone, and Snackbar needs a view to
                // attach to.
                if (getView() != null) {
                    Snackbar.make(getView(), "Noticia Desactualizada", Snackbar.LENGTH_LONG)
                            .setActionTextColor(constantes.getColorWrapper(R.color.md_red_600))
                            .setAction("Actualizar", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    WebServicesNoticias();
                                }
                            }).show();
                }
            }
        }
    }

    /**
     * Adapter over the list passed in; getItemId returns each item's database id.
     */
    public class CardNoticias extends RecyclerView.Adapter<CardNoticias.CardNoticiasHolddder> {

        private final List<Noticias> noticiases;
        private final Activity activity;
        private final Constantes constantes;

        public CardNoticias(List<Noticias> noticiases, Activity activity) {
            this.noticiases = noticiases;
            this.activity = activity;
            // This separate Constantes on the given activity is used only to format dates while
            // binding.
            constantes = new Constantes(activity);
            this.notifyDataSetChanged();
        }

        @Override
        public CardNoticiasHolddder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardnoticia, parent, false);
            return new CardNoticiasHolddder(v);
        }

        @Override
        @Deprecated
        public void onBindViewHolder(CardNoticiasHolddder holder, int position) {
            final Noticias noticias = noticiases.get(position);
            holder.TextViewFecha.setText(constantes.SacarFechaEstilo(noticias.getCreated_time(), 1));
            holder.TextViewDescripcion.setText(noticias.getMessage());


            // Cards with an empty image array get the layout's plain background back, since
            // decoding zero bytes would give no bitmap.
            if (noticias.getImagen().length > 0) {
                holder.LinearLayoutCuerpoCard.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeByteArray(noticias.getImagen(), 0, noticias.getImagen().length)));
            } else {
                holder.LinearLayoutCuerpoCard.setBackgroundDrawable(null);
            }
            holder.LinearLayoutCuerpoCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is written to the app-named preferences with apply(), which saves in
                    // the background, and is also put in the intent extra for DetalleNoticia.
                    SharedPreferences preferences = activity.getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong(getString(R.string.Item_Noticia), noticias.getId());
                        editor.apply();
                    }
                    Intent intent = new Intent(activity, DetalleNoticia.class);
                    intent.putExtra(activity.getString(R.string.Enviar_Parametros_Noticia), noticias.getId());
                    activity.startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            return noticiases.size();
        }

        @Override
        public long getItemId(int position) {
            return noticiases.get(position).getId();
        }

        /**
         * Holds the three child views, looked up once per inflated item, so binding does not
         * search the view tree again.
         */
        public class CardNoticiasHolddder extends RecyclerView.ViewHolder {

            private final TextView TextViewDescripcion;
            private final LinearLayout LinearLayoutCuerpoCard;
            private final TextView TextViewFecha;

            public CardNoticiasHolddder(View itemView) {
                super(itemView);
                TextViewDescripcion = (TextView) itemView.findViewById(R.id.TextView_Descripcion);
                LinearLayoutCuerpoCard = (LinearLayout) itemView.findViewById(R.id.LinearLayout_CuerpoCard);
                TextViewFecha = (TextView) itemView.findViewById(R.id.TextView_Fecha);
            }
        }
    }


}
