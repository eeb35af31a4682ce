package cn.callalin.bitauto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheKeyProvider;
import cn.callalin.android.core.api.cache.CacheTimeProvider;
import cn.callalin.android.core.api.cache.CheckTimeProvider;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.base.BitautoApiRequest;
import cn.callalin.bitauto.api.base.PageModel;
import cn.callalin.bitauto.api.context.BitAutoFragmentBaseApiContext;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.BrandLetterGroupResultParser;
import cn.callalin.bitauto.data.BrandResultParser;
import cn.callalin.bitauto.data.ListResultParser;
import cn.callalin.bitauto.jupiter.event.UserProductEvent;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车价首页：“热销”（HotCarFragment）和“品牌”两页；品牌页上方是热门品牌，下面按首字母列出全部品牌，
 * 点品牌从右侧打开它的车系（RightBrandFragment）。品牌数据与启动时写入缓存的
 * "bitauto-get-all-hot-brand"、"bitauto-get-grouped-brand" 是同一份。
 */
public class BitAutoMainFragment extends BaseFragment {

    private boolean hasBack = true;
    ViewPager viewPager;
    TextView tabHot;
    TextView tabBrand;
    View rightBrandLayout;

    public void setHasBack(boolean hasBack) {
        this.hasBack = hasBack;
    }

    @Override
    public String getStatName() {
        return "车价首页";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BitautoInitializer.loadMainBaseData();
        BitautoInitializer.updateAllRecommend();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bitauto__fragment_main, container, false);
        View back = view.findViewById(R.id.ibtnBack);
        back.setVisibility(hasBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        rightBrandLayout = view.findViewById(R.id.flRightBrand);
        tabHot = (TextView) view.findViewById(R.id.tvTabHot);
        tabBrand = (TextView) view.findViewById(R.id.tvTabBrand);
        viewPager = (ViewPager) view.findViewById(R.id.vpBitauto);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new HotCarFragment() : new BrandPageFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        tabHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tabBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        selectTab(0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        BitautoInitializer.getJupiterManager().dispatchEvent(new UserProductEvent(System.currentTimeMillis()));
    }

    void selectTab(int position) {
        tabHot.setSelected(position == 0);
        tabBrand.setSelected(position == 1);
    }

    /**
     * 从右侧打开品牌的车系
     */
    void showBrand(BrandEntity brand) {
        StatisticsUtil.onEvent(getActivity(), "易车首页-点击品牌");
        rightBrandLayout.setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.flRightBrand, RightBrandFragment.newInstance(brand))
                .commitAllowingStateLoss();
    }

