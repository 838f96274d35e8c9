/*
 * Drives the task list, drawing each TaskBean as one of three row kinds chosen by its task type.
 * getItemViewType maps task type 1, task type 2 and anything else to TYPE_STYLE1, TYPE_STYLE2 and
 * TYPE_STYLE3, and createViewHolder maps those to Type1Holder, Type2Holder and Type3Holder. The
 * first two row kinds show progress toward a target and a confirm button. The button's image and
 * click behavior depend on whether the target is met and whether QuizTaskManager reports it done.
 * The holders share the adapter's mValueUtil and mClickListener, and a confirm click on a task
 * that has reached its target but is not yet done goes to the listener.
 */
package com.tortetor.android.answer.ui.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quiz.app.core.holder.ItemViewHolder;
import com.quiz.app.core.holder.ViewHolder2;

import app.util.ClickUtil;
import app.util.QuizTaskManager;
import app.util.ToastUtils2;

import com.tortetor.android.answer.base.BaseRecyclerAdapter;
import com.tortetor.android.answer.model.bean.TaskBean;
import com.dagoti.ansldwer.R;

public class MainTaskAdapter extends BaseRecyclerAdapter<TaskBean> {

    private final int TYPE_STYLE1 = 3;
    private final int TYPE_STYLE2 = 4;
    private final int TYPE_STYLE3 = 5;
    /**
     * Shared by Type1Holder and Type2Holder. Only their bindViews methods assign it, so their
     * bindData and click code rely on bindViews having run on one of those holders first.
     */
    private QuizTaskManager mValueUtil;
    /**
     * May be null. Confirm clicks on reached, not-done tasks then do nothing.
     */
    private TaskClickListener mClickListener;

    @Override
    public ViewHolder2<TaskBean> createViewHolder(int viewType) {
        // Any view type other than TYPE_STYLE1 or TYPE_STYLE2 falls through to Type3Holder,
        // including types the superclass returns for header and footer positions.
        if (viewType==TYPE_STYLE1){
            return new Type1Holder();
        }else if (viewType == TYPE_STYLE2){
            return new Type2Holder();
        }else {
            return new Type3Holder();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position<getHeaderSize()){
            return super.getItemViewType(position);
        }
        // Item positions are shifted by the header count before the bean is read, so with two
        // headers, position 2 reads the first task.
        if (position<getHeaderSize()+getItemSize()){
            TaskBean bean = getItem(position-getHeaderSize());
            if (bean.getTaskType()==1){
                return TYPE_STYLE1;
            }else if (bean.getTaskType()==2){
                return TYPE_STYLE2;
            }else {
                return TYPE_STYLE3;
            }
        }
        return super.getItemViewType(position);
    }

    public class Type1Holder extends ItemViewHolder<TaskBean>{

        @BindView(R.id.item_task_title_tv)
        public TextView mTitleTv;

        @BindView(R.id.item_current_progress_tv)
        public TextView mProgressTv;

        @BindView(R.id.item_task_reward_tv)
        public TextView mRewardTv;

        @BindView(R.id.item_task_pb)
        public ProgressBar mTaskPb;

        @BindView(R.id.item_confirm_btn)
        public ImageView mConfirmBtn;

        @Override
        public void bindViews() {
            ButterKnife.bind(this,getItemView());
            // Fetched once and kept on the adapter, so later holders of either progress type reuse
            // the same instance.
            if (mValueUtil==null){
                mValueUtil = QuizTaskManager.getInstance();
            }
        }

