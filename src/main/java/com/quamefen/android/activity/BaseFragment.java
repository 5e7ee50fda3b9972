package com.quamefen.android.activity;

import android.support.v4.app.Fragment;

/**
 * 基础Fragment。所有的Fragment都应该继承此类。
 * 
 */
public abstract class BaseFragment extends Fragment {

}
