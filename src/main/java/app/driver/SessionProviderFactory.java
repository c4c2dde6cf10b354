package app.driver;

public final class SessionProviderFactory
  implements SessionProvider
{
  @Override
  public final Session create(HttpParameters params)
  {
    return new DefaultSession();
  }
}
