package app.driver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mowasalat.android.driver.R;

/**
 * For the menu's screens: a signed-in driver, no request leaving the machine (the app's tasks are
 * held), and the main screen with its left sliding menu opened by its drag handle. The menu is the
 * MenuContainerFragment (with MenuFragment) that the main screen's layout puts in that sliding menu;
 * a button press opens a screen in the menu's content area.
 */
final class MenuScreens {
    final Connection user;
    final BookingDetailsActivity host;
    final HeldTasks tasks;

    MenuScreens() throws Exception {
        OfflineTransport.install();
        tasks = HeldTasks.install();
        AppContext app = SignedInDriver.start();
        user = OfficeSelector.getInstance(app).currentUser;
        host = openMenu(BookingFixtures.main());
    }

    /** Opens the main screen's left sliding menu by its drag handle. */
    static BookingDetailsActivity openMenu(BookingDetailsActivity main) {
        main.findViewById(R.id.left_menu_drag_handle).performClick();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The menu of a main screen: the fragment tagged "menu" in its left sliding menu's layout. */
    static MenuContainerFragment menuOf(BookingDetailsActivity main) {
        return (MenuContainerFragment) main.getSupportFragmentManager().findFragmentByTag("menu");
    }

    /**
     * Presses a button of a main screen's menu (or of the screen it shows), as the driver can only
     * when it is in view, and lets the screen change.
     */
    static void press(BookingDetailsActivity main, int id) {
        View button = menuOf(main).getView().findViewById(id);
        if (!button.isShown()) {
            throw new AssertionError("not in view: " + main.getResources().getResourceEntryName(id));
        }
        button.performClick();
        idle();
    }

    MenuContainerFragment container() {
        return menuOf(host);
    }

    void press(int id) {
        press(host, id);
    }

    /** True while the main screen's left sliding menu is open. */
    boolean menuShowing() {
        return ((SlidingMenu) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0)).isMenuShowing();
    }

    /** Back on the main screen: the menu leaves the screen it shows, which lets go of what it listens to. */
    void leave() {
        host.onBackPressed();
        idle();
    }

    /** The screen the menu shows now. */
    BaseFragment shown() {
        return (BaseFragment) host.getSupportFragmentManager().findFragmentById(R.id.menu_fragment_content_container);
    }

    View view(int id) {
        return shown().getView().findViewById(id);
    }
}
