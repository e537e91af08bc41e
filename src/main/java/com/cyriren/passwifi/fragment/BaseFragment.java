package com.cyriren.passwifi.fragment;

import android.support.v4.app.Fragment;

/**
 * The root of every fragment a tab's stack holds.
 */
public class BaseFragment extends Fragment {
}
