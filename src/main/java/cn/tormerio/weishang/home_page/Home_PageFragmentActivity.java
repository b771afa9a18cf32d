/*
 * Hosts one bottom tab inside the tab host. It picks the tab's root fragment from the "tab_index"
 * extra and keeps the top bar's back and shopping buttons in step with the fragment back stack.
 * Share flows fill `shareContent` through prepareShare and then either open a grid dialog whose
 * clicked position goes to a callback, or call the share helper directly, so prepareShare must run
 * before either. Local broadcast receivers live from onCreate to onDestroy, while the push
 * receiver is registered only between onResume and onPause.
 */
package cn.tormerio.weishang.home_page;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.BackCallback;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.home_page.view2.Home_PageFragment_2;
import cn.tormerio.weishang.weidian.mine.central.MineCentral_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_PageFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_PageFragment;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.push.config.PushConfig;
import com.tencent.open.wpa.WPA;

/**
 * 每个标签一个：顶部导航栏 + 该标签的导航栈
 */
public class Home_PageFragmentActivity extends AppsFragmentActivity {

	/**
	 * Static, so it is created once per process with the application context and shared by every
	 * tab's activity.
	 */
	public static WPA wpa;
	/**
	 * Root fragment of this tab; it owns the navigation stack that pushNext and popToRoot work on
	 * and exposes the current page.
	 */
	public AppsRootFragment navigationFragment;
	/**
	 * Built on first use and then reused; later pushes only replace its message text.
	 */
	Dialog popupDialog;
	Dialog shareDialog;
	FrontiaSocialShare shareHelper;
	/**
	 * Replaced on every prepareShare call; the share callbacks and share() read whatever the
	 * latest call stored.
	 */
	FrontiaSocialShareContent shareContent;

