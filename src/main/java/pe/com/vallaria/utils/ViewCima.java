package pe.com.vallaria.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the tabbed screens, declared in their layouts.
 */
public class ViewCima extends ViewPager {

    public ViewCima(Context context) {
        super(context);
    }

    /**
     * Inflating the view from a layout calls this constructor.
     */
    public ViewCima(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
