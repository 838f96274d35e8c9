package app.base;

/**
 * Holds the attached view in {@code a}; it is null once detached.
 */
public class BasePresenter<V> implements BaseView.Presenter<V> {

    protected V a;

    @Override
    public void attach(V view) {
        a = view;
    }

    @Override
    public void detach() {
        a = null;
    }
}
