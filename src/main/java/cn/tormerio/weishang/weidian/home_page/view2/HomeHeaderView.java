/*
 * Builds the home page header: an auto-playing banner, the shop name and logo, and buttons for
 * categories, search, hot products and brands. init inflates the layout, creates the banner and
 * wires click listeners. onClick pushes a destination fragment onto rootFragment's navigation
 * stack and picks other fragments when AppConfig.templateType is 6. showUi copies mainBean into
 * the banner and labels, and saves the shop name and logo URL under loginFile in the app config.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.product.Product_Sear2ChFragment;
import cn.tormerio.weishang.weidian.product.Product_SearChFragment;
import cn.tormerio.weishang.weidian.product.TypeSelect_Fragment;

/**
 * 首页轮播，分类，热销商品，搜索，品牌
 */
public final class HomeHeaderView extends LynxBaseView2 implements View.OnClickListener{

	/** 
	* rootView 
	* <p>Type: View</p> 
	*/
	private View rootView;
	private LinearLayout bannerContainer,categoryButton,searchButton,hotProductButton,brandButton;
	private TextView categoryLabel;
	private TOPAutoPlayViewpage_2 banner;
	private LinearLayout tabBar;
	private TextView shopNameText;
	private ImageView logoView;
	
	/**
	 * Package-visible so that SelectTabRunnable can reach this activity's parent activity.
	 */
	Home_PageFragmentActivity activity;
	
	public HomeHeaderView(Context context, AttributeSet attrs, AppsRootFragment fragment) {
		super(context, attrs);
		this.rootFragment = fragment;
		// Requires a Home_PageFragmentActivity context; the banner and the broadcasts in onClick
		// use it.
		activity=(Home_PageFragmentActivity) context;
		init();
	}

	public HomeHeaderView(Context context, AppsRootFragment fragment) {
		super(context);
		this.rootFragment = fragment;
		activity=(Home_PageFragmentActivity) context;
		init();
	}
	
	   /**
	    * Returns the tabBar row that init finds in the inflated layout.
	    */
	   public final View getHomePageTabBar()
	   {
	       return tabBar;
	   }
	/**
	 * 初始化操作
	 */
	@Override
	public final void init() {
		LayoutInflater inflate
			= (LayoutInflater) viewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflate.inflate(R.layout.home_header_view, null);
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		hotProductButton=(LinearLayout) rootView.findViewById(R.id.hotProductButton);
		bannerContainer= (LinearLayout) rootView.findViewById(R.id.bannerContainer);
		categoryButton = (LinearLayout) rootView.findViewById(R.id.categoryButton);
		searchButton = (LinearLayout) rootView.findViewById(R.id.searchButton);
		brandButton =  (LinearLayout) rootView.findViewById(R.id.brandButton);
		tabBar = (LinearLayout) rootView.findViewById(R.id.tabBar);
		logoView = (ImageView)rootView.findViewById(R.id.shopLogo);
		categoryLabel = (TextView)rootView.findViewById(R.id.categoryLabel);
		// Template type 6 labels the category button "全部商品" instead of "全部分类", matching onClick,
		// where that template jumps to the product tab instead of opening type selection.
		if(AppConfig.templateType==6){
			categoryLabel.setText("全部商品");
		}else{
			categoryLabel.setText("全部分类");
		}
		shopNameText = (TextView)rootView.findViewById(R.id.shopName);
        // The banner is built in code rather than found in the layout, and it uses activity and
        // rootFragment, so the constructors must assign both before calling init.
        banner = new TOPAutoPlayViewpage_2(activity,rootFragment);
        
        banner.configHW(640, 260);
        bannerContainer.addView(banner);
        //设置监听事件
        hotProductButton.setOnClickListener(this);
        brandButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        categoryButton.setOnClickListener(this);
        logoView.setOnClickListener(this);
        // Adds the inflated layout to this view, filling it.
        this.addView(rootView, lp);
		
        
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.bannerContainer:   //轮播图
			break;
		case R.id.categoryButton:   //分类
			// In template 6 the button sends the local broadcast Product_PageFragment_all, and 500
			// ms later SelectTabRunnable switches the parent activity to tab 1; other templates
			// open TypeSelect_Fragment.
			if(AppConfig.templateType==6)
			{
				LocalBroadcastManager.getInstance(activity)
		        .sendBroadcast(new Intent("Product_PageFragment_all"));
				
				handler.postDelayed(new SelectTabRunnable(HomeHeaderView.this), 500);
			}else{
				TypeSelect_Fragment fragment = new TypeSelect_Fragment();
				rootFragment.navigationFragment.pushNext(fragment, true);
			}
			break;
		case R.id.searchButton:   //关键字
			// Search and hot-product buttons choose the template-6 fragment variants, while the
			// brand and logo buttons open the same fragment in every template.
			if(AppConfig.templateType==6)
			{
				Product_Sear2ChFragment fragment = new Product_Sear2ChFragment();
				rootFragment.navigationFragment.pushNext(fragment, true);
			}else{
				Product_SearChFragment fragment = new Product_SearChFragment();
				rootFragment.navigationFragment.pushNext(fragment, true);
			}
			break;
		case R.id.brandButton:
			Home_BrandListFragment_2 brandListFragment = new Home_BrandListFragment_2();
			rootFragment.navigationFragment.pushNext(brandListFragment, true);
			break;
		case R.id.hotProductButton:
			if(AppConfig.templateType==6){
				LynxHome_HotProduct_PageFragment_3 hotProductFragment3 = new LynxHome_HotProduct_PageFragment_3();
				rootFragment.navigationFragment.pushNext(hotProductFragment3, true);
			}else{
				LynxHome_HotProduct_PageFragment hotProdFragment = new LynxHome_HotProduct_PageFragment();
				rootFragment.navigationFragment.pushNext(hotProdFragment, true);
			}
			break;
		case R.id.shopLogo:
			rootFragment.navigationFragment.pushNext(new Home_BrandIntroductionFragment_2(), true);
			break;
		}
	}
	

	/**
	 * Initialised at its declaration, which runs before the constructor body calls init, so it
	 * exists before any click can post to it.
	 */
	private Handler handler = new HomeHeaderHandler(this);
	
	@Override
	public final void showUi(){
		// While mainBean is null nothing is refreshed, and earlier labels and images stay on
		// screen.
		if(mainBean!=null){
			//轮播
			banner.setmMianBean(mainBean);
			banner.showUi();
			//店名
		    shopNameText.setText(mainBean.getBranchName());
		    //LOGO
			ImageLoadUtil.imageload_yuan_180(activity, logoView, mainBean.getLogo());
		  //保存店铺名称
	        if(!TextUtils.isEmpty(mainBean.getBranchName())){
	        	ConfigUtils.saveConfig(activity, "loginFile","main_2_shop_name",mainBean.getBranchName(),5,true);
	        }else{
	        	ConfigUtils.saveConfig(activity, "loginFile","main_2_shop_name","",5,true);
	        }
	      //保存店铺LOGO地址
	        if(!TextUtils.isEmpty(mainBean.getLogo())){
	        	ConfigUtils.saveConfig(activity, "loginFile","main_2_shop_icon",mainBean.getLogo(),5,true);
	        }else{
	        	logoView.setImageResource(R.drawable.home_shop_logo);
	        	ConfigUtils.saveConfig(activity, "loginFile","main_2_shop_icon","",5,true);
	        }
		}
	}
}
