/*
 * Stand-in for Telerik UI for Android's calendar (no registry serves it here): a small working
 * month view with only the members this app calls.
 */
package com.telerik.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telerik.android.common.Function;
import com.telerik.widget.calendar.events.Event;
import com.telerik.widget.calendar.events.EventAdapter;
import com.telerik.widget.calendar.events.EventRenderMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Shows the month of the display date: a title, the day names and six weeks from Sunday on.
 * Each day shows its events in their colours; a tap on a day hands the cell listener that day's
 * date and events.
 */
public class RadCalendarView extends View {

    public interface OnCellClickListener {
        void onCellClick(CalendarCell cell);
    }

    public static class GestureManager {
        /**
         * Ignored: this stub has only a month view, whereas Telerik's calendar changes display
         * mode on these gestures.
         */
        public void setDoubleTapToChangeDisplayMode(boolean enabled) { }
        public void setPinchOpenToChangeDisplayMode(boolean enabled) { }
        public void setPinchCloseToChangeDisplayMode(boolean enabled) { }
    }

    public static class Title {
        int paddingHorizontal;

        public void setPaddingHorizontal(int padding) { paddingHorizontal = padding; }
    }

    private static final Locale ES = new Locale("es", "PE");
    private final CalendarAdapter adapter = new CalendarAdapter();
    private final EventAdapter eventAdapter = new EventAdapter();
    private final GestureManager gestureManager = new GestureManager();
    private final Title title = new Title();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long displayDate = System.currentTimeMillis();
    private Function<Long, Integer> dateToColor;
    private Function<Long, Integer> dayNameToColor;
    private boolean verticalGridLines;
    private int titleHeight = 120;
    private CalendarSelectionMode selectionMode = CalendarSelectionMode.Single;
    private OnCellClickListener onCellClickListener;

    public RadCalendarView(Context context) {
        super(context);
    }

    public RadCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarAdapter getAdapter() { return adapter; }
    public EventAdapter getEventAdapter() { return eventAdapter; }
    public GestureManager getGestureManager() { return gestureManager; }
    public Title title() { return title; }
    public void setDisplayDate(long date) { displayDate = date; invalidate(); }
    public void setDateToColor(Function<Long, Integer> function) { dateToColor = function; }
    public void setDayNameToColor(Function<Long, Integer> function) { dayNameToColor = function; }
    public void setDrawingVerticalGridLines(boolean enabled) { verticalGridLines = enabled; }
    public void setTitleHeight(int height) { titleHeight = height; }
    public void setSelectionMode(CalendarSelectionMode mode) { selectionMode = mode; }
    public void setOnCellClickListener(OnCellClickListener listener) { onCellClickListener = listener; }
    public void notifyDataChanged() { invalidate(); }

    /** Midnight of the first cell: the Sunday on or before the first of the month. */
    private Calendar firstCell() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(displayDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        return calendar;
    }

    private float rowHeight() {
        return (getHeight() - titleHeight) / 7f;
    }

    private List<Event> eventsOf(long dayStart) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(dayStart);
        end.add(Calendar.DATE, 1);
        List<Event> events = new ArrayList<>();
        for (Event event : eventAdapter.getEvents()) {
            if (event.getStartDate() >= dayStart && event.getStartDate() < end.getTimeInMillis()) events.add(event);
        }
        return events;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f, rowHeight = rowHeight();
        canvas.drawColor(adapter.style.backgroundColor);
        paint.setColor(adapter.style.textColor);
        paint.setTypeface(adapter.titleTypeface);
        paint.setTextSize(adapter.titleTextSize);
        canvas.drawText(new SimpleDateFormat("MMMM yyyy", ES).format(displayDate), title.paddingHorizontal, titleHeight * 0.7f, paint);
        paint.setTextSize(rowHeight / 3);
        Calendar day = firstCell();
        for (int i = 0; i < 7; i++) {
            paint.setColor(dayNameToColor == null ? adapter.style.textColor : dayNameToColor.apply(day.getTimeInMillis()));
            canvas.drawText(new SimpleDateFormat("EEE", ES).format(day.getTime()), i * cellWidth + 4, titleHeight + rowHeight * 0.6f, paint);
            day.add(Calendar.DATE, 1);
        }
        day = firstCell();
        Calendar shown = Calendar.getInstance();
        shown.setTimeInMillis(displayDate);
        for (int cell = 0; cell < 42; cell++) {
            float x = cell % 7 * cellWidth, y = titleHeight + (cell / 7 + 1) * rowHeight;
            boolean inMonth = day.get(Calendar.MONTH) == shown.get(Calendar.MONTH);
            paint.setColor(dateToColor == null ? adapter.style.textColor : dateToColor.apply(day.getTimeInMillis()));
            paint.setAlpha(inMonth ? 255 : 90);
            canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), x + 4, y + rowHeight * 0.4f, paint);
            List<Event> events = eventsOf(day.getTimeInMillis());
            for (int e = 0; e < events.size(); e++) {
                paint.setColor(events.get(e).getEventColor());
                float ex = x + 8 + e * rowHeight / 4, ey = y + rowHeight * 0.7f;
                if (eventAdapter.getRenderer().getEventRenderMode() == EventRenderMode.Shape) canvas.drawCircle(ex, ey, rowHeight / 10, paint);
                else canvas.drawText(events.get(e).getTitle(), x + 4, ey, paint);
            }
            day.add(Calendar.DATE, 1);
        }
        paint.setColor(Color.LTGRAY);
        for (int r = 1; r <= 7; r++) canvas.drawLine(0, titleHeight + r * rowHeight, getWidth(), titleHeight + r * rowHeight, paint);
        if (verticalGridLines) {
            for (int c = 1; c < 7; c++) canvas.drawLine(c * cellWidth, titleHeight + rowHeight, c * cellWidth, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP || onCellClickListener == null
                || selectionMode == CalendarSelectionMode.None) return super.onTouchEvent(event);
        int row = (int) ((event.getY() - titleHeight) / rowHeight()) - 1;
        int column = (int) (event.getX() / (getWidth() / 7f));
        if (row < 0 || row > 5 || column < 0 || column > 6) return true;
        Calendar day = firstCell();
        day.add(Calendar.DATE, row * 7 + column);
        onCellClickListener.onCellClick(new CalendarDayCell(day.getTimeInMillis(), eventsOf(day.getTimeInMillis())));
        return true;
    }
}
