/*
 * Lets the user choose a daily reminder time and schedules or cancels a repeating alarm that fires
 * ReminderBroadcast. The chosen hour and minute live in the ReminderTimeStore singleton, which
 * onCreate must initialise before anything reads it. The screen shows either a select prompt with
 * a hint or a time label, depending on whether a time is stored. The time is saved as soon as the
 * picker returns, but no alarm exists until the start button is pressed. Scheduling and cancelling
 * both build a broadcast PendingIntent with request code 100 and the same flags, so the cancel
 * matches the scheduled alarm.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selneto.enigmexlangus.spanishbasicstudy.MainChooserActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;

import app.binding.ReminderBaseBinding;

import java.util.Calendar;

import reminder.ReminderTimeStore;

public class ReminderActivity extends AppCompatActivity implements View.OnClickListener {
    Calendar calendar;
    /**
     * The current clock hour and minute, refreshed by showTimePicker before each dialog and used
     * as its starting value.
     */
    int hour;
    int minute;

    TimePickerDialog timePickerDialog;

    ReminderBaseBinding binding;


    private TimePickerDialog createTimePickerDialog() {
        // The final true opens the picker in 24-hour mode.
        return new TimePickerDialog(this, R.style.TimePickerTheme, (view, hourOfDay, minute) -> onTimeSet(view, hourOfDay, minute), hour, minute, true);
    }

    /**
     * Returns null when no time is stored. Otherwise it pads only the minute: hour 7, minute 5
     * gives "7:05", and 14:30 gives "14:30".
     */
    private String formatTime() {
        if (!isTimeSet()) {
            return null;
        }

        String hour = String.valueOf(ReminderTimeStore.getInstance().getHour());
        String minute = String.valueOf(ReminderTimeStore.getInstance().getMinute());

        if (minute.length() == 1) {
            minute = "0" + minute;
        }

        return String.format("%s:%s", hour, minute);
    }

    private boolean isTimeSet() {
        // A negative hour or minute in the store counts as no time chosen.
        return ReminderTimeStore.getInstance().getHour() >= 0 && ReminderTimeStore.getInstance().getMinute() >= 0;
    }


    /**
     * Saves the time at once and updates the label with the same padding as formatTime, so 9 and 3
     * show as "9:03". No alarm is scheduled here.
     */
    private void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        ReminderTimeStore.getInstance().setTime(hourOfDay, minute);
        String minuteText = String.valueOf(minute);
        String hourText = String.valueOf(hourOfDay);

        if (String.valueOf(minute).length() == 1) {
            minuteText = "0" + minute;
        }

        binding.timePicker.setText(String.format("%s:%s", hourText, minuteText));
    }

    private void clearReminder() {
        binding.timePicker.setVisibility(View.GONE);
        binding.tvSelect.setVisibility(View.VISIBLE);
        binding.tvSelectHint.setVisibility(View.VISIBLE);
        // Clearing the store makes isTimeSet false. The alarm is then cancelled through an
        // equivalent PendingIntent with request code 100.
        ReminderTimeStore.getInstance().clear();
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(this, 100, new Intent(this, ReminderBroadcast.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private void showTimePicker(String currentTime) {
        calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        timePickerDialog = createTimePickerDialog();
        // The dialog title is the stored time, or null when none is set.
        timePickerDialog.setTitle(currentTime);
        timePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        Calendar alarmCalendar;
        switch (v.getId()) {
            // There is no break here. Tapping the prompt swaps in the time label and then falls
            // through to open the picker.
            case R.id.tv_select:
                binding.tvSelect.setVisibility(View.GONE);
                binding.tvSelectHint.setVisibility(View.GONE);
                binding.timePicker.setVisibility(View.VISIBLE);
            case R.id.timePicker:
                String currentTime = formatTime();
                showTimePicker(currentTime);
                break;
            case R.id.bt_close:
                clearReminder();
                break;
            case R.id.bt_back:
                onBackPressed();
                break;
            case R.id.bt_start_reminder:
                if (isTimeSet()) {
                    Toast.makeText(this, getString(R.string.settings_daily_les_time_reminder_set), Toast.LENGTH_SHORT).show();
                    Intent reminderIntent = new Intent(this, ReminderBroadcast.class);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 100, reminderIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmCalendar = Calendar.getInstance();
                    alarmCalendar.set(Calendar.HOUR_OF_DAY, ReminderTimeStore.getInstance().getHour());
                    alarmCalendar.set(Calendar.MINUTE, ReminderTimeStore.getInstance().getMinute());
                    alarmCalendar.set(Calendar.SECOND, 0);
                    alarmCalendar.set(Calendar.MILLISECOND, 0);
                    // A time that has already passed today moves to tomorrow. At 20:00, a chosen
                    // 8:30 fires first tomorrow at 8:30, while 21:15 fires today.
                    if(Calendar.getInstance().after(alarmCalendar)) {
                        alarmCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
                    // The alarm repeats daily but inexactly, so the system may shift delivery.
                    // Pressing start again with the same PendingIntent replaces the earlier alarm.
                    alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                    binding.timePicker.setText(formatTime());
                } else {
                    Toast.makeText(this, getString(R.string.choose_learn_time_msg), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before isTimeSet and formatTime, which read the singleton.
        ReminderTimeStore.init(this);
        binding = ReminderBaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Shows the time label for a stored time, or the select prompt and hint otherwise.
        if (isTimeSet()) {
            binding.tvSelect.setVisibility(View.GONE);
            binding.tvSelectHint.setVisibility(View.GONE);
            binding.timePicker.setVisibility(View.VISIBLE);
            binding.timePicker.setText(formatTime());
        } else {
            binding.tvSelect.setVisibility(View.VISIBLE);
            binding.tvSelectHint.setVisibility(View.VISIBLE);
            binding.timePicker.setVisibility(View.GONE);
        }

        binding.btBack.setOnClickListener(this);
        binding.btClose.setOnClickListener(this);
        binding.tvSelect.setOnClickListener(this);
        binding.timePicker.setOnClickListener(this);
        binding.btStartReminder.setOnClickListener(this);



        Intent settingsIntent = new Intent(this, MainChooserActivity.class);
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
