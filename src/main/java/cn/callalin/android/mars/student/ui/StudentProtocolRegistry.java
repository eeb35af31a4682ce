/*
 * Binds six student link paths to their handlers on the application's UrlHandler. These bindings
 * are made only here, so register must run before such links can reach the handlers. Every handler
 * except the price handler reads an id query parameter from the link.
 */
package cn.callalin.android.mars.student.ui;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.CallalinApplication;

public class StudentProtocolRegistry {

    public static void register(CallalinApplication context) {
        registerProtocols(context);
    }

    private static void registerProtocols(CallalinApplication context) {
        // All six registrations go into the single UrlHandler instance held by the application.
        UrlHandler protocolHandler = context.getUrlHandler();

        protocolHandler.register("http://jiaxiao.nav.callalin.cn/student/price/list", new PriceProtocolHandler());
        protocolHandler.register("http://jiaxiao.nav.callalin.cn/student/comment/view", new CommentDetailProtocolHandler());
        protocolHandler.register("http://jiaxiao.nav.callalin.cn/student/school/view", new CitySchoolDetailProtocolHandler());
        protocolHandler.register("http://jiaxiao.nav.callalin.cn/student/train-field/view", new TrainFieldDetailProtocolHandler());
        protocolHandler.register("http://jiaxiao.nav.callalin.cn/student/coach/view", new CityCoachDetailProtocolHandler());
        protocolHandler.register("http://jiaxiao.nav.callalin.cn/student/bind-coach/view", new BindCoachDetailProtocolHandler());
    }

}
