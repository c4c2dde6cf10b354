package app.driver;

import java.util.HashMap;

/**
 * The vehicle model map RegionInfo.find searches in the environment AppConfig names. This build
 * ships no models for that environment, so every lookup there falls back to the placeholder.
 */
final class FallbackRegionMap extends HashMap<String, RegionInfo> {
}
