package cn.callalin.bitauto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.bitauto.data.BrandEntity;

/**
 * 品牌侧栏：品牌名、关闭按钮，下面是这个品牌的车系（RightBrandContentFragment）。
 * 放在 BitAutoMainFragment 里，关闭时交给它收起。
 */
public class RightBrandFragment extends BaseFragment {

    public static RightBrandFragment newInstance(BrandEntity brand) {
        RightBrandFragment fragment = new RightBrandFragment();
        Bundle args = new Bundle();
        args.putSerializable("brand", brand);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getStatName() {
        return "品牌车系";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bitauto__fragment_right_brand, container, false);
        BrandEntity brand = (BrandEntity) getArguments().getSerializable("brand");
        ((TextView) view.findViewById(R.id.tvBrandName)).setText(brand.getBsName());
        view.findViewById(R.id.ibtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.flBrandContent) == null) {
            RightBrandContentFragment content = new RightBrandContentFragment();
            Bundle args = new Bundle();
            args.putSerializable("brand", getArguments().getSerializable("brand"));
            args.putInt("type", 0);
            content.setArguments(args);
            content.setMasterFragment(this);
            getChildFragmentManager().beginTransaction().add(R.id.flBrandContent, content).commitAllowingStateLoss();
        }
    }

    void close() {
        Fragment parent = getParentFragment();
        if (parent instanceof BitAutoMainFragment) {
            ((BitAutoMainFragment) parent).hideBrand();
        } else if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
