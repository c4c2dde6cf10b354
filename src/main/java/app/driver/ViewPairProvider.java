/*
 * Supplies two related views, a first and a second, on request.
 */
package app.driver;

import android.view.View;

public abstract interface ViewPairProvider
{
  public abstract View getFirstView();

  public abstract View getSecondView();
}
