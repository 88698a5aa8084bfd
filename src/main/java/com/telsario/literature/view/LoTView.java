/*
 * Text view that turns a press into repeated callbacks. After half a second of holding,
 * onLongPress fires about every 120 ms until release, and a short tap fires it once. A background
 * thread only sleeps and posts, so every listener call runs on the UI thread.
 */
package com.telsario.literature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import skin.support.widget.SkinCompatTextView;

public class LoTView extends SkinCompatTextView {

    private FontSizeListener listener;
    private boolean pressing = true;
    private boolean longPressed = false;

    public LoTView(Context context) {
        super(context);
    }

    public LoTView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoTView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {//按下
            pressing = true;
            longPressed = false;
            setSelected(true);
            invalidate();

            final long startTime = System.currentTimeMillis();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // With no listener at press time the thread exits at once, so a listener set
                    // during a press gets no repeats.
                    if(listener == null)
                        return;
                    // The loop ends after the sleep that follows release. Each tick posts a check,
                    // so holding for one second gives about four repeats, from ticks near 600,
                    // 720, 840 and 960 ms.
                    while (pressing) {
                        try {
                            Thread.sleep(120);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        post(() -> {
                            if (System.currentTimeMillis() - startTime > 500) {
                                if (pressing) {
                                    longPressed = true;
                                    listener.onLongPress(LoTView.this);
                                }
                            }
                        });
                    }
                }
            }).start();
            // Returning true for DOWN is what lets the view receive the later UP or CANCEL.
            return true;
        } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {//抬起
            // A short press ends with one onLongPress only on UP. CANCEL skips it, but onRelease
            // is sent in both cases.
            final boolean lifted = event.getAction() == MotionEvent.ACTION_UP;
            pressing = false;
            setSelected(false);
            post(()->{
                if (listener != null) {
                    if(!longPressed && lifted)
                        listener.onLongPress(LoTView.this);
                    listener.onRelease(LoTView.this);
                }
            });
        }

        return false;
    }

    public void setListener(FontSizeListener listener) {
        this.listener = listener;
    }

    public interface FontSizeListener {
        void onLongPress(LoTView loTView);

        void onRelease(LoTView loTView);
    }
}
