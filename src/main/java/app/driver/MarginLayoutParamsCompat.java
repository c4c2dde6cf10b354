/*
 * Static pass-throughs to the relative-margin and layout-direction methods of
 * ViewGroup.MarginLayoutParams. Those methods exist from API level 17 on, so callers must be
 * running on such a device. Each method forwards its arguments unchanged and keeps no state.
 */
package app.driver;

import android.view.ViewGroup;

public class MarginLayoutParamsCompat
{
  /**
   * The constructor is package-private, so code outside app.driver uses only the static methods.
   */
  MarginLayoutParamsCompat()
  {
  }

  public static int getLayoutDirection(ViewGroup.MarginLayoutParams params)
  {
    return params.getLayoutDirection();
  }

  public static int getMarginEnd(ViewGroup.MarginLayoutParams params)
  {
    return params.getMarginEnd();
  }

  public static int getMarginStart(ViewGroup.MarginLayoutParams params)
  {
    return params.getMarginStart();
  }

  public static boolean isMarginRelative(ViewGroup.MarginLayoutParams params)
  {
    return params.isMarginRelative();
  }

  public static void resolveLayoutDirection(ViewGroup.MarginLayoutParams params, int layoutDirection)
  {
    params.resolveLayoutDirection(layoutDirection);
  }

  public static void setLayoutDirection(ViewGroup.MarginLayoutParams params, int layoutDirection)
  {
    params.setLayoutDirection(layoutDirection);
  }

  public static void setMarginEnd(ViewGroup.MarginLayoutParams params, int margin)
  {
    params.setMarginEnd(margin);
  }

  public static void setMarginStart(ViewGroup.MarginLayoutParams params, int margin)
  {
    params.setMarginStart(margin);
  }
}
