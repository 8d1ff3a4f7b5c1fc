/*
 * Robolectric tests that drive MainActivity through its views, the way a user would, and then
 * check both the shown rows and the BookModel list held by AppExtension. Each test builds a fresh
 * activity with start(), so the adapter in AppExtension carries each test's changes into any later
 * activity that the same test starts. The helpers idle the main looper before they look up a row,
 * so that adds, swipes and adapter swaps have been laid out by the time a field is read.
 */
package nl.ixravel.audiobookpercentagecalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.book_recyclerView);
    }

    /**
     * Idling first lets pending layout and binding run; findViewHolderForAdapterPosition returns
     * null for a row that has no bound holder yet, and this line would then throw.
     */
    private static TextView field(MainActivity activity, int row, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        View item = list(activity).findViewHolderForAdapterPosition(row).itemView;
        return item.findViewById(id);
    }

    private static String text(MainActivity activity, int row, int id) {
        return field(activity, row, id).getText().toString();
    }

    @Test
    public void firstStartShowsTheSampleBook() {
        MainActivity activity = start();
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("Sample book", text(activity, 0, R.id.name_editText));
        assertEquals("17.6%", text(activity, 0, R.id.result_textView));
    }

    /**
     * Setting text on a field is expected to update the BookModel at once: 2 h 30 min listened of
     * 10 h 0 min is 150 of 600 minutes, so 25.0%.
     */
    @Test
    public void typingChangesTheBookAndItsResult() {
        MainActivity activity = start();
        field(activity, 0, R.id.name_editText).setText("Dune");
        field(activity, 0, R.id.book_duration_hour_editText).setText("10");
        field(activity, 0, R.id.book_duration_minute_editText).setText("0");
        field(activity, 0, R.id.book_listened_hour_editText).setText("2");
        field(activity, 0, R.id.book_listened_minute_editText).setText("30");
        assertEquals("25.0%", text(activity, 0, R.id.result_textView));

        BookModel book = ((AppExtension) activity.getApplication()).getBookAdapter().getList().get(0);
        assertEquals("Dune", book.getName());
        assertEquals(150, book.getListenedHours() * 60 + book.getListenedMinutes());

        // An emptied field counts as zero, so the listened time becomes 120 of 600 minutes, or
        // 20.0%.
        field(activity, 0, R.id.book_listened_minute_editText).setText("");
        assertEquals(0, book.getListenedMinutes());
        assertEquals("20.0%", text(activity, 0, R.id.result_textView));
    }

    @Test
    public void addPutsANewBookAtTheTop() {
        MainActivity activity = start();
        activity.findViewById(R.id.add_button).performClick();
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("", text(activity, 0, R.id.name_editText));
        assertEquals("0", text(activity, 0, R.id.book_duration_hour_editText));
        assertEquals("Sample book", text(activity, 1, R.id.name_editText));
        assertEquals("17.6%", text(activity, 1, R.id.result_textView));
    }

    /**
     * The new book goes on top, so the sample book sits at position 1; swiping that row must leave
     * only the renamed new book.
     */
    @Test
    public void swipingARowAwayRemovesJustThatBook() {
        MainActivity activity = start();
        activity.findViewById(R.id.add_button).performClick();
        field(activity, 0, R.id.name_editText).setText("New");

        RecyclerView list = list(activity);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // The gesture starts at the row's vertical middle and moves right from x 10 to 300 in
        // steps of 20, far enough for ItemTouchHelper to treat it as a swipe.
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 20; x <= 300; x += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, 300, y, 0));
        // The swipe-away animation runs on the main looper, and the removal happens only when it
        // ends, so the clock is advanced before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("New", text(activity, 0, R.id.name_editText));
    }

    /**
     * After two adds the order is B, A, Sample book; moving the top row down gives A, B, Sample
     * book.
     */
    @Test
    public void editModeReordersTheBooks() {
        MainActivity activity = start();
        activity.findViewById(R.id.add_button).performClick();
        field(activity, 0, R.id.name_editText).setText("A");
        activity.findViewById(R.id.add_button).performClick();
        field(activity, 0, R.id.name_editText).setText("B");

        activity.findViewById(R.id.edit_button).performClick();
        field(activity, 0, R.id.edit_order_down_button).performClick();
        assertEquals("A", text(activity, 0, R.id.edit_order_name_textView));
        assertEquals("B", text(activity, 1, R.id.edit_order_name_textView));
        // The test expects up on the first row to swap it with the last row, which gives Sample
        // book, B, A.
        field(activity, 0, R.id.edit_order_up_button).performClick();
        assertEquals("Sample book", text(activity, 0, R.id.edit_order_name_textView));
        assertEquals("A", text(activity, 2, R.id.edit_order_name_textView));

        // Leaving edit mode must show the new order, and renaming row 1 must change the second
        // BookModel, which proves the rows are bound to the reordered list.
        activity.findViewById(R.id.edit_button).performClick();
        assertEquals("Sample book", text(activity, 0, R.id.name_editText));
        assertEquals("B", text(activity, 1, R.id.name_editText));
        assertEquals("A", text(activity, 2, R.id.name_editText));
        field(activity, 1, R.id.name_editText).setText("Bee");
        ArrayList<BookModel> books = ((AppExtension) activity.getApplication()).getBookAdapter().getList();
        assertEquals("Sample book", books.get(0).getName());
        assertEquals("Bee", books.get(1).getName());
        assertEquals("A", books.get(2).getName());
    }

    @Test
    public void booksComeBackInTheirOrderAfterAPause() {
        // The controller is kept so that the test can pause this activity, which makes onPause
        // save the list.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.add_button).performClick();
        field(activity, 0, R.id.name_editText).setText("New");
        field(activity, 0, R.id.book_duration_hour_editText).setText("1");
        field(activity, 0, R.id.book_listened_minute_editText).setText("30");
        // A book with a zero total, whose percentage is NaN once it is shown.
        activity.findViewById(R.id.add_button).performClick();
        // Lets the second new row be bound before the pause, so its shown NaN percentage is part
        // of the state being saved.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();

        // A second activity in the same application reads the saved list back; the newest book is
        // expected on top, and 30 of 60 minutes shows as 50.0%.
        activity = start();
        assertEquals(3, list(activity).getAdapter().getItemCount());
        assertEquals("", text(activity, 0, R.id.name_editText));
        assertEquals("0", text(activity, 0, R.id.book_duration_hour_editText));
        assertEquals("New", text(activity, 1, R.id.name_editText));
        assertEquals("1", text(activity, 1, R.id.book_duration_hour_editText));
        assertEquals("30", text(activity, 1, R.id.book_listened_minute_editText));
        assertEquals("50.0%", text(activity, 1, R.id.result_textView));
        assertEquals("Sample book", text(activity, 2, R.id.name_editText));
    }

    @Test
    public void aStoredEmptyListStartsEmpty() {
        // An empty JSON array stored under the list key must start as an empty list and not bring
        // back the sample book.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(AppConstants.SHARED_PREF_TAG, Context.MODE_PRIVATE)
                .edit().putString(AppConstants.GSON_TAG, "[]").commit();
        assertEquals(0, list(start()).getAdapter().getItemCount());
    }
}
