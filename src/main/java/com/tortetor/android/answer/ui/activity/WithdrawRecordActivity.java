/*
 * Shows the withdrawal history. initWidget attaches an empty adapter, then asks RewardFacade for
 * records. The result callback switches to the UI thread and either fills the adapter or shows the
 * empty image. A code of "0" means success. Any other code also shows the empty image and toasts
 * the returned message. The back button finishes the activity and ignores rapid repeat taps.
 */
package com.tortetor.android.answer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ads.core.RewardFacade;

import app.core.util.callback.WithdrawRecordListener;

import app.util.ClickUtil;
import app.util.ScreenUtils;
import app.util.SystemBarUtils;
import app.util.ToastUtils2;

import com.tortetor.android.answer.base.BaseActivity;
import com.tortetor.android.answer.manager.MyLinearLayoutManager;
import com.tortetor.android.answer.ui.adapter.WithdrawRecordAdapter;
import com.dagoti.ansldwer.R;
import com.belnetia.android.xsbusi.module.WithdrawRecord;
import com.belnetia.android.xsbusi.module.WithdrawRecordList;

import java.util.List;

public class WithdrawRecordActivity extends BaseActivity {

    @BindView(R.id.system_bar)
    public RelativeLayout mSystemBar;
    @BindView(R.id.back_btn)
    public ImageView mBackBtn;
    @BindView(R.id.withdraw_record_rv)
    public RecyclerView mRecordRv;
    @BindView(R.id.withdraw_record_empty)
    public ImageView mRecordEmpty;

    private WithdrawRecordAdapter mRecordAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_record_fcv2;
    }

    @Override
    public void initClick() {
        super.initClick();
        // The back button is wired here instead of through the binding, so the binding has no
        // listener to detach.
        mBackBtn.setOnClickListener(this::onBackClick);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtils.setTransparentStatusBar(this);
        mSystemBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }

    @Override
    public void initWidget() {
        super.initWidget();

        mRecordAdapter = new WithdrawRecordAdapter();
        mRecordRv.setLayoutManager(new MyLinearLayoutManager(this));
        mRecordRv.setAdapter(mRecordAdapter);

        // The argument 0 is passed as it stands. The listener posts its work with runOnUiThread
        // because the adapter and views may only be changed on the UI thread.
        RewardFacade.loadWithdrawRecords(0, new WithdrawRecordListener() {
            @Override
            public void onWithdrawRecords(WithdrawRecordList list) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success with null data or an empty list is treated the same as having no
                        // records.
                        if (list.code.equals("0")) {
                            List<WithdrawRecord> records = list.data;
                            if (records == null || records.size() == 0) {
                                // mRecordEmpty is null once the binding has been released, so a
                                // late response skips the visibility change.
                                if (mRecordEmpty != null) {
                                    mRecordEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (mRecordEmpty != null) {
                                    mRecordEmpty.setVisibility(View.GONE);
                                }
                                mRecordAdapter.addItems(records);
                            }
                        } else {
                            // Any code other than "0" leaves the list unchanged and shows the
                            // empty image together with the server message.
                            if (mRecordEmpty != null) {
                                mRecordEmpty.setVisibility(View.VISIBLE);
                            }
                            ToastUtils2.showShortToast(list.msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller that is not an activity start this screen.
     */
    public static void intentTo(Context context) {
        Intent intent = new Intent(context, WithdrawRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Rapid repeat taps are ignored, so only the first tap in a burst finishes the activity.
     */
    private void onBackClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        finish();
    }

}
