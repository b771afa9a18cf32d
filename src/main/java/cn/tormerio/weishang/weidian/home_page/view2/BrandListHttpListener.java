/*
 * Handles one page of the brand list response. It parses the paging info and the "pageList" cards,
 * turns load-more on or off, sets the fragment's pageInfo on the UI thread, and either replaces or
 * appends the adapter data. Afterwards it shows the list or the empty text based on pageInfo.
 * Refresh, load-more and the loading dialog are stopped on both success and failure.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.CommonUtil;
import cn.tormerio.weishang.R;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

import cn.tormerio.weishang.weidian.home_page.view2.ppjs.model.PageListInfo;
import cn.tormerio.weishang.weidian.home_page.view2.ppjs.model.ShareCard;

final class BrandListHttpListener implements HttpRequestListener {
    final Home_BrandListFragment_2 fragment;

    BrandListHttpListener(Home_BrandListFragment_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void httpRequestDidFinish(AppsHttpRequest request, String url, String responseText) {
        // Both resets run before any parsing, so they happen even when the response is empty or
        // cannot be parsed.
        this.fragment.clearHttpRequest();
        this.fragment.resetRequestState();
        if (!TextUtils.isEmpty(responseText)) {
            JSONObject jsonObject = CommonUtil.subStringToJSONObject(responseText);
            if (jsonObject != null && jsonObject.length() != 0) {
                // The whole object is read as PageListInfo for its paging fields. The cards in
                // "pageList" are parsed separately, and arr stays null when that key is missing or
                // empty.
                PageListInfo result = JSON.parseObject(jsonObject.toString(), PageListInfo.class);
                List<ShareCard> arr = null;
                if (!TextUtils.isEmpty(jsonObject.optString("pageList"))) {
                    arr = JSON.parseArray(jsonObject.optString("pageList"), ShareCard.class);
                }
                
                // For example, page 3 of 3 turns pull-to-load off, while page 2 of 3 turns it on.
                // A response with current 0 and pages 0 also turns it off, since 0 >= 0.
                if (result.getCurrent() >= result.getPages()) {
                    this.fragment.refreshListView.setPullLoadEnable(false);
                } else {
                    this.fragment.refreshListView.setPullLoadEnable(true);
                }
                // runOnUiThread runs the updater at once when called on the UI thread, but
                // otherwise queues it. In the queued case, the pageInfo check further down may
                // still see the previous value.
                this.fragment.activity.runOnUiThread(
                        new BrandListPageUpdater(this, result));
                // Page 1 replaces the adapter data, as on a first load or a pull-to-refresh, and
                // later pages append to it. arr may be null at this point.
                if (result.getCurrent() == 1) {
                    this.fragment.adapter.setData(arr);
                } else {
                    this.fragment.adapter.addData(arr);
                }
            }
        }
        // Visibility follows pageInfo's count rather than arr. A null pageInfo, meaning nothing
        // has been stored yet, shows the empty text.
        if (this.fragment.pageInfo == null || this.fragment.pageInfo.getCount() == 0) {
            this.fragment.refreshListView.setVisibility(View.GONE);
            this.fragment.emptyText.setVisibility(View.VISIBLE);
        } else {
            this.fragment.refreshListView.setVisibility(View.VISIBLE);
            this.fragment.emptyText.setVisibility(View.GONE);
        }
        this.fragment.refreshListView.stopRefresh();
        this.fragment.refreshListView.stopLoadMore();
        this.fragment.loadingDialog.dismiss();
    }

    @Override
    public final void httpRequestDidFail(AppsHttpRequest request, String url) {
        // A failure keeps the current list data and the pull-load setting. It only shows a toast
        // and ends the refresh indicators and the dialog.
        Toast.makeText(this.fragment.activity, this.fragment.activity.getString(R.string.network_fail), Toast.LENGTH_LONG).show();
        this.fragment.refreshListView.stopRefresh();
        this.fragment.refreshListView.stopLoadMore();
        this.fragment.loadingDialog.dismiss();
    }
}