    void hideBrand() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.flRightBrand);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        rightBrandLayout.setVisibility(View.GONE);
    }

    /**
     * 一个缓存写在固定键下的请求：数据保留很久，过了 checkSeconds 秒再问服务器
     */
    static BitautoApiRequest cachedRequest(String url, final String cacheKey, final int checkSeconds,
                                           ListResultParser<?> parser) {
        BitautoApiRequest request = new BitautoApiRequest();
        request.setUrl(url);
        request.setParser(parser);
        request.setCacheConfig(new CacheConfig.Builder()
                .setCacheTimeProvider(new CacheTimeProvider() {
                    @Override
                    public int getCacheTime(ApiResponse apiResponse) {
                        return Integer.MAX_VALUE;
                    }
                })
                .setCheckTimeProvider(new CheckTimeProvider() {
                    @Override
                    public int getCheckTime(ApiResponse apiResponse) {
                        return checkSeconds;
                    }
                })
                .setCacheKeyProvider(new CacheKeyProvider() {
                    @Override
                    public String getCacheKey(String id) {
                        return cacheKey;
                    }
                })
                .setCacheEnabled(true).build());
        return request;
    }

    /**
     * 品牌页：热门品牌格子作表头，下面是按首字母分组的品牌
     */
    public static class BrandPageFragment extends BaseFragment {
        LinearLayout llMsgLoading;
        LinearLayout llMsgNetError;
        LinearLayout llMsgNoData;
        ListView lvBrands;
        GridView gvHotBrands;
        final List<BrandEntity> hotBrands = new ArrayList<BrandEntity>();
        /**
         * 品牌和字母分隔行（String）按显示顺序
         */
        final List<Object> rows = new ArrayList<Object>();
        BrandAdapter brandAdapter;

        @Override
        public String getStatName() {
            return "易车首页-品牌";
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.bitauto__fragment_brand_page, container, false);
            llMsgLoading = (LinearLayout) view.findViewById(R.id.llMsgLoading);
            llMsgNetError = (LinearLayout) view.findViewById(R.id.llMsgNetError);
            llMsgNoData = (LinearLayout) view.findViewById(R.id.llMsgNoData);
            lvBrands = (ListView) view.findViewById(R.id.lvBrands);
            View header = inflater.inflate(R.layout.bitauto__brand_page_header, lvBrands, false);
            gvHotBrands = (GridView) header.findViewById(R.id.gvHotBrands);
            gvHotBrands.setAdapter(new BrandAdapter(hotBrands));
            gvHotBrands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    openBrand(hotBrands.get(position));
                }
            });
            lvBrands.addHeaderView(header, null, false);
            brandAdapter = new BrandAdapter(rows);
            lvBrands.setAdapter(brandAdapter);
            lvBrands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    Object row = parent.getItemAtPosition(position);
                    if (row instanceof BrandEntity) {
                        openBrand((BrandEntity) row);
                    }
                }
            });
            loadBrands();
            return view;
        }

        void openBrand(BrandEntity brand) {
            if (getParentFragment() instanceof BitAutoMainFragment) {
                ((BitAutoMainFragment) getParentFragment()).showBrand(brand);
            }
        }

        void loadBrands() {
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            ApiExecutor.execute(new BitAutoFragmentBaseApiContext<BrandPageFragment, List<Object>>(this) {
                @Override
                public List<Object> request() throws Exception {
                    List<BitautoApiRequest> requests = new ArrayList<BitautoApiRequest>();
                    requests.add(cachedRequest("api/open/bitauto/safe-car-type-basic/get-all-hot-brand.htm",
                            "bitauto-get-all-hot-brand", 1, new BrandResultParser()));
                    requests.add(cachedRequest("api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm",
                            "bitauto-get-grouped-brand", 86400, new BrandLetterGroupResultParser()));
                    return new BitautoHttpGetApi().getApiResponseDataList(requests);
                }

                @Override
                @SuppressWarnings("unchecked")
                public void onApiSuccess(List<Object> results) {
                    showBrands(((PageModel<BrandEntity>) results.get(0)).getData(),
                            ((PageModel<BrandEntity>) results.get(1)).getData());
                }

                @Override
                public void onApiFailure(Exception exception) {
                    super.onApiFailure(exception);
                    Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new Utils.NetErrorRefresh() {
                        @Override
                        public void onRefresh() {
                            loadBrands();
                        }
                    });
                }
            });
        }

        void showBrands(List<BrandEntity> hot, List<BrandEntity> brands) {
            hotBrands.clear();
            hotBrands.addAll(hot);
            rows.clear();
            String letter = null;
            for (BrandEntity brand : brands) {
                if (brand.getLetter() != null && !brand.getLetter().equals(letter)) {
                    letter = brand.getLetter();
                    rows.add(letter);
                }
                rows.add(brand);
            }
            if (rows.isEmpty() && hotBrands.isEmpty()) {
                Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
            } else {
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            }
            ((BaseAdapter) gvHotBrands.getAdapter()).notifyDataSetChanged();
            brandAdapter.notifyDataSetChanged();
        }

        /**
         * 品牌（logo 和名称）和字母分隔行
         */
        class BrandAdapter extends BaseAdapter {
            private final List<?> items;

            BrandAdapter(List<?> items) {
                this.items = items;
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return items.get(position) instanceof BrandEntity ? 0 : 1;
            }

            @Override
            public boolean isEnabled(int position) {
                return items.get(position) instanceof BrandEntity;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Object item = items.get(position);
                if (!(item instanceof BrandEntity)) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bitauto__section_header, parent, false);
                    }
                    ((TextView) convertView.findViewById(R.id.tvSectionName)).setText(String.valueOf(item));
                    return convertView;
                }
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bitauto__brand_item, parent, false);
                }
                BrandEntity brand = (BrandEntity) item;
                ((TextView) convertView.findViewById(R.id.tvName)).setText(brand.getBsName());
                ImageUtils.getImageLoader().displayImage(brand.getBsLogo(), (ImageView) convertView.findViewById(R.id.ivLogo),
                        BitautoInitializer.displayImageOptions);
                return convertView;
            }
        }
    }
}
