// Stand-in for Play Services' CameraUpdateFactory (not served by any registry): only the members this app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    /** The web map projection: 256 pixels hold the whole world at zoom 0. */
    private static final double TILE_SIZE = 256.0;
    private static final float MIN_ZOOM = 2.0F;
    private static final float MAX_ZOOM = 21.0F;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return position;
            }
        };
    }

    /**
     * Centres the bounds with no tilt or bearing, at the largest zoom at which they fit inside the
     * map less padding pixels on each side.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double north = mercatorY(bounds.northeast.latitude);
                double south = mercatorY(bounds.southwest.latitude);
                double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
                if (lngSpan < 0) {
                    lngSpan += 360.0;
                }
                LatLng center = new LatLng(inverseMercatorY((north + south) / 2.0),
                        bounds.southwest.longitude + lngSpan / 2.0);
                double xFraction = lngSpan / 360.0;
                double yFraction = (north - south) / (2.0 * Math.PI);
                double zoom = Math.min(zoomToFit(width - 2 * padding, xFraction),
                        zoomToFit(height - 2 * padding, yFraction));
                float clamped = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
                return new CameraPosition(center, clamped, 0.0F, 0.0F);
            }
        };
    }

    private static double zoomToFit(int pixels, double worldFraction) {
        if (worldFraction <= 0) {
            return MAX_ZOOM;
        }
        return Math.log(Math.max(pixels, 1) / TILE_SIZE / worldFraction) / Math.log(2.0);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude))));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double inverseMercatorY(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(y)));
    }
}
