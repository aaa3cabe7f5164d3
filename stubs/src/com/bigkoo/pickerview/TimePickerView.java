// Stand-in for the com.bigkoo pickerview library: a date and time picker that hands on to
// Android's DatePicker and TimePicker, shown together in one AlertDialog.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows Android's DatePicker and TimePicker, seeded from the time given to setTime, together in
 * one scrollable AlertDialog. On OK it builds a Date from both pickers, with seconds and
 * milliseconds zero because the Calendar is cleared first. It keeps that Date as the new time and
 * passes it to the listener if one is set. Cancel only closes the dialog.
 */
public class TimePickerView {

    public enum Type { ALL }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private Date time = new Date();
    private boolean cancelable = true;
    private OnTimeSelectListener listener;

    /** Only Type.ALL exists, so date and time are always both shown. */
    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    public void setTime(Date date) {
        time = date;
    }

    /** Android's pickers have no cyclic setting, so this has no effect. */
    public void setCyclic(boolean cyclic) {
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        // Both pickers together are taller than many screens.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(layout);

        new AlertDialog.Builder(context)
                .setView(scroll)
                .setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        time = chosen.getTime();
                        if (listener != null) {
                            listener.onTimeSelect(time);
                        }
                    }
                })
                .show();
    }
}
