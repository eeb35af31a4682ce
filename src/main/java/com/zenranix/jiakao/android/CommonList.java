/*
 * A general list screen whose layout, adapter, listeners and footer all come from a
 * ListController. The factory picks the controller from the "__list_type__" intent extra.
 * getLayoutId creates the controller, so it has to run before onViewLoad and the forwarded
 * lifecycle methods, all of which use listController. A list type the factory does not know shows
 * a toast and finishes the activity.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.LogUtils;

import com.zenranix.jiakao.android.controller.list.ListController;
import com.zenranix.jiakao.android.controller.list.ListControllerFactory;
import com.zenranix.jiakao.android.utils.AppHelper;

public class CommonList extends SubjectPageActivity {

    private int listType;
    private ListController listController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onViewLoad(Bundle savedInstanceState, View rootView){
        super.onViewLoad(savedInstanceState,rootView);
        ListView listView = (ListView) findViewById(R.id.my_list);

        Intent intent = getIntent();
        // "change_title_" defaults to true, so the style-name prefix is added unless the caller
        // turns it off.
        boolean changeTitle = intent.getBooleanExtra("change_title_", true);
        String title = intent.getStringExtra("__title__");


        if (changeTitle) {
            String d = AppHelper.currentStyleName();
            // The default list type (the same value as the fallback for "__list_type__") shows the
            // plain title through setTopTitle. Every other type gets the current style name put in
            // front of the title.
            if(listType == 1985){
                setTopTitle(title);
            }else{
                setTopTitleWithoutTrail(d + title);
            }
        } else
            setTopTitleWithoutTrail(title);

        // The two timings logged under "demo_dev" measure the controller's onCreate and the rest
        // of the list setup separately.
        long a = System.currentTimeMillis();

        listController.onCreate();
        LogUtils.i("demo_dev", "onCreate: " + (System.currentTimeMillis() - a));
        long b = System.currentTimeMillis();

        AdapterView.OnItemClickListener onItemClickListener = listController.getOnItemClickListener();
        BaseAdapter adapter = listController.createAdapter();
        AdapterView.OnItemLongClickListener onItemLongClickListener = listController.getOnItemLongClickListener();
        // When the controller gives no adapter, the list gets no adapter or footer and its
        // visibility is left as it is.
        if (adapter != null){
            View tailView = listController.getFooterView();
            listView.setVisibility(View.VISIBLE);

            if(tailView!=null){
                // The footer is added before setAdapter, which ListView requires on older platform
                // versions, and it is not selectable.
                listView.addFooterView(tailView, null, false);
            }
            listView.setAdapter(adapter);

        }
        if (onItemClickListener != null)
            listView.setOnItemClickListener(onItemClickListener);
        if (onItemLongClickListener != null)
            listView.setOnItemLongClickListener(onItemLongClickListener);

        // A controller that reports no footer also gets a list with no dividers.
        if (!listController.hasFooter()) {
            listView.setDividerHeight(0);
        }
        listView.setBackgroundColor(listController.getFooterHeight());

        listController.bindFooterButton(btnRight);
        LogUtils.i("demo_dev", "onCreate: " + (System.currentTimeMillis() - b));
    }

    @Override
    protected int getLayoutId(){
        int layoutId = connectLayoutWithListController();
        return layoutId;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(listController != null){
            listController.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(listController != null){
            listController.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The controller is torn down before the superclass runs its own destroy.
        if(listController != null){
            listController.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        listController.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected String getPageName() {
        return listController.getPageName();
    }

    @Override
    protected void doButtonRight(){
        // The default right-button action runs only when the controller is not refreshable.
        if(!listController.isRefreshable()){
            super.doButtonRight();
        }
    }

    private int connectLayoutWithListController(){
        int layoutId;
        Intent intent = getIntent();
        // The list type is stored here because onViewLoad later compares it when choosing how to
        // set the title.
        listType = intent.getIntExtra("__list_type__", 1985);
        listController = ListControllerFactory.create(listType, this, intent);
        if (listController == null) {
            DialogHelper.showToastOnMainThread(this, "传递的参数非法:" + listType);
            // The activity is finished and -1 is returned as the layout id, because no controller
            // exists to supply one.
            finish();
            layoutId = -1;
        } else {
            layoutId = listController.getLayoutId();
        }

        return layoutId;
    }

}
