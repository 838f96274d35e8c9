package app.base;

/**
 * Holds the attached view in {@code view}; it is null once detached.
 */
public class BasePresenter<V> implements BaseView.Presenter<V> {

    protected V view;

    @Override
    public void attach(V view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }
}
