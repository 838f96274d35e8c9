/*
 * Drives a list of CommonProblemBean that mixes category heading rows with question rows, where a
 * question row can expand to show its answer. getItemViewType picks the row kind from each bean's
 * item type, and createViewHolder turns that kind into a TitleHolder or a ProblemHolder. Every
 * ProblemHolder reads the adapter's shared mProblemSelectPos, so at most one question shows its
 * content at a time. A click changes that shared position and then rebinds the whole list.
 */
package com.tortetor.android.answer.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quiz.app.core.holder.ItemViewHolder;
import com.quiz.app.core.holder.ViewHolder2;

import app.util.ClickUtil;

import com.tortetor.android.answer.base.BaseRecyclerAdapter;
import com.tortetor.android.answer.model.bean.CommonProblemBean;
import com.dagoti.ansldwer.R;

public class CommonProblemAdapter extends BaseRecyclerAdapter<CommonProblemBean> {

    private final int TYPE_STYLE1 = 3;
    private final int TYPE_STYLE2 = 4;
    /**
     * Holds the position of the expanded question. Because it starts at 0, the row bound at
     * position 0 opens expanded if it is a question row.
     */
    private int mProblemSelectPos = 0;

    @Override
    public ViewHolder2<CommonProblemBean> createViewHolder(int viewType) {
        // Only TYPE_STYLE1 gets a TitleHolder; every other view type, including any the superclass
        // returns, gets a ProblemHolder.
        if (viewType==TYPE_STYLE1){
            return new TitleHolder();
        }
        return new ProblemHolder();
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer positions keep the superclass's type. For item positions the header
        // count is subtracted to index the bean list, so with one header, position 3 reads item 2.
        if (position<getHeaderSize()){
            return super.getItemViewType(position);
        }
        if (position<getHeaderSize()+getItemSize()){
            CommonProblemBean bean = getItem(position-getHeaderSize());
            // item type 2 is a category title row
            if (bean.getItemType()==2){
                return TYPE_STYLE1;
            }
            return TYPE_STYLE2;
        }
        return super.getItemViewType(position);
    }

    public class TitleHolder extends ItemViewHolder<CommonProblemBean>{

        @BindView(R.id.problem_title_tv)
        public TextView mTitleTv;

        @Override
        public void bindViews() {
            ButterKnife.bind(this,getItemView());
        }

        @Override
        public void bindData(CommonProblemBean bean, int position) {
            mTitleTv.setText(bean.getCategoryName());
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_common_problem_title_fcv2;
        }
    }

    public class ProblemHolder extends ItemViewHolder<CommonProblemBean>{

        @BindView(R.id.problem_layout_rl)
        public RelativeLayout mLayout;
        @BindView(R.id.problem_title_tv)
        public TextView mTitleTv;
        @BindView(R.id.problem_state_iv)
        public ImageView mStateIv;
        @BindView(R.id.problem_content_tv)
        public TextView mContentTv;


        @Override
        public void bindViews() {
            ButterKnife.bind(this,getItemView());
        }

        @Override
        public void bindData(CommonProblemBean bean, int position) {
            mTitleTv.setText(bean.getQuestion());
            mContentTv.setText(bean.getContent());
            // Comparing against the position passed to bindData keeps a single row open. That row
            // shows its content and the up arrow, while every other row hides its content with
            // GONE, so it takes no space, and shows the down arrow.
            if (mProblemSelectPos==position){
                mContentTv.setVisibility(View.VISIBLE);
                mStateIv.setImageResource(R.mipmap.problem_img_up_fcv2);
            }else {
                mContentTv.setVisibility(View.GONE);
                mStateIv.setImageResource(R.mipmap.problem_img_down_fcv2);
            }
            // The lambda captures this bind's position. Each click ends in notifyDataSetChanged,
            // so rows are rebound and receive a fresh position.
            mLayout.setOnClickListener(v->onItemClick(position,v));
        }

        private void onItemClick(int position, View v) {
            if (ClickUtil.isFastClick())return;
            // clicking the expanded item resets the selection to position 0
            if (mProblemSelectPos==position){
                mProblemSelectPos=0;
            }else {
                mProblemSelectPos=position;
            }
            // A full rebind is needed because both the previously open row and the newly open row
            // change their look.
            notifyDataSetChanged();
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_common_problem_fcv2;
        }
    }
}
