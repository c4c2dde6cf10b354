package app.driver;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would: the manifest's MAIN/LAUNCHER activity, found through the
 * PackageManager. Writes a PNG of the screen it reaches to target/screen.png and prints that
 * screen's name. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // -Dstart.session=signed-in: the app starts as it would with a signed-in session stored.
        if ("signed-in".equals(System.getProperty("start.session"))) {
            storeSignedInSession();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            System.out.println("No launcher activity is built yet.");
            return;
        }
        Class<?> start = Class.forName(found.get(0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(start.asSubclass(Activity.class)).setup().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        assertNotNull(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("user.dir"), "target/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + activity.getClass().getName() + " (" + png + ")");
    }

    /**
     * Stores an account and a signed-in session as an earlier run would have left them, then
     * starts the application again (a new process) so that it restores them.
     */
    private static void storeSignedInSession() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        Connection user = new Connection();
        user.name = "Demo driver";
        user.status = 1;
        long id = AccountStore.getInstance(app).add(user);
        app.getSharedPreferences("session", android.content.Context.MODE_PRIVATE).edit()
                .putInt("state", OfficeSelector.STATE_SIGNED_IN).putLong("user_id", id).commit();
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        java.lang.reflect.Field instance = OfficeSelector.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app.onCreate();
    }
}
