package cn.callalin.bitauto.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.utils.UrlUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.utils.StatisticsUtil;

/**
 * 看二手车：同车系的或同价位（车系最低价所在的价位档，如 "5~10" 万）的二手车列表页
 */
public class ErshoucheDialog extends Dialog {

    private final String from;
    private String minPrice;
    private int serialId;

    /**
     * @param from 从哪个页面打开，如 "车系"，记在统计事件里
     */
    public ErshoucheDialog(Context context, String from) {
        super(context);
        this.from = from;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bitauto__dialog_ershouche);
        findViewById(R.id.btnSameSerial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getContext(), from + "-二手车-同车系");
                open(Constant.instance().ER_SHOU_CHE_URL_MORE_SAME_SERIES + "?matchType=carType&view=buy&ycSerial=" + serialId);
            }
        });
        View samePrice = findViewById(R.id.btnSamePrice);
        if (minPrice == null) {
            samePrice.setVisibility(View.GONE);
        }
        samePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getContext(), from + "-二手车-同价位");
                open(Constant.instance().ER_SHOU_CHE_URL_MORE_SAME_PRICE + "?matchType=carPrice&view=buy&priceRange="
                        + UrlUtils.urlEncode(minPrice, "UTF-8"));
            }
        });
        findViewById(R.id.btnDialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void open(String url) {
        Intent intent = new Intent(getContext(), HTML5WebView2.class);
        intent.putExtra("baseURL", url);
        intent.putExtra("useHashConnectParams", false);
        intent.putExtra("defaultTitle", "二手车");
        intent.putExtra("showProgress", true);
        intent.putExtra("hideRightButton", false);
        getContext().startActivity(intent);
        dismiss();
    }
}
