/*
 * Robolectric tests for the card entry screen. Each test launches CardEntryActivity with payment
 * extras, types or selects values, presses proceed, and checks the result Intent. A successful
 * proceed must return that Intent aimed at PaymentActivity, carrying the card fields and the
 * original extras. Helpers type one character at a time, select spinner items and then drain the
 * main looper, and report which drawable each card-brand ImageView was created from. The tests
 * cover the number checksum, past expiry months, an optional CVV, prefilled token cards, the
 * tokenise checkbox and the back-press dialog.
 */
package com.obsaria.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.obsaria.android.sdk.R;
import com.obsaria.sdk.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CardEntryActivityTest {
    /**
     * One past the device's current year, so expiry dates built from it are in the future whenever
     * the tests run. The year spinner must list it.
     */
    private static final String NEXT_YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);

    /**
     * Empty TokenType and Token mean no saved card to prefill. There is no PaymentGateway, and
     * cardNumbersAreCheckedAndTheirMarkLit shows that this changes which numbers pass.
     */
    private static Bundle payment() {
        Bundle extras = new Bundle();
        extras.putString("TokenType", "");
        extras.putString("Token", "");
        extras.putString("PaymentID", "P1");
        extras.putString("Amount", "10.00");
        return extras;
    }

    private static CardEntryActivity launch(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardEntryActivity.class).putExtras(extras);
        // setup() runs create, start and resume, so views and listeners are live before the test
        // touches them.
        return Robolectric.buildActivity(CardEntryActivity.class, intent).setup().get();
    }

    private static void type(EditText field, String text) {
        // Appending one character per call fires any text watcher after each keystroke, as typing
        // would. The tests expect dashes every four digits.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private static int shownMark(CardEntryActivity activity, int id) {
        // The shadow records the resource id the drawable was created from, so it can be compared
        // with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void select(CardEntryActivity activity, String month, String year) {
        Spinner months = activity.findViewById(R.id.monthSpinner);
        Spinner years = activity.findViewById(R.id.yearSpinner);
        // Month positions equal month numbers, so "07" selects position 7, which the result
        // reports as month 07.
        months.setSelection(Integer.parseInt(month));
        // Finds the year by its text. A year that is not listed leaves the selection unchanged.
        for (int i = 0; i < years.getCount(); i++) {
            if (years.getItemAtPosition(i).equals(year)) {
                years.setSelection(i);
            }
        }
        // Runs the selection callbacks the spinners posted, so the activity has seen both values
        // before proceed is clicked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent proceed(CardEntryActivity activity) {
        activity.findViewById(R.id.proceedButton).performClick();
        // A refused proceed leaves the activity running, and the helper then returns null.
        return activity.isFinishing() ? shadowOf(activity).getResultIntent() : null;
    }

    @Test
    public void cardEntryReturnsTheExtrasForPaymentActivity() {
        CardEntryActivity activity = launch(payment());
        EditText number = activity.findViewById(R.id.cardNumberEditText);
        type(number, "4111111111111111");
        // Sixteen digits are shown as four groups of four, and the extras below carry them without
        // dashes.
        assertEquals("4111-1111-1111-1111", number.getText().toString());
        assertNull(number.getError());
        // With a number starting 4, the Visa view must show R.drawable.visa and the Mastercard
        // view R.drawable.mastercard_in. The 5-series case below expects the reverse.
        assertEquals(R.drawable.visa, shownMark(activity, R.id.visaImageView));
        assertEquals(R.drawable.mastercard_in, shownMark(activity, R.id.mastercardImageView));

        ((EditText) activity.findViewById(R.id.cardHolderNameEditText)).setText("JANE DOE");
        ((EditText) activity.findViewById(R.id.cardCVVEditText)).setText("123");
        select(activity, "07", NEXT_YEAR);
        Intent result = proceed(activity);

        // The result code must be 0.
        assertEquals(0, shadowOf(activity).getResultCode());
        assertEquals(PaymentActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("4111111111111111", result.getStringExtra("CardNo"));
        assertEquals("JANE DOE", result.getStringExtra("CardHolder"));
        // CardExp is the year followed by the two-digit month, for example NEXT_YEAR + "07".
        assertEquals(NEXT_YEAR + "07", result.getStringExtra("CardExp"));
        assertEquals("123", result.getStringExtra("CardCVV2"));
        assertEquals("ON", result.getStringExtra("CustOCP"));
        assertEquals("1", result.getStringExtra("PMEntry"));
        // PaymentID from the launch extras must pass through to PaymentActivity unchanged.
        assertEquals("P1", result.getStringExtra("PaymentID"));
    }

    @Test
    public void cardNumbersAreCheckedAndTheirMarkLit() {
        EditText number = launch(payment()).findViewById(R.id.cardNumberEditText);
        // This number differs from 4111111111111111 only in its last digit. That raises the Luhn
        // sum from 30 to 31, so the field must show an error.
        type(number, "4111111111111112");
        assertNotNull(number.getError());

        CardEntryActivity activity = launch(payment());
        number = activity.findViewById(R.id.cardNumberEditText);
        type(number, "5555444433332222");
        assertNull(number.getError());
        assertEquals(R.drawable.visa_in, shownMark(activity, R.id.visaImageView));
        assertEquals(R.drawable.mastercard, shownMark(activity, R.id.mastercardImageView));

        // The same number that passed above must be marked once PaymentGateway names a different
        // gateway.
        Bundle production = payment();
        production.putString("PaymentGateway", "https://securepay.gateway.example/ipg/payment.aspx");
        number = launch(production).findViewById(R.id.cardNumberEditText);
        type(number, "5555444433332222");
        assertNotNull(number.getError());
    }

    @Test
    public void proceedMarksMissingFieldsAndReturnsNothing() {
        CardEntryActivity activity = launch(payment());
        EditText number = activity.findViewById(R.id.cardNumberEditText);
        // Only eight digits, too short to be accepted.
        type(number, "41111111");

        // Proceed must refuse and mark every problem at once: the empty holder name, the short
        // number and the empty CVV.
        assertNull(proceed(activity));
        assertNotNull(((EditText) activity.findViewById(R.id.cardHolderNameEditText)).getError());
        assertNotNull(number.getError());
        assertNotNull(((EditText) activity.findViewById(R.id.cardCVVEditText)).getError());
    }

    @Test
    public void checksumFailuresAndPastMonthsAreRefused() throws Exception {
        CardEntryActivity activity = launch(payment());
        ((EditText) activity.findViewById(R.id.cardHolderNameEditText)).setText("JANE DOE");
        ((EditText) activity.findViewById(R.id.cardCVVEditText)).setText("123");
        // A checksum failure alone must block proceed, even with every other field valid.
        type(activity.findViewById(R.id.cardNumberEditText), "4111111111111112");
        select(activity, "07", NEXT_YEAR);
        assertNull(proceed(activity));

        activity = launch(payment());
        // Fixing the activity's currentMonth field to Calendar.MARCH makes the test independent of
        // today's date. The value is 2, because Calendar months count from 0.
        Field month = CardEntryActivity.class.getDeclaredField("currentMonth");
        month.setAccessible(true);
        month.setInt(activity, Calendar.MARCH);
        // The test takes the year spinner's position 1 to be the current year.
        String thisYear = (String) ((Spinner) activity.findViewById(R.id.yearSpinner)).getItemAtPosition(1);
        ((EditText) activity.findViewById(R.id.cardHolderNameEditText)).setText("JANE DOE");
        ((EditText) activity.findViewById(R.id.cardCVVEditText)).setText("123");
        type(activity.findViewById(R.id.cardNumberEditText), "4111111111111111");
        select(activity, "01", thisYear);
        // January of the current year is before the pinned March, so proceed must refuse.
        assertNull(proceed(activity));
        select(activity, "03", thisYear);
        // March itself counts as unexpired and returns thisYear + "03".
        assertEquals(thisYear + "03", proceed(activity).getStringExtra("CardExp"));
    }

    @Test
    public void optionalCvvIsHiddenAndNotAskedFor() {
        Bundle extras = payment();
        // With CVVOptional true, the CVV field must be GONE and need no input.
        extras.putBoolean("CVVOptional", true);
        CardEntryActivity activity = launch(extras);
        assertEquals(View.GONE, activity.findViewById(R.id.cardCVVEditText).getVisibility());

        ((EditText) activity.findViewById(R.id.cardHolderNameEditText)).setText("JANE DOE");
        type(activity.findViewById(R.id.cardNumberEditText), "5555555555554444");
        select(activity, "12", NEXT_YEAR);
        Intent result = proceed(activity);
        assertEquals("5555555555554444", result.getStringExtra("CardNo"));
        // The CVV extra must be absent entirely, not an empty string.
        assertFalse(result.hasExtra("CardCVV2"));
    }

    @Test
    public void tokenisedCardIsFilledInLockedAndReturnsItsToken() {
        Bundle extras = payment();
        // A saved card: the token, its type and the card details arrive as extras to be shown and
        // locked.
        extras.putString("TokenType", "OCP");
        extras.putString("Token", "TOKEN-1");
        extras.putString("CardHolder", "JANE DOE");
        extras.putString("CardNo", "4111111111111111");
        extras.putString("CardExp", NEXT_YEAR + "03");
        CardEntryActivity activity = launch(extras);
        EditText holder = activity.findViewById(R.id.cardHolderNameEditText);
        EditText number = activity.findViewById(R.id.cardNumberEditText);

        assertEquals("JANE DOE", holder.getText().toString());
        assertFalse(holder.isEnabled());
        assertEquals("4111-1111-1111-1111", number.getText().toString());
        assertFalse(number.isEnabled());
        // The prefilled CardExp of NEXT_YEAR + "03" must be split into the month and year
        // spinners.
        assertEquals("03", ((Spinner) activity.findViewById(R.id.monthSpinner)).getSelectedItem());
        assertEquals(NEXT_YEAR, ((Spinner) activity.findViewById(R.id.yearSpinner)).getSelectedItem());

        ((EditText) activity.findViewById(R.id.cardCVVEditText)).setText("999");
        Intent result = proceed(activity);
        assertEquals("TOKEN-1", result.getStringExtra("Token"));
        assertEquals("OCP", result.getStringExtra("TokenType"));
        // For a token card, CardNo must come back empty, with Token and TokenType taking its
        // place. CardExp is still returned.
        assertEquals("", result.getStringExtra("CardNo"));
        assertEquals(NEXT_YEAR + "03", result.getStringExtra("CardExp"));
    }

    @Test
    public void uncheckingTheBoxDisablesProceedWhenTokenizingIsRequired() {
        Bundle extras = payment();
        // With TokenizeRequired set, the proceed button must follow the checkbox: disabled when
        // unchecked and enabled again when checked.
        extras.putBoolean("TokenizeRequired", true);
        CardEntryActivity activity = launch(extras);
        Button proceed = activity.findViewById(R.id.proceedButton);

        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(false);
        assertFalse(proceed.isEnabled());
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
        assertTrue(proceed.isEnabled());
    }

    @Test
    public void backAsksBeforeTheBuyerCancels() {
        CardEntryActivity activity = launch(payment());
        // Back must not close the screen directly. It must show a dialog with the default title
        // and message from the string resources.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.eghl_cancel_dialog_title), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.eghl_cancel_dialog_message), shadowOf(dialog).getMessage().toString());
        // The negative button dismisses the dialog and leaves the screen open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        Bundle extras = payment();
        // ExitTitle and ExitMessage from the extras must replace the default dialog texts.
        extras.putString("ExitTitle", "Leave?");
        extras.putString("ExitMessage", "Your order stays unpaid.");
        activity = launch(extras);
        activity.onBackPressed();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Leave?", shadowOf(dialog).getTitle().toString());
        assertEquals("Your order stays unpaid.", shadowOf(dialog).getMessage().toString());
        // The positive button must finish the activity with result code -999, the same TxnStatus
        // extra and the message "Buyer cancelled".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(-999, shadowOf(activity).getResultCode());
        assertEquals(-999, shadowOf(activity).getResultIntent().getIntExtra(Utils.TXN_STATUS, 0));
        assertEquals("Buyer cancelled", shadowOf(activity).getResultIntent().getStringExtra(Utils.TXN_MESSAGE));
    }
}
