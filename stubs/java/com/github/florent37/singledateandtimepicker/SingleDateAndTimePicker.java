// Stand-in for the SingleDateAndTimePicker library: the platform date and time spinners, built in code.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A vertical LinearLayout holding a DatePicker and a TimePicker in spinner mode, both starting at
 * the current time. getDate() joins the chosen day and time (seconds zero); a choice earlier than
 * the minimum date gives the minimum date.
 */
public class SingleDateAndTimePicker extends LinearLayout {

    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private Date minDate;

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The Holo theme gives both platform pickers their spinner layout.
        Context spinnerContext = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light);
        datePicker = new DatePicker(spinnerContext);
        datePicker.setCalendarViewShown(false);
        timePicker = new TimePicker(spinnerContext);
        show(Calendar.getInstance());
        addView(datePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(timePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Date getDate() {
        Date chosen = chosenDate();
        if (minDate != null && chosen.before(minDate)) {
            return minDate;
        }
        return chosen;
    }

    /**
     * The day spinner starts at the minimum date's day (given at midnight, which the platform
     * picker needs); the spinners move to the minimum date when they show an earlier time.
     */
    public void setMinDate(Date minDate) {
        this.minDate = minDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(minDate);
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        boolean earlier = chosenDate().before(minDate);
        datePicker.setMinDate(day.getTimeInMillis());
        if (earlier) {
            show(calendar);
        }
    }

    private void show(Calendar calendar) {
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
    }

    private Date chosenDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute(), 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