        @Override
        public void bindData(TaskBean bean, int position) {
            // Type1 rows show a fixed literal title instead of the bean's task name. The span
            // colors indices 4 to 6, which are the three digits of that literal.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("答题瓜分100万现金");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_FFED4D33));
            spannableStringBuilder.setSpan(redSpan,4,7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTitleTv.setText(spannableStringBuilder);
            // The max is set before the progress because ProgressBar clamps progress to its
            // current max, and on a recycled row that max may belong to another task.
            mTaskPb.setMax(bean.getTotalProgress());
            mTaskPb.setProgress(bean.getCurretnProgress());
            mProgressTv.setText(""+bean.getCurretnProgress());
            mRewardTv.setText("x100万");

            // The button has three states. Below the target it shows btn1. At or above the target
            // it shows btn4 if isTaskDone reports that target count done, and otherwise btn2, the
            // state whose click reaches the listener.
            if (bean.getCurretnProgress()>=bean.getTotalProgress()){
                if (mValueUtil.isTaskDone(bean.getTotalProgress())){
                    mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn4_fcv2);
                }else {
                    mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn2_fcv2);
                }
            }else {
                mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn1_fcv2);
            }
            mConfirmBtn.setOnClickListener(v->onConfirmClick(bean,v));
        }

        private void onConfirmClick(TaskBean bean, View v) {
            if (ClickUtil.isFastClick()) return;
            // Applies the same test as bindData, written as total <= current. The toast's
            // remaining count is total minus current, so a target of 10 with 7 answered gives 3.
            if (bean.getTotalProgress()<=bean.getCurretnProgress()){
                if (mValueUtil.isTaskDone(bean.getTotalProgress())){
                    ToastUtils2.showShortToast("任务已经领取过了");
                }else {
                    if (mClickListener!=null){
                        // Passes the target count, which is the same value isTaskDone is queried
                        // with, followed by the task id.
                        mClickListener.onTaskClick(bean.getTotalProgress(),bean.getTaskId());
                    }
                }
            }else {
                ToastUtils2.showShortToast("还差"+(bean.getTotalProgress()-bean.getCurretnProgress())+"道题即可提现");
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_task_style1_holder_fcv2;
        }
    }

    public class Type2Holder extends ItemViewHolder<TaskBean>{

        @BindView(R.id.item_task_title_tv)
        public TextView mTitleTv;

        @BindView(R.id.item_current_progress_tv)
        public TextView mProgressTv;
        @BindView(R.id.item_total_progress_tv)
        public TextView mTotalProgTv;

        @BindView(R.id.item_task_reward_tv)
        public TextView mRewardTv;

        @BindView(R.id.item_task_pb)
        public ProgressBar mTaskPb;

        @BindView(R.id.item_confirm_btn)
        public ImageView mConfirmBtn;

        @BindView(R.id.item_task_reward_tips_iv)
        public ImageView mRewardTipsIv;

        @Override
        public void bindViews() {
            ButterKnife.bind(this,getItemView());
            if (mValueUtil==null){
                mValueUtil = QuizTaskManager.getInstance();
            }
        }

        @Override
        public void bindData(TaskBean bean, int position) {
            // Unlike Type1, this title comes from the bean. For example, a target of 30 has two
            // digits, so the span covers indices 4 and 5. The name must be at least that long, or
            // setSpan throws.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(bean.getTaskName());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_FFED4D33));
            // highlight the target count that follows the four-character prefix
            spannableStringBuilder.setSpan(redSpan,4,String.valueOf(bean.getTotalProgress()).length()+4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTitleTv.setText(spannableStringBuilder);
            mTaskPb.setMax(bean.getTotalProgress());
            mTaskPb.setProgress(bean.getCurretnProgress());
            mProgressTv.setText(""+bean.getCurretnProgress());
            // Progress appears as two texts, the current count and a slash-prefixed target, for
            // example 7 and /10.
            mTotalProgTv.setText("/"+bean.getTotalProgress());
            // A reward of 0 shows a fixed label instead of an amount. Any other reward goes
            // through formatMoney and gets a prefix and a unit suffix.
            if (bean.getTaskReward()!=0){
                mRewardTv.setText("x"+mValueUtil.formatMoney(bean.getTaskReward())+"元");
            }else {
                mRewardTv.setText("红包奖励");
            }

            if (bean.getCurretnProgress()>=bean.getTotalProgress()){
                if (mValueUtil.isTaskDone(bean.getTotalProgress())){
                    mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn4_fcv2);
                }else {
                    mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn2_fcv2);
                }
            }else {
                mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn1_fcv2);
            }

            // The tips image shows only at positions 3, 6, 9 and so on. Position 0 is excluded by
            // the position > 2 test even though 0 % 3 is 0.
            if (position>2 && position%3==0){
                mRewardTipsIv.setVisibility(View.VISIBLE);
            }else {
                mRewardTipsIv.setVisibility(View.GONE);
            }

            // Each rebind replaces the listener, so a click always acts on the bean currently
            // shown.
            mConfirmBtn.setOnClickListener(v->onConfirmClick(bean,v));
        }

        /**
         * Repeats Type1Holder.onConfirmClick step for step, so any change to the claim rules must
         * be made in both holders.
         */
        private void onConfirmClick(TaskBean bean, View v) {
            if (ClickUtil.isFastClick()) return;
            if (bean.getTotalProgress()<=bean.getCurretnProgress()){
                if (mValueUtil.isTaskDone(bean.getTotalProgress())){
                    ToastUtils2.showShortToast("任务已经领取过了");
                }else {
                    if (mClickListener!=null){
                        mClickListener.onTaskClick(bean.getTotalProgress(),bean.getTaskId());
                    }
                }
            }else {
                ToastUtils2.showShortToast("还差"+(bean.getTotalProgress()-bean.getCurretnProgress())+"道题即可提现");
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_task_style2_holder_fcv2;
        }
    }

    public class Type3Holder extends ItemViewHolder<TaskBean>{

        @BindView(R.id.item_task_title_tv)
        public TextView mTitleTv;


        @Override
        public void bindViews() {
            ButterKnife.bind(this,getItemView());
        }

        @Override
        public void bindData(TaskBean bean, int position) {
            // Type3 rows show only the task name, with no progress, no button and no click
            // handling.
            mTitleTv.setText(bean.getTaskName());
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_task_footer_holder_fcv2;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding of confirm clicks.
     */
    public void setOnClickListener(TaskClickListener listener){
        mClickListener = listener;
    }

    public interface TaskClickListener{
        /**
         * progress receives the task's target count, not its current count.
         */
        void onTaskClick(int progress,int taskId);
    }
}
