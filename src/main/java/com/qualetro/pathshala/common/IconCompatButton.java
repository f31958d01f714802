/*
 * A compat button that runs every text it is given through Iconify so icon tokens draw as glyphs.
 * It also clears the transformation method and forwards window attach and detach events to a
 * listener delegate.
 */
package com.qualetro.pathshala.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.internal.HasOnViewAttachListener;

public class IconCompatButton extends AppCompatButton implements HasOnViewAttachListener {

    private HasOnViewAttachListenerDelegate delegate;

    public IconCompatButton(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    private void init() {
        // With no transformation method, the text is shown exactly as set, not through the
        // button's all-caps transform.
        this.setTransformationMethod(null);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // delegate exists only after setOnViewAttachListener has been called, so that call must
        // come before the view is attached.
        delegate.onAttachedToWindow();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        delegate.onDetachedFromWindow();
    }

    @Override public void setOnViewAttachListener(OnViewAttachListener listener) {
        // The delegate is created lazily on the first listener; later calls reuse it and only swap
        // the listener.
        if (this.delegate == null)
            this.delegate = new HasOnViewAttachListenerDelegate(this);
        this.delegate.setOnViewAttachListener(listener);
    }

    // Runs the text through Iconify so icon tokens are rendered
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(Iconify.compute(getContext(), text, this), type);
    }
}
