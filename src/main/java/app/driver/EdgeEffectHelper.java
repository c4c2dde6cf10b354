/*
 * Pulls an EdgeEffect passed as Object. Any other type fails the cast, and the method always
 * returns true.
 */
package app.driver;

import android.widget.EdgeEffect;

public class EdgeEffectHelper
{
  EdgeEffectHelper() {}
  
  public static boolean pullEdge(Object paramObject, float paramFloat1, float paramFloat2)
  {
    ((EdgeEffect)paramObject).onPull(paramFloat1, paramFloat2);
    return true;
  }
}
