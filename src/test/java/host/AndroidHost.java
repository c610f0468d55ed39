/*
 * Drives the screens in the order a caller would: the manifest's launcher, then the card form,
 * then the payment page opened with the form's result intent, then a stats event. The payment page
 * only works because it is built from the intent the card activity left as its result, so the
 * steps cannot be reordered. After each screen, print reports its lifecycle stage and result,
 * along with the runtime lines logged since the previous report.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;

import com.obsaria.android.sdk.R;
import com.obsaria.sdk.payment.CardEntryActivity;
import com.obsaria.sdk.payment.PaymentActivity;
import com.tencent.wxop.stat.event.SessionEnvEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.TreeSet;

/**
 * The program's start, not a test: Robolectric plays Android, the host. As Android would, it
 * launches the manifest's launcher; as the SDKs' callers would, it takes a card on CardEntryActivity,
 * hands the result to PaymentActivity, and makes one stats event. It prints what each brings up.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidHost {

    /**
     * Prints the class and lifecycle stage and, for a finishing activity, its result code; it then
     * prints the "monodroid" log lines and the result extras.
     */
    private static void print(String title, Activity activity) {
        System.out.println("== " + title + ": " + activity.getClass().getName() + " "
                + ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity)
                + (activity.isFinishing() ? ", finishing with result " + shadowOf(activity).getResultCode() : ""));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("monodroid")) {
            System.out.println("   runtime: " + item.msg);
        }
        Intent result = shadowOf(activity).getResultIntent();
        if (result != null && result.getExtras() != null) {
            // The keys are copied into a TreeSet so the extras print in sorted order, which keeps
            // the output stable from run to run.
            for (String key : new TreeSet<>(result.getExtras().keySet())) {
                System.out.println("   " + key + " = " + result.getExtras().get(key));
            }
        }
        // Cleared so the next report shows only the runtime lines logged after this one.
        ShadowLog.clear();
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the activity that the manifest marks as launcher, as the home screen would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass fails with ClassCastException if the named launcher class is not an Activity.
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, the steps a real launch runs.
        print("launcher", Robolectric.buildActivity(launcherClass, launcher).setup().get());

        // The extras that CardEntryActivity reads; the token type and the token are left empty.
        Bundle payment = new Bundle();
        payment.putString("TokenType", "");
        payment.putString("Token", "");
        payment.putString("PaymentID", "ORDER1001");
        payment.putString("Amount", "25.00");
        payment.putString("CurrencyCode", "MYR");
        payment.putString("MerchantReturnURL", "https://merchant.example/return");
        CardEntryActivity card = Robolectric.buildActivity(CardEntryActivity.class,
                new Intent(app, CardEntryActivity.class).putExtras(payment)).setup().get();
        ((EditText) card.findViewById(R.id.cardHolderNameEditText)).setText("JANE DOE");
        ((EditText) card.findViewById(R.id.cardNumberEditText)).setText("4111111111111111");
        ((EditText) card.findViewById(R.id.cardCVVEditText)).setText("123");
        ((Spinner) card.findViewById(R.id.monthSpinner)).setSelection(12);
        ((Spinner) card.findViewById(R.id.yearSpinner)).setSelection(2);
        // Runs work posted to the main thread by the field changes above, so the card number read
        // next is the displayed text.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("card number shown as " + ((EditText) card.findViewById(R.id.cardNumberEditText)).getText());
        // The click is expected to finish the activity with a result intent, which the next report
        // prints.
        card.findViewById(R.id.proceedButton).performClick();
        print("card entry", card);

        // The card screen's result intent becomes the launch intent of the payment page.
        PaymentActivity page = Robolectric.buildActivity(PaymentActivity.class, shadowOf(card).getResultIntent()).setup().get();
        // Assumes the WebView is the first child of the content frame; the cast fails otherwise.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("payment page loads " + shadowOf(webView).getLastLoadedUrl());
        // The gateway sends the buyer back to the merchant's return URL.
        shadowOf(webView).getWebViewClient().onPageStarted(webView,
                "https://merchant.example/return?TxnStatus=0&TxnMessage=Transaction+Successful&PaymentID=ORDER1001", null);
        // This report shows how the payment page reacted to the return URL: whether it is
        // finishing, its result code and its extras.
        print("payment", page);

        // Builds one session-environment event with no reported info and prints its JSON.
        System.out.println("== stats event: " + new SessionEnvEvent(app, 1, null).toJsonString());
    }
}
