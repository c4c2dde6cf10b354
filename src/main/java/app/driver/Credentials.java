package app.driver;

import java.security.Principal;

/**
 * A principal and password pair, passed to AuthScheme.authenticate.
 */
public abstract interface Credentials
{
  public abstract Principal getUserPrincipal();

  public abstract String getPassword();
}
