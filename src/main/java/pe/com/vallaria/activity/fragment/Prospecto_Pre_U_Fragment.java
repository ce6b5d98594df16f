/*
 * Shows five tappable entries, preu_1 to preu_5, and opens the PDF linked to the tapped one in an
 * external app. The fragment is the click listener for all five. onClick picks the matching URL
 * string resource and starts an application/pdf intent, showing the SinVisorPdf toast when no app
 * handles it. onCreate also resolves a Persona, either from the host intent's Long id or from
 * conexionBd.UltimoIngreso().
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
 * One listener instance serves all five entries, and onClick tells them apart by view id.
 */
public class Prospecto_Pre_U_Fragment extends Fragment implements
        View.OnClickListener {

    private Persona persona;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment take part in the host activity's options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept local because the helper is needed only for the fallback lookup.
        ConexionBd conexionBd = new ConexionBd(getActivity());
        Intent intent = getActivity().getIntent();
        // The extra must be a Long, because the cast below throws on any other type.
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
        View view = inflater.inflate(R.layout.fragment_prospecto_preu, container, false);
        // Each id must exist in fragment_prospecto_preu, or findViewById returns null and the
        // setOnClickListener call below throws.
        LinearLayout LinearLayout_preu_1 = (LinearLayout) view.findViewById(R.id.LinearLayout_preu_1);
        LinearLayout LinearLayout_preu_2 = (LinearLayout) view.findViewById(R.id.LinearLayout_preu_2);
        LinearLayout LinearLayout_preu_3 = (LinearLayout) view.findViewById(R.id.LinearLayout_preu_3);
        LinearLayout LinearLayout_preu_4 = (LinearLayout) view.findViewById(R.id.LinearLayout_preu_4);
        LinearLayout LinearLayout_preu_5 = (LinearLayout) view.findViewById(R.id.LinearLayout_preu_5);
        LinearLayout_preu_1.setOnClickListener(this);
        LinearLayout_preu_2.setOnClickListener(this);
        LinearLayout_preu_3.setOnClickListener(this);
        LinearLayout_preu_4.setOnClickListener(this);
        LinearLayout_preu_5.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        String url="";
        // Each entry N maps to its own url_preu_N resource. For example, tapping
        // LinearLayout_preu_3 opens url_preu_3.
        switch (view.getId()){
            case R.id.LinearLayout_preu_1:
                url = getString(R.string.url_preu_1);
                break;
            case R.id.LinearLayout_preu_2:
                url = getString(R.string.url_preu_2);
                break;
            case R.id.LinearLayout_preu_3:
                url = getString(R.string.url_preu_3);
                break;
            case R.id.LinearLayout_preu_4:
                url = getString(R.string.url_preu_4);
                break;
            case R.id.LinearLayout_preu_5:
                url = getString(R.string.url_preu_5);
                break;
        }
        // Data and type are set in one call because setting them separately makes each call clear
        // the other.
        intent.setDataAndType(Uri.parse(url), "application/pdf");
        // With no installed app that accepts this data and type, a notice is shown instead.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), getString(R.string.SinVisorPdf), Toast.LENGTH_LONG).show();
        }
    }
}
