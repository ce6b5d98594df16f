/*
 * Helpers shared by the screens, each bound to one activity. It builds server addresses and
 * request bodies and checks lists and JSON. It formats dates, colours and rounded numbers, and
 * loads and shows pictures. It opens dialogs and toasts and wraps the analytics, crash-report and
 * token calls. Every method that needs a context uses the activity given at construction, so an
 * instance should not outlive that activity.
 */
package pe.com.vallaria.services;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.iid.FirebaseInstanceId;
import com.telerik.widget.calendar.CalendarStyle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Persona;
import uk.co.senab.photoview.PhotoView;

/**
 * Shared helpers of the screens: server addresses and request bodies, list and JSON checks,
 * dates, colours, images, dialogs, and the analytics, crash and token calls.
 */
public class Constantes {
    private final Activity activity;
    /**
     * Spanish locale, used for month names and the am/pm marker.
     */
    private static final Locale ES = new Locale("es", "PE");

    public Constantes(Activity activity) {
        this.activity = activity;
    }

    /**
     * True only for a non-null list with at least one element.
     */
    public boolean VerificarLista(List<?> lista) {
        return lista != null && !lista.isEmpty();
    }

    /**
     * Same test for a JSONArray: non-null and at least one element.
     */
    public boolean ValidarJsonArray(JSONArray jsonArray) {
        return jsonArray != null && jsonArray.length() > 0;
    }

    /**
     * Same test for a JSONObject: non-null and at least one key.
     */
    public boolean ValidarJson(JSONObject jsonObject) {
        return jsonObject != null && jsonObject.length() > 0;
    }

    /**
     * The address of each request code, under url_conexion.
     */
    public String Url(int code) {
        // Codes 7 to 9 and any other code outside the list throw IllegalArgumentException. For
        // example, Url(19) gives url_conexion + "VistaApp/Login.php"; url_conexion must end with
        // its own separator, since nothing is added before "VistaApp".
        String ruta;
        switch (code) {
            case 1: ruta = "ListarAsistencia"; break;
            case 2: ruta = "ListarPuntaje"; break;
            case 3: ruta = "ListarPensiones"; break;
            case 4: ruta = "ListarMerito"; break;
            case 5: ruta = "ListarReforzamiento"; break;
            case 6: ruta = "ListarDocentes"; break;
            case 10: ruta = "ListarEntrevista"; break;
            case 11: ruta = "ListarNoticias"; break;
            case 12: ruta = "ListarAdicionales"; break;
            case 13: ruta = "ListarPuntajeMaxMin"; break;
            case 14: ruta = "ListarSimulacros"; break;
            case 15: ruta = "EnviarSimulacro"; break;
            case 16: ruta = "ActualizarAdicionales"; break;
            case 17: ruta = "ListarHorarios"; break;
            case 18: ruta = "ActaFinal"; break;
            case 19: ruta = "Login"; break;
            default: throw new IllegalArgumentException("Url " + code);
        }
        return activity.getString(R.string.url_conexion) + "VistaApp/" + ruta + ".php";
    }

