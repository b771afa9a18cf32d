/*
 * Shows the member centre tab: the avatar, user name, order and collection counts, and rows that
 * push the address, profile, password, home, order and collection pages onto the navigation stack.
 * onCreate caches the host activity, an HTTP helper and a loading dialog. onCreateView binds the
 * views and sends their clicks to onClick. On each onResume a user who is not logged in is sent to
 * the login page. Otherwise, when this tab is the current one, memberId is posted to the
 * member-info endpoint, the reply is parsed into memberInfo, and refreshInfo copies its non-empty
 * values into the views.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.base.utilities.TakePicDialogHelper;
import cn.tormerio.base.utilities.UserInfoUtil;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.FenXiaoMemberDataInfo;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.base.views.ButtonDialogClickListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogCancelListener;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout1;
import cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout2;
import cn.tormerio.weishang.weidian.mine.collect.Mine_MyCollectFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_MyOrderFragment;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The lint check is suppressed because of the (activity, tabIndex) constructor. The system
 * recreates fragments through the empty constructor only.
 */
@SuppressLint("ValidFragment")
public class MineCentral_PageFragment extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener, LoadingDialogCancelListener {

	Home_PageFragmentActivity homeActivity;
	AppsRootFragment moreFragment;
	AppsHttpRequest httpRequest;
	LoadingDialog loadingDialog;
	String userInfoUrl;
	String serverUrl;
	/**
	 * The last parsed member reply. It is null before the first response and after logout; while
	 * it is null, refreshInfo leaves the views untouched.
	 */
	FenXiaoMemberDataInfo memberInfo;
	private RelativeLayout addressRow;
	private RelativeLayout infoRow;
	private RelativeLayout passwordRow;
	private RelativeLayout homeRow;
	private LinearLayout orderRow;
	private LinearLayout collectRow;
	private TextView nameView;
	private TextView orderCountView;
	private TextView collectCountView;
	private TextView logoutView;
	
	ImageView avatarView;
	private TakePicDialogHelper imagePicker;

	public String tag = null;
	/**
	 * Set when the avatar picker opens and cleared only by an activity result with code 0. While
	 * it is true, refreshInfo does not load the server logo into avatarView.
	 */
	boolean pickingImage = false;

	/**
	 * Needed for framework recreation. onCreate then fills homeActivity and tab_index from the
	 * host activity.
	 */
	public MineCentral_PageFragment() {

	}

