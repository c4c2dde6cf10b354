package app.driver;

/**
 * Reloads the account list whenever the session's state changes (an account signed in or out).
 */
final class ViewResources implements ActionHandler {
    private AccountListFragment fragment;

    ViewResources(AccountListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handle(Connection connection, int state) {
        if (this.fragment.isAttached()) {
            AccountListFragment.forceRefresh(this.fragment);
        }
    }
}
