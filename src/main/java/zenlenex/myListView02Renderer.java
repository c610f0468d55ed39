/*
 * Connects a list view to a managed peer with an empty native-method table, so this class declares
 * no overrides. Constructors pass their arguments to the base class and then to
 * TypeManager.Activate, which builds the managed object for this Java instance.
 * monodroidAddReference and monodroidClearReferences let the runtime pin and unpin Java objects.
 */
package zenlenex;

public class myListView02Renderer
	extends crc643f46942d9dd1fff9.ListViewRenderer
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("TabbedApp.Droid.myListView02Renderer, TabbedApp.Droid", myListView02Renderer.class, __md_methods);
	}


	public myListView02Renderer (android.content.Context context, android.util.AttributeSet attributeSet, int defStyle)
	{
		super (context, attributeSet, defStyle);
		if (myListView02Renderer.class == myListView02Renderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.myListView02Renderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attributeSet, defStyle });
	}


	public myListView02Renderer (android.content.Context context, android.util.AttributeSet attributeSet)
	{
		super (context, attributeSet);
		if (myListView02Renderer.class == myListView02Renderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.myListView02Renderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attributeSet });
	}


	public myListView02Renderer (android.content.Context context)
	{
		super (context);
		// Used when the view is built without XML attributes; the empty-attribute case reaches the
		// managed side with only the Context.
		if (myListView02Renderer.class == myListView02Renderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.myListView02Renderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// ArrayList keeps duplicates, so an object added twice is held twice until the next clear.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
