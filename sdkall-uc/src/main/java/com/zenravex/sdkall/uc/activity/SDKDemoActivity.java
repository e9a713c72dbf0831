/*
 * Builds a demo screen entirely in code and forwards button clicks and lifecycle events to the SDK
 * manager. Every button uses this activity as its click listener, and onClick dispatches on the
 * small integer ids given with setId in onCreate, so changing an id means changing its case too.
 * The SDK is initialised at the end of onCreate with this activity as context and an
 * SDKEventListener. That listener writes results into statusView and payResultView, which are
 * assigned before init. paymentInfo is shared state: PayTypeListener sets its pay type, and
 * createPaymentInfo fills the other fields on each pay click.
 */
package com.zenravex.sdkall.uc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

/**
 * SDK测试代码
 */
public class SDKDemoActivity extends Activity implements View.OnClickListener {

	/**
	 * Created once and reused for every payment. Each pay click overwrites its fields, but not the
	 * pay type, so the last choice made through PayTypeListener carries over between payments.
	 */
	SDKPaymentInfo paymentInfo = new SDKPaymentInfo();// 支付信息

	private EditText amountInput;// 充值金额输入框

	/**
	 * Built while the fields are initialised, and bound to this activity. It reads and writes
	 * statusView, payResultView and loginCount directly.
	 */
	OnSDKListener sdkListener = new SDKEventListener(this);

	TextView statusView;// 登录结果显示框

	/**
	 * Counts login callbacks, and is incremented by SDKEventListener.onLogin.
	 */
	protected int loginCount;

	TextView payResultView;// 支付结果显示框

	/**
	 * 初始化SDK信息
	 * 
	 * @return
	 */
	private SDKInitInfo createInitInfo() {
		SDKInitInfo info = new SDKInitInfo();
		// Only the context is set, and the activity itself serves as that context.
		info.setmCtx(this);
		return info;
	}

	/**
	 * 创建支付信息
	 * 
	 * @return
	 */
	private SDKPaymentInfo createPaymentInfo() {
		// Fills the shared instance rather than a new one, so the pay type chosen by radio button
		// is kept.
		paymentInfo.setCallBackStr("透传字段");
		// A fresh order id is taken from the clock on each pay click.
		paymentInfo.setCpOrderId(String.valueOf(System.currentTimeMillis()));
		paymentInfo.setGameGold("元宝");
		paymentInfo.setMoreCharge(1);
		paymentInfo.setNoticeUrl("http://pay.example/notify");
		paymentInfo.setProductName("黄金右脚");
		paymentInfo.setRate(100);
		paymentInfo.setRoleId("A330");
		paymentInfo.setRoleName("亨利大帝");
		// Empty or non-numeric text throws NumberFormatException here, which onClick catches; "1"
		// gives money 1.
		paymentInfo.setMoney(Integer.valueOf(amountInput.getText().toString()));
		return paymentInfo;
	}

	@Override
	public void onBackPressed() {
		// Tears the SDK down first, then lets the default back handling finish the activity.
		ZenraVexManager.getInstance().sdkDestroy();
		super.onBackPressed();
	}

