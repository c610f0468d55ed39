/*
 * Connects a list view to a managed peer with no Java-side overrides. Class loading registers the
 * type with the Mono runtime, each constructor creates the base view and then its managed
 * counterpart, and refList stores objects the runtime pins to this instance.
 */
package zenlenex;

public class myListView03Renderer
	extends crc643f46942d9dd1fff9.ListViewRenderer
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("TabbedApp.Droid.myListView03Renderer, TabbedApp.Droid", myListView03Renderer.class, __md_methods);
	}


	public myListView03Renderer (android.content.Context context, android.util.AttributeSet attributeSet, int defStyle)
	{
		// Java requires super to run first, so the Android view already exists when the managed
		// peer is bound to it below.
		super (context, attributeSet, defStyle);
		if (myListView03Renderer.class == myListView03Renderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.myListView03Renderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attributeSet, defStyle });
	}


	public myListView03Renderer (android.content.Context context, android.util.AttributeSet attributeSet)
	{
		super (context, attributeSet);
		if (myListView03Renderer.class == myListView03Renderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.myListView03Renderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attributeSet });
	}


	public myListView03Renderer (android.content.Context context)
	{
		super (context);
		if (myListView03Renderer.class == myListView03Renderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.myListView03Renderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Objects accumulate here until monodroidClearReferences runs; nothing else removes them.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
