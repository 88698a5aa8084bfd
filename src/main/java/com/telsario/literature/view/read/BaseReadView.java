/*
 * Abstract page-turning view. It keeps two full-screen bitmaps, one for the current page and one
 * for the next, and exposes canvases to draw into them. Rendering is delegated to an
 * AnimationProvider chosen by setPageMode. Touch input and the startNextPage/startPrePage calls
 * decide the direction (isNext), whether the turn is being taken back (cancelPage) and whether it
 * is blocked, asking the TouchListener whether pages exist. They then hand the Scroller to the
 * provider. Subclasses advance or stop that scroll through abortScroll and, in PageWidget,
 * computeScroll. onDraw picks an animated or a static frame according to animating.
 */
package com.telsario.literature.view.read;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.ScreenConstants;
import com.telsario.literature.view.read.animation.AnimationProvider;
import com.telsario.literature.view.read.animation.CoverAnimationProvider;
import com.telsario.literature.view.read.animation.CurlAnimationProvider;
import com.telsario.literature.view.read.animation.SimulationAnimationProvider;
import com.telsario.literature.view.read.animation.StaticAnimationProvider;

public abstract class BaseReadView extends View {

    /**
     * 内容宽度
     */
    protected int screenWidth;
    /**
     * 屏幕内容的高度
     */
    protected int screenHeight;

    /**
     * 当前滚动位置
     */
    protected float scrollX;
    protected float scrollY;

    /**
     * isMoved becomes true once a drag passes touchSlop and stays true for the rest of the
     * gesture. blockMove is set when the drag's direction has no page, and it makes later moves
     * and the release return early.
     */
    private Boolean isMoved = false;
    private Boolean isNext = false;
    private Boolean blockMove = false;
    /**
     * True when the finger reverses against the turn's direction. It is passed to the provider
     * through setAnimating, and subclasses read it to suppress page-change callbacks.
     */
    protected Boolean cancelPage = false;

    /**
     * 手指按下的点为(downX, downY)
     */
    private int downX = 0;
    private int downY = 0;
    private int lastX = 0;
    /**
     * A lastX/lastY of (0,0) marks that no drag step has been handled yet in this gesture. A move
     * landing exactly on the origin is therefore treated as the first step again.
     */
    private int lastY = 0;

    protected AnimationProvider animationProvider;

    /**
     * Chooses drawFrame or drawStatic in onDraw.
     */
    protected Boolean animating = false;

    protected Context context;

    /**
     * 当前页与下一页的画布
     */
    protected Canvas currentPageCanvas;
    protected Canvas nextPageCanvas;

    protected Scroller scroller;


    protected int touchSlop;

    protected TouchListener touchListener;

    /**
     * The same bitmap objects are handed to every provider in setPageMode, so whatever is drawn
     * through the two canvases is what the provider renders.
     */
    public Bitmap currentPageBitmap;
    public Bitmap nextPageBitmap;


    /**
     * Called before every new turn and on each touch down. It must end any scroll still running
     * from the previous turn.
     */
    abstract protected void abortScroll();


    public BaseReadView(Context context) {
        this(context, null, 0);
    }

