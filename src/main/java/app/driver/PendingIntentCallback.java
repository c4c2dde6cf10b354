/*
 * Callback contract with two entry points: one receives an int with a PendingIntent, the other an
 * int with permission strings.
 */
package app.driver;

import android.app.PendingIntent;

public abstract interface PendingIntentCallback
{
  public abstract void onPendingIntent(int paramInt, PendingIntent paramPendingIntent);
  
  public abstract void onPermissions(int paramInt, String[] paramArrayOfString);
}
