/*
 * Shows a student's locally stored attendance records as coloured events on a Telerik
 * RadCalendarView, and opens a dialog listing a day's records when a day with events is tapped.
 * onCreate creates the helpers, onCreateView finds the calendar, and onActivityCreated finds the
 * Persona, styles the calendar through Diseño and, when records exist, calls MostarCalendario.
 * MostarCalendario runs Diseño again and then the CalenderTak background task, which turns each
 * record into a three-hour Event by moving the calendar field that Diseño creates, so Diseño must
 * run before the task. Tapping a day cell queries that day's records and passes them to
 * showDialogMensaje.
 */
package pe.com.vallaria.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telerik.android.common.Function;
import com.telerik.android.common.Util;
import com.telerik.widget.calendar.CalendarAdapter;
import com.telerik.widget.calendar.CalendarCell;
import com.telerik.widget.calendar.CalendarDayCell;
import com.telerik.widget.calendar.CalendarSelectionMode;
import com.telerik.widget.calendar.DateRange;
import com.telerik.widget.calendar.RadCalendarView;
import com.telerik.widget.calendar.events.Event;
import com.telerik.widget.calendar.events.EventRenderMode;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import pe.com.vallaria.R;
import pe.com.vallaria.beans.Asistencia;
import pe.com.vallaria.beans.Persona;
import pe.com.vallaria.services.ConexionBd;
import pe.com.vallaria.services.Constantes;
import pe.com.vallaria.utils.Card.CardAsistencia;

public class AsistenciaCima_Fragment extends Fragment {

    private Constantes constantes;
    private ConexionBd conexionBd;
    private Persona persona;
    private RadCalendarView RadCalendarViewAsistencia;
    private FloatingActionButton FloatingActionButtonReset;
    /**
     * Shared between Diseño, which creates it, and CalenderTak.doInBackground, which moves it to
     * each record's date and time; it is null until Diseño has run.
     */
    private Calendar calendar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        Intent intent = getActivity().getIntent();
        // The persona id in the intent takes priority; otherwise the most recent login is used.
        // conexionBd already exists here because onCreate runs before onActivityCreated.
        if (intent.getSerializableExtra(getString(R.string.EnviarPersona)) != null) {
            Long idpersona = (Long) intent.getSerializableExtra(getString(R.string.EnviarPersona));
            persona = Persona.findById(Persona.class, idpersona);
        } else {
            persona = conexionBd.UltimoIngreso();
        }