    /**
     * The body of a download: the student, the system, the cycle and the classroom; desde is the
     * last exam and attendance already stored ("0": all of them).
     */
    public JSONObject JsonObject(Persona persona, int code, String desde) {
        // desde goes out under both the exam key and the attendance key; code only labels a crash
        // report.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(activity.getString(R.string.parametro_webservices_idalum), persona.getIdalum());
            jsonObject.put(activity.getString(R.string.parametro_webservices_sistema), activity.getString(R.string.idsistema));
            jsonObject.put(activity.getString(R.string.parametro_webservices_idcicloaca), persona.getIdcicloacademico());
            jsonObject.put(activity.getString(R.string.parametro_webservices_aula), persona.getAula());
            jsonObject.put(activity.getString(R.string.parametro_webservices_idsimulacro), desde);
            jsonObject.put(activity.getString(R.string.parametro_webservices_idasistencia), desde);
        } catch (JSONException e) {
            // On failure the object is returned with the keys put so far.
            CrashFirebase(e, "Constantes", "JsonObject_" + code);
        }
        return jsonObject;
    }

    public String FechaActual() {
        // The device's local date, zero-padded year-month-day; Locale.US keeps the digits ASCII,
        // and Session records are saved in this same form.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Exam bars of the pre-cadet flavour take the colours in turn.
     */
    public int SacarColorPrecadete(int index) {
        // The colours repeat every seven bars: index 8 gives 8 % 7 = 1, green. A negative index
        // would give a negative remainder and fail.
        int[] colores = {R.color.md_blue_600, R.color.md_green_600, R.color.md_orange_600,
                R.color.md_purpe_600, R.color.md_cyan_500, R.color.md_red_600, R.color.md_yellow_600};
        return getColorWrapper(colores[index % colores.length]);
    }

    /**
     * Green from the student's maximum on, orange from the minimum, red below it.
     */
    public int SacarColorPreu(Persona persona, String puntaje) {
        // Text that does not parse counts as 0. With puntmax 80 and puntmin 60, "70" is orange,
        // "85" is green and "abc" is red.
        double valor;
        try {
            valor = Double.parseDouble(puntaje);
        } catch (Exception e) {
            valor = 0;
        }
        // The maximum is tested first, so a score at or above it is green even though it also
        // passes the minimum.
        if (valor >= persona.getPuntmax()) return getColorWrapper(R.color.md_green_600);
        if (valor >= persona.getPuntmin()) return getColorWrapper(R.color.md_orange_600);
        return getColorWrapper(R.color.md_red_600);
    }

    /**
     * Listeners call this on the main thread, so the download runs on its own thread and this
     * one waits for it. An empty array means the download failed.
     */
    public byte[] DescargarImagen(final String url) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Held in an array so the download thread can set it.
        final boolean[] correcto = {false};
        Thread descarga = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Timeouts of 5 s to connect and 10 s per read, during which the calling
                    // thread waits.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    byte[] buffer = new byte[8192];
                    int leidos;
                    while ((leidos = in.read(buffer)) != -1) bytes.write(buffer, 0, leidos);
                    in.close();
                    // The bytes are kept only when the status is 200; a caught exception leaves
                    // the flag false.
                    correcto[0] = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                } catch (Exception e) {
                    Log.e("DescargarImagen", url + ": " + e);
                }
            }
        });
        descarga.start();
        try {
            // join makes the call synchronous: the caller, often the main thread, is blocked until
            // the thread ends.
            descarga.join();
        } catch (InterruptedException e) {
            // An interrupted wait also returns an empty array.
            return new byte[0];
        }
        return correcto[0] ? bytes.toByteArray() : new byte[0];
    }

    /**
     * A queue for one request: it stops its threads once that request has finished.
     */
    public RequestQueue ColaDeUnPedido() {
        // A new Volley queue on every call. Its listener stops the queue when the first request
        // finishes, so a second request added to it may never run. Listeners that callers add
        // afterwards still run for that first request.
        final RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
            }
        });
        return requestQueue;
    }

    public int getColorWrapper(int colorRes) {
        // Takes a colour resource id and returns the ARGB value.
        return ContextCompat.getColor(activity, colorRes);
    }

    public ProgressDialog createProgressDialog(String mensaje) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        // Cannot be dismissed by the user, so every caller must dismiss it on every path, errors
        // included.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(mensaje);
        return progressDialog;
    }

    public void Mensaje(String mensaje) {
        Toast.makeText(activity, mensaje, Toast.LENGTH_LONG).show();
    }

    public boolean EstadoConexionWifioDatos() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void closeSoftKeyBoard() {
        // Does nothing when no view has focus.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public double Rendondear(double valor) {
        // Rounds to two decimals: 3.14159 gives 314.159, which rounds to 314 and becomes 3.14.
        return Math.round(valor * 100) / 100.0;
    }

    /**
     * estilo 1: a yyyy-MM-dd date in words; 3: a yyyy-MM-dd HH:mm:ss time as day and hour. Text
     * in another form is returned as it came.
     */
    public String SacarFechaEstilo(String fecha, int estilo) {
        // Any other estilo, or a text that does not parse, is returned unchanged; a null fecha
        // throws inside, is caught, and comes back as null.
        try {
            if (estilo == 1) {
                Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(fecha);
                // Day without padding, "de", the full Spanish month name, "de", then the year.
                return new SimpleDateFormat("d 'de' MMMM 'de' yyyy", ES).format(date);
            } else if (estilo == 3) {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(fecha);
                // Day/month/year with a 12-hour clock and the Spanish am/pm marker.
                return new SimpleDateFormat("dd/MM/yyyy hh:mm a", ES).format(date);
            }
        } catch (ParseException | NullPointerException e) {
            Log.e("SacarFechaEstilo", String.valueOf(fecha));
        }
        return fecha;
    }

    /**
     * Turns yyyy-MM-dd into dd/MM/yyyy and returns any text it cannot parse unchanged; static, so
     * it needs no activity.
     */
    public static String formatoFecha(String fecha) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(fecha);
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
        } catch (ParseException | NullPointerException e) {
            return fecha;
        }
    }

    public Bitmap InsertarImagen(byte[] imagen) {
        // Null or empty input gives null; BitmapFactory also returns null for bytes it cannot
        // decode.
        if (imagen == null || imagen.length == 0) return null;
        return BitmapFactory.decodeByteArray(imagen, 0, imagen.length);
    }

    /**
     * Stored bytes are shown at once; without them the picture is fetched from url.
     */
    public void GlideImagen(byte[] imagen, String url, ImageView imageView) {
        // Non-empty bytes are decoded here and Glide is not used; only empty or null bytes load
        // the url.
        if (imagen != null && imagen.length > 0) imageView.setImageBitmap(InsertarImagen(imagen));
        else Glide.with(activity).load(url).into(imageView);
    }

    /**
     * Shows the picture full screen, zoomable.
     */
    public void MostarImagen(byte[] imagen, String url) {
        // A full-screen black dialog whose only content is a zoomable PhotoView.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView photoView = new PhotoView(activity);
        photoView.setBackgroundColor(Color.BLACK);
        GlideImagen(imagen, url, photoView);
        dialog.setContentView(photoView);
        dialog.show();
    }

    public void RecycleyView(RecyclerView recyclerView) {
        // Vertical list; fixed size tells the RecyclerView its own size does not change with the
        // adapter's content.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    public String VersionAndroid() {
        try {
            // The versionName of this app, or "" when the package lookup fails.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public CalendarStyle light() {
        // A white background with black text for the calendar widget.
        return new CalendarStyle(Color.WHITE, Color.BLACK);
    }

    public void CrashFirebase(Exception error, String tag, String lugar) {
        // Catches Throwable, so a failure of the crash reporter never reaches the caller; the tag
        // and place go to the log instead.
        try {
            FirebaseCrash.log(tag + ": " + lugar);
            FirebaseCrash.report(error);
        } catch (Throwable ignorado) {
            Log.e(tag, lugar);
        }
    }

    public void CurrentFirebase(String pantalla) {
        // Records the screen name in Firebase Analytics for this activity.
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, pantalla, null);
    }

    public void RegistarEventoFirebase(String id, String nombre, String tipo) {
        // Logs a SELECT_CONTENT event with the given id, name and content type.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, nombre);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, tipo);
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public String TokenFirebase() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token is null until Firebase has issued one; "" is returned then.
        return token == null ? "" : token;
    }
}
