/*
 * Shows one stored news item. Its id comes from the intent or, failing that, from shared
 * preferences, and the record is loaded with Noticias.findById. The image is decoded and made
 * zoomable, or its container is hidden when there are no image bytes. The description and a
 * formatted date are also shown, and a button opens the item's link in an external viewer. Back
 * and Up do not simply pop this screen: each starts MenuPrincipal with the news item as the event
 * and then finishes.
 */
package pe.com.vallaria.activity.detalle_activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pe.com.vallaria.R;
import pe.com.vallaria.activity.activity.MenuPrincipal;
import pe.com.vallaria.beans.Noticias;
import pe.com.vallaria.services.Constantes;

import uk.co.senab.photoview.PhotoViewAttacher;

public class DetalleNoticia extends AppCompatActivity {

    private Constantes constantes;
    private ImageView ImageViewFoto;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detallenoticia);

        constantes = new Constantes(DetalleNoticia.this);

        Button buttonPublicacion = (Button) findViewById(R.id.Button_Publicacion);
        TextView textViewDescripcion = (TextView) findViewById(R.id.TextView_Descripcion);
        TextView textViewFecha = (TextView) findViewById(R.id.TextView_Fecha);
        final LinearLayout linearLayoutimagen = (LinearLayout) findViewById(R.id.LinearLayout_imagen);
        ImageViewFoto = (ImageView) findViewById(R.id.ImageView_Foto);

        Long idnoticia;

        // Extras must be present; only the news id entry may be missing.
        if (getIntent().getExtras().getSerializable(getString(R.string.Enviar_Parametros_Noticia)) != null) {
            idnoticia = (Long) getIntent().getExtras().getSerializable(getString(R.string.Enviar_Parametros_Noticia));
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
            // If the preference was never written, the id read here is 0.
            idnoticia = sharedPreferences.getLong(getString(R.string.Item_Noticia), 0);
        }

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle(getString(R.string.DetalleNoticia));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The record is used without a null check, so the id must match a stored row whose image
        // array is non-null.
        final Noticias noticias = Noticias.findById(Noticias.class, idnoticia);

        // An empty byte array hides the whole image container instead of showing an empty view.
        if (noticias.getImagen().length > 0) {
            ImageViewFoto.setImageBitmap(BitmapFactory.decodeByteArray(noticias.getImagen(), 0, noticias.getImagen().length));
            // Sets a fixed height of 600 pixels and full parent width before zoom is attached.
            ImageViewFoto.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));

            PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(ImageViewFoto);
            photoViewAttacher.update();

        } else {
            linearLayoutimagen.setVisibility(View.GONE);
        }

        textViewDescripcion.setText(noticias.getMessage());
        // SacarFechaEstilo with style 1 formats the creation time, which is then inserted into the
        // TextView_FechaPublicacion format string.
        textViewFecha.setText(getString(R.string.TextView_FechaPublicacion, constantes.SacarFechaEstilo(noticias.getCreated_time(), 1)));
        buttonPublicacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link makes the button do nothing; a non-empty one is parsed as a Uri
                // and opened with ACTION_VIEW.
                if (noticias.getLink().length() > 0) {
                    Uri uri = Uri.parse(noticias.getLink());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens a new MenuPrincipal and passes Item_Noticia under EnviarEvento, then finishes
        // this activity so it is not left on the stack.
        Intent intent = new Intent(this, MenuPrincipal.class);
        intent.putExtra(getString(R.string.EnviarEvento), getString(R.string.Item_Noticia));
        startActivity(intent);
        finish();
    }

    /**
     * The Up arrow repeats the same navigation as onBackPressed.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, MenuPrincipal.class);
                intent.putExtra(getString(R.string.EnviarEvento), getString(R.string.Item_Noticia));
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
