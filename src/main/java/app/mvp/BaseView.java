package app.mvp;

/**
 * A view driven by a presenter of type T, which registers itself through setPresenter.
 */
public interface BaseView<T> {
    /**
     * The presenter passes itself here so the view can call back into it.
     */
    void setPresenter(T presenter);
}