	/**
	 * 绑定按钮监听事件
	 */
	@Override
	public void onClick(View v) {
		// Ids with no case, such as those of the text views, fall through and do nothing.
		switch (v.getId()) {
		case 1: {// 登录
			ZenraVexManager.getInstance().sdkLogin();
			break;
		}
		case 2: {// 打开用户中心
			ZenraVexManager.getInstance().showUserCenter();
			break;
		}
		case 4: {// 打开支付
			try {
				// createPaymentInfo runs before sdkPay is called. If the amount does not parse,
				// the exception comes first and the SDK is never asked to pay.
				ZenraVexManager.getInstance().sdkPay(createPaymentInfo());
			} catch (NumberFormatException e) {// 金额为空或不是整数：不支付，提示重新输入
				payResultView.setText("请输入整数金额");
			}
			break;
		}
		case 6: {// 退出
			ZenraVexManager.getInstance().sdkExit();
			break;
		}
		case 7: {// 注销
			ZenraVexManager.getInstance().sdkLogout();
			break;
		}
		case 8: {// 打开官方 用户中心
			// The callback only logs the outcome; nothing on screen changes.
			ZenraVexManager.getInstance().enterUI(new UserCenterCallback(this));
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The whole form sits in one ScrollView, so it scrolls when it is taller than the screen.
		ScrollView scrollView = new ScrollView(this);

		LinearLayout contentView = new LinearLayout(this);
		contentView.setOrientation(LinearLayout.VERTICAL);
		// A zero width with weight 1 lets the children added with these params share a horizontal
		// row equally, as the login and user-center buttons do.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);

		LinearLayout versionLayout = new LinearLayout(this);
		versionLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView infoView = new TextView(this);
		infoView.setId(12);
		versionLayout.addView(infoView, linearParams);
		contentView.addView(versionLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// 登录和用户中心按钮
		LinearLayout loginLayout = new LinearLayout(this);
		loginLayout.setOrientation(LinearLayout.HORIZONTAL);
		Button loginButton = new Button(this);
		loginButton.setText("登录");
		loginButton.setId(1);
		Button userCenterButton = new Button(this);
		userCenterButton.setText("用户中心");
		userCenterButton.setId(2);
		loginLayout.addView(loginButton, linearParams);
		loginLayout.addView(userCenterButton, linearParams);
		contentView.addView(loginLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// 注冊监听事件
		loginButton.setOnClickListener(this);
		userCenterButton.setOnClickListener(this);

		// 登录信息显示框
		LinearLayout nameShowLayout = new LinearLayout(this);
		nameShowLayout.setOrientation(LinearLayout.VERTICAL);
		// 登录信息显示框的预设大小
		LinearLayout.LayoutParams nameShowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		nameShowParams.gravity = Gravity.CENTER;

		nameShowLayout.setBackgroundColor(0xFF888888);
		TextView nameShowView = new TextView(this);
		nameShowView.setId(3);
		nameShowView.setTextSize(18);
		nameShowView.setTextColor(0xFFFFFFFF);

		nameShowView.setGravity(Gravity.CENTER);
		// Stored so that SDKEventListener can show the init, login and logout results here.
		this.statusView = nameShowView;
		nameShowLayout.addView(nameShowView, nameShowParams);

		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		nameParams.leftMargin = 10;
		nameParams.rightMargin = 10;
		contentView.addView(nameShowLayout, nameParams);

		// 定额 不定额支付类型
		LinearLayout payTypeLayout = new LinearLayout(this);
		nameShowLayout.setOrientation(LinearLayout.HORIZONTAL);
		RadioGroup payTypeGroup = new RadioGroup(this);
		RadioButton fixedPayType = new RadioButton(this);// 定额
		RadioButton variablePayType = new RadioButton(this);// 不定额
		payTypeGroup.setId(11);
		fixedPayType.setId(9);
		variablePayType.setId(10);

		fixedPayType.setText("定额支付");
		variablePayType.setText("不定额支付");
		// The group listener is not yet registered, so this initial check does not reach
		// PayTypeListener.
		fixedPayType.setChecked(true);

		payTypeGroup.addView(fixedPayType);
		payTypeGroup.addView(variablePayType);

		LinearLayout.LayoutParams payTypeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The same params object is reused for the amount, pay, result, exit, logout and UC rows
		// below, so they all get these 10-pixel top and bottom margins.
		payTypeParams.setMargins(0, 10, 0, 10);
		payTypeLayout.addView(payTypeGroup, payTypeParams);
		contentView.addView(payTypeLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// 充值金额输入框
		LinearLayout amountLayout = new LinearLayout(this);
		nameShowLayout.setOrientation(LinearLayout.HORIZONTAL);
		amountInput = new EditText(this);
		amountInput.setId(8);
		// With the default text "1", a pay click sends money 1.
		amountInput.setText("1");
		amountLayout.addView(amountInput, payTypeParams);
		contentView.addView(amountLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// 调用支付按钮
		LinearLayout payLayout = new LinearLayout(this);
		payTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
		Button payButton = new Button(this);
		payButton.setText("调用充值");
		payButton.setId(4);
		payLayout.addView(payButton, payTypeParams);
		contentView.addView(payLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// 调用支付事件
		payButton.setOnClickListener(this);

		LinearLayout payResultLayout = new LinearLayout(this);
		amountLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView resultView = new TextView(this);
		resultView.setId(5);
		// onClick's parse-error message and SDKEventListener.onPay both write to this same view,
		// so the latest of the two wins.
		payResultView = resultView;
		payResultLayout.addView(resultView, payTypeParams);
		contentView.addView(payResultLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout exitLayout = new LinearLayout(this);
		payLayout.setOrientation(LinearLayout.HORIZONTAL);
		Button exitButton = new Button(this);
		exitButton.setText("退出");
		exitButton.setId(6);
		exitLayout.addView(exitButton, payTypeParams);
		contentView.addView(exitLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// 退出SDK事件
		exitButton.setOnClickListener(this);

		LinearLayout logoutLayout = new LinearLayout(this);
		payResultLayout.setOrientation(LinearLayout.HORIZONTAL);
		Button logoutButton = new Button(this);
		logoutButton.setText("注销");
		logoutButton.setId(7);
		logoutLayout.addView(logoutButton, payTypeParams);
		contentView.addView(logoutLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// 注销事件
		logoutButton.setOnClickListener(this);

		LinearLayout officialUCLayout = new LinearLayout(this);
		Button officialUCButton = new Button(this);
		officialUCButton.setText("UC会员");
		officialUCButton.setId(8);
		officialUCLayout.addView(officialUCButton, payTypeParams);
		contentView.addView(officialUCLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// 调用 会员中心
		officialUCButton.setOnClickListener(this);

		scrollView.addView(contentView);
		this.setContentView(scrollView);

		// 初始化SDK
		ZenraVexManager.sdkInit(createInitInfo(), sdkListener);

		// Registered only after the default check was made, so paymentInfo keeps its starting pay
		// type until the user picks a button.
		payTypeGroup.setOnCheckedChangeListener(new PayTypeListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The SDK is kept in step with the activity lifecycle on both pause and resume, with this
		// activity passed in.
		ZenraVexManager.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZenraVexManager.getInstance().onResume(this);
	}

}
