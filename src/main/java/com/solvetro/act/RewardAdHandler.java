package com.solvetro.act;

import android.content.Context;

import com.comm.adview.RewardAdFactory;
import com.solvetro.score.GoldManager;
import com.favor.sound.SoundManager;
import com.lib.with.vtil.ViewUtil.ViewNode;

/**
 * Reward-ad click handler. It plays a click, shows a reward ad, and on result 1 adds the view's
 * bonusGold to gold when positive. The value is read at callback time, so it is whatever the
 * latest bindResult set.
 */
class RewardAdHandler implements ViewNode.ClickCallback {
	final RewardFactory.RewardView rewardView;
	final Context context;

	RewardAdHandler(RewardFactory.RewardView rewardView, Context context) {
		this.rewardView = rewardView;
		this.context = context;
	}

	@Override
	public void onClick() {
		SoundManager.getInstance(context).playClick();

		RewardAdFactory
				.create(context)
				// 设置回调
				.load(new RewardAdFactory.RewardAd.RewardAdCallback() {
					@Override
					public void onResult(int result) {
						if (result == 1) {
							// 激励成功

							if (rewardView.bonusGold > 0) {
								GoldManager
										.getInstance(context)
										.addGold(
												rewardView.bonusGold);
							}
						}
					}
				})

				// 显示广告
				.show(true);
	}
}
