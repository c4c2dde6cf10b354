/*
 * Shows the account registration form, checks it when the register button is pressed, and runs the
 * registration in a RegisterTask. onAttach requires the host activity to be a RequestCallback and
 * keeps it as listener. The task's background method chains four ApiRequests calls, each going on
 * only when the previous code is 1, and adds the resulting Connection to AccountStore. Back on the
 * main thread, if the fragment is still attached, the task pops the back stack and gives the new
 * id to the listener, or shows an error dialog. In every case it then calls host.onRetry().
 */
package app.driver;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mowasalat.android.driver.R;

import org.json.JSONObject;

public final class RegisterFragment
  extends BaseFragment
  implements View.OnClickListener
{
  /**
   * Byte table read by the outer decryptString, whose entries also serve as numeric arguments at
   * its call sites.
   */
  private static final byte[] encodedStrings3 = { 55, 25, 21, -127, -15, 8, -16, 1, 4, 3, 52, -61, -7, -8, 13, -11, -8, 68, -53, -4, -19, 9, -8, -1, 62, -42, 11, 2, -20, -3, -1, 7, -29, -10, -5, 5, -1, 66, -86, 3, 77, -78, 9, -22, 5, 9, -7, 70, -71, -21, 2, 13, -15, 2, 11, -13, 74, -67, -17, -2, 2, 1, 4, 0, -21, 9, -8, -1, -41, -6, -3, 82, -35, -36, -19, 9, -15, 11, -13, -7, 87, -80, 7, -2, -1, -17, 81, -86, 3, 77, -75, -6, -5, 2, 5, -10, 6, -11, -8, 82, -35, -36, -2, -14, -8, 5, -8, 42, -41, -6, -3, 41, -39, -8, 13, -15, 10, 3, -4, -4 };
  private Handler handler = new Handler();
  /**
   * Set in onAttach. RegisterTask uses it to report the id of the new Connection.
   */
  protected RequestCallback listener;
  
  /**
   * Static so that RegisterTask can show an error dialog with the standard error title on the
   * fragment it holds.
   */
  static void showError(RegisterFragment paramRegisterFragment, String paramString)
  {
    paramRegisterFragment.superShowDialog(paramRegisterFragment.getString(R.string.dialog_error_title), paramString);
  }
  
  /**
   * RegisterTask calls this after every result, success or failure.
   */
  static void stopLoading(RegisterFragment paramRegisterFragment)
  {
    paramRegisterFragment.host.onRetry();
  }
  
  @Override
  public final void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
    // Only an activity that implements RequestCallback can host this fragment. Any other activity
    // makes attach throw a new ClassCastException with a message taken from the byte table.
    try
    {
      this.listener = ((RequestCallback)paramActivity);
      return;
    }
    catch (ClassCastException localClassCastException)
    {
      throw new ClassCastException(decryptString(encodedStrings3[63], encodedStrings3[27], encodedStrings3[63]).intern());
    }
  }
  
  /**
   * Handles the register button by checking the form. The terms button and the PIN checkbox are
   * also routed here.
   */
  @Override
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.button_register: 
    {
      // host.onDismiss() runs before the checks. If a check fails, host.onRetry() is called before
      // the error dialog.
      this.host.onDismiss();
      // When checked, the two PIN fields are ignored and the PIN check is skipped.
      Boolean localBoolean = Boolean.valueOf(((CheckBox)getView().findViewById(R.id.checkbox_disable_pin)).isChecked());
      EditText localEditText1 = (EditText)getView().findViewById(R.id.login);
      // Each field is trimmed. A missing view gives an empty string, which then fails its length
      // check.
      String str1 = localEditText1 != null ? localEditText1.getText().toString().trim() : "";
      EditText localEditText2 = (EditText)getView().findViewById(R.id.email);
      String str2 = localEditText2 != null ? localEditText2.getText().toString().trim() : "";
      EditText localEditText3 = (EditText)getView().findViewById(R.id.phone);
      String str3 = localEditText3 != null ? localEditText3.getText().toString().trim() : "";
      EditText localEditText4 = (EditText)getView().findViewById(R.id.password1);
      String str4 = localEditText4 != null ? localEditText4.getText().toString().trim() : "";
      EditText localEditText5 = (EditText)getView().findViewById(R.id.password2);
      String str5 = localEditText5 != null ? localEditText5.getText().toString().trim() : "";
      EditText localEditText6 = (EditText)getView().findViewById(R.id.pin1);
      String str6 = localEditText6 != null ? localEditText6.getText().toString().trim() : "";
      EditText localEditText7 = (EditText)getView().findViewById(R.id.pin2);
      String str7 = localEditText7 != null ? localEditText7.getText().toString().trim() : "";
      // i holds the message id of the first failed check, and 0 means every check so far passed.
      // Each later check runs only while i is 0, so only one error is shown. For example, a
      // one-letter username gets the username error even when the email is empty.
      int i = 0;
      if ((str1.length() < 2) || (str1.length() > 64)) {
        i = R.string.register_form_dialog_error_username;
      }
      if ((i == 0) && ((str2.length() < 6) || (str2.length() > 128))) {
        i = R.string.register_form_dialog_error_email;
      }
      if ((i == 0) && ((str3.length() < 6) || (str3.length() > 20))) {
        i = R.string.register_form_dialog_error_phone;
      }
      if (i == 0)
      {
        // Length is checked before the match, so matching three-character passwords still get the
        // password error rather than the verification error.
        if ((str4.length() >= 4) && (str4.length() <= 32))
        {
          if (!str4.equals(str5)) {
            i = R.string.register_form_dialog_error_password_verification;
          }
        }
        else {
          i = R.string.register_form_dialog_error_password;
        }
      }
      if (i == 0)
      {
        if (!localBoolean.booleanValue())
        {
          int j = str6.length();
          int k = str7.length();
          // j >= 4 && j <= 4 means exactly four characters. Both PINs must be that length, or the
          // missing message is used. Two four-character PINs that differ get the mismatch message.
          if ((j >= 4) && (j <= 4) && (k >= 4) && (k <= 4))
          {
            if (!str6.equals(str7)) {
              i = R.string.register_form_pin_mismatch;
            }
          }
          else {
            i = R.string.register_form_pin_missing;
          }
        }
        else
        {
          // PIN is disabled, so a fixed value is sent instead
          str6 = decryptString(49, encodedStrings3[5], -encodedStrings3[112]).intern();
        }
      }
      if (i == 0)
      {
        // The argument order must match the RegisterTask constructor: username, password, email,
        // phone, then PIN.
        CrashReporter.executeAsync(new RegisterTask(str1, str4, str2, str3, str6));
        return;
      }
      this.host.onRetry();
      String str8 = String.format(getString(i));
      super.showDialog(getString(R.string.dialog_error_title), str8);
      break;
    }
    // This branch only calls StringTable.getPlaceholder().
    case R.id.button_tos: 
    {
      StringTable.getPlaceholder();
      return;
    }
    // A checkbox click ends up here and does nothing, because its state is read only when register
    // is pressed.
    default: 
      break;
    }
  }
  
  @Override
  protected final int getLayoutId()
  {
    return R.layout.account_register_fragment;
  }
  
  @Override
  protected final void setupViews(View paramView)
  {
    // The loop bound 3 is written out, so an id added to the array is ignored unless the bound
    // changes too.
    StringTable.getPlaceholder();
    int[] arrayOfInt = { R.id.button_register, R.id.button_tos, R.id.checkbox_disable_pin };
    int i = 0;
    while (i < 3)
    {
      paramView.findViewById(arrayOfInt[i]).setOnClickListener(this);
      i += 1;
    }
  }
  
  // Decodes an obfuscated string from the encoded byte table.
  private static String decryptString(int paramInt1, int paramInt2, int paramInt3)
  {
    // Output length is 53 - paramInt1, so paramInt1 must stay below 53. The first byte is
    // paramInt2 + 70. Each later byte is the previous value minus the table entry minus 2, with
    // the first entry read at 68 - paramInt3. The cast keeps only the low 8 bits, and
    // String(bytes, 0) turns each byte into a char from 0 to 255.
    int position = 67 - paramInt3;
    int index = 0;
    byte[] source = encodedStrings3;
    int value = paramInt2 + 70;
    int size = 53 - paramInt1;
    byte[] result = new byte[size];
    int last = size - 1;
    for (;;)
    {
      result[index] = (byte)value;
      position++;
      // last is checked after each write, so exactly size bytes are filled.
      if (index == last) {
        return new String(result, 0);
      }
      index++;
      value = value - source[position] - 2;
    }
  }
  
  /**
   * Gives the static showError a way to reach BaseFragment's showDialog.
   */
  private void superShowDialog(String paramString1, String paramString2)
  {
    super.showDialog(paramString1, paramString2);
  }
  
  /**
   * Runs the registration chain off the main thread and hands its ApiResult to onPostExecute on
   * the main thread.
   */
  public final class RegisterTask
    extends AsyncTask
  {
    private static final byte[] encodedStrings = { 107, -78, -73, 95, 2, 14, -13, 4, 13, -12, 8, -2, 0, -2, -14, 0, 20, -21, 5, 4, 6, -9, 2, 17, -2, -8, 2, -5, 7, 8, -6, -9, -6, 11, -11, -5, 26, -10, 5, -27, -8, -3, 7, 1, 68, -84, 5, 79, -71, 2, -15, 84, -47, 14, -52, 1, 12, 20, -27, 4, 6, -9, -5, 57, 26, 5, 0, -27, -8, -3, 7, 1, 68, -84, 5, 79, -71, 2, -15, 84, -68, -14, 9, -13, 17, -13, 82, -80, -2, 3, 9, -3, -3, 7, 55, 14, -35, -30, -13, 11, -2, -7, 0, 3, -5, 7, 57, 0, 0, -30, -15, 0, 11, -5, 7, 71, -68, -14, 9, -13, 17, -13, 75, -76, 83, -80, -2, 3, 9, -3, -3, 7, 55, 0, 0, 13, -1, -12, 13, -14, 11, 9, -21, 5, 4, 6, -9, 13, -14, 3, 54, 26, -8, 12, -8, -3, 13, -12, 8, -20, 1, 12, 9, -4, -12, 11, -1, -14, 9, -13, 17, -13, -40, -5, 84, -84, 5, 4, 6, -9, -5, 69, 0, 0 };
    /**
     * Read only when logging a failed final request, as offset | 0x20.
     */
    private static int offset = 73;
    /**
     * Filled during performRegistration and reset to null on any exception. onPostExecute reports
     * it only when it is non-null.
     */
    private Connection accountInfo = null;
    private RegisterFragment fragment;
    private String email;
    private String password;
    private String phone;
    private String pin;
    private String username;
    
    public RegisterTask(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
    {
      // The same enclosing fragment that built the task. It is used for strings, the dialog and
      // the listener.
      this.fragment = RegisterFragment.this;
      this.username = paramString1;
      this.password = paramString2;
      this.email = paramString3;
      this.phone = paramString4;
      this.pin = paramString5;
    }
    
    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      return performRegistration();
    }
    
    @Override
    protected final void onPostExecute(Object paramObject)
    {
      // The UI is updated only while the fragment is still attached, but stopLoading runs either
      // way.
      ApiResult localApiResult = (ApiResult)paramObject;
      if (this.fragment.isAttached()) {
        // Code 1 closes the form by popping the back stack, then passes the stored Connection's id
        // to the listener.
        if (localApiResult.code == 1)
        {
          this.fragment.getActivity().getSupportFragmentManager().popBackStack();
          if (this.accountInfo != null) {
            this.fragment.listener.onResult(this.accountInfo.id, false);
          }
        }
        else
        {
          // The message is the account-create text, then a separator from the byte table, then the
          // server-response text. The server's message fills the response text, or generic_unknown
          // when the message is null or empty.
          StringBuilder localStringBuilder1 = new StringBuilder("").append(this.fragment.getString(R.string.register_form_dialog_error_account_create));
          byte b = encodedStrings[0];
          StringBuilder localStringBuilder2 = localStringBuilder1.append(decryptString(41, b, b - 1));
          String str1 = localApiResult.message;
          String str2 = TextUtils.isEmpty(str1) ? this.fragment.getString(R.string.generic_unknown) : str1;
          StringBuilder localStringBuilder3 = localStringBuilder2.append(String.format(this.fragment.getString(R.string.generic_server_response), str2));
          RegisterFragment.showError(this.fragment, localStringBuilder3.toString());
        }
      }
      RegisterFragment.stopLoading(this.fragment);
    }
    
    // Registers the account, logs in, and stores the resulting connection details.
    private ApiResult performRegistration()
    {
      // Registers with username, password, phone and email, then calls the status update with
      // username and password. Next it submits a value read from that reply, then restarts with a
      // value from the submit reply, which is also kept as the address. Each step runs only when
      // the previous code is 1.
      ApiResult localApiResult1 = new ApiResult();
      // Called before any static ApiRequests call, and its return value is not used.
      ApiRequests.getInstance(AppContext.getInstance());
      try
      {
        // Each step assigns localApiResult1, so a failure at any step returns that step's own
        // result.
        if ((localApiResult1 = ApiRequests.postDriverStatus(this.username, this.password, this.phone, this.email)).code == 1)
        {
          ApiResult localApiResult2 = localApiResult1 = ApiRequests.postStatusUpdate(this.username, this.password);
          AppLog.logDebug(decryptString(37, encodedStrings[89], encodedStrings[36] - 1));
          if (localApiResult2.code == 1)
          {
            ApiResult localApiResult3 = localApiResult1 = ApiRequests.postStatusSubmit(JsonUtils.optString(localApiResult2.json, decryptString(34, encodedStrings[16], encodedStrings[8]), (String)null));
            if (localApiResult3.code == 1)
            {
              AppLog.logDebug(decryptString(-encodedStrings[97], 46, encodedStrings[12]));
              String str = JsonUtils.optString(localApiResult3.json, decryptString(31, encodedStrings[16], 161), (String)null);
              this.accountInfo = new Connection();
              this.accountInfo.description = JsonUtils.optString(localApiResult3.json, decryptString(-encodedStrings[97], encodedStrings[89], 37), (String)null);
              this.accountInfo.address = str;
              ApiResult localApiResult4 = ApiRequests.postRestart(str);
              AppLog.logDebug(decryptString(encodedStrings[23] - 1, 46, 63));
              if (localApiResult4.code == 1)
              {
                // getJSONObject and getString throw when a key is absent. The catch below then
                // drops accountInfo.
                JSONObject localJSONObject = localApiResult4.json.getJSONObject(decryptString(37, encodedStrings[23], encodedStrings[18]));
                this.accountInfo.name = localJSONObject.getString(decryptString(41, encodedStrings[18], encodedStrings[0]));
                Connection localConnection1 = this.accountInfo;
                int i = -encodedStrings[96];
                byte b = encodedStrings[12];
                localConnection1.server = localJSONObject.getString(decryptString(i, b, b | 0xA8));
                this.accountInfo.login = localJSONObject.getString(decryptString(39, encodedStrings[28], encodedStrings[23] - 1));
                this.accountInfo.password = localJSONObject.getString(decryptString(38, encodedStrings[23] - 1, encodedStrings[16]));
                this.accountInfo.token = localJSONObject.getString(decryptString(encodedStrings[36] - 1, encodedStrings[43], 150));
                // Either the PIN typed in the form or the fixed value sent when the PIN is
                // disabled.
                this.accountInfo.pin = this.pin;
                Connection localConnection2 = this.accountInfo;
                // The Connection is added only after every field has parsed, so a parse failure
                // leaves AccountStore unchanged.
                AccountStore.getInstance(AppContext.getInstance()).add(localConnection2);
                localApiResult1 = localApiResult3;
                localApiResult3.code = 1;
              }
              else
              {
                // On a failed restart, the restart result is what gets returned.
                localApiResult3.code = -1;
                AppLog.logInfo(decryptString(encodedStrings[12], -encodedStrings[52], offset | 0x20));
                localApiResult1 = localApiResult4;
              }
            }
            else
            {
              // A failed submit is logged with its code, and that result is returned.
              AppLog.logInfo(decryptString(encodedStrings[23] - 1, -encodedStrings[52], 133) + localApiResult3.code);
            }
          }
        }
      }
      catch (Exception localException)
      {
        // Any exception is reported and then swallowed; a fresh result is returned and no connection is kept.
        CrashReporter.logCustomEvent(localException, null);
        this.accountInfo = null;
        localApiResult1 = new ApiResult();
      }
      return localApiResult1;
    }
    
    // Decodes an obfuscated string from the encoded byte table.
    private static String decryptString(int paramInt1, int paramInt2, int paramInt3)
    {
      // Output length is 43 - paramInt1 and the first byte is 117 - paramInt2. Each later byte
      // subtracts the table entry at the next position, starting at 172 - paramInt3, with no extra
      // constant. The string is interned, so equal results share one instance.
      byte[] source = encodedStrings;
      int value = 117 - paramInt2;
      int index = 0;
      int size = 43 - paramInt1;
      int position = 171 - paramInt3;
      byte[] result = new byte[size];
      for (;;)
      {
        position++;
        result[index] = (byte)value;
        index++;
        if (index == size) {
          return new String(result, 0).intern();
        }
        value -= source[position];
      }
    }
  }
}
