/*
 * Lists the teachers stored locally, each in a card with the name, photo and linked courses.
 * onCreate gets the ConexionBd and its Constantes. onCreateView sets up the RecyclerView and loads
 * the list only when constantes.VerificarLista accepts it; otherwise it hides the container. The
 * inner CardDocentes adapter queries conexionBD for the courses of each row as the row is bound,
 * so the course text reflects the database at bind time.
 */
package pe.com.vallaria.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Curso;
import pe.com.vallaria.beans.Docentes;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;

public class DocentesCima_Fragment extends Fragment {

    private LinearLayout LinearLayoutListDocentes;
    private RecyclerView RecyclerViewDocente;

    private ConexionBd conexionBD;
    private Constantes constantes;

    public DocentesCima_Fragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment take part in the host activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conexionBD = new ConexionBd(getActivity());
        constantes = conexionBD.getConstantes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_docentecima, container, false);

        constantes.CurrentFirebase(getString(R.string.Item_DocentesCima));

        LinearLayoutListDocentes = (LinearLayout) view.findViewById(R.id.LinearLayout_ListDocentes);

        RecyclerViewDocente = (RecyclerView) view.findViewById(R.id.RecyclerView_Docente);
        // Tells the RecyclerView that its size does not depend on the adapter's contents, so item
        // changes do not force a relayout of the list itself.
        RecyclerViewDocente.setHasFixedSize(true);

        RecyclerView.LayoutManager llm = new LinearLayoutManager(getActivity());
        RecyclerViewDocente.setLayoutManager(llm);

        // The list is read here only to decide whether to load it, and CargarListaDocente reads it
        // again; when it is empty the container is hidden.
        List<Docentes> docentesList = conexionBD.ListarDocentes();
        if (constantes.VerificarLista(docentesList)) {
            CargarListaDocente();
        } else {
            LinearLayoutListDocentes.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Reads the teacher list again and installs a new adapter over it. Setting VISIBLE brings the
     * container back if an earlier call had hidden it.
     */
    private void CargarListaDocente() {
        List<Docentes> docentesList = conexionBD.ListarDocentes();
        if (constantes.VerificarLista(docentesList)) {
            LinearLayoutListDocentes.setVisibility(View.VISIBLE);

            CardDocentes cardDocentes = new CardDocentes(docentesList, getActivity());
            RecyclerViewDocente.setAdapter(cardDocentes);
            RecyclerViewDocente.setItemAnimator(new DefaultItemAnimator());
        } else {
            LinearLayoutListDocentes.setVisibility(View.GONE);
        }
    }

    /**
     * An inner, non-static class, so it uses the fragment's conexionBD and constantes. It keeps
     * the given list by reference, and getItemCount follows that list's size.
     */
    public class CardDocentes extends RecyclerView.Adapter<CardDocentes.DocentesViewHolder> {

        private final List<Docentes> docentesList;
        private final Activity activity;

        public CardDocentes(List<Docentes> docentesList, Activity activity) {
            this.docentesList = docentesList;
            this.activity = activity;
            notifyDataSetChanged();
        }

        @Override
        public DocentesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_docentes, parent, false);
            return new DocentesViewHolder(v);
        }

        @Override
        public void onBindViewHolder(DocentesViewHolder holder, int position) {
            // Builds one line per course, for example "* A\n* B\n" for courses A and B. The text
            // stays empty when VerificarLista rejects the course list.
            Docentes docentes = docentesList.get(position);
            List<Curso> cursos = conexionBD.ListarCursos(docentes.getIdusuario());
            StringBuilder nombresCursos = new StringBuilder();
            if (constantes.VerificarLista(cursos)) {
                for (Curso curso : cursos) {
                    nombresCursos.append("* ").append(curso.getNombreCurso()).append("\n");
                }
            }
            Log.e("jso",nombresCursos.toString());
            // The course lines are passed as the format argument of the TextView_NombreCurso
            // string resource.
            holder.TextViewNombreCurso.setText(activity.getString(R.string.TextView_NombreCurso, nombresCursos.toString()));
            holder.TextViewNombreDocente.setText(activity.getString(R.string.TextView_NombreDocente, docentes.getNombredocente()));

            // Passes an empty byte array together with the teacher's photo URL; loading the image
            // into the card is left to constantes.GlideImagen.
            constantes.GlideImagen(new byte[0], docentes.getUrlfoto(), holder.ImageViewFotoDocente);

        }

        @Override
        public int getItemCount() {
            return docentesList.size();
        }

        /**
         * Finds the three card views once per inflated card, so binding a recycled card does not
         * repeat the lookups.
         */
        class DocentesViewHolder extends RecyclerView.ViewHolder {
            final TextView
                    TextViewNombreCurso,
                    TextViewNombreDocente;

            final ImageView ImageViewFotoDocente;

            DocentesViewHolder(View itemView) {
                super(itemView);
                TextViewNombreCurso = (TextView) itemView.findViewById(R.id.TextView_NombreCurso);
                TextViewNombreDocente = (TextView) itemView.findViewById(R.id.TextView_NombreDocente);
                ImageViewFotoDocente = (ImageView) itemView.findViewById(R.id.ImageView_FotoDocente);
            }
        }
    }
}
