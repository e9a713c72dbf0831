/*
 * Maps the pay-type radio choice onto the activity's shared paymentInfo: checking the view with id
 * 9 sets pay type 0, and id 10 sets pay type 1.
 */
package com.zenravex.sdkall.uc.activity;

import android.widget.RadioGroup;

/**
 * 支付类型监听
 */
class PayTypeListener implements RadioGroup.OnCheckedChangeListener {
	final SDKDemoActivity activity;

	PayTypeListener(SDKDemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id leaves the pay type unchanged.
		if (checkedId == 9) {
			activity.paymentInfo.setPayType(0);
		}
		if (checkedId == 10) {
			activity.paymentInfo.setPayType(1);
		}
	}
}
