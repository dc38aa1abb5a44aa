/*
 * Callbacks for the header's close, next and finish button clicks.
 */
package d.b.a.a.header;

public interface NavigationListener {
    void onCloseClicked();
    void onNextClicked();
    void onFinishClicked();
}
