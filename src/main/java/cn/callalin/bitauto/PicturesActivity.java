package cn.callalin.bitauto;

import cn.callalin.bitauto.data.SerialEntity;

/**
 * 车型页打开的车系图片，车系在 Intent 的 "content" 里
 */
public class PicturesActivity extends CarImageListActivity {

    @Override
    SerialEntity readSerial() {
        return (SerialEntity) getIntent().getSerializableExtra("content");
    }
}
