/*
 * Receives push messages and parses their data into JSON. If a logged-in Persona exists, it trims
 * the Notificaciones table, saves the message as a new row, and posts a high-priority notification
 * that opens DetalleNotificaciones and turns the screen on. The fields carry state between the
 * private methods. handleDataMessage sets title, message and intent; showNotificacionMessage then
 * sets the sound, the pending intent and the icon; bigTextNotificaction reads all of them. These
 * calls must happen in that order.
 */
package pe.com.vallaria.services.firebase_message;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pe.com.vallaria.R;
import pe.com.vallaria.activity.detalle_activity.DetalleNotificaciones;
import pe.com.vallaria.beans.Notificaciones;
import pe.com.vallaria.beans.Persona;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    String message, title, timestamp, plataforma;
    JSONObject json;

    Uri alarmSound;
    Bitmap icono;
    String dato1, dato2, dato3;

    /**
     * Vibration timings in milliseconds: wait 1000, then vibrate for 1000.
     */
    long[] pattern = {1000, 1000 };
    PendingIntent resultPendingIntent;
    Intent intent;
    Notificaciones notificaciones = null;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only data payloads are handled; a message whose data map is empty shows nothing.
        if (remoteMessage.getData().size() > 0) {
            try {
                // handleDataMessage then expects a "data" key whose value is itself a JSON object.
                json = new JSONObject(remoteMessage.getData().toString());
                handleDataMessage(json);
            }catch(JSONException e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the first Persona row with estadoinicio=1, or null when no row matches or the query
     * throws.
     */
    private Persona UltimoIngreso(){
        Persona persona = null;
        try{
            // With limit 1 and no ORDER BY, the database decides which row is returned when
            // several match.
            String query="select * from persona where estadoinicio=1 limit 1;";
            List<Persona> personaList=Persona.findWithQuery(Persona.class, query);
            if(personaList!=null){
                if(personaList.size()>0){
                    persona=personaList.get(0);
                }
            }else{
                persona=null;
            }
        }catch(Exception error){
            persona=null;
            error.printStackTrace();
        }
        return persona;
    }

    //Method to handle actual data message
    private void handleDataMessage(JSONObject json) {
        try {
            // If any of the four keys is missing, a JSONException is thrown and caught below, so
            // nothing is stored or shown.
            JSONObject data = json.getJSONObject("data");

            timestamp = data.getString("timestamp");
            title = data.getString("title");
            message = data.getString("message");
            plataforma = data.getString("plataforma");

            // Without a logged-in persona the message is dropped entirely.
            Persona persona=UltimoIngreso();
            if(persona!=null) {
                // Keeps only the five highest ids before saving. For example, with ids 1 to 8,
                // rows 1 to 3 are deleted; after the save that follows, six rows remain.
                String query1 = "delete from Notificaciones where id not in (select id from Notificaciones order by 1 desc limit 5)";
                Notificaciones.executeQuery(query1);
                notificaciones = new Notificaciones(persona.getIdalum(), title, message, timestamp, plataforma);
                notificaciones.save();
                // The extra carries the persona's row id, not its idalum. CLEAR_TOP reuses a
                // DetalleNotificaciones already on the back stack and closes the activities above
                // it.
                intent = new Intent(this, DetalleNotificaciones.class);
                intent.putExtra(getString(R.string.EnviarPersona), persona.getId());
                intent.putExtra(getString(R.string.EnviarEvento), getString(R.string.Item_DatosPersonales));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                showNotificacionMessage();
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }
    }

    private void showNotificacionMessage() {
        alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Request code 0 with FLAG_ONE_SHOT: the pending intent can be sent only once.
        resultPendingIntent=PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        // The launcher icon is used as the large icon; the small icon is set separately in the
        // builder.
        icono= BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        bigTextNotificaction();
    }

    /*método para notificación con texto ampliado usando BigTextStyle*/
    private void bigTextNotificaction() {
        NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
        // The expanded view shows the full message; setContentText below supplies the collapsed
        // single line.
        notiStyle.bigText(message);

        // No system defaults are asked for, so the sound, vibration and lights set here are used.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.cima_icono)
                .setContentTitle(title)
                .setLargeIcon(icono)
                .setSound(alarmSound)
                .setContentText(message)
                .setLights(0xff493c7c, 1000, 1000)
                .setVibrate(pattern)
                .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setStyle(notiStyle)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setDefaults(0)
                .setPriority(Notification.PRIORITY_HIGH)
                .setGroupSummary(true)
                .setContentIntent(resultPendingIntent);
        showNotificationMessageAcademia(notificationBuilder);
    }

    /*método para notificación mas grande usando BigPictureStyle*/
    private void bigImageNotificacion() {
        String image = "";
        InputStream in = null;
        try {
            in = new URL(image).openStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(in);

        NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
        notiStyle.setBigContentTitle(title);
        notiStyle.setSummaryText(message);
        notiStyle.bigPicture(bitmap);

        /*construir notificación*/
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.cima_icono)
                .setContentTitle(title)
                .setLargeIcon(icono)
                .setSound(alarmSound)
                .setContentText(message)
                .setLights(0xff493c7c, 1000, 1000)
                .setVibrate(pattern)
                .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setStyle(notiStyle)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setDefaults(0)
                .setPriority(Notification.PRIORITY_HIGH)
                .setGroupSummary(true)
                .setContentIntent(resultPendingIntent);
        showNotificationMessageAcademia(notificationBuilder);
    }

    //Muestra la notificación y enciende la pantalla
    public void showNotificationMessageAcademia(NotificationCompat.Builder notificationBuilder) {
        // The id is always 0, so a new message replaces the notification still showing instead of
        // adding another.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // ID de notificación para identificar la notificación.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

        // Encienda la pantalla para la próxima notificación.
        int flag = PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP;

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Establecer tiempo límite de 15 segundos
        @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock lock;
        // The timed acquire is what ends this lock, because no release call follows.
        lock =  powerManager.newWakeLock(flag, "TAG");
        lock.acquire(15000);
    }

}
