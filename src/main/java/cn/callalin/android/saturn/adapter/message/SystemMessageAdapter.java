package cn.callalin.android.saturn.adapter.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.api.data.message.SystemMessageJsonData;
import cn.callalin.android.saturn.helper.TimeFormatter;

/**
 * The system's messages to the user; a message with a link opens it when tapped.
 */
public class SystemMessageAdapter extends SaturnAdapter<SystemMessageJsonData, View> {

    public SystemMessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int position) {
        return View.inflate(context, R.layout.saturn__row_system_message, null);
    }

    @Override
    protected void fillView(int position, final SystemMessageJsonData data, View view) {
        ((TextView) view.findViewById(R.id.title)).setText(data.getTitle());
        ((TextView) view.findViewById(R.id.content)).setText(data.getContent());
        ((TextView) view.findViewById(R.id.time)).setText(TimeFormatter.formatPostTime(data.getCreateTime()));
        if (MiscUtils.isNotEmpty(data.getActionUrl())) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlDispatcher.handle(data.getActionUrl());
                }
            });
        } else {
            view.setOnClickListener(null);
        }
    }
}