	public MineCentral_PageFragment(AppsFragmentActivity activity, int tabIndex) {
		super(activity, tabIndex);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	// 跟新用户信息
	final void refreshInfo() {
		// A value is copied only when it is non-null and non-empty. For example, a reply whose
		// orderCount is "" leaves the previous count on screen. The views must already be bound by
		// onCreateView.
		if (memberInfo != null) {
			if (memberInfo.getMember() != null) {
				if (memberInfo.getMember().getUserName() != null && !memberInfo.getMember().getUserName().equals("")) {
					nameView.setText(memberInfo.getMember().getUserName());
				}
				// Skipped while the picker is open, so the stored logo does not overwrite the
				// image view the picker was given.
				if (!pickingImage && memberInfo.getMember().getLogo() != null && !memberInfo.getMember().getLogo().equals("")) {
					ImageLoadUtil.imageload_yuan_180(homeActivity, avatarView, memberInfo.getMember().getLogo());
				}
			}
			if (memberInfo.getOrderCount() != null && !memberInfo.getOrderCount().equals("")) {
				orderCountView.setText(memberInfo.getOrderCount());
			}

			if (memberInfo.getCollect() != null && !memberInfo.getCollect().equals("")) {
				collectCountView.setText(memberInfo.getCollect());
			}
		}
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {

	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String url, String response) {
		// Only closes the loading dialog. The member request in onResume uses its own listener,
		// not this one.
		onCancelLoadingDialog();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0 is the platform's cancel code: the pick ended without an image, so
		// refreshInfo may reload the logo again. Any other result goes to imagePicker first and
		// then to the superclass.
		if (resultCode == 0) {
			pickingImage = false;
		} else {
			imagePicker.setImag(requestCode, resultCode, data);
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		AppsRootFragment toFragment = null;
		// Each row creates a new target fragment and pushes it with animation. Ids not listed fall
		// through to the default case and do nothing.
		switch (v.getId()) {
		case R.id.address_row:
			toFragment = new Mine_GetAddressFragment();
			navigationFragment.pushNext(toFragment, true);
			break;
		case R.id.info_row:
			toFragment = new Mine_PersonalInformationFragment();
			Bundle bundle = new Bundle();
			// The info page receives the current memberInfo under this key. It can be null if the
			// info request has not returned yet.
			bundle.putSerializable("mFenXiaoMemberDataInfo", memberInfo);
			toFragment.setArguments(bundle);
			navigationFragment.pushNext(toFragment, true);
			break;
		case R.id.password_row:
			toFragment = new Mine_ChangePasswordFixFragment();
			navigationFragment.pushNext(toFragment, true);
			break;
		case R.id.home_row:
			// Shows the right menu again, since onCreateView hid it. The home layout class then
			// follows AppConfig.layoutType: types 3 and 6 use layout2, and every other value uses
			// layout1.
			homeActivity.getRightMeunView().setVisibility(View.VISIBLE);
			if (AppConfig.layoutType == 3 || AppConfig.layoutType == 6) {
				toFragment = new Home_PageMainShowFragment_layout2();
			} else {
				toFragment = new Home_PageMainShowFragment_layout1();
			}
			navigationFragment.pushNext(toFragment, true);
			break;
		case R.id.order_row:
			toFragment = new Mine_MyOrderFragment();
			navigationFragment.pushNext(toFragment, true);
			break;
		case R.id.collect_row:
			toFragment = new Mine_MyCollectFragment();
			navigationFragment.pushNext(toFragment, true);
			break;
			
		case R.id.avatar_View:
			pickingImage = true;
			// The picker is created on the first tap and reused after that. Its URL callback does
			// nothing here, so the picture reaches the screen only through the avatarView passed
			// to ShowTakePicDialog.
			if(imagePicker==null)
			{
				imagePicker = new TakePicDialogHelper();
				imagePicker.setImaUrlBackListener(new TakePicDialogHelper.OnImageBackUrl() {
					@Override
					public void onBack(String imaurl) {


					}
				});
			}
			
			imagePicker.ShowTakePicDialog(homeActivity, getUniqueTag(), avatarView, TakePicDialogHelper.AVATAR_MODE);

			break;
		case R.id.logout_bt:

			final ButtonDialog alertDialog = new ButtonDialog(homeActivity, 2);
			alertDialog.show();
			alertDialog.setDialogMessage(R.string.mine_logout_alert);
			alertDialog.setDialogLeftButText(R.string.mine_logout_bt);
			alertDialog.setDialogRightButText(R.string.cancel);

			alertDialog
					.setDialogBtClickinterfaceListen(new ButtonDialogClickListener() {

						@Override
						public void onLeftClickListener() {
							// Logout clears the stored member id and the login flag, sends a local
							// logout broadcast, and drops memberInfo. It then replaces this page
							// with MineCentral_MoreFragment without animation, before the dialog
							// closes.
							UserInfoUtil.setWSMemBerId(homeActivity, "");
							UserInfoUtil.setLogin(homeActivity, false);
							LocalBroadcastManager.getInstance(homeActivity).sendBroadcast(new Intent("Home_PageFragmentActivity_loginOut"));
							MineCentral_MoreFragment nextFragment = new MineCentral_MoreFragment();
							memberInfo = null;
							
							navigationFragment.pushNext(nextFragment, false);
							
							alertDialog.dismiss();
						}

						@Override
						public void onRightClickListener() {
							alertDialog.dismiss();
						}
					});

			break;
		default:
			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the host is a Home_PageFragmentActivity whose parent is a
		// Home_PageLayoutHomeFragmentActivity. tab_index is taken from that parent's current index
		// at creation time.
		homeActivity = (Home_PageFragmentActivity) getActivity();
		tab_index = ((Home_PageLayoutHomeFragmentActivity) homeActivity.getParent()).getCurrentIndex();
		httpRequest = new AppsHttpRequest(homeActivity);
		loadingDialog = new LoadingDialog(
				homeActivity, R.style.Loading_Dialog, this);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_mine_home, container,
				false);

		addressRow = (RelativeLayout) view.findViewById(R.id.address_row);
		infoRow = (RelativeLayout) view.findViewById(R.id.info_row);
		passwordRow = (RelativeLayout) view.findViewById(R.id.password_row);
		homeRow = (RelativeLayout) view.findViewById(R.id.home_row);
		
		// The home row stays visible only when homeType is 2 and a brand info id is stored. In
		// every other case it is hidden.
		if (AppConfig.homeType == 2
				&& !"".equals(UserInfoUtil.getBrandInfoId(homeActivity))) {
			
		}else{
			homeRow.setVisibility(View.GONE);
		}

		avatarView = (ImageView) view.findViewById(R.id.avatar_View);

		logoutView = (TextView) view.findViewById(R.id.logout_bt);

		nameView = (TextView) view.findViewById(R.id.name_View);

		orderCountView = (TextView) view.findViewById(R.id.order_count_View);

		collectCountView = (TextView) view.findViewById(R.id.collect_count_View);

		orderRow = (LinearLayout) view.findViewById(R.id.order_row);

		collectRow = (LinearLayout) view.findViewById(R.id.collect_row);

		addressRow.setOnClickListener(this);
		infoRow.setOnClickListener(this);
		passwordRow.setOnClickListener(this);
		homeRow.setOnClickListener(this);
		orderRow.setOnClickListener(this);
		collectRow.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		avatarView.setOnClickListener(this);

		// Hidden while this page is showing; the home row click shows it again.
		homeActivity.getRightMeunView().setVisibility(View.INVISIBLE);
		
        // On the first creation memberInfo is still null, so the default logo is shown until the
        // request in onResume returns. If the view is rebuilt later, the cached logo is loaded
        // instead.
        if (memberInfo != null && memberInfo.getMember()!=null
        		&& memberInfo.getMember().getLogo()!=null
        		&& !memberInfo.getMember().getLogo().equals("")) {
            ImageLoadUtil.imageload_yuan_180(homeActivity, avatarView,
                    memberInfo.getMember().getLogo());
        }else{
        	avatarView.setImageResource(R.drawable.ic_mine_logo);
        }
        
		return view;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		setShowBottomTabbar(true);
		
		// When the user is not logged in, the login page is pushed. The method still runs on to
		// the title and refreshInfo calls at the end.
		if (!UserInfoUtil.isLogin(homeActivity)) {
			Mine_LoginFagment nextFragment = new Mine_LoginFagment();
			navigationFragment.pushNext(nextFragment, true);
		}
		else{
			// When another tab is the current one, no request is sent. The title is set and the
			// cached memberInfo is shown instead.
			if (((Home_PageLayoutHomeFragmentActivity) this.getActivity()
					.getParent()).getCurrentIndex() != navigationFragment.tab_index) {
				showNavigationBar(false);
				setTitle("我的");
				refreshInfo();
				return;
			}
			
			
			serverUrl = AppsDataInfo.getInstance(homeActivity).getServer();
			userInfoUrl = serverUrl + "/EPlus/member_getMemberInfo.action";
			String memberid = UserInfoUtil.getWSMemBerId(homeActivity);
			Map<String, String> map = new HashMap<String, String>();
			map.put("memberId", memberid);
			// Requests a JSONP-style reply by naming the callback. The response then goes through
			// CommonUtil.subStringToString before it is parsed as JSON.
			map.put("jsoncallback", "Appjsoncallback");
			
			
			httpRequest.post(new HttpRequestListener() {

				@Override
				public void httpRequestDidFail(AppsHttpRequest request, String url) {

				}

				@Override
				public void httpRequestDidFinish(AppsHttpRequest request, String url, String response) {
					JSONObject jsonObject;
					try {
						// Parsing with JSONObject first means malformed text ends in the
						// JSONException catch before memberInfo is assigned, so the old data
						// remains. Valid JSON is then mapped onto FenXiaoMemberDataInfo by Gson
						// through its field names.
						jsonObject = new JSONObject(CommonUtil.subStringToString(response));

						Gson gson = new Gson();
						memberInfo = gson.fromJson(jsonObject.toString(), FenXiaoMemberDataInfo.class);

						if (memberInfo == null) {

							return;
						}
						
						refreshInfo();
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, userInfoUrl, map);
			
		}
		

		// Shows the cached memberInfo right away. The listener calls refreshInfo again once the
		// reply is parsed.
		showNavigationBar(false);
		setTitle("我的");
		refreshInfo();

	}

	@Override
	public void sendDirect(final String menuName, int index, final boolean animated) {
		// Tab indices 8 and up belong to the more page when there are more than 9 tabs. Without
		// animation the request goes straight to moreFragment. With animation, tab 8 is selected
		// first and the request follows after 50 ms; for example, index 10 with 12 tabs selects 8
		// and then forwards. In the animated path, an index outside tabList is ignored.
		if (!animated) {
			if (index >= 8 && tabList.size() > 9) {
				((AppsMoreFragment) moreFragment).sendDirect(menuName,
						animated);
			}
		} else {
			if (tabList.size() > index) {
				if (index >= 8 && tabList.size() > 9) {
					select(8);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							((AppsMoreFragment) moreFragment).sendDirect(
									menuName, animated);
						}
					}, 50);
				} else {
					select(index);
				}
			}
		}
	}

}
