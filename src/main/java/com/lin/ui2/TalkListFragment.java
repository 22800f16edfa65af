package com.lin.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lin.R;
import com.lin.data.BaseListLoaderData;
import com.lin.data.LoaderModel;
import com.lin.data.TalkListLoader;
import com.lin.entity.TalkEntity;
import com.lin.http.util.ConnectivityUtil;
import com.lin.pull.PullListLayout;

import java.util.HashMap;
import java.util.Map;

public final class TalkListFragment extends LoaderListFragment<TalkEntity> {
    private int pageType = 0;

    private boolean loaded = false;

    private PullListLayout listLayout;

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(2130903102, null);
        listLayout = (PullListLayout) view
                .findViewById(R.id.list_layout);
        // Arguments are required. Build this fragment through newInstance.
        autoLoad = getArguments().getBoolean("isLoader");
        return view;
    }

    public static TalkListFragment newInstance(int ptype,
                                               boolean isLoad) {
        TalkListFragment fragment = new TalkListFragment();
        fragment.pageType = ptype;
        Bundle args = new Bundle();
        args.putInt("ptype", ptype);
        args.putBoolean("isLoader", isLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void initView(View view) {
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final BaseListLoaderData<TalkEntity> createLoader() {
        LoaderModel<TalkEntity> loaderModel = createModel(1, 15, ConnectivityUtil.server + "?m=index");
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "31");
        // A ptype argument of 0 sends no ptype, so the first talk tab queries without it. The
        // arguments, unlike the field, survive re-creation.
        if (getArguments().getInt("ptype") != 0) {
            params.put("ptype",
                    getArguments().getInt("ptype") + "");
        }
        loaderModel.params.putAll(params);
        // The key includes ptype, so each talk tab keeps its own cache.
        loaderModel.cacheKey = "talklist_" + getArguments().getInt("ptype");
        loaderModel.cacheMax = 1;
        return new TalkListLoader(this,
                loaderModel);
    }

    @Override
    public final PullListLayout getListLayout() {
        return listLayout;
    }

    @Override
    public final String getTitle() {
        // A missing title shows as the text "null".
        return getQueryParam("title") + "";
    }

    public final void loadIfNeeded() {
        // The first call loads. Every later call does nothing. A page brought back with its
        // screen may have no view yet: its view loads it when made.
        if (!loaded && getView() == null) {
            getArguments().putBoolean("isLoader", true);
        } else if (!loaded) {
            getLoaderData().onCreateView(true);
        }
        loaded = true;
    }

}
