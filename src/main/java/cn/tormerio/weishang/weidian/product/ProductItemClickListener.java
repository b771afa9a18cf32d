package cn.tormerio.weishang.weidian.product;

import android.view.View;

/**
 * 属性值点击：selected 为 true 表示该值被选中，false 表示取消选中
 */
public interface ProductItemClickListener {
	void itemclik(View v, int position, boolean selected);
}
