/*
 * Maps a driver status code to an icon, a label and a text color, and applies them to the
 * fragment's status button and status text. Codes 1 to 4 each have their own set. Any other code
 * is logged together with the boolean and keeps the default icon, label and color. The boolean is
 * used only in that log.
 */
package app.driver;

import android.widget.ImageView;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

final class StatusChangeListener
  implements OnChangeListener
{
  private static final byte[] encodedStrings = { 116, 12, 55, 7, -12, 83, 2, -18, 0, 2, 14, 0, -83, 29, -29, 25, -3, 3, 1, 8, -9, -78, 68, 14, -9, 13, -17, 13, -82, 83, 1, -19, 19, -15, -43, -26 };
  private MapActionBarFragment fragment;
  
  StatusChangeListener(MapActionBarFragment paramMapActionBarFragment)
  {
    this.fragment = paramMapActionBarFragment;
  }
  
  @Override
  public final void onChange(int paramInt, boolean paramBoolean)
  {
    // These defaults survive only for codes outside 1 to 4. Code 0, for example, shows ic_launcher
    // with generic_unknown in buttonRedDark.
    int i = R.drawable.ic_launcher;
    int j = R.string.generic_unknown;
    int k = R.color.buttonRedDark;
    switch (paramInt)
    {
    case 1: 
      i = R.drawable.driver_status_icon_available_normal;
      j = R.string.driver_status_available;
      k = R.color.buttonGreenDark;
      break;
    case 2: 
      i = R.drawable.driver_status_icon_on_a_break_normal;
      j = R.string.driver_status_on_a_break;
      k = R.color.buttonOrangeDark;
      break;
    case 3: 
      i = R.drawable.driver_status_icon_end_of_shift_normal;
      j = R.string.driver_status_going_home;
      k = R.color.buttonBlueDark;
      break;
    case 4: 
      i = R.drawable.driver_status_icon_flag_down_normal;
      j = R.string.driver_status_flag_down;
      k = R.color.buttonRedDark;
      break;
    default: 
      AppLog.logInfo(decryptString(encodedStrings[18], encodedStrings[8], encodedStrings[18]).intern() + paramInt + decryptString(encodedStrings[8], encodedStrings[18], encodedStrings[8]).intern() + paramBoolean);
      break;
    }
    ((ImageView)this.fragment.getView().findViewById(R.id.button_status)).setImageResource(i);
    TextView localTextView = (TextView)this.fragment.getView().findViewById(R.id.status);
    localTextView.setText(j);
    localTextView.setTextColor(this.fragment.getResources().getColor(k));
  }
  
  // Decodes an obfuscated string from the encoded byte table.
  private static String decryptString(int paramInt1, int paramInt2, int paramInt3)
  {
    // Output length is paramInt1 * 10 + 12, so paramInt1 = 1 gives 22 bytes. The first byte is
    // paramInt3 * 41 + 44. Each later byte adds the table entry at the next position, starting at
    // 15 - paramInt2 * 11. The cast keeps the low 8 bits.
    int size = paramInt1 * 10 + 12;
    int position = 14 - paramInt2 * 11;
    int index = 0;
    int value = paramInt3 * 41 + 44;
    byte[] source = encodedStrings;
    byte[] result = new byte[size];
    for (;;)
    {
      int current = index;
      position++;
      index++;
      result[current] = (byte)value;
      if (index == size) {
        return new String(result, 0);
      }
      value += source[position];
    }
  }
}
