/*
 * Creates a Notification and exposes the builder it uses.
 */
package app.driver;

import android.app.Notification;

public abstract interface NotificationFactory
{
  public abstract Notification build();
  
  public abstract Notification.Builder getBuilder();
}
