package app.driver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.mowasalat.android.driver.R;

import org.robolectric.Robolectric;

/**
 * For the menu's screens: a signed-in driver, no request leaving the machine, and the main screen's
 * menu (MenuContainerFragment with MenuFragment) in a host; a button press opens a screen in the
 * menu's content area.
 */
final class MenuScreens {
    final Connection user;
    final MenuHostActivity host;
    final HeldTasks tasks;

    MenuScreens() throws Exception {
        OfflineTransport.install();
        tasks = HeldTasks.install();
        AppContext app = SignedInDriver.start();
        user = OfficeSelector.getInstance(app).currentUser;
        host = Robolectric.buildActivity(MenuHostActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new MenuContainerFragment()).commitNow();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the menu (or of the screen it shows) and lets the screen change. */
    void press(int id) {
        host.findViewById(id).performClick();
        idle();
    }

    /** Back from the screen the menu shows, so that it lets go of what it listens to. */
    void leave() {
        host.getSupportFragmentManager().popBackStackImmediate();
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
