/*
 * Shows reinforcement material from the local database. onCreate opens ConexionBd and takes its
 * Constantes, and onCreateView lists the records with ConexionBd.ListarReforzamientio. The view
 * then switches between the content block and an empty-state block. When Constantes.VerificarLista
 * accepts the list, the first record's description becomes the heading and the inner
 * CardReforzamiento adapter shows one image card per record. Glide loads each card's image from
 * the record's image bytes.
 */
package pe.com.vallaria.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Reforzamiento;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;

/**
 * A simple {@link Fragment} subclass.
 */
public class ReforzamientoCima_Fragment extends Fragment {

    private FloatingActionButton FloatingActionButtonReset;
    private RecyclerView RecyclerViewReforzamiento;
    private TextView TextViewNombreSemana;
    private Constantes constantes;
    private ConexionBd conexionBd;
    /**
     * Cached in onCreate and used by onCreateView for the layout manager and by the adapter as the
     * Glide context.
     */
    private Activity activity;

    public ReforzamientoCima_Fragment() {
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
        this.activity = getActivity();
        this.conexionBd = new ConexionBd(activity);
        // Reuses the Constantes that this ConexionBd holds rather than building a separate one.
        this.constantes = conexionBd.getConstantes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_reforzamientocima, container, false);
        LinearLayout LinearLayoutvacio = (LinearLayout) view.findViewById(R.id.LinearLayout_vacio);
        LinearLayout LinearLayoutReforzamiento = (LinearLayout) view.findViewById(R.id.LinearLayout_Reforzamiento);
        TextViewNombreSemana = (TextView) view.findViewById(R.id.TextView_NombreSemana);
        RecyclerViewReforzamiento = (RecyclerView) view.findViewById(R.id.RecyclerView_Reforzamiento);
        RecyclerViewReforzamiento.setHasFixedSize(true);
        RecyclerView.LayoutManager llm = new LinearLayoutManager(activity);
        RecyclerViewReforzamiento.setLayoutManager(llm);
        constantes.CurrentFirebase(getString(R.string.Item_Reforzamiento));
        List<Reforzamiento> reforzamientos = conexionBd.ListarReforzamientio();
          // Exactly one block is visible: the content block when the list is accepted, the
          // empty-state block otherwise.
          if (constantes.VerificarLista(reforzamientos)) {
            LinearLayoutReforzamiento.setVisibility(View.VISIBLE);
            LinearLayoutvacio.setVisibility(View.GONE);
            // Only the first record's description is used as the week heading; the other records
            // contribute only their image cards.
            TextViewNombreSemana.setText(reforzamientos.get(0).getDescripcion());
            RecyclerViewReforzamiento.setAdapter(new CardReforzamiento(reforzamientos, activity));
        } else {
            LinearLayoutReforzamiento.setVisibility(View.GONE);
            LinearLayoutvacio.setVisibility(View.VISIBLE);
        }
        return view;
    }


    /**
     * Inner adapter that is handed its own Activity and list. It never changes the list, so the
     * item count stays fixed after construction.
     */
    public class CardReforzamiento extends RecyclerView.Adapter<CardReforzamiento.ReforzamientoViewHolder> {

        private final List<Reforzamiento> reforzamientos;
        private final Activity activity;

        public CardReforzamiento(List<Reforzamiento> reforzamientos, Activity activity) {
            this.reforzamientos = reforzamientos;
            this.activity = activity;
        }

        @Override
        public ReforzamientoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_reforzamiento, parent, false);
            return new ReforzamientoViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ReforzamientoViewHolder holder, int position) {
            // A record with no image (stored as an empty array) clears a recycled holder of the
            // image of the row it was last bound to.
            if (reforzamientos.get(position).getImagen() != null && reforzamientos.get(position).getImagen().length > 0) {
                // Glide decodes the byte array off the main thread into the holder's ImageView,
                // asks for an 800 by 600 result, and caches on disk with DiskCacheStrategy.ALL.
                // Starting this load replaces any earlier request still pending for the same view.
                Glide.with(activity)
                        .load(reforzamientos.get(position).getImagen())
                        .asBitmap()
                        .centerCrop()
                        .override(800, 600)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.ImageViewReforzamiento);
            } else {
                Glide.clear(holder.ImageViewReforzamiento);
            }

        }

        @Override
        public int getItemCount() {
            // One card per record, so an empty list produces no rows.
            return reforzamientos.size();
        }

        public class ReforzamientoViewHolder extends RecyclerView.ViewHolder {

            /**
             * Looked up once when the holder is created, so binding does not repeat findViewById.
             */
            final ImageView ImageViewReforzamiento;

            public ReforzamientoViewHolder(View itemView) {
                super(itemView);
                ImageViewReforzamiento = (ImageView) itemView.findViewById(R.id.ImageView_Reforzamiento);
            }

        }
    }

}
