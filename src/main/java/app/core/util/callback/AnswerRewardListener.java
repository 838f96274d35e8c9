/*
 * Single-method callback that hands an AnswerReward40Result object to whoever registered it.
 */
package app.core.util.callback;

import com.belnetia.android.xsbusi.module.AnswerReward40Result;

public interface AnswerRewardListener {

  void onAnswerReward(AnswerReward40Result reward);
}
