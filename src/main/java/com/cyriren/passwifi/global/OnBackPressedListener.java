package com.cyriren.passwifi.global;

public interface OnBackPressedListener {
    void doBack();
}
