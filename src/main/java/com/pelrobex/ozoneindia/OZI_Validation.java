/*
 * Static checks for registration and password fields that flag an EditText with setError and
 * return whether its input passes. hasText chooses a "missing" message by comparing the label with
 * string resources. isEmailAddress and isPhoneNumber load their format messages and pass them to
 * isValid, which first demands text and then requires the whole input to match the pattern. The
 * messages are kept in static fields shared by all calls.
 */
package com.pelrobex.ozoneindia;

import android.widget.EditText;

import java.util.regex.Pattern;

public class OZI_Validation {
  public static String REQUIRED_MSG ;
  public static String EMAIL_MSG ;
  public static String PHONE_MSG;


  public static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
      + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
  /**
   * Exactly ten digits with no leading zero: 9876543210 passes, 0123456789 fails.
   */
  public static final String PHONE_REGEX = "[1-9][0-9]{9}";

  public static boolean hasText(EditText editText,String label) {

    // Trimming makes whitespace-only input count as empty.
    String input = editText.getText().toString().trim();
    editText.setError(null);

    if (input.length() == 0) {
      // Labels are compared with localized resource strings, ignoring case, so callers must pass
      // the same text those resources hold.
      if(label.equalsIgnoreCase( editText.getContext().getResources().getString(R.string.register_fname))) {
        REQUIRED_MSG = editText.getContext().getResources().getString(R.string.register_fnamemissing);
      }
      else  if(label.equalsIgnoreCase( editText.getContext().getResources().getString(R.string.register_lname))) {
        REQUIRED_MSG = editText.getContext().getResources().getString(R.string.register_fnamemissing);
      }
      else if(label.equalsIgnoreCase( editText.getContext().getResources().getString(R.string.register_emailaddress))) //register_emailaddress
      {
        REQUIRED_MSG = editText.getContext().getResources().getString(R.string.register_emailmissing);
      }
      else if(label.equalsIgnoreCase( editText.getContext().getResources().getString(R.string.register_mobilenumber)))
      {
        REQUIRED_MSG = editText.getContext().getResources().getString(R.string.register_mobilemissing);
      }
      else if(label.equalsIgnoreCase( editText.getContext().getResources().getString(R.string.password_password)))
      {
        REQUIRED_MSG = editText.getContext().getResources().getString(R.string.password_passwordmissing);
      }
      else if(label.equalsIgnoreCase(editText.getContext().getResources().getString(R.string.register_business_type)))
      {
        REQUIRED_MSG = editText.getContext().getResources().getString(R.string.register_business_type_missing);
      }
      else if(label.equalsIgnoreCase(editText.getContext().getResources().getString(R.string.register_company_name)))
      {
        REQUIRED_MSG = editText.getContext().getResources().getString(R.string.register_company_name_missing);
      }
      else
      {
        // Any label matching none of the above gets the re-enter password message.
        REQUIRED_MSG = editText.getContext().getResources().getString(R.string.password_repasswordmissing);
      }

      editText.setError(REQUIRED_MSG);

      return false;
    }


    return true;

  }


  public static boolean isEmailAddress(EditText editText, boolean required,String label) {
    EMAIL_MSG = editText.getContext().getResources().getString(R.string.register_validemailmissing);
    return isValid(editText, EMAIL_REGEX, EMAIL_MSG, required,label);
  }

  public static boolean isPhoneNumber(EditText editText, boolean required,String label) {
    PHONE_MSG = editText.getContext().getResources().getString(R.string.register_validmobilemissing);
    return isValid(editText, PHONE_REGEX, PHONE_MSG, required,label);
  }


  public static boolean isValid(EditText editText, String regex, String errMsg, boolean required,String label) {
    String input = editText.getText().toString().trim();
    editText.setError(null);
    // When required is false, neither the empty check nor the pattern runs, and any input, even
    // empty, passes.
    if (required && !hasText(editText,label)) {
      return false;
    }
    // Pattern.matches needs the whole trimmed text to match, so " 9876543210 " passes but
    // "9876543210x" fails.
    if (required && !Pattern.matches(regex, input)) {
      editText.setError(errMsg);
      return false;
    }
    return true;
  }

}