        List<Asistencia> asistenciaList = conexionBd.ListarAsistencia(persona);
        constantes.CurrentFirebase(getString(R.string.Item_Asistencia));
        // Styling runs even when there are no records, so an empty calendar is still shown.
        Diseño();
        // Only with a non-empty list is the last record compared with today's date.
        if (constantes.VerificarLista(asistenciaList)) {
            Asistencia asistencia = asistenciaList.get(asistenciaList.size() - 1);
            // If the newest record is not dated today the user is told the data is out of date,
            // but the calendar is still filled from the stored records.
            if (asistencia.getFecha().compareTo(constantes.FechaActual()) == 0) {
                MostarCalendario();
            } else {
                constantes.Mensaje(getString(R.string.TextView_MensajeAsistenciaNoACTUALIZADA));
                MostarCalendario();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are created here so that onActivityCreated can use conexionBd to find the
        // persona.
        constantes = new Constantes(getActivity());
        conexionBd = new ConexionBd(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_asistenciacima, container, false);
        RadCalendarViewAsistencia = (RadCalendarView) view.findViewById(R.id.RadCalendarView_Asistencia);
        return view;
    }

    /**
     * Diseño runs again to reset the display date and create a fresh calendar before CalenderTak
     * uses it; the gesture settings stop double tap and pinch from switching the calendar's
     * display mode.
     */
    private void MostarCalendario() {
        Diseño();
        CalenderTak calenderTak = new CalenderTak(persona, getActivity());
        calenderTak.execute();
        RadCalendarViewAsistencia.getGestureManager().setDoubleTapToChangeDisplayMode(false);
        RadCalendarViewAsistencia.getGestureManager().setPinchOpenToChangeDisplayMode(false);
        RadCalendarViewAsistencia.getGestureManager().setPinchCloseToChangeDisplayMode(false);
    }

    /**
     * Applies the style, the weekend colouring, the title look, single selection and shape-drawn
     * events, and installs the day click handler.
     */
    private void Diseño() {
        // Maps a date in milliseconds to a text colour: Saturday and Sunday get one colour and
        // every other day another; one Calendar instance is reused on every call.
        Function<Long, Integer> customColorFunction = new Function<Long, Integer>() {
            private int day;
            private final Calendar calendar = Calendar.getInstance();

            @SuppressLint("WrongConstant")
            @Override
            public Integer apply(Long argument) {
                Integer dato;
                calendar.setTimeInMillis(argument);
                day = calendar.get(Calendar.DAY_OF_WEEK);
                switch (day) {
                    case Calendar.SUNDAY:
                    case Calendar.SATURDAY:
                        dato = Color.parseColor("#b71c1c");
                        break;
                    case Calendar.MONDAY:
                    case Calendar.TUESDAY:
                    case Calendar.WEDNESDAY:
                    case Calendar.THURSDAY:
                    case Calendar.FRIDAY:
                    default:
                        dato = Color.parseColor("#000000");
                        break;
                }
                return dato;
            }
        };
        RadCalendarViewAsistencia.getAdapter().setStyle(constantes.light());
        // A new GregorianCalendar starts at the current time, so the calendar opens on today's
        // month, and the same object becomes the shared calendar field.
        calendar = new GregorianCalendar();
        RadCalendarViewAsistencia.setDisplayDate(calendar.getTimeInMillis());
        RadCalendarViewAsistencia.setDateToColor(customColorFunction);
        RadCalendarViewAsistencia.setDayNameToColor(customColorFunction);

        CalendarAdapter adapter = RadCalendarViewAsistencia.getAdapter();
        adapter.setTitleTextSize(Util.getDimen(TypedValue.COMPLEX_UNIT_SP, 30));
        adapter.setTitleTypeFace(Typeface.create("sans-serif-light", Typeface.NORMAL));
        adapter.setTitleTextPosition(34);


        RadCalendarViewAsistencia.setDrawingVerticalGridLines(true);

        RadCalendarViewAsistencia.setTitleHeight((int) Util.getDimen(TypedValue.COMPLEX_UNIT_DIP, 60));
        RadCalendarViewAsistencia.title().setPaddingHorizontal((int) Util.getDimen(TypedValue.COMPLEX_UNIT_DIP, 10));

        // Only one day can be selected at a time.
        RadCalendarViewAsistencia.setSelectionMode(CalendarSelectionMode.Single);

        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean isTablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        if (isTablet || isLandscape) {
            RadCalendarViewAsistencia.getEventAdapter().getRenderer().setEventRenderMode(EventRenderMode.Shape);
        } else {
            RadCalendarViewAsistencia.getEventAdapter().getRenderer().setEventRenderMode(EventRenderMode.Shape);
        }
        RadCalendarViewAsistencia.setOnCellClickListener(new RadCalendarView.OnCellClickListener() {
            @Override
            public void onCellClick(CalendarCell calendarCell) {
                if (calendarCell instanceof CalendarDayCell) {
                    // the click has happened on a day cell
                    CalendarDayCell dayCell = (CalendarDayCell) calendarCell;
                    List<Event> eventList = dayCell.getEvents();
                    // Days without events do nothing, so the dialog opens only for dates that have
                    // records.
                    if (eventList != null && eventList.size() > 0) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(calendarCell.getDate());
                        int año = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH is zero-based, so 1 is added; months and days below 10
                        // get a leading zero to match the yyyy-MM-dd text stored in the records.
                        // Example: month index 2 and day 5 give the suffix -03-05.
                        int mes = (calendar.get(Calendar.MONTH) + 1);
                        int dia = calendar.get(Calendar.DAY_OF_MONTH);
                        String fecha;
                        if (mes < 10) {
                            fecha = año + "-0" + mes;
                        } else {
                            fecha = año + "-" + mes;
                        }
                        if (dia < 10) {
                            fecha = fecha + "-0" + dia;
                        } else {
                            fecha = fecha + "-" + dia;
                        }
                        // The same date string is passed both as the dialog message and as the
                        // heading date.
                        List<Asistencia> asistenciaSelect = conexionBd.ListarAsistencia(persona, fecha);
                        showDialogMensaje(getActivity(), fecha, asistenciaSelect, fecha);
                    }
                }
            }
        });
    }

    /**
     * The end is found with Calendar.add, so it lands 30 calendar days later whatever the month
     * lengths; the range is only shown as toast text.
     */
    private void selected30Dates(long start) { // shows the 30-day range that begins at start
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        calendar.add(Calendar.DATE, 30);
        long end = calendar.getTimeInMillis();
        DateRange dateRange = new DateRange(start, end);
        Toast.makeText(getActivity(), dateRange + "", Toast.LENGTH_LONG).show();
    }

