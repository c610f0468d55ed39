/*
 * Presents an Android activity whose onCreate and onActivityResult callbacks go straight to native
 * methods that the mono.android runtime binds when the class loads. All behaviour therefore lives
 * in the registered managed type.
 */
package bramedex;

public class MediaPickerActivity
        extends android.app.Activity
        implements
        mono.android.IGCUserPeer {
    public static final String __md_methods;

    static {
        // Each newline-terminated entry gives the native name, the JNI signature and the handler
        // name. The signatures must match the private native declarations below.
        __md_methods =
                "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
                        "n_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n" +
                        "";
        mono.android.Runtime.register("MediaService.Android.MediaPickerActivity, MediaService.Android",
                MediaPickerActivity.class, __md_methods);
    }


    public MediaPickerActivity() {
        super();
        if (MediaPickerActivity.class ==
                MediaPickerActivity.class) {
            // Pairs this instance with its managed peer; the empty type-signature string matches
            // the empty argument array.
            mono.android.TypeManager.Activate("MediaService.Android.MediaPickerActivity, MediaService.Android", "", this, new java.lang.Object[] { });
        }
    }


    @Override
    public void onCreate(android.os.Bundle bundle) {
        n_onCreate(bundle);
    }

    private native void n_onCreate(android.os.Bundle bundle);


    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        n_onActivityResult(requestCode, resultCode, data);
    }

    private native void n_onActivityResult(int requestCode, int resultCode, android.content.Intent data);

    /**
     * Created on the first add and emptied, not discarded, on clear; objects held here stay
     * reachable from this instance.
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
