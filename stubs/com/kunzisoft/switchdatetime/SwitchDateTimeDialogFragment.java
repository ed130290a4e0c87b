// Stand-in for SwitchDateTimeDialogFragment (the library is not served here): a dialog with a date picker and a
// time picker, one shown at a time and swapped by a button, under a header with the chosen day and month (in the
// format given) and time. Either button hands the chosen date and time to the listener.
package com.kunzisoft.switchdatetime;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SwitchDateTimeDialogFragment extends DialogFragment {
    private static final String TITLE = "title";
    private static final String POSITIVE = "positive";
    private static final String NEGATIVE = "negative";

    public interface OnButtonClickListener {
        void onPositiveButtonClick(Date date);

        void onNegativeButtonClick(Date date);
    }

    /** The day-and-month format held other fields than days and months. */
    public static class SimpleDateMonthAndDayFormatException extends Exception {
        public SimpleDateMonthAndDayFormatException(String message) {
            super(message);
        }
    }

    private boolean startAtCalendarView;
    private boolean is24Hours;
    private SimpleDateFormat monthAndDayFormat = new SimpleDateFormat("MMMM dd", Locale.getDefault());
    private OnButtonClickListener listener;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public static SwitchDateTimeDialogFragment newInstance(String title, String positiveText, String negativeText) {
        SwitchDateTimeDialogFragment fragment = new SwitchDateTimeDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(POSITIVE, positiveText);
        args.putString(NEGATIVE, negativeText);
        fragment.setArguments(args);
        return fragment;
    }

    /** The dialog opens on the date picker instead of the time picker. */
    public void startAtCalendarView() {
        startAtCalendarView = true;
    }

    public void set24HoursMode(boolean is24Hours) {
        this.is24Hours = is24Hours;
    }

    public void setSimpleDateMonthAndDayFormat(SimpleDateFormat format) throws SimpleDateMonthAndDayFormatException {
        if (format.toPattern().replaceAll("'[^']*'", "").matches(".*[a-ce-zA-LN-Z].*")) {
            throw new SimpleDateMonthAndDayFormatException("Only days (d) and months (M) may be formatted: " + format.toPattern());
        }
        monthAndDayFormat = format;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    private Date chosen() {
        Calendar c = Calendar.getInstance();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(requireContext());
        header.setTextSize(20);
        header.setPadding(32, 16, 32, 16);
        Button swap = new Button(requireContext());
        datePicker = new DatePicker(requireContext());
        timePicker = new TimePicker(requireContext());
        timePicker.setIs24HourView(is24Hours);
        Runnable showChoice = () -> header.setText(monthAndDayFormat.format(chosen()) + "  "
                + new SimpleDateFormat(is24Hours ? "HH:mm" : "hh:mm a", Locale.getDefault()).format(chosen()));
        // Every time the dialog is created, both pickers start at the current date and time, and
        // they have no ids, so a dialog rebuilt after a configuration change starts over. The
        // library keeps the chosen date and time in its saved state instead.
        Calendar now = Calendar.getInstance();
        datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> showChoice.run());
        timePicker.setOnTimeChangedListener((view, hour, minute) -> showChoice.run());
        datePicker.setVisibility(startAtCalendarView ? View.VISIBLE : View.GONE);
        timePicker.setVisibility(startAtCalendarView ? View.GONE : View.VISIBLE);
        swap.setText(startAtCalendarView ? "Time" : "Date");
        swap.setOnClickListener(v -> {
            boolean toTime = datePicker.getVisibility() == View.VISIBLE;
            datePicker.setVisibility(toTime ? View.GONE : View.VISIBLE);
            timePicker.setVisibility(toTime ? View.VISIBLE : View.GONE);
            swap.setText(toTime ? "Date" : "Time");
        });
        content.addView(header);
        content.addView(swap);
        content.addView(datePicker);
        content.addView(timePicker);
        showChoice.run();
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(content);
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(TITLE))
                .setView(scroll)
                .setPositiveButton(args.getString(POSITIVE), (dialog, which) -> {
                    if (listener != null) {
                        listener.onPositiveButtonClick(chosen());
                    }
                })
                .setNegativeButton(args.getString(NEGATIVE), (dialog, which) -> {
                    if (listener != null) {
                        listener.onNegativeButtonClick(chosen());
                    }
                })
                .create();
    }
}