    @SuppressLint("NewApi")
    private void showDialogMensaje(Context context, String mensaje, List<Asistencia> asistencias, String fecha) {
        // Builds a dialog without a title that lists the day's records with CardAsistencia;
        // context must be an Activity because it is cast for the adapter.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_asistencia);
        LinearLayout llCabezera = (LinearLayout) dialog.findViewById(R.id.llCabezera);
        RecyclerView listaAsistencia = (RecyclerView) dialog.findViewById(R.id.listaAsistencia);
        TextView tvFecha = (TextView) dialog.findViewById(R.id.tvFecha);
        listaAsistencia.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        listaAsistencia.setLayoutManager(layoutManager);
        CardAsistencia adapter = new CardAsistencia(asistencias, (Activity) context);
        listaAsistencia.setAdapter(adapter);
        tvFecha.setText(fecha);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // The window's current attributes are copied first so that only width and height change.
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Replaces the window's default background with a transparent one, so only the dialog
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Loads the records off the main thread and builds the Events; the ProgressDialog stays up
     * during the work, and onPostExecute hands the list to the calendar on the main thread.
     */
    public class CalenderTak extends AsyncTask<Void, Void, Boolean> {

        private final Persona persona;
        private final ProgressDialog pd;
        private final ConexionBd conexionBd;
        private final Constantes constantes;
        /**
         * Filled in doInBackground and read in onPostExecute, which AsyncTask runs after
         * doInBackground returns.
         */
        private final List<Event> events = new ArrayList<>();

        CalenderTak(Persona persona, Activity context) {
            this.persona = persona;
            pd = new ProgressDialog(context);
            constantes = new Constantes(context);
            conexionBd = new ConexionBd(context);
        }

        @Override
        protected void onPreExecute() {
            pd.setIndeterminate(true);
            pd.setMessage("Espere ... Mostrando Asistencia");
            pd.show();
            pd.setCanceledOnTouchOutside(false);
            super.onPreExecute();
        }

        @SuppressLint("WrongConstant")
        @Override
        protected Boolean doInBackground(Void... params) {
            // The result is true whenever records exist, even if every record was skipped.
            boolean resp = false;
            List<Asistencia> asistenciaList = conexionBd.ListarAsistencia(persona);
            if (constantes.VerificarLista(asistenciaList)) {
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                for (Asistencia asistencia : asistenciaList) {
                    // Records with no reason, or with --- as the reason, are not drawn.
                    if (asistencia.getMotivoasistencia() != null && asistencia.getMotivoasistencia().compareTo("---") != 0) {
                        Event event;
                        try {
                            // On a parse failure the exception is only printed, and calendar keeps
                            // the date of the previous record or the one Diseño set.
                            calendar.setTime(formatter.parse(asistencia.getFecha()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String[] horas = asistencia.getHoram().split(":");
                        // An hour of 02 is drawn at 08:00; any other time is read from the first
                        // two parts of horam. Example: 14:30 starts the event at 14:30, and adding
                        // three hours ends it at 17:30.
                        if (horas[0].equalsIgnoreCase("02")) {
                            calendar.set(Calendar.HOUR_OF_DAY, 8);
                            calendar.set(Calendar.MINUTE, 0);
                            long eventStart = calendar.getTimeInMillis();
                            calendar.add(Calendar.HOUR, 3);
                            long eventEnd = calendar.getTimeInMillis();
                            event = new Event(asistencia.getMotivoasistencia(), eventStart, eventEnd);
                        } else {
                            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(horas[0]));
                            calendar.set(Calendar.MINUTE, Integer.parseInt(horas[1]));
                            long eventStart = calendar.getTimeInMillis();
                            calendar.add(Calendar.HOUR, 3);
                            long eventEnd = calendar.getTimeInMillis();
                            event = new Event(asistencia.getMotivoasistencia(), eventStart, eventEnd);
                        }
                        // Status codes are compared as strings: 3 is red, 5 or 2 is blue, and any
                        // other value is green.
                        if (asistencia.getEstadoasistencia().compareTo("3") == 0) {
                            event.setEventColor(constantes.getColorWrapper(R.color.md_red_600));
                        } else if (asistencia.getEstadoasistencia().compareTo("5") == 0 || asistencia.getEstadoasistencia().compareTo("2") == 0) {
                            event.setEventColor(constantes.getColorWrapper(R.color.md_blue_500));
                        } else {
                            event.setEventColor(constantes.getColorWrapper(R.color.md_green_600));
                        }
                        events.add(event);
                    }
                }
                resp = true;
            }
            return resp;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Events are set even when the list is empty, and notifyDataChanged redraws the cells
            // with them.
            RadCalendarViewAsistencia.getEventAdapter().setEvents(events);
            RadCalendarViewAsistencia.notifyDataChanged();
            pd.dismiss();
        }
    }
}
