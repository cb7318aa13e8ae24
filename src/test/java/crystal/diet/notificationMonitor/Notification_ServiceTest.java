/*
 * Checks the reminder service end to end. Each case seeds a Morning bundle with one message, asks
 * the created service for the current hour, minute and weekday, and stores reminders aligned to
 * that moment. It then starts the service and polls the notification manager for what was posted
 * under id 1.
 */
package crystal.diet.notificationMonitor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import crystal.diet.RemindersTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class Notification_ServiceTest {
	/** Starts the service with a reminder on each bundle, all on the same days and minute, and returns what it posts. */
	static Notification notificationFor(String days, String enabled, int minuteOffset, String... bundles) throws InterruptedException {
		RemindersTest.store("tbl_bundle", 3, "Morning");
		RemindersTest.store("tbl_message", 4, "Drink water", "Morning");
		ServiceController<Notification_Service> controller = Robolectric.buildService(Notification_Service.class).create();
		Notification_Service service = controller.get();
		service.getCurrentTimeAndWeekday();
		if (days == null)
			days = "0000000".substring(0, service.weekday) + "1" + "0000000".substring(service.weekday + 1);
		for (String bundle : bundles)
			RemindersTest.store("tbl_reminder", 5, service.hour + "", (service.minute + minuteOffset) % 60 + "", bundle, days, enabled, "1");
		controller.startCommand(0, 1);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls up to 20 times at 100 ms, about two seconds, and stops as soon as any notification
		// exists.
		for (int i = 0; i < 20 && shadowOf(manager).getAllNotifications().isEmpty(); i++)
			Thread.sleep(100);
		controller.destroy();
		return shadowOf(manager).getNotification(1);
	}

	@Test
	public void dueReminderPostsAMessageOfItsBundle() throws InterruptedException {
		Notification notification = notificationFor(null, "1", 0, "Morning");
		assertEquals("Bundle: Morning", shadowOf(notification).getContentTitle().toString());
		assertEquals("Drink water", shadowOf(notification).getContentText().toString());
	}

	@Test
	public void reminderNotDuePostsNothing() throws InterruptedException {
		// Three separate misses: a disabled reminder, one due a minute later and one on no
		// weekday.
		assertNull(notificationFor(null, "0", 0, "Morning"));
		assertNull(notificationFor(null, "1", 1, "Morning"));
		assertNull(notificationFor("0000000", "1", 0, "Morning"));
	}

	@Test
	public void reminderOfABundleWithoutMessagesPostsNothingAndTheNextStillPosts() throws InterruptedException {
		RemindersTest.store("tbl_bundle", 3, "Empty");
		Notification notification = notificationFor(null, "1", 0, "Empty", "Morning");
		assertEquals("Bundle: Morning", shadowOf(notification).getContentTitle().toString());
	}
}
