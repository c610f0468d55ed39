/*
 * Connects a list view to a managed peer that declares no Java overrides. Loading the class
 * registers it with the Mono runtime under its managed type name. Each constructor calls the base
 * list view constructor and then activates the managed object with the same arguments. The
 * reference list keeps runtime-pinned Java objects reachable until they are cleared.
 */
package zenlenex;

public class shoppingCartListViewRenderer
	extends crc643f46942d9dd1fff9.ListViewRenderer
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// The managed name string must name an existing type in the stated assembly for
		// registration to bind this class.
		mono.android.Runtime.register ("TabbedApp.Droid.shoppingCartListViewRenderer, TabbedApp.Droid", shoppingCartListViewRenderer.class, __md_methods);
	}


	public shoppingCartListViewRenderer (android.content.Context context, android.util.AttributeSet attributeSet, int defStyle)
	{
		super (context, attributeSet, defStyle);
		// Activation passes this instance, so the managed object wraps the view just built rather
		// than creating a new one.
		if (shoppingCartListViewRenderer.class == shoppingCartListViewRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.shoppingCartListViewRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attributeSet, defStyle });
	}


	public shoppingCartListViewRenderer (android.content.Context context, android.util.AttributeSet attributeSet)
	{
		super (context, attributeSet);
		if (shoppingCartListViewRenderer.class == shoppingCartListViewRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.shoppingCartListViewRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attributeSet });
	}


	public shoppingCartListViewRenderer (android.content.Context context)
	{
		super (context);
		if (shoppingCartListViewRenderer.class == shoppingCartListViewRenderer.class)
			mono.android.TypeManager.Activate ("TabbedApp.Droid.shoppingCartListViewRenderer, TabbedApp.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// After clearing, pinned objects are no longer held by this instance and can be collected
		// if nothing else refers to them.
		if (refList != null)
			refList.clear ();
	}
}
