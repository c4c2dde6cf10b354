package app.driver;

import com.dorsavia.android.driver.model.BookingData;

/**
 * Observer listening for phase changes.
 */
public final class BookingPhaseObserver
implements BookingManager.PhaseListener
{
  private DebuggerFragment owner;

  BookingPhaseObserver(DebuggerFragment owner)
  {
    this.owner = owner;
  }
  @Override
  public final void onPhaseChangeError(BookingData bookingData, String errorMsg) {
    this.owner.refreshData();
  }
  
  @Override
  public final void onPhaseChange(int newPhase, BookingData bookingData) {
    this.owner.refreshData();
  }
  
  @Override
  public final void onPrePhaseChange() {}
  
  @Override
  public final void onPostPhaseChange() {}

  public BookingPhaseObserver() {}
  
  /**
   * Ensures the truth of an expression involving the state of the calling instance.
   *
   * @param expression a boolean expression
   * @param errorMessage the exception message to use if the check fails
   * @throws IllegalStateException if {@code expression} is false
   */
  public static void checkState(boolean expression,
      String errorMessage) {
    if (!expression) {
      throw new IllegalStateException(errorMessage);
    }
  }

  /**
   * Ensures the truth of an expression involving the state of the calling instance.
   *
   * @param expression a boolean expression
   * @param errorMessageTemplate a {@link String#format} template for the exception message
   * should the check fail
   * @param errorMessageArgs the arguments to be substituted into the message template
   * @throws IllegalStateException if {@code expression} is false
   */
  public static void checkState(boolean expression,
      String errorMessageTemplate,
      Object... errorMessageArgs) {
    if (!expression) {
      throw new IllegalStateException(
          String.format(errorMessageTemplate, errorMessageArgs));
    }
  }
}
