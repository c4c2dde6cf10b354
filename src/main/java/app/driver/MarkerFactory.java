/*
 * Declares lookup of slf4j Marker objects by name, through getMarker or getDetachedMarker.
 */
package app.driver;

import org.slf4j.Marker;

public interface MarkerFactory {
	public Marker getMarker(String name);
	public Marker getDetachedMarker(String name);
}
