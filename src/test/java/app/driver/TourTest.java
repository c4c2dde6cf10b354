package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.mowasalat.android.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

/**
 * J26: the tour: its pages swiped through with the page marker following, and OK telling the host
 * the tour is complete. A host that takes no tour report fails on the fragment's empty string table.
 */
@RunWith(RobolectricTestRunner.class)
public class TourTest {

    private static void swipe(SwipeView view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
        MenuScreens.idle();
    }

    @Test
    public void pagesSwipedThroughAndOkCompletesTheTour() {
        MenuHostActivity host = Robolectric.buildActivity(MenuHostActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new TourFragment()).commitNow();
        MenuScreens.idle();
        SwipeView pages = (SwipeView) host.findViewById(R.id.swipe_view);
        PageControl marker = (PageControl) host.findViewById(R.id.page_control);
        assertEquals(3, pages.getPageCount());
        assertEquals(3, marker.getPageCount());
        float width = pages.getWidth();

        swipe(pages, width * 0.9f, width * 0.1f);
        swipe(pages, width * 0.9f, width * 0.1f);
        assertEquals(2, pages.getCurrentPage());
        assertEquals(2, marker.getCurrentPage());
        swipe(pages, width * 0.1f, width * 0.9f);
        assertEquals(1, marker.getCurrentPage());

        host.findViewById(R.id.button_ok).performClick();
        assertEquals(1, host.toursCompleted);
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
