package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The event log from the menu: the driver's events listed, one opened in the detail viewer,
 * and its text copied and mailed.
 */
@RunWith(RobolectricTestRunner.class)
public class EventLogTest {

    private MenuScreens menu;

    @Before
    public void setUp() throws Exception {
        menu = new MenuScreens();
    }

    @Test
    public void eventsListedAndOneOpenedCopiedAndMailed() {
        EventLogger.saveNamed("Shift started");
        EventLogger.saveNamed("Booking accepted");
        menu.press(R.id.button_event_log);

        ListView list = (ListView) menu.view(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, menu.view(R.id.list_container).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        String event = ((TextView) row.findViewById(R.id.event)).getText().toString();
        assertTrue(event, event.equals("Shift started") || event.equals("Booking accepted"));

        list.performItemClick(row, 0, list.getAdapter().getItemId(0));
        Intent toDetail = shadowOf(menu.host).getNextStartedActivityForResult().intent;
        assertEquals(DetailViewerActivity.class.getName(), toDetail.getComponent().getClassName());
        DetailViewerActivity viewer = Robolectric.buildActivity(DetailViewerActivity.class, toDetail).setup().get();
        MenuScreens.idle();
        assertTrue(viewer.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EventLogDetailsFragment);
        assertEquals(event, ((TextView) viewer.findViewById(R.id.event)).getText().toString());

        viewer.findViewById(R.id.button_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) viewer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().endsWith(event));

        viewer.findViewById(R.id.button_mail).performClick();
        Intent mail = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(event));
    }

    @Test
    public void anEmptyLogShowsItsPlaceholderUntilRefreshFindsAnEvent() {
        menu.press(R.id.button_event_log);
        assertEquals(View.GONE, menu.view(R.id.list_container).getVisibility());
        assertEquals(View.VISIBLE, menu.view(R.id.list_empty_container).getVisibility());

        EventLogger.saveNamed("Went online");
        menu.press(R.id.button_refresh);

        assertEquals(1, ((ListView) menu.view(R.id.list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, menu.view(R.id.list_container).getVisibility());
        assertEquals(View.GONE, menu.view(R.id.list_empty_container).getVisibility());
    }

    @Test
    public void theDetailViewerWithoutExtrasCloses() {
        DetailViewerActivity viewer = Robolectric.buildActivity(DetailViewerActivity.class).setup().get();

        assertTrue(viewer.isFinishing());
    }
}