    public BaseReadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseReadView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.screenWidth = ScreenConstants.realScreenWidth;
        this.screenHeight = ScreenConstants.realScreenHeight;
        // A zero size here would make Bitmap.createBitmap throw, so the screen size is refreshed
        // first.
        if (screenWidth == 0 || screenHeight == 0) {
            DeviceUtils.updateScreenSize();
            screenWidth = ScreenConstants.realScreenWidth;
            screenHeight = ScreenConstants.realScreenHeight;
        }
        // ARGB_8888 uses 4 bytes per pixel, so at 1080×1920 each bitmap takes about 8.3 MB and the
        // pair about 16.6 MB.
        currentPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        nextPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);

        currentPageCanvas = new Canvas(currentPageBitmap);
        nextPageCanvas = new Canvas(nextPageBitmap);
        scroller = new Scroller(getContext(), new LinearInterpolator());

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Must come last because every provider is built from the bitmaps and sizes set above.
        setPageMode(ConfigStore.getInstance().getReadAnim());
    }

    /**
     * 开始滚动到下一页
     */
    public void startNextPage() {
        // Simulates a touch near the right edge at one third of the height, so the provider
        // animates as if the page were dragged from there.
        animationProvider.setCurrentPoint(screenWidth - 100, screenHeight / 3);
        animating = false;
        animationProvider.setTouchDown(screenWidth - 80, screenHeight / 3);
        abortScroll();
        isNext = true;
        cancelPage = false;
        // Without a listener nothing is started. The direction is set before checking hasNextPage,
        // so the provider's direction changes even when there is no next page.
        if (touchListener != null) {
            boolean hasNextPage = touchListener.hasNextPage();
            this.animationProvider.setDirection(AnimationProvider.Direction.next);
            if (!hasNextPage) {
                return;
            }
        } else {
            return;
        }
        // cancelPage is always false at this point, so the provider is told the turn goes through.
        this.animationProvider.setAnimating(cancelPage);
        // The static provider has no motion to compute, so no scroll is started and onDraw falls
        // back to drawStatic.
        if (animationProvider instanceof StaticAnimationProvider) {
            // 无动画，无需计算坐标移动
            animating = false;
        } else {
            animating = true;
            this.animationProvider.startScrollAnimation(scroller);//开始动画

        }

        postInvalidate();

    }

    /**
     * 开始滚动到前一页
     */
    public void startPrePage() {
        // Math.round(30f) is 30, so the simulated touch sits 30 px from the left edge at half the
        // height.
        float yPos = Math.round(30f);
        animationProvider.setCurrentPoint(yPos, screenHeight / 2);
        animating = false;
        animationProvider.setTouchDown(yPos, screenHeight / 2);
        abortScroll();
        isNext = false;
        cancelPage = false;

        if (touchListener != null) {
            boolean hasPrePage = touchListener.hasPrePage();
            this.animationProvider.setDirection(AnimationProvider.Direction.pre);
            if (!hasPrePage) {
                return;
            }
        } else {
            return;
        }

        this.animationProvider.setAnimating(cancelPage);
        if (animationProvider instanceof StaticAnimationProvider) {
            animating = false;

        } else {
            animating = true;
            this.animationProvider.startScrollAnimation(scroller);
        }
        postInvalidate();
    }


    public Boolean isAnimating() {
        return animating;
    }
    public Canvas getCurrentPageCanvas() {
        return currentPageCanvas;
    }
    public Boolean getNext() {
        return isNext;
    }
    public Canvas getNextPageCanvas() {
        return nextPageCanvas;
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        if (animating) {
            animationProvider.drawFrame(canvas);
        } else {
            animationProvider.drawStatic(canvas);

        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The provider's current point follows every event, including events that are then
        // ignored.
        this.animationProvider.setCurrentPoint(x, y);

        // While loading or while content is missing, every event is turned into a centre tap.
        // Returning false on ACTION_DOWN makes Android stop sending the rest of that gesture to
        // this view.
        if (touchListener != null &&
                (touchListener.isLoading() || touchListener.isContentMissing())
                ) {
            touchListener.onCenterTap();
            return false;
        }

        // A new gesture resets all drag state and ends any turn still animating from before.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = (int) event.getX();
            this.downY = (int) event.getY();
            this.lastX = 0;
            this.lastY = 0;
            this.isMoved = false;
            this.isNext = false;
            this.blockMove = false;
            animating = false;
            this.animationProvider.setTouchDown(downX, downY);
            abortScroll();
            Logger.logErrorFormat("BaseReadView", "ACTION_DOWN");
            return true;

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Drags are ignored for the static provider. Because isMoved stays false, the release
            // is handled as a tap, which is the only way that mode turns pages.
            if (this.animationProvider instanceof StaticAnimationProvider) {
                // StaticAnimationProvider与Touch无关
                this.isMoved = false;
                this.blockMove = false;
                return true;
            }
            if (!isMoved) {
                // With a slop of 16 and a touch down at x=200, a move to 210 is not yet a drag but
                // a move to 220 is.
                isMoved = Math.abs(downX - x) > touchSlop || Math.abs(downY - y) > touchSlop;
            }
            if (!isMoved||blockMove) {
                return true;
            }
            isMoved = true;

            if (this.lastX == 0 && this.lastY == 0) {

                Logger.logErrorFormat("BaseReadView", "isMove");
                // The first real drag step fixes the direction. A finger moving left, or not
                // moving horizontally, means next; moving right means previous.
                isNext = x - downX > 0 ? false : true;
                cancelPage = false;
                if (isNext) {
                    if (touchListener != null) {
                        boolean hasNext = touchListener.hasNextPage();
                        if (!hasNext) {
                            // The drag asks for a page that does not exist. The rest of the
                            // gesture is swallowed, and the release returns before any animation
                            // starts.
                            blockMove = true;
                            return true;
                        }
                        this.animationProvider.setDirection(AnimationProvider.Direction.next);
                    }

                } else {
                    // With no listener the drag goes ahead without setting a direction.
                    boolean hasPre = true;
                    if (touchListener != null) {
                        hasPre = touchListener.hasPrePage();
                        if (!hasPre) {
                            blockMove = true;
                            return true;
                        }
                        this.animationProvider.setDirection(AnimationProvider.Direction.pre);
                    }

                }

                Logger.logErrorFormat("BaseReadView", "isNext:" + isNext);

            }
            else {
                if (isNext) {
                    // Compares each step with the previous one. For a forward turn, lastX 300 → x
                    // 310 sets cancelPage to true, and a step with no horizontal change sets it to
                    // false.
                    cancelPage = x - lastX > 0 ? true : false;
                } else {
                    cancelPage = x - lastX < 0 ? true : false;
                }
                this.animationProvider.setAnimating(cancelPage);
                Logger.logErrorFormat("BaseReadView", "cancelPage:" + cancelPage);
            }
            // From here on onDraw renders frames that follow the finger.
            animating = true;
            this.lastX = x;
            this.lastY = y;

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            Logger.logErrorFormat("BaseReadView", "ACTION_UP");

            // A release without a drag is a tap. The listener may claim it first; otherwise a
            // touch down in the middle third is a centre tap. At a width of 1080 that is 360 <
            // downX < 720.
            if (!isMoved) {
                if (touchListener != null && touchListener.isTapHandled(downX, downY)) {
                    return true;
                }
                cancelPage = false;
                this.animationProvider.setAnimating(cancelPage);

                if (downX > (screenWidth / 3) && downX < (screenWidth * 2 / 3)) {
                    if (touchListener != null) {
                        touchListener.onCenterTap();
                    }
                    Logger.logErrorFormat("BaseReadView", "center");

                    return true;
                }

                // The side is judged by the release point x, not by downX. Within the left third
                // (x ≤ 360 at a width of 1080) the direction comes from isLeftRead(); anywhere
                // else the turn goes forward.
                isNext = x <= screenWidth / 3 ? ConfigStore.getInstance().isLeftRead() : true;

                boolean hasNext;
                boolean hasPre;

                if (isNext) {
                    if (touchListener != null) {
                        hasNext = touchListener.hasNextPage();
                        this.animationProvider.setDirection(AnimationProvider.Direction.next);
                        if (!hasNext) {
                            return true;
                        }
                    }

                } else {
                    if (touchListener != null) {
                        hasPre = touchListener.hasPrePage();
                        this.animationProvider.setDirection(AnimationProvider.Direction.pre);
                        if (!hasPre) {
                            return true;
                        }
                    }
                }
            }

            // Fires on release whenever the last drag step reversed the turn, before the animation
            // back starts.
            if(cancelPage && touchListener!=null){
                touchListener.onPageTurn(isNext);
            }

            if(blockMove){
                return true;
            }
            // Both completed drags and taps reach this point, and the provider animates the rest
            // of the turn or its return.
            animating = true;

            this.animationProvider.startScrollAnimation(scroller);
        } else {
            // Other actions, such as ACTION_CANCEL, return without starting an animation or
            // redrawing, so the state from the last move stays as it was.
            return true;
        }

        postInvalidate();
        return true;
    }

    /**
     * Each call replaces the provider. Unknown modes fall back to the cover animation, and a null
     * mode throws NullPointerException from the string switch.
     */
    public void setPageMode(String mode) {
        switch (mode) {
            case "cover":
                animationProvider = new CoverAnimationProvider(currentPageBitmap, nextPageBitmap, screenWidth, screenHeight);
                break;
            case "none":
                animationProvider = new StaticAnimationProvider(currentPageBitmap, nextPageBitmap, screenWidth, screenHeight);
                break;
            case "curr":
                animationProvider = new CurlAnimationProvider(currentPageBitmap, nextPageBitmap, screenWidth, screenHeight);
                break;
            case "sim":
                animationProvider = new SimulationAnimationProvider(currentPageBitmap, nextPageBitmap, screenWidth, screenHeight);
                break;

            default:
                animationProvider = new CoverAnimationProvider(currentPageBitmap, nextPageBitmap, screenWidth, screenHeight);
                break;
        }
    }

    public void setTouchListener(TouchListener mTouchListener) {
        this.touchListener = mTouchListener;
    }

    /**
     * Callbacks through which the view asks about page availability and loading state and reports
     * taps and page changes. Every call site checks for a null listener except the ones in
     * PageWidget.
     */
    public interface TouchListener {

        /**
         * 单击手势事件重新接管
         *
         * @return 是否接管
         */
        Boolean isTapHandled(int x, int y);

        /**
         * 点击中部
         */
        void onCenterTap();

        /**
         * 翻页被取消时
         *
         * @param isNext 是否下一页
         */
        void onPageTurn(boolean isNext);

        /**
         * 加载中
         */
        boolean isLoading();

        /**
         * 内容缺失
         */
        boolean isContentMissing();

        /**
         * 页面发生改变
         *
         * @param isNext 是否下一页
         */
        void onPageChanged(boolean isNext);

        /**
         * 是否存在下一页
         */
        Boolean hasNextPage();

        /**
         * 是否有上一页
         */
        Boolean hasPrePage();

    }


}
