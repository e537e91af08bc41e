package com.cyriren.passwifi.global;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.cyriren.passwifi.fragment.BaseFragment;

import java.util.Stack;

/**
 * Back inside one tab: drops the fragment on top of the tab's stack and puts the one below it back
 * into the tab's container.
 */
public class BaseBackPressedListener implements OnBackPressedListener {
    private final FragmentManager fragmentManager;
    private final Stack<BaseFragment> stack;
    private final View layout;

    public BaseBackPressedListener(FragmentManager fragmentManager, Stack<BaseFragment> stack, View layout) {
        this.fragmentManager = fragmentManager;
        this.stack = stack;
        this.layout = layout;
    }

    @Override
    public void doBack() {
        stack.pop();
        fragmentManager.beginTransaction()
                .replace(layout.getId(), stack.peek(), String.valueOf(layout.getId()))
                .commit();
    }
}
