/*
 * Draws a grey full ring, a red arc for progress running clockwise from twelve o'clock, and the
 * percentage centred inside.
 */
package dalrorix.cn.caifumen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环 + 红色进度弧 + 中间百分比
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF oval = new RectF();

    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamped to 0 to 100, e.g. 150 becomes 100 and -5 becomes 0, and invalidate schedules a
        // redraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float stroke = 3 * density;
        float size = Math.min(getWidth(), getHeight());
        // Example: a 200x100 px view at density 2 gives stroke 6, size 100, radius 44 and centre
        // (100, 50), so the ring and its stroke fit the shorter side.
        float radius = size / 2 - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFDDDDDD);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(0xFFE94B3B);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees is the top, and progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(size / 4);
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        // The text size is a quarter of size, and lowering the baseline by a third of it roughly
        // centres the digits.
        canvas.drawText(text, cx - textWidth / 2, cy + paint.getTextSize() / 3, paint);
    }

}
