package app.driver;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneNumberDesc;

/**
 * Checks a number string against a phone number description. Each method returns true on a match.
 */
public interface PhoneNumberMatcher {
    boolean matchesNationalNumber(String number, PhoneNumberDesc numberDesc, boolean matchFlag);

    boolean matchesPossibleNumber(String number, PhoneNumberDesc numberDesc);
}
