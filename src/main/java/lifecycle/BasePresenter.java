/*
 * An interface with resume and dismiss hooks plus a result hook taking an object and a string tag.
 */
package lifecycle;

public interface BasePresenter {
    void onResume();

    void onDismiss();

    void onResult(Object o, String dateTag);
}
