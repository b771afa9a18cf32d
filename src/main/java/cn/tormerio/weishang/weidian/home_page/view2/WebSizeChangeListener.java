/*
 * On each web size change, starts a new thread running WebSizeThreadTask, which passes the work
 * back to the UI thread to restore the brand fragment's list position.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.weidian.home_page.view2.ppjs.model.WebSizeListener;

/**
 * web size变化监听
 */
final class WebSizeChangeListener implements WebSizeListener {
    
    final Home_BrandIntroduceFragment_3 fragment;
    
    WebSizeChangeListener(Home_BrandIntroduceFragment_3 fragment){
        this.fragment = fragment;
    }
    
    @Override
    public final void onWebSizeChange() {
        new Thread(new WebSizeThreadTask(this)).start();
    }
}
