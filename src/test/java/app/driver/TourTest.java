package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.mowasalat.android.driver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

/**
 * The tour: a fresh install opens the signed-out screen on it; its pages are swiped through
 * with the page marker following, and OK shows the account list, which later starts open on. A
 * host that takes no tour report fails on the fragment's empty string table.
 */
@RunWith(RobolectricTestRunner.class)
public class TourTest {

    @Before
    public void offline() throws Exception {
        StartFlow.freshProcess();
        OfflineTransport.install();
    }

    @After
    public void online() throws Exception {
        OfflineTransport.uninstall();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void swipe(SwipeView view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
        idle();
    }

    private static Fragment shown(Activity screen) {
        return ((DriverActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void aFreshInstallTakesTheTourOnceThenTheAccountList() {
        Activity screen = StartFlow.launchAsStored();
        assertEquals(DriverActivity.class, screen.getClass());
        assertTrue(shown(screen) instanceof TourFragment);
        SwipeView pages = (SwipeView) screen.findViewById(R.id.swipe_view);
        PageControl marker = (PageControl) screen.findViewById(R.id.page_control);
        assertEquals(3, pages.getPageCount());
        assertEquals(3, marker.getPageCount());
        float width = pages.getWidth();

        swipe(pages, width * 0.9f, width * 0.1f);
        swipe(pages, width * 0.9f, width * 0.1f);
        assertEquals(2, pages.getCurrentPage());
        assertEquals(2, marker.getCurrentPage());
        swipe(pages, width * 0.1f, width * 0.9f);
        assertEquals(1, marker.getCurrentPage());

        screen.findViewById(R.id.button_ok).performClick();
        idle();
        assertTrue(shown(screen) instanceof AccountListFragment);
        assertTrue(((DriverActivity) screen).preferences.getBoolean(DriverActivity.PREF_TOUR_DONE, false));

        Activity again = StartFlow.launchAsStored();
        assertTrue(shown(again) instanceof AccountListFragment);
    }

    @Test
    public void aHostWithoutTourReportStopsOnTheEmptyTable() {
        DetailViewerActivity other = Robolectric.buildActivity(DetailViewerActivity.class).create().get();

        ArrayIndexOutOfBoundsException stop = assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> other.getSupportFragmentManager().beginTransaction().add(new TourFragment(), "tour").commitNow());
        assertEquals(TourFragment.class.getName(), stop.getStackTrace()[0].getClassName());
        assertEquals("onAttach", stop.getStackTrace()[0].getMethodName());
    }
}
