/*
 * Shows the home-page branch notice in a VerticalScrollTextView and hides it when there is nothing
 * to show. init inflates the layout and registers this view as the scroller's completion listener.
 * setVerticalScrollTexts hands the scroller a list of texts and keeps the list. showUi reads the
 * inherited mainBean to set the notice text and choose visibility, and scrollCompleted hides the
 * view after a scroll when the notice is empty.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.List;

/**
 * 首页：分店公告
 */
public final class BranchNoticeView extends LynxBaseView2 implements View.OnClickListener, ScrollCompleteListener{

	/** 
	* rootView 
	* <p>Type: View</p> 
	*/
	private View rootView;

	private VerticalScrollTextView scrollTextView;
	private Home_PageFragmentActivity parentActivity;
	private List<String> textList;
	
	/**
	 * 
	 * @param context
	 * @param attrs
	 * @param fragment
	 */
	public BranchNoticeView(Context context, AttributeSet attrs, AppsRootFragment fragment) {
		super(context, attrs);
		this.rootFragment = fragment;
		// The context must be a Home_PageFragmentActivity, or this cast throws ClassCastException.
		this.parentActivity = (Home_PageFragmentActivity)context;
		init();
	}

	/**
	 * 
	 * @param context 
	 * @param fragment
	 */
	public BranchNoticeView(Context context, AppsRootFragment fragment) {
		super(context);
		this.rootFragment = fragment;
		this.parentActivity = (Home_PageFragmentActivity)context;
		init();
	}
	/**
	 * 初始化操作
	 */
	@Override
	public final void init() {
		LayoutInflater inflate
			= (LayoutInflater) viewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the LinearLayout params built next set its size when it is
		// added to this view.
		rootView = inflate.inflate(R.layout.home_notice_view, null);
		rootView.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollTextView = (VerticalScrollTextView)rootView.findViewById(R.id.home_sellerAd);
        // Registering here is what makes scrollCompleted run when the scroller reports a finished
        // scroll.
        scrollTextView.setOnOrderScrollCompleted(this);
        this.addView(rootView, lp);   
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_sellerAd:   //公告
			break;
		default:
			break;
		}
	}

	public final void setTipsVisible(int val){
		rootView.setVisibility(val);
	}


	@Override
	public final void scrollCompleted() {
		// Hides the whole notice after a scroll if mainBean is null or its branch notice is empty,
		// even when other texts were scrolling.
		if(mainBean==null||TextUtils.isEmpty(mainBean.getBranchNotice())){
			rootView.setVisibility(View.GONE);
		}
	}
	
	public final void setVerticalScrollTexts(List<String> textList){
		// The list is kept so that showUi can later append a marker string to it.
		this.textList = textList;
		scrollTextView.setTextList(textList);
	}
	@Override
	public final void showUi() {
		// With a notice, its text is shown and the scroller selected; a non-empty list also gets
		// "true" appended.
		if(mainBean!=null&&!TextUtils.isEmpty(mainBean.getBranchNotice())){
			scrollTextView.setText(mainBean.getBranchNotice());
			rootView.setVisibility(View.VISIBLE);
			scrollTextView.setSelected(true);
			if(textList!=null&&textList.size()>0){
				textList.add("true");
			}
		}else{
			// Without a notice, a non-empty list gets "false" appended and the view stays visible,
			// while a null or empty list hides it; each showUi call appends one more marker.
			if(textList!=null&&textList.size()>0){
				textList.add("false");
				scrollTextView.setSelected(true);
				rootView.setVisibility(View.VISIBLE);
			}else{
				rootView.setVisibility(View.GONE);
			}
		}
	}
}
