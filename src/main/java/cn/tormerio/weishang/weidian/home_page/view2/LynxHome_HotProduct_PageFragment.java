/*
 * Shows a list whose header holds the seckill banner and whose rows each show three recommended
 * products. onResume fires two posts, the branch index and the seckill ads, and
 * httpRequestDidFinish routes each reply by the URL string it was sent with. A local broadcast
 * receiver is registered in onCreate and unregistered in onDestroy; the receiver and the scroll
 * listener come from overridable factory methods.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WMainBean2;
import cn.tormerio.base.vo.ws.WMainSelkKillBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.seckkill.LynxSeckillViewPageView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 热销商品：秒杀活动与店铺推荐商品（每行三个）
 */
public class LynxHome_HotProduct_PageFragment extends AppsNormalFragment implements HttpRequestListener {

	View backToTopView;
	private ListView listView;
	private LynxSeckillViewPageView seckillView;
	private WMainBean2 mainBean;
	private AppsHttpRequest httpRequest;
	private String indexUrl, seckillUrl;
	private BroadcastReceiver receiver;

	/**
	 * Rows are computed from mainBean, which stays null until the index reply arrives, so the list
	 * starts empty.
	 */
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			// Rounds up to whole rows of three: 7 products give (7+2)/3 = 3 rows, 6 give 2, and 0
			// give 0.
			return mainBean == null || mainBean.getRecommendAppProducts() == null ? 0
					: (mainBean.getRecommendAppProducts().size() + 2) / 3;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused and refilled; showUi receives the row index, not a product
			// index.
			RecommendProductGridView row = convertView == null
					? new RecommendProductGridView(getActivity(), navigationFragment) : (RecommendProductGridView) convertView;
			row.setmMianBean(mainBean);
			row.showUi(position);
			return row;
		}
	};

	/**
	 * Overridden by the template-6 subclass to supply its own receiver; called once from onCreate.
	 */
	BroadcastReceiver createReceiver() {
		return new HotProductReceiver(this);
	}

	AbsListView.OnScrollListener createScrollListener() {
		return new HotProductScrollListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpRequest = new AppsHttpRequest(getActivity());
		receiver = createReceiver();
		// Two actions reach the receiver: this class's name and the seckill-finished action.
		IntentFilter filter = new IntentFilter("LynxHome_HotProduct_PageFragment");
		filter.addAction("LynxSeckillViewPageView_finished");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lynx_hot_product_page, container, false);
		listView = (ListView) view.findViewById(R.id.hot_product_list);
		backToTopView = view.findViewById(R.id.hot_product_top);
		seckillView = new LynxSeckillViewPageView(getActivity(), navigationFragment);
		// The header is added before setAdapter, which older Android versions require.
		listView.addHeaderView(seckillView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(createScrollListener());
		backToTopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Position 0 is the seckill header, so this jumps to the very top.
				listView.setSelection(0);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("热销商品");
		showNavigationBar(true);
		setShowBottomTabbar(false);
		// The URL is rebuilt on each resume and kept in a field, because replies are matched
		// against it.
		indexUrl = AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/tab_getYunXiaoBaoBranchIndex.action";
		httpRequest.post(this, indexUrl, params());
		refreshSecondKill();
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroy();
	}

	private Map<String, String> params() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", CommonUtil.getWSBrandInfoId(getActivity()));
		return params;
	}

	// 重新获取秒杀活动
	void refreshSecondKill() {
		seckillUrl = AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/tab_activityAdvertisement.action";
		httpRequest.post(this, seckillUrl, params());
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String url, String response) {
		String json = CommonUtil.subStringToString(response);
		// == compares references, so the match relies on the request passing back the same String
		// instance that is stored in indexUrl or seckillUrl.
		if (url == indexUrl) {
			mainBean = JSON.parseObject(json, WMainBean2.class);
			adapter.notifyDataSetChanged();
		} else if (url == seckillUrl) {
			WMainSelkKillBean bean = JSON.parseObject(json, WMainSelkKillBean.class);
			if (bean != null) {
				seckillView.setmMianBean(bean);
				seckillView.showUi();
			}
		}
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {
		// Either request failing shows the same toast; data already shown stays.
		Toast.makeText(getActivity(), R.string.network_fail, Toast.LENGTH_SHORT).show();
	}
}
