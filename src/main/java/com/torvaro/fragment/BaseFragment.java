package com.torvaro.fragment;

import android.support.v4.app.Fragment;

/**
 * 中间页面的基类，MainActivity 通过 support 包的 FragmentTransaction 切换它们
 */
public class BaseFragment extends Fragment {

}
