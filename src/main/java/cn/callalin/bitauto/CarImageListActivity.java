package cn.callalin.bitauto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系图片（最多 IMAGE_LIMIT 张），底部“询底价”按 orderType 进入车系询价
 */
public class CarImageListActivity extends BaseCustomActionBarFragmentActivity {

    SerialEntity serialEntity;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    GridView gvImages;
    final List<String> images = new ArrayList<String>();

    @Override
    public String getStatName() {
        return "车系图片";
    }

    /**
     * 车系在 Intent 的 "serial" 里
     */
    SerialEntity readSerial() {
        return (SerialEntity) getIntent().getSerializableExtra("serial");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__activity_car_images);
        initActionBar();
        serialEntity = readSerial();
        setTitle(serialEntity == null ? "图片" : serialEntity.getCsShowName());
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        gvImages = (GridView) findViewById(R.id.gvImages);
        gvImages.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public String getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(CarImageListActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelSize(R.dimen.bitauto__image_cell_height)));
                }
                ImageUtils.getImageLoader().displayImage(getItem(position), imageView, BitautoInitializer.displayImageOptions);
                return imageView;
            }
        });
        findViewById(R.id.btnXunDiJia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarImageListActivity.this, GetRealPriceSerial2Activity.class);
                intent.putExtra("serial", serialEntity);
                intent.putExtra("orderType", getIntent().getIntExtra("orderType", OrderType.GET_PRICE_SERIAL.getId()));
                startActivity(intent);
            }
        });
        if (serialEntity != null) {
            loadImages();
        } else {
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
        }
    }

    void loadImages() {
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarImageListActivity, List<String>>(this) {
            @Override
            public List<String> request() throws Exception {
                return new BitautoHttpGetApi().getSerialImages(serialEntity.getCsID());
            }

            @Override
            public void onApiSuccess(List<String> list) {
                images.clear();
                for (String url : list) {
                    if (images.size() >= Constant.instance().IMAGE_LIMIT) {
                        break;
                    }
                    images.add(PictureUtil.changeImageUrlSize(url, 4));
                }
                if (images.isEmpty()) {
                    Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
                } else {
                    Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                }
                ((BaseAdapter) gvImages.getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new Utils.NetErrorRefresh() {
                    @Override
                    public void onRefresh() {
                        loadImages();
                    }
                });
            }
        });
    }
}
