// Stand-in for Xamarin.Forms' Android class crc64f592c11147807786.WebViewClient, which no registry
// serves: a plain android.webkit.WebViewClient.
package crc64f592c11147807786;

public class WebViewClient extends android.webkit.WebViewClient {
}
