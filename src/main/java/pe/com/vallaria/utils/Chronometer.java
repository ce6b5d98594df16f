/*
 * Shows the time elapsed since a base instant as text, and while running redraws it every 10 ms by
 * reposting one Runnable on the view's message queue. start and stop flip the flag that the
 * Runnable checks, so the loop ends on its own once stopped.
 */
package pe.com.vallaria.utils;

import android.content.Context;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.Locale;

/**
 * A stopwatch that shows the time since its base as minutes:seconds:hundredths, for example
 * "01:14:10".
 */
public class Chronometer extends TextView {
    private long base;
    private boolean corriendo;
    private final Runnable tic = new Runnable() {
        @Override
        public void run() {
            if (corriendo) {
                mostrar(SystemClock.elapsedRealtime());
                // A 10 ms delay matches the hundredths shown, so each tick can change the last
                // field.
                postDelayed(this, 10);
            }
        }
    };

    public Chronometer(Context context) {
        super(context);
        setTextSize(40);
        setBase(SystemClock.elapsedRealtime());
    }

    public void setBase(long base) {
        this.base = base;
        mostrar(base);
    }

    public void start() {
        corriendo = true;
        // Dropping any pending tick first keeps repeated start calls from running two
        // self-reposting loops at once.
        removeCallbacks(tic);
        post(tic);
    }

    public void stop() {
        // The final time is shown only if a run was in progress, before the flag is cleared.
        if (corriendo) mostrar(SystemClock.elapsedRealtime());
        corriendo = false;
        removeCallbacks(tic);
    }

    private void mostrar(long ahora) {
        // Negative spans show as zero. For example, 74100 ms gives 7410 hundredths, so minutes
        // 7410/6000 = 1, seconds 74 % 60 = 14 and hundredths 10, which prints "01:14:10". Minutes
        // are not wrapped.
        long centesimas = Math.max(0, ahora - base) / 10;
        setText(String.format(Locale.US, "%02d:%02d:%02d", centesimas / 6000, centesimas / 100 % 60, centesimas % 100));
    }
}
