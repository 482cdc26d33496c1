/*
 * Robolectric tests of the daily reminder: choosing a time on ReminderActivity, scheduling and
 * cancelling its repeating alarm, and the notification ReminderBroadcast posts. Each check opens a
 * fresh activity through open(), so what a later screen shows has to come from storage that
 * outlives the first instance. The scheduling test stores the time through ReminderTimeStore
 * rather than through the picker. All results are read back from Robolectric's shadows of toasts,
 * dialogs and the alarm manager.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.settings;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.selneto.enigmexlangus.spanishbasicstudy.MainChooserActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import reminder.ReminderTimeStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // Empties the reminder_time preference file, because the tests expect every screen to
        // start with no time chosen; commit writes it before any activity is built.
        context.getSharedPreferences("reminder_time", Context.MODE_PRIVATE).edit().clear().commit();
    }

    private ReminderActivity open() {
        // setup() runs create, start and resume, so the views are laid out and clickable on
        // return; each call gives a new instance.
        return Robolectric.buildActivity(ReminderActivity.class).setup().get();
    }

    @Test
    public void pickedTimeIsShownKeptAndCleared() {
        ReminderActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_select).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_choose_time).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.timePicker).getVisibility());

        activity.findViewById(R.id.tv_select).performClick();
        // getLatestDialog returns the most recently shown dialog; the cast holds only if the click
        // showed a TimePickerDialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button passes 7 and 5 to the activity, which shows the hour as it is and
        // the minute 5 as 05.
        assertEquals("7:05", ((TextView) activity.findViewById(R.id.timePicker)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_select).getVisibility());

        // kept: a new screen shows it, and the time text opens the picker again
        ReminderActivity again = open();
        TextView time = again.findViewById(R.id.timePicker);
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals("7:05", time.getText().toString());
        time.performClick();
        // A dialog other than picker is showing, so tapping the time builds a new picker.
        assertTrue(ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());

        again.findViewById(R.id.bt_close).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_select).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.timePicker).getVisibility());
        // A screen opened after close shows the prompt, so close clears the stored time and not
        // only this screen's views.
        assertEquals(View.VISIBLE, open().findViewById(R.id.tv_select).getVisibility());
    }

    @Test
    public void startWithoutTimeAsksForOne() {
        open().findViewById(R.id.bt_start_reminder).performClick();
        assertEquals(context.getString(R.string.choose_learn_time_msg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    /** The alarm goes at the next occurrence: today for a time still ahead, else tomorrow. */
    @Test
    public void startSchedulesDailyAlarmAtNextOccurrence() {
        // Offset -1 gives a time that has just passed, and offset 2 one that is still ahead. At
        // 10:30:20, -1 stores 10:29, due tomorrow about 23 h 59 min ahead, and 2 stores 10:32, due
        // today about 1 min 40 s ahead.
        for (int offset : new int[]{-1, 2}) {
            Calendar time = Calendar.getInstance();
            time.add(Calendar.MINUTE, offset);
            ReminderTimeStore.init(context);
            ReminderTimeStore.getInstance().setTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Empties the shadow's record so this pass sees only the alarm its own click sets.
            shadowOf(alarms).getScheduledAlarms().clear();

            // Read before the click, so the trigger is measured from a moment no later than the
            // scheduling.
            long now = System.currentTimeMillis();
            open().findViewById(R.id.bt_start_reminder).performClick();
            assertEquals(context.getString(R.string.settings_daily_les_time_reminder_set), ShadowToast.getTextOfLatestToast());
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            long ahead = alarm.getTriggerAtMs() - now;
            assertTrue("offset " + offset + ": " + ahead, ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(time.get(Calendar.HOUR_OF_DAY), at.get(Calendar.HOUR_OF_DAY));
            assertEquals(time.get(Calendar.MINUTE), at.get(Calendar.MINUTE));
            // The saved intent is the one the PendingIntent wraps; its target must be
            // ReminderBroadcast.
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(ReminderBroadcast.class.getName(), fired.getComponent().getClassName());
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // After the loop the store still holds the last pass's time, so this screen has one to
        // schedule.
        ReminderActivity shown = open();
        shown.findViewById(R.id.bt_start_reminder).performClick();
        // peek leaves the alarm in place, where getNextScheduledAlarm would remove it, so the
        // check after close still tests the cancel.
        assertNotNull(alarms.peekNextScheduledAlarm());
        shown.findViewById(R.id.bt_close).performClick();
        assertNull("closing the reminder cancels its alarm", alarms.peekNextScheduledAlarm());
    }

    @Test
    public void broadcastPostsDailyLessonNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getString(R.string.channel_id);
        // Called directly with an empty intent; the channel exists afterwards although nothing
        // created it before.
        new ReminderBroadcast().onReceive(context, new Intent());
        assertNotNull(manager.getNotificationChannel(channelId));

        Notification notification = shadowOf(manager).getNotification(100);
        assertEquals(channelId, notification.getChannelId());
        assertEquals(context.getString(R.string.daily_lesson_reminder), notification.extras.getString(Notification.EXTRA_TITLE));
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // Any of the four option texts passes.
        assertTrue(text, Arrays.asList(
                context.getString(R.string.daily_lesson_reminder_opt1), context.getString(R.string.daily_lesson_reminder_opt2),
                context.getString(R.string.daily_lesson_reminder_opt3), context.getString(R.string.daily_lesson_reminder_opt4)).contains(text));
        assertEquals(R.drawable.logo, notification.getSmallIcon().getResId());
        assertEquals(context.getResources().getColor(R.color.color_notification), notification.color);
        PendingIntent tap = notification.contentIntent;
        assertTrue(shadowOf(tap).isActivityIntent());
        assertEquals(MainChooserActivity.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());

        // a channel already there is kept as it is
        manager.createNotificationChannel(new NotificationChannel(channelId, "kept", NotificationManager.IMPORTANCE_LOW));
        new ReminderBroadcast().onReceive(context, new Intent());
        // onReceive leaves a channel it finds as it is: the name set here is still kept.
        assertEquals("kept", manager.getNotificationChannel(channelId).getName().toString());
    }
}
