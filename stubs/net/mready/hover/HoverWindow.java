package net.mready.hover;

import android.content.Context;
import android.view.View;

/**
 * Part of the small replacement for the net.mready.hover library: a floating window's content,
 * made by {@link Hover#showWindow} and told when {@link Hover#closeWindow} removes it.
 */
public abstract class HoverWindow {
    View view;

    protected abstract View onCreateView(Context context);

    protected void onClose() {
    }
}
