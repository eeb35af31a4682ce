/*
 * Keeps the local browsing history of car serials in step with a server carport list, and switches
 * push through the same endpoint. Each addToHistory overload formats the price range, stores a row
 * through BitAutoDB as ADD_LOCAL, then calls postHistoryToServer with oper add; only a successful
 * post moves the row to ADD_SYN_SERVER. deleteHistoryAndSynToServer marks the row DELETE_LOCAL
 * first and removes it only after a successful del post, so an unsynced change stays in the table
 * with its pending category. postHistoryToServer and switchOnPush send their POST inside
 * ActivityTracker.execute and report back through a PostToastCallback.
 */
package cn.callalin.bitauto.controller;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.wuhan.api.PostToastCallback;
import cn.callalin.bitauto.api.BitautoHttpPostApi;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.History;
import cn.callalin.bitauto.utils.Utils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderController {
    public static final String TAG = "OrderController";
    /**
     * Categories are stored as ordinals (ADD_RECORD 0, ADD_LOCAL 1, ADD_SYN_SERVER 2, DELETE_LOCAL
     * 3, DELETE_SYN_SERVER 4), so reordering or inserting constants changes the meaning of rows
     * already saved.
     */
    public enum HistoryCategory{
        ADD_RECORD,//上传记录
        ADD_LOCAL,//本地添加
        ADD_SYN_SERVER,//与服务器同步的添加(中同步的,如果本地添加,同步上传成功,改状态;如果是服务器同步的,那么添加状态就是ADD_SYN_SERVER)
        DELETE_LOCAL,//本地删除
        DELETE_SYN_SERVER//与服务器同步的删除(中同步的,操作同添加一样)
    }
    /**
     * Values for the oper parameter of postHistoryToServer.
     */
    public static final String ADD="add";
    public static final String DEL="del";
    /**
     * <添加历史记录>
     * <p/>
     *
     * @param serialEntity 车型实体
     */
    public void addToHistory(SerialEntity serialEntity) {
        if (serialEntity != null) {
            String price = Utils.formatPrice(serialEntity.getMinPrice(), serialEntity.getMaxPrice());
            // The row is written with ADD_LOCAL before any network call, so it exists even if the
            // post later fails.
            final History history = BitAutoDB.getInstance().addHistoryCar(serialEntity.getCsPic(),
                    serialEntity.getCsShowName(), price, serialEntity.getCsID(), HistoryCategory.ADD_LOCAL.ordinal());
            // If addHistoryCar returned null, the post still goes out, but the success callback
            // finds no row to update.
            postHistoryToServer(serialEntity.getCsID(), ADD, new PostToastCallback() {
                @Override
                public void onSuccessPosted(Object o) {
                    super.onSuccessPosted(o);
                    LogUtils.i(TAG, o + "");
                    if (history != null) {
                        // The same History object is promoted to ADD_SYN_SERVER and written back;
                        // this runs on the UI thread, because postHistoryToServer posts success
                        // there.
                        history.setHistoryCategory(HistoryCategory.ADD_SYN_SERVER.ordinal());
                        BitAutoDB.getInstance().updateHistoryCar(history);
                    }
                }

                @Override
                public void onNetError(String url) {
                    super.onNetError(url);
                }

                // The failure handlers only defer to PostToastCallback, so the row stays
                // ADD_LOCAL.
                @Override
                public void onFailLoaded(int errcode, String errMsg) {
                    super.onFailLoaded(errcode, errMsg);
                }
            });
        }
    }

    /**
     * <添加历史记录>
     * <使用时只需要将所要数据传给该方法,该方法及调用添加历史记录和上传到服务器>
     * <p/>
     *
     * @param dealersResultEntity 存放所需车型参数实体
     */
    public void addToHistory(CutPriceDealersResultEntity dealersResultEntity) {
        // Same flow as the SerialEntity overload, but the id comes from getSerialId and the prices
        // from getCsMinPrice and getCsMaxPrice.
        if (dealersResultEntity != null) {
            String price = Utils.formatPrice(dealersResultEntity.getCsMinPrice(), dealersResultEntity.getCsMaxPrice());
            final History history = BitAutoDB.getInstance().addHistoryCar(dealersResultEntity.getCsPic(),
                    dealersResultEntity.getCsShowName(), price, dealersResultEntity.getSerialId(), HistoryCategory.ADD_LOCAL.ordinal());
            postHistoryToServer(dealersResultEntity.getSerialId(), ADD, new PostToastCallback() {
                @Override
                public void onSuccessPosted(Object o) {
                    super.onSuccessPosted(o);
                    LogUtils.i(TAG, o + "");
                    if (history != null) {
                        history.setHistoryCategory(HistoryCategory.ADD_SYN_SERVER.ordinal());
                        BitAutoDB.getInstance().updateHistoryCar(history);
                    }
                }

                @Override
                public void onNetError(String url) {
                    super.onNetError(url);
                }

                @Override
                public void onFailLoaded(int errcode, String errMsg) {
                    super.onFailLoaded(errcode, errMsg);
                }
            });
        }

    }

    /**
     * <添加历史记录>
     */
    public void addToHistory(String image_path, String shortName, float minGuidePrice, float maxGuidePrice, int csID, int type) {
        // There is no null check here; the arguments go straight to formatPrice and addHistoryCar,
        // followed by the same add post and promotion as the other overloads.
        String price = Utils.formatPrice(minGuidePrice, maxGuidePrice);
        final History history = BitAutoDB.getInstance().addHistoryCar(image_path, shortName, price, csID, HistoryCategory.ADD_LOCAL.ordinal());
        postHistoryToServer(csID, ADD, new PostToastCallback() {
            @Override
            public void onSuccessPosted(Object o) {
                super.onSuccessPosted(o);
                LogUtils.i(TAG, o + "");
                if (history != null) {
                    history.setHistoryCategory(HistoryCategory.ADD_SYN_SERVER.ordinal());
                    BitAutoDB.getInstance().updateHistoryCar(history);
                }
            }

            @Override
            public void onNetError(String url) {
                super.onNetError(url);
            }

            @Override
            public void onFailLoaded(int errcode, String errMsg) {
                super.onFailLoaded(errcode, errMsg);
            }
        });
    }

    /**
     * <上传到服务器记录的操作>
     * <包括添加和删除的上传操作>
     * <p/>
     *
     * @param serialId 车型ID
     * @param ope      add:添加,del:删除。
     */
    public void postHistoryToServer(final int serialId, final String ope, final PostToastCallback callback) {
        // Both the POST and the reply handling run inside the Runnable given to
        // ActivityTracker.execute; the method itself returns at once.
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> nvps = new ArrayList<>();
                // serialIds carries a single id as text, so 123 is sent as "123".
                nvps.add(new NameValuePair("serialIds", serialId + ""));
                nvps.add(new NameValuePair("oper", ope));
                BitautoHttpPostApi bitautoHttpPostApi = new BitautoHttpPostApi();
                ApiResponse response = null;
                // Each of the three caught exceptions is printed and leaves response null, which
                // then falls through to the failure branch.
                try {
                    response = bitautoHttpPostApi.post("api/open/bitauto/carport/oper-carport2.htm", nvps);
                } catch (InternalException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                } catch (HttpException e) {
                    e.printStackTrace();
                }
                try {
                    if (response != null && response.isSuccess()) {
                        final JSONObject data = response.getData();
                        // Success is handed to the UI thread together with the response data.
                        ActivityTracker.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccessPosted(data);
                                }
                            }
                        });
                    } else {
                        // Failure is reported on the thread that ran the Runnable, not posted to
                        // the UI thread, and always with code 0 and the fixed message 网络失败,
                        // whether the reply was missing or unsuccessful.
                        if(callback!=null) {
                            callback.onFailLoaded(0, "网络失败");
                        }
                    }
                } catch (Exception e) {
                    // This catches exceptions from getData, from posting, and from a failure
                    // callback that throws; a success callback runs later on the UI thread,
                    // outside this catch.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * <删除历史记录(本地删除,服务器删除)>
     * <先更改历史记录的状态,成功后给服务器发信号删除,然后本地删除>
     */
    public void deleteHistoryAndSynToServer(final History history) {
        if (history != null) {
            // The row is marked DELETE_LOCAL and saved before the network call, so a failed delete
            // leaves it in the table with that category.
            history.setHistoryCategory(HistoryCategory.DELETE_LOCAL.ordinal());
            BitAutoDB.getInstance().updateHistoryCar(history);
            postHistoryToServer(history.getSerialId(), DEL, new PostToastCallback() {
                @Override
                public void onSuccessPosted(Object o) {
                    super.onSuccessPosted(o);
                    // Only a successful del post removes the row, by its database id.
                    BitAutoDB.getInstance().deleteHistory(history.getId());
                }

                @Override
                public void onNetError(String url) {
                    super.onNetError(url);
                }

                @Override
                public void onFailLoaded(int errcode, String errMsg) {
                    super.onFailLoaded(errcode, errMsg);
                }
            });
        }
    }

    /**
     * <开启PUSH>
     * <p/>
     *
     * @param status 推送开关状态
     */
    public void switchOnPush(final int status, final PostToastCallback callback) {
        // Posts to the carport endpoint with oper set and the status as text; the reply is handled
        // as in postHistoryToServer, including a failure callback with code 0 that is not posted
        // to the UI thread.
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> nvps = new ArrayList<>();
                nvps.add(new NameValuePair("oper", "set"));
                nvps.add(new NameValuePair("status", status + ""));
                BitautoHttpPostApi bitautoHttpPostApi = new BitautoHttpPostApi();
                ApiResponse response = null;
                try {
                    response = bitautoHttpPostApi.post("api/open/bitauto/carport/oper-carport2.htm", nvps);
                } catch (InternalException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                } catch (HttpException e) {
                    e.printStackTrace();
                }
                try {
                    if (response != null && response.isSuccess()) {
                        final JSONObject data = response.getData();
                        ActivityTracker.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccessPosted(data);
                                }
                            }
                        });

                    } else {
                        if(callback!=null) {
                            callback.onFailLoaded(0, "网络失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



}