	private View rightMenuView, backView, shoppingView;
	private BroadcastReceiver themeColorReceiver, loginOutReceiver, pushReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page_fragment_activity);
		// Fields declared in AppsFragmentActivity, assigned here so the shared base code can
		// update the title and top bar.
		topBar = findViewById(R.id.top_bar);
		titleView = (TextView) findViewById(R.id.top_title);
		navigationView = (RelativeLayout) findViewById(R.id.top_navigation);
		rightMenuView = findViewById(R.id.top_right_menu);
		backView = findViewById(R.id.top_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		shoppingView = findViewById(R.id.top_shopping);
		shoppingView.setOnClickListener(new OpenDistributionShoppingListener(this));
		Button scanButton = (Button) findViewById(R.id.top_scan);
		scanButton.setOnClickListener(new ActionButtonClickListener(this, this, scanButton));
		findViewById(R.id.top_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 分享店铺
				String shopName = CommonUtil.getMainShopName(Home_PageFragmentActivity.this);
				prepareShare(shopName, "", null, null);
				openShareDialog(new ShareDefaultCallback(Home_PageFragmentActivity.this, shopName, ""));
			}
		});
		// Guarded so the shared static instance is built only by the first tab activity created.
		if (wpa == null) {
			wpa = new WPA(getApplicationContext());
		}
		shareHelper = Frontia.getSocialShare();
		shareHelper.setContext(this);

		// Tab 0 is the home page, 1 products, 2 distribution, 3 cart; 4 or any other value falls
		// to the personal center, so a missing extra gives the home page.
		switch (getIntent().getIntExtra("tab_index", 0)) {
		case 0:
			navigationFragment = new Home_PageFragment_2(this, 0);
			break;
		case 1:
			navigationFragment = new Product_PageFragment(this, 1);
			break;
		case 2:
			navigationFragment = new Mine_IsApplyDistributeFragment(this, 2);
			break;
		case 3:
			navigationFragment = new ShopCar_PageFragment(this, 3);
			break;
		default:
			navigationFragment = new MineCentral_PageFragment(this, 4);
		}
		FragmentManager manager = getSupportFragmentManager();
		manager.beginTransaction().add(R.id.apps_fragment_container, navigationFragment).commit();
		// The listener fires only when the back stack changes, so updateTopBar is also called once
		// right after it to set the starting state.
		manager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				updateTopBar();
			}
		});
		updateTopBar();

		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
		themeColorReceiver = new ThemeColorReceiver(this);
		broadcastManager.registerReceiver(themeColorReceiver,
				new IntentFilter("Home_PageFragmentActivity_themeColor"));
		final LoginOutCallback loginOutCallback = new LoginOutCallback(this);
		loginOutReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				loginOutCallback.CallBackListener();
			}
		};
		broadcastManager.registerReceiver(loginOutReceiver,
				new IntentFilter("Home_PageFragmentActivity_loginOut"));
		// 推送服务发来的消息
		pushReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				showPushMessage(intent.getStringExtra("message"));
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 只有当前标签弹出推送消息
		PushConfig config = PushConfig.getInstance();
		// The action is built from two PushConfig values joined by "_", and it must match the
		// action the push service broadcasts; if a value is missing, the filter contains the text
		// "null".
		IntentFilter filter = new IntentFilter(config.getValue("messageAction", null) + "_"
				+ config.getValue("appID", null));
		// API 33 and later requires an exported or not-exported flag for runtime receivers;
		// not-exported keeps other apps from delivering to it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(pushReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(pushReceiver, filter);
		}
	}

	@Override
	protected void onPause() {
		// Matches the registration in onResume; unregistering a receiver that was never registered
		// would throw.
		unregisterReceiver(pushReceiver);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
		broadcastManager.unregisterReceiver(themeColorReceiver);
		broadcastManager.unregisterReceiver(loginOutReceiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 不是页面自己发起的请求：交给当前页面
		if ((requestCode >> 16) == 0) {
			navigationFragment.GetCurrentFragment().onActivityResult(requestCode, resultCode, data);
		}
	}

	private void updateTopBar() {
		// No back-stack entries means the tab is showing its root page.
		boolean atRoot = getSupportFragmentManager().getBackStackEntryCount() == 0;
		backView.setVisibility(atRoot ? View.GONE : View.VISIBLE);
		// The shopping button appears only on the root page of tab 2, the distribution tab.
		shoppingView.setVisibility(atRoot && navigationFragment.tab_index == 2 ? View.VISIBLE : View.GONE);
	}

	public View getRightMeunView() {
		return rightMenuView;
	}

	/** 返回上一页 */
	public void back() {
		// Pops one fragment from the stack; the back-stack listener then refreshes the top bar.
		getSupportFragmentManager().popBackStack();
	}

	/** 扫一扫 */
	public void buttonPush(Context context, Button button) {
		// Opens the capture screen; the button argument is not used.
		context.startActivity(new Intent(context, MipcaActivityCapture.class));
	}

	void showPushMessage(String message) {
		// Views and click listeners are set up only when the dialog is first built.
		if (popupDialog == null) {
			popupDialog = new Dialog(this);
			popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			popupDialog.setContentView(R.layout.home_push_popup);
			popupDialog.findViewById(R.id.push_view).setOnClickListener(new OpenLongPushListener(this));
			popupDialog.findViewById(R.id.push_close).setOnClickListener(new DismissClickListener(this));
			popupDialog.findViewById(R.id.push_home).setOnClickListener(new DismissAndPopClickListener(this));
		}
		((TextView) popupDialog.findViewById(R.id.push_message)).setText(message);
		popupDialog.show();
	}

	private void prepareShare(String title, String content, String linkUrl, String imageUrl) {
		shareContent = new FrontiaSocialShareContent();
		shareContent.setTitle(title);
		shareContent.setContent(content);
		shareContent.setLinkUrl(linkUrl);
		if (!TextUtils.isEmpty(imageUrl)) {
			shareContent.setImageUri(Uri.parse(imageUrl));
		}
	}

	/** 八个分享目标的对话框，点击第 i 项 → callback.Back(i) */
	private void openShareDialog(final BackCallback callback) {
		// A new grid and dialog are built on every call; the earlier dialog is no longer
		// referenced from `shareDialog`.
		GridView grid = new GridView(this);
		grid.setId(R.id.home_share_grid);
		grid.setNumColumns(4);
		grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.home_share_targets)));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position, counted from 0 in the order of the home_share_targets array,
				// is the only thing passed to the callback.
				callback.Back(position);
			}
		});
		shareDialog = new Dialog(this);
		shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		shareDialog.setContentView(grid);
		CommonUtil.setDialogAnation(shareDialog);
		shareDialog.show();
	}

	/** 商品分享 */
	public void showShareDialog(String a, String subject, String productName, String linkUrl,
			String imageUrl, boolean b) {
		prepareShare(subject, productName, linkUrl, imageUrl);
		openShareDialog(new ShareWithPriceCallback(this, subject, productName));
	}

	/** 品牌故事分享 */
	public void sharePpzx(String title, String briefing, String shareLink, String shareImage) {
		prepareShare(title, briefing, shareLink, shareImage);
		openShareDialog(new ShareWithImageCallback(this, title, briefing, shareImage));
	}

	/** 直接分享到一个平台：1 QQ，2 短信，5 微博，8 微信；其余（邮件等）交给系统分享 */
	public void share(String type, String shareUrl, String imageUrl, String title, String content) {
		prepareShare(title, content, shareUrl, imageUrl);
		MediaType mediaType = null;
		switch (type) {
		case "1":
			mediaType = MediaType.QQFRIEND;
			break;
		case "2":
			mediaType = MediaType.SMS;
			break;
		case "5":
			mediaType = MediaType.SINAWEIBO;
			break;
		case "8":
			mediaType = MediaType.WEIXIN_FRIEND;
			break;
		default:
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_SUBJECT, title);
			// Only the link goes in the text; `content` and the image are not passed to the
			// chooser.
			send.putExtra(Intent.EXTRA_TEXT, shareUrl);
			startActivity(Intent.createChooser(send, title));
			return;
		}
		// Reached only for the four listed codes, so mediaType is never null here.
		shareHelper.share(shareContent, mediaType.toString(), new ShareResultListener(this), true);
	}
}
