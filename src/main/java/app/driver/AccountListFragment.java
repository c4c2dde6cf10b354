/*
 * Shows the stored accounts in a list backed by a database cursor and passes sign-in, registration
 * and row taps to the hosting activity. setupViews gets a CursorHolder from Connection, wraps its
 * cursor in the nested adapter and wires the two buttons. onResume and forceRefresh both go
 * through reloadCursor, which can swap in a fresh holder and then switches between the list and
 * the empty view. The fragment owns the current CursorHolder and closes it when it is replaced or
 * in onDestroy. It also registers a ViewResources listener with OfficeSelector, which onDestroy
 * removes again.
 */
package app.driver;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

public final class AccountListFragment extends BaseFragment
  implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener
{
  /**
   * Binds each row by reading one column, whose name is built from the data table, into the row's
   * name view.
   */
  final class AccountCursorAdapter extends CursorAdapter
  {

      private AccountListFragment outer;
      private static final byte[] data = {
          23, -34, -41, -83, -13, 12, -8
      };

      /**
       * Flags 0 makes CursorAdapter neither requery nor register content observers, so refreshing
       * is left to reloadCursor.
       */
      public AccountCursorAdapter(FragmentActivity activity, Cursor cursor)
      {
          super(activity, cursor, 0);
          outer = AccountListFragment.this;
      }

      @Override
      public final void bindView(View view, Context context, Cursor cursor)
      {
          TextView nameView = (TextView)view.findViewById(com.mowasalat.android.driver.R.id.name);
          byte columnName[] = new byte[4];
          int i = 0;
          // The name is four bytes long: it starts at 110, and each following byte adds the next
          // table entry, starting from index 4.
          int index = 0 + 4;
          int value = 0 + 110;
          byte table[] = data;
          // Decodes the column name to show.
          do
          {
              columnName[i] = (byte)value;
              // Stops after writing the fourth byte, so only three deltas are read.
              if (i++ == 3)
              {
                  break;
              }
              value += table[index];
              index++;
          } while (true);
          // The column is looked up by name on every bind rather than cached.
          int column = cursor.getColumnIndex((new String(columnName, 0)).intern());
          nameView.setText(cursor.getString(column));
      }

      @Override
      public final View newView(Context context, Cursor cursor, ViewGroup group)
      {
          // Inflating with a null parent means the row's root layout parameters come from the list
          // when it adds the row; fonts are then applied across the new row's views.
          View view = LayoutInflater.from(context).inflate(com.mowasalat.android.driver.R.layout.account_list_entry, null);
          CrashReporter.applyFonts(mContext, (ViewGroup)view);
          return view;
      }
  }

    /**
     * Delta table read by decodeText; its entries 30 and 38 also serve as seeds for the register
     * button's texts.
     */
    private static final byte[] encodedBytes = {
      5, 125, 104, -45, 13, -10, 14, -3, -6, -5,
      -54, 59, 5, 6, -15, 9, 6, -70, 51, 2,
      17, -11, 6, -1, -64, 40, -13, -4, 18, 13,
      0, -3, 3, -82, 73, 5, -78, 79, 1, -11,
      9, -5, 5, -7, -71, 69, 19, -4, -15, 13,
      -4, -13, 11, -76, 82, -13, 2, 2, 10, 1,
      -2, -17, 19, -11, 6, -1, -78, 80, -15, 6,
      -2
    };
    /**
     * Holder of the cursor the adapter currently shows; this fragment closes it when it is
     * replaced or destroyed.
     */
    private CursorHolder accountData;
    private app.driver.AccountListFragment.AccountCursorAdapter adapter;
    private Button registerButton;
    private View emptyContainer;
    private ListView listView;
    private View listContainer;
    /**
     * The hosting activity, cast in onAttach; it receives the sign-in, register and row-selection
     * events.
     */
    private RequestCallback listener;
    private ViewResources viewResources;

    public AccountListFragment()
    {
        // Built once, so the same instance handed to OfficeSelector in setupViews can be found and
        // removed in onDestroy.
        viewResources = new ViewResources(this);
    }

    /**
     * Static entry point for outside callers; unlike onResume, it fetches a new cursor holder
     * before refreshing the views.
     */
    public static void forceRefresh(AccountListFragment fragment)
    {
        fragment.reloadCursor(true);
    }

    @Override
    protected final int getLayoutId()
    {
        return com.mowasalat.android.driver.R.layout.account_list_fragment;
    }

