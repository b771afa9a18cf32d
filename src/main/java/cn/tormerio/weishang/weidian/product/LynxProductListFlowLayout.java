/*
 * Shows a list of option values as tappable text chips inside a flow container and tracks which
 * chip is checked. Each constructor inflates a layout holding the flow container and adds it to
 * this view. setDatas then fills the container with one TextView per bean, tags each with its
 * index and gives each its own FlowItemClickListener bound to this layout. setmCheckPosition walks
 * the list of chips that setDatas builds, so setDatas must be called first.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.vo.ws.WValueListBean;
import cn.tormerio.weishang.R;

import java.util.ArrayList;
import java.util.List;

public class LynxProductListFlowLayout extends LinearLayout {

	private Context context;
	private View inflatedView;
	private AttrFlowLayout flowLayout;
	private List<WValueListBean> datas;
	private LinearLayout.LayoutParams itemLayoutParams;
	ProductItemClickListener onButtonItemClickListener;

	List<TextView> textViews;

	/**
	 * Index of the checked chip; -1 means no chip is checked.
	 */
	private int checkPosition = -1;

	int position;
	int defaultPosition = -1;
	boolean clickable;

	boolean enabled = true;

	public LynxProductListFlowLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public LynxProductListFlowLayout(Context context, ViewPager viewPager) {
		super(context);
		this.context = context;
		initView();
	}

	public LynxProductListFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {

		// Inflated with a null root, so the XML root's layout params are dropped; the MATCH_PARENT
		// params built below are what size it inside this view.
		inflatedView = View.inflate(context, R.layout.product_spec_list_layout,
				null);

		flowLayout = (AttrFlowLayout) inflatedView
				.findViewById(R.id.spc_list_flow_layout);
		itemLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		addView(inflatedView, itemLayoutParams);

	}

	public View getFlowLayout() {
		return flowLayout;
	}

	public void setDatas(List<WValueListBean> datas) {
		this.datas = datas;
		// Each call makes a fresh chip list and empties the container, so repeated calls replace
		// the chips instead of appending; the earlier checked state is not reapplied to the new
		// chips.
		textViews = new ArrayList<TextView>();
		flowLayout.removeAllViews();
		for (int i = 0, len = this.datas.size(); i < len; i++) {
			TextView tv = new TextView(context);
			tv.setText(this.datas.get(i).getValueName());
			tv.setBackgroundResource(R.drawable.cy_category_list_tvbg_sl);
			tv.setTextSize(16f);
			tv.setGravity(Gravity.CENTER);
			// The tag holds the item's index in datas.
			tv.setTag(i);
			tv.setPadding(10, 4, 10, 4);
			LayoutParams layoutPaerm;
			// Names under 7 characters get a fixed 100dp by 40dp chip, while longer names wrap
			// their text at 40dp high; with density 2.0 a short name gives a 200 x 80 px chip.
			if (this.datas.get(i).getValueName().length() < 7) {
				layoutPaerm = new LinearLayout.LayoutParams(
						(int) (100 * getResources().getDisplayMetrics().density),
						(int) (40 * getResources().getDisplayMetrics().density));
			} else {
				layoutPaerm = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) (40 * getResources().getDisplayMetrics().density));
			}
			// Margins here, like the padding above, are raw pixels and are not scaled by density.
			layoutPaerm.setMargins(10, 8, 10, 8);
			flowLayout.addView(tv, layoutPaerm);
			textViews.add(tv);
			tv.setOnClickListener(new FlowItemClickListener(this));
		}
	}

	public void setOnButtonItemOnClickListener(
			ProductItemClickListener onCClickListener) {
		this.onButtonItemClickListener = onCClickListener;
	}

	public void setmCheckPosition(int mCheckPosition) {
		this.checkPosition = mCheckPosition;
		// Only the chip whose index equals the new position is selected; -1 or any out-of-range
		// value leaves every chip unselected.
		for (int i = 0, len = textViews.size(); i < len; i++) {
			textViews.get(i).setSelected(i == this.checkPosition);
		}
	}

}
