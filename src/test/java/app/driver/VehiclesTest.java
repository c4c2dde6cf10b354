package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The driver's vehicles from the menu: listed from the local database with plate, colour and
 * active mark; a row opens its details, whose screen reads its empty string table and stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {

    private MenuScreens menu;

    @Before
    public void setUp() throws Exception {
        menu = new MenuScreens();
    }

    /** A vehicle as the server sends it, stored for the driver; the fields under the app's own keys. */
    private void vehicle(String plate, boolean active) throws Exception {
        JSONObject json = new JSONObject();
        json.put(ExtraItemParcel.decodeString(11, 7, 311), plate);
        json.put(ExtraItemParcel.decodeString(4, 22, 332), "no such colour");
        json.put(ExtraItemParcel.decodeString(8, 16, 66), active);
        // the four times, sent empty
        json.put(ExtraItemParcel.decodeString(18, 13, 121), "");
        json.put(ExtraItemParcel.decodeString(14, 7, ExtraItemParcel.TABLE_KEY & 0x3CC), "");
        json.put(ExtraItemParcel.decodeString(20, 16, 21), "");
        json.put(ExtraItemParcel.decodeString(14, 12, 41), "");
        ExtraItemParcel vehicle = new ExtraItemParcel(json);
        vehicle.serverId = menu.user.id;
        MessageStore.getInstance(AppContext.getInstance()).insert(vehicle);
    }

    private ListView list() {
        return (ListView) menu.view(R.id.list);
    }

    private View row(int position) {
        return list().getAdapter().getView(position, null, list());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void vehiclesListedAndARowOpensItsDetails() throws Exception {
        vehicle("KA 123", true);
        vehicle("KB 456", false);
        menu.press(R.id.button_vehicles);

        assertTrue(menu.shown() instanceof VehicleListFragment);
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(View.GONE, menu.view(R.id.list_empty_container).getVisibility());
        assertEquals(2, list().getAdapter().getCount());
        View active = null;
        for (int i = 0; i < 2; i++) {
            View row = row(i);
            boolean isActive = row.findViewById(R.id.active).getVisibility() == View.VISIBLE;
            assertEquals(isActive ? "KA 123" : "KB 456", text(row, R.id.registration_plate));
            // an unknown colour name shows the "other" colour
            assertEquals(menu.host.getResources().getColor(R.color.vehicleOther),
                    ((ColorDrawable) row.findViewById(R.id.color).getBackground()).getColor());
            active = isActive ? row : active;
        }

        active.performClick();
        ArrayIndexOutOfBoundsException stop = assertThrows(ArrayIndexOutOfBoundsException.class, MenuScreens::idle);
        assertEquals(VehicleDetailsFragment.class.getName(), stop.getStackTrace()[0].getClassName());
        // Back to the list, so the stopped screen is not left in the main screen for the next test.
        menu.leave();
        assertTrue(menu.shown() instanceof VehicleListFragment);
    }

    @Test
    public void noVehiclesShowsThePlaceholder() {
        menu.press(R.id.button_vehicles);

        assertEquals(View.GONE, list().getVisibility());
        assertEquals(View.VISIBLE, menu.view(R.id.list_empty_container).getVisibility());
    }

    @Test
    public void aBlankPlateIsReplaced() throws Exception {
        vehicle("   ", false);
        menu.press(R.id.button_vehicles);

        assertFalse(text(row(0), R.id.registration_plate).trim().isEmpty());
    }
}