    @Override
    protected final void setupViews(View view)
    {
        listView = (ListView)view.findViewById(com.mowasalat.android.driver.R.id.list);
        accountData = Connection.getDao();
        if(accountData != null)
        {
              if(accountData.getCursor() != null)
                  adapter = new AccountCursorAdapter(getActivity(), accountData.getCursor());
              listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(this);
        listContainer = view.findViewById(com.mowasalat.android.driver.R.id.list_container);
        emptyContainer = view.findViewById(com.mowasalat.android.driver.R.id.list_empty_container);
        registerButton = (Button)view.findViewById(com.mowasalat.android.driver.R.id.button_register);
        int buttonIds[] = {
            com.mowasalat.android.driver.R.id.button_sign_in, com.mowasalat.android.driver.R.id.button_register
        };
        // Both buttons share this fragment as their click listener; onClick tells them apart by
        // view id.
        for (int i = 0; i < 2; i++)
              view.findViewById(buttonIds[i]).setOnClickListener(this);

        OfficeSelector selector = OfficeSelector.getInstance(AppContext.getInstance());
        if (selector != null)
              selector.addChangeListener(viewResources, 0);
    }

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement RequestCallback.
        listener = (RequestCallback)activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        case com.mowasalat.android.driver.R.id.button_sign_in:
            listener.onSuccess();
            return;

        case com.mowasalat.android.driver.R.id.button_register:
            // With no default value, the activity handles registration itself; otherwise the value
            // is opened as a URI through an intent whose action text is rebuilt by decodeText.
            if (TextUtils.isEmpty(StringTable.getDefaultValue()))
            {
                listener.onRegister();
                return;
            }
            try
            {
                // Entries 30 and 38 of the table seed decodeText; the catch block uses them in
                // swapped order to build the text logged with the exception.
                int startIndex = encodedBytes[30];
                int endIndex = encodedBytes[38];
                Intent intent = new Intent(decodeText(startIndex, endIndex, startIndex).intern(), Uri.parse(StringTable.getDefaultValue()));
                intent.addFlags(0x80000);
                startActivity(intent);
                return;
            }
            catch (ActivityNotFoundException exception)
            {
                // If no activity can handle the intent, the user sees an error toast and the
                // failure goes to both loggers instead of propagating.
                ToastUtils.showError(com.mowasalat.android.driver.R.string.accounts_account_register_failed_msg);
                int startIndex = encodedBytes[38];
                int endIndex = encodedBytes[30];
                String s = decodeText(startIndex, endIndex, startIndex).intern();
                AppLog.logException(s, exception);
                CrashReporter.logCustomEvent(exception, s);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public final void onDestroy()
    {
        OfficeSelector selector = OfficeSelector.getInstance(AppContext.getInstance());
        if(selector != null)
        {
            ViewResources changeListener = viewResources;
            int index;
            // Finds the listener and removes it by position; if it is not registered, nothing is
            // removed.
            if ((index = selector.listeners.indexOf(changeListener)) != -1)
            {
                selector.listeners.remove(index);
            }
        }
        // Closed before super.onDestroy so the cursor does not outlive the fragment.
        if (accountData != null)
              accountData.close();
        super.onDestroy();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int i, long l)
    {
        OfficeSelector selector;
        boolean ready;
        ready = false;
        selector = OfficeSelector.getInstance(context);
        // Rows respond only while the selector's state is 4; the row id l, which CursorAdapter
        // takes from the cursor's _id column, is passed on.
        if(selector.state == 4)
              ready = true;
        if(ready)
              listener.onResult(l, true);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Refreshes the views with the existing cursor; no new holder is fetched here.
        reloadCursor(false);
    }

    private void reloadCursor(boolean reload)
    {
        if (adapter != null)
        {
            if (reload)
            {
                CursorHolder r = Connection.getDao();
                if (r != null)
                {
                    Cursor cursor = r.getCursor();
                    // The new cursor is swapped in before the old holder is closed, so the adapter
                    // never points at a closed cursor; swapCursor itself leaves the old cursor
                    // open.
                    adapter.swapCursor(cursor);
                    accountData.close();
                    accountData = r;
                }
            }
            adapter.notifyDataSetChanged();
            // Shows the list when the adapter has at least one row, and the empty container
            // otherwise.
            if (adapter.getCount() > 0)
            {
                listContainer.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
            } else
            {
                listContainer.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
            }
            StringTable.isUnset();
            // The register button is hidden on every refresh that has an adapter.
            registerButton.setVisibility(View.GONE);
        }
    }

    // Rebuilds an obfuscated string from the encoded byte table.
    private static String decodeText(int lengthSeed, int valueSeed, int offsetSeed)
    {
        byte table[] = encodedBytes;
        int pos = 0;
        // The output length, the start index in the table and the first byte value all come from
        // the seeds; each later byte adds the next table entry to the previous one, wrapping to a
        // byte.
        int index = offsetSeed * 25 + 4;
        int length = lengthSeed * 17 + 26;
        int value = 101 - valueSeed * 4;
        byte out[] = new byte[length];
        do
        {
            out[pos] = (byte)value;
            int next = pos + 1;
            if (next == length)
                break;
            int delta = table[index];
            value += delta;
            index++;
            pos = next;
        } while (true);
        return new String(out, 0);
    }
}
