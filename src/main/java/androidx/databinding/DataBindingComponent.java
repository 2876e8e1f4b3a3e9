package androidx.databinding;

/**
 * The app's data binding component. The build tools generate it for each app; this app has no instance
 * binding adapters (its only adapter, bindImageFromUrl, is static), so it has no members.
 */
public interface DataBindingComponent {
}
