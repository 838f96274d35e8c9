package app.base;

/**
 * The view and presenter sides of every contract.
 */
public interface BaseView {

    interface Ui {
        void showError();

        void complete();
    }

    interface Presenter<V> {
        void attach(V view);

        void detach();
    }
}
