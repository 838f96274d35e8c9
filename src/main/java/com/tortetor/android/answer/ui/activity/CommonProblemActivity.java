/*
 * Shows a frequently-asked-questions screen with a three-column grid of category entries above a
 * scrolling list of category titles and question/answer rows. initWidget sets up both lists, shows
 * the loading state and registers with RewardFacade. When the QA data arrives, onQuestionsLoaded
 * hops to the UI thread, and bindQuestions flattens the data into list rows and nav entries, then
 * switches the state layout to content or empty. Tapping a nav entry scrolls the list to the row
 * index stored in that entry. The contact button first makes sure the storage permission is
 * granted, and the permission result goes back through the same check.
 */
package com.tortetor.android.answer.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import ads.core.RewardFacade;

import app.util.ClickUtil;
import app.util.SystemBarUtils;

import com.tortetor.android.answer.base.BaseActivity;
import com.tortetor.android.answer.base.BaseRecyclerAdapter;
import com.tortetor.android.answer.model.bean.CommonProblemBean;
import com.tortetor.android.answer.ui.adapter.CommonProblemAdapter;
import com.tortetor.android.answer.ui.adapter.CommonProblemNavAdapter;
import com.tortetor.android.answer.widget.MyStateLayout;
import com.dagoti.ansldwer.R;
import com.belnetia.android.xsbusi.module.QAData;

import java.util.ArrayList;
import java.util.List;

/**
 * Problem-center screen: category navigation grid on top and the list of
 * questions with their answers below.
 */
