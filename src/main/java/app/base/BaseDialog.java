/*
 * Runs a fixed sequence of overridable hooks across a dialog's life: creation (most hooks get the
 * saved state), start, each show, and detach from the window. Subclasses must give only a layout
 * id. Every hook is empty by default, so a subclass overrides just the ones it needs and can rely
 * on their order.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * Base of every dialog. onCreate sets getLayoutId() as the content, binds the views and runs the
 * create hooks once; onStart and every show run their hooks again. Views stay bound after
 * dismiss, so a dialog can be shown again.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Must name a layout resource. It is read once per dialog instance, in onCreate.
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, or there are no views for the
        // bound fields to find.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Window, handlers and data first, then views, then listeners.
        onDialogCreate(savedInstanceState);
        init(savedInstanceState);
        onInit(savedInstanceState);
        initConfig(savedInstanceState);
        initData(savedInstanceState);
        initView(savedInstanceState);
        onViewCreated(savedInstanceState);
        initViews();
        initView();
        initAnimator();
        initAnimation();
        initListener();
        initListeners();
        setupListeners();
        bindListeners();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        onDialogStart();
        onPrepare();
    }

    @Override
    public void show() {
        // On the first show the platform runs onCreate and then onStart from inside super.show().
        // That means the create hooks, then the start hooks, have all run before refreshView and
        // the show hooks below.
        super.show();
        refreshView();
        onShow();
        onDialogShow();
        afterShow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Called after the window goes away, for example after dismiss. The bound views are not
        // released here.
        super.onDetachedFromWindow();
        onDetached();
    }

    public void onDialogCreate(Bundle savedInstanceState) {
    }

    public void init(Bundle savedInstanceState) {
    }

    public void onInit(Bundle savedInstanceState) {
    }

    public void initConfig(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void onViewCreated(Bundle savedInstanceState) {
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void initAnimator() {
    }

    public void initAnimation() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void setupListeners() {
    }

    public void bindListeners() {
    }

    public void initData() {
    }

    public void onDialogStart() {
    }

    public void onPrepare() {
    }

    public void refreshView() {
    }

    public void onShow() {
    }

    public void onDialogShow() {
    }

    public void afterShow() {
    }

    public void onDetached() {
    }
}
