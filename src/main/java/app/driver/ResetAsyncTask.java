package app.driver;

import android.os.AsyncTask;

/**
 * Run when the main screen pauses: the map follows the driver again, so a map moved by hand is
 * not left off track.
 */
final class ResetAsyncTask extends AsyncTask<Void, Void, Void> {
    private BookingDetailsActivity activity;

    ResetAsyncTask(BookingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        this.activity.startTracking();
    }
}