@SuppressLint("NonConstantResourceId")
public class CommonProblemActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on results
     * that carry this value.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

    @BindView(R.id.system_bar)
    public RelativeLayout mSystemBar;

    @BindView(R.id.back_btn)
    public ImageView mBackBtn;

    @BindView(R.id.problem_state_layout)
    public MyStateLayout mStateLayout;

    @BindView(R.id.problem_nav_rv)
    public RecyclerView mNavRv;

    @BindView(R.id.problem_list_rv)
    public RecyclerView mListRv;

    @BindView(R.id.problem_contact_us)
    public LinearLayout mContactUsBtn;

    /**
     * Both adapters are created in initWidget and must exist before initClick registers the nav
     * listener and before any question data is bound.
     */
    private CommonProblemNavAdapter mNavAdapter;
    private CommonProblemAdapter    mListAdapter;

    // ------------------------------------------------------------------
    // Entry / lifecycle
    // ------------------------------------------------------------------

    public static void intentTo(Context context) {
        Intent intent = new Intent(context, CommonProblemActivity.class);
        // NEW_TASK lets callers start this screen from a non-Activity context, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_problem_fcv2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtils.setTransparentStatusBar(this);
        // The status bar is made transparent so content draws beneath it; this bar view is sized
        // to the status bar height and acts as a spacer that keeps the title row below it.
        mSystemBar.getLayoutParams().height = getStatusBarHeight();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mNavAdapter = new CommonProblemNavAdapter();
        // Three columns; vertical scrolling is switched off so the nav grid does not scroll on its
        // own within the page.
        mNavRv.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mNavRv.setAdapter(mNavAdapter);

        mListAdapter = new CommonProblemAdapter();
        mListRv.setLayoutManager(new LinearLayoutManager(this));
        mListRv.setAdapter(mListAdapter);

        // The loading state stays until bindQuestions switches to content or empty.
        mStateLayout.showLoading();

        mListAdapter.addFooterView(new FooterViewCreator());
        // Registered only after both adapters exist, because the callback writes into them.
        RewardFacade.addQaListListener(items -> onQuestionsLoaded(items));
    }

    @Override
    public void initClick() {
        super.initClick();
        mNavAdapter.setOnItemClickListener((view, position) ->
                onNavItemClick(view, position));
    }

    // ------------------------------------------------------------------
    // UI plumbing
    // ------------------------------------------------------------------

    /**
     * Marks the tapped category and scrolls the question list to its title row.
     */
    private void onNavItemClick(View view, int pos) {
        // The highlighted entry is updated before scrolling; the stored category position is the
        // index of that category's title row in the flattened list built by bindQuestions.
        mNavAdapter.setNavPos(pos);
        CommonProblemBean navItem = mNavAdapter.getItem(pos);
        mListRv.smoothScrollToPosition(navItem.getCatepryPos());
    }

    /**
     * Splits the QA list into per-category title rows and per-question rows,
     * then builds one navigation entry per category pointing at its title row.
     */
    private void bindQuestions(List questions) {
        // A null or empty result shows the empty state and leaves both adapters untouched.
        if (questions != null && questions.size() > 0) {
            List<CommonProblemBean> beans = new ArrayList<>();
            for (int i = 0; i < questions.size(); i++) {
                QAData bean = (QAData) questions.get(i);
                // A category whose child list is null produces neither a title row nor a nav
                // entry, while a category with an empty child list still gets a title row.
                if (bean != null && bean.dfdrKfConfigChildResList != null) {
                    CommonProblemBean cateBean = new CommonProblemBean();
                    // Item type 2 marks a category title row, 0 a question row and 1 a nav entry.
                    cateBean.setItemType(2);
                    cateBean.setCategoryName(bean.questionItem);
                    beans.add(cateBean);

                    for (int k = 0; k < bean.dfdrKfConfigChildResList.size(); k++) {
                        QAData.DfdrKfConfigChildResListBean childBean = bean.dfdrKfConfigChildResList.get(k);
                        CommonProblemBean itemBean = new CommonProblemBean();
                        itemBean.setItemType(0);
                        itemBean.setQuestion(childBean.question);
                        itemBean.setContent(childBean.content);
                        beans.add(itemBean);
                    }
                }
            }
            mListAdapter.addItems(beans);

            List<CommonProblemBean> navBeans = new ArrayList<>();
            // This second pass records each title row's index. For example, category A with 2
            // questions and category B with 3 give the rows [A, q, q, B, q, q, q], so the nav
            // entry for A points at 0 and the one for B at 3.
            for (int i = 0; i < beans.size(); i++) {
                CommonProblemBean bean = beans.get(i);
                if (bean.getItemType() == 2) {
                    CommonProblemBean navBean = new CommonProblemBean();
                    navBean.setItemType(1);
                    navBean.setCategoryName(bean.getCategoryName());
                    navBean.setCatepryPos(i);
                    navBeans.add(navBean);
                }
            }
            mNavAdapter.addItems(navBeans);

            // The content is shown only after both adapters have received their items.
            mStateLayout.showContent();
        } else {
            mStateLayout.showEmpty();
        }
    }

    /** Loader callback — bridges to the UI thread. */
    private void onQuestionsLoaded(List items) {
        runOnUiThread(() -> bindQuestions(items));
    }

    @OnClick({R.id.back_btn, R.id.problem_contact_us})
    public void OnClick(View v) {
        // Taps that ClickUtil judges too close to a previous tap are dropped.
        if (ClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.problem_contact_us:
                conversationWrapper();
                break;
            default:
                break;
        }
    }

    // ------------------------------------------------------------------
    // Contact us
    // ------------------------------------------------------------------
    private void conversationWrapper() {
        // Without the storage permission, a request is made and the conversation step waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            conversation();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The result goes back through the wrapper rather than straight to conversation, so
            // the permission is checked again; a denial or an empty result array, as from a
            // cancelled dialog, does nothing.
            conversationWrapper();
        }
    }

    private void conversation() {
    }

    // ------------------------------------------------------------------
    // Footer view
    // ------------------------------------------------------------------

    /**
     * Footer view placed under the problem list.
     */
    public class FooterViewCreator implements BaseRecyclerAdapter.HeaderFooterProvider {
        private FooterViewCreator() {
        }

        @Override
        public View createView(ViewGroup parent) {
            // The footer is inflated against the parent so it gets layout params, but it is not
            // attached, because the adapter adds it itself.
            return LayoutInflater.from(CommonProblemActivity.this)
                    .inflate(R.layout.item_common_footer_fcv2, parent, false);
        }

        /**
         * The footer's content comes wholly from its layout, so nothing is bound per position.
         */
        @Override
        public void bindView(View headerOrFooterView) {
        }
    }
}
