/*
 * Base for the app's fragments that runs the subclass hooks initData and then initListener on
 * every view creation, so both run again whenever the fragment's view is destroyed and rebuilt
 * while the fragment object lives on.
 */
package com.lorleto.shoutalliance.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {

    /**
     * 子类在 onCreateView 中绑定视图，之后依次执行 initData 与 initListener。
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initListener();
    }

    protected abstract void initData();

    protected abstract void initListener();
}
