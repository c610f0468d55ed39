// Stand-in for the Xamarin.Android runtime's mono.android.IGCUserPeer, which no registry serves:
// the interface through which the managed side keeps a Java peer's objects alive.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
