package fr.ixverix.carousel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.torlerio.merchant.CarouselStyleable;

/**
 * Shows the adapter's items evenly spaced on a ring seen from the side, an ellipse inside the
 * view. Item i sits at i * 360 / n degrees plus the ring's rotation, 0 being the front, which is
 * the side named by android:gravity (bottom unless top is given). A horizontal drag
 * turns the ring; on release it settles with the nearest item in front over
 * android:animationDuration milliseconds. A tap reports the front-most item under the finger.
 */
public class Carousel extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(Carousel parent, View view, int position, long id);
    }

    private static final int DEFAULT_ANIMATION_DURATION = 300;
    /**
     * Scale of the item at the very back; the front item is drawn at full size.
     */
    private static final float BACK_SCALE = 0.6f;

    private final int gravity;
    private final int animationDuration;
    private final int touchSlop;
    private final Rect hitRect = new Rect();

    private CarouselAdapter adapter;
    private OnItemClickListener onItemClickListener;

    /**
     * Degrees added to every item's place on the ring.
     */
    private float rotation;
    /**
     * Horizontal radius of the ring at the last layout, used to turn finger movement into degrees.
     */
    private float radiusX;
    /**
     * Child indexes, front-most first, as of the last layout.
     */
    private int[] frontOrder;

    private ValueAnimator animator;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public Carousel(final Context context) {
        this(context, null);
    }

    public Carousel(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, CarouselStyleable.Carousel);
        gravity = a.getInt(CarouselStyleable.Carousel_android_gravity, Gravity.BOTTOM);
        animationDuration = a.getInt(CarouselStyleable.Carousel_android_animationDuration, DEFAULT_ANIMATION_DURATION);
        a.recycle();

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setChildrenDrawingOrderEnabled(true);
    }

    public void setAdapter(final CarouselAdapter adapter) {
        this.adapter = adapter;
        adapter.setCarousel(this);
        rotation = 0;
        rebuildItems();
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Replaces the children with fresh items from the adapter. Items are not told their angles
     * here; that waits for the next layout.
     */
    void rebuildItems() {
        stopAnimation();
        dragging = false;
        removeAllViews();
        frontOrder = null;

        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            addView(adapter.makeItem(i), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        rotation = count == 0 ? 0 : normalise(nearestSlot(rotation, count));
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        layoutItems();
        notifyAngles();
    }

    @Override
    protected int getChildDrawingOrder(final int childCount, final int drawingPosition) {
        if (frontOrder == null || frontOrder.length != childCount) {
            return drawingPosition;
        }
        // Drawn from the back, so the front-most item ends up on top.
        return frontOrder[childCount - 1 - drawingPosition];
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // Every gesture belongs to the carousel, so taps on items come here too.
        return true;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                dragging = false;
                final ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                trackMove(event);
                return true;
            case MotionEvent.ACTION_UP:
                trackMove(event);
                if (!dragging) {
                    performItemClick(event.getX(), event.getY());
                }
                dragging = false;
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settle();
                return true;
            default:
                return true;
        }
    }

    private void trackMove(final MotionEvent event) {
        final float x = event.getX();
        if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
            dragging = true;
        }
        if (dragging) {
            final float radius = radiusX >= 1 ? radiusX : Math.max(1, getWidth() / 2f);
            turnTo(rotation + (float) Math.toDegrees((x - lastX) / radius));
            lastX = x;
        }
    }

    private void performItemClick(final float x, final float y) {
        final int index = findItemAt(x, y);
        if (index >= 0 && onItemClickListener != null) {
            onItemClickListener.onItemClick(this, getChildAt(index), index, index);
        }
    }

    private int findItemAt(final float x, final float y) {
        final int count = getChildCount();
        if (frontOrder == null || frontOrder.length != count) {
            sortByFront();
        }
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(frontOrder[i]);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            child.getHitRect(hitRect);
            if (hitRect.contains((int) x, (int) y)) {
                return frontOrder[i];
            }
        }
        return -1;
    }

    private void turnTo(final float newRotation) {
        rotation = newRotation;
        layoutItems();
        notifyAngles();
    }

    /**
     * Animates the rotation to the nearest place where an item is exactly in front.
     */
    private void settle() {
        final int count = getChildCount();
        if (count == 0) {
            return;
        }
        final float target = nearestSlot(rotation, count);
        if (target == rotation) {
            rotation = normalise(rotation);
            return;
        }
        final ValueAnimator settleAnimator = ValueAnimator.ofFloat(rotation, target);
        settleAnimator.setDuration(animationDuration);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                if (animator == animation) {
                    turnTo((Float) animation.getAnimatedValue());
                }
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                // A cancelled animation has already been let go by stopAnimation.
                if (animator == animation) {
                    animator = null;
                    turnTo(normalise(target));
                }
            }
        });
        animator = settleAnimator;
        settleAnimator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            final ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    private void layoutItems() {
        final int count = getChildCount();
        if (count == 0) {
            frontOrder = null;
            return;
        }

        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int width = getWidth() - paddingLeft - getPaddingRight();
        final int height = getHeight() - paddingTop - getPaddingBottom();
        int maxChildWidth = 0;
        int maxChildHeight = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // The ring is kept far enough inside the view for a full-size item to fit at each end.
        radiusX = Math.max(0, (width - maxChildWidth) / 2f);
        final float radiusY = Math.max(0, (height - maxChildHeight) / 2f);
        final float centerX = paddingLeft + width / 2f;
        final float centerY = paddingTop + height / 2f;

        // The front item sits at the top for gravity top, else at the bottom.
        final float front = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? -1 : 1;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final double radians = Math.toRadians(getItemAngle(i, count));
            final float sin = (float) Math.sin(radians);
            final float cos = (float) Math.cos(radians);
            final float x = centerX + radiusX * sin;
            final float y = centerY + front * radiusY * cos;

            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            final int childLeft = Math.round(x - childWidth / 2f);
            final int childTop = Math.round(y - childHeight / 2f);
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);

            // 1 at the front, BACK_SCALE at the back.
            final float scale = BACK_SCALE + (1 - BACK_SCALE) * (1 + cos) / 2;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }

        sortByFront();
        invalidate();
    }

    private void notifyAngles() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child instanceof CarouselItem) {
                ((CarouselItem) child).setAlphaWithAngle(getItemAngle(i, count));
            }
        }
    }

    private void sortByFront() {
        final int count = getChildCount();
        final int[] order = new int[count];
        final float[] distance = new float[count];
        for (int i = 0; i < count; i++) {
            final float angle = getItemAngle(i, count);
            final float d = Math.min(angle, 360 - angle);
            // Insertion sort; equal distances keep child order.
            int j = i;
            while (j > 0 && distance[j - 1] > d) {
                order[j] = order[j - 1];
                distance[j] = distance[j - 1];
                j--;
            }
            order[j] = i;
            distance[j] = d;
        }
        frontOrder = order;
    }

    private float getItemAngle(final int index, final int count) {
        return normalise(index * 360f / count + rotation);
    }

    private static float nearestSlot(final float angle, final int count) {
        final float step = 360f / count;
        return Math.round(angle / step) * step;
    }

    private static float normalise(final float angle) {
        float result = angle % 360;
        if (result < 0) {
            result += 360;
        }
        if (result >= 360) {
            result -= 360;
        }
        return result;
    }
}
