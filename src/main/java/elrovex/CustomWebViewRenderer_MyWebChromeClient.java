/*
 * Relays WebChromeClient progress updates to a native handler registered for the nested
 * MyWebChromeClient managed type; it overrides nothing else.
 */
package elrovex;

public class CustomWebViewRenderer_MyWebChromeClient
        extends android.webkit.WebChromeClient
        implements
        mono.android.IGCUserPeer {
    public static final String __md_methods;

    static {
        __md_methods = "n_onProgressChanged:(Landroid/webkit/WebView;I)V:GetOnProgressChanged_Landroid_webkit_WebView_IHandler\n" +
                "";
        // The "+" in the managed name marks a nested type, which appears as an underscore in the
        // Java class name.
        mono.android.Runtime.register("Exx.Services.Droid.CustomControls.CustomWebViewRenderer+MyWebChromeClient, Exx.Services.Droid",
                CustomWebViewRenderer_MyWebChromeClient.class, __md_methods);
    }


    public CustomWebViewRenderer_MyWebChromeClient() {
        super();
        if (CustomWebViewRenderer_MyWebChromeClient.class ==
                CustomWebViewRenderer_MyWebChromeClient.class) {
            mono.android.TypeManager.Activate("Exx.Services.Droid.CustomControls.CustomWebViewRenderer+MyWebChromeClient, Exx.Services.Droid", "", this, new java.lang.Object[] { });
        }
    }


    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        // The view and the progress value, which WebView reports from 0 to 100, pass on unchanged.
        n_onProgressChanged(view, newProgress);
    }

    private native void n_onProgressChanged(android.webkit.WebView view, int newProgress);

    /**
     * Holds objects registered by the peer runtime so they stay reachable; created on first use.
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
