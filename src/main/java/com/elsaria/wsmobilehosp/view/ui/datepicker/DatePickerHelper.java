/*
 * Shows a year-month-day picker and hands the chosen Date to the listener. showPicker first seeds
 * the wheel from an optional "yyyy-MM-dd" string and limits it to the minDate..maxDate range.
 * selectedCalendar lives as long as the helper, so an empty or unparseable string reopens the
 * picker at the last seeded date, which starts as today.
 */
package com.elsaria.wsmobilehosp.view.ui.datepicker;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerHelper {
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private Context context;


    private DateSelectListener listener;
    private Calendar minDate;
    private Calendar maxDate;
    private Calendar selectedCalendar;

    public DatePickerHelper(Context context, DateSelectListener listener) {
        this.context = context;
        this.listener = listener;
        initCalendars();
    }

    private void initCalendars() {
        selectedCalendar = Calendar.getInstance();
        minDate = Calendar.getInstance();
        // Calendar.set takes a zero-based month, so 0 is January. The time-of-day fields keep the
        // clock values read by getInstance.
        minDate.set(1700, 0, 1);
        maxDate = Calendar.getInstance();
        maxDate.set(2030, 0, 1);
    }


    /**
     * minDate and maxDate are read each time a picker is built, so setMaxDate only affects pickers
     * built after it is called.
     */
    public void showPicker(String date) {

        if (!(date == null || "".equals(date))) {
            Date parsedDate = parseDate(date);
            if (parsedDate != null) {
                selectedCalendar.setTime(parsedDate);
            }
        }

        TimePickerView timePickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                listener.onDateSelected(date, v);
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(minDate, maxDate)
                .build();

        // Only the first three type flags are true, so only year, month and day wheels are shown;
        // the calendar's time fields do not appear.
        timePickerView.setDate(selectedCalendar);
        timePickerView.show();
    }

    /**
     * Replaces the upper bound for later showPicker calls. A picker that is already showing keeps
     * the range it was built with.
     */
    public void setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate;
    }


    /**
     * Returns null when the text does not match the pattern. The stack trace is printed, and
     * showPicker then keeps the previous selection.
     */
    private Date parseDate(String strDate) {
        Date date = null;
        try {

            date = dateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    public interface DateSelectListener {
        void onDateSelected(Date selectedTime, View v);
    }
}
