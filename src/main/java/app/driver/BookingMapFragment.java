/*
 * Draws a driver's booking on a map and keeps the camera on the driver. Location events arrive
 * through EventBus while the fragment is resumed. Each one may move the camera and, in booking
 * state 20, checks the driver against a cached path to the pickup, starting a PathFetchTask once
 * the driver has left it. setBooking stores the booking and starts a DirectionsTask for each new
 * booking id that has a dropoff. redrawMap turns the route, the trail, the waypoints and the
 * driver's fused position into markers and polylines, replacing everything each time, while
 * trailLock, routeInFlight and pathGeneration guard the trail and its fetches.
 */
package app.driver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.helper.LocationTrackingFusedHelper;
import com.dorsavia.android.driver.model.BookingData;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class BookingMapFragment extends SupportMapFragment implements BookingMapListener, GoogleMap.if_ {
   /**
    * Read only by decodeString, which builds the text of log messages and analytics fields from
    * it; single entries of it also serve as arguments to decodeString.
    */
   private static final byte[] encodedBytes = {
           61, 91, -36, -119, -2, -63, 42, 26, -5, -78, -1, 79, -65, -2, 0, -18, 3, 17, -2, -22, 89, -65, -21,
           21, -8, -3, 11, -1, -10, 7, 69, -70, -9, -3, 82, -84, 12, -1, -10, 83, -76, -3, 12, 2, -19, 11, -6,
           1, 78, -83, 18, -12, -3, 4, 7, 27, -29, -6, 1, 15, 17, -27, 31, -25, 6, -8, -10, 5, 32, -31, 6, -5,
           -6, 40, -29, -10, -1, 84, -83, 10, -17, 21, 43, 26, -80, 1, 6, -5, -6, 1, 83, -70, -12, 3, 2, 77, -84,
           12, 3, 69, -80, 7, 6, -8, -10, 5, 80, -82, 3, -6, 1, 15, -2, 13, -17, 13, -6, -6, 2, 83, -82, 3, -6,
           1, 15, 69, -82, 13, -12, -4, 16, -14, -1, 84, -73, -10, 83, -80, 11, -9, 10, -5, -5, 7, 13, -8, -2, -7,
           17, 1, 68, 32, -20, -15, 80, -73, -10, 83, -78, -7, 9, 0, 43, -45, 0, 4, 2, -5, 7, 71, -73, -10, 83,
           -78, -7, 9, 0, 43, -45, 0, 4, 2, -5, 7, 71, -8, 2, -15, 0, 11, -5, 7, 71, -78, 9, -18, 87, -68, -5, -9,
           13, 2, -17, 11, -6, 1, -5, 27, -29, -6, 1, 15, 17, -27, 31, -25, 6, -8, -10, 5, 32, -31, 6, -5, -6, 40,
           -29, -10, -1, 84, -73, -10, 83, -78, -7, 9, 0, 76, -79, -3, 82, -69, -8, -3, -4, -5, 63, 26, -1, 3, -19,
           14, -6, 12, -69, 22, -14, 4, -10, 25, -19, -1, 1, -13, 13, -9, 11, -2, 17, -27, 31, -17, -17, 13, -9, -6,
           51, -34, -17, 11, -13, 13, -11, -5, 89, -29, 0, 29, -78, -7, 9, 0, 67, 9, -29, 29, -84, 2, -3, 16, 57, 12,
           -8, -63, 2, -15, 51, -34, -17, 11, -13, 13, -11, -5, 81, -1, 9, -29, 0, 29, -78, -7, 9, 0, 67, 9, -29, 29,
           -21, -7, -6, 9, 8, 68, -78, -1, -5, 84, -71, 2, -15, 84, -72, 3, -13, 13, 57, 12, -80, 11, -9, 10, -5, -5,
           7, 71, -67, -12, 1, 10, -5, -11, 11, -6, 1, 78, -65, -11, -6, 13, 4, -3, -21, 89, -67, -5, 3, 2, -8, 6, 1,
           67, 11, -4, 8, -10, -6, 1, 84, -69, -19, 8, 7, -9, 13, 1, 9, -73, -10, 83, -78, -7, 9, 0, -14, 9, -13, 17,
           -13, 82, -68, -11, 10, -14, 5, 71, -77, 84, -72, 7, -21, 17, 69, -82, 3, -6, 1, 15, 69, -89, 20, -15, -14,
           9, -13, 17, -13, 82, -68, -5, -10, -1, 19, -13, 11, -2, 69, -70, -12, 3, 2, 77, -84, 12, 3, 69, -82, 3,
           -6, 1, 15, 69, -73, -10, 83, -65, -19, 84, -76, 7, 4, -18, -1, 84, -33, -11, 0, -3, -8, 18, 1, -27, 27,
           -1, -17, 13, 8, -13, 11, -2, -26, 16, 1, -17, 13, 3, -6, 1, 15, -26, 11, 5, -16, 15, 7, 6, -8, -10, 5,
           -15, 20, -2
   };
   /**
    * Passed, sometimes shifted or combined, as a decodeString argument; nothing in this class
    * assigns it.
    */
   private static int decodeKey = 37;
   /**
    * Reused marker template for the driver; redrawMap moves it to the fused location on each
    * redraw.
    */
   MarkerOptions cabMarkerOptions;

   /**
    * Template for the booking's pickup marker; redrawMap finds this instance by identity to open
    * its info window.
    */
   private MarkerOptions infoMarkerOptions;
   /**
    * Template for the booking's dropoff marker, added only when the booking has a dropoff.
    */
   private MarkerOptions extraMarkerOptions;
   /**
    * Templates for the ends of the fetched route, placed at its first and last points rather than
    * at the booking's stored addresses.
    */
   private MarkerOptions pickupMarkerOptions;
   private MarkerOptions dropoffMarkerOptions;
   /**
    * Icon for waypoints from the tenth on, which have no numbered drawable.
    */
   private BitmapDescriptor defaultIcon;
   private Bitmap defaultBitmap;
   /**
    * Host activity cast in onAttach; onSettled calls it to reset the recenter timer.
    */
   private MapHostActivity listener;
   /**
    * Held weakly so isMapReady can tell when the activity is gone.
    */
   private WeakReference<BaseActivity> activityRef;
   private Boolean pendingRefresh = false;
   /**
    * Registered with BookingManager in onResume and removed in onPause; onDestroy nulls it.
    */
   private PhaseChangeListener locationCallback = new PhaseChangeListener(this);
   /**
    * Set to false when moveCameraTo changes the camera and back to true by the next onSettled; a
    * settle that finds it still true turns following off.
    */
   private Boolean cameraPending = true;
   protected GoogleMap map;
   /**
    * Lets onSettled ignore its first call.
    */
   private Boolean firstFixSeen = false;
   /**
    * lastLocation and previousLocation are the two latest events; moveCameraTo uses
    * previousLocation as the start of the heading.
    */
   private Location lastLocation = null;
   private Location previousLocation = null;
   /**
    * Moves only when a new fix is 0.01 or more away by BookingFormatter.locationDistance, so small
    * jitter keeps the camera bearing.
    */
   private Location lastRouteLocation = null;
   /**
    * While true, each new location that differs from the last recentres the camera.
    */
   private boolean followDriver = true;
   /**
    * Route from the DirectionsTask; null while a fetch is pending or when the fetch returned
    * nothing.
    */
   protected RouteResult route = null;
   /**
    * Id of the booking whose route was last requested; a DirectionsTask result for any other id is
    * dropped.
    */
   private String lastBookingId = null;
   protected BookingData booking = null;
   /**
    * 20 marks driving to the pickup, the only state in which trackDriverPath keeps a trail and
    * redrawMap draws it.
    */
   private int bookingState = 0;
   /**
    * Markers and polylines currently on the map, kept so clearOverlays can remove them; null
    * between a clear and the next redraw.
    */
   private ArrayList markers;
   private ArrayList polylines;
   /**
    * Created on the thread that constructs the fragment, so posted tasks run there.
    */
   protected Handler handler = new Handler();
   /**
    * Set by scheduleRedraw before it posts redrawTask.
    */
   Boolean redrawPending = false;
   private PeriodicRefresher redrawTask = new PeriodicRefresher(this);
   /**
    * At most one PathFetchTask runs at a time. The flag is set by compareAndSet in trackDriverPath
    * and cleared when the task finishes.
    */
   private AtomicBoolean routeInFlight = new AtomicBoolean(false);
   // Raised when tracking stops; a PathFetchTask started under an older value discards its result.
   private int pathGeneration = 0;
   /**
    * Time of the last path check that passed the 7.5 s gate; a value of 0 makes the next fix count
    * as overdue, since the delta then exceeds 60 s.
    */
   private long lastRouteTime = 0L;
   /**
    * Points of the latest path to the pickup, trimmed from the front as the driver passes them;
    * read and written only under trailLock.
    */
   private LinkedList trail = null;
   private Object trailLock = new Object();

   /**
    * The host must be both a MapHostActivity and a BaseActivity, or the casts throw
    * ClassCastException.
    */
   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      listener = (MapHostActivity) activity;
      activityRef = new WeakReference<>((BaseActivity) activity);
   }

   /**
    * Decodes every marker bitmap once and wraps each in a MarkerOptions template anchored at its
    * bottom centre, so the icon's tip sits on the point. The map itself is requested
    * asynchronously through a MapReadyCallback built on this fragment.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      Bitmap cabBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_marker_cab);
      Bitmap infoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_marker_pickup);
      Bitmap extraBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_marker_drop);
      Bitmap pickupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_marker_road_pickup);
      Bitmap dropoffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_marker_road_dropoff);
      defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_marker_default);
      BitmapDescriptor cabIcon = BitmapDescriptorFactory.fromBitmap(cabBitmap);
      BitmapDescriptor iwIcon = BitmapDescriptorFactory.fromBitmap(infoBitmap);
      BitmapDescriptor exIcon = BitmapDescriptorFactory.fromBitmap(extraBitmap);
      BitmapDescriptor pickupIcon = BitmapDescriptorFactory.fromBitmap(pickupBitmap);
      BitmapDescriptor dropoffIcon = BitmapDescriptorFactory.fromBitmap(dropoffBitmap);
      this.defaultIcon = BitmapDescriptorFactory.fromBitmap(this.defaultBitmap);
      this.cabMarkerOptions = (new MarkerOptions()).anchor(0.5F, 1.0F).icon(cabIcon);
      this.infoMarkerOptions = (new MarkerOptions()).anchor(0.5F, 1.0F).icon(iwIcon);
      this.extraMarkerOptions = (new MarkerOptions()).anchor(0.5F, 1.0F).icon(exIcon);
      this.pickupMarkerOptions = (new MarkerOptions()).anchor(0.5F, 1.0F).icon(pickupIcon);
      this.dropoffMarkerOptions = (new MarkerOptions()).anchor(0.5F, 1.0F).icon(dropoffIcon);
      this.getMapAsync(new MapReadyCallback(this));
      return view;
   }

   /**
    * Location events and phase changes are received only between onResume and onPause, which undo
    * each other's registrations.
    */
   @Override
   public void onResume() {
      super.onResume();
      EventBus.getDefault().register(this);
      BookingManager.getInstance(AppContext.getInstance()).addPhaseListener(locationCallback, 1);
   }

   @Override
   public void onPause() {
      EventBus.getDefault().unregister(this);
      BookingManager.getInstance(AppContext.getInstance()).removePhaseListener(locationCallback);
      super.onPause();
   }

   /**
    * Overlays are removed before super.onDestroy, while isAdded still holds, since the fragment
    * detaches only after onDestroy.
    */
   @Override
   public void onDestroy() {
      this.clearOverlays();
      super.onDestroy();
      this.locationCallback = null;
      this.cabMarkerOptions = null;
      this.infoMarkerOptions = null;
      this.extraMarkerOptions = null;
      this.pickupMarkerOptions = null;
      this.dropoffMarkerOptions = null;
   }

   /**
    * The first call only records that it happened. After that, a call that finds cameraPending
    * false consumes the flag left by moveCameraTo. A call that finds it true means the camera
    * settled with no moveCameraTo since the previous settle, so following stops and the host
    * restarts its recenter timer.
    */
   @Override
   public final void onSettled() {
      if (this.firstFixSeen) {
         if (this.cameraPending) {
            this.followDriver = false;
            this.listener.resetRecenterTimer();
         } else {
            this.cameraPending = true;
         }
      } else {
         this.firstFixSeen = true;
      }
   }

   /**
    * Delivered by EventBus on the main thread for each posted Location. A null location counts as
    * moved: the camera falls back to the fused location, and trackDriverPath takes its reset
    * branch.
    */
   public void onEventMainThread(Location location) {
      boolean locationTheSame = false;
      // Exact equality of both coordinates, so any change, however small, lets the camera move.
      if (location != null && this.lastLocation != null && (this.lastLocation.getLatitude() == location.getLatitude()) && (this.lastLocation.getLongitude() == location.getLongitude())) {
         locationTheSame = true;
      }

      boolean routeLocationTheSame = false;
      if (this.lastRouteLocation != null) {
         if (location != null) {
            // Example: with the last route location at A, a fix 0.004 away keeps A and the current
            // bearing, while a fix 0.02 away becomes the new A and the bearing is recomputed from
            // previousLocation.
            if (BookingFormatter.locationDistance(this.lastRouteLocation, location) < 0.01D) {
               routeLocationTheSame = true;
            } else {
               this.lastRouteLocation = location;
            }
         }
      } else {
         this.lastRouteLocation = location;
      }

      // previousLocation must be shifted before lastLocation is replaced, because moveCameraTo
      // reads it to compute the heading.
      this.previousLocation = this.lastLocation;
      this.lastLocation = location;
      // When not following, only the trail logic runs.
      if (this.followDriver && !locationTheSame) {
         this.moveCameraTo(this.lastLocation, false, false, routeLocationTheSame);
      }

      this.trackDriverPath(location);
   }

   /**
    * Zooms to 16 and animates; a null lastLocation falls back to the fused location.
    */
   @Override
   public final void enableFollow() {
      this.followDriver = true;
      this.moveCameraTo(this.lastLocation, false, true, false);
   }

   @Override
   public final void disableFollow() {
      this.followDriver = false;
   }

   @Override
   public final BookingData getBooking() {
      return this.booking;
   }

   @Override
   public final void clearBooking() {
      this.setBooking((BookingData) null, 0);
   }

   /**
    * Redraws at once with the new booking and whatever route is stored. A DirectionsTask starts
    * only for a booking id different from the last one and only if the booking has a dropoff, so
    * repeated calls for the same booking just update the state. A null booking resets the id and
    * the state to 0.
    */
   @Override
   public final void setBooking(BookingData booking, int state) {
      this.booking = booking;
      this.redrawMap();
      if (booking != null) {
         this.bookingState = state;
         if (!booking.id.equals(this.lastBookingId)) {
            this.lastBookingId = booking.id;
            if (booking.dropoffLocation != null) {
               CrashReporter.executeAsync(new DirectionsTask(this.booking));
            }
         }
      } else {
         this.lastBookingId = null;
         this.bookingState = 0;
      }

   }

   /**
    * Centres on the booking's pickup at zoom 16, keeping the bearing. The flag is passed as
    * moveCameraTo's instant argument, so true jumps without animation.
    */
   @Override
   public final void onRouteRequested(Boolean animate) {
      if (this.booking != null) {
         this.moveCameraTo(this.booking.pickupLocation.toLocation(), animate, true, true);
      }

   }

   /**
    * Centres on the dropoff the same way, and does nothing when the booking has none.
    */
   @Override
   public final void onPickupRequested(Boolean animate) {
      if (this.booking != null && this.booking.dropoffLocation != null) {
         this.moveCameraTo(this.booking.dropoffLocation.toLocation(), animate, true, true);
      }

   }

   /**
    * Marks a redraw as pending and queues redrawTask on the handler's thread.
    */
   protected final void scheduleRedraw() {
      this.redrawPending = true;
      this.handler.post(this.redrawTask);
   }

   // While driving to the passenger, keeps the path to the pickup and refetches it once the driver leaves it.
   protected final void trackDriverPath(Location location) {
      // Tracking needs state 20, a booking and a fix; anything else falls to the reset branch at
      // the end.
      boolean track = this.bookingState == 20;
      if (track && this.booking != null && location != null) {
         long now = System.currentTimeMillis();
         long delta = now - this.lastRouteTime;
         // Example: a fix 5 s after the last check returns at once, one at 30 s checks the trail,
         // and one at 70 s sets forceLoad and fetches even if the driver is still on the path.
         boolean forceLoad = delta > 60000L;
         boolean tooSoon = delta < 7500L;
         if (tooSoon) {
            return;
         }

         Double accuracy = null;
         if (location.hasAccuracy()) {
            // Accuracy in metres divided by 1000, so 120 m gives 0.12.
            accuracy = ((double) location.getAccuracy()) / 1000f;
         } else {
            AppLog.logDebug(decodeString(encodedBytes[48], decodeKey - 2, encodedBytes[64]));
         }

         // Tolerance for being on the path is at least 0.075 and widens to the fix's accuracy when
         // that is larger: 120 m gives 0.12, while 30 m stays at 0.075.
         double minAccuracy = 0.075F;
         if (accuracy != null && accuracy > minAccuracy) {
            minAccuracy = accuracy;
         }

         double lat = location.getLatitude();
         double lng = location.getLongitude();
         LatLng pt = new LatLng(lat, lng);
         boolean hasRecentPoint = false;
         // While a fetch is running the trail is not checked and hasRecentPoint stays false, so
         // the request below fails its compareAndSet and only the timer is updated.
         if (!this.routeInFlight.get()) {
            List<LatLng> obsolete = new ArrayList<>();
            synchronized (this.trailLock) {
               if (this.trail != null && this.trail.size() > 0) {
                  // With a single point, the fix must lie within the tolerance of that point.
                  if (this.trail.size() == 1) {
                     double trailDelta = BookingFormatter.pointDistance(pt, (LatLng) this.trail.get(0));
                     hasRecentPoint = trailDelta < minAccuracy;
                  } else {
                     // Walks the segments in order and stops at the first one the fix lies near,
                     // collecting every point before it. Example: for trail A, B, C, D with the
                     // fix near B to C, A is collected, leaving B, C, D after removal.
                     for (int i = 0; i < this.trail.size() - 1; i++) {
                        if (BookingFormatter.isNearSegment((LatLng) this.trail.get(i), (LatLng) this.trail.get(i + 1), pt, minAccuracy)) {
                           hasRecentPoint = true;
                           break;
                        }

                        obsolete.add((LatLng) this.trail.get(i));
                     }

                     if (!hasRecentPoint) {
                        AppLog.logDebug(decodeString(encodedBytes[150], encodedBytes[14], encodedBytes[14] | 0x1ac));
                     } else {
                        // removeAll drops every element equal to a collected point, so a collected
                        // point that recurs later in the trail goes too.
                        this.trail.removeAll(obsolete);
                        AppLog.logDebug(decodeString(encodedBytes[34], -encodedBytes[134], 140) + obsolete.size() + decodeString(encodedBytes[14], encodedBytes[14] | 52, encodedBytes[106]));
                     }
                  }
               } else {
                  AppLog.logDebug(decodeString(encodedBytes[150], encodedBytes[276] + 1, 400));
               }
            }
         } else {
            AppLog.logDebug(decodeString(encodedBytes[106], 48, 108));
         }

         // An empty or missing trail, a fix off every segment, or a running fetch all lead to a
         // request.
         int accept = 0;
         if (!hasRecentPoint) {
            accept = 1;
         }

         // On the path and not overdue, only the timer restarts, so the next check waits another
         // 7.5 s and the 60 s limit counts from here.
         if (hasRecentPoint && !forceLoad) {
            this.lastRouteTime = now;
         }

         // The timer restarts on every attempt, including one that finds a fetch already running.
         if (accept != 0 || forceLoad) {
            if (forceLoad) {
               int step = encodedBytes[292] - 1;
               AppLog.logMessage(decodeString(encodedBytes[77], step, step | 0x138));
            }

            this.lastRouteTime = now;
            // Only the caller that flips the flag starts a task; any other logs an info message
            // and returns with the earlier fetch still pending.
            if (this.routeInFlight.compareAndSet(false, true)) {
               AppLog.logDebug(decodeString(encodedBytes[169], 59, 182));
               // The path runs from this fix to the booking's pickup.
               BookingLocation stop = this.booking.pickupLocation;
               LatLng dest = new LatLng(stop.latitude, stop.longitude);
               CrashReporter.executeAsync(new PathFetchTask(pt, dest));
               return;
            }

            AppLog.logInfo(decodeString(encodedBytes[276], encodedBytes[7], 324));
         }

      } else {
         // Leaving state 20 drops the trail, resets the timer and discards the result of any
         // running fetch, so the first fix back in state 20 fetches once no fetch is running.
         synchronized (this.trailLock) {
            if (this.trail != null) {
               this.trail.clear();
            }
         }

         this.lastRouteTime = 0L;
         this.pathGeneration++;
      }
   }

   /**
    * Does nothing until the fragment is added and the map is set. Builds complete lists of marker
    * and polyline options first, then clears the map and adds them all, so each call replaces
    * every overlay this fragment drew.
    */
   protected final void redrawMap() {
      if (this.isAdded() && this.map != null) {
         ArrayList markerOptions = new ArrayList<>();
         List<PolylineOptions> polylineOptions = new ArrayList<>();
         // The driver marker uses the fused location, not lastLocation.
         Location currentLocation = getCurrentLocation();
         if (currentLocation != null) {
            this.cabMarkerOptions.position(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
            markerOptions.add(this.cabMarkerOptions);
         }

         if (this.booking != null) {
            List<LatLng> pl = null;
            if (this.route != null) {
               pl = this.route.points;
            }

            // The route and its end markers need at least two route points and a booking dropoff.
            if (pl != null && this.booking.dropoffLocation != null && pl.size() >= 2) {
               LatLng pickup = pl.get(0);
               LatLng dropoff = pl.get(pl.size() - 1);
               this.pickupMarkerOptions.position(pickup);
               this.dropoffMarkerOptions.position(dropoff);
               markerOptions.add(this.pickupMarkerOptions);
               markerOptions.add(this.dropoffMarkerOptions);
               int pathId = R.color.map_route_fg;
               int lineId = R.dimen.mapRouteLineWidth;
               // State 20 uses the on-the-way colour and line width.
               if (this.bookingState == 20) {
                  pathId = R.color.map_route_fg_on_the_way;
                  lineId = R.dimen.mapRouteLineWidth_OnTheWayToPassenger;
               }

               PolylineOptions trailOptions = (new PolylineOptions()).width((float) this.getResources().getDimensionPixelSize(lineId)).color(this.getResources().getColor(pathId));

               for (int i = 0; i < pl.size(); i++) {
                  trailOptions.add(pl.get(i));
               }

               polylineOptions.add(trailOptions);
               // Dashed connectors run from the booking's stored pickup to the route's first point
               // and from its stored dropoff to the route's last point.
               polylineOptions.addAll(buildRoutePolylines(this.map, new LatLng(this.booking.pickupLocation.latitude, this.booking.pickupLocation.longitude), pl.get(0), this.getResources().getColor(R.color.pickup_location)));
               polylineOptions.addAll(buildRoutePolylines(this.map, new LatLng(this.booking.dropoffLocation.latitude, this.booking.dropoffLocation.longitude), pl.get(pl.size() - 1), this.getResources().getColor(R.color.dropoff_location)));
            }

            // The trail is drawn only while the driver's position is known, in state 20, with at
            // least two trail points.
            if (currentLocation != null) {
               synchronized (this.trailLock) {
                  if (this.bookingState == 20 && this.trail != null && this.trail.size() >= 2) {
                     PolylineOptions trailOptions = (new PolylineOptions())
                             .width((float) this.getResources().getDimensionPixelSize(R.dimen.mapRouteToPickupLineWidth))
                             .color(this.getResources().getColor(R.color.map_route_to_pickup_fg));

                     for (int i = 0; i < this.trail.size(); i++) {
                        trailOptions.add((LatLng) this.trail.get(i));
                     }

                     polylineOptions.add(trailOptions);
                  }
               }
            }

            String details;
            // Waypoints 0 to 8 get the numbered drawables 1 to 9. From index 9 on, the default
            // icon is used and the title is formatted from the 1-based position and the name.
            for (int i = 0; i < this.booking.waypoints.size(); i++) {
               int markerId = R.drawable.map_marker_default;
               switch (i) {
                  case 0:
                     markerId = R.drawable.map_marker_1;
                     break;
                  case 1:
                     markerId = R.drawable.map_marker_2;
                     break;
                  case 2:
                     markerId = R.drawable.map_marker_3;
                     break;
                  case 3:
                     markerId = R.drawable.map_marker_4;
                     break;
                  case 4:
                     markerId = R.drawable.map_marker_5;
                     break;
                  case 5:
                     markerId = R.drawable.map_marker_6;
                     break;
                  case 6:
                     markerId = R.drawable.map_marker_7;
                     break;
                  case 7:
                     markerId = R.drawable.map_marker_8;
                     break;
                  case 8:
                     markerId = R.drawable.map_marker_9;
               }

               BookingLocation p = (BookingLocation) this.booking.waypoints.get(i);
               details = p.name;
               if (i > 8) {
                  details = String.format(Locale.US, decodeString(encodedBytes[16], decodeKey << 1, encodedBytes[14]), i + 1, details);
               }

               BitmapDescriptor icon = this.defaultIcon;
               // Numbered icons are built from resources on each redraw; the default one is the
               // descriptor cached in onCreateView.
               if (markerId != R.drawable.map_marker_default) {
                  icon = BitmapDescriptorFactory.fromResource(markerId);
               }

               markerOptions.add((new MarkerOptions()).position(new LatLng(p.latitude, p.longitude)).title(details).anchor(0.5F, 1.0F).icon(icon));
            }

            LatLng pickup = new LatLng(this.booking.pickupLocation.latitude, this.booking.pickupLocation.longitude);
            this.infoMarkerOptions.position(pickup).title(this.booking.pickupTitle);
            markerOptions.add(this.infoMarkerOptions);
            if (this.booking.dropoffLocation != null) {
               LatLng dropoff = new LatLng(this.booking.dropoffLocation.latitude, this.booking.dropoffLocation.longitude);
               this.extraMarkerOptions.position(dropoff);
               markerOptions.add(this.extraMarkerOptions);
            }
         }

         // Clearing waits until all options are built, so an exception while building leaves the
         // previous overlays in place.
         this.clearOverlays();
         this.markers = new ArrayList<>();
         this.polylines = new ArrayList<>();

         Iterator it = markerOptions.iterator();
         while (it.hasNext()) {
            MarkerOptions options = (MarkerOptions) it.next();
            Marker marker = this.map.addMarker(options);
            // Identity check: only the pickup template opens its info window, showing the pickup
            // title.
            if (options == this.infoMarkerOptions) {
               marker.showInfoWindow();
            }

            this.markers.add(marker);
         }

         it = polylineOptions.iterator();
         while (it.hasNext()) {
            PolylineOptions options = (PolylineOptions) it.next();
            this.polylines.add(this.map.addPolyline(options));
         }

         markerOptions.clear();
         polylineOptions.clear();
      }
   }

   /**
    * Splits from→to into zoom × 2 (rounded down) equal steps, one polyline of width 5 each. At zoom 15 that is 30
    * steps of 1/30 of the gap. Steps other than the first and last start a quarter step in,
    * leaving gaps that make the line look dashed. The count follows the camera zoom at redraw
    * time, not the distance.
    */
   private static ArrayList buildRoutePolylines(GoogleMap map, LatLng from, LatLng to, int color) {
      ArrayList<PolylineOptions> output = new ArrayList<>();
      double latDiffMax = to.latitude - from.latitude;
      double lngDiffMax = to.longitude - from.longitude;
      // A zoom under 0.5 floors to 0 steps, so no polylines are returned. Example: zoom 12.6 gives
      // floor(25.2) = 25 steps, each 1/25 of the gap.
      double currentZoom = Math.floor(map.getCameraPosition().zoom * 2f);
      double latDiff = latDiffMax / currentZoom;
      double lngDiff = lngDiffMax / currentZoom;
      LatLng pointA = from;

      for (int i = 0; i < currentZoom; i++) {
         LatLng circleLatLng = pointA;
         if (i == (int) (currentZoom - 1)) {
            circleLatLng = to;
         } else if (i > 0) {
            double offsetLat = latDiff * 0.25D;
            double offsetLng = lngDiff * 0.25D;
            circleLatLng = new LatLng(pointA.latitude + offsetLat, pointA.longitude + offsetLng);
         }

         LatLng pointB = new LatLng(pointA.latitude + latDiff, pointA.longitude + lngDiff);
         PolylineOptions options = (new PolylineOptions())
                 .add(circleLatLng)
                 .add(pointB)
                 .color(color)
                 .width(5f);

         output.add(options);
         pointA = new LatLng(pointA.latitude + latDiff, pointA.longitude + lngDiff);
      }

      return output;
   }

   /**
    * Clears the whole map, then removes each stored overlay and drops both lists, which redrawMap
    * recreates. Does nothing once the fragment is detached or before the map is set.
    */
   private void clearOverlays() {
      if (this.isAdded() && this.map != null) {
         this.map.clear();
         if (this.markers != null) {
            Iterator iterator = this.markers.iterator();

            while (iterator.hasNext()) {
               Marker marker = (Marker) iterator.next();
               marker.remove();
            }

            this.markers.clear();
            this.markers = null;
         }

         if (this.polylines != null) {
            Iterator iterator = this.polylines.iterator();

            while (iterator.hasNext()) {
               Polyline polyline = (Polyline) iterator.next();
               polyline.remove();
            }

            this.polylines.clear();
            this.polylines = null;
         }

      }
   }

   /**
    * Reads the last state of the shared fused-location helper; returns null until that helper has
    * a state.
    */
   protected static Location getCurrentLocation() {
      LocationTrackingFusedHelper helper = AppContext.getLocationHelper();
      LocationTrackingFusedHelper.FusedLocationState state = helper.getLocationState();
      return state != null ? state.location : null;
   }

   /**
    * Redraws all overlays first, then builds a camera update at baseLocation. The bearing is kept
    * from the camera when preserveAngle is set, else taken as the initial great-circle heading
    * from previousLocation, else 0. zoomIn forces zoom 16 and tilt 0; otherwise the current zoom
    * and tilt stay.
    */
   private void moveCameraTo(Location baseLocation, boolean instant, boolean zoomIn, boolean preserveAngle) {
      GoogleMap map = this.getMap();
      if (map != null) {
         if (baseLocation == null) {
            baseLocation = BookingMapFragment.getCurrentLocation();
         }

         this.redrawMap();
         if (baseLocation != null) {
            float bearing = 0.0F;
            if (preserveAngle) {
               bearing = map.getCameraPosition().bearing;
            } else if (this.previousLocation != null) {
               double oldLat = this.previousLocation.getLatitude();
               double oldLng = this.previousLocation.getLongitude();
               double newLat = baseLocation.getLatitude();
               double newLng = baseLocation.getLongitude();
               oldLat = Math.toRadians(oldLat);
               newLat = Math.toRadians(newLat);
               // Example: moving from (0, 0) to (0, 1) gives y = sin 1° and x = 0, so atan2 yields
               // 90°, due east; moving to (1, 0) gives y = 0 and x > 0, so 0°, due north.
               double dLng = Math.toRadians(newLng - oldLng);
               double y = Math.sin(dLng) * Math.cos(newLat);
               double x = Math.cos(oldLat) * Math.sin(newLat) - Math.sin(oldLat) * Math.cos(newLat) * Math.cos(dLng);
               bearing = (float) Math.toDegrees(Math.atan2(y, x));
               bearing += 0.0F;
            }

            LatLng loc = new LatLng(baseLocation.getLatitude(), baseLocation.getLongitude());
            CameraUpdate update;
            if (zoomIn) {
               update = CameraUpdateFactory.newCameraPosition((new CameraPosition.Builder()).target(loc).zoom(16.0F).bearing(bearing).tilt(0.0F).build());
            } else {
               update = CameraUpdateFactory.newCameraPosition((new CameraPosition.Builder()).target(loc).zoom(map.getCameraPosition().zoom).bearing(bearing).tilt(map.getCameraPosition().tilt).build());
            }

            // Cleared before the camera call, so the following onSettled treats that settle as
            // caused by moveCameraTo and leaves following on.
            this.cameraPending = false;
            if (instant) {
               map.moveCamera(update);
            } else {
               map.animateCamera(update);
            }

         }
      }
   }

   /**
    * Frames the pickup, the dropoff if any and every waypoint, using the padding from resources;
    * the driver's position is not included.
    */
   @Override
   public final void fitAllMarkers(Boolean instant) {
      if (this.booking == null) {
         AppLog.logInfo(decodeString(encodedBytes[95], -encodedBytes[12], 158));
      } else if (this.map == null) {
         AppLog.logInfo(decodeString(encodedBytes[95], encodedBytes[30], 147));
      } else {
         LatLngBounds.Builder builder = new LatLngBounds.Builder();
         builder.include(new LatLng(this.booking.pickupLocation.latitude, this.booking.pickupLocation.longitude));
         if (this.booking.dropoffLocation != null) {
            builder.include(new LatLng(this.booking.dropoffLocation.latitude, this.booking.dropoffLocation.longitude));
         }

         for (int i = 0; i < this.booking.waypoints.size(); i++) {
            BookingLocation p = (BookingLocation) this.booking.waypoints.get(i);
            builder.include(new LatLng(p.latitude, p.longitude));
         }

         CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), this.getResources().getDimensionPixelSize(R.dimen.mapAllMarkersPadding));

         // Any exception from the camera call is swallowed, such as the one newLatLngBounds raises
         // when the map has no size yet.
         try {
            if (instant) {
               this.map.moveCamera(update);
            } else {
               this.map.animateCamera(update);
            }
         } catch (Exception e) {
         }

      }
   }

   /**
    * Frames the pickup, the first trail point and the driver's fused position, and needs a trail
    * of more than one point. The instant flag is always false here, so the camera always animates.
    */
   @Override
   public final void fitDriverAndPickup() {
      Boolean instant = false;
      if (this.booking == null) {
         AppLog.logInfo(decodeString(encodedBytes[95], encodedBytes[169], decodeKey | 0x88) + this.booking + decodeString(encodedBytes[160], -encodedBytes[342], 392));
      } else {
         synchronized (this.trailLock) {
            if (this.trail != null && this.trail.size() > 1) {
               LatLngBounds.Builder builder = new LatLngBounds.Builder();
               builder.include(new LatLng(this.booking.pickupLocation.latitude, this.booking.pickupLocation.longitude));
               builder.include((LatLng) this.trail.get(0));
               Location current = getCurrentLocation();
               if (current != null) {
                  builder.include(new LatLng(current.getLatitude(), current.getLongitude()));
               }

               CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), this.getResources().getDimensionPixelSize(R.dimen.mapAllMarkersPadding));

               try {
                  if (instant) {
                     this.map.moveCamera(update);
                  } else {
                     this.map.animateCamera(update);
                  }
               } catch (Exception e) {
               }
            } else {
               AppLog.logInfo(decodeString(encodedBytes[95], decodeKey + 2, 203) + this.trail);
               if (this.trail != null) {
                  AppLog.logInfo(decodeString(encodedBytes[95], encodedBytes[276], encodedBytes[276]) + this.trail.size());
               }
            }

         }
      }
   }

   /**
    * True only when the fragment is added, resumed and visible and its activity is still
    * referenced, not finishing and, on API 18 or later, not destroyed. A cleared activity
    * reference is also reported as a custom analytics event.
    */
   @SuppressLint({"NewApi"})
   protected final boolean isMapReady() {
      if (this.isAdded()) {
         Activity activity = this.activityRef.get();
         if (activity == null) {
            String warning = decodeString(encodedBytes[332], encodedBytes[64], 250) + (this.getActivity() == null);
            Answers.getInstance().logCustom((new CustomEvent(decodeString(-encodedBytes[2], encodedBytes[237], 244))).putCustomAttribute(decodeString(encodedBytes[95], encodedBytes[48], 248), warning));
            return false;
         }

         // isDestroyed exists only from API 18, so older devices skip that check.
         boolean activityDestroyed = Build.VERSION.SDK_INT >= 18 && activity.isDestroyed();
         boolean activityFinishing = activity.isFinishing();
         if (this.isResumed() && this.isVisible() && !activityFinishing && !activityDestroyed) {
            return true;
         }
      }

      return false;
   }

   // Each character is the previous one minus the next byte of encodedBytes.
   private static String decodeString(int decoderCode, int step, int offset) {
      // The output has 81 - step bytes, so callers must pass a step below 81. The first byte is
      // decoderCode + 32, and the rest are read from encodedBytes starting at offset + 4. Each
      // byte becomes one char with a zero high byte, and the result is interned.
      int encoderCode = decoderCode + 32;
      step = 81 - step;
      int shift = encoderCode;
      int index = 0;
      byte[] chars = new byte[step];
      byte[] source = encodedBytes;
      int mul = offset + 4;

      while (true) {
         chars[index] = (byte) encoderCode;
         if (index == step - 1) {
            return new String(chars, 0).intern();
         }

         encoderCode = shift - source[mul++];
         ++index;
         shift = encoderCode;
      }
   }

   /**
    * Fetches the whole booking route off the main thread. onPreExecute clears the stored route and
    * redraws, so the old route disappears at once. onPostExecute stores the new route only if this
    * booking is still the latest one requested.
    */
   public final class DirectionsTask extends AsyncTask {
      private BookingMapFragment owner;
      private BookingData data;

      public DirectionsTask(BookingData data) {
         this.owner = BookingMapFragment.this;
         this.data = data;
      }

      @Override
      protected final Object doInBackground(Object[] params) {
         return DirectionsClient.fetchRoute(this.data);
      }

      @Override
      protected final void onPostExecute(Object result) {
         // A newer setBooking has changed lastBookingId, so this result belongs to a replaced
         // booking.
         if (!this.data.id.equals(this.owner.lastBookingId)) {
            return;
         }

         RouteResult route = (RouteResult) result;
         this.owner.route = route;
         // The route is stored even when the map is not ready, so the next redraw picks it up.
         if (this.owner.isMapReady()) {
            this.owner.redrawMap();
            // Uses the booking's own status, not bookingState; trackDriverPath still checks
            // bookingState itself.
            if (this.data.status == 20) {
               this.owner.trackDriverPath(BookingMapFragment.getCurrentLocation());
            }
         }

      }

      @Override
      protected final void onPreExecute() {
         this.owner.route = null;
         this.owner.redrawMap();
      }
   }

   /**
    * Fetches a path from the driver's fix to the pickup off the main thread and installs it as the
    * trail.
    */
   public final class PathFetchTask extends AsyncTask {
      private BookingMapFragment owner;
      private LatLng from;
      private LatLng to;
      private int generation;

      public PathFetchTask(LatLng params, LatLng to) {
         this.owner = BookingMapFragment.this;
         this.from = params;
         this.to = to;
         // Captures the generation on the calling thread when the task is created.
         this.generation = BookingMapFragment.this.pathGeneration;
      }

      @Override
      protected final Object doInBackground(Object[] params) {
         return DirectionsClient.fetchPath(this.from, this.to);
      }

      @Override
      protected final void onPostExecute(Object result) {
         RouteResult route = (RouteResult) result;
         // A null result, or a generation raised since creation by trackDriverPath's reset branch,
         // leaves the trail untouched.
         if (route != null && this.generation == this.owner.pathGeneration) {
            synchronized (this.owner.trailLock) {
               this.owner.trail = route.points;
            }

            if (this.owner.isMapReady()) {
               this.owner.redrawMap();
            }
         }

         // Cleared for null and stale results too, so a later check can start another fetch.
         this.owner.routeInFlight.set(false);
      }
   }
}
