/*
 * Drives a row of category tabs built from CommonProblemBean, and every item uses NavHolder. Each
 * NavHolder shows the category name and styles as selected the single tab whose position equals
 * mNavSelectPos. Callers move the selection with setNavPos.
 */
package com.tortetor.android.answer.ui.adapter;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quiz.app.core.holder.ItemViewHolder;
import com.quiz.app.core.holder.ViewHolder2;

import com.tortetor.android.answer.base.BaseRecyclerAdapter;
import com.tortetor.android.answer.model.bean.CommonProblemBean;
import com.dagoti.ansldwer.R;

public class CommonProblemNavAdapter extends BaseRecyclerAdapter<CommonProblemBean> {

    /**
     * Defaults to 0, so the first bound tab is highlighted until setNavPos is called.
     */
    private int mNavSelectPos;

    public void setNavPos(int pos){
        mNavSelectPos = pos;
        // Rebinds all rows so that the previously highlighted tab returns to the plain style.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder2<CommonProblemBean> createViewHolder(int viewType) {
        return new NavHolder();
    }

    public class NavHolder extends ItemViewHolder<CommonProblemBean>{

        @BindView(R.id.problem_nav_tv)
        public TextView mNavTv;

        @Override
        public void bindViews() {
            ButterKnife.bind(this,getItemView());
        }

        @Override
        public void bindData(CommonProblemBean bean, int position) {
            mNavTv.setText(bean.getCategoryName());
            // The selected tab gets the first pair of text color and background, and all others
            // get the second pair. Both branches set both values, so a recycled view never keeps
            // the style of its other state.
            if (mNavSelectPos==position){
                mNavTv.setTextColor(getContext().getResources().getColor(R.color.color_FFFFFFFF));
                mNavTv.setBackgroundResource(R.drawable.bg_333dce_corner_20dp_fcv2);
            }else {
                mNavTv.setTextColor(getContext().getResources().getColor(R.color.color_FF666666));
                mNavTv.setBackgroundResource(R.drawable.bg_efefef_corner_20dp_fcv2);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_common_problem_nav_fcv2;
        }
    }
}
