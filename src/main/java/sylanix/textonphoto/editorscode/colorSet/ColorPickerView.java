/*
 * Draws a two-gradient colour field and converts touch positions to colours. onSizeChanged
 * rebuilds both shaders for the new size, and onDraw paints the hue band with the white-to-black
 * fade over it. onTouchEvent turns each touch point into a colour with colorAt. It reports that
 * colour to the change listener on down and move, and to the select listener on up. Both listeners
 * are optional and can be set at any time.
 */
package sylanix.textonphoto.editorscode.colorSet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A color spectrum: hue runs from left to right, and from top to bottom each hue fades from white
 * through its pure color to black. The color under the finger is computed from its position with
 * the same rule, so it matches what is drawn there.
 */
public class ColorPickerView extends View {
    /**
     * The horizontal hue shader, which has no shader until the first onSizeChanged.
     */
    private final Paint huePaint = new Paint();
    /**
     * The vertical fade shader, drawn over the hue band.
     */
    private final Paint fadePaint = new Paint();
    private ColorChangeListener changeListener;
    private ColorSelectListener selectListener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorChangeListener(ColorChangeListener listener) {
        this.changeListener = listener;
    }

    public void setColorSelectListener(ColorSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Seven colours with null positions are spaced evenly, so each of the six hue steps spans
        // a sixth of the width, and red at both ends closes the circle.
        huePaint.setShader(new LinearGradient(0, 0, w, 0, new int[]{Color.RED, Color.YELLOW,
                Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null, Shader.TileMode.CLAMP));
        // From the top, opaque white fades to fully transparent at the middle, and from the
        // middle, transparent black deepens to opaque black at the bottom. The doubled 0.5 stop
        // switches from white to black with no blend between them.
        fadePaint.setShader(new LinearGradient(0, 0, 0, h, new int[]{Color.WHITE, 0x00FFFFFF, 0x00000000,
                Color.BLACK}, new float[]{0f, 0.5f, 0.5f, 1f}, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fade must go on top of the hue band to tint it, so this order matters.
        canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
        canvas.drawRect(0, 0, getWidth(), getHeight(), fadePaint);
    }

    /**
     * The upper half is saturation 0 to 1 at full value, the lower half value 1 to 0.
     */
    private int colorAt(float x, float y) {
        // Clamping to 0..1 makes drags past the edges give the edge colour, and Math.max(1, ...)
        // avoids dividing by zero before the view has a size.
        float fx = Math.max(0f, Math.min(1f, x / Math.max(1, getWidth())));
        float fy = Math.max(0f, Math.min(1f, y / Math.max(1, getHeight())));
        // Hue reaches 359.9 rather than 360 at the right edge. Saturation rises over the top half
        // and value falls over the bottom half. At fy 0.25 the colour has saturation 0.5 and value
        // 1, at the middle both are 1, and at fy 0.75 saturation is 1 and value 0.5.
        float[] hsv = {fx * 359.9f, Math.min(1f, fy * 2), Math.min(1f, 2 - fy * 2)};
        return Color.HSVToColor(hsv);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Computed for every action, including ones not handled below.
        int color = colorAt(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (changeListener != null) {
                    changeListener.onColorChanged(color);
                }
                // Returning true on down keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
                if (selectListener != null) {
                    selectListener.onColorSelected(color);
                }
                return true;
        }
        // Other actions, such as cancel, report nothing and get View's default handling.
        return super.onTouchEvent(event);
    }
}
