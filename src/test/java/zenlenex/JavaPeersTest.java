/*
 * Checks that the peer classes route Android callbacks to mono.android.Runtime and keep references
 * through IGCUserPeer. Each test takes an activity, drawable, renderer or web client through a
 * real framework call. It then looks in the "monodroid" log for the expected "<handler> of
 * <managed type>" line that Runtime.dispatch writes before running the base-class method. The
 * expected lines come from the handler field of each registered "name:signature:handler" entry.
 * The constructor tests instead check the activation lines, which list the constructor's parameter
 * types and the arguments it received. Return values pass back through dispatch, so the asserted
 * results are those of the base methods.
 */
package zenlenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;


import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import bramedex.MediaPickerActivity;
import elrovex.BadgeDrawable;
import elrovex.CustomButtonRenderer;
import elrovex.CustomWebViewRenderer;
import elrovex.CustomWebViewRenderer_MyWebChromeClient;
import elrovex.CustomWebViewRenderer_MyWebViewClient;
import elrovex.InfiniteListViewRenderer;
import elrovex.WebPageRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JavaPeersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the messages logged under the "monodroid" tag, in logging order; several tests
     * depend on that order.
     */
    private static List<String> monoLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("monodroid")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void splashActivityComesUpWithOnCreateForwarded() {
        // setup takes the activity through the full lifecycle, so onCreate reaches the runtime.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        // Activation with an empty parameter list and no arguments, as from the no-argument
        // constructor.
        assertTrue(monoLog().contains("activated TabbedApp.Droid.SplashActivity, TabbedApp.Droid () with []"));
        assertTrue(monoLog().contains("GetOnCreate_Landroid_os_Bundle_Handler of TabbedApp.Droid.SplashActivity, TabbedApp.Droid"));
    }

    @Test
    public void mediaPickerActivityForwardsAnActivityResult() {
        MediaPickerActivity activity = Robolectric.buildActivity(MediaPickerActivity.class).setup().get();
        // Called directly, since setup never delivers an activity result; request code 7 is
        // arbitrary.
        activity.onActivityResult(7, Activity.RESULT_OK, new Intent());

        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertTrue(monoLog().contains("GetOnActivityResult_IILandroid_content_Intent_Handler of MediaService.Android.MediaPickerActivity, MediaService.Android"));
    }

    @Test
    public void badgeDrawableForwardsWhatAViewAsksOfIt() {
        // Each ImageView call below reaches a different drawable method: setImageAlpha reaches
        // setAlpha, setColorFilter reaches setColorFilter, draw reaches draw, and isOpaque reaches
        // getOpacity.
        ImageView view = new ImageView(context);
        view.setImageDrawable(new BadgeDrawable());
        view.setColorFilter(Color.RED);
        view.setImageAlpha(128);
        view.layout(0, 0, 40, 40);
        view.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));

        // getOpacity is abstract in Drawable, so dispatch returns the zero int instead of calling
        // a base, and 0 is not the opaque pixel format.
        assertFalse(view.isOpaque());
        String type = " of Exx.Services.Droid.CustomControls.BadgeDrawable, Exx.Services.Droid";
        for (String handler : new String[] {"GetDraw_Landroid_graphics_Canvas_Handler",
                "GetSetColorFilter_Landroid_graphics_ColorFilter_Handler", "GetGetOpacityHandler", "GetSetAlpha_IHandler"}) {
            // The handler name is the failure message, so a failing assertion names the missing
            // callback.
            assertTrue(handler, monoLog().contains(handler + type));
        }
    }

    @Test
    public void eachRendererIsActivatedByEachConstructor() throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        // The managed parameter type names are joined by colons, which gives the signatures of the
        // one-, two- and three-argument constructors.
        String one = "Android.Content.Context, Mono.Android";
        String two = one + ":Android.Util.IAttributeSet, Mono.Android";
        String three = two + ":System.Int32, mscorlib";
        for (Class<?> renderer : Arrays.asList(CustomButtonRenderer.class, CustomWebViewRenderer.class,
                InfiniteListViewRenderer.class, WebPageRenderer.class, RoundedButtonRenderer.class,
                RoundedRectangleImageRenderer.class, TransparentWebViewRenderer.class, UnhighlightedListView.class,
                myListViewRenderer.class, myListView02Renderer.class, myListView03Renderer.class,
                myTableViewRenderer.class, shoppingCartListViewRenderer.class)) {
            // The three constructors run in this order, so the last three log lines are expected
            // to be their activations, newest last.
            renderer.getConstructor(Context.class).newInstance(context);
            renderer.getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
            renderer.getConstructor(Context.class, AttributeSet.class, int.class).newInstance(context, attrs, 5);
            List<String> log = monoLog();
            String last = log.get(log.size() - 1);
            // The argument list prints through List.toString, for example "[<context>, <attrs>,
            // 5]", which must match what the runtime logged.
            assertTrue(last, last.endsWith(" (" + three + ") with " + Arrays.asList(context, attrs, 5)));
            // The managed type name must contain the class's simple name followed by a comma.
            assertTrue(last, last.contains(renderer.getSimpleName() + ", "));
            // Only holds if each constructor logs exactly one line and nothing is logged after the
            // three activations.
            assertTrue(log.get(log.size() - 2).endsWith(" (" + two + ") with " + Arrays.asList(context, attrs)));
            assertTrue(log.get(log.size() - 3).endsWith(" (" + one + ") with " + Arrays.asList(context)));
        }
    }

    @Test
    public void rendererCallbacksAreForwarded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebPageRenderer page = new WebPageRenderer(context);
        // Attaching the renderer and laying it out leads to onLayout; replacing the content view
        // on the next lines detaches it, which leads to onDetachedFromWindow.
        activity.setContentView(page);
        page.layout(0, 0, 100, 100);
        activity.setContentView(new View(context));

        RoundedButtonRenderer button = new RoundedButtonRenderer(context);
        View child = new View(context);
        button.addView(child);
        // A child refreshing its drawable state tells its parent, so the button's
        // childDrawableStateChanged is called.
        child.refreshDrawableState();

        RoundedRectangleImageRenderer image = new RoundedRectangleImageRenderer(context);
        View picture = new View(context);
        image.addView(picture);
        image.layout(0, 0, 10, 10);
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // The base drawChild returns whether more drawing is needed: false with no animation
        // running.
        assertFalse(image.drawChild(canvas, picture, 0));
        picture.startAnimation(new AlphaAnimation(0, 1));
        // true once an animation has started, which shows that dispatch hands the base method's
        // return value back to the caller.
        assertTrue(image.drawChild(canvas, picture, 0));

        List<String> log = monoLog();
        assertTrue(log.contains("GetOnLayout_ZIIIIHandler of Exx.Services.Droid.CustomControls.WebPageRenderer, Exx.Services.Droid"));
        assertTrue(log.contains("GetOnDetachedFromWindowHandler of Exx.Services.Droid.CustomControls.WebPageRenderer, Exx.Services.Droid"));
        assertTrue(log.contains("GetChildDrawableStateChanged_Landroid_view_View_Handler of TabbedApp.Droid.RoundedButtonRenderer, TabbedApp.Droid"));
        assertTrue(log.contains("GetDrawChild_Landroid_graphics_Canvas_Landroid_view_View_JHandler of TabbedApp.Droid.RoundedRectangleImageRenderer, TabbedApp.Droid"));
    }

    @Test
    public void webClientsForwardTheirCallbacks() {
        WebView webView = new WebView(context);
        webView.setWebViewClient(new CustomWebViewRenderer_MyWebViewClient());
        webView.setWebChromeClient(new CustomWebViewRenderer_MyWebChromeClient());
        // Robolectric loads nothing, so the registered client's callbacks are called directly
        // through the shadow.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://example.org/", null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.org/");
        // The base WebViewClient returns false, which lets the WebView load the URL itself.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/a"));
        // Minimal anonymous request and error objects, just enough to call the newer
        // onReceivedError overload.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, new WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse("https://example.org/"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        }, new WebResourceError() {
            public int getErrorCode() { return android.webkit.WebViewClient.ERROR_TIMEOUT; }
            public CharSequence getDescription() { return "timed out"; }
        });
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 50);

        List<String> log = monoLog();
        // The handler names spell out the JNI parameter types; the managed name joins the nested
        // client type to its renderer with "+".
        String client = " of Exx.Services.Droid.CustomControls.CustomWebViewRenderer+MyWebViewClient, Exx.Services.Droid";
        assertTrue(log.contains("GetShouldOverrideUrlLoading_Landroid_webkit_WebView_Ljava_lang_String_Handler" + client));
        assertTrue(log.contains("GetOnPageStarted_Landroid_webkit_WebView_Ljava_lang_String_Landroid_graphics_Bitmap_Handler" + client));
        assertTrue(log.contains("GetOnPageFinished_Landroid_webkit_WebView_Ljava_lang_String_Handler" + client));
        assertTrue(log.contains("GetOnReceivedError_Landroid_webkit_WebView_Landroid_webkit_WebResourceRequest_Landroid_webkit_WebResourceError_Handler" + client));
        assertTrue(log.contains("GetOnProgressChanged_Landroid_webkit_WebView_IHandler"
                + " of Exx.Services.Droid.CustomControls.CustomWebViewRenderer+MyWebChromeClient, Exx.Services.Droid"));
    }

    @Test
    public void everyPeerKeepsItsReferencesUntilCleared() throws Exception {
        // The same object is added twice, to check that duplicates are kept.
        Object kept = new Object();
        for (mono.android.IGCUserPeer peer : Arrays.asList(new SplashActivity(), new MediaPickerActivity(),
                new BadgeDrawable(), new CustomWebViewRenderer_MyWebViewClient(), new CustomWebViewRenderer_MyWebChromeClient(),
                new CustomButtonRenderer(context), new CustomWebViewRenderer(context), new InfiniteListViewRenderer(context),
                new WebPageRenderer(context), new RoundedButtonRenderer(context), new RoundedRectangleImageRenderer(context),
                new TransparentWebViewRenderer(context), new UnhighlightedListView(context), new myListViewRenderer(context),
                new myListView02Renderer(context), new myListView03Renderer(context), new myTableViewRenderer(context),
                new shoppingCartListViewRenderer(context))) {
            // getDeclaredField looks only at the concrete class, so each peer must declare its own
            // refList field rather than inherit one.
            Field refList = peer.getClass().getDeclaredField("refList");
            refList.setAccessible(true);
            peer.monodroidAddReference(kept);
            peer.monodroidAddReference(kept);
            // Both additions are kept, in order.
            assertEquals(Arrays.asList(kept, kept), refList.get(peer));
            peer.monodroidClearReferences();
            // After clearing, refList must equal an empty list; a null field would fail this
            // assertion.
            assertEquals(new ArrayList<>(), refList.get(peer));
        }
    }
}
