/*
 * Collects a card holder name, card number, expiry and CVV, checks them, and hands them back to
 * the caller as result extras. onCreate copies the launch extras into bundle, which later steps
 * both read and write. A non-empty TokenType and Token switch on a recurring mode, in which the
 * stored name and number are filled in and locked. Checks run while the user types, where
 * CardFormatWatcher adds dashes and runs a Luhn check, and again when Proceed is tapped. On
 * success the same bundle, with the card fields added, is returned through setResult with code 0;
 * the exit dialog returns -999 instead.
 */
package com.obsaria.sdk.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obsaria.android.sdk.R;
import com.obsaria.sdk.EGHL;
import com.obsaria.sdk.ELogger;
import com.obsaria.sdk.Luhn;
import com.obsaria.sdk.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class CardEntryActivity extends AppCompatActivity {

    private static final String TAG = "CardEntryActivity";

    public static final String PM_ENTRY = "PMEntry";

    public static final String CUST_OCP = "CustOCP";

    private EditText cardHolderNameEditText;
    private EditText cardNumberEditText;
    private EditText cardCVVEditText;
    private CheckBox checkBox;
    private Button proceedButton;
    private ImageView visaCardView;
    private ImageView masterCardView;
    private Spinner monthSpinner;
    private Spinner yearSpinner;
    /**
     * Holds Calendar.YEAR and Calendar.MONTH, and the month is 0-based (January is 0), while the
     * month spinner shows 1-based values.
     */
    private int currentYear;
    private int currentMonth;
    private List<String> monthList;
    private List<String> yearList;
    private boolean isRecurring;
    /**
     * True only when the configured gateway equals one fixed production URL. When false, two fixed
     * test numbers skip the Luhn error in CardFormatWatcher.
     */
    private boolean isProduction;
    private boolean isCVVOptional;

    /**
     * When true, Proceed is enabled only while checkBox is checked.
     */
    private boolean tokenizeRequired;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);

        bundle = getIntent().getExtras();

        // Recurring mode needs both TokenType and Token to be non-empty.
        isRecurring = bundle.getString("TokenType").length() > 0
                && bundle.getString("Token").length() > 0;
        tokenizeRequired = bundle.getBoolean("TokenizeRequired");

        isProduction = EGHL.getInstance()
                .readPaymentGateway(this, bundle).equalsIgnoreCase("https://securepay.gateway.example/ipg/payment.aspx");

        // The order matters here: the year spinner is built from currentYear, and initListener and
        // assignData both use the views that initView looks up.
        initCurrentDate();
        initView();
        initListener();
        if (isRecurring) {
            // assignData runs after initListener, so its setText on the card number also passes
            // through CardFormatWatcher.
            assignData();
        }

        // CVV entry is hidden here, and the proceed check and the result bundle then skip
        // CardCVV2.
        isCVVOptional = bundle.getBoolean("CVVOptional");
        if (isCVVOptional) {
            cardCVVEditText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    public void showExitDialog() {
        String title = bundle.getString("ExitTitle");
        String message = bundle.getString("ExitMessage");

        // Falls back to the string resources when the launch extras give no title or message.
        title = TextUtils.isEmpty(title) ? this.getResources().getString(R.string.eghl_cancel_dialog_title) : title;
        message = TextUtils.isEmpty(message) ? this.getResources().getString(R.string.eghl_cancel_dialog_message) : message;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Exit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = Utils.
                                buildExtra(-999, "Buyer cancelled", "");
                        // The result code -999 and the "Buyer cancelled" extras tell the caller
                        // that the user left without paying.
                        setResult(-999, intent);
                        finish();
                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ELogger.d(TAG, "onCancel back confirmation : ");
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // Current date in a UTC+8 time zone
    private void initCurrentDate() {
        // The first ID at a +8 hour offset is used only as a name. The SimpleTimeZone built from
        // it has that fixed offset and no daylight saving.
        String[] ids = TimeZone.getAvailableIDs(8 * 60 * 60 * 1000);
        if (ids.length == 0)
            System.exit(0);

        SimpleTimeZone timeZone = new SimpleTimeZone(8 * 60 * 60 * 1000, ids[0]);

        Calendar calendar = new GregorianCalendar(timeZone);
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
    }

    private void initView() {

        visaCardView = findViewById(R.id.visaImageView);
        masterCardView = findViewById(R.id.mastercardImageView);
        // "0" matches no brand, so both logos start in their inactive images.
        cardTypeUpdate("0");

        cardHolderNameEditText = findViewById(R.id.cardHolderNameEditText);
        cardHolderNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        cardNumberEditText = findViewById(R.id.cardNumberEditText);
        // Sixteen digits plus three dashes take 19 characters, which fits inside this 22-character
        // limit.
        cardNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});

        cardCVVEditText = findViewById(R.id.cardCVVEditText);
        cardCVVEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

        monthSpinner = findViewById(R.id.monthSpinner);
        setupMonthSpinner();

        yearSpinner = findViewById(R.id.yearSpinner);
        setupYearSpinner();

        checkBox = findViewById(R.id.checkBox);
        // Checked by default, so Proceed starts out enabled even when tokenizeRequired is set.
        checkBox.setChecked(true);
        proceedButton = findViewById(R.id.proceedButton);


    }

    private void assignData() {
        cardHolderNameEditText.setText(bundle.getString("CardHolder"));
        cardHolderNameEditText.setEnabled(false);
        String cardNo = bundle.getString("CardNo");
        // Splits the number into groups of 4-4-4 and the rest, so it needs at least 12 characters;
        // for example "1234567812345678" becomes "1234-5678-1234-5678".
        if (cardNo.length() > 0) {
            cardNo = String.format("%s-%s-%s-%s", cardNo.substring(0, 4),
                    cardNo.substring(4, 8),
                    cardNo.substring(8, 12),
                    cardNo.substring(12));
            cardNumberEditText.setText(cardNo);
            cardTypeUpdate(cardNo.substring(0, 1));
        }
        cardNumberEditText.setEnabled(false);
        String expiry = bundle.getString("CardExp");
        // CardExp is read as yyyyMM: for "202705", "05" selects the month and "2027" selects the
        // year.
        if (expiry.length() == 6) {
            monthSpinner.setSelection(monthList.indexOf(expiry.substring(4)));
            yearSpinner.setSelection(yearList.indexOf(expiry.substring(0, 4)));
        }

        cardHolderNameEditText.clearFocus();
        cardNumberEditText.clearFocus();
        // Making the fields non-focusable as well as disabled keeps the locked token data from
        // being edited.
        cardHolderNameEditText.setFocusable(false);
        cardNumberEditText.setFocusable(false);
    }

    private void initListener() {
        cardNumberEditText.addTextChangedListener(new CardFormatWatcher());

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (hasExpired()) {
                    TextView tv = (TextView) monthSpinner.getSelectedView();
                    // An empty error message still shows the error icon on the selected spinner
                    // item, and the red text marks it too.
                    tv.setError("");
                    tv.setTextColor(Color.RED);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (hasExpired()) {
                    // Changing the year checks expiry again, and the mark goes on the month
                    // spinner's view.
                    TextView tv = (TextView) monthSpinner.getSelectedView();
                    tv.setError("");
                    tv.setTextColor(Color.RED);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tokenizeRequired) {
                    // Proceed is only gated by the checkbox when tokenizeRequired is true;
                    // otherwise the checkbox has no effect on it.
                    proceedButton.setEnabled(isChecked);
                }
            }
        });

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ok = true;
                String cardHolderName = cardHolderNameEditText.getText().toString();
                String cardNo = cardNumberEditText.getText().toString();
                String cvv = cardCVVEditText.getText().toString();

                if (cardHolderName.isEmpty()) {
                    cardHolderNameEditText.setError(getResources().getString(R.string.eghl_cardholder_error));
                    ok = false;
                }


                // Nineteen is 16 digits plus 3 dashes. Any error left by the watcher's Luhn check
                // also blocks this step. Recurring mode skips the check because the number comes
                // prefilled.
                if (!isRecurring && ((cardNumberEditText.getError() != null || cardNo.isEmpty()) || cardNo.length() < 19)) {

                    cardNumberEditText.setError(getResources().getString(R.string.eghl_card_no_error));
                    ok = false;
                }
                // Position 0 holds the placeholder label, not a real month or year.
                if (monthSpinner.getSelectedItemPosition() == 0) {
                    TextView tv = (TextView) monthSpinner.getSelectedView();
                    tv.setError("");
                    tv.setTextColor(Color.RED);
                    ok = false;
                }

                if (yearSpinner.getSelectedItemPosition() == 0) {
                    TextView tv = (TextView) yearSpinner.getSelectedView();
                    tv.setError("");
                    tv.setTextColor(Color.RED);
                    ok = false;
                }

                // Accepts 3 to 5 characters, since the input filter caps the field at 5.
                if (!isCVVOptional && (cvv.isEmpty() || cvv.length() < 3)) {
                    cardCVVEditText.setError(getResources().getString(R.string.eghl_card_cvv_error));
                    ok = false;
                }
                if (hasExpired()) {
                    ok = false;
                }
                if (ok) {
                    // Joins the shown year and month text, for example "2027" + "05" = "202705",
                    // which is the same yyyyMM form that assignData parses.
                    String cardExpiryDateStr = ((TextView) yearSpinner.getSelectedView()).getText().toString();
                    cardExpiryDateStr += ((TextView) monthSpinner.getSelectedView()).getText().toString();
                    cardNo = cardNo.replaceAll("-", "");

                    if (isRecurring) {
                        bundle.putString("TokenType", bundle.getString("TokenType"));
                        bundle.putString("Token", bundle.getString("Token"));
                        // In recurring mode the card number is sent empty, and the token extras
                        // identify the card.
                        bundle.putString("CardNo", "");
                    } else {
                        bundle.putString("CardNo", cardNo);
                    }
                    bundle.putString("CardHolder", cardHolderName);
                    bundle.putString("CardExp", cardExpiryDateStr);

                    if (!isCVVOptional) {
                        bundle.putString("CardCVV2", cvv);
                    }

                    // Marks the result as manual card entry with these two extra keys.
                    bundle.putString(CUST_OCP, "ON");
                    bundle.putString(PM_ENTRY, "1");

                    startPaymentActivity(bundle, CardEntryActivity.this);

                }
            }
        });
    }

    /**
     * Compares only when both spinners hold real values, and only within the current year. In
     * March (currentMonth 2), "02" gives 2 >= 2, so it counts as expired; "03" gives 2 >= 3, so it
     * does not. Later years are never treated as expired.
     */
    private boolean hasExpired() {

        if (monthSpinner.getSelectedItemPosition() > 0 && yearSpinner.getSelectedItemPosition() > 0) {
            int selectedMonth = Integer.parseInt(monthSpinner.getSelectedItem().toString());
            int selectedYear = Integer.parseInt(yearSpinner.getSelectedItem().toString());

            return currentYear == selectedYear && currentMonth >= selectedMonth;
        } else {
            return false;
        }
    }

    private void setupMonthSpinner() {

        monthList = new ArrayList<>();
        monthList.add(getString(R.string.eghl_card_exp_date_mm));
        // Fills positions 1 to 12 with "01" to "12", which lines up with the two-digit month that
        // assignData looks up.
        for (int i = 1; i < 13; i++) {
            monthList.add(String.format("%02d", i));
        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, monthList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        monthSpinner.setAdapter(adapter);
    }

    private void setupYearSpinner() {

        yearList = new ArrayList<>();
        yearList.add(getString(R.string.eghl_card_exp_date_yy));
        // Offers the current year and the 15 years after it.
        for (int i = 0; i < 16; i++) {
            yearList.add(String.valueOf(currentYear + i));
        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, yearList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        yearSpinner.setAdapter(adapter);
    }

    /**
     * Decides the brand from the first character only: "4" lights the Visa logo, "2" or "5" lights
     * the Mastercard logo, and anything else leaves both inactive. A null argument sets an error
     * on the number field instead.
     */
    private void cardTypeUpdate(String c) {
        if (c != null) {
            boolean visa = false;
            boolean master = false;
            switch (c.substring(0, 1)) {
                case "4":
                    visa = true;
                    break;

                case "2":
                case "5":
                    master = true;
                    break;
            }

            visaCardView.setImageResource(visa ? R.drawable.visa : R.drawable.visa_in);
            masterCardView.setImageResource(master ? R.drawable.mastercard : R.drawable.mastercard_in);
        } else {
            try {
                cardNumberEditText.setError("Invalid Card");
            } catch (RuntimeException e) {
            }
        }
    }

    /**
     * Does not start PaymentActivity. It only names that class in the returned intent, passes the
     * bundle as extras, and finishes with result code 0.
     */
    private void startPaymentActivity(Bundle bundle, Activity finishingActivity) {
        Intent intent = new Intent(finishingActivity, PaymentActivity.class);
        intent.putExtras(bundle);
        setResult(0, intent);
        finish();
    }

    /**
     * Reformats the number field after each edit. Changing the Editable inside afterTextChanged
     * calls this watcher again, and the nested pass finds nothing more to change.
     */
    public class CardFormatWatcher implements TextWatcher {
        private static final char SEPARATOR = '-';

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // An empty field passes "0" so both logos go inactive; otherwise the first character
            // picks the brand.
            switch (s.length()) {
                case 0:
                    cardTypeUpdate("0");
                    break;
                case 1:
                    cardTypeUpdate(s.toString());
                    break;
                default:
                    cardTypeUpdate(String.valueOf(s.charAt(0)));

            }

            // Remove separators that are not at a group boundary or are trailing
            int i = 0;
            // Keeps a dash only at index 4, 9, 14 and so on, and never as the last character; for
            // example "1234-" becomes "1234". After a delete the loop does not advance i, because
            // the next character has shifted into i.
            while (i < s.length()) {
                if (SEPARATOR == s.charAt(i)) {
                    if (((i + 1) % 5) != 0 || (i + 1) == s.length()) {
                        s.delete(i, i + 1);
                        continue;
                    }
                }
                i++;
            }

            // Automatically add a separator while typing.
            for (int j = 4; j < s.length(); j += 5) {
                // At each group slot (j = 4, 9, 14) a digit gets a dash placed before it while the
                // text has no more than 3 dash-separated parts; for example "12345" becomes
                // "1234-5". After three dashes no more are added.
                if (Character.isDigit(s.charAt(j))
                        && TextUtils.split(s.toString(), String.valueOf(SEPARATOR)).length <= 3) {
                    s.insert(j, String.valueOf(SEPARATOR));
                }

            }

            if (!isRecurring) {
                // The Luhn check runs only once the text reaches the full 19-character length with
                // dashes, and only outside recurring mode.
                if (s.length() >= 19) {
                    String digits = s.toString().replaceAll(String.valueOf(SEPARATOR), "");
                    if (!isProduction) {
                        // Outside production these two fixed numbers return early, so no Luhn
                        // error is set for them.
                        if (digits.equals("5555444433332222") || digits.equals("4444333322221414")) {
                            return;
                        }
                    }

                    if (!Luhn.Check(digits)) {
                        cardNumberEditText.setError(getResources().getString(R.string.eghl_card_no_error));
                    }
                }
            }
        }
    }
}
