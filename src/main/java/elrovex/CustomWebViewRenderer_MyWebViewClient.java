/*
 * Routes four WebViewClient events to native handlers of a managed nested client type: URL
 * override checks, page start, page finish and resource errors. The handlers are registered once
 * when the class loads, and the constructor links each new instance to its peer.
 */
package elrovex;

public class CustomWebViewRenderer_MyWebViewClient
        extends crc64f592c11147807786.WebViewClient
        implements
        mono.android.IGCUserPeer {
    public static final String __md_methods;

    static {
        // One entry per forwarded callback; the Z in the first signature marks the boolean return
        // of the URL check.
        __md_methods = "n_shouldOverrideUrlLoading:(Landroid/webkit/WebView;Ljava/lang/String;)Z:GetShouldOverrideUrlLoading_Landroid_webkit_WebView_Ljava_lang_String_Handler\n" +
                "n_onPageStarted:(Landroid/webkit/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V:GetOnPageStarted_Landroid_webkit_WebView_Ljava_lang_String_Landroid_graphics_Bitmap_Handler\n" +
                "n_onPageFinished:(Landroid/webkit/WebView;Ljava/lang/String;)V:GetOnPageFinished_Landroid_webkit_WebView_Ljava_lang_String_Handler\n" +
                "n_onReceivedError:(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;Landroid/webkit/WebResourceError;)V:GetOnReceivedError_Landroid_webkit_WebView_Landroid_webkit_WebResourceRequest_Landroid_webkit_WebResourceError_Handler\n" +
                "";
        mono.android.Runtime.register("Exx.Services.Droid.CustomControls.CustomWebViewRenderer+MyWebViewClient, Exx.Services.Droid",
                CustomWebViewRenderer_MyWebViewClient.class, __md_methods);
    }


    public CustomWebViewRenderer_MyWebViewClient() {
        super();
        if (CustomWebViewRenderer_MyWebViewClient.class ==
                CustomWebViewRenderer_MyWebViewClient.class) {
            mono.android.TypeManager.Activate("Exx.Services.Droid.CustomControls.CustomWebViewRenderer+MyWebViewClient, Exx.Services.Droid", "", this, new java.lang.Object[] { });
        }
    }


    /**
     * The native boolean goes straight back to WebView: true tells it the host handles the URL and
     * it should not load it, and false lets loading continue.
     */
    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, java.lang.String url) {
        return n_shouldOverrideUrlLoading(view, url);
    }

    private native boolean n_shouldOverrideUrlLoading(android.webkit.WebView view, java.lang.String url);


    /**
     * The favicon may be null when the page has none yet; it is passed on as given.
     */
    @Override
    public void onPageStarted(android.webkit.WebView view, java.lang.String url, android.graphics.Bitmap favicon) {
        n_onPageStarted(view, url, favicon);
    }

    private native void n_onPageStarted(android.webkit.WebView view, java.lang.String url, android.graphics.Bitmap favicon);


    @Override
    public void onPageFinished(android.webkit.WebView view, java.lang.String url) {
        n_onPageFinished(view, url);
    }

    private native void n_onPageFinished(android.webkit.WebView view, java.lang.String url);


    /**
     * This is the overload taking a WebResourceRequest and a WebResourceError; the older variant
     * that takes an error code is not forwarded here.
     */
    @Override
    public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error) {
        n_onReceivedError(view, request, error);
    }

    private native void n_onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error);

    /**
     * Keeps objects passed to monodroidAddReference reachable; monodroidClearReferences empties it
     * but does not reset it to null.
     */
    private java.util.ArrayList refList;
    @Override
    public void monodroidAddReference(java.lang.Object obj) {
        if (refList == null)
            refList = new java.util.ArrayList();
        refList.add(obj);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null)
            refList.clear();
    }
}
