/*
 * Shows twelve tappable entries and opens the PDF linked to the tapped one in an external app.
 * onCreateView registers the fragment itself as the click listener for every entry. onClick maps
 * the view id to a URL string resource and starts an intent typed application/pdf, showing the
 * SinVisorPdf toast when no app can handle it. onCreate also resolves a Persona, either from the
 * Long id in the host intent or from conexionBd.UltimoIngreso().
 */
package pe.com.vallaria.activity.fragment;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.services.ConexionBd;

/**
 * One listener instance serves all entries, and onClick tells them apart by view id.
 */
public class Prospecto_Fragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreate from the intent's Long id, or from the last entry when the extra is absent.
     */
    private Persona persona;

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment take part in the host activity's options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is needed only for the fallback lookup, so it stays a local variable.
        ConexionBd conexionBd = new ConexionBd(getActivity());
        Intent intent = getActivity().getIntent();
        // The extra must be a Long, as the cast below throws on any other type.
        if (intent.getSerializableExtra(getString(R.string.EnviarPersona)) != null) {
            Long idpersona = (Long) intent.getSerializableExtra(getString(R.string.EnviarPersona));
            persona = Persona.findById(Persona.class, idpersona);
        } else {
            persona = conexionBd.UltimoIngreso();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_prospecto, container, false);
        // Each id must exist in fragment_prospecto. If one is missing, findViewById returns null
        // and the matching setOnClickListener call below throws.
        LinearLayout LinearLayout_prospecto_asimilacion_2016 =(LinearLayout) view.findViewById(R.id.LinearLayout_prospecto_asimilacion_2016);
        LinearLayout LinearLayoutotrosescuelachorrillos =(LinearLayout) view.findViewById(R.id.LinearLayout_otros_escuela_chorrillos);
        LinearLayout LinearLayoutotrosescuelainte =(LinearLayout) view.findViewById(R.id.LinearLayout_otros_escuela_inte);
        LinearLayout LinearLayoutotros2016 =(LinearLayout) view.findViewById(R.id.LinearLayout_otros_2016);
        LinearLayout LinearLayout_suboficiales_2017_II =(LinearLayout) view.findViewById(R.id.LinearLayout_suboficiales_2017_II);
        LinearLayout LinearLayoutsuboficiales2017 =(LinearLayout) view.findViewById(R.id.LinearLayout_suboficiales_2017);
        LinearLayout LinearLayoutsuboficiales2015 =(LinearLayout) view.findViewById(R.id.LinearLayout_suboficiales_2015);
        LinearLayout LinearLayoutsuboficiales2014 =(LinearLayout) view.findViewById(R.id.LinearLayout_suboficiales_2014);
        LinearLayout LinearLayoutoficiales2018 =(LinearLayout) view.findViewById(R.id.LinearLayout_oficiales_2018);
        LinearLayout LinearLayoutoficiales2017 =(LinearLayout) view.findViewById(R.id.LinearLayout_oficiales_2017);
        LinearLayout LinearLayoutoficiales2016 =(LinearLayout) view.findViewById(R.id.LinearLayout_oficiales_2016);
        LinearLayout LinearLayoutoficiales2015 =(LinearLayout) view.findViewById(R.id.LinearLayout_oficiales_2015);
        // All twelve entries share this fragment as their listener, which routes every tap to
        // onClick.
        LinearLayout_prospecto_asimilacion_2016.setOnClickListener(this);
        LinearLayoutotrosescuelachorrillos.setOnClickListener(this);
        LinearLayoutotrosescuelainte.setOnClickListener(this);
        LinearLayoutotros2016.setOnClickListener(this);
        LinearLayout_suboficiales_2017_II.setOnClickListener(this);
        LinearLayoutsuboficiales2017.setOnClickListener(this);
        LinearLayoutsuboficiales2015.setOnClickListener(this);
        LinearLayoutsuboficiales2014.setOnClickListener(this);
        LinearLayoutoficiales2018.setOnClickListener(this);
        LinearLayoutoficiales2017.setOnClickListener(this);
        LinearLayoutoficiales2016.setOnClickListener(this);
        LinearLayoutoficiales2015.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View view) {
        // No action is set. The intent carries only the URI and MIME type that setDataAndType
        // stores below.
        Intent intent = new Intent();
        String url="";
        // The case chosen here decides which resource a tap opens. For example, tapping
        // LinearLayout_oficiales_2016 loads url_oficiales_2016, which Uri.parse then turns into
        // the intent's data.
        switch (view.getId()){
            case R.id.LinearLayout_oficiales_2015:
                url = getString(R.string.url_oficiales_2015);
                break;
            case R.id.LinearLayout_oficiales_2016:
                url = getString(R.string.url_oficiales_2016);
                break;
            case R.id.LinearLayout_oficiales_2017:
                url = getString(R.string.url_oficiales_2017);
                break;
            case R.id.LinearLayout_oficiales_2018:
                url = getString(R.string.url_oficiales_2018);
                break;
            case R.id.LinearLayout_otros_2016:
                url = getString(R.string.url_otros_2016);
                break;
            case R.id.LinearLayout_otros_escuela_chorrillos:
                url = getString(R.string.url_chorrillos);
                break;
            case R.id.LinearLayout_otros_escuela_inte:
                url = getString(R.string.url_inte);
                break;
            case R.id.LinearLayout_prospecto_asimilacion_2016:
                url = getString(R.string.url_asimilacion);
                break;
            case R.id.LinearLayout_suboficiales_2014:
                url = getString(R.string.url_suboficila_2014);
                break;
            case R.id.LinearLayout_suboficiales_2015:
                url = getString(R.string.url_suboficila_2015);
                break;
            case R.id.LinearLayout_suboficiales_2017_II:
                url = getString(R.string.url_suboficila_2017);
                break;
            case R.id.LinearLayout_suboficiales_2017:
                url = getString(R.string.url_suboficila_2017_II);
                break;
        }
        // Data and type are set in one call because Intent.setData clears the type and
        // Intent.setType clears the data.
        intent.setDataAndType(Uri.parse(url), "application/pdf");
        // With no installed app that accepts this data and type, a notice is shown instead.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), getString(R.string.SinVisorPdf), Toast.LENGTH_LONG).show();
        }
    }
}
