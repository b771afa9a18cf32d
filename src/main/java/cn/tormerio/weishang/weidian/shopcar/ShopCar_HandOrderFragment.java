package cn.tormerio.weishang.weidian.shopcar;

import java.util.List;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;

/** 下单：列出所选商家及商品 */
public class ShopCar_HandOrderFragment extends AppsNormalFragment {

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		List<WShopCarBean> shops = getArguments() == null ? null
				: (List<WShopCarBean>) getArguments().getSerializable("bean");
		if (shops != null) {
			for (WShopCarBean shop : shops) {
				addText(layout, shop.getFactoryName());
				if (shop.getShoppingCartList() != null) {
					for (WProuctDetailBean item : shop.getShoppingCartList()) {
						addText(layout, item.getProductname() + " " + item.getModelName() + " ￥"
								+ CommonUtil.getDoubleDigit(item.getPrice()) + " x" + item.getAmount());
					}
				}
			}
		}
		return layout;
	}

	private void addText(LinearLayout layout, String text) {
		TextView textView = new TextView(getActivity());
		textView.setText(text);
		layout.addView(textView);
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
		setTitle("下单");
	}
}
