/*
 * A floating action button that the user can drag inside its parent and that still acts as a
 * button on a short tap. onTouch handles every touch itself. A press stores the start point and
 * the offset to the view's corner. Each move places the view under the finger, kept within the
 * parent minus its margins. A release within 10 pixels of the start becomes performClick, so click
 * listeners still fire. onDraw writes the content description as text over the image.
 */
package com.telsaria.chengyudict.fragment.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * 可拖动的悬浮球
 */
public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {

    /**
     * Raw screen coordinates of the press, compared with the release point to tell a tap from a
     * drag.
     */
    private float touchDownX, touchDownY; // 记录触摸按下的位置
    /**
     * View position minus press point. Adding it to a later raw touch point gives the new view
     * position, so the view keeps the same spot under the finger instead of jumping its corner to
     * the touch.
     */
    private float offsetX, offsetY; // 记录View到触摸点的偏移量

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener();
    }

    private void initTouchListener() {
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 获取View的LayoutParams，确保能正确处理margins
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        // The cast above needs the parent to supply margin layout params. Returning true at the
        // end consumes the gesture, so taps reach click listeners only through performClick.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录触摸按下的位置
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                // 计算View左上角和触摸点之间的偏移量
                offsetX = view.getX() - touchDownX;
                offsetY = view.getY() - touchDownY;
                break;

            case MotionEvent.ACTION_MOVE:
                // 计算View的新位置，并确保它不会超出父布局的范围
                int viewWidth = view.getWidth();
                // Clamping example: in a parent 1080 wide, a view 168 wide with 32 margins on both
                // sides keeps x between 32 and 880. A raw x of 1000 with offset -60 gives 940,
                // which is cut to 880.
                int viewHeight = view.getHeight();
                View parentView = (View) view.getParent();
                int parentWidth = parentView.getWidth();
                int parentHeight = parentView.getHeight();

                // 根据触摸点及偏移量更新View的新位置
                float newX = event.getRawX() + offsetX;
                // 确保View不会移出左边界
                newX = Math.max(params.leftMargin, newX);
                // 确保View不会移出右边界，包括margin的考量
                newX = Math.min(parentWidth - viewWidth - params.rightMargin, newX);

                float newY = event.getRawY() + offsetY;
                // 确保View不会移出上边界
                newY = Math.max(params.topMargin, newY);
                // 确保View不会移出下边界，包括margin的考量
                newY = Math.min(parentHeight - viewHeight - params.bottomMargin, newY);

                // 更新View的位置
                view.animate().x(newX).y(newY).setDuration(0).start();
                break;

            case MotionEvent.ACTION_UP:
                // A release less than 10 pixels from the press on both axes counts as a tap, such
                // as a 6 by 4 pixel wobble. A longer move just ends the drag and is consumed.
                float touchUpX = event.getRawX();
                float touchUpY = event.getRawY();
                float dX = touchUpX - touchDownX;
                float dY = touchUpY - touchDownY;
                // 如果移动位置很小，视为点击事件
                if (Math.abs(dX) < 10 && Math.abs(dY) < 10) {
                    // 视为点击事件
                    return performClick();
                }
                break;

            default:
                // Other actions, such as cancel, go to the normal touch handling. getAction is
                // compared unmasked, so pointer actions that carry an index also land here.
                return super.onTouchEvent(event);
        }
        return true; 
    }

    /**
     * Writes the button's word (its content description) over its plain placeholder picture, so
     * the button says what it does wherever it is dragged.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word == null) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 12 scaled pixels converted to pixels, for example 36 px at a scaled density of 3.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Because ascent is negative, this baseline puts the middle of the text at the middle of
        // the view. With height 168, ascent -30 and descent 8, it gives (168 + 30 - 8) / 2 = 95.
        canvas.drawText(word, 0, word.length(), getWidth() / 2f, (getHeight() - metrics.ascent - metrics.descent) / 2f, paint);
    }
}
