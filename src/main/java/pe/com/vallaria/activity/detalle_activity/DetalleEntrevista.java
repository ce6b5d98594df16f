/*
 * Displays a read-only summary of one interview: the Entrevista passed in the intent is shown as
 * three upper-cased comment and grade pairs, for presentation, aptitude and knowledge, plus its
 * average grade.
 */
package pe.com.vallaria.activity.detalle_activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Entrevista;

public class DetalleEntrevista extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitydetalle_entrevista);

        // The intent must carry extras, and the entry must be an Entrevista or absent; if it is
        // absent, the views keep their layout text.
        Entrevista entrevista = (Entrevista) getIntent().getExtras().getSerializable(getString(R.string.EnviarEntrevista));


        // The numbered views map as 1 presentation, 2 aptitude and 3 knowledge, as filled in
        // below.
        TextView TextViewComentario3 = (TextView) findViewById(R.id.TextView_Comentario3);
        TextView TextViewNota3 = (TextView) findViewById(R.id.TextView_Nota3);

        TextView TextViewComentario2 = (TextView) findViewById(R.id.TextView_Comentario2);
        TextView TextViewNota2 = (TextView) findViewById(R.id.TextView_Nota2);

        TextView TextViewComentario1 = (TextView) findViewById(R.id.TextView_Comentario1);
        TextView TextViewNota1 = (TextView) findViewById(R.id.TextView_Nota1);

        TextView tvPromedio = (TextView) findViewById(R.id.tvPromedio);

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Resumen de la Entrevista");
        }

        if(entrevista != null)
        {
            // Each getter must return a non-null string, because toUpperCase is called on it
            // directly.
            TextViewComentario1.setText(entrevista.getObservacionpresentacion().toUpperCase());
            TextViewNota1.setText(entrevista.getPresentacion().toUpperCase());

            TextViewComentario2.setText(entrevista.getObservacionaptitud().toUpperCase());
            TextViewNota2.setText(entrevista.getAptitud().toUpperCase());

            TextViewComentario3.setText(entrevista.getObservacionconocimientos().toUpperCase());
            TextViewNota3.setText(entrevista.getConocimientos().toUpperCase());

            // The average is appended through string conversion, so it appears exactly as
            // getPromedio returns it.
            tvPromedio.setText("Nota promedio de entrevista : "+ entrevista.getPromedio());

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes this screen and goes back to the previous one.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
